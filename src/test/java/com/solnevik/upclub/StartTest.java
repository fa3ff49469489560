/*
 * Covers MainActivity start-up: the tab bar built from the tab config, fragment switching by tab
 * category, and the message receiver registered once and removed on destroy. It also covers the
 * first-run guide, the login redirect and the two-press back exit.
 */
package com.solnevik.upclub;


import android.content.Intent;

import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.pages.CustomerServiceFragment;
import com.solnevik.upclub.pages.DateFragment;
import com.solnevik.upclub.pages.LoginActivity;
import com.solnevik.upclub.pages.SquareFragment;
import com.solnevik.upclub.views.NavGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void startsIntoTheTabsAndSwitchesFragments() throws Exception {
        signIn("13800000001", 1);
        MainActivity main = open(MainActivity.class);
        NavGroup nav = main.findViewById(R.id.nav_group);
        assertEquals(Arrays.asList("广场", "约会", "客服"), texts(nav));
        assertTrue(visibleFragment(main) instanceof SquareFragment);

        // With no likes tab, the tabs are square, date and service at indexes 0 to 2.
        click(nav.getChildAt(1));
        assertTrue(visibleFragment(main) instanceof DateFragment);
        click(nav.getChildAt(2));
        assertTrue(visibleFragment(main) instanceof CustomerServiceFragment);
    }

    @Test
    public void aTabOfAnUnknownCategoryKeepsTheShownFragment() throws Exception {
        // A config whose middle category matches no fragment. Tapping that tab must leave the
        // square fragment shown.
        AppSetting.setTabConfig("[{\"category\":\"square\",\"name\":\"广场\"},"
                + "{\"category\":\"shop\",\"name\":\"商城\"},{\"category\":\"service\",\"name\":\"客服\"}]");
        signIn("13800000001", 1);
        MainActivity main = open(MainActivity.class);
        NavGroup nav = main.findViewById(R.id.nav_group);
        assertEquals(Arrays.asList("广场", "商城", "客服"), texts(nav));
        click(nav.getChildAt(1));
        assertTrue(visibleFragment(main) instanceof SquareFragment);
        click(nav.getChildAt(2));
        assertTrue(visibleFragment(main) instanceof CustomerServiceFragment);
    }

    @Test
    public void aRecreatedMainScreenHoldsOneMessageReceiverAndNoneOnceDestroyed() throws Exception {
        signIn("13800000001", 1);
        Intent message = new Intent("com.m7.imkfsdk.msgreceiver");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate mimics a rotation. Exactly one receiver afterwards means the old instance
        // unregistered before the new one registered.
        controller.recreate();
        int afterRotation = shadowOf(controller.get().getApplication()).getReceiversForIntent(message).size();
        controller.pause().stop().destroy();
        assertEquals(1, afterRotation);
        // After destroy, no receiver for the message action may remain.
        assertTrue(shadowOf(controller.get().getApplication()).getReceiversForIntent(message).isEmpty());
    }

    @Test
    public void firstStartShowsTheGuideOnceAndLoginWithoutUser() throws Exception {
        // With no signed-in user, the first start launches both the login and the guide screen.
        open(MainActivity.class);
        assertTrue(openStarted() instanceof LoginActivity);
        assertTrue(openStarted() instanceof GuideActivity);

        // A second open launches only login and nothing after it, so the guide is shown once.
        MainActivity main = open(MainActivity.class);
        assertTrue(openStarted() instanceof LoginActivity);
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backTwiceExits() throws Exception {
        signIn("13800000001", 1);
        MainActivity main = open(MainActivity.class);
        // The first back press only warns with a toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
