/*
 * Same-named subclass of the support FragmentStatePagerAdapter that reports the current primary
 * page to subclasses through setPrimaryFragment, after the base class has updated its own state.
 */
package com.solnevik.upclub.core;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls setPrimaryItem repeatedly, not only when the page changes, so
        // implementations may get the same fragment many times.
        setPrimaryFragment((Fragment) object, position);
    }

    protected abstract void setPrimaryFragment(Fragment fragment, int position);
}
