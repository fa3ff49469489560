/*
 * Binds the three views of UserInfoDetailHolder by looking each one up by id in the item view,
 * casting it to its type and storing it in the holder's field. unbind clears them again.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, so a layout
 * that lacks one of these ids fails at construction.
 */
package com.solnevik.upclub.pages.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.UserInfoView;

public class UserInfoDetailHolder_ViewBinding implements Unbinder {
  private UserInfoDetailHolder target;

  @UiThread
  public UserInfoDetailHolder_ViewBinding(UserInfoDetailHolder target, View source) {
    this.target = target;

    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.info_view, "field 'mInfoView'", UserInfoView.class);
    target.mSelfIntroduce = Utils.findRequiredViewAsType(source, R.id.self_introduce, "field 'mSelfIntroduce'", TextView.class);
    target.mRequirement = Utils.findRequiredViewAsType(source, R.id.requirement, "field 'mRequirement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoDetailHolder target = this.target;
    // Calling unbind twice throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoView = null;
    target.mSelfIntroduce = null;
    target.mRequirement = null;
  }
}
