/*
 * Feeds a list of JSON user entries into LoveMeHolder rows. Every position uses the same holder
 * type and is bound to the item at its index.
 */
package com.solnevik.upclub.pages.select;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.core.BaseHolder;
import com.solnevik.upclub.utils.SafeUtil;

import java.util.ArrayList;
import java.util.List;

public class LoveMePageAdapter extends RecyclerView.Adapter<BaseHolder<JSONObject>> {
    public List<JSONObject> items = new ArrayList<>();

    /**
     * With clear set to true, the new items replace the list; with false they are appended after
     * the current ones. Either way the whole list is redrawn.
     */
    public void setItems(List<JSONObject> items, boolean clear) {
        if (clear) {
            this.items.clear();
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseHolder<JSONObject> onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The view type argument is ignored, so every row is a LoveMeHolder.
        return new LoveMeHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<JSONObject> viewHolder, int i) {
        viewHolder.bind(SafeUtil.get(items, i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
