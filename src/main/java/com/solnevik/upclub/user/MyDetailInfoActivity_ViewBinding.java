/*
 * Connects MyDetailInfoActivity's annotated fields and click handlers to views found by id under a
 * source view. It assigns the recycler, status bar, hint text, edit button and pull-to-refresh
 * layout. Clicks on the edit and back views go through debouncing listeners to onViewClicked.
 * unbind reverses all of this.
 */
package com.solnevik.upclub.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.StatusBarFrameLayout;
import com.solnevik.upclub.views.pulltorefresh.PullToRefreshLayout;

public class MyDetailInfoActivity_ViewBinding implements Unbinder {
  private MyDetailInfoActivity target;

  /**
   * Kept only so unbind can detach the listener it attached.
   */
  private View editView;

  private View backView;

  @UiThread
  public MyDetailInfoActivity_ViewBinding(MyDetailInfoActivity target) {
    // Uses the window's decor view as the search root, so all ids must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDetailInfoActivity_ViewBinding(final MyDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarFrameLayout.class);
    target.mEditToastWord = Utils.findRequiredViewAsType(source, R.id.edit_toast_word, "field 'mEditToastWord'", TextView.class);
    // Looked up as a plain View first, because the same view both fills mBtnEdit and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    // Bound only for its click; no field on the activity receives this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDetailInfoActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mStatusBar = null;
    target.mEditToastWord = null;
    target.mBtnEdit = null;
    target.mPullToRefresh = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    editView.setOnClickListener(null);
    editView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
