/*
 * Builds the navigation tabs from the JSON tab config in AppSetting, hands them to a NavGroup, and
 * swaps the fragment shown in a container when the NavGroup reports a selection. Each Tab lazily
 * creates and caches one fragment for its category. It builds its icon either from two image files
 * or from drawables chosen by category. Fragments stay added once added: switching hides the
 * current tab's fragment and adds or shows the new one. An extra select tab can be inserted at
 * index 2 and removed later, and the NavGroup receives the updated list after each change.
 */
package com.solnevik.upclub.pages;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppContext;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.BaseFragment;
import com.solnevik.upclub.views.NavGroup;

import java.util.ArrayList;

public class TabHelper implements NavGroup.OnSelectListener {
    /**
     * The tab inserted by addSelectTab, or null. removeSelectTab removes only this instance, not a
     * config tab with the same category.
     */
    Tab selectTab = null;
    /**
     * The tab whose fragment is shown; it stays null until showFragment first succeeds.
     */
    private Tab              currentTab;
    private FragmentActivity activity;
    private final NavGroup   navGroup;
    private final ViewGroup  container;
    private ArrayList<Tab>   tabs = new ArrayList<>();
    public TabHelper(@NonNull FragmentActivity activity, @NonNull NavGroup navGroup, @NonNull ViewGroup container) {
        this.activity = activity;
        this.navGroup = navGroup;
        this.container = container;
        loadTabs();
    }


    private void loadTabs() {
        // The list is rebuilt from scratch on each call, and entries that Tab.parse turns into
        // null are skipped.
        JSONArray array = JSON.parseArray(AppSetting.getTabConfig());
        tabs.clear();
        for (int i = 0; i < array.size(); i++) {
            Tab tab = Tab.parse(array.getJSONObject(i));
            if (tab != null) {
                tabs.add(tab);
            }
        }
        navGroup.setTabs(tabs);
        navGroup.setListener(this);
        // With no tabs, selectTabAt ignores index 0 and nothing is selected.
        selectTabAt(0);
    }

    public void removeSelectTab() {
        if (selectTab == null) {
            return;
        }
        tabs.remove(selectTab);
        selectTab = null;
        navGroup.setTabs(tabs);
    }


    public void addSelectTab() {
        if (selectTab != null) {
            return;
        }
        selectTab = new Tab("select", "翻牌");
        // Inserting at index 2 needs at least two tabs already, otherwise ArrayList throws
        // IndexOutOfBoundsException. The null check above means repeated calls add only one tab.
        tabs.add(2, selectTab);
        navGroup.setTabs(tabs);
    }


    @Override
    public void onSelect(int position) {
        // Positions outside the list are ignored, so a position that no longer exists after a tab
        // was removed cannot throw.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        Tab tab = tabs.get(position);
        showFragment(tab);
    }


    /**
     * 选择tab
     *
     * @param index
     */
    public void selectTabAt(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        navGroup.selectTab(index);
    }

    /**
     * 切换到指定的Tab
     *
     * @param category
     */
    public void selectTabByCategory(String category) {
        // Calls selectTab for every matching index, so with duplicate categories the last match is
        // selected last, and no match selects nothing. category must not be null, since equals is
        // called on it.
        for (int i = 0; i < tabs.size(); i++) {
            if (category.equals(tabs.get(i).category)) {
                navGroup.selectTab(i);
            }
        }
    }

    private void showFragment(Tab tab) {
        // A tab of an unknown category has no fragment, so the shown one stays.
        if (tab.createFragment() == null) {
            return;
        }
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        if (currentTab != null && currentTab.getFragment() != null) {
            trans.hide(currentTab.getFragment());
        }
        // The fragment is added only the first time; later switches just show it, so its state
        // survives being hidden.
        if (!activity.getSupportFragmentManager().getFragments().contains(tab.createFragment())) {
            trans.add(container.getId(), tab.createFragment());
            trans.show(tab.createFragment());
        } else {
            trans.show(tab.createFragment());
        }
        // Commits synchronously and is allowed after state was saved, so the visible fragment
        // already matches currentTab when this returns.
        trans.commitNowAllowingStateLoss();
        this.currentTab = tab;

        currentTab.createFragment().setUserVisibleHint(true);
    }

