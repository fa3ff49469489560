/*
 * Binds SquareItemHolder's avatar, VIP logo, position and age views from the item view and sends
 * avatar taps to onViewClicked; unbind nulls the fields and removes the listener.
 */
package com.solnevik.upclub.pages.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.VipLogoView;

public class SquareItemHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind throws.
   */
  private SquareItemHolder target;

  private View viewImage;

  @UiThread
  public SquareItemHolder_ViewBinding(final SquareItemHolder target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and the click source, so the looked-up view is cast once and also
    // kept in viewImage.
    view = Utils.findRequiredView(source, R.id.image, "field 'mImage' and method 'onViewClicked'");
    target.mImage = Utils.castView(view, R.id.image, "field 'mImage'", ImageView.class);
    viewImage = view;
    // Debounced, and calls onViewClicked with no argument to match its signature.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mVipLogo = Utils.findRequiredViewAsType(source, R.id.vip_logo, "field 'mVipLogo'", VipLogoView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
    // A missing or mistyped id throws here rather than leaving a null field.
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mVipLogo = null;
    target.mPosition = null;
    target.mAge = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
