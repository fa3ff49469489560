/*
 * Sets up and tears down each app test. Before a test it starts a BackendServer, points
 * Constant.baseUrl at it and signs out; after the test it destroys the opened activities, idles
 * the main looper and stops the server. Activities are opened through Robolectric controllers,
 * which open records for that teardown. The other helpers pump the main looper until a condition
 * holds, sign in users built from the server's records, and walk view trees to find texts,
 * dialogs, the city picker and the image picker result.
 */
package com.solnevik.upclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.net.Constant;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in on 127.0.0.1 and destroys the activities it
 * opened afterwards, so that no observer of the process-wide UserCenter outlives its test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;
    /**
     * Every activity opened through open, in order, so stopServer can tear them down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start();
        Constant.baseUrl = server.baseUrl();
        // Signs out whatever user an earlier test left in the process-wide UserCenter.
        UserCenter.getInstance().setUser(null);
    }

    @After
    public void stopServer() {
        // Newest first, like unwinding a back stack; activities the test already destroyed are
        // skipped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs work the teardown posted before the server stops.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Makes a user on the stand-in and signs the app in as that user, as a login would. */
    protected User signIn(String phone, int gender) {
        return signIn(server.addUser(phone, gender, null));
    }

    protected User signIn(int userId) {
        // Converts the server's record of the user into the app's User with fastjson and makes it
        // the current user.
        User user = JSON.toJavaObject(server.user(userId), User.class);
        UserCenter.getInstance().setUser(user);
        return user;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is visible before the
        // test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the screen the app started most recently, or fails when it started none. */
    protected Activity openStarted() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen is opened
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            fail("no screen was started");
        }
        // The class comes from the intent's component, and the same intent is passed on so the
        // screen sees its extras.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Runs the main looper until the condition holds; requests answer on it. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A last idle lets work queued by the answer that satisfied the condition finish too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        // Click handlers may post work; idling runs it before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews below view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden or empty TextViews are left out; the walk is depth-first, with a parent before
        // its children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first shown-or-not TextView below root whose text is text, or null. */
    protected static View findText(View root, String text) {
        // Unlike texts, this ignores visibility, so it can find views that are hidden.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static Fragment visibleFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment in the manager's list that is visible, or null when none
            // is.
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    protected static void waitForConfig() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Configuration counts as loaded once ConfigCenter has topics.
                return !ConfigCenter.getInstance().getTopics().isEmpty();
            }
        });
    }

    protected static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Holds only while the latest dialog is showing and its window shows the text.
                return dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /** Opens the city picker from the label and taps a city; the picker slides away. */
    protected static void pickCity(TextView label, String city) {
        click(label);
        ViewGroup decor = (ViewGroup) label.getRootView();
        // The picker is taken as the last child of the decor view, added by the click, and the
        // city is searched only inside it, so equal texts elsewhere on the screen are not matched.
        click(findText(decor.getChildAt(decor.getChildCount() - 1), city));
        // Advances the main looper clock by 400 ms so the delayed work of the slide-out runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    protected static File imageFile(String name, char content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // write(int) stores only the low byte, so the file holds one byte.
        out.write(content);
        out.close();
        return file;
    }

    /** Taps the add cell of the image grid and answers the system picker with the files. */
    protected static void pickImages(Activity activity, File... files) {
        RecyclerView grid = activity.findViewById(R.id.image_list);
        // The add cell is the grid's last child; its root view takes the click.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.root));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The first file starts the ClipData and the rest follow as items, so at least one file is
        // required.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers RESULT_OK with the clip to the activity's result handling, then idles so that
        // handling finishes.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
