/*
 * Fills MainActivity's fragment container and navigation bar fields from its layout, using the
 * window's decor view as the root when only the activity is given. unbind clears both fields. No
 * click listeners are attached, and a second unbind throws because target is already null.
 */
package com.solnevik.upclub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevik.upclub.views.NavGroup;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    target.mNavGroup = Utils.findRequiredViewAsType(source, R.id.nav_group, "field 'mNavGroup'", NavGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
    target.mNavGroup = null;
  }
}
