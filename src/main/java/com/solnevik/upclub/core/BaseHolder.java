/*
 * RecyclerView holder that inflates a layout into the parent, keeps the bound item in data, and
 * can collapse its row to zero height.
 */
package com.solnevik.upclub.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;
    protected T data;
    private final int itemHeight;

    public BaseHolder(@NonNull ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        context = parent.getContext();
        // Remembers the layout's declared height, which may be a MATCH_PARENT or WRAP_CONTENT
        // constant, so setItemHidden can restore it exactly.
        itemHeight = itemView.getLayoutParams().height;
    }

    public void bind(T data) {
        // data is set before bindData, so subclasses can use either the argument or the field.
        this.data = data;
        bindData(data);
    }

    public void bindData(T data) {
    }

    public void setItemHidden(boolean hidden) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Setting height 0 along with GONE keeps a hidden row from taking space. For example, a
        // 48dp row drops to 0 and returns to its stored pixel height.
        params.height = hidden ? 0 : itemHeight;
        itemView.setLayoutParams(params);
        itemView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
