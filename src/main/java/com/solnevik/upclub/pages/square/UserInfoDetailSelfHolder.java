/*
 * Variant of the profile row for the viewer's own profile. It uses a layout that adds a
 * wechat_account text view and hides the like and Jubao controls once, when the holder is created.
 */
package com.solnevik.upclub.pages.square;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;

public class UserInfoDetailSelfHolder extends UserInfoDetailHolder {

    @BindView(R.id.wechat_account)
    TextView mWechatAccount;
    private JSONObject selfInfo;

    public UserInfoDetailSelfHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.holder_user_detail_info_self);
        ButterKnife.bind(this, itemView);

        // These run after the superclass constructor, so the views are already bound. The Jubao
        // control is not touched in bind, so it stays hidden.
        mInfoView.setLikeVisible(false);
        mInfoView.setJubaoVisible(false);

    }

    /**
     * Delegates to the parent bind. wechat_account is not filled here.
     */
    @Override
    public void bind(JSONObject info) {
        super.bind(info);
    }

}
