/*
 * Wires DateDetailFragment's views from an inflated layout. The constructor looks up the recycler,
 * the pull-to-refresh layout and the no-data text, and routes taps on the no-data text to the
 * fragment's onViewClicked; unbind reverses all of it. Create one per inflated view and call
 * unbind exactly once, because a second call throws.
 */
package com.solnevik.upclub.pages.date;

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

public class DateDetailFragment_ViewBinding implements Unbinder {
  private DateDetailFragment target;

  /**
   * Kept so unbind can still detach the click listener after the fragment's own field has been
   * cleared.
   */
  private View viewNoData;

  @UiThread
  public DateDetailFragment_ViewBinding(final DateDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.no_data, "field 'mNoData' and method 'onViewClicked'");
    target.mNoData = Utils.castView(view, R.id.no_data, "field 'mNoData'", TextView.class);
    viewNoData = view;
    // The debouncing listener ignores rapid repeat taps, so a fast double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mPullToRefresh = null;
    target.mNoData = null;

    viewNoData.setOnClickListener(null);
    viewNoData = null;
  }
}
