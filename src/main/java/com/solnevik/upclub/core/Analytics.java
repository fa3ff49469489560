/*
 * Logs an event at most once, using a per-event flag in the app settings preferences, so repeats
 * are ignored even after a restart.
 */
package com.solnevik.upclub.core;

import android.util.Log;

import java.util.Arrays;

/**
 * 统计事件，每个事件只记录一次
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void reportOnce(String event, String label, String[] args) {
        SpBase sp = AppSetting.getInstance();
        // Only the event name forms the key, so a later call with another label or other args is
        // still dropped.
        String key = "reported_" + event;
        if (sp.getBoolean(key, false)) {
            return;
        }
        sp.putBoolean(key, true);
        Log.i(TAG, "report: " + event + " " + label + " " + Arrays.toString(args));
    }
}
