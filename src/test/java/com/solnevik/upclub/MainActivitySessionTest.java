/*
 * Checks MainActivity's session handling. On open it refreshes the stored user from the server, so
 * the likes count and the extra tab appear. Logout clears the user and invalidates the token, and
 * a stale user on reopening gets an expiry dialog that leads to login. The second test toggles the
 * likes tab just by setting the user again.
 */
package com.solnevik.upclub;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.LoginActivity;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.views.NavGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainActivitySessionTest extends AppTestBase {

    @Test
    public void validTokenRefreshesTheUserAndLogoutEndsIt() throws Exception {
        int me = server.addUser("13800000011", 1, null);
        final User saved = signIn(me);
        // One like from another user makes likeMeNumber 1 after the refresh, which the wait
        // expects. It also adds the fourth tab asserted below.
        server.like(server.addUser("13800000012", 2, null), me);
        MainActivity main = open(MainActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserCenter.getInstance().getUser().likeMeNumber == 1;
            }
        });
        NavGroup nav = main.findViewById(R.id.nav_group);
        assertEquals(Arrays.asList("广场", "约会", "翻牌", "客服"), texts(nav));

        // Child 3 is the service tab here because the likes tab shifts it from index 2.
        click(nav.getChildAt(3));
        click(main.findViewById(R.id.login_out));
        assertNull(UserCenter.getInstance().getUser());
        assertTrue(openStarted() instanceof LoginActivity);
        // Logout must also invalidate the token on the server. Polling validToken until needLogin
        // is true waits for that before the saved user is reused.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONObject data = Api.getDataObject(Api.validToken(saved.id, saved.accessToken).executeSync());
                return data.getBooleanValue("needLogin");
            }
        });

        // Restoring the now invalid user makes the reopened screen's token check fail, which shows
        // the expiry alert.
        UserCenter.getInstance().setUser(saved);
        open(MainActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(texts(alert.getWindow().getDecorView()).contains("登录过期，需要重新登录"));
        click(findText(alert.getWindow().getDecorView(), "确定"));
        assertFalse(alert.isShowing());
        assertTrue(openStarted() instanceof LoginActivity);
    }

    @Test
    public void likesTabShowsOnlyWhileSomeoneLikesTheUser() throws Exception {
        User user = signIn("13800000013", 2);
        MainActivity main = open(MainActivity.class);
        NavGroup nav = main.findViewById(R.id.nav_group);
        user.likeMeNumber = 2;
        UserCenter.getInstance().setUser(user);
        // Setting the same user twice checks that a repeated update does not add the likes tab a
        // second time.
        UserCenter.getInstance().setUser(user);
        assertEquals(Arrays.asList("广场", "约会", "翻牌", "客服"), texts(nav));
        user.likeMeNumber = 0;
        UserCenter.getInstance().setUser(user);
        assertEquals(Arrays.asList("广场", "约会", "客服"), texts(nav));
    }
}
