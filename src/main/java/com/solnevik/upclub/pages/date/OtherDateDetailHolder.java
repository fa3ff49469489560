/*
 * Extends the date row with the post's type text and its creation date, shown in a day-only
 * format, for a layout that also holds those two views. Taps on the root are swallowed by an empty
 * onViewClicked.
 */
package com.solnevik.upclub.pages.date;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class OtherDateDetailHolder extends DateHolder {
    @BindView(R.id.date_type)
    TextView mDateType;
    @BindView(R.id.date_time)
    TextView mDateTime;

    public OtherDateDetailHolder(@NonNull ViewGroup parent) {
        this(parent, R.layout.holder_other_date);
    }

    public OtherDateDetailHolder(@NonNull ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(JSONObject data) {
        // The parent stores data and fills the shared views before the two extra fields are set.
        super.bindData(data);
        if (data != null) {
            String typeTxt = data.getString("typeText");
            String buildDate = data.getString("buildDate");
            buildDate = formatDate(buildDate);
            mDateType.setText(typeTxt);
            mDateTime.setText(buildDate);
        }
    }

    /**
     * Drops the time part of the date. Null or empty input yields an empty string. Text that
     * doesn't match the input pattern is logged and returned unchanged.
     */
    private String formatDate(String buildDate) {
        if (TextUtils.isEmpty(buildDate))
            return "";
        SimpleDateFormat buildSdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat showSdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            return showSdf.format(buildSdf.parse(buildDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return buildDate;
    }

    @Override
    public void onViewClicked(View view) {

    }
}
