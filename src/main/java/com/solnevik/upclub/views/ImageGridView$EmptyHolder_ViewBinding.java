/*
 * Gives the root view of an ImageGridView.EmptyHolder a debounced click listener that calls the
 * holder's onViewClicked. unbind removes that listener and drops both references, and a second
 * unbind throws.
 */
package com.solnevik.upclub.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class ImageGridView$EmptyHolder_ViewBinding implements Unbinder {
  private ImageGridView.EmptyHolder target;

  private View viewRoot;

  @UiThread
  public ImageGridView$EmptyHolder_ViewBinding(final ImageGridView.EmptyHolder target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no view with id root; the string only describes this binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
