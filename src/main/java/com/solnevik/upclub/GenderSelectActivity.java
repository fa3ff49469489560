/*
 * Lets the signed-in user pick one of two genders and save it to the server. Tapping an icon calls
 * selectGender, which records 1 or 2 in selectedGender and shows the matching check mark. Tapping
 * the start button calls submitGender, which sends that value through Api and, on success, updates
 * the cached User and closes both this screen and LoginActivity. selectedGender is the only state
 * shared between the click handlers and the request.
 */
package com.solnevik.upclub;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.core.AppManager;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.LoginActivity;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.ToastMaster;
import com.solnevik.upclub.views.StatusBarFrameLayout;

public class GenderSelectActivity extends BaseActivity {
    /**
     * 0 means nothing is chosen yet; selectGender sets 1 for the man icon and 2 for the woman
     * icon, and submitGender refuses to send 0.
     */
    private int selectedGender = 0;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.status_bar)
    StatusBarFrameLayout mStatusBar;
    @BindView(R.id.icon_man)
    ImageView mIconMan;
    @BindView(R.id.word_man)
    TextView mWordMan;
    @BindView(R.id.icon_woman)
    ImageView mIconWoman;
    @BindView(R.id.select_man)
    ImageView mSelectMan;
    @BindView(R.id.select_woman)
    ImageView mSelectWoman;
    @BindView(R.id.word_woman)
    TextView mWordWoman;
    @BindView(R.id.start_use)
    TextView mStartUse;

    /**
     * Success needs both a status of 200 from Api.getStatus and a true boolean under "data" in the
     * body. Anything else shows the server's message, or a fixed fallback text when that message
     * is empty.
     */
    private void submitGender() {
        if (selectedGender == 0) {
            ToastMaster.show(this, "请选择性别");
            return;
        }
        User user = UserCenter.getInstance().getUser();
        // With no cached user there is no id to send, so the tap is ignored without any toast.
        if (user == null) return;

        Api.updateGender(user.id, selectedGender).observe(this, new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> jsonObjectHttpResp) {
                if (Api.getStatus(jsonObjectHttpResp) == 200 && jsonObjectHttpResp.data.getBooleanValue("data")) {
                    // The local copy changes only after the server confirms, so a failed request
                    // leaves the cached gender as it was.
                    user.gender = selectedGender;
                    UserCenter.getInstance().setUser(user);
                    finish();
                    AppManager.getInstance().finishActivity(LoginActivity.class);
                } else {
                    String msg = Api.getMessage(jsonObjectHttpResp);
                    if (TextUtils.isEmpty(msg)) {
                        msg = "网络请求失败";
                    }
                    ToastMaster.show(GenderSelectActivity.this, msg);
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_select);
        ButterKnife.bind(this);

        mTitle.setText("选择性别");


    }

    @OnClick({R.id.back, R.id.icon_man, R.id.icon_woman, R.id.start_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.icon_man:
                selectGender(1);
                break;
            case R.id.icon_woman:
                selectGender(2);
                break;
            case R.id.start_use:
                submitGender();
                break;
        }
    }

    private void selectGender(int gender) {
        mStartUse.setAlpha(1.0f);
        selectedGender = gender;
        if (gender == 1) {
            mSelectMan.setVisibility(View.VISIBLE);
            mSelectWoman.setVisibility(View.INVISIBLE);
        } else {
            mSelectMan.setVisibility(View.INVISIBLE);
            mSelectWoman.setVisibility(View.VISIBLE);
        }
    }
}
