/*
 * Connects a LoveMeHolder to its row layout. The constructor looks up four views by id, casts them
 * into the holder's fields and routes clicks on the content view to onViewClicked. unbind reverses
 * all of this by nulling the fields and detaching the listener, and it can run only once.
 */
package com.solnevik.upclub.pages.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevik.upclub.R;
import com.solnevik.upclub.views.VipLogoView;

public class LoveMeHolder_ViewBinding implements Unbinder {
    private LoveMeHolder target;

    /**
     * Held only so unbind can remove the click listener later.
     */
    private View contentView;

    @UiThread
    public LoveMeHolder_ViewBinding(LoveMeHolder target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mVipLogo = Utils.findRequiredViewAsType(source, R.id.vip_logo, "field 'mVipLogo'", VipLogoView.class);
        target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
        target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
        // A missing id makes this lookup throw, with the quoted text naming the method that needed
        // the view.
        contentView = Utils.findRequiredView(source, R.id.content, "method 'onViewClicked'");
        // The debouncing listener drops repeated clicks in quick succession, so a burst of taps
        // reaches onViewClicked once.
        contentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoveMeHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mVipLogo = null;
        target.mPosition = null;
        target.mAge = null;

        // Removing the listener stops a later click from reaching the holder through the captured
        // target.
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
