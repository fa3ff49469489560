/*
 * Exercises the customer service tab of MainActivity. It covers the ad banner opening pages in
 * WebActivity and the chat entry that previews the last service message with an unread badge. It
 * also covers reloading that preview after the fragment's view is rebuilt, plus the member card,
 * the scroll-tinted status bar and the agreement page. Messages are pushed straight into
 * IMChatManager by receive, and lastMessageIs conditions are polled with waitUntil until
 * background reads reach the views.
 */
package com.solnevik.upclub.pages;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.FromToMessage;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.web.WebActivity;
import com.solnevik.upclub.event.ChatUpdateEvent;
import com.solnevik.upclub.utils.ThreadManager;
import com.solnevik.upclub.utils.UiUtil;
import com.solnevik.upclub.views.NavGroup;
import com.solnevik.upclub.views.banner.CustomBanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceFragmentTest extends AppTestBase {

    @Test
    public void bannerOpensTheSecondAdAndTheChatShowsItsLastMessage() throws Exception {
        // Quits the chat SDK so that isKFSDK, awaited below, is set by this screen's own start-up.
        IMChatManager.getInstance().quitSDk();
        signIn("13800000050", 1);
        MainActivity main = open(MainActivity.class);
        final View service = serviceTab(main);
        final View banner = service.findViewById(R.id.banner);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.isShown() && IMChatManager.isKFSDK;
            }
        });
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // The adapter is expected to hold the two ads plus two more pages.
        assertEquals(2 + 2, pager.getAdapter().getCount());
        // Idling the main looper for three seconds lets the banner turn a page by itself, so the
        // current page is the second ad, ad2.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // currentPage picks the child whose layout position matches the current item, since child
        // order need not follow page order.
        click(currentPage(pager));
        WebActivity web = (WebActivity) openStarted();
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "/static/ad2.html", shadowOf(webView).getLastLoadedUrl());
        // For an ad page, the title bar takes whatever title the page reports.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "线下活动");
        assertEquals("线下活动", text(web, R.id.title));

        // A voice message with empty text previews as [语音消息]. The card after it is not shown, so
        // the voice message stays last and the badge is on.
        receive("voice", "");
        // only text, voice and image messages are shown
        receive("card", "会员卡");
        waitUntil(lastMessageIs(service, "[语音消息]", true));
        receive("text", "[微笑]在的");
        View badge = service.findViewById(R.id.has_new_info);
        // The bracketed code in the received text is expected to appear as the emoji written here
        // as an escaped pair.
        waitUntil(lastMessageIs(service, "\uD83D\uDE42在的", true));

        // Opening the chat hides the unread badge at once and starts ChatActivity.
        click(service.findViewById(R.id.service_group));
        assertFalse(badge.isShown());
        ChatActivity chat = (ChatActivity) openStarted();
        findView(chat.getWindow().getDecorView(), EditText.class).setText("你好");
        click(findView(chat.getWindow().getDecorView(), Button.class));
        // The user's own sent message becomes the last message. The badge is left unchecked while
        // the chat is open.
        waitUntil(lastMessageIs(service, "你好", null));
        // Leaving the chat must leave the badge off for the user's own message.
        chat.onBackPressed();
        waitUntil(lastMessageIs(service, "你好", false));
    }

    @Test
    public void aLastMessageReadWhileTheViewIsGoneIsDroppedAndReadAgainWithTheNewView() throws Exception {
        IMChatManager.getInstance().quitSDk();
        signIn("13800000053", 1);
        MainActivity main = open(MainActivity.class);
        View service = serviceTab(main);
        receive("text", "在的");
        waitUntil(lastMessageIs(service, "在的", null));
        // Waits until the thread pool has no pending tasks, so the read started below is the only
        // new one.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ThreadManager.getInstance().getCompletedTaskCount() == ThreadManager.getInstance().getTaskCount();
            }
        });
        // done is the completed count before the refresh read. A larger count later means that
        // read has finished.
        final long done = ThreadManager.getInstance().getCompletedTaskCount();
        Fragment fragment = visibleFragment(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        // The update event starts a background read, and the view is detached at once, so the
        // result arrives while the fragment has no view. The test then checks that the rebuilt
        // view still reads and shows the message.
        EventBus.getDefault().post(new ChatUpdateEvent());
        fragments.beginTransaction().detach(fragment).commitNow();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ThreadManager.getInstance().getCompletedTaskCount() > done;
            }
        });
        // Reattaching builds a new view, which must read the last message again.
        // fragment.getView() here returns that new view.
        fragments.beginTransaction().attach(fragment).commitNow();
        waitUntil(lastMessageIs(fragment.getView(), "在的", null));
    }

    @Test
    public void bannerGivenNewAdsOpensTheNewOnes() throws Exception {
        signIn("13800000053", 1);
        final View banner = serviceTab(open(MainActivity.class)).findViewById(R.id.banner);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.isShown();
            }
        });
        // The new data is one ad with both image and url plus one empty object. Idling lets the
        // pager rebuild before its current page is clicked.
        JSONObject ad = new JSONObject();
        ad.put("images", server.baseUrl() + "/static/ad2.png");
        ad.put("url", server.baseUrl() + "/static/ad2.html");
        ((CustomBanner<JSONObject>) banner).setData(Arrays.asList(ad, new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        click(currentPage((ViewPager) ((ViewGroup) banner).getChildAt(0)));
        WebView webView = ((WebActivity) openStarted()).findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "/static/ad2.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void profileCardVipDaysAgreementPageAndItsBackAndReload() throws Exception {
        signIn("13800000051", 1);
        MainActivity main = open(MainActivity.class);
        View service = serviceTab(main);
        // For a plain signed-in user, the no-info group shows instead of the profile view, and the
        // expiry line shows the invite text.
        assertTrue(service.findViewById(R.id.no_info_group).isShown());
        assertFalse(service.findViewById(R.id.base_info_view).isShown());
        assertEquals("享受更多特权", text(service, R.id.limit_time));

        // A second user with a region and a membership. Signing them in must update the already
        // shown tab without reopening it.
        JSONObject profile = new JSONObject();
        profile.put("region", 3);
        int member = server.addUser("13800000052", 1, profile);
        server.makeMember(member, 1, 30);
        signIn(member);
        assertFalse(service.findViewById(R.id.no_info_group).isShown());
        assertTrue(service.findViewById(R.id.base_info_view).isShown());
        // whole days left, rounded down
        assertEquals("29天后过期", text(service, R.id.limit_time));
        click(service.findViewById(R.id.vip_item));
        assertTrue(openStarted() instanceof VipPageActivity);

        // Scrolling 125 dp is expected to set the status bar colour's alpha to 127 of 255.
        service.findViewById(R.id.scroll_view).scrollTo(0, UiUtil.dp2px(main, 125));
        int color = ((ColorDrawable) service.findViewById(R.id.status_bar).getBackground()).getColor();
        assertEquals(127, color >>> 24);

        click(service.findViewById(R.id.protocol));
        WebActivity web = (WebActivity) openStarted();
        WebView webView = web.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        // The agreement page keeps its own title, 用户协议, whatever title the page reports.
        shadow.getWebChromeClient().onReceivedTitle(webView, "UPCLUB");
        assertEquals("用户协议", text(web, R.id.title));
        click(web.findViewById(R.id.reload));
        // The reload button calls reload on the web view exactly once.
        assertEquals(1, shadow.getReloadInvocations());
        // With two history entries, the first back press goes back in the page and keeps the
        // screen open; the second finishes it.
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(shadow.getLastLoadedUrl() + "#next");
        click(web.findViewById(R.id.back));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        click(web.findViewById(R.id.back));
        assertTrue(web.isFinishing());
    }

    /** A message from the service arrives now. */
    private static void receive(String type, String text) {
        // Only msgType, message and when are set. The fragment's preview is expected to pick the
        // message up from IMChatManager.
        FromToMessage message = new FromToMessage();
        message.msgType = type;
        message.message = text;
        message.when = System.currentTimeMillis();
        IMChatManager.getInstance().addMessage(message);
    }

    private static View serviceTab(MainActivity main) {
        // Taps the third tab, which is the service tab when no likes tab is shown. Then returns
        // the CustomerServiceFragment's view, or null if the manager holds no such fragment.
        click(((NavGroup) main.findViewById(R.id.nav_group)).getChildAt(2));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomerServiceFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The service entry shows text as its last message, and the badge as asked (null: either). */
    private static Callable<Boolean> lastMessageIs(final View service, final String text, final Boolean badge) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both parts are read from the live views on each poll, so one callable can be
                // reused across repeated checks.
                return text.equals(text(service, R.id.last_massage))
                        && (badge == null || badge == service.findViewById(R.id.has_new_info).isShown());
            }
        };
    }

    /** The page the pager shows now. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager keeps each page's position in the child's LayoutParams. It is read by
            // reflection because it is not public. Returns null when no child matches the current
            // item.
            if ((Integer) ReflectionHelpers.getField(child.getLayoutParams(), "position") == pager.getCurrentItem()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, the root
     * included, or null when none exists.
     */
    private static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Assumes the id names a TextView under root; a missing view or a view of another type throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
