/*
 * Format checks: a phone number must be 1 followed by exactly ten digits, and an SMS code exactly
 * six digits. Null or empty input fails both.
 */
package com.solnevik.upclub.utils;

import android.text.TextUtils;

public class CheckUtil {

    public static boolean isPhoneNumber(String phone, boolean strict) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    public static boolean isSmsCode(String code, boolean strict) {
        return !TextUtils.isEmpty(code) && code.matches("\\d{6}");
    }
}
