/*
 * Wires EditMyInfoActivity's fields to the views in its layout and sends clicks on five of them to
 * onViewClicked. The constructor looks up each view by id and casts it to the field's type. For
 * each clickable view it also keeps the view in a field of its own and attaches a listener that
 * passes the clicked view on, so the activity can switch on its id. unbind undoes everything once:
 * it nulls every field, removes the five listeners and refuses a second call.
 */
package com.solnevik.upclub.pages.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.ImageGridView;
import com.solnevik.upclub.views.StatusBarFrameLayout;

public class EditMyInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind clears it and then uses the null value to detect a second
   * call.
   */
  private EditMyInfoActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View backView;

  private View saveView;

  private View localGroupView;

  private View birthDayGroupView;

  private View eduGroupView;

  /**
   * For an activity, the whole window's decor view is the root of the search, so every id in the
   * content layout can be found.
   */
  @UiThread
  public EditMyInfoActivity_ViewBinding(EditMyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMyInfoActivity_ViewBinding(final EditMyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once and then used for both the field and the listener, and
    // kept for unbind. A missing id makes the lookup throw, with the quoted text naming both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // Repeated clicks in quick succession are dropped, so a burst of taps on one view reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that need no click handling are only looked up and cast.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarFrameLayout.class);
    target.mImageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'mImageList'", ImageGridView.class);
    target.mLocal = Utils.findRequiredViewAsType(source, R.id.local, "field 'mLocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.local_group, "field 'mLocalGroup' and method 'onViewClicked'");
    target.mLocalGroup = Utils.castView(view, R.id.local_group, "field 'mLocalGroup'", LinearLayout.class);
    localGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birth_day_group, "field 'mBirthDayGroup' and method 'onViewClicked'");
    target.mBirthDayGroup = Utils.castView(view, R.id.birth_day_group, "field 'mBirthDayGroup'", LinearLayout.class);
    birthDayGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mHeight = Utils.findRequiredViewAsType(source, R.id.height, "field 'mHeight'", EditText.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeight'", EditText.class);
    target.mEdu = Utils.findRequiredViewAsType(source, R.id.edu, "field 'mEdu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edu_group, "field 'mEduGroup' and method 'onViewClicked'");
    target.mEduGroup = Utils.castView(view, R.id.edu_group, "field 'mEduGroup'", LinearLayout.class);
    eduGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mOccupation = Utils.findRequiredViewAsType(source, R.id.occupation, "field 'mOccupation'", EditText.class);
    target.mCar = Utils.findRequiredViewAsType(source, R.id.car, "field 'mCar'", EditText.class);
    target.mSelfIntroduce = Utils.findRequiredViewAsType(source, R.id.self_introduce, "field 'mSelfIntroduce'", EditText.class);
    target.mRequirement = Utils.findRequiredViewAsType(source, R.id.requirement, "field 'mRequirement'", EditText.class);
    target.mWechatCount = Utils.findRequiredViewAsType(source, R.id.wechat_count, "field 'mWechatCount'", EditText.class);
  }

  /**
   * May be called only once. It clears the activity's view fields so the activity no longer holds
   * the views, then detaches each listener and drops its view.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditMyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mSave = null;
    target.mStatusBar = null;
    target.mImageList = null;
    target.mLocal = null;
    target.mLocalGroup = null;
    target.mBirthday = null;
    target.mBirthDayGroup = null;
    target.mHeight = null;
    target.mWeight = null;
    target.mEdu = null;
    target.mEduGroup = null;
    target.mOccupation = null;
    target.mCar = null;
    target.mSelfIntroduce = null;
    target.mRequirement = null;
    target.mWechatCount = null;

    // Listeners are removed before the references go; otherwise a click could still reach the
    // activity through the captured target.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    localGroupView.setOnClickListener(null);
    localGroupView = null;
    birthDayGroupView.setOnClickListener(null);
    birthDayGroupView = null;
    eduGroupView.setOnClickListener(null);
    eduGroupView = null;
  }
}