    public static class Tab {
        private String category;
        private String name;
        /**
         * Cached result of createFragment; it stays null for unknown categories.
         */
        private BaseFragment fragment;
        private StateListDrawable iconSelector;

        private String selectIconFile;
        private String unselectIconFile;
        private String corner;

        public Tab(String category, String name) {
            this.category = category;
            this.name = name;
        }

        public Tab(JSONObject data) {
            category = data.getString("category");
            name = data.getString("name");
            selectIconFile = data.getString("selectIconFile");
            unselectIconFile = data.getString("unselectIconFile");
            corner = data.getString("corner");
            // The icon is built and cached while parsing, so getIcon later returns the cached
            // drawable.
            getIcon();
        }

        private StateListDrawable buildCategoryIcon() {
            StateListDrawable icon = new StateListDrawable();
            // Square drawables are the defaults, so an unknown category gets the square icon.
            int unselected = R.drawable.nav_button_square;
            int selected = R.drawable.nav_button_square_pre;
            switch (category) {
                case "square":
                    selected = R.drawable.nav_button_square_pre;
                    unselected = R.drawable.nav_button_square;
                    break;
                case "select":
                    selected = R.drawable.nav_button_flop_pre;
                    unselected = R.drawable.nav_button_flop;
                    break;
                case "date":
                    selected = R.drawable.nav_button_appointment_pre;
                    unselected = R.drawable.nav_button_appointment;
                    break;
                case "service":
                    selected = R.drawable.nav_button_customer_service_pre;
                    unselected = R.drawable.nav_button_customer_service;
                    break;
            }
            Resources resources = AppContext.getInstance().getResources();
            Bitmap selectBitmap = BitmapFactory.decodeResource(resources,
                    selected);
            Bitmap unselectBitmap = BitmapFactory.decodeResource(resources,
                    unselected);
            // Order matters here. StateListDrawable uses the first matching entry and the empty
            // state set matches anything, so the selected entry must be added before it.
            icon.addState(new int[]{android.R.attr.state_selected},
                    new BitmapDrawable(resources, selectBitmap));
            icon.addState(new int[]{},
                    new BitmapDrawable(resources, unselectBitmap));
            return icon;
        }

        private StateListDrawable buildFileIcon() {
            StateListDrawable icon = new StateListDrawable();
            Resources resources = AppContext.getInstance().getResources();

            // This BitmapDrawable constructor decodes the image from the given file path.
            icon.addState(new int[]{android.R.attr.state_selected},
                    new BitmapDrawable(resources,
                            selectIconFile));
            icon.addState(new int[]{},
                    new BitmapDrawable(resources,
                            unselectIconFile));
            return icon;
        }


        public BaseFragment getFragment() {
            return fragment;
        }

        public String getCorner() {
            return corner;
        }

        public StateListDrawable getIcon() {
            if (iconSelector != null) {
                return iconSelector;
            }
            // File icons are used only if both paths are non-empty; otherwise both drawables come
            // from the category.
            if (TextUtils.isEmpty(selectIconFile)
                    || TextUtils.isEmpty(unselectIconFile)) {
                iconSelector = buildCategoryIcon();
            } else {
                iconSelector = buildFileIcon();
            }
            return iconSelector;
        }

        public String getName() {
            return name;
        }

        public BaseFragment createFragment() {
            if (fragment != null) {
                return fragment;
            }
            // For an unknown category no case matches, so fragment stays null. The next call tries
            // again, and showFragment ignores the tab.
            switch (category) {
                case "select":
                    fragment = new LoveMeFragment();
                    break;
                case "square":
                    fragment = new SquareFragment();
                    break;
                case "date":
                    fragment = new DateFragment();
                    break;
                case "service":
                    fragment = new CustomerServiceFragment();
                    break;
            }
            return fragment;
        }


        public String getCategory() {
            return category;
        }

        public static Tab parse(JSONObject data) {
            // A null entry yields no tab, and loadTabs drops it.
            if (data == null) {
                return null;
            }
            return new Tab(data);
        }
    }
}
