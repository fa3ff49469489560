/*
 * Renders one date post from a JSON object into a list row and opens the poster's detail screen on
 * tap. bindData fills the views and keeps the object in data; onViewClicked later sends that
 * object and its user id to SquareDetailActivity. Subclasses reuse this binding with other layouts
 * and override the click.
 */
package com.solnevik.upclub.pages.date;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.views.RoundImageView;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseHolder;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.core.GlideApp;
import com.solnevik.upclub.pages.square.SquareDetailActivity;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.views.NineTableView;
import com.solnevik.upclub.views.VipLogoView;

public class DateHolder extends BaseHolder<JSONObject> {
    @BindView(R.id.head_image)
    RoundImageView mHeadImage;
    @BindView(R.id.age)
    TextView mAge;
    @BindView(R.id.local)
    TextView mLocal;
    @BindView(R.id.hot)
    ImageView mHotLogo;
    @BindView(R.id.date_desc)
    TextView mDateDesc;
    @BindView(R.id.image_group)
    NineTableView mImageGroup;
    @BindView(R.id.vip_logo)
    VipLogoView mVipLogo;

    /**
     * Last bound item. It stays null until bindData receives a non-null object, and the click
     * handler and subclasses read it.
     */
    protected JSONObject data;

    public DateHolder(@NonNull ViewGroup parent) {
        this(parent, R.layout.holder_date);
    }

    public DateHolder(@NonNull ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(JSONObject data) {
        // A null item leaves the views showing whatever they held before.
        if (data == null)
            return;
        this.data = data;
        String headImg = data.getString("headImg");
        int zoneId = data.getIntValue("region");
        int vLevel = data.getIntValue("memberRank");
        String birthDay = data.getString("birthDay");
        String desc = data.getString("contents");
        JSONArray imageList = data.getJSONArray("images");
        boolean isHot = data.getBooleanValue("isHot");
        // Example: on the first bind, an item with only birthDay gets its age from User.getAge,
        // which is stored under age. A rebind of the same object then reads age directly, and city
        // is cached the same way.
        int age;
        if (data.containsKey("age")) {
            age = data.getIntValue("age");
        } else {
            age = User.getAge(birthDay);
            data.put("age", age);
        }
        String zoneText;
        if (data.containsKey("city")) {
            zoneText = data.getString("city");
        } else {
            zoneText = ConfigCenter.getInstance().getZoneTitle(zoneId);
            data.put("city", zoneText);
        }
        int defaultHeadImage;
        // The head image placeholder follows the logged-in user's gender. Gender 1 picks the man
        // drawable and any other value picks the women one; when logged out, the man drawable is
        // used.
        if (UserCenter.getInstance().isLoggedIn()) {
            User user = UserCenter.getInstance().getUser();
            defaultHeadImage = user.gender == 1 ? R.drawable.login_button_man_default : R.drawable.login_button_women_default;
        } else {
            defaultHeadImage = R.drawable.login_button_man_default;
        }
        GlideApp.with(context)
                .load(headImg)
                .placeholder(defaultHeadImage)
                .centerCrop()
                .into(mHeadImage);
        mAge.setText(age + "岁");
        mLocal.setText(zoneText);
        mHotLogo.setVisibility(isHot ? View.VISIBLE : View.GONE);
        mDateDesc.setText(desc);
        // A missing memberRank reads as 0 through getIntValue and hides the logo. Rank 7 uses the
        // format with the extra prefix, and every other nonzero rank uses the plain one.
        if (vLevel == 0) {
            mVipLogo.setVisibility(View.GONE);
        } else {
            if (vLevel == 7) {
                mVipLogo.setFormat("已%s会员");
            } else {
                mVipLogo.setFormat("%s会员");
            }
            mVipLogo.setVipLevel(vLevel);
        }
        // A missing or empty images array hides the grid instead of showing an empty one.
        if (imageList == null || imageList.isEmpty()) {
            mImageGroup.setVisibility(View.GONE);
        } else {
            mImageGroup.setVisibility(View.VISIBLE);
            mImageGroup.setImageList(imageList.toJavaList(String.class));
        }
    }


    @OnClick(R.id.root)
    public void onViewClicked(View view) {
        if (data == null)
            return;
        // The detail screen receives the poster id and the whole item as a JSON string, including
        // any age and city cached by bindData.
        int userId = data.getIntValue("userId");
        Intent intent = new Intent(context, SquareDetailActivity.class);
        intent.putExtra("SearchUserId", userId);
        intent.putExtra("date", data.toJSONString());
        context.startActivity(intent);
    }
}
