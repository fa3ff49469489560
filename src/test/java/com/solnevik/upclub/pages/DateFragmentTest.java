/*
 * Tests the date tab's topic pages. Each child fragment lists its topic's dates by women members,
 * and picking a city reloads every page. A row opens the author's detail, a rebuilt page reloads,
 * and the add button depends on membership. openDateTab sets main, which dateFragment and page
 * read, so it must run first.
 */
package com.solnevik.upclub.pages;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.m7.imkfsdk.chat.ChatActivity;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.pages.date.AddDateActivity;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.views.NavGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DateFragmentTest extends AppTestBase {
    /**
     * Set by openDateTab; null until then.
     */
    private MainActivity main;

    @Test
    public void eachTopicListsItsDatesOfWomenACityPickReloadsAndARowOpensTheDetail() throws Exception {
        signIn("13800000001", 1);
        int beijing = addMember("13900000001", 2, 1);
        int shanghai = addMember("13900000002", 2, 2);
        int man = addMember("13700000001", 1, 1);
        // Only women's dates in a topic show, so the man's date is left out. Eating dates are
        // listed in reverse order of adding.
        server.addAppointment(beijing, 1, "北京吃饭", server.baseUrl() + "/img/1.png", server.baseUrl() + "/img/2.png");
        server.addAppointment(shanghai, 1, "上海吃饭");
        server.addAppointment(shanghai, 2, "上海看电影");
        server.addAppointment(man, 1, "男士吃饭");
        View date = openDateTab();
        RecyclerView eat = page(0);
        RecyclerView movie = page(1);
        waitForDescs(eat, "上海吃饭", "北京吃饭");
        waitForDescs(movie, "上海看电影");
        // The second row, Beijing's, is the one given images, so its image group shows.
        assertEquals(View.VISIBLE, eat.getChildAt(1).findViewById(R.id.image_group).getVisibility());
        click(findText(date, "看电影"));
        assertEquals(1, ((ViewPager) date.findViewById(R.id.pager)).getCurrentItem());

        TextView label = date.findViewById(R.id.position);
        // Choosing Beijing filters both pages. The movie page is left empty with its no-data view
        // shown.
        pickCity(label, "北京");
        assertEquals("北京", label.getText().toString());
        waitForDescs(eat, "北京吃饭");
        waitForDescs(movie);
        // no_data sits two levels above the list.
        assertEquals(View.VISIBLE, ((View) movie.getParent().getParent()).findViewById(R.id.no_data).getVisibility());

        click(eat.getChildAt(0));
        final Activity detail = openStarted();
        // The detail screen receives the author's id as the SearchUserId extra.
        assertEquals(beijing, detail.getIntent().getIntExtra("SearchUserId", 0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(detail.getWindow().getDecorView()).contains("ID:" + beijing);
            }
        });
        RecyclerView rows = detail.findViewById(R.id.recycler);
        // Scrolling far down brings the published dates section into view, so its texts exist.
        rows.scrollBy(0, 100000);
        assertTrue(texts(rows).containsAll(Arrays.asList("发布的约会", "吃饭", "北京吃饭")));
    }

    @Test
    public void aTopicPageWhoseViewIsRebuiltListsItsDatesAgain() throws Exception {
        signIn("13800000001", 1);
        server.addAppointment(addMember("13900000001", 2, 1), 1, "北京吃饭");
        openDateTab();
        waitForDescs(page(0), "北京吃饭");
        // Detach and attach rebuild the first topic page's view. The new recycler must be filled
        // again with the one date.
        final Fragment eat = dateFragment().getChildFragmentManager().getFragments().get(0);
        dateFragment().getChildFragmentManager().beginTransaction().detach(eat).commitNow();
        dateFragment().getChildFragmentManager().beginTransaction().attach(eat).commitNow();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) eat.getView().findViewById(R.id.recycler)).getAdapter().getItemCount() == 1;
            }
        });
    }

    @Test
    public void addButtonSendsNonMembersToTheServiceChatAndMembersToPublish() throws Exception {
        int me = signIn("13800000001", 1).id;
        View date = openDateTab();
        click(date.findViewById(R.id.add_date));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A non-member gets a dialog whose first text is the members-only notice. Its button opens
        // the service chat.
        assertEquals("只有会员才能够发布约会\n赶紧联系客服开通会员吧", texts(dialog.getWindow().getDecorView()).get(0));
        click(dialog.findViewById(R.id.btn));
        assertTrue(openStarted() instanceof ChatActivity);

        // Once approved, made a member and signed in again, the same user must reach the publish
        // screen.
        server.approve(me);
        server.makeMember(me, 1, 30);
        signIn(me);
        click(date.findViewById(R.id.add_date));
        assertTrue(openStarted() instanceof AddDateActivity);

        // With no user, the button must start nothing. Earlier starts are cleared so the null
        // check sees only this click.
        UserCenter.getInstance().setUser(null);
        shadowOf(main.getApplication()).clearNextStartedActivities();
        click(date.findViewById(R.id.add_date));
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    /**
     * Creates a user with the given region, approves it and makes it a member, so its dates are
     * listed.
     */
    private int addMember(String phone, int gender, int region) {
        JSONObject profile = new JSONObject();
        profile.put("region", region);
        int id = server.addUser(phone, gender, profile);
        server.approve(id);
        server.makeMember(id, 1, 30);
        return id;
    }

    private View openDateTab() throws Exception {
        main = open(MainActivity.class);
        // The date tab, child 1, is tapped only after waitForConfig returns.
        waitForConfig();
        click(((NavGroup) main.findViewById(R.id.nav_group)).getChildAt(1));
        return dateFragment().getView();
    }

    private Fragment dateFragment() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DateFragment) {
                return fragment;
            }
        }
        return null;
    }

    private RecyclerView page(int index) {
        // Topic pages are the date fragment's child fragments, taken here in page order. An index
        // with no fragment makes get throw.
        return dateFragment().getChildFragmentManager().getFragments().get(index).getView().findViewById(R.id.recycler);
    }

    private static void waitForDescs(final RecyclerView list, String... descs) throws Exception {
        final List<String> expected = Arrays.asList(descs);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = new ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    shown.add(((TextView) list.getChildAt(i).findViewById(R.id.date_desc)).getText().toString());
                }
                // Compares the descriptions of the rows currently laid out, in order, so an empty
                // list matches no arguments.
                return shown.equals(expected);
            }
        });
    }
}
