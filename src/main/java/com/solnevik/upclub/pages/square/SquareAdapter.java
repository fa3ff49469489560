/*
 * Holds the square's list of JSON user records and binds each one to a SquareItemHolder; callers
 * replace or append pages through setData, and each call rebinds the whole list.
 */
package com.solnevik.upclub.pages.square;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.core.BaseHolder;
import com.solnevik.upclub.utils.SafeUtil;

import java.util.ArrayList;
import java.util.List;

public class SquareAdapter extends RecyclerView.Adapter<BaseHolder<JSONObject>> {

    /**
     * Public and mutable, and holders write cached age and city values into these same objects
     * while binding.
     */
    public List<JSONObject> items = new ArrayList<>();

    public SquareAdapter() {
    }

    /**
     * With isReset true the list is cleared first, so null or empty data leaves it empty; with
     * false, such data changes nothing. notifyDataSetChanged runs in every case, so the view
     * redraws.
     */
    public void setData(List<JSONObject> data, boolean isReset) {
        if (isReset) {
            items.clear();
        }
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseHolder<JSONObject> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SquareItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<JSONObject> holder, int position) {

        holder.bind(SafeUtil.get(items, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
