// Stand-in for the customer-service chat SDK's KfStartHelper: the message broadcast action and opening the chat screen.
package com.m7.imkfsdk;

import android.app.Activity;
import android.content.Intent;

import com.m7.imkfsdk.chat.ChatActivity;

public class KfStartHelper {

    public static String a = "com.m7.imkfsdk.msgreceiver";

    private Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void a(String userName, String userId) {
        Intent intent = new Intent(activity, ChatActivity.class);
        activity.startActivity(intent);
    }
}
