/*
 * A view holder that inflates the holder_bottom layout and ignores the data it is given, for a row
 * whose content is fixed.
 */
package com.solnevik.upclub.pages.date;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseHolder;

public class BottomHolder extends BaseHolder<JSONObject> {


    public BottomHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.holder_bottom);
    }

    @Override
    public void bind(JSONObject data) {

    }
}
