/*
 * Renders one user card from a JSON record: an avatar loaded with Glide over a default image, a
 * VIP badge from memberRank, a city title and an age text. Tapping the avatar opens
 * SquareDetailActivity for the record's id. Age and city are computed once and written back into
 * the record, so rebinding the same record reuses them.
 */
package com.solnevik.upclub.pages.square;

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
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.views.VipLogoView;

public class SquareItemHolder extends BaseHolder<JSONObject> {
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.vip_logo)
    VipLogoView mVipLogo;
    @BindView(R.id.position)
    TextView mPosition;
    @BindView(R.id.age)
    TextView mAge;

    /**
     * Last record bound; null until the first bind with data.
     */
    private JSONObject item;

    public SquareItemHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.holder_square_item);
        ButterKnife.bind(this, itemView);

    }

    @OnClick(R.id.image)
    public void onViewClicked() {
        if (item != null) {
            // A missing "id" reads as 0, and SquareDetailActivity loads no user info for 0.
            int id = item.getIntValue("id");
            Intent intent = new Intent(context, SquareDetailActivity.class);
            intent.putExtra("SearchUserId", id);

            context.startActivity(intent);
        }
    }

    @Override
    public void bind(JSONObject data) {
        // A null record leaves the previous item and views as they were.
        if (data == null) {
            return;
        }
        item = data;
        String imgUrl = data.getString("headImg");
        int zone = data.getIntValue("region");
        int memberRank = data.getIntValue("memberRank");
        String birthDay = data.getString("birthDay");

        int age;
        // An "age" key, whether from the server or from an earlier bind, takes priority over
        // computing the age from birthDay.
        if (data.containsKey("age")) {
            age = data.getIntValue("age");
        } else {
            age = User.getAge(birthDay);
            data.put("age", age);
        }

        String zoneTitle;
        if (data.containsKey("city")) {
            zoneTitle = data.getString("city");
        } else {
            // The numeric region is turned into a title only when "city" is absent.
            zoneTitle = ConfigCenter.getInstance().getZoneTitle(zone);

            data.put("city", zoneTitle);
        }


        mVipLogo.setVipLevel(memberRank);
        mPosition.setText(zoneTitle);
        // An age of 25, for example, shows as "25岁".
        mAge.setText(String.format("%d岁", age));
        GlideApp.with(context).asBitmap()
                .load(imgUrl)
                .placeholder(R.drawable.default_image)
                .into(mImage);
    }
}
