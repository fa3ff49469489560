/*
 * Binds SquareFragment's city label, pager indicator, pager and status bar from the fragment's
 * view, and routes clicks on the label to the fragment's no-argument onViewClicked. unbind clears
 * the four fields and the label's listener, and it fails if it is called again.
 */
package com.solnevik.upclub.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.StatusBarFrameLayout;
import com.solnevik.upclub.views.viewpagerindicator.TabFragmentPageIndicator;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  private View positionView;

  @UiThread
  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    View view;
    // The label is both a field and a click source, so it is found untyped, cast for the field,
    // and kept in positionView for unbind.
    view = Utils.findRequiredView(source, R.id.position, "field 'mPosition' and method 'onViewClicked'");
    target.mPosition = Utils.castView(view, R.id.position, "field 'mPosition'", TextView.class);
    positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on because the target method takes no arguments.
        target.onViewClicked();
      }
    });
    // Each of these throws, naming the field, if the layout lacks the id or the view has a
    // different type.
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mPagerIndicator'", TabFragmentPageIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosition = null;
    target.mPagerIndicator = null;
    target.mPager = null;
    target.mStatusBar = null;

    positionView.setOnClickListener(null);
    positionView = null;
  }
}
