package com.solnevik.upclub.net;

public class Constant {
    public static String baseUrl = "http://api.example";
}
