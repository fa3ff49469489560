/*
 * Shows a banner page number as white 14sp text on a padded background.
 */
package com.solnevik.upclub.views.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;

import com.solnevik.upclub.R;
import com.solnevik.upclub.utils.UiUtil;

public class NumberIndicator extends AppCompatTextView {

    public NumberIndicator(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(14);
        setBackgroundResource(R.drawable.text_indicator_bg);
        // Gives 5dp of padding on every side, converted to pixels for the screen density.
        int padding = UiUtil.dp2px(context, 5.0F);
        setPadding(padding, padding, padding, padding);
    }


    // The width spec is used for both dimensions, keeping the indicator square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
