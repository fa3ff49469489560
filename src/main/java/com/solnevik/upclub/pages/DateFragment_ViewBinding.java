/*
 * Connects a DateFragment to its inflated layout. The constructor finds the zone header, pager
 * indicator, pager, publish button and status bar and stores them in the fragment. It gives the
 * header and the publish button a debounced listener that calls onViewClicked. unbind nulls those
 * fields and removes both listeners, and throws if called a second time.
 */
package com.solnevik.upclub.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.StatusBarFrameLayout;
import com.solnevik.upclub.views.viewpagerindicator.TabFragmentPageIndicator;

public class DateFragment_ViewBinding implements Unbinder {
  private DateFragment target;

  /**
   * Only the two clickable views are kept here, so unbind can detach their listeners.
   */
  private View positionView;

  private View addDateView;

  @UiThread
  public DateFragment_ViewBinding(final DateFragment target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the id is absent; the message names both the field and the click
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.position, "field 'mPosition' and method 'onViewClicked'");
    target.mPosition = Utils.castView(view, R.id.position, "field 'mPosition'", TextView.class);
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mPagerIndicator'", TabFragmentPageIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.add_date, "field 'mAddDate' and method 'onViewClicked'");
    target.mAddDate = Utils.castView(view, R.id.add_date, "field 'mAddDate'", ImageView.class);
    addDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateFragment target = this.target;
    // Clearing target first makes any later unbind throw instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosition = null;
    target.mPagerIndicator = null;
    target.mPager = null;
    target.mAddDate = null;
    target.mStatusBar = null;

    positionView.setOnClickListener(null);
    positionView = null;
    addDateView.setOnClickListener(null);
    addDateView = null;
  }
}
