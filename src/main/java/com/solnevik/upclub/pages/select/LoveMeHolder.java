/*
 * Shows one user entry in a list row: avatar, VIP level, city and age. Tapping the row's content
 * area opens that user's detail screen. bind keeps the JSON item for the click handler. It also
 * writes missing "age" and "city" keys back into the same object, so a later bind of that object
 * reads the stored values instead of computing them again.
 */
package com.solnevik.upclub.pages.select;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseHolder;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.core.GlideApp;
import com.solnevik.upclub.pages.square.SquareDetailActivity;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.views.VipLogoView;

public class LoveMeHolder extends BaseHolder<JSONObject> {
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.vip_logo)
    VipLogoView mVipLogo;
    @BindView(R.id.position)
    TextView mPosition;
    @BindView(R.id.age)
    TextView mAge;

    public LoveMeHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.holder_love_me);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Set by bind and read by the click handler; while it is null a tap does nothing.
     */
    private JSONObject item;

    @OnClick(R.id.content)
    public void onViewClicked() {
        if (item != null) {
            int id = item.getIntValue("id");
            Intent intent = new Intent(context, SquareDetailActivity.class);
            // The detail screen gets the user id from the item's "id" key, with 0 when the key is
            // missing, plus a flag that turns its like option off.
            intent.putExtra("SearchUserId", id);
            intent.putExtra("showLike", false);
            context.startActivity(intent);
        }
    }

    @Override
    public void bind(JSONObject jsonObject) {
        // A null item returns before anything changes, so the row keeps the views and the item
        // from its previous bind.
        if (jsonObject == null) return;
        item = jsonObject;
        String headImg = jsonObject.getString("headImg");
        int region = jsonObject.getIntValue("region");
        int memberRank = jsonObject.getIntValue("memberRank");
        String birthDay = jsonObject.getString("birthDay");
        int age = 0;
        if (jsonObject.containsKey("age")) {
            age = jsonObject.getIntValue("age");
        } else {
            // Derived from "birthDay" only on the first bind and then stored in the item, so the
            // list's own JSON carries the computed age afterwards.
            age = User.getAge(birthDay);
            jsonObject.put("age", age);
        }

        String city = null;
        if (jsonObject.containsKey("city")) {
            city = jsonObject.getString("city");
        } else {
            // Same caching as age: the region number is turned into a display name once and kept
            // under "city".
            city = ConfigCenter.getInstance().getRegionName(region);
            jsonObject.put("city", city);
        }
        mVipLogo.setVipLevel(memberRank);
        mPosition.setText(city);
        // An age of 25 is shown as "25岁".
        mAge.setText(String.format("%d岁", age));
        GlideApp.with(context).asBitmap().load(headImg).placeholder(R.drawable.default_image).into(mImage);
    }
}
