/*
 * Shows the user's tab: a profile card or a prompt to add info, membership expiry, an auto-playing
 * ad banner, and the latest customer-service chat line with a new-message marker. User data
 * arrives through an observed user store and refreshes the card on every change. Banner data
 * arrives from an ad request, and the chat line is read from the chat SDK on a worker thread and
 * applied on the main thread. Views are bound in onCreateView and set up and loaded in
 * onViewCreated. They are unbound in onDestroyView, which is why the posted chat update checks for
 * a null view. The stored chat time marks what counts as read: messages newer than it show the
 * marker.
 */
package com.solnevik.upclub.pages;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.m7.imkfsdk.ChatConstant;
import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.chat.ChatActivityFinishEvent;
import com.m7.imkfsdk.utils.FaceConversionUtil;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.FromToMessage;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.BaseFragment;
import com.solnevik.upclub.core.GlideApp;
import com.solnevik.upclub.core.web.WebBuilder;
import com.solnevik.upclub.event.ChatUpdateEvent;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.service.EditMyInfoActivity;
import com.solnevik.upclub.user.MyDetailInfoActivity;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.ThreadManager;
import com.solnevik.upclub.utils.UiUtil;
import com.solnevik.upclub.views.CusScrollView;
import com.solnevik.upclub.views.StatusBarFrameLayout;
import com.solnevik.upclub.views.UserInfoView;
import com.solnevik.upclub.views.banner.CustomBanner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerServiceFragment extends BaseFragment {

    private static final String TAG = "CustomerServiceFragment";
    @BindView(R.id.service_head)
    ImageView mServiceHead;
    @BindView(R.id.status_bar)
    StatusBarFrameLayout mStatusBar;
    @BindView(R.id.base_info_view)
    UserInfoView mBaseInfoView;
    @BindView(R.id.last_massage)
    TextView mLastText;
    @BindView(R.id.limit_time)
    TextView mLimitTime;
    @BindView(R.id.has_new_info)
    TextView mHasNewInfo;
    @BindView(R.id.banner)
    CustomBanner<JSONObject> mBannerView;
    @BindView(R.id.vip_item)
    LinearLayout mVipItem;
    @BindView(R.id.scroll_view)
    CusScrollView mScrollView;
    @BindView(R.id.protocol)
    TextView mProtocol;
    @BindView(R.id.login_out)
    TextView mLoginOut;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.no_info_group)
    LinearLayout mNoInfoGroup;

    /**
     * Set in onCreateView and released in onDestroyView; after release the bound view fields are
     * null.
     */
    Unbinder unbinder;
    private CustomBanner.ViewCreator<JSONObject> viewCreator;
    /**
     * 250dp in pixels: the scroll distance at which the status bar background becomes fully
     * opaque.
     */
    private int scrollThreshold;//滚动阈值


    private void initBanner() {
        // Pages advance every 3000 ms.
        mBannerView.startAutoPlay(3000L);
        mBannerView.setCircleOne(false);
        mBannerView.setIndicatorRes(R.drawable.banner_indicator_select,
                R.drawable.banner_indicator_unselect);

        viewCreator = new CustomBanner.ViewCreator<JSONObject>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            public void updateView(Context context, View view, int position, JSONObject data) {
                // A null item loads an empty URL, so Glide shows the placeholder.
                String url = data != null ? data.getString("images") : "";
                GlideApp.with(context).asBitmap().load(url).placeholder(R.drawable.default_image).into(
                        (ImageView) view);
            }
        };
        mBannerView.setOnPageClickListener(new CustomBanner.OnPageClickListener<JSONObject>() {
            @Override
            public void onPageClick(int position, JSONObject item) {
                // Only items with a non-empty "url" open a web page; other taps are ignored.
                if (item != null) {
                    String url = item.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        WebBuilder.create().setFixTitle(true).setUrl(url).start(getContext());
                    }
                }
            }
        });
        // The creator is in place before loadBanners supplies data, since onViewCreated runs
        // initBanner first.
        mBannerView.setViewCreator(viewCreator);
    }

    private void initViews() {
        mServiceHead.setImageResource(ChatConstant.a);
        mBaseInfoView.setLikeVisible(false);
        mBaseInfoView.setJubaoVisible(false);
        mBaseInfoView.setMoreVisible(true);

        //监听用户的变化
        UserCenter.getInstance().observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                updateUserInfo(user);
            }
        });

        scrollThreshold = UiUtil.dp2px(getContext(), 250);
        mScrollView.setListener(new CusScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Opacity grows linearly with scroll. For example, with a threshold of 750 px, t =
                // 375 gives 0.5 × 255 = 127.5, cast to 127, and t at or above 750 stays 255.
                int alpha = 255;
                if (t < scrollThreshold) {
                    alpha = (int) (t * 1f / scrollThreshold * 255f);
                }
                mStatusBar.setBackgroundColor(Color.argb(alpha, 35, 35, 35));
            }
        });
        mVersion.setText("版本号：V1.0.3");
    }

    private void updateUserInfo(User user) {
        // A null user, as set on logout, leaves every view as it was.
        if (user == null){
            return;
        }
        //更新基本信息
        if (user.region == 0 || user.state == 0 || user.state == 1){
            // A region of 0, or a state of 0 or 1, shows the add-info prompt instead of the card.
            mNoInfoGroup.setVisibility(View.VISIBLE);
            mBaseInfoView.setVisibility(View.GONE);
        }else {
            mNoInfoGroup.setVisibility(View.GONE);
            mBaseInfoView.setVisibility(View.VISIBLE);
            // Serializing and reparsing turns the User into the JSONObject that bindUserInfo
            // takes.
            mBaseInfoView.bindUserInfo(JSON.parseObject(JSON.toJSONString(user)));
            // Replaced on every update, so only one listener is active.
            mBaseInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MyDetailInfoActivity.class);
                    startActivity(intent);
                }
            });
        }
        //更新vip信息
        if (user.memberRank > 0  && !TextUtils.isEmpty(user.memberTimeLimit)){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                final Date date = dateFormat.parse(user.memberTimeLimit);
                long time = date.getTime();
                // Long division truncates before rounding, so partial days are dropped. For
                // example, 36 hours left gives 1 day, and a date 36 hours past gives -1.
                int days = Math.round((time - System.currentTimeMillis()) / (24 * 3600 * 1000L));
                mLimitTime.setText(String.format("%d天后过期", days));
            } catch (ParseException e) {
                // On a parse failure the expiry text keeps its previous value.
                e.printStackTrace();
            }
        }else {
            mLimitTime.setText("享受更多特权");
        }
    }

    private void loadBanners() {
        // The banner becomes visible only when the ad request returns a non-empty array; otherwise
        // it keeps its layout visibility.
        Api.getAds(1).observe(getViewLifecycleOwner(), new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> resp) {
                JSONArray array = Api.getDataArray(resp);
                if (array != null && !array.isEmpty()) {
                    mBannerView.setVisibility(View.VISIBLE);
                    mBannerView.setData(array.toJavaList(JSONObject.class));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_service;
    }

    @OnClick({R.id.service_group, R.id.add_my_info, R.id.vip_item, R.id.protocol, R.id.login_out})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.add_my_info:
                //添加个人信息(引导注册信息)
                Intent intent = new Intent(getContext(), EditMyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.service_group:
                openCustomerService();
                break;
            case R.id.vip_item:
                //跳转到vip详情
                intent = new Intent(getContext(), VipPageActivity.class);
                startActivity(intent);
                break;
            case R.id.protocol: //点击协议
                WebBuilder.create().setTitle("用户协议").setUrl("https://app.example/html/UPCLUB.html").start(getContext());
                break;
            case R.id.login_out: { // 点击退出登录
                // The user is read before it is cleared, because the token request below needs its
                // id and token.
                final User user = UserCenter.getInstance().getUser();
                //清理用户信息
                UserCenter.getInstance().setUser(null);
                //退出聊天SDK
                IMChatManager.getInstance().quitSDk();
                //通知后台退出登录
                Api.disableToken(user.id, user.accessToken).addObserver(new Observer<HttpResp<JSONObject>>() {
                    @Override
                    public void onChanged(@Nullable HttpResp<JSONObject> jsonObjectHttpResp) {

                    }
                });
                break;
            }

        }
    }

    private void openCustomerService() {
        User user = UserCenter.getInstance().getUser();
        // Without a logged-in user nothing happens and the marker stays as it is.
        if (user == null) {
            return;
        }
        if (getContext() instanceof Activity) {
            new KfStartHelper((Activity) getContext()).a(String.valueOf(user.id), String.valueOf(user.id));
            // Storing now as the last read time means only messages after this moment count as
            // new, so the marker is hidden right away.
            AppSetting.setChatTime(System.currentTimeMillis());
            mHasNewInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base fragment supplies the view; binding here makes the fields ready for
        // onViewCreated.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the main-thread chat update checks before
        // touching views.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initBanner must run before loadBanners so the view creator exists when data arrives.
        initViews();
        initBanner();
        loadBanners();
        refreshLastMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatUpdateEvent event) {
        if (event != null) {
            refreshLastMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatActivityFinishEvent event) {
        if (event != null) {
            // 上次阅读时间记为两秒之后
            AppSetting.setChatTime(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(2));
            // With the read time pushed ahead, messages stamped within those two seconds also
            // count as read.
            refreshLastMessage();
        }
    }

    private void refreshLastMessage() {
        // When the chat SDK flag is off, no query is made and the chat line keeps its layout text.
        if (!IMChatManager.isKFSDK) {
            return;
        }

        // The SDK is queried on a worker thread, and the views are updated back on the main
        // looper. A null or empty result, or a view destroyed meanwhile, leaves both unchanged.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<FromToMessage> messages = IMChatManager.getInstance().getMessages(1);
                if (messages != null && !messages.isEmpty()) {
                    FromToMessage message = null;
                    // Default text used when no text, voice or image message is found.
                    String content = "联系客服，获取心仪对象微信号";
                    boolean hasNewMessage = false;
                    long chatTime = AppSetting.getChatTime();
                    // Takes the first non-null message of a supported type and stops; the marker
                    // depends only on that message's timestamp being later than the stored read
                    // time.
                    for (int i = 0; i < messages.size(); i++) {
                        message = messages.get(i);
                        if (message != null) {
                            // 不是文本消息或图片消息或语音消息
                            if (!(message.msgType.equals("text") ||
                                    message.msgType.equals("voice") ||
                                    message.msgType.equals("image"))) {
                                continue;
                            }
                            if (message.msgType.equals("text")) {// 文本消息
                                content = message.message;
                            } else if (message.msgType.equals("voice")) {// 语音消息
                                content = "[语音消息]";
                            } else if (message.msgType.equals("image")) { // 图片消息
                                content = "[ 图片消息 ]";
                            }
                            hasNewMessage = message.when > chatTime;
                            break;
                        }
                    }
                    // Final copies let the main-thread runnable capture the loop's results.
                    final String finalContent = content;
                    final boolean finalHasNewMessage = hasNewMessage;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mLastText == null) {
                                return;
                            }
                            SpannableString text = FaceConversionUtil.a().a(getContext(), "" +
                                    finalContent, mLastText);
                            mLastText.setText(text);
                            mHasNewInfo.setVisibility(finalHasNewMessage
                                    ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            }
        });
    }

}
