/*
 * Keeps the current user in a process-wide MutableLiveData and saves it to AppSetting as JSON on
 * every change, so it is restored when the singleton is first built. A null value means logged
 * out. Observers registered here are told about login, logout and profile changes.
 */
package com.solnevik.upclub.user;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.solnevik.upclub.core.AppSetting;

public class UserCenter {
    private MutableLiveData<User> userLiveData;

    public static UserCenter getInstance() {
        // The holder class creates the instance on the first call, and the constructor calls
        // setValue, so that first call must happen on the main thread.
        return UserCenterInstanceHolder.instance;
    }

    public void removeObserver(Observer<User> observer) {
        userLiveData.removeObserver(observer);
    }

    public boolean isLoggedIn() {
        return userLiveData.getValue() != null;
    }

    public void logout() {
        // Logging out stores null and saves the JSON form of null in place of the old user.
        setUser(null);
    }

    private UserCenter() {
        userLiveData = new MutableLiveData<>();
        String userInfoData = AppSetting.getUserInfoData();
        if (!TextUtils.isEmpty(userInfoData)) {
            userLiveData.setValue(JSON.parseObject(userInfoData, User.class));
        } else {
            userLiveData.setValue(null);
        }
    }

    /**
     * setValue needs the main thread; the saved copy is written right after observers are
     * notified.
     */
    public void setUser(User user) {
        userLiveData.setValue(user);
        AppSetting.setUserInfoData(JSON.toJSONString(user));
    }

    public User getUser() {
        return userLiveData.getValue();
    }

    public void observe(LifecycleOwner owner, Observer<User> observer) {
        userLiveData.observe(owner, observer);
    }

    public void observeForever(Observer<User> observer) {
        userLiveData.observeForever(observer);
    }

    public void removeObservers(LifecycleOwner owner) {
        userLiveData.removeObservers(owner);
    }

    private static class UserCenterInstanceHolder {
        private static UserCenter instance = new UserCenter();
    }
}
