/*
 * Binds LoginActivity's views by id from a source view, storing six of them in the activity's
 * fields. Clicks on the SMS button, login button, WeChat login image and protocol text all go to
 * the activity's single onViewClicked(View), which must tell them apart by the view it receives.
 * The binder keeps its own references to the four clickable views so that unbind can detach their
 * listeners. unbind clears everything and may run only once per binding.
 */
package com.solnevik.upclub.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private LoginActivity target;

  private View getSmsView;

  private View loginView;

  private View loginWechatView;

  private View protocolTextView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be in the activity's
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mSms = Utils.findRequiredViewAsType(source, R.id.sms, "field 'mSms'", EditText.class);
    View view;
    // This view is both a field and a click source, so it is found untyped first, then cast for
    // the field, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.get_sms, "field 'mGetSms' and method 'onViewClicked'");
    target.mGetSms = Utils.castView(view, R.id.get_sms, "field 'mGetSms'", TextView.class);
    getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'mLoginWechat' and method 'onViewClicked'");
    target.mLoginWechat = Utils.castView(view, R.id.login_wechat, "field 'mLoginWechat'", ImageView.class);
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is only a click target with no activity field, so unbind has nothing to null on
    // the activity for it.
    view = Utils.findRequiredView(source, R.id.protocol_text, "method 'onViewClicked'");
    protocolTextView = view;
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
    LoginActivity target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mPhone = null;
    target.mSms = null;
    target.mGetSms = null;
    target.mLogin = null;
    target.mLoginWechat = null;

    // Removing the listeners drops the anonymous listeners that still hold a reference to the
    // activity.
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    protocolTextView.setOnClickListener(null);
    protocolTextView = null;
  }
}
