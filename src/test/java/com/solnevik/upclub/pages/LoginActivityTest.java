/*
 * Drives LoginActivity against the test server. SMS login with a new phone goes through gender
 * choice, while a known phone lands on the square. It also covers wrong codes, input checks, the
 * resend countdown, the agreement link, the double-back exit and WeChat login. logIn requests a
 * code, reads it back with server.smsCode and waits until the stored user has that phone.
 */
package com.solnevik.upclub.pages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.GenderSelectActivity;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.web.WebActivity;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.views.NavGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void newPhoneChoosesGenderAndKnownPhoneLandsOnSquare() throws Exception {
        MainActivity main = open(MainActivity.class);
        LoginActivity login = (LoginActivity) openStarted();
        // Clears the starts left by opening main, so openStarted and the final null check see only
        // later screens.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        logIn(login, "13800000002");
        GenderSelectActivity gender = (GenderSelectActivity) openStarted();
        click(gender.findViewById(R.id.icon_woman));
        click(gender.findViewById(R.id.start_use));
        // Finishing gender choice also finishes login. The chosen gender 2 is saved both locally
        // and on the server.
        waitFinished(gender);
        assertTrue(login.isFinishing());
        User user = UserCenter.getInstance().getUser();
        assertEquals(2, user.gender);
        assertEquals(2, server.user(user.id).getIntValue("gender"));

        // An existing user for this phone, so the second login skips gender choice.
        server.addUser("13800000003", 1, null);
        NavGroup nav = main.findViewById(R.id.nav_group);
        click(nav.getChildAt(2));
        click(main.findViewById(R.id.login_out));
        login = (LoginActivity) openStarted();
        logIn(login, "13800000003");
        assertEquals(1, UserCenter.getInstance().getUser().gender);
        assertNotEquals(user.id, UserCenter.getInstance().getUser().id);
        assertTrue(visibleFragment(main) instanceof SquareFragment);
        // No further screen was started: a known user goes straight to the square tab.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        setText(login, R.id.phone, "13800000004");
        click(login.findViewById(R.id.get_sms));
        waitUntil(toastIs("短信发送成功,请注意查收"));
        String code = server.smsCode("13800000004");
        // Types whichever of two codes differs from the real one, so the code is always wrong.
        setText(login, R.id.sms, code.equals("000000") ? "111111" : "000000");
        click(login.findViewById(R.id.login));
        // The loading dialog shows the server's error text. After a second of idling it is gone,
        // the user stays null and the screen stays open.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(loading.getWindow().getDecorView()).contains("验证码错误");
            }
        });
        assertNull(UserCenter.getInstance().getUser());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongInputShowsTipsAndSendsNothing() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // A 10-digit number fails both the send check and the login check, each with its own tip.
        setText(login, R.id.phone, "2380000000");
        click(login.findViewById(R.id.get_sms));
        assertEquals("请输入正确的11位电话号码", ShadowToast.getTextOfLatestToast());
        click(login.findViewById(R.id.login));
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        setText(login, R.id.phone, "13800000005");
        setText(login, R.id.sms, "12345");
        click(login.findViewById(R.id.login));
        assertEquals("请输入6位短信验证码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // No dialog and no code stored for the bad number show that nothing was sent.
        assertNull(server.smsCode("2380000000"));
    }

    @Test
    public void smsButtonCountsDownAndLocksUntilZero() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        TextView getSms = login.findViewById(R.id.get_sms);
        // The SMS button is dimmed to 0.6 while the phone field is empty.
        assertEquals(0.6f, getSms.getAlpha(), 0);
        setText(login, R.id.phone, "13800000006");
        assertEquals(1f, getSms.getAlpha(), 0);
        click(getSms);
        // Tapping starts the countdown at 59 seconds at once, before the server replies.
        assertEquals("59秒", getSms.getText().toString());
        waitUntil(toastIs("短信发送成功,请注意查收"));
        String code = server.smsCode("13800000006");

        // After 59 seconds the button reads 0 and is still locked: a tap then leaves the server's
        // code unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("0秒", getSms.getText().toString());
        click(getSms);
        assertEquals(code, server.smsCode("13800000006"));
        // One more second ends the countdown, restoring the resend text and full alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取", getSms.getText().toString());
        assertEquals(1f, getSms.getAlpha(), 0);
        // Resetting toasts lets the wait see the new success toast rather than the old one.
        ShadowToast.reset();
        click(getSms);
        assertEquals("59秒", getSms.getText().toString());
        waitUntil(toastIs("短信发送成功,请注意查收"));
    }

    @Test
    public void agreementLinkOpensTheWebPage() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.protocol_text));
        Intent web = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void backTwiceExitsTheApp() throws Exception {
        signIn("13800000007", 1);
        MainActivity main = open(MainActivity.class);
        LoginActivity login = open(LoginActivity.class);
        // Login is opened on top of main; the second back press finishes both.
        login.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void wechatLoginReachesGenderAndFindsTheSameUserAgain() throws Exception {
        // The device id is fixed before either login, and the test expects both logins to give the
        // same user id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4086");
        installWechat();
        int id = logInWithWechat(open(LoginActivity.class));
        assertTrue(openStarted() instanceof GenderSelectActivity);
        // Clearing the user lets the second login's wait detect a new sign-in.
        UserCenter.getInstance().setUser(null);
        assertEquals(id, logInWithWechat(open(LoginActivity.class)));
    }

    @Test
    public void wechatLoginWithoutWechatOrOpenidSendsNothing() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.login_wechat));
        assertEquals("请安装微信后再次进行登录", ShadowToast.getTextOfLatestToast());
        installWechat();
        click(login.findViewById(R.id.login_wechat));
        // With WeChat installed but no third-party data, the login shows this toast and sends
        // nothing, so server user 1 stays absent.
        assertEquals("无法获取三方数据", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server.user(1));
    }

    private static void installWechat() {
        // Registers a bare package under WeChat's package name with the shadow package manager,
        // which the login checks for.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /**
     * Waits only for any user to be set, so the stored user must be cleared beforehand. Returns
     * that user's id.
     */
    private static int logInWithWechat(LoginActivity login) throws Exception {
        click(login.findViewById(R.id.login_wechat));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserCenter.getInstance().getUser() != null;
            }
        });
        return UserCenter.getInstance().getUser().id;
    }

    /** Types the phone, asks for the code, types what the server sent and logs in. */
    private void logIn(LoginActivity login, final String phone) throws Exception {
        // Clears toasts so the wait sees this send's success toast, not one from an earlier login.
        ShadowToast.reset();
        setText(login, R.id.phone, phone);
        click(login.findViewById(R.id.get_sms));
        waitUntil(toastIs("短信发送成功,请注意查收"));
        setText(login, R.id.sms, server.smsCode(phone));
        click(login.findViewById(R.id.login));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                User user = UserCenter.getInstance().getUser();
                // Matching the phone, not just a non-null user, keeps an earlier session's user
                // from ending the wait.
                return user != null && phone.equals(user.phone);
            }
        });
    }

    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static void waitFinished(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
