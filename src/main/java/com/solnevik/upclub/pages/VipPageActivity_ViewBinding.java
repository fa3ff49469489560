/*
 * Binds VipPageActivity's card image, description text and contact button from a source view, and
 * routes clicks on the contact button and the back view to the activity's onViewClicked(View). The
 * constructor that takes only the activity searches the window's decor view. unbind nulls the
 * three fields, removes both listeners, and throws if the binding was already cleared.
 */
package com.solnevik.upclub.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class VipPageActivity_ViewBinding implements Unbinder {
  private VipPageActivity target;

  private View btnContactView;

  private View backView;

  @UiThread
  public VipPageActivity_ViewBinding(VipPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPageActivity_ViewBinding(final VipPageActivity target, View source) {
    this.target = target;

    // The field mCardImage holds the ImageView with id card_image.
    target.mCardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'mCardImage'", ImageView.class);
    // Throws, naming the field, if the layout lacks a TextView with id desc.
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    View view;
    // The contact button is both a field and a click source, so it is found untyped, cast for the
    // field, and kept in btnContactView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'mBtnContact' and method 'onViewClicked'");
    target.mBtnContact = Utils.castView(view, R.id.btn_contact, "field 'mBtnContact'", TextView.class);
    btnContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is bound only for clicks, so the activity has no field for it and unbind only
    // clears its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    VipPageActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here rather than touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardImage = null;
    target.mDesc = null;
    target.mBtnContact = null;

    btnContactView.setOnClickListener(null);
    btnContactView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
