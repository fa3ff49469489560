/*
 * Binds DateHolder's seven view fields from the item view and routes taps on the root to
 * onViewClicked; unbind clears those fields and the root listener. Subclass bindings call this
 * constructor first and this unbind last, so the base fields are set before theirs and cleared
 * after theirs. Calling unbind a second time throws IllegalStateException.
 */
package com.solnevik.upclub.pages.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.views.RoundImageView;
import com.solnevik.upclub.R;
import com.solnevik.upclub.views.NineTableView;
import com.solnevik.upclub.views.VipLogoView;

public class DateHolder_ViewBinding implements Unbinder {
  private DateHolder target;

  /**
   * Held so unbind can detach the root listener. A subclass binding may replace this listener on
   * the same view.
   */
  private View viewRoot;

  @UiThread
  public DateHolder_ViewBinding(final DateHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has a different type, so every
    // layout passed to DateHolder must contain all of these views.
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mHeadImage'", RoundImageView.class);
    target.mVipLogo = Utils.findRequiredViewAsType(source, R.id.vip_logo, "field 'mVipLogo'", VipLogoView.class);
    target.mLocal = Utils.findRequiredViewAsType(source, R.id.local, "field 'mLocal'", TextView.class);
    target.mHotLogo = Utils.findRequiredViewAsType(source, R.id.hot, "field 'mHotLogo'", ImageView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
    target.mDateDesc = Utils.findRequiredViewAsType(source, R.id.date_desc, "field 'mDateDesc'", TextView.class);
    target.mImageGroup = Utils.findRequiredViewAsType(source, R.id.image_group, "field 'mImageGroup'", NineTableView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImage = null;
    target.mVipLogo = null;
    target.mLocal = null;
    target.mHotLogo = null;
    target.mAge = null;
    target.mDateDesc = null;
    target.mImageGroup = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
