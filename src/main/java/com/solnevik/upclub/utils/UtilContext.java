/*
 * Holds one Context in a static field; call setContext before getContext, which only the utils
 * package can read.
 */
package com.solnevik.upclub.utils;

import android.content.Context;

public class UtilContext {

    private static Context context;

    public static void setContext(Context context) {
        UtilContext.context = context;
    }

    static Context getContext() {
        return UtilContext.context;
    }

}
