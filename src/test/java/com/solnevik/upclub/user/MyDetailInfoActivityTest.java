/*
 * Tests the member detail screen against the test server provided by AppTestBase. member creates a
 * user with region 3, approves them, makes them a member and returns the id; a test then seeds
 * appointments, signs in and opens the screen. Rows are found through their visible delete
 * buttons: deleteButtons collects those buttons, and dates reads each row's date_desc text.
 * rowsShown and itemCount build conditions that waitUntil polls until the list reaches the
 * expected size, because rows load in the background.
 */
package com.solnevik.upclub.user;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.pages.service.EditMyInfoActivity;
import com.solnevik.upclub.views.NavGroup;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyDetailInfoActivityTest extends AppTestBase {

    @Test
    @Config(qualifiers = "h1500dp")
    public void ownDatesAreListedAndDeletedOnlyOnConfirm() throws Exception {
        int id = member("13800000020");
        // Added in the order 一, 二, 三; the screen lists them newest first, as the assertion below
        // expects.
        for (String text : new String[]{"一", "二", "三"}) {
            server.addAppointment(id, 1, text);
        }
        signIn(id);
        MainActivity main = open(MainActivity.class);
        // Index 2 of the navigation group opens the tab that holds base_info_view.
        click(((NavGroup) main.findViewById(R.id.nav_group)).getChildAt(2));
        click(main.findViewById(R.id.base_info_view));
        final MyDetailInfoActivity detail = (MyDetailInfoActivity) openStarted();
        waitUntil(rowsShown(detail, 3));
        assertEquals(Arrays.asList("三", "二", "一"), dates(detail));
        // The row is the delete button's grandparent, and the first row is expected to show the
        // given date type.
        View row = (View) deleteButtons(detail).get(0).getParent().getParent();
        assertEquals("吃饭", ((TextView) row.findViewById(R.id.date_type)).getText().toString());

        // Deletes the middle row (二), which first asks for confirmation in a dialog.
        click(deleteButtons(detail).get(1));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除吗"));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The row is removed from the list at once, before the server call finishes, so the server
        // is polled next.
        assertEquals(Arrays.asList("三", "一"), dates(detail));
        final int left = id;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.appointments(left).size() == 2;
            }
        });
        // The server keeps the two remaining appointments, and 一 is second in its list.
        assertEquals("一", server.appointments(id).getJSONObject(1).getString("contents"));

        click(deleteButtons(detail).get(0));
        // Cancelling the dialog leaves both rows in place.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertEquals(Arrays.asList("三", "一"), dates(detail));

        click(detail.findViewById(R.id.btn_edit));
        assertEquals(EditMyInfoActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void datesPageByTwentyAsTheListEnds() throws Exception {
        int id = member("13800000021");
        for (int i = 1; i <= 21; i++) {
            server.addAppointment(id, 1, "约会" + i);
        }
        signIn(id);
        MyDetailInfoActivity detail = open(MyDetailInfoActivity.class);
        RecyclerView recycler = detail.findViewById(R.id.recycler);
        // One page holds 20 dates, plus two items before them and one after: 1 + 1 + 20 + 1 = 23.
        waitUntil(itemCount(recycler, 1 + 1 + 20 + 1));
        // Scrolling to the last item loads the next page, which holds the 21st date, for 24 items.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        waitUntil(itemCount(recycler, 1 + 1 + 21 + 1));
        // Shifting the colour right by 24 bits leaves only its alpha byte, and 255 means the
        // status bar is fully opaque once the list has scrolled.
        assertEquals(255, ((ColorDrawable) detail.findViewById(R.id.status_bar).getBackground()).getColor() >>> 24);
    }

    @Test
    public void profileUnderReviewCannotBeEdited() throws Exception {
        // This user is never approved, so the edit button shows the under-review text and does not
        // take clicks.
        JSONObject profile = new JSONObject();
        profile.put("region", 3);
        signIn(server.addUser("13800000022", 1, profile));
        MyDetailInfoActivity detail = open(MyDetailInfoActivity.class);
        TextView edit = detail.findViewById(R.id.btn_edit);
        assertEquals("资 料 审 核 中", edit.getText().toString());
        assertFalse(edit.isClickable());
    }

    private int member(String phone) {
        JSONObject profile = new JSONObject();
        profile.put("region", 3);
        int id = server.addUser(phone, 1, profile);
        server.approve(id);
        server.makeMember(id, 2, 30);
        return id;
    }

    private static Callable<Boolean> rowsShown(final MyDetailInfoActivity detail, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deleteButtons(detail).size() == rows;
            }
        };
    }

    private static Callable<Boolean> itemCount(final RecyclerView recycler, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler.getAdapter().getItemCount() == count;
            }
        };
    }

    /**
     * Only shown delete views count, so items without one, such as the extra items around the
     * dates, are skipped.
     */
    private static List<View> deleteButtons(MyDetailInfoActivity detail) {
        List<View> buttons = new ArrayList<>();
        RecyclerView recycler = detail.findViewById(R.id.recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View delete = recycler.getChildAt(i).findViewById(R.id.delete);
            if (delete != null && delete.isShown()) {
                buttons.add(delete);
            }
        }
        return buttons;
    }

    private static List<String> dates(MyDetailInfoActivity detail) {
        List<String> dates = new ArrayList<>();
        for (View delete : deleteButtons(detail)) {
            View row = (View) delete.getParent().getParent();
            dates.add(((TextView) row.findViewById(R.id.date_desc)).getText().toString());
        }
        return dates;
    }
}
