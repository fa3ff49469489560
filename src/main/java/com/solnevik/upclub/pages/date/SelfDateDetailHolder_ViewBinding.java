/*
 * Adds the delete button binding on top of the parent chain and sets click listeners on both the
 * delete view and the root, each calling SelfDateDetailHolder.onViewClicked. unbind detaches both
 * listeners and clears mDelete before the parent unbind clears the inherited fields.
 */
package com.solnevik.upclub.pages.date;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class SelfDateDetailHolder_ViewBinding extends OtherDateDetailHolder_ViewBinding {
  private SelfDateDetailHolder target;

  private View viewDelete;

  private View viewRoot;

  @UiThread
  public SelfDateDetailHolder_ViewBinding(final SelfDateDetailHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // setOnClickListener replaces the root listener set by DateHolder_ViewBinding; both listeners
    // end in the same overridden onViewClicked.
    view = Utils.findRequiredView(source, R.id.root, "method 'onViewClicked'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelfDateDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDelete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    // The parent unbind later sets this same root listener to null again.
    viewRoot.setOnClickListener(null);
    viewRoot = null;

    super.unbind();
  }
}
