/*
 * Exercises publishing a date. In the first test an approved member fills the text and type, picks
 * images up to the limit, removes one, and publishes; the server must then hold the two kept
 * images in order, and a second user must see the date with two images. The second test meets the
 * refusals in order: not yet approved, empty text, no type chosen, a failed upload, and a
 * membership dropped on the server. Each test image holds one marker character, and read fetches
 * the first byte behind each uploaded URL to tell them apart.
 */
package com.solnevik.upclub.pages.date;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.net.Constant;
import com.solnevik.upclub.pages.CustomerServiceFragment;
import com.solnevik.upclub.pages.DateFragment;
import com.solnevik.upclub.views.NavGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddDateActivityTest extends AppTestBase {

    @Test
    public void memberPublishesUpToThreeImagesAndTheDateShowsOnTheDatesTab() throws Exception {
        int man = server.addUser("13800000010", 1, region(3));
        server.approve(man);
        server.makeMember(man, 2, 30);
        signIn(man);
        MainActivity main = open(MainActivity.class);
        // Waits for the config before going to the dates tab, whose add button leads to the add
        // screen.
        waitForConfig();
        click(((NavGroup) main.findViewById(R.id.nav_group)).getChildAt(1));
        click(main.findViewById(R.id.add_date));
        AddDateActivity add = (AddDateActivity) openStarted();

        ((EditText) add.findViewById(R.id.edit)).setText("周末一起吃饭");
        click(add.findViewById(R.id.type_group));
        // The dialog is confirmed without changing its selection, and the next line expects the
        // type that results.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("吃饭", ((TextView) add.findViewById(R.id.type)).getText().toString());
        grantStorage(add);
        RecyclerView grid = add.findViewById(R.id.image_list);
        pickImages(add, imageFile("a.png", 'a'), imageFile("b.png", 'b'));
        // Two picked images give three cells, one beyond the images, which is the one place left
        // that the comment below refers to.
        assertEquals(3, grid.getChildCount());
        // the picker is offered only the one place left
        pickImages(add, imageFile("c.png", 'c'), imageFile("d.png", 'd'));
        assertEquals(3, grid.getChildCount());
        // Still three cells, and the third has no R.id.root view; the upload check below reads a
        // then c, so only c of the second pick was kept.
        assertNull(grid.getChildAt(2).findViewById(R.id.root));
        // Closing the second cell removes b, leaving a and c to publish.
        click(grid.getChildAt(1).findViewById(R.id.close));

        click(add.findViewById(R.id.publish_btn));
        waitUntil(dialogShows("发布成功"));
        // Advancing the main looper one second lets the delayed finish after the success dialog
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(add.isFinishing());
        JSONArray urls = server.appointments(man).getJSONObject(0).getJSONArray("images");
        // Joining the first byte behind each URL gives ac, so the upload kept both the choice of
        // images and their order.
        assertEquals("ac", read(urls.getString(0)) + read(urls.getString(1)));

        signIn("13800000011", 2);
        MainActivity viewer = open(MainActivity.class);
        click(((NavGroup) viewer.findViewById(R.id.nav_group)).getChildAt(1));
        final View dates = fragment(viewer, DateFragment.class).getView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(dates).contains("周末一起吃饭");
            }
        });
        // The viewer's date entry shows the two uploaded images.
        assertEquals(2, ((ViewGroup) dates.findViewById(R.id.image_group)).getChildCount());
    }

    @Test
    public void publishIsRefusedUntilApprovedWithTextTypeAndWorkingUpload() throws Exception {
        int id = server.addUser("13800000012", 1, region(3));
        server.makeMember(id, 2, 30);
        signIn(id);
        MainActivity main = open(MainActivity.class);
        waitForConfig();
        AddDateActivity add = open(AddDateActivity.class);
        // This user is not approved, so publishing shows the review dialog; its button finishes
        // the screen and the main screen is expected to show the customer service tab.
        click(add.findViewById(R.id.publish_btn));
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(texts(review.getWindow().getDecorView()).contains("填写的资料审核通过后\n才可以发布约会"));
        click(review.findViewById(R.id.btn));
        assertTrue(add.isFinishing());
        assertTrue(fragment(main, CustomerServiceFragment.class).isVisible());

        server.approve(id);
        // Signing in again after approval gives the app the new state before the add screen opens.
        signIn(id);
        add = open(AddDateActivity.class);
        click(add.findViewById(R.id.publish_btn));
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit)).setText("看电影");
        click(add.findViewById(R.id.publish_btn));
        assertEquals("请选择约会类型", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.type_group));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        grantStorage(add);
        pickImages(add, imageFile("e.png", 'e'));
        String baseUrl = Constant.baseUrl;
        // Binds a free port and closes it at once, so connecting to that port is refused and the
        // upload fails; baseUrl is put back once the failure dialog has shown.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Constant.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        click(add.findViewById(R.id.publish_btn));
        waitUntil(dialogShows("图片上传失败"));
        Constant.baseUrl = baseUrl;

        // the server, not the app, keeps the membership
        server.makeMember(id, 0, 0);
        click(add.findViewById(R.id.publish_btn));
        waitUntil(dialogShows("只有会员才能够发布约会"));
        // One second later the screen is still open and the server holds no date.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(add.isFinishing());
        assertTrue(server.appointments(id).isEmpty());
    }

    private static JSONObject region(int region) {
        JSONObject profile = new JSONObject();
        profile.put("region", region);
        return profile;
    }

    /**
     * Grants storage read and write to the application so image picking is allowed.
     */
    private static void grantStorage(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the first attached fragment of the given type, or null when none is attached.
     */
    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private static String read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        // Reads only one byte and casts it to a char, enough for the single ASCII marker each test
        // image holds.
        String text = String.valueOf((char) in.read());
        in.close();
        return text;
    }
}
