/*
 * Hosts the square screen: a ViewPager of child fragments from SquarePagerAdapter with a styled
 * tab indicator, plus a city label showing the title of the zone saved in AppSetting. Tapping the
 * label opens CitySelectPop below the status bar. A chosen city updates the label, saves the zone
 * and posts SquareCityChange on EventBus. A ConfigChangeEvent rereads the zone title. Views are
 * bound in onCreateView and set up in onViewCreated, so the pager is built only after binding.
 */
package com.solnevik.upclub.pages;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solnevik.upclub.R;
import com.solnevik.upclub.core.AppSetting;
import com.solnevik.upclub.core.BaseFragment;
import com.solnevik.upclub.core.ConfigCenter;
import com.solnevik.upclub.event.ConfigChangeEvent;
import com.solnevik.upclub.event.SquareCityChange;
import com.solnevik.upclub.pages.square.SquarePagerAdapter;
import com.solnevik.upclub.utils.UiUtil;
import com.solnevik.upclub.views.StatusBarFrameLayout;
import com.solnevik.upclub.views.viewpagerindicator.TabFragmentPageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareFragment extends BaseFragment {
    private SquarePagerAdapter pagerAdapter;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.pager_indicator)
    TabFragmentPageIndicator mPagerIndicator;
    @BindView(R.id.status_bar)
    StatusBarFrameLayout mStatusBar;
    @BindView(R.id.position)
    TextView mPosition;
    Unbinder unbinder;

    public SquareFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_square;
    }

    private void refreshCityText() {
        // The text is ConfigCenter's title for the saved zone id, so it follows both the saved
        // choice and the current config.
        mPosition.setText(ConfigCenter.getInstance().getZoneTitle(AppSetting.getSquareZone()));
    }

    private void setupPager() {
        refreshCityText();
        // getChildFragmentManager nests the page fragments inside this fragment rather than in the
        // activity.
        pagerAdapter = new SquarePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mPagerIndicator.setViewPager(mPager);
        updateIndicator();
    }


    @OnClick(R.id.position)
    public void onViewClicked() {
        // While the popup is open the label shows its highlight color and selected state;
        // onDismiss restores white and clears the selection.
        mPosition.setTextColor(0xFFF7246B);
        mPosition.setSelected(true);
        CitySelectPop.showBelow(mStatusBar)
                .setListener(new CitySelectPop.OnCitySelectListener() {
                    @Override
                    public void onCitySelected(int zoneId, String zoneName) {
                        mPosition.setText(zoneName);
                        // The zone is saved before the event is posted, so subscribers that read
                        // AppSetting see the new zone.
                        AppSetting.setSquareZone(zoneId);
                        EventBus.getDefault().post(new SquareCityChange(zoneId, zoneName));
                    }

                    @Override
                    public void onDismiss() {
                        mPosition.setTextColor(0xFFFFFFFF);
                        mPosition.setSelected(false);
                    }
                }).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConfigChangeEvent event) {
        if (event != null) {
            refreshCityText();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View    view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void updateIndicator() {
        // Returns when views are not bound, for example after unbind has nulled the field.
        if (mPagerIndicator == null) {
            return;
        }
        int color = getResources().getColor(R.color.category_select_color);
        mPagerIndicator.setIndicatorMode(TabFragmentPageIndicator.IndicatorMode.MODE_NOWEIGHT_NOEXPAND_SAME_INDICATOR_WIDTH);
        // The 12 dp width is converted to pixels for the screen density.
        mPagerIndicator.setIndicatorWidth(UiUtil.dp2px(getContext(), 12.0F));
        mPagerIndicator.setGradientColors(0xFFFF47BB, 0xFFF51D5C);
        mPagerIndicator.setIndicatorColor(color);
        mPagerIndicator.setTextColorSelected(color);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPager();
    }
}
