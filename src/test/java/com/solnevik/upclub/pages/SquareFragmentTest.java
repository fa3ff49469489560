/*
 * Checks the square tab: a grid page that shows users in batches, a page that refills after its
 * view is rebuilt, and a region label that drives what the grid loads and survives a simulated
 * restart. Users are seeded and approved on the test server through addUser. Each grid is found by
 * walking from the SquareFragment to its child pages, and every load is awaited by polling the
 * adapter's item count. startProcess clears ConfigCenter's cached instance, so the next open
 * behaves like a fresh process that has no config in memory.
 */
package com.solnevik.upclub.pages;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.pages.square.SquareAdapter;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class SquareFragmentTest extends AppTestBase {

    @Test
    public void gridShowsTwentyLoadsTheRestOnceAndOpensTheTappedUser() throws Exception {
        signIn("13800000001", 1);
        int first = addUser("13900001000", 2, 1);
        int last = 0;
        // Indexes 1 to 24 add phones ending 1001 to 1024, so with the first there are 25 region-1
        // users of gender 2, and last ends up holding the id of the one ending 1024.
        for (int i = 1; i < 25; i++) {
            last = addUser("1390000" + (1000 + i), 2, 1);
        }
        // A gender-1 user in the same region is also added; the counts of 20 and 25 below leave no
        // room for him in the grid seen by this gender-1 user.
        addUser("13700000001", 1, 1);
        MainActivity main = open(MainActivity.class);
        RecyclerView grid = grid(main, 0);
        waitForCount(grid, 20);
        // Page 1 shows the same first batch size, but its first item is the last user added, while
        // page 0 starts with the first, as the tap below shows.
        waitForCount(grid(main, 1), 20);
        assertEquals(last, ((SquareAdapter) grid(main, 1).getAdapter()).items.get(0).getIntValue("id"));

        // Scrolling far past the end asks for the next batch: 20 plus the remaining 5 gives 25.
        grid.scrollBy(0, 100000);
        waitForCount(grid, 25);
        // A second scroll to the bottom once all 25 are loaded must not add items, which the final
        // count check confirms; scrolling back up puts the first user at child 0 again.
        grid.scrollBy(0, 100000);
        grid.scrollBy(0, -100000);
        click(grid.getChildAt(0).findViewById(R.id.image));
        final Activity detail = openStarted();
        // The tapped user's id travels to the detail screen in the SearchUserId extra.
        assertEquals(first, detail.getIntent().getIntExtra("SearchUserId", 0));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(detail.getWindow().getDecorView()).contains("ID:" + first);
            }
        });
        assertEquals(25, grid.getAdapter().getItemCount());
    }

    @Test
    public void aGridPageWhoseViewIsRebuiltListsItsUsersAgain() throws Exception {
        signIn("13800000001", 1);
        addUser("13900001000", 2, 1);
        MainActivity main = open(MainActivity.class);
        waitForCount(grid(main, 0), 1);
        Fragment page = page(main, 0);
        // The page belongs to the square's child fragment manager, so its own getFragmentManager
        // must run the detach and attach.
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        waitForCount((RecyclerView) page.getView().findViewById(R.id.recycler), 1);
    }

    @Test
    public void labelShowsTheSavedZoneAPickReloadsAndARestartTakesTheConfigFromTheCache() throws Exception {
        // Dropping the config first makes this open load it from the server instead of reusing one
        // left in memory.
        startProcess();
        // With saved zone 7 the label is expected to read the city named below, and only the
        // region-7 user fits, giving a grid of 1.
        AppSetting.setSquareZone(7);
        signIn("13800000001", 1);
        addUser("13900001000", 2, 1);
        addUser("13900001001", 2, 7);
        MainActivity main = open(MainActivity.class);
        final TextView label = main.findViewById(R.id.position);
        RecyclerView grid = grid(main, 0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return label.getText().toString().equals("南京");
            }
        });
        waitForCount(grid, 1);

        // Choosing all regions shows both seeded users.
        pickCity(label, "全部地区");
        assertEquals("全部地区", label.getText().toString());
        waitForCount(grid, 2);
        // Choosing this city is expected to store zone 5; no seeded user has region 5, so the grid
        // empties and the no-data view shows.
        pickCity(label, "杭州");
        assertEquals(5, AppSetting.getSquareZone());
        // The no-data view is found two parents above the grid, not inside it.
        View noData = ((View) grid.getParent().getParent()).findViewById(R.id.no_data);
        waitForCount(grid, 0);
        assertEquals(View.VISIBLE, noData.getVisibility());
        // After a region-5 user exists, tapping the no-data view reloads the grid to 1 and hides
        // the view again.
        addUser("13900001002", 2, 5);
        click(noData);
        waitForCount(grid, 1);
        assertEquals(View.GONE, noData.getVisibility());

        // With the server stopped and the in-memory config dropped, the label can only come from
        // what was stored earlier, and it must still show the last pick.
        server.stop();
        startProcess();
        assertEquals("杭州", ((TextView) open(MainActivity.class).findViewById(R.id.position)).getText().toString());
    }

    /** Drops the config held in memory, as a new process starts without it. */
    private static void startProcess() throws Exception {
        // The static field is found by its name, instance, and set to null; renaming that field in
        // ConfigCenter makes this throw NoSuchFieldException.
        Field instance = ConfigCenter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private int addUser(String phone, int gender, int region) {
        JSONObject profile = new JSONObject();
        profile.put("region", region);
        int id = server.addUser(phone, gender, profile);
        server.approve(id);
        return id;
    }

    private static RecyclerView grid(MainActivity main, int page) {
        return page(main, page).getView().findViewById(R.id.recycler);
    }

    private static Fragment page(MainActivity main, int page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SquareFragment) {
                // Takes the child page at that index from the first SquareFragment found; get
                // throws if fewer child pages exist.
                return fragment.getChildFragmentManager().getFragments().get(page);
            }
        }
        return null;
    }

    private static void waitForCount(final RecyclerView grid, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches only an exact count, so a grid that loads past the target never
                // satisfies the wait.
                return grid.getAdapter().getItemCount() == count;
            }
        });
    }
}
