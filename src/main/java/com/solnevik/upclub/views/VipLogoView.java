/*
 * A text badge for a VIP level, with a small icon at the left, the level name passed through an
 * optional format, and text painted with a top-to-bottom colour gradient. The gradient spans the
 * view's current height, so onLayout re-applies the stored colours whenever the bounds change.
 * setVipLevel takes the text, colours and icon for the level from User.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.solnevik.upclub.user.User;
import com.solnevik.upclub.utils.UiUtil;

public class VipLogoView extends AppCompatTextView {

    private int gradientStart;
    private int gradientEnd;
    private String formatPattern;
    private int iconSize;

    public VipLogoView(Context context) {
        this(context, null);
    }

    public VipLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        iconSize = UiUtil.dp2px(context, 10);

        setCompoundDrawablePadding(UiUtil.dp2px(context, 3));
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setGradientColors(int startColor, int endColor) {
        gradientStart = startColor;
        gradientEnd = endColor;

        // The shader runs from y 0 to the current height; before the first layout that height is
        // 0, which is why onLayout applies it again.
        getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // A stored colour of 0 in either stop counts as unset, so a gradient that uses colour
            // 0 is not re-applied on layout.
            if (gradientStart != 0 && gradientEnd != 0)
                setGradientColors(gradientStart, gradientEnd);
        }
    }

    /**
     * Takes effect on the next setVipLevel; the pattern must take one string argument, such as
     * "%s会员".
     */
    public void setFormat(String format) {
        this.formatPattern = format;
    }

    public void setVipLevel(int level) {
        // A level of 0 or below hides the badge as INVISIBLE, so it keeps its space.
        if (level > 0) {
            setVisibility(VISIBLE);
            String levelName = User.getVipLevelString(level);
            setText(!TextUtils.isEmpty(formatPattern) ? String.format(formatPattern, levelName) : levelName);
            int[] colors = User.getVipColor(level);
            setGradientColors(colors[0], colors[1]);

            Drawable drawable = getResources().getDrawable(User.getVipIcon(level));
            // The icon is a square the size of the text, so 30 px text gives a 30x30 icon.
            drawable.setBounds(0, 0, (int) this.getTextSize(), (int) this.getTextSize());
            setCompoundDrawables(drawable, null, null, null);
        } else {
            setVisibility(INVISIBLE);
        }
    }
}
