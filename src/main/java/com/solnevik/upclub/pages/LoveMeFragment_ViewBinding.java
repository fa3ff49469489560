/*
 * Binds LoveMeFragment's recycler, pull-to-refresh layout and no-data text from the fragment's
 * view, and routes clicks on the no-data text to the fragment's onViewClicked(View). unbind nulls
 * the three fields, removes the listener and throws if the binding was already cleared.
 */
package com.solnevik.upclub.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.pulltorefresh.PullToRefreshLayout;

public class LoveMeFragment_ViewBinding implements Unbinder {
  private LoveMeFragment target;

  private View noDataView;

  @UiThread
  public LoveMeFragment_ViewBinding(final LoveMeFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks a RecyclerView with id recycler.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    View view;
    // The no-data view is found untyped, cast for the field and kept in noDataView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData' and method 'onViewClicked'");
    target.mNoData = Utils.castView(view, R.id.no_data, "field 'mNoData'", TextView.class);
    noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveMeFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mPullToRefresh = null;
    target.mNoData = null;

    noDataView.setOnClickListener(null);
    noDataView = null;
  }
}
