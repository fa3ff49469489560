/*
 * Shows a verification screen whose text and buttons depend on the user's gender. Gender 2 gets a
 * customer-service WeChat ID that can be copied. Every other gender, and any logged-out user
 * (treated as gender 1), gets a profile-verification message and a button that opens
 * customer-service chat. onCreate chooses the branch and stores the WeChat ID. The click handler
 * reads that ID back and uses the confirm button's label to decide whether to open chat before
 * closing.
 */
package com.solnevik.upclub.pages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.m7.imkfsdk.KfStartHelper;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.Utils;
import com.solnevik.upclub.views.StatusBarFrameLayout;

public class WechatActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.status_bar)
    StatusBarFrameLayout statusBar;
    @BindView(R.id.wechat_count)
    TextView wechatCount;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.word1)
    TextView mWord1;
    @BindView(R.id.word2)
    TextView mWord2;
    @BindView(R.id.wechat_group)
    FrameLayout wechatGroup;

    private String wechatId;

    /**
     * Passes the user id as both string arguments to the helper, then records the current time as
     * the chat time. Returns before doing either when no user is set.
     */
    private void openCustomerService() {
        User user = UserCenter.getInstance().getUser();
        if (user == null) return;
        new KfStartHelper(this).a(String.valueOf(user.id), String.valueOf(user.id));
        AppSetting.setChatTime(System.currentTimeMillis());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat);
        ButterKnife.bind(this);

        // Logged-out users fall into the gender 1 branch below.
        int gender = UserCenter.getInstance().isLoggedIn() ? UserCenter.getInstance().getUser().gender : 1;

        if (gender == 2) {
            title.setText("微信认证");
            wechatId = AppSetting.getServiceWechatWomen();
            wechatCount.setText(String.format("客服微信号:%s", wechatId));
            wechatGroup.setVisibility(View.VISIBLE);
            mWord1.setText("微信认证后即可审核通过");
            mWord2.setText(getText(R.string.wechat_desc));
            confirm.setText("完成");
        } else {
            // wechatId is left null in this branch.
            mWord2.setText(getText(R.string.wechat_desc1));
            mWord1.setText("资料认证后即可审核通过");
            wechatGroup.setVisibility(View.GONE);
            title.setText("资料认证");
            confirm.setText("联系客服");
        }
    }


    @OnClick({R.id.back, R.id.confirm, R.id.copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // The label set in onCreate serves as the mode flag. Only the gender 2 branch sets
                // "完成", so only the other branch opens customer service before the screen closes.
                if (!"完成".equalsIgnoreCase(confirm.getText().toString())) {
                    openCustomerService();
                }
                finish();
                break;
            case R.id.copy:
                // Copies the ID stored in onCreate, then switches to WeChat so the user can paste
                // it.
                Utils.copyToClipboard(this, wechatId);
                Utils.launchWeChat(this);
                break;
        }
    }
}
