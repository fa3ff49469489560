/*
 * Shows the city selection screen: after the base activity setup it inflates its own layout, then
 * runs ButterKnife binding on itself.
 */
package com.solnevik.upclub.pages;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseActivity;

public class CitySelectActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
    }
}
