/*
 * Base class for the app's activities. It registers each activity with AppManager for its lifetime
 * and registers it with the default EventBus only when its class declares a @Subscribe method. It
 * also routes permission results to a HiPermission created on first use. BaseFragment reuses
 * hasSubscriber.
 */
package com.solnevik.upclub.core;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.solnevik.upclub.permission.HiPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public class BaseActivity extends FragmentActivity {
    private HiPermission hiPermission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // Checks the runtime class and its ancestors up to, but not including, BaseActivity.
        if (hasSubscriber(getClass(), BaseActivity.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This check is needed because activities without subscribers were never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
    }

    protected void requestPermissions(String[] required, String[] optional, Runnable granted, Runnable denied) {
        // Created on the first request and then reused, so a later result reaches the instance
        // that made the request.
        if (hiPermission == null) {
            hiPermission = new HiPermission(this);
        }
        hiPermission.request(required, optional, granted, denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive before this class has made any request go only to the framework.
        if (hiPermission != null) {
            hiPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * EventBus.register 在没有 @Subscribe 方法时会抛异常，所以先检查
     */
    static boolean hasSubscriber(Class<?> clazz, Class<?> base) {
        // getDeclaredMethods covers just one class, so the loop climbs superclasses. For example,
        // when only the parent declares @Subscribe, the first pass finds nothing and the second
        // returns true. The loop stops at base, or at null after Object.
        while (clazz != null && clazz != base) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }
}
