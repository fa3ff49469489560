/*
 * Connects the popup's seven view fields to views found by id inside it, checking each view's
 * type, and clears all of them again on unbind.
 */
package com.solnevik.upclub.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.TableView;

public class CitySelectPop_ViewBinding implements Unbinder {
  private CitySelectPop target;

  /**
   * Uses the popup itself as the view tree to search, which works because the popup inflates its
   * layout into itself before binding.
   */
  @UiThread
  public CitySelectPop_ViewBinding(CitySelectPop target) {
    this(target, target);
  }

  @UiThread
  public CitySelectPop_ViewBinding(CitySelectPop target, View source) {
    this.target = target;

    target.mCityList1 = Utils.findRequiredViewAsType(source, R.id.city_list_1, "field 'mCityList1'", TableView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
    target.mAll = Utils.findRequiredViewAsType(source, R.id.all, "field 'mAll'", TextView.class);
    target.mCityList2 = Utils.findRequiredViewAsType(source, R.id.city_list_2, "field 'mCityList2'", TableView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectPop target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityList1 = null;
    target.mParent = null;
    target.mAll = null;
    target.mCityList2 = null;
    target.mRoot = null;
    target.mContentView = null;
    target.mScrollView = null;
  }
}
