/*
 * Base URL that every Api request path is appended to; it is a mutable static field.
 */
package com.solnevik.upclub.net;

public class Constant {
    public static String baseUrl = "https://api.example";
}
