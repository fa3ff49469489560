/*
 * Tests three Utils helpers under Robolectric: number formatting, the install channel and handing
 * an APK to the installer. apkWithChannel writes a zip whose META-INF/channel entry holds the
 * given name and returns its path, and that path is set as the application's sourceDir so
 * getChannel reads it.
 */
package com.solnevik.upclub.utils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.solnevik.upclub.core.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void formatFloatTruncatesAndDropsOnlyTrailingZeros() {
        // Digits past the second decimal are cut off, not rounded, so 2.999 becomes 2.99 rather
        // than 3.00.
        assertEquals("2.99", Utils.formatFloat(2.999f, 2, false));
        // With the flag set, trailing fractional zeros go: 3.00 becomes 3 and 2.50 becomes 2.5;
        // without it, 3.00 is kept.
        assertEquals("3", Utils.formatFloat(3.0f, 2, true));
        assertEquals("3.00", Utils.formatFloat(3.0f, 2, false));
        assertEquals("2.5", Utils.formatFloat(2.50f, 2, true));
        // Only zeros after the point are dropped, so 20.0 becomes 20, not 2.
        assertEquals("20", Utils.formatFloat(20.0f, 1, true));
    }

    @Test
    public void channelIsCachedOnceReadButAnEmptyReadIsTriedAgain() throws Exception {
        // The default source has no channel entry, so the result is empty and nothing is cached.
        assertEquals("", Utils.getChannel(app));
        app.getApplicationInfo().sourceDir = apkWithChannel("huawei");
        assertEquals("huawei", Utils.getChannel(app));
        // A value that was read is stored under channel_install and returned from then on.
        assertEquals("huawei", AppSetting.getInstance().getString("channel_install", ""));
        app.getApplicationInfo().sourceDir = apkWithChannel("xiaomi");
        // The second APK carries a different channel, but the cached first value wins.
        assertEquals("huawei", Utils.getChannel(app));
    }

    @Test
    public void installApkHandsTheFileToTheInstallerThroughTheFileProvider() throws Exception {
        // An empty file is enough, because only the intent is checked; its cache path maps to the
        // cache segment of the content URI.
        File apk = new File(app.getCacheDir(), "update.apk");
        new FileOutputStream(apk).close();
        Utils.installApk(app, apk.getPath());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("content://com.solnevik.upclub.fileprovider/cache/update.apk"), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    private String apkWithChannel(String channel) throws Exception {
        File apk = new File(app.getCacheDir(), channel + ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("META-INF/channel"));
        zip.write(channel.getBytes(StandardCharsets.UTF_8));
        zip.close();
        return apk.getPath();
    }
}
