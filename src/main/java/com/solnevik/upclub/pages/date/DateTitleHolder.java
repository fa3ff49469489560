/*
 * Row holder that only inflates the date title layout. bindData ignores its item, so the row shows
 * the layout's fixed content.
 */
package com.solnevik.upclub.pages.date;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseHolder;

public class DateTitleHolder extends BaseHolder<JSONObject> {

    public DateTitleHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.holder_date_title);
    }

    @Override
    public void bindData(JSONObject data) {

    }


}
