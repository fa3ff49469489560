/*
 * Extends the parent binding: super binds the three shared views, then this class binds
 * wechat_account. unbind clears its own field and then calls super, which clears the rest. Each
 * level keeps its own target reference, so a second unbind is detected at both levels.
 */
package com.solnevik.upclub.pages.square;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class UserInfoDetailSelfHolder_ViewBinding extends UserInfoDetailHolder_ViewBinding {
  private UserInfoDetailSelfHolder target;

  @UiThread
  public UserInfoDetailSelfHolder_ViewBinding(UserInfoDetailSelfHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mWechatAccount = Utils.findRequiredViewAsType(source, R.id.wechat_account, "field 'mWechatAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoDetailSelfHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWechatAccount = null;

    super.unbind();
  }
}
