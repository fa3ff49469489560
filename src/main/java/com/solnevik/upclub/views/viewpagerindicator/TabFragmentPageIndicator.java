/*
 * setViewPager builds one clickable TextView per adapter page inside a LinearLayout in this scroll
 * view, and registers this view as the pager's page-change listener. Swipe callbacks set
 * scrollPosition and scrollOffset, which dispatchDraw uses to slide the indicator between two tab
 * centres. onPageSelected sets currentPosition, restyles the tabs through updateTabs and scrolls
 * the chosen tab to the middle. Style setters store their value and then call updateTabs or
 * invalidate. Tabs are built once, from the adapter present when setViewPager is called.
 */
package com.solnevik.upclub.views.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevik.upclub.utils.UiUtil;

/**
 * Horizontal strip of page titles for a ViewPager. The selected tab uses the selected colour and
 * size (or the gradient when one is set) and has a line of indicatorWidth centred under it.
 */
public class TabFragmentPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public enum IndicatorMode {
        MODE_NOWEIGHT_NOEXPAND_SAME_INDICATOR_WIDTH
    }

    private IndicatorMode indicatorMode = IndicatorMode.MODE_NOWEIGHT_NOEXPAND_SAME_INDICATOR_WIDTH;
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * currentPosition is the selected page and drives tab styling; scrollPosition and scrollOffset
     * are the left page of a swipe and the fraction, 0 to 1, towards the next page, and they drive
     * only the indicator line.
     */
    private int currentPosition;
    private int scrollPosition;
    private float scrollOffset;

    private int indicatorWidth;
    private int indicatorHeight;
    private int textColor = 0xff999999;
    private int textColorSelected = 0xff333333;
    private int textSize;
    private int tabSelectTextSize;
    private int gradientStart;
    private int gradientEnd;
    private boolean gradient;

    public TabFragmentPageIndicator(Context context) {
        this(context, null);
    }

    public TabFragmentPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // All tabs go into this one container, the single child a HorizontalScrollView allows, so
        // they scroll together.
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorWidth = UiUtil.dp2px(context, 12);
        indicatorHeight = UiUtil.dp2px(context, 3);
        textSize = UiUtil.dp2px(context, 15);
        tabSelectTextSize = textSize;
        indicatorPaint.setColor(textColorSelected);
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps a repeated setViewPager on the same pager from registering this
        // listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        currentPosition = viewPager.getCurrentItem();
        scrollPosition = currentPosition;
        scrollOffset = 0;
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = UiUtil.dp2px(getContext(), 12);
        int paddingVertical = UiUtil.dp2px(getContext(), 8);
        // Without an adapter the loop is skipped, no tabs exist, and dispatchDraw draws nothing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, paddingVertical, padding, paddingVertical);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem leads to onPageSelected, which restyles and scrolls; the
                    // click handler changes no state itself.
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            tab.setTextColor(selected ? textColorSelected : textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? tabSelectTextSize : textSize);
            // The shader spans from the left padding across the measured text width, so the whole
            // gradient falls on the glyphs; CLAMP holds the end colours beyond that span.
            if (selected && gradient) {
                float left = tab.getPaddingLeft();
                float width = tab.getPaint().measureText(String.valueOf(tab.getText()));
                tab.getPaint().setShader(new LinearGradient(left, 0, left + width, 0, gradientStart, gradientEnd, Shader.TileMode.CLAMP));
            } else {
                // Clearing the shader matters for a tab that was selected before, which would
                // otherwise keep its gradient.
                tab.getPaint().setShader(null);
            }
            tab.invalidate();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            // Example: tab centres at 60 and 180 with scrollOffset 0.25 give 60 + 120 × 0.25 = 90.
            center += (nextCenter - center) * scrollOffset;
        }
        // Tab positions are relative to tabsContainer; adding the container's left offset converts
        // them to this view's coordinates.
        center += tabsContainer.getLeft();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - indicatorWidth / 2f, bottom - indicatorHeight,
                center + indicatorWidth / 2f, bottom, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        scrollPosition = position;
        scrollOffset = 0;
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with tab left 300, width 100 and view width 400, the scroll goes to
            // 150, which puts the tab at 150 to 250 on screen; the scroll view clamps targets
            // outside its range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setIndicatorMode(IndicatorMode indicatorMode) {
        this.indicatorMode = indicatorMode;
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setGradientColors(int start, int end) {
        gradientStart = start;
        gradientEnd = end;
        gradient = true;
        updateTabs();
    }

    /**
     * The indicator colour starts as textColorSelected but is separate afterwards;
     * setTextColorSelected does not change it.
     */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextColorSelected(int color) {
        textColorSelected = color;
        updateTabs();
    }

    public void setTabSelectTextSize(int px) {
        tabSelectTextSize = px;
        updateTabs();
    }
}
