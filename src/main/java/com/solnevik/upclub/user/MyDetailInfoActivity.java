/*
 * Shows the logged-in user's own profile as a header row, followed by a paged list of that user's
 * appointments, under a status bar that fades in as the list scrolls. onCreate reads the user from
 * UserCenter, then setupViews builds the adapter, header, listeners and edit button. Each
 * load-more triggers loadData, which appends one page of rows and advances page. A DeleteDateEvent
 * asks for confirmation and then goes to deleteDate, which drops the row locally and sends the
 * delete request.
 */
package com.solnevik.upclub.user;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseActivity;
import com.solnevik.upclub.core.Loding;
import com.solnevik.upclub.event.DeleteDateEvent;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.service.EditMyInfoActivity;
import com.solnevik.upclub.pages.square.UserDetailAdapter;
import com.solnevik.upclub.utils.UiUtil;
import com.solnevik.upclub.views.StatusBarFrameLayout;
import com.solnevik.upclub.views.pulltorefresh.PullToRefreshLayout;
import com.solnevik.upclub.views.widget.UIAlertView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDetailInfoActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.status_bar)
    StatusBarFrameLayout mStatusBar;
    @BindView(R.id.edit_toast_word)
    TextView mEditToastWord;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout mPullToRefresh;
    private User user;

    /**
     * Pixel height of the 250dp header, set in onCreate; a scroll offset of this size makes the
     * bar fully opaque.
     */
    private int headerHeight;
    /**
     * Last alpha applied to the status bar, kept so identical scroll results skip repainting.
     */
    private double scrollAlpha;
    private Loding loading;
    private UserDetailAdapter adapter;
    /**
     * Zero-based index of the next appointment page to request; it advances only after a full page
     * arrives.
     */
    private int page = 0;
    /**
     * Maps the scroll position to a status bar opacity between 0 and 1 and paints the bar dark
     * grey with that alpha.
     */
    private void updateStatusBarAlpha() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecycler.getLayoutManager();
        if (manager == null)
            return;
        float alpha;
        int firstPosition = manager.findFirstVisibleItemPosition();
        // Only when firstPosition is 0 does the fade follow the header's offset. Any other value gives a fully
        // opaque bar.
        if (firstPosition == 0) {
            // 如果是第一个headerView
            RecyclerView.ViewHolder holder = mRecycler.findViewHolderForAdapterPosition(firstPosition);
            // The header can be at position 0 without having a bound holder yet, so the bar is
            // treated as fully transparent.
            if (holder == null) {
                alpha = 0;
            } else {
                // Example: a headerHeight of 500px and a header top of -125px give 125/500 = 0.25,
                // and later (int)(0.25 * 255) = 63 as the alpha byte.
                alpha = Math.abs(holder.itemView.getTop()) * 1f / headerHeight;
            }
        } else {
            alpha = 1;
        }
        // The ratio can exceed 1 when the header has scrolled past its own height, so it is
        // clamped into [0, 1] before use.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        if (this.scrollAlpha == alpha) {
            return;
        }
        this.scrollAlpha = alpha;
        int argb = Color.argb((int) (alpha * 255.0f), 35, 35, 35);
        mStatusBar.setBackgroundColor(argb);
    }

    /**
     * Requires user to be non-null, because its state, id and fields are read here and in
     * loadData.
     */
    private void setupViews(){
        // State 3 locks the edit button at half opacity with a review label; any other state
        // enables it.
        if (user.state == 3){
            mBtnEdit.setClickable(false);
            mBtnEdit.setAlpha(0.5f);
            mBtnEdit.setText("资 料 审 核 中");
        }else {
            mBtnEdit.setClickable(true);
            mBtnEdit.setAlpha(1.0f);
            mBtnEdit.setText("修 改 资 料");
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL , false));
        adapter = new UserDetailAdapter();
        mRecycler.setAdapter(adapter);
        adapter.setShowBottom(true);
        JSONObject header = new JSONObject();
        header.put("type",UserDetailAdapter.TYPE_USER_INFO_SELF);
        // The User is round-tripped through JSON so the adapter receives a plain JSONObject under
        // the "data" key.
        header.put("data",JSON.parseObject(JSON.toJSONString(user)));
        adapter.setUserInfo(header);
        // Pull-to-refresh is turned off and onRefresh is left empty, so new data arrives only
        // through load-more at the bottom.
        mPullToRefresh.setRefreshEnabled(false);
        mPullToRefresh.setRequestListener(new PullToRefreshLayout.OnRequestListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateStatusBarAlpha();
            }
        });
        // Called last, once the adapter and request listener are in place.
        mPullToRefresh.startLoading();

    }

    /**
     * Requests the current page and appends each returned appointment as a self-date row.
     */
    private void loadData(){
        Api.getMyAppointments(user.id , page).observe(this, new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> resp) {
                // Loading is finished before the null check, so a failed or empty response still
                // clears the spinner.
                mPullToRefresh.finishLoading();
                JSONArray dates = Api.getDataArray(resp);
                if (dates != null) {
                    for (int i = 0; i < dates.size(); i++) {
                        JSONObject jsonObject = dates.getJSONObject(i);
                        JSONObject object = new JSONObject();
                        object.put("type", UserDetailAdapter.TYPE_SELF_DATE_DETAIL);
                        object.put("data", jsonObject);
                        adapter.addDateItem(object);
                    }
                    // A short page ends paging; a full page moves page forward so the next
                    // load-more asks for the following page. A null array leaves both page and
                    // hasMore unchanged.
                    if (dates.size() < Api.PAGE_SIZE) {
                        mPullToRefresh.setHasMore(false);
                    } else {
                        page++;
                    }
                }
            }
        });
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_detail);
        // Binding must come before setupViews: attaching a click listener makes a view clickable
        // again, so setClickable(false) on the edit button only holds if it runs after the
        // binding.
        ButterKnife.bind(this);
        // 250dp converted to pixels for the current screen density.
        headerHeight = UiUtil.dp2px(this, 250.0f);
        user = UserCenter.getInstance().getUser();
        setupViews();

    }

    /**
     * Each event opens a confirmation dialog. Only button index 1 deletes the appointment; other
     * buttons and dismissal change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteDateEvent event) {
        if (event != null){
            new UIAlertView(this).setup("", "确定删除吗", true, new UIAlertView.UIAlertViewDelegate() {
                @Override
                public void onButtonClicked(UIAlertView alertView, int buttonIndex) {
                    if (buttonIndex == 1){
                        deleteDate(event.dateId) ;
                    }
                }

                @Override
                public void onDismiss(UIAlertView alertView) {

                }
            }, "确定", "取消").show();
        }
    }

    @OnClick({R.id.back, R.id.btn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_edit:
                startActivity(new Intent(this, EditMyInfoActivity.class));
                break;
        }
    }

    /**
     * The row is removed from the adapter before the request is sent, and the observer does
     * nothing with the response.
     */
    private void deleteDate(int dateId){
        adapter.removeDateItem(dateId);
        Api.deleteAppointment(dateId , UserCenter.getInstance().getUser().id).addObserver(new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> resp) {

            }
        });
    }
}
