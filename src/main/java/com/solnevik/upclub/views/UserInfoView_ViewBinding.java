/*
 * Connects UserInfoView's annotated fields and click handler to the views of its inflated layout.
 * The constructor looks up each view by id in the source view and casts it to the field's type. It
 * also gives the like and report buttons a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind reverses this: it clears every field on the target, detaches both click
 * listeners and throws on a second call. The one-argument constructor searches the target's own
 * view tree.
 */
package com.solnevik.upclub.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class UserInfoView_ViewBinding implements Unbinder {
  private UserInfoView target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View likeView;
  private View jubaoView;

  @UiThread
  public UserInfoView_ViewBinding(UserInfoView target) {
    this(target, target);
  }

  @UiThread
  public UserInfoView_ViewBinding(final UserInfoView target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups throw, with the quoted field name
    // in the message.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.my_image, "field 'mPager'", ViewPager.class);
    target.mImageViewCount = Utils.findRequiredViewAsType(source, R.id.image_view_count, "field 'mImageViewCount'", TextView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserId'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
    target.mVipLogo = Utils.findRequiredViewAsType(source, R.id.vip_view, "field 'mVipLogo'", VipLogoView.class);
    target.mLocal = Utils.findRequiredViewAsType(source, R.id.local, "field 'mLocal'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", ImageView.class);
    target.mEdu = Utils.findRequiredViewAsType(source, R.id.edu, "field 'mEdu'", TextView.class);
    target.mOccupation = Utils.findRequiredViewAsType(source, R.id.occupation, "field 'mOccupation'", TextView.class);
    target.mCar = Utils.findRequiredViewAsType(source, R.id.car, "field 'mCar'", TextView.class);
    View view;
    // The like view is both a field and a click source, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.like, "field 'mLikeBtn' and method 'onViewClicked'");
    target.mLikeBtn = Utils.castView(view, R.id.like, "field 'mLikeBtn'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMoreIcon = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'mMoreIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jubao, "field 'mJubaoIcon' and method 'onViewClicked'");
    // The report view is stored as a plain View, with no cast.
    target.mJubaoIcon = view;
    jubaoView = view;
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
    UserInfoView target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mImageViewCount = null;
    target.mUserId = null;
    target.mAge = null;
    target.mVipLogo = null;
    target.mLocal = null;
    target.mGender = null;
    target.mEdu = null;
    target.mOccupation = null;
    target.mCar = null;
    target.mLikeBtn = null;
    target.mMoreIcon = null;
    target.mJubaoIcon = null;

    // The listeners are removed so the buttons no longer call into a released target.
    likeView.setOnClickListener(null);
    likeView = null;
    jubaoView.setOnClickListener(null);
    jubaoView = null;
  }
}
