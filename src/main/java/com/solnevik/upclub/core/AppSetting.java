/*
 * Provides typed getters and setters over the app_setting preferences file, each pairing a fixed
 * key with the default returned while that key is unset. getInstance wraps a new SpBase on every
 * call and needs AppContext.onCreate to have run first. The same file also holds HTTP cache
 * strings written through AppContext and the reported_ flags from Analytics, so new keys must not
 * clash with those.
 */
package com.solnevik.upclub.core;

import android.content.Context;

public class AppSetting {
    /**
     * Used until ConfigCenter stores the array from config entry 7; each object has a category and
     * a name.
     */
    private static final String DEFAULT_TAB_CONFIG = "[{\"category\":\"square\",\"name\":\"广场\"},"
            + "{\"category\":\"date\",\"name\":\"约会\"},{\"category\":\"service\",\"name\":\"客服\"}]";
    public static SpBase getInstance() {
        // MODE_PRIVATE limits the file to this app. Every SpBase made here reads and writes the
        // same shared file.
        return new SpBase(AppContext.getInstance().getSharedPreferences("app_setting", Context.MODE_PRIVATE));
    }

    public static String getUserInfoData() {
        // Returns an empty string, not null, when no user info is saved.
        return getInstance().getString("user_info", "");
    }

    public static void setUserInfoData(String data) {
        getInstance().putString("user_info", data);
    }

    public static String getTabConfig() {
        return getInstance().getString("tab_config", DEFAULT_TAB_CONFIG);
    }

    public static void setTabConfig(String config) {
        getInstance().putString("tab_config", config);
    }

    public static int getSquareZone() {
        // Zone 0 is the default, and ConfigCenter.getZoneTitle shows it as the all-regions title.
        return getInstance().getInt("square_zone", 0);
    }

    public static void setSquareZone(int zone) {
        getInstance().putInt("square_zone", zone);
    }

    public static int getDateZone() {
        return getInstance().getInt("date_zone", 0);
    }

    public static void setDateZone(int zone) {
        getInstance().putInt("date_zone", zone);
    }

    public static long getChatTime() {
        return getInstance().getLong("chat_time", 0);
    }

    public static void setChatTime(long time) {
        getInstance().putLong("chat_time", time);
    }

    public static String getServiceWechat() {
        // Written by ConfigCenter.refresh from config entry 4; empty until then.
        return getInstance().getString("service_wechat", "");
    }

    public static void setServiceWechat(String wechat) {
        getInstance().putString("service_wechat", wechat);
    }

    public static String getServiceWechatWomen() {
        return getInstance().getString("service_wechat_women", "");
    }

    public static void setServiceWechatWomen(String wechat) {
        getInstance().putString("service_wechat_women", wechat);
    }

    public static int getJumpType() {
        // Also copied from config entry 4, where a missing field arrives as 0, the same as this
        // default.
        return getInstance().getInt("jump_type", 0);
    }

    public static void setJumpType(int jumpType) {
        getInstance().putInt("jump_type", jumpType);
    }

    public static boolean isGuideShown() {
        // GuideActivity.start reads and sets this flag.
        return getInstance().getBoolean("guide_shown", false);
    }

    public static void setGuideShown(boolean shown) {
        getInstance().putBoolean("guide_shown", shown);
    }
}
