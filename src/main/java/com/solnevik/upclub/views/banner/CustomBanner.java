/*
 * Looping banner: the pager shows the adapter's pages, the dot row tracks the real item, and a
 * main-thread runnable advances one page per interval while the view is attached. Order of setup
 * matters. setViewCreator creates the adapter, so it must come before setData, while the listener
 * and loop flag set earlier are kept in fields and passed to the new adapter. Whenever the pager
 * settles on a wrap page, and before each auto step, jumpFromEdge moves it without animation to
 * the real page with the same content.
 */
package com.solnevik.upclub.views.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnevik.upclub.utils.UiUtil;

import java.util.List;

/**
 * A ViewPager over BannerPagerAdapter with a row of dots at the bottom. The adapter adds a wrap
 * page at each end; settling on one jumps to the real page it shows.
 */
public class CustomBanner<T> extends FrameLayout {

    public interface ViewCreator<T> {
        View createView(Context context, int position);

        void updateView(Context context, View view, int position, T data);
    }

    public interface OnPageClickListener<T> {
        void onPageClick(int position, T item);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorGroup;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerPagerAdapter<T> adapter;
    private OnPageClickListener<T> pageClickListener;
    /**
     * The loop flag is kept here so that it reaches an adapter created later by setViewCreator.
     */
    private boolean circleOne = true;
    private int indicatorSelectRes;
    private int indicatorUnselectRes;
    /**
     * Number of real items. When wrap pages exist, adapter.getCount() is two more, e.g. 3 items
     * give 5 pages.
     */
    private int itemCount;
    /**
     * Stays 0 until startAutoPlay; onAttachedToWindow resumes play only when this is positive.
     */
    private long autoPlayInterval;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // With one page there is nothing to advance, but the runnable still reposts itself, so
            // play continues once more data arrives.
            if (adapter != null && adapter.getCount() > 1) {
                // Normalizes first so the +1 step stays in range. E.g. with 5 pages on page 4, it
                // jumps to 1 and then animates to 2.
                jumpFromEdge();
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            // Reposts itself, so a single post starts a cycle that runs until removeCallbacks.
            handler.postDelayed(this, autoPlayInterval);
        }
    };

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = UiUtil.dp2px(context, 8);
        addView(indicatorGroup, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Also fires for the silent jumps, so the dots stay right through wrap swaps.
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Waiting for idle lets the swipe onto a wrap page finish its animation before
                    // the unanimated swap.
                    jumpFromEdge();
                }
            }
        });
    }

    public void setViewCreator(ViewCreator<T> creator) {
        // Replaces any earlier adapter, so setData must follow this call; setData before any
        // adapter exists has nothing to hand the items to.
        adapter = new BannerPagerAdapter<>(getContext(), creator);
        adapter.setLoop(circleOne);
        adapter.setOnPageClickListener(pageClickListener);
        viewPager.setAdapter(adapter);
    }

    public void setOnPageClickListener(OnPageClickListener<T> listener) {
        pageClickListener = listener;
        if (adapter != null) {
            adapter.setOnPageClickListener(listener);
        }
    }

    public void setCircleOne(boolean circleOne) {
        this.circleOne = circleOne;
        if (adapter != null) {
            adapter.setLoop(circleOne);
        }
    }

    public void setIndicatorRes(int selectRes, int unselectRes) {
        indicatorSelectRes = selectRes;
        indicatorUnselectRes = unselectRes;
        // Repaints the dots at once; updateIndicator returns early while there is no adapter or
        // data yet.
        updateIndicator();
    }

    public void setData(List<T> data) {
        // Null data counts as zero items.
        itemCount = data == null ? 0 : data.size();
        adapter.setItems(data);
        indicatorGroup.removeAllViews();
        int margin = UiUtil.dp2px(getContext(), 3);
        // Dots are made only for two or more items, so a single item shows none. They have no
        // image until updateIndicator sets one.
        for (int i = 0; itemCount > 1 && i < itemCount; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorGroup.addView(dot, params);
        }
        // Starts on page 1, the first real item, when wrap pages exist, and on page 0 otherwise.
        viewPager.setCurrentItem(adapter.getCount() > 1 ? 1 : 0, false);
        updateIndicator();
    }

    public void startAutoPlay(long interval) {
        autoPlayInterval = interval;
        // Removing any pending run first means repeated calls never stack two loops.
        handler.removeCallbacks(autoPlay);
        // If the view is not attached yet, onAttachedToWindow starts play later using the stored
        // interval.
        if (isAttachedToWindow()) {
            handler.postDelayed(autoPlay, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlayInterval > 0) {
            handler.removeCallbacks(autoPlay);
            handler.postDelayed(autoPlay, autoPlayInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no runnable stays queued on the main handler after the view leaves the
        // window.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    // Page 0 shows the last item and the last page the first, so either is swapped for its twin.
    private void jumpFromEdge() {
        // With 5 pages (3 items), page 0 goes to 3 and page 4 goes to 1, both without animation;
        // pages 1 to 3 are left alone.
        int count = adapter.getCount();
        // A single page, or none, has no wrap pages to leave.
        if (count <= 1) {
            return;
        }
        int item = viewPager.getCurrentItem();
        if (item == 0) {
            viewPager.setCurrentItem(count - 2, false);
        } else if (item == count - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private void updateIndicator() {
        // Guards calls such as setIndicatorRes that can come before setViewCreator or setData.
        if (adapter == null || itemCount == 0) {
            return;
        }
        int count = adapter.getCount();
        int item = viewPager.getCurrentItem();
        // Maps the pager page to a real item index. With 3 items and 5 pages, page 0 → 2, pages
        // 1–3 → 0–2 and page 4 → 0. A single page maps to 0.
        int real = count == 1 ? 0 : item == 0 ? itemCount - 1 : item == count - 1 ? 0 : item - 1;
        // Loops only over the dots that exist, so with one item and no dots nothing is drawn.
        for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
            ((ImageView) indicatorGroup.getChildAt(i)).setImageResource(i == real ? indicatorSelectRes : indicatorUnselectRes);
        }
    }
}
