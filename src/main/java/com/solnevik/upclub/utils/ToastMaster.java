/*
 * Short-duration toast helpers; showToast, showTip and showHint all behave exactly like show.
 */
package com.solnevik.upclub.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMaster {

    public static void show(Context context, String msg) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    public static void showHint(Context context, String msg) {
        show(context, msg);
    }
}
