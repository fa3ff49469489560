/*
 * Links InfoDialog's fields and click handler to views found by id, and undoes that in unbind. The
 * two-argument constructor fills mContentText, btn and mContentRoot, then routes clicks on btn and
 * root to onViewClicked. The two clickable views are kept so unbind can detach their listeners.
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

public class InfoDialog_ViewBinding implements Unbinder {
  private InfoDialog target;

  private View btnView;

  private View rootView;

  @UiThread
  public InfoDialog_ViewBinding(InfoDialog target) {
    // Ids can only be found after the dialog sets its content view, so binding comes after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoDialog_ViewBinding(final InfoDialog target, View source) {
    this.target = target;

    target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
    View view;
    // One lookup provides both the btn field and the button's click target.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    btnView = view;
    // Debouncing keeps a quick double tap from calling the button listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContentRoot = Utils.findRequiredView(source, R.id.content_root, "field 'mContentRoot'");
    // root is only a click target, so no field is assigned for it.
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
    InfoDialog target = this.target;
    // unbind may run once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentText = null;
    target.btn = null;
    target.mContentRoot = null;

    // Removing the listeners releases the dialog from the views' anonymous click handlers.
    btnView.setOnClickListener(null);
    btnView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
