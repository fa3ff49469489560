/*
 * Shorthand for a UTF-8 MD5 hex digest via Md5Util.
 */
package com.solnevik.upclub.utils;

public class MD5 {

    public static String md5(String text) {
        return Md5Util.md5(text, "utf-8");
    }
}
