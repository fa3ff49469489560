/*
 * Binds the type and time text views after the parent has bound the shared DateHolder views.
 * unbind clears them and then delegates to the parent, which clears the rest and the root
 * listener.
 */
package com.solnevik.upclub.pages.date;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solnevik.upclub.R;

public class OtherDateDetailHolder_ViewBinding extends DateHolder_ViewBinding {
  /**
   * Separate from the parent's target so that each level can detect its own double unbind.
   */
  private OtherDateDetailHolder target;

  @UiThread
  public OtherDateDetailHolder_ViewBinding(OtherDateDetailHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mDateType = Utils.findRequiredViewAsType(source, R.id.date_type, "field 'mDateType'", TextView.class);
    target.mDateTime = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'mDateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherDateDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateType = null;
    target.mDateTime = null;

    super.unbind();
  }
}
