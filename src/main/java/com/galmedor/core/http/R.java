package com.galmedor.core.http;

/**
 * Auto generated resource class
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131492906;

        private string() {
        }
    }
}
