/*
 * Hosts the main tabbed screen and ties it to the signed-in user and a customer-chat SDK. onCreate
 * builds a TabHelper over the bound container and nav bar. It then reacts to user updates from
 * UserCenter: a missing user is sent to LoginActivity, an extra tab is shown or hidden by
 * likeMeNumber, and the chat SDK is started in the background. It also checks the stored token
 * once at start, turns chat broadcasts into ChatUpdateEvent posts on EventBus, and switches tabs
 * on TabSelectEvent.
 */
package com.solnevik.upclub;

import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.m7.imkfsdk.ChatConstant;
import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.utils.FaceConversionUtil;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.utils.MoorUtils;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.event.ChatUpdateEvent;
import com.solnevik.upclub.event.TabSelectEvent;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.LoginActivity;
import com.solnevik.upclub.pages.TabHelper;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.ThreadManager;
import com.solnevik.upclub.utils.ToastMaster;
import com.solnevik.upclub.views.NavGroup;
import com.solnevik.upclub.views.widget.UIAlertView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private MsgReceiver msgReceiver;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private TabHelper tabHelper;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.nav_group)
    NavGroup mNavGroup;

    /**
     * Holds the time of the last back press that only showed the exit hint. Starting at 0 makes
     * the first press always show the hint.
     */
    private long lastBackPressedTime = 0;

    private void initImSdk() {
        User user = UserCenter.getInstance().getUser();
        if (user == null) {
            return;
        }
        // isKFSDK is set true only by oninitSuccess, so later user updates skip the work once init
        // has succeeded. A reported failure leaves it false, and the next update tries again.
        if (IMChatManager.isKFSDK) {
            return;
        }

        // The init work runs on a ThreadManager thread rather than the caller's. The captured
        // user's id becomes both string identifiers passed to init.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MoorUtils.init(getApplication());
                // 初始化sdk表情
                if (FaceConversionUtil.a().d == null
                        || FaceConversionUtil.a().d.size() == 0) {
                    FaceConversionUtil.a().a(MainActivity.this);
                }
                IMChatManager.getInstance()
                        .setOnInitListener(new InitListener() {

                            @Override
                            public void onInitFailed() {
                                IMChatManager.isKFSDK = false;
                                Log.d("MainActivity", "sdk初始化失败, 请填写正确的accessid");
                            }

                            @Override
                            public void oninitSuccess() {
                                IMChatManager.isKFSDK = true;
                            }
                        });
                IMChatManager.getInstance().init(
                        MainActivity.this,
                        KfStartHelper.a, "YOUR_ACCESS_ID",
                        String.valueOf(user.id),
                        String.valueOf(user.id));
            }
        });
    }

    /**
     * 注册消息广播接收者
     */
    private void registerMsgReceiver() {
        IntentFilter filter = new IntentFilter("com.m7.imkfsdk.msgreceiver");
        msgReceiver = new MsgReceiver();
        registerReceiver(msgReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Exit needs a second press within 2000 ms of the last hinted one. For example, with a
        // hint at 10000, a press at 11500 gives 1500 and exits, while a press at 12500 gives 2500,
        // shows the hint again and stores 12500. A gap of exactly 2000 also exits.
        if (currentTimeMillis - lastBackPressedTime > 2000) {
            lastBackPressedTime = currentTimeMillis;
            ToastMaster.showHint(this, "再按一次退出程序");

        } else {// 两次时间间隔小于2s退出程序
            // The chat SDK is released before the activity finishes; onDestroy releases the receiver.
            IMChatManager.getInstance().quitSDk();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideActivity.start(this);
        setContentView(R.layout.activity_main);

        ChatConstant.a();

        // Binding must come before the TabHelper is built, because its constructor receives
        // mNavGroup and mFragmentContainer, which stay null until ButterKnife fills them.
        ButterKnife.bind(this);

        ConfigCenter.getInstance().refresh();

        tabHelper = new TabHelper(this, mNavGroup, mFragmentContainer);

        UserCenter.getInstance().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                // No return follows the login launch, so a null user still removes the extra tab
                // and reaches initImSdk, which returns at once for null.
                if (user == null) {
                    LoginActivity.start(MainActivity.this);
                }
                // For example, likeMeNumber 3 adds the extra tab, while 0, a negative value or a
                // null user removes it.
                if (user != null && user.likeMeNumber > 0) {
                    tabHelper.addSelectTab();
                } else {
                    tabHelper.removeSelectTab();
                }
                initImSdk();
            }
        });
        checkLoginStatus();
        registerMsgReceiver();
    }

    /**
     * Runs only for a logged-in user and asks the server whether the saved token still holds. A
     * null data object changes nothing. If "needLogin" is true, an alert is shown whose button
     * opens LoginActivity; otherwise the "userInfo" object replaces the cached User in UserCenter.
     */
    private void checkLoginStatus() {
        if (!UserCenter.getInstance().isLoggedIn()) return;

        final User user = UserCenter.getInstance().getUser();
        Api.validToken(user.id, user.accessToken).observe(this, new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> jsonObjectHttpResp) {
                JSONObject data = Api.getDataObject(jsonObjectHttpResp);
                if (data != null) {
                    if (data.getBooleanValue("needLogin")) {
                        new UIAlertView(MainActivity.this).setup("", "登录过期，需要重新登录", false, new UIAlertView.UIAlertViewDelegate() {
                            @Override
                            public void onButtonClicked(UIAlertView alertView, int buttonIndex) {
                                LoginActivity.start(MainActivity.this);
                            }

                            @Override
                            public void onDismiss(UIAlertView alertView) {

                            }
                        }, "确定").show();
                    } else {
                        User u = data.getJSONObject("userInfo").toJavaObject(User.class);
                        UserCenter.getInstance().setUser(u);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerMsgReceiver in onCreate, so each activity instance releases the one
        // receiver it registered.
        unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabSelectEvent event) {
        // tabHelper is assigned in onCreate, and this check turns an event handled before then
        // into a no-op.
        if (tabHelper != null) {
            tabHelper.selectTabByCategory(event.tab);
        }
    }

    /**
     * Each broadcast with the chat SDK's message action becomes a new ChatUpdateEvent on the
     * default EventBus. The intent's contents are not read.
     */
    class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault()
                    .post(new ChatUpdateEvent());
        }

    }
}
