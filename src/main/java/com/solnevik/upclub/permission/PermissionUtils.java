/*
 * Static helpers for runtime permissions: collecting which required and optional permissions are
 * still missing, reading a request's results, and deciding whether a rationale should be shown.
 */
package com.solnevik.upclub.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Treats permissions as the required list with no optional list. The result is true when
        // none are missing, including for an empty or null array.
        return getDeniedPermissions(context, permissions, null).length == 0;
    }

    /**
     * 返回必要和可选权限中尚未授予的
     */
    public static String[] getDeniedPermissions(Context context, String[] required, String[] optional) {
        List<String> denied = new ArrayList<>();
        addDenied(context, required, denied);
        // Required permissions come first; a permission in both lists appears once.
        addDenied(context, optional, denied);
        return denied.toArray(new String[0]);
    }

    private static void addDenied(Context context, String[] permissions, List<String> denied) {
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            // The contains check keeps first-appearance order; e.g. required {A, B} and optional
            // {B, C}, all denied, give [A, B, C].
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !denied.contains(permission)) {
                denied.add(permission);
            }
        }
    }

    /**
     * 必要权限在结果中都被授予时返回 true，可选权限被拒绝不影响结果。
     * 不在结果中的必要权限是请求前已授予的，请求被中断时结果为空。
     */
    public static boolean isAllGranted(String[] permissions, int[] grantResults, String[] required) {
        if (grantResults.length == 0) {
            return false;
        }
        List<String> results = Arrays.asList(permissions);
        for (String permission : required) {
            // Finds each required permission's slot in the parallel results array. E.g.
            // permissions [A, B], results [granted, denied] and required [A] give true.
            int index = results.indexOf(permission);
            if (index >= 0 && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // Only permissions still denied count; the first one the system wants explained
            // returns true.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
