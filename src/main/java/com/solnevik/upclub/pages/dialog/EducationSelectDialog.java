/*
 * Lists the entries of config array "5" as rows in a TableView, lets the user highlight one, and
 * on confirm passes its id and title to a listener. populateItems reuses existing rows by index,
 * creates rows only where none exist, and removes surplus rows, so the view count matches the
 * array. A row whose id equals the value from setSelectedId starts highlighted. setSelectedId must
 * be called before the dialog is created, because populateItems runs only from onCreate.
 */
package com.solnevik.upclub.pages.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.solnevik.upclub.views.TableView;
import com.solnevik.upclub.views.timePicker.PickerBaseDialog;

public class EducationSelectDialog extends PickerBaseDialog {

    private OnSelectListener selectListener;
    /**
     * 0 means no preselection, so an entry whose id is 0 can never start highlighted.
     */
    private int selectedId = 0;

    public EducationSelectDialog(@NonNull Context context) {
        super(context);
    }

    public interface OnSelectListener {
        void onItemSelected(int id, String item);
    }

    /**
     * Stays null when nothing is preselected and nothing has been tapped; confirm then neither
     * notifies nor dismisses.
     */
    private TextView selectedView = null;

    @BindView(R.id.item_group)
    TableView mTableView;
    @BindView(R.id.root)
    FrameLayout root;

    private void populateItems() {
        // Highlight tracking goes through the TableView's own item listener. It assumes the view
        // passed in is one of the TextView rows added below.
        mTableView.setListener(new TableView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {

                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = (TextView) v;
                selectedView.setSelected(true);
            }
        });
        int minHeight = UiUtil.dp2px(getContext(), 36);

        JSONArray items = ConfigCenter.getInstance().getConfigArray("5");

        // With no config array there are no rows, and the method returns before the trimming step.
        if (items == null) return;

        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item != null) {

                // reuse an existing child view, create one only when missing
                TextView tv = (TextView) mTableView.getChildAt(i);

                if (tv == null) {

                    tv = new TextView(getContext());
                    tv.setBackgroundResource(R.drawable.date_type_item_bg);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, minHeight);
                    mTableView.addView(tv, params);
                }


                // Tag and text are rewritten on every pass, so a reused row shows the current
                // entry rather than a stale one.
                tv.setTag(item);
                tv.setText(item.getString("title"));

                // For example, after setSelectedId(3) the entry with id 3 becomes selectedView and
                // is highlighted; with the default 0 nothing is highlighted.
                if(selectedId != 0 && selectedId == item.getIntValue("id")){
                    selectedView = tv;
                    selectedView.setSelected(true);
                }

            }
        }

        // drop surplus child views left from a longer list
        if (mTableView.getChildCount() > items.size()) {
            // For example, 6 existing rows and 4 entries give removeViews(4, 2), dropping the rows
            // at indices 4 and 5.
            mTableView.removeViews(items.size(), mTableView.getChildCount() - items.size());
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, and binding before populateItems, which uses
        // mTableView.
        setContentView(R.layout.dialog_education_select);
        ButterKnife.bind(this);


        populateItems();


    }


    /**
     * Confirm reports and dismisses only when a listener exists and the highlighted row carries a
     * JSONObject tag; cancel and root always dismiss.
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

    public EducationSelectDialog setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    /**
     * Only read by populateItems, so calling it after the dialog has been created has no visible
     * effect.
     */
    public EducationSelectDialog setSelectedId(int id){
        selectedId  = id;
        return this;
    }
}
