/*
 * Links DateTypeSelectDialog's annotated fields and click handler to views found by id, and undoes
 * that in unbind. The one-argument constructor searches the dialog window's decor view. The
 * two-argument one fills mItemGroup and root, then routes clicks on root, cancel and confirm to
 * onViewClicked. The three clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package com.solnevik.upclub.pages.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class DateTypeSelectDialog_ViewBinding implements Unbinder {
  private DateTypeSelectDialog target;

  private View rootView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public DateTypeSelectDialog_ViewBinding(DateTypeSelectDialog target) {
    // The ids can only be found once the dialog's content view has been set, which is why the
    // dialog binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateTypeSelectDialog_ViewBinding(final DateTypeSelectDialog target, View source) {
    this.target = target;

    target.mItemGroup = Utils.findRequiredViewAsType(source, R.id.item_group, "field 'mItemGroup'", LinearLayout.class);
    View view;
    // root is both a bound field and a click target, so it is found once and then cast to
    // FrameLayout.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", FrameLayout.class);
    rootView = view;
    // The debouncing listener stops a quick double tap from running onViewClicked twice, for
    // example calling the listener twice on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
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
    DateTypeSelectDialog target = this.target;
    // Unbinding works only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemGroup = null;
    target.root = null;

    // Detaching the listeners stops the views from keeping the dialog reachable through the
    // anonymous classes.
    rootView.setOnClickListener(null);
    rootView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
