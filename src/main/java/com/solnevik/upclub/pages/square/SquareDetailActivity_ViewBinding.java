/*
 * Wires SquareDetailActivity's views and clicks. The constructor looks up the recycler, back
 * button and status bar in the given view tree and routes clicks on the back and contact buttons
 * to onViewClicked; unbind reverses all of it.
 */
package com.solnevik.upclub.pages.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.StatusBarFrameLayout;

public class SquareDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private SquareDetailActivity target;

  private View viewBack;

  private View viewBtnContact;

  @UiThread
  public SquareDetailActivity_ViewBinding(SquareDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareDetailActivity_ViewBinding(final SquareDetailActivity target, View source) {
    this.target = target;

    // These lookups throw when the id is absent or the view has another type, rather than leaving
    // a null field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread pass, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarFrameLayout.class);
    // The contact button has no field; only the view is kept, in viewBtnContact, so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_contact, "method 'onViewClicked'");
    viewBtnContact = view;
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
    SquareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mBack = null;
    target.mStatusBar = null;

    // Removing the listeners drops the views' references back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBtnContact.setOnClickListener(null);
    viewBtnContact = null;
  }
}
