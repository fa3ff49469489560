// Stand-in for the chat service SDK's MoorUtils: keeps the application the SDK reports through.
package com.moor.imkf.utils;

import android.app.Application;

public class MoorUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApp() {
        return application;
    }
}
