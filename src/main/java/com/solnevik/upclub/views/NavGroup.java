/*
 * Horizontal tab bar. setTabs copies the tab list, reuses or creates one NavIcon child per tab,
 * gives each an equal share of the width and a click listener, and drops leftover children. A
 * click or a direct call goes to selectTab. It records selectedIndex, marks only the matching icon
 * as selected and reports the index to the OnSelectListener given to setListener.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solnevik.upclub.pages.TabHelper;

import java.util.ArrayList;

public class NavGroup extends LinearLayout {

    /**
     * Private copy of the tabs. setTabs clears and refills it, so later changes to the caller's
     * list do not reach it.
     */
    private ArrayList<TabHelper.Tab> tabs = new ArrayList<>();
    /**
     * -1 means nothing is selected yet. setTabs does not reset it, so selecting the same index
     * again after rebinding returns early.
     */
    private int selectedIndex = -1;
    private OnSelectListener listener;

    public NavGroup(Context context) {
        this(context, null);
    }

    public void setTabs(ArrayList<TabHelper.Tab> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        for (int index = 0; index < this.tabs.size(); index++) {
            TabHelper.Tab tab = this.tabs.get(index);
            View childAt = getChildAt(index);
            // A child that is not a NavIcon stays in place, and a new icon is inserted before it.
            // The trim at the end removes whatever gets pushed past the tab count.
            if (!(childAt instanceof NavIcon)) {
                childAt = createIcon(tab);
                // Width 0 with weight 1 splits the row equally, e.g. four tabs each take a quarter
                // of it.
                addView(childAt, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }

            // 0 = first tab, 2 = last tab, 1 = any tab in between
            int off = 1;
            // With a single tab, index 0 matches this branch first, so it gets 0, not 2.
            if (index == 0) {
                off = 0;
            } else if (index == this.tabs.size() - 1) {
                off = 2;
            }
            ((NavIcon) childAt).bind(off, tab);
            // Per-iteration copy of index, so each listener selects its own tab.
            final int position = index;
            childAt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
        // Trims children beyond the new tab count, e.g. 5 children and 3 tabs removes 2 views
        // starting at index 3.
        if (this.tabs.size() < getChildCount()) {
            removeViews(this.tabs.size(), getChildCount() - this.tabs.size());
        }
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public NavGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private NavIcon createIcon(TabHelper.Tab tab) {
        return new NavIcon(getContext());
    }

    public void selectTab(int index) {
        // A repeated index and an out-of-range index both return without touching children or
        // calling the listener.
        if (selectedIndex == index) return;
        if (index >= 0 && index < tabs.size()) {
            selectedIndex = index;
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof NavIcon) {
                    // The listener fires once, for the child whose index matches, and only if that
                    // child is a NavIcon.
                    if (index == i) {
                        childAt.setSelected(true);
                        if (listener != null) {
                            listener.onSelect(index);
                        }
                    } else if (childAt.isSelected()) {
                        childAt.setSelected(false);
                    }
                }
            }
        }
    }


    public interface OnSelectListener {
        void onSelect(int index);
    }
}
