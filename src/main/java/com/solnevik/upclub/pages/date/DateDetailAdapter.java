/*
 * Backs a RecyclerView of date JSON objects and shows each one in a DateHolder. updateItems either
 * replaces the list or appends to it, then redraws the whole list.
 */
package com.solnevik.upclub.pages.date;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.core.BaseHolder;
import com.solnevik.upclub.utils.SafeUtil;

import java.util.ArrayList;
import java.util.List;

public class DateDetailAdapter extends RecyclerView.Adapter<BaseHolder<JSONObject>> {

    public List<JSONObject> items = new ArrayList<>();


    /**
     * clear=true replaces the contents, as for a first page; false appends, as for later pages.
     * newItems must not be null, because addAll would throw.
     */
    public void updateItems(List<JSONObject> newItems, boolean clear) {
        if (clear) {
            items.clear();
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseHolder<JSONObject> onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Every view type is given a DateHolder.
        return new DateHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull  BaseHolder<JSONObject> baseHolder, int i) {
        baseHolder.bind(SafeUtil.get(items, i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
