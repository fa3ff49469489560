/*
 * Static Android helpers for clipboard text, installing an APK file, starting an installed app by
 * package name, reading the channel string, and formatting numbers and dates. Each method takes
 * the Context it needs as a parameter. getChannel also keeps its result in AppSetting preferences
 * and in a static field.
 */
package com.solnevik.upclub.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.SpBase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Utils {
    private static String channel;

    /**
     * Returns false without touching the clipboard when text is null or empty. Otherwise it
     * replaces the primary clip with a plain-text clip labelled "text".
     */
    public static boolean copyToClipboard(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("text", text);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        return true;
    }

    /**
     * 安装 apk
     *
     * @param context  上下文
     * @param filePath 文件路径
     */
    public static void installApk(Context context, String filePath) {
        // Any exception is printed and swallowed, so the caller gets no failure signal. This
        // covers a null path throwing in the File constructor and the case where no activity
        // handles the intent.
        try {
            installApk(context, new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装 apk
     *
     * @param context 上下文
     * @param file    文件路径
     */
    public static void installApk(Context context, File file) {
        // Returns silently when either argument is null, or when the path does not exist or is a
        // directory.
        if (file == null || context == null || !file.exists() || !file.isFile()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void launchQq(Context context) {
        launchMatchingApp(context, "com.tencent.mobileqq");
    }

    public static void launchWeChat(Context context) {
        launchMatchingApp(context, "com.tencent.mm");
    }

    /**
     * Lists every launcher activity sorted by display label. It starts the first one whose package
     * name contains appInfo as a substring, and does nothing when none matches.
     */
    public static void launchMatchingApp(Context context, String appInfo) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(packageManager));
        for (ResolveInfo app : apps) {
            String packageName = app.activityInfo.packageName;
            String className = app.activityInfo.name;
            if (packageName.contains(appInfo)) {
                ComponentName componentName = new ComponentName(packageName, className);
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * 获取剪切版
     */
    public static String getClipboardText(Context context) {
        // Returns the trimmed text of the first clip item. It returns null when there is no clip
        // or that item has no text, for example an item holding only a URI.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null) {
            return null;
        }
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            return null;
        }
        if (TextUtils.isEmpty(item.getText())) {
            return null;
        }
        return item.getText().toString().trim();
    }

    /**
     * Uses the same version split as installApk. A caller that hands the content URI to another
     * app must grant read permission itself.
     */
    public static Uri getFileUri(Context context, File file) {
        //在 android 7.0 以上版本需要配置 fileProvider
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) :
                Uri.fromFile(file);
    }

    /**
     * 获取运营渠道
     * 返回运营渠道
     */
    public static String getChannel(Context context) {
        // While channel_install is empty, the value from WalleChannelReader.b is read and stored
        // there; after that, the stored value is returned. If the result is still empty,
        // WalleChannelReader.b is read again and not stored.
        SpBase spHelper = AppSetting.getInstance();
        if (TextUtils.isEmpty(spHelper.getString("channel_install", ""))) {
            channel = WalleChannelReader.b(context, "");
            spHelper.putString("channel_install", channel);
        } else {
            channel = spHelper.getString("channel_install", "");
        }
        if (TextUtils.isEmpty(channel)) {
            channel = WalleChannelReader.b(context, "");
        }
        return channel;
    }

    /**
     * 格式化float，先按 digits+1 位小数格式化，再截去最后一位，结果保留 digits 位小数
     *
     * @param f             入参
     * @param digits        转换后，需要的位数
     * @param discardRepeat 是否在可以舍弃的情况下，舍弃0
     */
    public static String formatFloat(float f, int digits, boolean discardRepeat) {
        // Cutting the extra digit truncates instead of rounding. For example, 1.25f with digits 1
        // formats as "1.25" and is cut to "1.2".
        int formatDigits = digits + 1;

        String floatString = String.format("%." + formatDigits + "f", f);
        String value = floatString.substring(0, floatString.length() - 1);

        // Strips trailing zeros, then a bare decimal point (a comma in some locales). Example: 3.0f
        // with digits 2 goes "3.00", "3.0", "3.", "3". The formatDigits passes are enough for digits
        // zeros plus the point.
        if (discardRepeat) {
            // The zeros of the integer part survive because the loop stops at the point. For
            // example, 10f with digits 2 goes "10.00", "10.0", "10.", "10".
            for (int i = 0; i < formatDigits; i++) {
                if (value.endsWith("0")) {
                    value = value.substring(0, value.length() - 1);
                } else {
                    if (value.endsWith(".") || value.endsWith(",")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    break;
                }
            }
            return value;
        } else {
            return value;
        }
    }

    //当前日期，格式 yyyyMMdd
    public static String getDateStamp() {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads. The date uses the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(new Date());
    }
}
