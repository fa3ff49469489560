/*
 * Checks the verification screen for both genders. For gender 2 it first waits until opening the
 * main screen has stored the women's service WeChat id in AppSetting, then registers a launcher
 * activity for the WeChat package in the package manager. It checks the texts, that the copy
 * button puts the id on the clipboard and launches that activity, and that confirm closes the
 * screen without starting anything. For gender 1 the WeChat group is hidden, and confirm closes
 * the screen and starts the customer service chat.
 */
package com.solnevik.upclub.pages;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.m7.imkfsdk.chat.ChatActivity;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppSetting;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WechatActivityTest extends AppTestBase {

    @Test
    public void womanCopiesTheServiceWechatAndOpensWechat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("13800000040", 2);
        open(MainActivity.class);
        // Waits until the main screen has stored the service id that the expected text and
        // clipboard contents below must match.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppSetting.getServiceWechatWomen().isEmpty();
            }
        });
        // Clears starts made by the main screen so the next started activity read below is only
        // the one the copy tap caused.
        shadowOf(app).clearNextStartedActivities();
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Adds an activity with a main and launcher filter for the WeChat package, so a
        // launch-intent lookup for that package can resolve to it.
        packages.addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(wechat, launcher);

        WechatActivity activity = open(WechatActivity.class);
        // The id shown here must be the same one the copy tap puts on the clipboard.
        assertEquals(Arrays.asList("微信认证", "客服微信号:upclub_kefu_nv", "微信认证后即可审核通过",
                activity.getString(R.string.wechat_desc), "完成"), Arrays.asList(text(activity, R.id.title),
                text(activity, R.id.wechat_count), text(activity, R.id.word1), text(activity, R.id.word2),
                text(activity, R.id.confirm)));
        click(activity.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("upclub_kefu_nv", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy tap also started the registered WeChat activity.
        assertEquals(wechat, shadowOf(app).getNextStartedActivity().getComponent());

        click(activity.findViewById(R.id.confirm));
        assertTrue(activity.isFinishing());
        // Confirm only finishes the screen; nothing further was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void manIsSentToTheServiceChat() throws Exception {
        signIn("13800000041", 1);
        WechatActivity activity = open(WechatActivity.class);
        assertEquals(Arrays.asList("资料认证", "资料认证后即可审核通过", activity.getString(R.string.wechat_desc1), "联系客服"),
                Arrays.asList(text(activity, R.id.title), text(activity, R.id.word1), text(activity, R.id.word2),
                        text(activity, R.id.confirm)));
        // The WeChat id group is hidden for this user.
        assertFalse(activity.findViewById(R.id.wechat_group).isShown());
        click(activity.findViewById(R.id.confirm));
        assertTrue(activity.isFinishing());
        assertTrue(openStarted() instanceof ChatActivity);
    }
}
