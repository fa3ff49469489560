/*
 * Shows a paged list of dates for one type in the current city, filtered to the opposite gender of
 * the logged-in user. The type id and name come from arguments, and the city from settings, in
 * onAttach. Later city changes arrive as DateCityChange events. The first load and every reload go
 * through refresh(). Load-more calls loadData directly with the current page number. loadData tags
 * each item with the type name, replaces the list when pageNumber is 0 and appends otherwise, and
 * advances the page after each full page.
 */
package com.solnevik.upclub.pages.date;

import android.arch.lifecycle.Observer;
import android.content.Context;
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
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.BaseFragment;
import com.solnevik.upclub.event.DateCityChange;
import com.solnevik.upclub.net.Api;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.views.pulltorefresh.PullToRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DateDetailFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.square_page;
    }

    Unbinder unbinder;

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout mPullToRefresh;
    @BindView(R.id.no_data)
    TextView mNoData;


    private int typeId;
    private int cityId;
    private String typeName;

    /**
     * Is 0 for each new view until the user observer sets it. The observer maps gender 1 to 2 and
     * 2 to 1, and passes other values through unchanged.
     */
    private int gender = 0; //约会只看异性的

    /**
     * The next page to request. It is reset to 0 on refresh and incremented only after a full page
     * arrives.
     */
    private int pageNumber;

    private LinearLayoutManager layoutManager;
    private DateDetailAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "type" key reads as 0.
            typeId = arguments.getInt("type");
            typeName = arguments.getString("typeName");
        }
        // The city is read once here; after that only DateCityChange events change it.
        cityId = AppSetting.getDateZone();
    }

    private void refresh() {
        // Returning while a refresh is running keeps city events, no-data taps and gender changes
        // from stacking refreshes.
        if (mPullToRefresh.isRefreshing()) return;
        mPullToRefresh.startRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bindings made in onCreateView, so the fields no longer point at the destroyed
        // view.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        // A new adapter per view means each recreated view starts with an empty list until it
        // loads.
        adapter = new DateDetailAdapter();
        mRecycler.setAdapter(adapter);
        mPullToRefresh.setLoadMoreEnabled(true);
        mPullToRefresh.setRequestListener(new PullToRefreshLayout.OnRequestListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next response replace the list instead of appending to
                // it.
                pageNumber = 0;
                mNoData.setVisibility(View.GONE);
                // Re-enables load-more, which a short page may have turned off.
                mPullToRefresh.setHasMore(true);
                loadData();
            }
        });

        // The first load of each view starts here, once a user arrives with a changed target
        // gender. With no user, nothing loads.
        gender = 0;
        UserCenter.getInstance().observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                if (user != null) {
                    int targetGender = user.gender;
                    if (targetGender == 1) {
                        targetGender = 2;
                    } else if (targetGender == 2) {
                        targetGender = 1;
                    }
                    // For example, a user with gender 1 maps to target 2. The first emission
                    // differs from 0 and triggers a refresh, while later emissions of the same
                    // user return here without reloading.
                    if (gender == targetGender) return; //未改变不做处理
                    gender = targetGender;
                    refresh();
                }
            }
        });
    }

    private void loadData() {
        // Captured at request time, so the callback can tell whether the city changed while the
        // request was in flight.
        final int requestCityId = cityId;
        Api.getAppointments(cityId, typeId, gender, pageNumber).observe(getViewLifecycleOwner(), new Observer<HttpResp<JSONObject>>() {
            @Override
            public void onChanged(@Nullable HttpResp<JSONObject> response) {
                // Ends the spinner first, so null or failed responses still stop it. A response for
                // a city left meanwhile is dropped and the new city loaded.
                mPullToRefresh.finishRequest();
                if (requestCityId != cityId) {
                    refresh();
                    return;
                }
                // A null array leaves the list as it was, but the empty-state check below still
                // runs.
                JSONArray array = Api.getDataArray(response);
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        // Every row gets the type name from the arguments under "typeText".
                        array.getJSONObject(i).put("typeText", typeName);
                    }
                    // The replace flag comes from the page number: page 0 replaces the list and
                    // later pages append.
                    adapter.updateItems(array.toJavaList(JSONObject.class), pageNumber == 0);
                    // Fewer items than Api.PAGE_SIZE means this was the last page, so load-more
                    // stops. A full page advances pageNumber, so the next load-more requests the
                    // following page.
                    if (array.size() < Api.PAGE_SIZE) {
                        mPullToRefresh.setHasMore(false);
                    } else {
                        pageNumber++;
                    }
                }
                // The empty-state text is also clickable and calls refresh.
                if (adapter.getItemCount() == 0) {
                    mNoData.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.no_data})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.no_data) {
            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Delivered on the main thread, because refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DateCityChange event) {
        // A null event, or one naming the current city, causes no reload.
        if (event == null || cityId == event.cityId) return;
        cityId = event.cityId;
        refresh();
    }
}
