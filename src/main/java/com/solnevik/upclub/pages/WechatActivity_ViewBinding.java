/*
 * Looks up the activity's views, stores them in its fields, and routes clicks on back, copy and
 * confirm to onViewClicked. Those three views are also kept here, so unbind can remove their
 * listeners after it has nulled the activity's fields. Each required lookup fails with the quoted
 * field description when the view is missing from the layout or has the wrong type. Bind once per
 * activity and unbind once, because a second unbind throws.
 */
package com.solnevik.upclub.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.StatusBarFrameLayout;

public class WechatActivity_ViewBinding implements Unbinder {
  private WechatActivity target;

  private View viewBack;

  private View viewCopy;

  private View viewConfirm;

  @UiThread
  public WechatActivity_ViewBinding(WechatActivity target) {
    // Searches from the window's decor view, so the content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatActivity_ViewBinding(final WechatActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener suppresses rapid repeat clicks, so confirm cannot finish the screen
    // or open chat twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", StatusBarFrameLayout.class);
    target.wechatCount = Utils.findRequiredViewAsType(source, R.id.wechat_count, "field 'wechatCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWord1 = Utils.findRequiredViewAsType(source, R.id.word1, "field 'mWord1'", TextView.class);
    target.mWord2 = Utils.findRequiredViewAsType(source, R.id.word2, "field 'mWord2'", TextView.class);
    target.wechatGroup = Utils.findRequiredViewAsType(source, R.id.wechat_group, "field 'wechatGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatActivity target = this.target;
    // A null target marks the bindings as already cleared, so a repeated call fails loudly instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.statusBar = null;
    target.wechatCount = null;
    target.copy = null;
    target.confirm = null;
    target.mWord1 = null;
    target.mWord2 = null;
    target.wechatGroup = null;

    // Clearing the listeners drops the anonymous classes' references to the activity, which could
    // otherwise outlive it through the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
