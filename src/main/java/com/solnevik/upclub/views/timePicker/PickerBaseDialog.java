/*
 * Common superclass for the picker dialogs; it adds nothing to BaseDialog and only passes the
 * context on.
 */
package com.solnevik.upclub.views.timePicker;

import android.content.Context;

import com.solnevik.upclub.core.BaseDialog;

/**
 * Base of the picker dialogs. Their layouts carry their own dim root frame, so BaseDialog's
 * transparent, full-width window is all they need.
 */
public class PickerBaseDialog extends BaseDialog {

    public PickerBaseDialog(Context context) {
        super(context);
    }
}
