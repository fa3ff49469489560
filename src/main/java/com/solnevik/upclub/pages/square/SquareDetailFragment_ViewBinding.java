/*
 * Binds SquareDetailFragment's recycler, pull-to-refresh layout and empty-state text from the
 * fragment's view. Taps on the empty-state text go to onViewClicked, which refreshes; unbind nulls
 * the fields again.
 */
package com.solnevik.upclub.pages.square;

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

public class SquareDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a repeat unbind throws.
   */
  private SquareDetailFragment target;

  private View viewNoData;

  @UiThread
  public SquareDetailFragment_ViewBinding(final SquareDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData' and method 'onViewClicked'");
    target.mNoData = Utils.castView(view, R.id.no_data, "field 'mNoData'", TextView.class);
    viewNoData = view;
    // Debounced: further taps are ignored until the listener re-enables itself on a later
    // main-thread pass.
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
    SquareDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches a second call.
    this.target = null;

    target.mRecycler = null;
    target.mPullToRefresh = null;
    target.mNoData = null;

    // Removing the listener drops the view's reference to the fragment.
    viewNoData.setOnClickListener(null);
    viewNoData = null;
  }
}
