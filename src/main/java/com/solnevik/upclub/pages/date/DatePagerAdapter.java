/*
 * Supplies one date-list fragment per configured topic, and titles each page with that topic's
 * title. The topics are copied into items once at construction, so later changes in ConfigCenter
 * don't change the page count.
 */
package com.solnevik.upclub.pages.date;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.core.FragmentStatePagerAdapter;
import com.solnevik.upclub.utils.SafeUtil;

import java.util.ArrayList;
import java.util.List;

public class DatePagerAdapter extends FragmentStatePagerAdapter {
    private List<JSONObject> items = new ArrayList<>();

    public DatePagerAdapter(FragmentManager fm) {
        super(fm);
        items.addAll(ConfigCenter.getInstance().getTopics().toJavaList(JSONObject.class));
    }

    /**
     * Empty override: this adapter adds no work when a page becomes primary.
     */
    @Override
    protected void setPrimaryFragment(Fragment fragment, int position) {
    }

    @Override
    public Fragment getItem(int position) {
        JSONObject data = SafeUtil.get(items, position);
        // Each call builds a new fragment. Its arguments carry the topic id under type and the
        // title under typeName; for example, a topic with id 3 gives type 3.
        Fragment fragment = new DateDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", data.getIntValue("id"));
        bundle.putString("typeName", data.getString("title"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return SafeUtil.get(items, position).getString("title");
    }
}
