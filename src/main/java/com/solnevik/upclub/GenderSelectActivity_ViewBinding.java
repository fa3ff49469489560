/*
 * Connects GenderSelectActivity's annotated fields to the views of its layout and routes clicks on
 * four of them to onViewClicked. The two-argument constructor looks up each id under the given
 * root view, casts the view to the field's type and assigns it. The one-argument form uses the
 * activity window's decor view as that root. The clicked views are also kept in private fields, so
 * unbind can detach their listeners after clearing the activity's fields.
 */
package com.solnevik.upclub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.views.StatusBarFrameLayout;

public class GenderSelectActivity_ViewBinding implements Unbinder {
  private GenderSelectActivity target;

  private View viewBack;

  private View viewIconMan;

  private View viewIconWoman;

  private View viewStartUse;

  @UiThread
  public GenderSelectActivity_ViewBinding(GenderSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderSelectActivity_ViewBinding(final GenderSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout and puts the description
    // string in its message. A layout missing any of these views therefore fails here, not later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach onViewClicked; the
    // same wrapper is used for all four clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_man, "field 'mIconMan' and method 'onViewClicked'");
    target.mIconMan = Utils.castView(view, R.id.icon_man, "field 'mIconMan'", ImageView.class);
    viewIconMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWordMan = Utils.findRequiredViewAsType(source, R.id.word_man, "field 'mWordMan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_woman, "field 'mIconWoman' and method 'onViewClicked'");
    target.mIconWoman = Utils.castView(view, R.id.icon_woman, "field 'mIconWoman'", ImageView.class);
    viewIconWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSelectMan = Utils.findRequiredViewAsType(source, R.id.select_man, "field 'mSelectMan'", ImageView.class);
    target.mSelectWoman = Utils.findRequiredViewAsType(source, R.id.select_woman, "field 'mSelectWoman'", ImageView.class);
    target.mWordWoman = Utils.findRequiredViewAsType(source, R.id.word_woman, "field 'mWordWoman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_use, "field 'mStartUse' and method 'onViewClicked'");
    target.mStartUse = Utils.castView(view, R.id.start_use, "field 'mStartUse'", TextView.class);
    viewStartUse = view;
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
    GenderSelectActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the other steps marks the binding as cleared even if a later step
    // fails.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mStatusBar = null;
    target.mIconMan = null;
    target.mWordMan = null;
    target.mIconWoman = null;
    target.mSelectMan = null;
    target.mSelectWoman = null;
    target.mWordWoman = null;
    target.mStartUse = null;

    // Each anonymous listener holds the activity, so leaving them on the views would keep the
    // activity reachable from its view tree.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIconMan.setOnClickListener(null);
    viewIconMan = null;
    viewIconWoman.setOnClickListener(null);
    viewIconWoman = null;
    viewStartUse.setOnClickListener(null);
    viewStartUse = null;
  }
}
