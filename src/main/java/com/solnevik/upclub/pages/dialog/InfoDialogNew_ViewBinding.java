/*
 * Links InfoDialogNew's fields and click handler to views found by id, and undoes that in unbind.
 * The two-argument constructor fills mContentText, btn and mContentRoot, then routes clicks on btn
 * and root to onViewClicked. Only those two clickable views are kept, since unbind has to detach
 * just their listeners.
 */
package com.solnevik.upclub.pages.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class InfoDialogNew_ViewBinding implements Unbinder {
  private InfoDialogNew target;

  private View btnView;

  private View rootView;

  @UiThread
  public InfoDialogNew_ViewBinding(InfoDialogNew target) {
    // Ids resolve only after the dialog's content view is set, so binding has to follow
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoDialogNew_ViewBinding(final InfoDialogNew target, View source) {
    this.target = target;

    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
    View view;
    // btn is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    // Debouncing stops a fast double tap from calling the button listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContentRoot = Utils.findRequiredView(source, R.id.content_root, "field 'mContentRoot'");
    // root gets a click handler but no field, because the dialog only needs its clicks.
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    rootView = view;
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
    InfoDialogNew target = this.target;
    // Single-use: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentText = null;
    target.btn = null;
    target.mContentRoot = null;

    // Clearing listeners drops the views' references to the dialog held by the anonymous classes.
    btnView.setOnClickListener(null);
    btnView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
