/*
 * Signs a user in either by phone number plus SMS code or through WeChat authorization. Text
 * watchers keep phoneValid and smsValid current, and updateButtonAlpha dims the login and get-code
 * buttons to reflect them and the SMS countdown. The buttons stay clickable, so login and
 * onGetSmsClicked recheck the flags. Both login paths show a Loding dialog, call the server, and
 * hand the reply to handleLoginResponse, which stores the user, routes on to gender selection or a
 * tab event, and finishes the screen. A Handler drives the resend countdown and is cleared in
 * onDestroy.
 */
package com.solnevik.upclub.pages;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.GenderSelectActivity;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppManager;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.core.Loding;
import com.solnevik.upclub.core.web.WebBuilder;
import com.solnevik.upclub.event.TabSelectEvent;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.CheckUtil;
import com.solnevik.upclub.utils.TextWatcherAdapter;
import com.solnevik.upclub.utils.ToastMaster;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";

    private boolean phoneValid;
    private boolean smsValid;
    /**
     * Cleared when a code is requested, and set again only when the countdown reaches -1.
     */
    private boolean canRequestSms = true; //默认可以点击获取验证码
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.sms)
    EditText mSms;
    @BindView(R.id.get_sms)
    TextView mGetSms;
    @BindView(R.id.login)
    TextView mLogin;
    /**
     * Seconds left before another code may be requested; reset to 59 on each request.
     */
    private int countdown = 59;
    @BindView(R.id.logo)
    ImageView mLogo;
    @BindView(R.id.login_wechat)
    ImageView mLoginWechat;
    /**
     * Reposts itself every 1000 ms until countdown reaches -1 or the screen is destroyed.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 59 and posted at once, the task shows 59 down to 0, one per second,
            // and the run about 60 seconds later sees -1 and re-enables the button, 61 runs in
            // all.
            if (countdown == -1) {
                mGetSms.setText("重新获取");
                canRequestSms = true;
                updateButtonAlpha();
                return;
            }
            mGetSms.setText(String.format("%d秒", countdown));
            countdown--;
            handler.postDelayed(countdownTask, 1000);
        }
    };

    /**
     * Alpha only signals state: login is full strength when both inputs are valid, get-code when
     * the phone is valid and no countdown is running; otherwise they drop to 0.7 and 0.6.
     */
    private void updateButtonAlpha() {
        if (phoneValid && smsValid) {
            mLogin.setAlpha(1f);
        } else {
            mLogin.setAlpha(0.7f);
        }

        if (phoneValid && canRequestSms) {
            mGetSms.setAlpha(1f);
        } else {
            mGetSms.setAlpha(0.6f);
        }
    }


    /**
     * Created while the activity is built on the main thread, so the countdown runs there and may
     * update views.
     */
    Handler handler = new Handler();
    /**
     * Created fresh by each login attempt and read by handleLoginResponse to show the outcome.
     */
    private Loding loadingDialog;

    private void addTextWatchers() {
        mPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Input is trimmed before checking; the flag and alphas change only when validity
                // actually flips.
                boolean valid = CheckUtil.isPhoneNumber(s.toString().trim(), false);
                if (valid != phoneValid) {
                    phoneValid = valid;
                    updateButtonAlpha();
                }
            }
        });


        mSms.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean valid = CheckUtil.isSmsCode(s.toString().trim(), false);
                if (valid != smsValid) {
                    smsValid = valid;
                    updateButtonAlpha();
                }
            }
        });
    }


    private void login() {
        // Checked again because the login button is only dimmed, never disabled.
        if (!phoneValid) {
            ToastMaster.showTip(this, "请输入正确的电话号码");
            return;
        }
        if (!smsValid) {
            ToastMaster.showTip(this, "请输入6位短信验证码");
            return;
        }
        String phone = mPhone.getText().toString().trim();
        String sms = mSms.getText().toString().trim();
        loadingDialog = new Loding(this).setMessage("正在登录");
        loadingDialog.show();
        Api.phoneLogin(phone, sms)
                .observe(this, new Observer<HttpResp<JSONObject>>() {
                    @Override
                    public void onChanged(@Nullable HttpResp<JSONObject> httpResp) {
                        handleLoginResponse(httpResp);
                    }
                });
    }

    private void loginWechat() {
        // Checks the installed packages first, so a missing app gives a tip instead of starting
        // authorization.
        if (!isWechatInstalled(this)) {
            ToastMaster.showTip(this, "请安装微信后再次进行登录");
            return;
        }
        // Only onComplete acts; start, error and cancel are ignored, so a failed or cancelled
        // authorization leaves the screen unchanged.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                onWechatAuthComplete(map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        addTextWatchers();
    }


    private void sendSms() {
        Api.sendSms(mPhone.getText().toString().trim(), 0)
                .observe(this, new Observer<HttpResp<JSONObject>>() {
                    @Override
                    public void onChanged(@Nullable HttpResp<JSONObject> httpResp) {
                        int code = Api.getStatus(httpResp);
                        // Success needs a 200 status and a true boolean under the data key;
                        // anything else shows the server message, or a default text when that is
                        // empty.
                        if (code == 200 && httpResp.data.getBooleanValue("data")) {
                            ToastMaster.showToast(LoginActivity.this, "短信发送成功,请注意查收");
                        } else {
                            String msg = Api.getMessage(httpResp);
                            if (TextUtils.isEmpty(msg)) {
                                ToastMaster.showToast(LoginActivity.this, "短信发送失败,请稍后再试");
                            } else {
                                ToastMaster.showToast(LoginActivity.this, msg);
                            }
                        }
                    }
                });
    }

    private void onGetSmsClicked() {
        if (!phoneValid) {
            ToastMaster.showTip(this, "请输入正确的11位电话号码");
            return;
        }
        // Taps during a running countdown are ignored.
        if (!canRequestSms) {
            return;
        }
        // The button is locked and the countdown started before the request, so it stays locked
        // for the full period even if sending fails.
        canRequestSms = false;
        updateButtonAlpha();
        countdown = 59;
        handler.post(countdownTask);
        sendSms();
    }

    @Override
    protected void onDestroy() {
        // Pending countdown posts are removed before super, so the task cannot run against a
        // destroyed screen.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.get_sms, R.id.login, R.id.login_wechat, R.id.protocol_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_sms:
                onGetSmsClicked();
                break;
            case R.id.login:
                login();
                break;
            case R.id.login_wechat://微信登录
                loginWechat();
                break;
            case R.id.protocol_text://用户协议
                WebBuilder.create()
                        .setTitle("用户协议")
                        .setUrl("https://app.example/html/agreement.html")
                        .start(this);
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint; the initial 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0L;

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // A second press within 2000 ms exits the app: presses at 10000 and 11500 ms exit, while
        // presses at 10000 and 12500 ms only show the hint again.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            lastBackPressTime = currentTimeMillis;
            ToastMaster.showToast(this,
                    "再按一次退出程序");
        } else {
            AppManager.getInstance().exitApp();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 微信登录返回
     */
    private void onWechatAuthComplete(Map<String, String> map) {
        // The openid from the authorization map is the only value sent to the server; when it is
        // empty, no request is made.
        String openId = map.get("openid");
        if (TextUtils.isEmpty(openId)) {
            ToastMaster.showTip(LoginActivity.this, "无法获取三方数据");
            return;
        }
        loadingDialog = new Loding(LoginActivity.this);
        loadingDialog.setMessage("正在登录");
        loadingDialog.show();
        Api.wxLogin(openId).observe(LoginActivity.this, new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> httpResp) {
                handleLoginResponse(httpResp);
            }
        });

    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWechatInstalled(Context context) {
        // Flag 0 requests basic package info; the list is scanned in order for an exact package
        // name match.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


  /*
  * 登录结果处理
  * */

    private void handleLoginResponse(@Nullable HttpResp<JSONObject> httpResp) {
        // A reply counts as a login only when its data object converts to a User with a non-zero
        // id.
        JSONObject data = Api.getDataObject(httpResp);
        User user = null;
        if (data != null) {
            user = JSON.toJavaObject(data, User.class);
        }
        if (user == null || user.id == 0) {
            //登录失败
            if (loadingDialog != null) {
                String msg = "网络请求失败";
                if (httpResp != null && httpResp.success && httpResp.data != null) {
                    String serverMsg = httpResp.data.getString("msg");
                    if (!TextUtils.isEmpty(serverMsg)) {
                        msg = serverMsg;
                    }
                }
                loadingDialog.setMessage(msg);
                // The dialog closes after one second and the screen stays open for another try.
                loadingDialog.dismissDelayed(1000L);
            }
            return;
        }
       //登录成功
        UserCenter.getInstance().setUser(user);
        //是否选择过性别
        if (user.gender == 0) {
            // A gender of 0 sends the user to gender selection; any other value posts a
            // TabSelectEvent for the square tab.
            Intent intent = new Intent(this, GenderSelectActivity.class);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new TabSelectEvent("square"));

        }
        if (loadingDialog != null) {
            loadingDialog.setMessage("登录成功");
            // Whichever route was taken, the activity finishes 500 ms after the success message is
            // shown.
            loadingDialog.dismissDelayedThen(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500L);
        }

    }

}
