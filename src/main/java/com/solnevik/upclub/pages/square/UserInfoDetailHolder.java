/*
 * Renders the profile row of a user: it shows the introduction and requirement text and passes the
 * whole object to UserInfoView. The like control appears only when the data sets "showLike" and a
 * logged-in user is viewing someone else's profile.
 */
package com.solnevik.upclub.pages.square;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseHolder;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.views.UserInfoView;

public class UserInfoDetailHolder extends BaseHolder<JSONObject> {

    @BindView(R.id.info_view)
    UserInfoView mInfoView;

    @BindView(R.id.self_introduce)
    TextView mSelfIntroduce;

    @BindView(R.id.requirement)
    TextView mRequirement;

    private JSONObject info;

    public UserInfoDetailHolder(@NonNull ViewGroup parent) {
        this(parent, R.layout.holder_user_detail_info);
    }

    /**
     * Lets a subclass supply its own layout. ButterKnife.bind fills the three annotated fields, so
     * any layout passed here must contain info_view, self_introduce and requirement.
     */
    public UserInfoDetailHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(JSONObject info) {
        // A null item returns early, so the views keep whatever the holder showed before.
        if (info == null) return;
        this.info = info;
        String selfIntroduce = info.getString("introduction");
        String requirement = info.getString("requirement");
        mSelfIntroduce.setText(selfIntroduce);
        mRequirement.setText(requirement);
        int userId = info.getIntValue("id");

        // Example: showLike is true, the viewer is logged in as id 5 and the profile id is 7, so
        // the like control is visible. With the same id, when logged out, or when showLike is
        // false, it is hidden.
        if (info.getBooleanValue("showLike")) {
            if (UserCenter.getInstance().isLoggedIn() && UserCenter.getInstance().getUser().id != userId) {
                mInfoView.setLikeVisible(true);
            } else {
                mInfoView.setLikeVisible(false);
            }
        } else {
            mInfoView.setLikeVisible(false);
        }
        mInfoView.bindUserInfo(info);
    }

}
