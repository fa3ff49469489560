/*
 * Shows the topics from ConfigCenter as a single-choice list of rows and, on confirm, passes the
 * chosen topic's id and title to a listener. onCreate inflates the layout, binds the views, then
 * has populateItems build one TextView per non-null topic, each tagged with its JSON object.
 * onClick moves the highlight so at most one row is selected, tracked in selectedView.
 * onViewClicked reads selectedView's tag on confirm, and cancel or a tap on the root just
 * dismisses.
 */
package com.solnevik.upclub.pages.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.utils.UiUtil;
import com.solnevik.upclub.views.timePicker.PickerBaseDialog;

public class DateTypeSelectDialog extends PickerBaseDialog implements View.OnClickListener {

    /**
     * Receives the chosen topic on confirm; while null, confirm neither notifies anyone nor
     * dismisses the dialog.
     */
    private OnSelectListener selectListener;

    public DateTypeSelectDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnSelectListener {
        void onItemSelected(int id, String item);
    }

    /**
     * Row currently highlighted; populateItems points it at the first row it builds, so confirm
     * has a choice even without a tap.
     */
    private TextView selectedView = null;

    @BindView(R.id.item_group)
    LinearLayout mItemGroup;
    @BindView(R.id.root)
    FrameLayout root;

    /**
     * Expects getTopics to return an array. Sizes are converted from dp: 4.5dp margins on every
     * side and a fixed 36dp row height. Null entries are skipped, so the default row is the first
     * non-null entry.
     */
    private void populateItems() {
        JSONArray items = ConfigCenter.getInstance().getTopics();
        int margin = UiUtil.dp2px(getContext(), 4.5f);
        int minHeight = UiUtil.dp2px(getContext(), 36);
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item != null) {
                TextView tv = new TextView(mItemGroup.getContext());
                tv.setText(item.getString("title"));
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv.setBackgroundResource(R.drawable.date_type_item_bg);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight);
                params.leftMargin = margin;
                params.rightMargin = margin;
                params.topMargin = margin;
                params.bottomMargin = margin;
                mItemGroup.addView(tv, params);
                // the first item is selected by default
                if (selectedView == null) {
                    selectedView = tv;
                    // onClick first deselects selectedView, which is already this same row, then
                    // reselects it, so the net effect is just highlighting the first row.
                    onClick(selectedView);
                }

                // The tag carries the whole JSON entry; confirm reads its id and title back from
                // here.
                tv.setTag(item);
                tv.setOnClickListener(this);
            }
        }

    }

    /**
     * Returns this so it can be chained; it only has to be set before the user presses confirm.
     */
    public DateTypeSelectDialog setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {

        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = (TextView) v;
        selectedView.setSelected(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before bind so the ids can be found, and populateItems needs
        // mItemGroup, so it runs after bind.
        setContentView(R.layout.dialog_date_select);
        ButterKnife.bind(this);

        populateItems();


    }

    /**
     * Confirm calls the listener and dismisses only when a listener is set and the selected row
     * carries a JSONObject tag; otherwise the dialog stays open.
     */
    @OnClick({R.id.cancel, R.id.confirm, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (selectListener == null) {
                    return;
                }

                if (selectedView != null) {
                    Object o = selectedView.getTag();

                    if (o instanceof JSONObject) {
                        selectListener.onItemSelected(((JSONObject) o).getIntValue("id"),
                               ((JSONObject) o).getString("title"));

                        dismiss();
                    }

                }
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.root:
                dismiss();
                break;
        }
    }
}
