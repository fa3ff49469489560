/*
 * Shows a paged list of people who liked the signed-in user, fetched through Api.getLikeMe into a
 * LoveMePageAdapter inside a pull-to-refresh layout. A refresh resets the page counter, and
 * loadData then fetches one page. The reply decides whether items are replaced or appended,
 * whether more pages exist, and whether the list is hidden in favour of the no-data view. A change
 * of user id from UserCenter starts a refresh, and a tap on the no-data view shows the list and
 * starts another one.
 */
package com.solnevik.upclub.pages;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.solnevik.upclub.core.BaseFragment;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.pages.select.LoveMePageAdapter;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.views.pulltorefresh.PullToRefreshLayout;

public class LoveMeFragment extends BaseFragment {
    /**
     * Zero-based index of the next page to request; onRefresh resets it to 0, and it advances only
     * after a full page arrives.
     */
    private int page;
    private int userId = 0;
    private LoveMePageAdapter adapter;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout mPullToRefresh;
    @BindView(R.id.no_data)
    TextView mNoData;
    Unbinder unbinder;

    public LoveMeFragment() {
    }

    private void loadData() {
        // When no one is logged in, no request is made and the request ends at once.
        if (!UserCenter.getInstance().isLoggedIn()) {
            mPullToRefresh.finishRequest();
            return;
        }
        // The observer is tied to the view lifecycle, so it stops getting replies once the view is
        // destroyed.
        Api.getLikeMe(userId, page).observe(getViewLifecycleOwner(), new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> resp) {
                // The spinner stops first, whatever the reply holds, including a failed one.
                mPullToRefresh.finishRequest();
                JSONArray dataArray = Api.getDataArray(resp);
                if (dataArray != null) {
                    // The second argument replaces the list on page 0 and appends otherwise. For
                    // example, a full first page sets page to 1, so the next load asks for page 1
                    // and its items are appended.
                    adapter.setItems(dataArray.toJavaList(JSONObject.class), page == 0);
                    // A short page ends paging and leaves page where it is. For example, a first
                    // reply with fewer than Api.PAGE_SIZE items sets hasMore to false and page
                    // stays 0.
                    if (dataArray.size() < Api.PAGE_SIZE) {
                        mPullToRefresh.setHasMore(false);
                    } else {
                        page++;
                    }
                } else if (page == 0) {
                    //首次拉去为空数据的时候 隐藏下拉刷新,显示空白页，点击空白页 再显示刷新
                    mPullToRefresh.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View    view     = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so none of them may be used after this point.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_select;
    }

    @OnClick(R.id.no_data)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.no_data) {
            //空白页，展示刷新效果拉取数据
            mPullToRefresh.setVisibility(View.VISIBLE);
            mPullToRefresh.startRefresh();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new LoveMePageAdapter();
        mRecycler.setAdapter(adapter);

        mPullToRefresh.setLoadMoreEnabled(false);
        mPullToRefresh.setRequestListener(new PullToRefreshLayout.OnRequestListener() {
            @Override
            public void onRefresh() {
                // Resetting page and hasMore makes the next reply replace the list and turn paging
                // back on.
                page = 0;
                mPullToRefresh.setHasMore(true);
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        userId = 0;
        // The observer is tied to the view lifecycle, so each new view registers its own observer
        // and the old one is dropped.
        UserCenter.getInstance().observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                // Reloads only when the id actually changes, so repeated emissions of the same
                // user do not refetch. userId is 0 for each new view.
                if (user != null && user.id != userId) {
                    userId = user.id;
                    mPullToRefresh.startRefresh();
                }
            }
        });
    }
}
