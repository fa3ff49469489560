/*
 * Lazily created singleton holding the server config object, keyed by the numeric strings listed
 * on the class. The constructor loads the last cached response synchronously. refresh() observes a
 * new request, and on each response with data it replaces the config, copies entries 4 and 7 into
 * AppSetting, then posts ConfigChangeEvent. Lookups read whatever config is current and return
 * null or a fallback when it or an entry is missing.
 */
package com.solnevik.upclub.core;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.event.ConfigChangeEvent;
import com.solnevik.upclub.net.Api;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 配置中心：1、2 城市列表，3 约会主题，4 客服信息，5 学历，7 底部标签
 */
public class ConfigCenter {
    private static ConfigCenter instance;
    private JSONObject config;

    /**
     * synchronized so that two threads cannot create two instances; the constructor's cache read
     * runs inside the lock.
     */
    public static synchronized ConfigCenter getInstance() {
        if (instance == null) {
            instance = new ConfigCenter();
        }
        return instance;
    }

    private ConfigCenter() {
        try {
            // On IOException, config stays null until a refresh delivers data, and every getter
            // falls back.
            config = Api.getDataObject(Api.getConfig().loadCache());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        Api.getConfig().addObserver(new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> response) {
                JSONObject data = Api.getDataObject(response);
                // A response without data leaves the old config and stored settings untouched and
                // posts no event.
                if (data == null) {
                    return;
                }
                // Replaces the whole object, so keys missing from the new data also vanish from
                // lookups.
                config = data;
                JSONObject service = data.getJSONObject("4");
                if (service != null) {
                    AppSetting.setServiceWechat(service.getString("serviceWechat"));
                    AppSetting.setServiceWechatWomen(service.getString("serviceWechatWomen"));
                    // getIntValue yields 0 when jumpType is absent.
                    AppSetting.setJumpType(service.getIntValue("jumpType"));
                }
                JSONArray tabs = data.getJSONArray("7");
                if (tabs != null) {
                    // Stored as JSON text, so later AppSetting.getTabConfig reads return it
                    // instead of the default.
                    AppSetting.setTabConfig(tabs.toJSONString());
                }
                // Posted after the settings are written, so subscribers that read AppSetting see
                // the new values.
                EventBus.getDefault().post(new ConfigChangeEvent());
            }
        });
    }

    public JSONArray getConfigArray(String id) {
        if (config == null) {
            return null;
        }
        return config.getJSONArray(id);
    }

    public JSONArray getTopics() {
        JSONArray topics = getConfigArray("3");
        // Never returns null, so callers can iterate directly.
        return topics == null ? new JSONArray() : topics;
    }

    public String getZoneTitle(int id) {
        // 0 means no zone filter; any other id is looked up in entry 1, then entry 2.
        if (id == 0) {
            return "全部地区";
        }
        return getRegionName(id);
    }

    public String getRegionName(int id) {
        String title = findTitle(getConfigArray("1"), id);
        if (title == null) {
            title = findTitle(getConfigArray("2"), id);
        }
        // Ids found in neither list get the generic title instead of null.
        return title == null ? "全部" : title;
    }

    public String getEducationName(int id) {
        // Unlike getRegionName, this returns null for an unknown id.
        return findTitle(getConfigArray("5"), id);
    }

    private String findTitle(JSONArray array, int id) {
        if (array == null) {
            return null;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Null items are skipped and the first match wins. getIntValue gives 0 for a missing
            // id, so an item without an id matches id 0.
            if (item != null && item.getIntValue("id") == id) {
                return item.getString("title");
            }
        }
        return null;
    }
}
