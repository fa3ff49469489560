/*
 * Connects each annotated view field of VipPagerView to its child in a source view, and clears the
 * fields again on unbind. The constructor looks up each of the sixteen views by id, checks its
 * type, and keeps the target so unbind can null the same fields. A second call to unbind finds the
 * target already cleared and throws.
 */
package com.solnevik.upclub.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class VipPagerView_ViewBinding implements Unbinder {
  private VipPagerView target;

  @UiThread
  public VipPagerView_ViewBinding(VipPagerView target) {
    // Searches the target itself as the view tree, which works because VipPagerView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public VipPagerView_ViewBinding(VipPagerView target, View source) {
    this.target = target;

    // The quoted field name goes into the error when the id is absent or the view has another
    // type, so a layout change fails at bind time rather than on first use.
    target.mBgLogo = Utils.findRequiredViewAsType(source, R.id.bg_logo, "field 'mBgLogo'", ImageView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.vip_logo, "field 'mLogo'", ImageView.class);
    target.mVipName = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'mVipName'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mMoneyDollar = Utils.findRequiredViewAsType(source, R.id.money_dollar, "field 'mMoneyDollar'", TextView.class);
    target.mZone = Utils.findRequiredViewAsType(source, R.id.zone, "field 'mZone'", TextView.class);
    target.mLimitTime = Utils.findRequiredViewAsType(source, R.id.limit_time, "field 'mLimitTime'", TextView.class);
    target.mCanFlopCard = Utils.findRequiredViewAsType(source, R.id.can_flop_card, "field 'mCanFlopCard'", TextView.class);
    target.mCircleAd = Utils.findRequiredViewAsType(source, R.id.circle_ad, "field 'mCircleAd'", TextView.class);
    target.mCanSecretDate = Utils.findRequiredViewAsType(source, R.id.can_secret_date, "field 'mCanSecretDate'", TextView.class);
    target.mCanChat = Utils.findRequiredViewAsType(source, R.id.can_chat, "field 'mCanChat'", TextView.class);
    target.mCanStartDate = Utils.findRequiredViewAsType(source, R.id.can_start_date, "field 'mCanStartDate'", TextView.class);
    target.mCanFilterGirl = Utils.findRequiredViewAsType(source, R.id.can_filter_girl, "field 'mCanFilterGirl'", TextView.class);
    target.mCanPull = Utils.findRequiredViewAsType(source, R.id.can_pull, "field 'mCanPull'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    // mRoot is declared as a plain View, so no type check is needed.
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPagerView target = this.target;
    // The target is nulled just below, so any second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLogo = null;
    target.mLogo = null;
    target.mVipName = null;
    target.mMoney = null;
    target.mMoneyDollar = null;
    target.mZone = null;
    target.mLimitTime = null;
    target.mCanFlopCard = null;
    target.mCircleAd = null;
    target.mCanSecretDate = null;
    target.mCanChat = null;
    target.mCanStartDate = null;
    target.mCanFilterGirl = null;
    target.mCanPull = null;
    target.mDesc = null;
    target.mRoot = null;
  }
}
