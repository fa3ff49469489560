/*
 * Looks up the image and close views of an ImageGridView.ItemHolder and stores them in its mImage
 * and mClose fields. Both get a debounced listener calling the same onViewClicked(View), which
 * tells them apart by id. unbind clears the fields and listeners and may run only once.
 */
package com.solnevik.upclub.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class ImageGridView$ItemHolder_ViewBinding implements Unbinder {
  private ImageGridView.ItemHolder target;

  private View viewImage;

  private View viewClose;

  @UiThread
  public ImageGridView$ItemHolder_ViewBinding(final ImageGridView.ItemHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onViewClicked'");
    // castView fails if the view found is not an ImageView.
    target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onViewClicked'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    viewClose = view;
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
    // target is copied to a local before the field is nulled, so the holder's fields can still be
    // cleared through it.
    ImageGridView.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mClose = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
