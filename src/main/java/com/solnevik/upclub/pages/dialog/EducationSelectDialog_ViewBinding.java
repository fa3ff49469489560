/*
 * Links EducationSelectDialog's annotated fields and click handler to views found by id, and
 * undoes that in unbind. The one-argument constructor searches the dialog window's decor view. The
 * two-argument one fills mTableView and root, then routes clicks on root, cancel and confirm to
 * onViewClicked. The clickable views are kept so unbind can remove their listeners.
 */
package com.solnevik.upclub.pages.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.TableView;

public class EducationSelectDialog_ViewBinding implements Unbinder {
  private EducationSelectDialog target;

  private View rootView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public EducationSelectDialog_ViewBinding(EducationSelectDialog target) {
    // Ids resolve only after the dialog has set its content view, which is why binding follows
    // setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EducationSelectDialog_ViewBinding(final EducationSelectDialog target, View source) {
    this.target = target;

    // The view at item_group must be a TableView; a missing or different view fails here with the
    // quoted field name in the message.
    target.mTableView = Utils.findRequiredViewAsType(source, R.id.item_group, "field 'mTableView'", TableView.class);
    View view;
    // root serves as both a field and a click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", FrameLayout.class);
    rootView = view;
    // Debouncing keeps a quick double tap from running onViewClicked twice, for example reporting
    // the same choice twice on confirm.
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
    EducationSelectDialog target = this.target;
    // Unbinding is single-use; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableView = null;
    target.root = null;

    // Removing listeners drops the views' references to the dialog through the anonymous classes.
    rootView.setOnClickListener(null);
    rootView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
