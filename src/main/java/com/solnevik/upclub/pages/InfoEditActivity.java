/*
 * Opens a screen that shows the activity_city_select layout and binds its annotated views with
 * ButterKnife, with no other behaviour of its own.
 */
package com.solnevik.upclub.pages;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.solnevik.upclub.R;
import com.solnevik.upclub.core.BaseActivity;

public class InfoEditActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
    }
}
