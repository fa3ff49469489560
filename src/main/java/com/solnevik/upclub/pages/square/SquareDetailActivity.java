/*
 * Shows one user's detail page as a vertical list driven by UserDetailAdapter. The list is filled
 * by a user-info request for the id in the launching intent and, when the intent carries a "date"
 * JSON string, by an extra date-detail row. Scrolling fades a dark status bar in over the first
 * 250dp. The contact button either opens the VIP page or shows a dialog with a service WeChat id,
 * depending on the current user's member rank. onCreate must build the adapter before the request
 * or the date row uses it.
 */
package com.solnevik.upclub.pages.square;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.VipPageActivity;
import com.solnevik.upclub.pages.dialog.InfoDialogNew;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.UiUtil;
import com.solnevik.upclub.utils.Utils;
import com.solnevik.upclub.views.StatusBarFrameLayout;

public class SquareDetailActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.status_bar)
    StatusBarFrameLayout mStatusBar;

    private UserDetailAdapter userDetailAdapter;
    /**
     * Scroll distance in pixels (250dp) over which the status bar goes from clear to opaque.
     */
    private int maxScrollHeight;
    /**
     * Stays 0 when the intent has no "SearchUserId", and then no user info is requested.
     */
    private int userId;

    private JSONObject initialData;
    private int selfUserId;

    /**
     * Copied into the user-info data as "showLike" for the adapter to read.
     */
    private boolean showLike = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_detail);
        ButterKnife.bind(this);

        maxScrollHeight = UiUtil.dp2px(this, 250);

        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getIntExtra("SearchUserId", 0);
            showLike = intent.getBooleanExtra("showLike", true);
        }
        String dateStr = intent.getStringExtra("date");
        if (!TextUtils.isEmpty(dateStr)) {
            initialData = JSON.parseObject(dateStr);
        }

        User currentUser = UserCenter.getInstance().getUser();
        // Requires UserCenter to hold a user here; its id is sent with the info request.
        selfUserId = currentUser.id;
        // Must run before loadUserDetail and addDateItem, which both use userDetailAdapter.
        setupRecycler();

        if (userId != 0) {
            loadUserDetail();
        }

        if (initialData != null) {
            // Wraps the parsed date in the same {type, data} shape the adapter takes for user
            // info.
            JSONObject data = new JSONObject();
            data.put("type", UserDetailAdapter.TYPE_OTHER_DATE_DETAIL);
            data.put("data", initialData);

            userDetailAdapter.addDateItem(data);
        }
    }

    /**
     * Alpha is 0 at rest and grows linearly as the first item's top moves above the list: with
     * maxScrollHeight of 500px, a top of -250 gives 0.5, which becomes color alpha (int)(0.5 *
     * 255) = 127. Once item 0 is no longer first visible, alpha is 1; every value is clamped to
     * 0..1.
     */
    private void updateStatusBarAlpha() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        double alpha = 0f;

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (firstItemPosition == 0) {
            RecyclerView.ViewHolder holder = mRecycler.findViewHolderForAdapterPosition(firstItemPosition);
            // A null holder for position 0 counts as unscrolled.
            if (holder == null) {
                alpha = 0;
            } else {
                View view = holder.itemView;
                int top = view.getTop();
                alpha = 1.0f * Math.abs(top) / maxScrollHeight;
            }
        } else {
            alpha = 1;
        }

        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        // Skips repeat setBackgroundColor calls. Because lastAlpha starts at 0, a call at rest
        // changes nothing and the layout's own background stays.
        if (lastAlpha == alpha) {
            return;
        }
        lastAlpha = alpha;

        int color = Color.argb((int) (alpha * 255), 35, 35, 35);
        mStatusBar.setBackgroundColor(color);
    }

    /**
     * Last alpha applied, compared exactly with each new value.
     */
    private double lastAlpha;


    private void setupRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        userDetailAdapter = new UserDetailAdapter();
        mRecycler.setAdapter(userDetailAdapter);

        // Each scroll event recomputes alpha, so the fade follows the scroll position.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 更新 statusbar 透明度

                updateStatusBarAlpha();
            }
        });
    }


    private void loadUserDetail() {
        // Observed with this activity as lifecycle owner, so results stop arriving once it is
        // destroyed.
        Api.getUserInfo(userId, selfUserId).observe(this, new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> result) {
                // A null data object leaves the list as it was.
                JSONObject data = Api.getDataObject(result);

                if (data != null) {
                    // showLike is written into the server object itself before it is wrapped.
                    data.put("showLike", showLike);

                    JSONObject userData = new JSONObject();
                    userData.put("data", data);
                    userData.put("type", UserDetailAdapter.TYPE_USER_INFO);

                    userDetailAdapter.setUserInfo(userData);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.btn_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_contact:

                // 联系方式
                User user = UserCenter.getInstance().getUser();
                if (user == null) {
                    return;
                }

                // A negative rank always goes to the VIP page; rank 0 goes there only when
                // AppSetting.getJumpType() is 0. A positive rank, or rank 0 with a non-zero jump
                // type, gets the contact dialog.
                if (user.memberRank <= 0 && !(user.memberRank == 0 && AppSetting.getJumpType() != 0)) {
                    // vip 开通页面
                    Intent intent = new Intent(SquareDetailActivity.this, VipPageActivity.class);
                    startActivity(intent);
                } else {


                    String contact;
                    // Gender 2 gets the separate women's service id; every other value gets the
                    // default one.
                    if (user.gender == 2) {
                        contact = AppSetting.getServiceWechatWomen();
                    } else {
                        contact = AppSetting.getServiceWechat();
                    }
                    new InfoDialogNew(SquareDetailActivity.this)
                            .setContent(String.format("客服微信号\n%s", contact), "复制并添加")
                            .setOnBtnClickListener(new InfoDialogNew.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    // Copies the id first, then opens WeChat, so the id is on the
                                    // clipboard when WeChat opens.
                                    Utils.copyToClipboard(SquareDetailActivity.this, contact);
                                    Utils.launchWeChat(SquareDetailActivity.this);
                                }
                            })
                            .show();
                }
                break;

            case R.id.back:
                finish();
                break;
        }
    }
}
