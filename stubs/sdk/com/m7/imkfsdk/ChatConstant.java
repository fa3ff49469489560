// Stand-in for the customer-service chat SDK's ChatConstant: the SDK's constants (the service head icon).
package com.m7.imkfsdk;

public class ChatConstant {

    public static int a;

    public static void a() {
        a = android.R.drawable.sym_action_chat;
    }
}
