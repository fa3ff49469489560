/*
 * Shows a full-window city picker over the current activity. Two lists of rows are filled from
 * config arrays, an optional all-regions row can be shown, and the list area slides down from
 * above. Callers build it directly or through showBelow, set options and a listener through the
 * chainable setters, then call show. show attaches the picker to the window's decor view and
 * starts the slide-in. Picking a row reports its id and title to the listener and dismisses, and
 * tapping the backdrop dismisses without a pick. Dismissal slides the list back up, and only when
 * that animation ends is the view removed and onDismiss called.
 */
package com.solnevik.upclub.pages;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.utils.UiUtil;
import com.solnevik.upclub.views.TableView;

public class CitySelectPop extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.city_list_1)
    TableView mCityList1;
    @BindView(R.id.parent)
    LinearLayout mParent;
    @BindView(R.id.all)
    TextView mAll;
    @BindView(R.id.city_list_2)
    TableView mCityList2;
    @BindView(R.id.root)
    FrameLayout mRoot;
    @BindView(R.id.content)
    FrameLayout mContentView;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    /**
     * When this is null, taps on city rows and on the all row do nothing and do not dismiss; only
     * backdrop taps still close the picker.
     */
    OnCitySelectListener listener;
    /**
     * The window's top-level view, which show adds this picker to and dismiss removes it from; it
     * is taken by casting the context, so every constructor needs an Activity context.
     */
    private ViewGroup decorView;
    /**
     * Row height is 40dp converted to pixels and is used only for rows created in code, not for
     * rows already in the layout.
     */
    private int itemHeight; //item高度
    /**
     * Pixels added to the content's top margin in animateIn; it stays 0 unless set, and showBelow
     * sets it to the target's bottom edge on screen.
     */
    private int topOffset;  //顶部偏移量
    /**
     * Read only in animateIn, so it must be set before show to take effect.
     */
    private boolean showAll = true;

    /**
     * Rebuilt on every animateIn call.
     */
    private TranslateAnimation slideAnimation;

    public CitySelectPop(Context context) {
        this(context, null);
    }

    /**
     * Returns this so it can be chained with setTopOffset and setListener before show.
     */
    public CitySelectPop setShowAll(boolean showAll) {
        this.showAll = showAll;
        return this;
    }

    private void initAnimation() {
        // The Y delta runs from -1 to 0 of the view's own height, so the scroll view starts one
        // full height above its place and slides down into it.
        slideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(300);
    }

    public CitySelectPop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CitySelectPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Grabbing the decor view here lets show and dismiss add and remove the picker without a
        // parent being passed in.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        itemHeight = UiUtil.dp2px(context, 40);
        LayoutInflater.from(getContext()).inflate(R.layout.city_select_pop_view, this, true);
        ButterKnife.bind(this);
        mRoot.setOnClickListener(this);
        mParent.setOnClickListener(this);
        // Config array "1" fills the first list and "2" the second; a null array leaves that list
        // exactly as the layout inflated it.
        JSONArray array1 = ConfigCenter.getInstance().getConfigArray("1");
        JSONArray array2 = ConfigCenter.getInstance().getConfigArray("2");
        if (array1 != null) {
            for (int i = 0; i < array1.size(); i++) {
                JSONObject obj = array1.getJSONObject(i);
                if (obj != null) {
                    // Rows already in the layout are reused by index and only missing ones are
                    // created, so existing children must be TextViews for this cast to hold.
                    TextView itemView = (TextView) mCityList1.getChildAt(i);
                    if (itemView == null) {
                        itemView = createItemView();
                        mCityList1.addView(itemView, new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, itemHeight));
                    }
                    // The whole config entry is kept as the tag; onClick reads "id" and "title"
                    // back from it.
                    itemView.setTag(obj);
                    itemView.setText(obj.getString("title"));
                    itemView.setOnClickListener(this);
                }
            }
            // Removes rows left over past the array's end; for example, 5 children with 3 entries
            // gives removeViews(3, 2), dropping indices 3 and 4.
            if (mCityList1.getChildCount() > array1.size()) {
                mCityList1.removeViews(array1.size(), mCityList1.getChildCount() - array1.size());
            }
        }
        if (array2 != null) {
            // Same reuse, fill and trim steps as the first list, applied to the second.
            for (int i = 0; i < array2.size(); i++) {
                JSONObject obj = array2.getJSONObject(i);
                if (obj != null) {
                    TextView itemView = (TextView) mCityList2.getChildAt(i);
                    if (itemView == null) {
                        itemView = createItemView();
                        mCityList2.addView(itemView, new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, itemHeight));
                    }
                    itemView.setTag(obj);
                    itemView.setText(obj.getString("title"));
                    itemView.setOnClickListener(this);
                }
            }
            if (mCityList2.getChildCount() > array2.size()) {
                mCityList2.removeViews(array2.size(), mCityList2.getChildCount() - array2.size());
            }
        }
    }

    /**
     * Builds one city row with a fixed background, centered text and a 14dp text size; the caller
     * supplies the size through its layout params.
     */
    private TextView createItemView() {
        TextView button = new TextView(getContext());
        button.setBackgroundResource(R.drawable.city_select_item_bg);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFF262626);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return button;
    }

    protected void animateIn() {
        if (showAll) {
            mAll.setVisibility(VISIBLE);
            // Posting waits until after layout, when the first city row has a real width, so the
            // all row can be given that same width; with no rows it keeps its layout width.
            mCityList1.post(new Runnable() {
                @Override
                public void run() {
                    View button = mCityList1.getChildAt(0);
                    if (button != null) {
                        ViewGroup.LayoutParams params = mAll.getLayoutParams();
                        params.width = button.getWidth();
                        mAll.setLayoutParams(params);
                    }
                }
            });
            mAll.setOnClickListener(this);
        } else {
            mAll.setVisibility(GONE);
        }
        initAnimation();
        // The offset is added to whatever top margin the layout gave, so the content starts just
        // below the target that showBelow measured.
        LayoutParams params = (LayoutParams) mContentView.getLayoutParams();
        params.topMargin += topOffset;
        mContentView.setLayoutParams(params);
        mScrollView.startAnimation(slideAnimation);
    }

    /**
     * Matching the parent in both directions makes the picker cover the whole window, so any tap
     * outside the rows lands on the backdrop views.
     */
    public void show() {
        decorView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        animateIn();
    }


    @Override
    public void onClick(View v) {
        // The root and the parent container act as the backdrop; taps on rows are consumed by the
        // rows themselves and do not reach these.
        if (v == mRoot || v == mParent) {
            dismiss();
            return;
        }
        // Choosing all reports id 0 with a fixed all-regions label.
        if (v == mAll) {
            if (listener != null) {
                listener.onCitySelected(0, "全部地区");
                dismiss();
            }
            return;
        }
        // mAll is also a TextView, so it is handled above before this generic row branch; only
        // views tagged with a JSONObject count as picks.
        if (v instanceof TextView) {
            Object object = v.getTag();
            if (object instanceof JSONObject && listener != null) {
                listener.onCitySelected(((JSONObject) object).getIntValue("id"),
                        ((JSONObject) object).getString("title"));
                dismiss();
            }
        }
    }


    /**
     * Builds the picker but does not show it. For example, a target whose top is at screen y 200
     * and whose height is 120 gets a top offset of 320, and the caller still has to call show.
     */
    public static CitySelectPop showBelow(View target) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int topOffset = location[1] + target.getHeight();
        return new CitySelectPop(target.getContext()).setTopOffset(topOffset);
    }

    public CitySelectPop setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        return this;
    }


    public CitySelectPop setListener(OnCitySelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Stops any running slide-in first, then slides the list up from its place to one full height
     * above over 300 ms.
     */
    public void dismiss() {
        mScrollView.clearAnimation();
        TranslateAnimation slideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        slideAnimation.setDuration(300);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the animation end so the picker stays attached while it slides
                // out; onDismiss therefore fires only after the view is gone.
                decorView.removeView(CitySelectPop.this);
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mScrollView.startAnimation(slideAnimation);
    }


    /**
     * Callback pair: a pick comes first, and onDismiss follows once the closing animation ends.
     */
    public interface OnCitySelectListener {

        void onCitySelected(int cityId, String cityName);

        void onDismiss();
    }

}
