/*
 * Supplies pages for a ViewPager banner from a list of items. Each page view is built once through
 * the ViewCreator and refreshed with its item every time the page is instantiated. In loop mode
 * the page count is two more than the item count, and getRealPosition folds the extra first and
 * last pages onto the last and first items so the pager can wrap. Views are cached per pager
 * position and are not removed in destroyItem, so the cached view is reused when the pager returns
 * to that position.
 */
package com.solnevik.upclub.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class BannerPagerAdapter<T> extends PagerAdapter {

    private List<T> items;
    private Context context;
    private CustomBanner.ViewCreator creator;
    private SparseArray<View> views = new SparseArray<>();
    private boolean loop = true;
    private CustomBanner.OnPageClickListener listener;

    public BannerPagerAdapter(Context context, CustomBanner.ViewCreator<T> creator) {
        this.context = context;
        this.creator = creator;
    }

    // When looping, one extra page is added at each end for wrap-around.
    @Override
    public int getCount() {
        // Null or empty items give 0, and one item with looping off gives 1. Otherwise the count
        // is size + 2, even for a single looping item; for example, 3 items give 5.
        return items == null || items.isEmpty() ? 0 : items.size() == 1
                                                      && !loop ? 1 : items.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final int realPosition = getRealPosition(position);
        // The cache is keyed by pager position, not item index, so the wrap-around pages get views
        // separate from the item pages they mirror.
        View view = views.get(position);
        if (view == null) {
            view = creator.createView(context, realPosition);
            views.put(position, view);
        }
        ViewParent viewParent = view.getParent();
        // A cached view may still be attached to a container, and ViewGroup.addView refuses a view
        // that already has a parent.
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(view);
        }

        final T item = items.get(realPosition);
        creator.updateView(context, view, realPosition, item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set later also reaches pages
                // already shown.
                if (listener != null) {
                    listener.onPageClick(realPosition, item);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    // Shown pages are instantiated again on notifyDataSetChanged, so they take the new items.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setLoop(boolean loop) {
        // Only getCount and getRealPosition read this flag; setItems is what refreshes the pager.
        this.loop = loop;
    }

    // Maps a pager position (including the wrap-around pages) to an index in items.
    private int getRealPosition(int position) {
        // Only called while items is non-empty, since getCount is 0 otherwise. For 3 looping
        // items, position 0 maps to 2, position 4 maps to 0, and positions 1 to 3 map to 0 to 2.
        return !loop && items.size() == 1 ? 0 : position == 0 ? items.size() - 1 : position == getCount() - 1 ? 0 : position - 1;
    }

    public void setOnPageClickListener(CustomBanner.OnPageClickListener listener) {
        this.listener = listener;
    }
}
