/*
 * Tests the permission flow of BaseActivity.requestPermissions under Robolectric through
 * AskActivity, which appends "granted" or "denied" to its calls list whenever one of its two
 * actions runs. Each test sets which permissions the shadow application already holds, calls ask,
 * and then usually replies through answer. answer replays the last request the shadow activity
 * captured into onRequestPermissionsResult with chosen grant results, in the order the permissions
 * were requested. The cases are permissions already held, a refusal for which a rationale is
 * shown, and a permanent refusal that offers the settings screen and checks again when the
 * activity resumes.
 */
package com.solnevik.upclub.permission;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.pages.VipPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HiPermissionTest extends AppTestBase {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Minimal screen that passes one fixed pair of actions to requestPermissions, so each test
     * reads the outcome from calls alone.
     */
    public static class AskActivity extends BaseActivity {
        /**
         * Entries are appended in the order the actions fire, so a second grant appears as a
         * second "granted".
         */
        final List<String> calls = new ArrayList<>();

        void ask(String[] required, String[] optional) {
            requestPermissions(required, optional, new Runnable() {
                @Override
                public void run() {
                    calls.add("granted");
                }
            }, new Runnable() {
                @Override
                public void run() {
                    calls.add("denied");
                }
            });
        }
    }

    @Test
    public void heldRunsAtOnceAndOnlyMissingAreAskedWhileOptionalRefusalStillGrants() {
        AskActivity activity = open(AskActivity.class);
        shadowOf(app).grantPermissions(CAMERA);
        // CAMERA is already held, so the granted action runs at once and no system request is
        // made, as the null below proves.
        activity.ask(new String[]{CAMERA}, null);
        assertEquals(Arrays.asList("granted"), activity.calls);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // WRITE is missing, CAMERA is held and AUDIO is optional, so the request should carry only
        // WRITE and AUDIO.
        activity.ask(new String[]{WRITE, CAMERA}, new String[]{AUDIO});
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE, AUDIO}, asked.requestedPermissions);
        // The shadow's held permissions are made to match the reply sent next, in which WRITE is
        // granted.
        shadowOf(app).grantPermissions(WRITE);
        // Results line up with the requested array {WRITE, AUDIO}: WRITE granted, AUDIO denied.
        // The required set is complete, so the optional refusal still runs the granted action.
        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("granted", "granted"), activity.calls);
    }

    @Test
    public void refusalWithRationaleRunsTheDeniedAction() {
        AskActivity activity = open(AskActivity.class);
        // With a rationale to show, the refusal below counts as a temporary one, and the denied
        // action runs without any dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        activity.ask(new String[]{WRITE}, null);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("denied"), activity.calls);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusalForGoodOffersSettingsAndChecksAgainOnReturn() {
        // The app-details intent that the dialog button should start. With checkActivities(true)
        // set later, a start fails unless a ResolveInfo like this one answers it.
        Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", app.getPackageName(), null));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "InstalledAppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, info);

        // Its own controller, destroyed below: the screen is left for settings and resumed.
        ActivityController<AskActivity> controller = Robolectric.buildActivity(AskActivity.class).setup();
        try {
            AskActivity activity = controller.get();
            // answer sends three results, one for each entry of requiredPermissions, and all three
            // are refusals without a rationale, so the settings dialog appears.
            activity.ask(VipPageActivity.requiredPermissions, null);
            answer(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
            Dialog alert = ShadowDialog.getLatestDialog();
            View root = alert.getWindow().getDecorView();
            List<String> texts = texts(root);
            // The dialog title comes first among its texts, and the message starts with the
            // expected wording.
            assertEquals("权限请求", texts.get(0));
            assertTrue(texts.get(1), texts.get(1).startsWith("读写文件,读取手机状态,读取文件为必要权限"));

            // As on a device: a start that no activity answers throws; the app's details screen exists.
            shadowOf(app).checkActivities(true);
            // Kept to show below that the settings button starts an activity and does not send a
            // new permission request.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            click(findText(root, "去授权"));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(details.getAction(), started.getAction());
            assertEquals(details.getData(), started.getData());
            // Neither action has run while the user is away in settings.
            assertTrue(activity.calls.isEmpty());
            assertSame(asked, shadowOf(activity).getLastRequestedPermission());

            // Leaving and returning as a device would: the permissions are granted while the
            // activity is stopped, and the resume triggers a recheck that runs the granted action
            // once.
            controller.pause().stop();
            shadowOf(app).grantPermissions(VipPageActivity.requiredPermissions);
            controller.restart().resume();
            assertEquals(Arrays.asList("granted"), activity.calls);
        } finally {
            // Destroys the activity even when an assertion fails, so it does not outlive the test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Replies to the most recent request, reusing its request code and permission array, so
     * results must be given in requested order.
     */
    private static void answer(AskActivity activity, int... results) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }
}
