/*
 * Finds the activity's views and stores them in its six fields. It attaches debounced click
 * listeners to the publish button, the type row and back, all of which call onViewClicked. Back
 * has no field in the activity, so its view is only found and kept here for unbinding. unbind
 * nulls the fields, then clears the three listeners. A second unbind throws.
 */
package com.solnevik.upclub.pages.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.ImageGridView;

public class AddDateActivity_ViewBinding implements Unbinder {
  private AddDateActivity target;

  private View viewPublish;

  private View viewTypeGroup;

  private View viewBack;

  @UiThread
  public AddDateActivity_ViewBinding(AddDateActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDateActivity_ViewBinding(final AddDateActivity target, View source) {
    this.target = target;

    View view;
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mImageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'mImageList'", ImageGridView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_btn, "field 'mPublishBtn' and method 'onViewClicked'");
    target.mPublishBtn = Utils.castView(view, R.id.publish_btn, "field 'mPublishBtn'", TextView.class);
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_group, "field 'mTypeGroup' and method 'onViewClicked'");
    target.mTypeGroup = Utils.castView(view, R.id.type_group, "field 'mTypeGroup'", ViewGroup.class);
    viewTypeGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back is still a required view even without a field, because onViewClicked needs its
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    AddDateActivity target = this.target;
    // A null target means the bindings were already cleared, so the repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;
    target.mImageList = null;
    target.mType = null;
    target.mTitle = null;
    target.mPublishBtn = null;
    target.mTypeGroup = null;

    // Removing the listeners drops their references to the activity held through these views.
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewTypeGroup.setOnClickListener(null);
    viewTypeGroup = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
