/*
 * Pager adapter that turns a growing list of JSON media items into preview fragments, one per
 * position. addItems appends items and notifies the pager. getItem builds a fragment and hands it
 * the shared play callback. setPrimaryItem reports each position the pager makes primary to the
 * listener.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.zhihu.matisse.internal.ui.LocalPreviewItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滑动预览范围
 *
 */
public class LoaclPreviewPagerAdapter extends FragmentPagerAdapter {

    private OnPrimaryItemSetListener listener;
    private LocalPreviewItemFragment.PlayVideo playVideoListener;

    /**
     * This list only grows, because addItems appends and nothing removes.
     */
    private List<JSONObject> items = new ArrayList<>();
    public JSONObject getJsonItem(int pos) {

        return items.get(pos);
    }

    public LoaclPreviewPagerAdapter(FragmentManager fm, OnPrimaryItemSetListener listener, LocalPreviewItemFragment.PlayVideo playVideoListener) {
        super(fm);
        this.listener = listener;
        this.playVideoListener = playVideoListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {

        // The adapter's one callback is passed to every fragment it creates.
        return LocalPreviewItemFragment.newInstance(items.get(position), playVideoListener);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (listener != null) {
            // Runs after the base class has marked the fragment as primary.
            listener.onPrimaryItemSet(position);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int position);
    }

    /**
     * Duplicates are kept, and the list is appended in the order given.
     */
    public void addItems(List<JSONObject> lists) {
        items.addAll(lists);
        this.notifyDataSetChanged();
    }
}
