/*
 * Shows the date list screen: a ViewPager of date pages with a tab indicator, a header with the
 * current date zone, and a button for publishing a date. After onCreateView inflates and binds the
 * layout, onViewCreated wires the pager, adapter and indicator and fills the zone title from the
 * stored zone id. Picking a city in the popup stores the new zone and posts a DateCityChange
 * event, while a ConfigChangeEvent re-reads the title. Publishing is open to logged-in users with
 * a non-zero member rank; rank zero gets a dialog that opens customer service chat.
 */
package com.solnevik.upclub.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.m7.imkfsdk.KfStartHelper;
import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.BaseFragment;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.event.ConfigChangeEvent;
import com.solnevik.upclub.event.DateCityChange;
import com.solnevik.upclub.pages.date.AddDateActivity;
import com.solnevik.upclub.pages.date.DatePagerAdapter;
import com.solnevik.upclub.pages.dialog.InfoDialogNew;
import com.solnevik.upclub.user.User;
import com.solnevik.upclub.user.UserCenter;
import com.solnevik.upclub.utils.UiUtil;
import com.solnevik.upclub.views.StatusBarFrameLayout;
import com.solnevik.upclub.views.viewpagerindicator.TabFragmentPageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 约会列表
 */
public class DateFragment extends BaseFragment {

    @BindView(R.id.position)
    TextView mPosition;
    @BindView(R.id.pager_indicator)
    TabFragmentPageIndicator mPagerIndicator;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.add_date)
    ImageView mAddDate;
    @BindView(R.id.status_bar)
    StatusBarFrameLayout mStatusBar;
    /**
     * Created in initPager each time the view is created, using the child fragment manager so the
     * page fragments belong to this fragment.
     */
    private DatePagerAdapter pagerAdapter;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls the view fields, so they
     * are valid only between those two calls.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_date;
    }

    /**
     * Maps the zone id kept in AppSetting to its display title through ConfigCenter, so the header
     * follows both a zone change and a config change.
     */
    private void refreshPosition() {
        String title = ConfigCenter.getInstance().getZoneTitle(AppSetting.getDateZone());
        mPosition.setText(title);
    }


    private void initPager() {
        refreshPosition();
        pagerAdapter = new DatePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mPagerIndicator.setViewPager(mPager);
        initIndicator();

    }

    protected void initIndicator() {
        // Returns early when the indicator is not bound, such as before onCreateView or after
        // onDestroyView.
        if (mPagerIndicator == null) {
            return;
        }
        int color = getResources().getColor(R.color.category_select_color);
        mPagerIndicator.setIndicatorMode(TabFragmentPageIndicator.IndicatorMode.MODE_NOWEIGHT_NOEXPAND_SAME_INDICATOR_WIDTH);
        // Width and text size are given in dp and converted to pixels for the current screen
        // density.
        mPagerIndicator.setIndicatorWidth(UiUtil.dp2px(getContext(), 12.0F));
        mPagerIndicator.setGradientColors(0xffff47bb, 0xfff51d5c);
        mPagerIndicator.setIndicatorColor(color);
        mPagerIndicator.setTabSelectTextSize(UiUtil.dp2px(getContext(), 18.0F));
        mPagerIndicator.setTextColorSelected(color);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens right after super returns the root, so the fields are set before
        // onViewCreated runs initPager.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and drops the click listeners; calling it twice would
        // throw.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfigChangeEvent event) {
        // Null events are ignored; any other ConfigChangeEvent refreshes the title, because zone
        // titles come from the config.
        if (event != null) {
            refreshPosition();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPager();
    }


    @OnClick({R.id.position, R.id.add_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.position://选择地区
                // The header is highlighted while the popup is open and restored to white,
                // unselected, in onDismiss.
                mPosition.setTextColor(0xfff7246b);
                mPosition.setSelected(true);
                CitySelectPop.showBelow(this.mStatusBar)
                        .setListener(new CitySelectPop.OnCitySelectListener() {
                            @Override
                            public void onCitySelected(int id, String name) {
                                mPosition.setText(name);
                                AppSetting.setDateZone(id);
                                // The new zone is saved before the event is posted, so subscribers
                                // that read AppSetting see the new id.
                                EventBus.getDefault().post(new DateCityChange(id, name));
                            }

                            @Override
                            public void onDismiss() {
                                mPosition.setTextColor(0xffffffff);
                                mPosition.setSelected(false);
                            }
                        })
                        .show();
                break;
            case R.id.add_date: //发布约会

                // Logged-out users get no feedback here; the click is simply ignored.
                if (!UserCenter.getInstance().isLoggedIn()) {
                    return;
                }
                int memberRank = UserCenter.getInstance().getUser().memberRank;
                if (memberRank == 0) {
                    new InfoDialogNew(getContext())
                            .setContent("只有会员才能够发布约会\n赶紧联系客服开通会员吧",
                                    "联系客服")
                            .setOnBtnClickListener(new InfoDialogNew.OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    // Chat starts only when the fragment is attached to an
                                    // Activity, because the helper's constructor takes one; the
                                    // current user's id string is given for both arguments.
                                    if (getContext() instanceof Activity) {
                                        User currentUser = UserCenter.getInstance().getUser();
                                        KfStartHelper helper = new KfStartHelper((Activity) getContext());
                                        String currentUserId = String.valueOf(currentUser.id);
                                        helper.a(currentUserId, currentUserId);
                                        // The time the chat was opened is stored after it is
                                        // started.
                                        AppSetting.setChatTime(System.currentTimeMillis());
                                    }
                                }
                            })
                            .show();
                    break;
                } else {
                    // Any non-zero rank, including a negative one, opens the publish screen.
                    startActivity(new Intent(getContext(), AddDateActivity.class));
                }
        }


    }
}
