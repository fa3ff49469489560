/*
 * Tests the profile editor. A new user fills every field, is stopped at save until a birthday is
 * picked, saves into review, and is sent on to the WeChat screen, while the server record holds
 * every value. An approved user finds the form filled from the server, is stopped by the weight
 * check, saves into review with the photo wall kept, and starts nothing afterward. The last test
 * checks that the birthday picker pulls the day back when a shorter month is turned to. spin turns
 * the picker's wheels through reflection, and the main looper is advanced after each save so the
 * delayed finish runs.
 */
package com.solnevik.upclub.pages.service;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.MainActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.pages.WechatActivity;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.views.NavGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditMyInfoActivityTest extends AppTestBase {

    @Test
    public void newUserFillsTheFormAndSavesIntoReview() throws Exception {
        final int id = server.addUser("13800000030", 1, null);
        signIn(id);
        MainActivity main = open(MainActivity.class);
        waitForConfig();
        click(((NavGroup) main.findViewById(R.id.nav_group)).getChildAt(2));
        // The third tab's add button opens the editor for this new user.
        click(main.findViewById(R.id.add_my_info));
        EditMyInfoActivity edit = (EditMyInfoActivity) openStarted();

        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pickImages(edit, imageFile("p1.png", 'x'), imageFile("p2.png", 'y'));
        click(edit.findViewById(R.id.local_group));
        // The region picker opened by the tap must not show its R.id.all view.
        assertFalse(edit.getWindow().getDecorView().findViewById(R.id.all).isShown());
        // The city picked here is stored as region 3, per the server check below.
        click(findText(edit.getWindow().getDecorView(), "广州"));
        setText(edit, R.id.height, "175");
        setText(edit, R.id.weight, "65");
        click(edit.findViewById(R.id.edu_group));
        // The education picked here is stored as 3 on the server.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本科"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        setText(edit, R.id.occupation, "工程师");
        setText(edit, R.id.car, "无");
        setText(edit, R.id.self_introduce, "喜欢旅行");
        setText(edit, R.id.requirement, "真诚");
        setText(edit, R.id.wechat_count, "wx_175");
        click(edit.findViewById(R.id.save));
        // Every other field is filled, so the missing birthday is what blocks the save.
        assertEquals("生日必须选择", ShadowToast.getTextOfLatestToast());

        click(edit.findViewById(R.id.birth_day_group));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turning the wheels to 1990, 5 and 1 gives the zero-padded text 1990-05-01.
        spin(picker, R.id.year, 1990);
        spin(picker, R.id.month, 5);
        spin(picker, R.id.day, 1);
        click(picker.findViewById(R.id.tv_confirm));
        assertEquals("1990-05-01", ((TextView) edit.findViewById(R.id.birthday)).getText().toString());
        click(edit.findViewById(R.id.save));
        waitUntil(dialogShows("保存成功,需要审核"));
        // Advancing 1.5 seconds lets the delayed finish run and the WeChat screen start.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        assertTrue(edit.isFinishing());
        assertTrue(openStarted() instanceof WechatActivity);

        JSONObject saved = server.user(id);
        // The saved record is in state 3, the review state this test ends in.
        assertEquals(3, saved.getIntValue("state"));
        assertEquals(Arrays.asList(3, 175, 65, 3), Arrays.asList(saved.getIntValue("region"),
                saved.getIntValue("height"), saved.getIntValue("weight"), saved.getIntValue("edu")));
        // The server keeps the birthday with a midnight time appended to the picked date.
        assertEquals(Arrays.asList("1990-05-01 00:00:00", "工程师", "无", "喜欢旅行", "真诚", "wx_175"),
                Arrays.asList(saved.getString("birthDay"), saved.getString("occupation"), saved.getString("cars"),
                        saved.getString("introduction"), saved.getString("requirement"), saved.getString("wecharNumber")));
        assertEquals(2, saved.getJSONArray("photoWall").size());
    }

    @Test
    public void approvedUserFindsTheFormFilledAndGoesUnderReviewOnSave() throws Exception {
        JSONObject profile = new JSONObject();
        // These server values must come back as the texts below: region 8 shows as 武汉 and edu 4 as
        // 硕士.
        profile.put("region", 8);
        profile.put("birthDay", "1992-03-04");
        profile.put("height", 160);
        profile.put("weight", 48);
        profile.put("edu", 4);
        profile.put("occupation", "老师");
        profile.put("cars", "有");
        profile.put("introduction", "安静");
        profile.put("requirement", "靠谱");
        profile.put("wecharNumber", "wx_160");
        String photo = server.baseUrl() + "/static/ad1.png";
        profile.put("photoWall", new JSONArray(Arrays.<Object>asList(photo)));
        final int id = server.addUser("13800000031", 2, profile);
        server.approve(id);
        signIn(id);
        open(MainActivity.class);
        waitForConfig();
        EditMyInfoActivity edit = open(EditMyInfoActivity.class);
        // Clears starts made while opening so the last check sees only what the save caused.
        shadowOf(edit.getApplication()).clearNextStartedActivities();
        assertEquals(Arrays.asList("武汉", "1992-03-04", "160", "48", "硕士", "老师", "有", "安静", "靠谱", "wx_160"),
                Arrays.asList(text(edit, R.id.local), text(edit, R.id.birthday), text(edit, R.id.height),
                        text(edit, R.id.weight), text(edit, R.id.edu), text(edit, R.id.occupation), text(edit, R.id.car),
                        text(edit, R.id.self_introduce), text(edit, R.id.requirement), text(edit, R.id.wechat_count)));
        // One stored photo plus one more cell gives two children.
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.image_list)).getChildCount());
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File gone = imageFile("gone.png", 'g');
        pickImages(edit, gone, imageFile("kept.png", 'k'));
        // The first picked file is deleted before saving; the wall ends with the stored photo
        // first and two entries in all, so the missing file is left out.
        gone.delete();
        shadowOf(edit.getApplication()).clearNextStartedActivities();

        // Emptying the weight must block the save with its own toast.
        setText(edit, R.id.weight, "");
        click(edit.findViewById(R.id.save));
        assertEquals("体重必须填写", ShadowToast.getTextOfLatestToast());
        setText(edit, R.id.weight, "50");
        click(edit.findViewById(R.id.save));
        waitUntil(dialogShows("保存成功,需要审核"));
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        assertTrue(edit.isFinishing());
        // The signed-in user object is moved to state 3 as well, not only the server record.
        assertEquals(3, UserCenter.getInstance().getUser().state);
        assertEquals(50, server.user(id).getIntValue("weight"));
        assertEquals(photo, server.user(id).getJSONArray("photoWall").getString(0));
        assertEquals(2, server.user(id).getJSONArray("photoWall").size());
        // Unlike the new user, this approved user is not sent to the WeChat screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void birthdayKeepsTheMonthTurnedToWhenTheDayIsPastItsEnd() throws Exception {
        signIn("13800000032", 1);
        EditMyInfoActivity edit = open(EditMyInfoActivity.class);
        click(edit.findViewById(R.id.birth_day_group));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Day 31 is chosen in January and then the month turns to February; 1990 is not a leap
        // year, so the day falls to 28 while the month stays 2.
        spin(picker, R.id.year, 1990);
        spin(picker, R.id.month, 1);
        spin(picker, R.id.day, 31);
        spin(picker, R.id.month, 2);
        click(picker.findViewById(R.id.tv_confirm));
        assertEquals("1990-02-28", text(edit, R.id.birthday));
    }

    /** Turns a wheel of the date picker to value, as a fling that settles there does. */
    private static void spin(Dialog picker, int id, int value) {
        // setValueInternal is looked up by name at run time, so renaming it on the wheel's class
        // breaks every birthday step; the boolean is passed as true.
        ReflectionHelpers.callInstanceMethod(picker.findViewById(id), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }
}
