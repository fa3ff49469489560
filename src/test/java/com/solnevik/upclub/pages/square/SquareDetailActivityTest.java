/*
 * Tests the user detail screen, reached from the square or opened directly by intent. A member
 * sees the full profile, toggles like while the server count follows, scrolls until the status bar
 * is tinted, and copies the service WeChat id before WeChat is launched. A user under review is
 * sent to the service tab instead of liking. A non-member can still like but is led to the VIP
 * page, and contact leads there too until a jump type is set. openFromSquare stores the main
 * activity in main, which the review test reads afterward.
 */
package com.solnevik.upclub.pages.square;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.pages.CustomerServiceFragment;
import com.solnevik.upclub.pages.SquareFragment;
import com.solnevik.upclub.pages.VipPageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SquareDetailActivityTest extends AppTestBase {
    /**
     * Set only by openFromSquare; null in a test that opens the detail by intent.
     */
    private MainActivity main;

    @Test
    public void memberSeesTheProfileLikesUnlikesAndCopiesTheServiceWechat() throws Exception {
        int me = server.addUser("13800000001", 1, null);
        server.approve(me);
        server.makeMember(me, 1, 30);
        signIn(me);
        int her = addWoman();
        server.makeMember(her, 4, 30);
        Activity detail = openFromSquare();
        // The expected age uses only the birth year 2000 from addWoman, with no adjustment for
        // whether the birthday has passed this year.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        // 1/2 counts the two photos in addWoman's wall, and the remaining texts follow that
        // profile's fields.
        assertEquals(Arrays.asList("1/2", "ID:" + her, age + "岁", "黄金会员", "举报", "上海/165cm/50kg", "本科", "设计师", "奥迪"),
                texts(detail.findViewById(R.id.info_view)));
        View like = detail.findViewById(R.id.like);
        click(like);
        assertTrue(like.isSelected());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // Waits on the server's like count rather than the view, since the request is
        // asynchronous.
        waitForLikes(her, 1);
        click(like);
        assertFalse(like.isSelected());
        waitForLikes(her, 0);

        ((RecyclerView) detail.findViewById(R.id.recycler)).scrollBy(0, 200);
        // After the scroll, the top byte of the colour, its alpha, must be above zero, so the bar
        // is no longer fully transparent.
        int color = ((ColorDrawable) detail.findViewById(R.id.status_bar).getBackground()).getColor();
        assertTrue(color >>> 24 > 0);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.applicationInfo = new ApplicationInfo();
        wechat.activityInfo.packageName = wechat.activityInfo.applicationInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // Makes a main and launcher intent resolve to the WeChat package, so the app can find
        // something to launch after copying.
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(launcher, wechat);
        click(detail.findViewById(R.id.btn_contact));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("客服微信号\nupclub_kefu", "复制并添加"), texts(dialog.getWindow().getDecorView()));
        click(dialog.findViewById(R.id.btn));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("upclub_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Only the package of the started activity is checked, not its class.
        assertEquals("com.tencent.mm", shadowOf(detail.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void userUnderReviewIsSentToTheServiceTabInsteadOfLiking() throws Exception {
        // An empty profile and no approval leave this user under review.
        signIn(server.addUser("13800000001", 1, new JSONObject()));
        int her = addWoman();
        Activity detail = openFromSquare();
        click(detail.findViewById(R.id.like));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("喜欢失败\n填写的资料审核通过后\n才可以喜欢别人", texts(dialog.getWindow().getDecorView()).get(0));
        click(dialog.findViewById(R.id.btn));
        assertTrue(detail.isFinishing());
        assertFalse(detail.findViewById(R.id.like).isSelected());
        // The like never reached the server.
        assertEquals(0, server.user(her).getIntValue("likeMeNumber"));
        // Every attached fragment must be visible exactly when it is the customer service
        // fragment.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof CustomerServiceFragment, fragment.isVisible());
        }
    }

    @Test
    public void nonMemberIsPromptedYetLikesAndContactLeadsToTheVipPageUnlessJumpTypeIsSet() throws Exception {
        int me = server.addUser("13800000001", 2, null);
        server.approve(me);
        signIn(me);
        int him = server.addUser("13900000001", 1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareDetailActivity.class);
        // The detail is opened straight from an intent carrying SearchUserId, without the square.
        final Activity detail = open(SquareDetailActivity.class, intent.putExtra("SearchUserId", him));
        // The like view appears only once the screen has loaded the user.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.like) != null;
            }
        });
        click(detail.findViewById(R.id.like));
        // The like is stored even though this user is not a member; the prompt comes after it.
        waitForLikes(him, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("成为会员后\n被异性翻牌的几率更大呦", texts(dialog.getWindow().getDecorView()).get(0));
        click(dialog.findViewById(R.id.btn));
        assertTrue(openStarted() instanceof VipPageActivity);

        click(detail.findViewById(R.id.btn_contact));
        assertTrue(openStarted() instanceof VipPageActivity);
        // Setting jump type 1 and a women's service id turns the contact tap into the WeChat
        // dialog showing that id.
        AppSetting.setJumpType(1);
        AppSetting.setServiceWechatWomen("kefu_nv");
        click(detail.findViewById(R.id.btn_contact));
        assertEquals("客服微信号\nkefu_nv", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));

        // The report view is tapped twice, yet exactly one entry under the Analytics tag is
        // expected.
        click(detail.findViewById(R.id.jubao));
        click(detail.findViewById(R.id.jubao));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").size());
    }

    private void waitForLikes(final int userId, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the server record rather than the screen.
                return server.user(userId).getIntValue("likeMeNumber") == count;
            }
        });
    }

    private int addWoman() {
        JSONObject profile = new JSONObject();
        profile.put("region", 2);
        profile.put("height", 165);
        profile.put("weight", 50);
        profile.put("edu", 3);
        profile.put("occupation", "设计师");
        profile.put("cars", "奥迪");
        profile.put("birthDay", "2000-01-01");
        profile.put("photoWall", new JSONArray(Arrays.<Object>asList(server.baseUrl() + "/img/1.png", server.baseUrl() + "/img/2.png")));
        // The phone number is fixed, so each test calls this at most once.
        int id = server.addUser("13900000001", 2, profile);
        server.approve(id);
        return id;
    }

    /** Opens the main screen and taps the first user of the square. */
    private Activity openFromSquare() throws Exception {
        main = open(MainActivity.class);
        RecyclerView grid = null;
        // Keeps the grid of the first child page of the last SquareFragment found; grid stays null
        // if there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SquareFragment) {
                grid = fragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler);
            }
        }
        final RecyclerView list = grid;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A child count above zero means the grid has been laid out, so child 0 can be
                // tapped.
                return list.getChildCount() > 0;
            }
        });
        click(list.getChildAt(0).findViewById(R.id.image));
        final Activity detail = openStarted();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The info view exists only after the detail screen has loaded its user.
                return detail.findViewById(R.id.info_view) != null;
            }
        });
        return detail;
    }
}
