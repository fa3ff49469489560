/*
 * Shows one tab of the square: a two-column grid of user cards, paged from Api.getUserList by
 * city, tab type, gender and page number. All loading goes through the PullToRefreshLayout.
 * refresh() starts its refresh, whose listener resets page and calls loadList, while load-more
 * calls loadList with the current page. City-change events and user changes call refresh, and each
 * response replaces or extends the adapter's list and then either advances page or stops paging.
 */
package com.solnevik.upclub.pages.square;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedor.core.http.HttpResp;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.BaseFragment;
import com.solnevik.upclub.event.SquareCityChange;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.UiUtil;
import com.solnevik.upclub.views.pulltorefresh.PullToRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareDetailFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout mPullToRefresh;
    @BindView(R.id.no_data)
    TextView mNoData;
    /**
     * Released in onDestroyView, after which the bound view fields are null.
     */
    Unbinder unbinder;
    private SquareAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Zero-based page to request next; 0 also tells setData to replace rather than append.
     */
    private int page = 0;
    /**
     * This is 0 for each new view, so the first user with gender 1 or 2 triggers a refresh. A user
     * with gender 0 does not.
     */
    private int gender = 0;
    /**
     * Tab index from the "type" argument, sent as the list type.
     */
    private int type;
    /**
     * City currently shown; each response is checked against it.
     */
    private int cityId;

    @Override
    protected int getLayoutId() {
        return R.layout.square_page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SquareCityChange change) {
        if (change != null) {
            int cityId = change.cityId;
            // An event for the city already shown does nothing.
            if (cityId == this.cityId) {
                return;
            }
            this.cityId = cityId;

            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }
    }

    @OnClick({R.id.no_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_data:
                refresh();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Two columns, which GridItemDecoration treats as a first and a last column with no
        // middle.
        layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);

        adapter = new SquareAdapter();

        mRecycler.setAdapter(adapter);

        // The same 7dp is used for gaps across and down.
        int horizontalSpacing = UiUtil.dp2px(getContext(), 7);
        int verticalSpacing = horizontalSpacing;

        mRecycler.addItemDecoration(new GridItemDecoration(horizontalSpacing, verticalSpacing));

        // Initial city comes from settings; later changes arrive as SquareCityChange events.
        cityId = AppSetting.getSquareZone();

        mPullToRefresh.setLoadMoreEnabled(true);

        mPullToRefresh.setLoadingMinTime(0);
        mPullToRefresh.setRequestListener(new PullToRefreshLayout.OnRequestListener() {
            @Override
            public void onLoadMore() {
                loadList();
            }

            @Override
            public void onRefresh() {
                // A refresh restarts at page 0, hides the empty view and turns load-more back on
                // after an earlier short page turned it off.
                page = 0;
                mNoData.setVisibility(View.GONE);
                mPullToRefresh.setHasMore(true);
                loadList();
            }
        });


        // Reset for each view, so a recreated view refreshes again for the same user.
        gender = 0;
        UserCenter.getInstance().observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                if (user != null) {
                    // Genders 1 and 2 are swapped for the request, so a user with gender 1 asks
                    // for gender 2; other values pass through unchanged.
                    int gender = user.gender;
                    if (gender == 1) {
                        gender = 2;
                    } else if (gender == 2) {
                        gender = 1;
                    }
                    // The same mapped gender as before means no reload.
                    if (SquareDetailFragment.this.gender == gender) {
                        return;
                    }
                    SquareDetailFragment.this.gender = gender;

                    refresh();
                }

            }
        });
    }


    private void refresh() {
        // A refresh already in progress is not restarted. A user change during one does not
        // trigger a reload; a city change reloads once its response arrives.
        if (mPullToRefresh.isRefreshing()) {
            return;
        }

        mPullToRefresh.startRefresh();
    }

    private void loadList() {
        // The city at request time, compared with cityId when the response comes back.
        final int requestCityId = cityId;
        Api.getUserList(cityId, type, gender, page).observe(getViewLifecycleOwner(), new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> result) {
                // The request is finished before the result is checked, so a failed response still
                // ends the spinner. A response for a city left meanwhile is dropped and the new
                // city loaded.
                mPullToRefresh.finishRequest();
                if (requestCityId != cityId) {
                    refresh();
                    return;
                }

                JSONArray data = Api.getDataArray(result);
                if (data != null) {
                    // Page 0 replaces the list and any later page appends; page is read here
                    // before it is advanced below.
                    adapter.setData(data.toJavaList(JSONObject.class), page == 0);

                    // A page shorter than Api.PAGE_SIZE, including an empty one, ends paging; a
                    // full page moves page on for the next load-more.
                    if (data.size() < Api.PAGE_SIZE) {
                        // 没有更多
                        mPullToRefresh.setHasMore(false);
                    } else {
                        page++;
                    }

                }
                // Also runs when data is null, so a failed load with an empty list shows the
                // tappable empty view.
                if (adapter.getItemCount() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.GONE);
                }
            }
        });
    }

}
