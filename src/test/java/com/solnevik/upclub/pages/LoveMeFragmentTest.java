/*
 * Drives the main screen's third navigation tab against the test server to check the list of users
 * who liked the signed-in user. The first test seeds two likers, checks the rows' order and texts,
 * and opens the top row's detail to check that its like button is hidden. It then signs in a user
 * nobody liked and waits for the page to fall back to its empty state. The second test detaches
 * and reattaches the fragment to check that a rebuilt view loads its items again. Each
 * asynchronous result is awaited with waitUntil instead of being read at once.
 */
package com.solnevik.upclub.pages;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.views.NavGroup;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class LoveMeFragmentTest extends AppTestBase {

    @Test
    public void listsWhoLikedMeOpensThemWithoutLikeAndReloadsEmptyForTheNextUser() throws Exception {
        int me = server.addUser("13800000001", 1, null);
        int first = addWoman("13900000001", 1);
        int second = addWoman("13900000002", 7);
        server.like(first, me);
        server.like(second, me);
        // Only the second liker is made a member, and the expected texts put her row first even
        // though she liked second; the click on child 0 below relies on that order.
        server.makeMember(second, 1, 30);
        signIn(me);
        MainActivity main = open(MainActivity.class);
        NavGroup nav = main.findViewById(R.id.nav_group);
        // The labels fix the tab order, so child 2 clicked next is the third label.
        assertEquals(Arrays.asList("广场", "约会", "翻牌", "客服"), texts(nav));
        click(nav.getChildAt(2));
        final View page = loveMe(main).getView();
        final RecyclerView list = page.findViewById(R.id.recycler);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        // Five strings over two rows: only the first row carries the extra leading label, so a
        // layout change to either row shifts this list.
        assertEquals(Arrays.asList("普通", "南京", "0岁", "北京", "0岁"), texts(list));

        click(list.getChildAt(0));
        final Activity detail = openStarted();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(detail.getWindow().getDecorView()).contains("ID:" + second);
            }
        });
        // The detail opened from this list must not offer a like back.
        assertEquals(View.GONE, detail.findViewById(R.id.like).getVisibility());

        // A different user is signed in while the page stays attached; since nobody liked that
        // user, the page must reload into its empty state, where the pull-to-refresh view is gone.
        signIn(server.addUser("13800000002", 1, null));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.pull_to_refresh).getVisibility() == View.GONE;
            }
        });
        // Only the page title and the empty-data text are left among the page's texts.
        assertEquals(Arrays.asList("翻牌", "暂无数据"), texts(page));
    }

    @Test
    public void theListWhoseViewIsRebuiltShowsWhoLikedMeAgain() throws Exception {
        int me = server.addUser("13800000001", 1, null);
        server.like(addWoman("13900000001", 1), me);
        signIn(me);
        MainActivity main = open(MainActivity.class);
        click(((NavGroup) main.findViewById(R.id.nav_group)).getChildAt(2));
        final Fragment loveMe = loveMe(main);
        waitForItems(loveMe);
        // Detach then attach destroys and recreates the fragment's view but keeps the same
        // instance; commitNow runs each transaction at once, so the new view exists before the
        // wait below.
        main.getSupportFragmentManager().beginTransaction().detach(loveMe).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(loveMe).commitNow();
        waitForItems(loveMe);
    }

    private static void waitForItems(final Fragment loveMe) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the adapter's item count rather than the child count, so it does not
                // depend on layout, and calls getView on every poll because reattaching replaces
                // the view.
                return ((RecyclerView) loveMe.getView().findViewById(R.id.recycler)).getAdapter().getItemCount() == 1;
            }
        });
    }

    private int addWoman(String phone, int region) {
        JSONObject profile = new JSONObject();
        profile.put("region", region);
        return server.addUser(phone, 2, profile);
    }

    /**
     * Returns null when no LoveMeFragment is attached, which makes the caller fail on getView.
     */
    private static Fragment loveMe(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoveMeFragment) {
                return fragment;
            }
        }
        return null;
    }
}
