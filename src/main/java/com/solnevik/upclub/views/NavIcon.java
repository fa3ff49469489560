/*
 * One tab cell. The constructor inflates the nav_icon layout into this frame and looks up the
 * icon, name and corner views and the two text colors. bind then fills these views from a
 * TabHelper.Tab, and setSelected recolors the name. NavGroup reuses instances across setTabs
 * calls, so bind must overwrite everything an earlier tab set, including the corner image.
 */
package com.solnevik.upclub.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnevik.upclub.R;
import com.solnevik.upclub.pages.TabHelper;

public class NavIcon extends FrameLayout {

    private ImageView iconView;
    private TextView nameView;
    private ImageView cornerView;
    private FrameLayout rootView;
    private int selectedColor;
    private int unselectedColor;

    public NavIcon(Context context) {
        this(context, null);
    }

    public void bind(int gravity, TabHelper.Tab tab) {
        iconView.setImageDrawable(tab.getIcon());
        nameView.setText(tab.getName());
        // With an empty corner the image of an earlier tab is cleared.
        if (!TextUtils.isEmpty(tab.getCorner())) {
            // The corner string is handed to Glide as the load source for the corner view.
            Glide.with(getContext()).load(tab.getCorner())
                    .into(cornerView);
        } else {
            Glide.with(getContext()).clear(cornerView);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Keeps the name color in step with the selected state that NavGroup.selectTab toggles.
        nameView.setTextColor(selected ? selectedColor : unselectedColor);
    }

    public NavIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.nav_icon, this);
        iconView = findViewById(R.id.icon);
        nameView = findViewById(R.id.name);
        cornerView = findViewById(R.id.nav_corner);
        rootView = findViewById(R.id.nav_icon_root);
        // Both colors are resolved once here, so setSelected never looks them up again.
        selectedColor = getResources().getColor(R.color.tab_select);
        unselectedColor = getResources().getColor(R.color.tab_unselect);
    }
}
