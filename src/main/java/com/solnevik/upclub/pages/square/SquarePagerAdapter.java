/*
 * Supplies the square's two tabs. Each page is a new SquareDetailFragment whose "type" argument is
 * its tab index, and the titles array sets both the tab labels and the page count.
 */
package com.solnevik.upclub.pages.square;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solnevik.upclub.core.FragmentStatePagerAdapter;

public class SquarePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The array length is the page count, and index i becomes type i.
     */
    private String[] titles = new String[]{
            "综合",
            "活跃",
    };

    public SquarePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Makes a new fragment on each call; the "type" value is what it sends as the list type.
        SquareDetailFragment fragment = new SquareDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setPrimaryFragment(Fragment fragment, int position) {

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
