/*
 * Connects a CustomerServiceFragment to its inflated layout. The constructor looks up each
 * required view under source and stores it in the fragment's fields. It also gives five views a
 * debounced click listener that forwards to the fragment's onViewClicked. unbind reverses this by
 * nulling the fragment's fields and removing those listeners. The binding must be built once on
 * the UI thread after the layout exists, and unbound once; a second unbind throws.
 */
package com.solnevik.upclub.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.CusScrollView;
import com.solnevik.upclub.views.StatusBarFrameLayout;
import com.solnevik.upclub.views.UserInfoView;
import com.solnevik.upclub.views.banner.CustomBanner;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CustomerServiceFragment target;

  /**
   * The five View fields keep only the clickable views, so unbind can detach their listeners;
   * add_my_info and service_group have no fragment field and are reachable only through these.
   */
  private View vipItemView;

  private View loginOutView;

  private View protocolView;

  private View addMyInfoView;

  private View serviceGroupView;

  @UiThread
  public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing from source or the view has
    // another type; the quoted string names the field or method for that error.
    target.mBaseInfoView = Utils.findRequiredViewAsType(source, R.id.base_info_view, "field 'mBaseInfoView'", UserInfoView.class);
    View view;
    // Clickable views are looked up first as plain Views and then cast, so the same reference can
    // be kept for listener removal.
    view = Utils.findRequiredView(source, R.id.vip_item, "field 'mVipItem' and method 'onViewClicked'");
    target.mVipItem = Utils.castView(view, R.id.vip_item, "field 'mVipItem'", LinearLayout.class);
    vipItemView = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap does not reach
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners pass the clicked view to the same handler, which must tell them apart
        // by id.
        target.onViewClicked(clicked);
      }
    });
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerView'", CustomBanner.class);
    target.mHasNewInfo = Utils.findRequiredViewAsType(source, R.id.has_new_info, "field 'mHasNewInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_out, "field 'mLoginOut' and method 'onViewClicked'");
    target.mLoginOut = Utils.castView(view, R.id.login_out, "field 'mLoginOut'", TextView.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
    target.mLimitTime = Utils.findRequiredViewAsType(source, R.id.limit_time, "field 'mLimitTime'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", CusScrollView.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarFrameLayout.class);
    target.mLastText = Utils.findRequiredViewAsType(source, R.id.last_massage, "field 'mLastText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.protocol, "field 'mProtocol' and method 'onViewClicked'");
    target.mProtocol = Utils.castView(view, R.id.protocol, "field 'mProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mServiceHead = Utils.findRequiredViewAsType(source, R.id.service_head, "field 'mServiceHead'", ImageView.class);
    target.mNoInfoGroup = Utils.findRequiredViewAsType(source, R.id.no_info_group, "field 'mNoInfoGroup'", LinearLayout.class);
    // Bound only for its click; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.add_my_info, "method 'onViewClicked'");
    addMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_group, "method 'onViewClicked'");
    serviceGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before anything else, so a second call
    // hits the null check and throws.
    CustomerServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseInfoView = null;
    target.mVipItem = null;
    target.mBannerView = null;
    target.mHasNewInfo = null;
    target.mLoginOut = null;
    target.mVersion = null;
    target.mLimitTime = null;
    target.mScrollView = null;
    target.mStatusBar = null;
    target.mLastText = null;
    target.mProtocol = null;
    target.mServiceHead = null;
    target.mNoInfoGroup = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    vipItemView.setOnClickListener(null);
    vipItemView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    addMyInfoView.setOnClickListener(null);
    addMyInfoView = null;
    serviceGroupView.setOnClickListener(null);
    serviceGroupView = null;
  }
}
