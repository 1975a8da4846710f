/*
 * Shows the order screen: onCreate sets layout_order as the content view, then runs view setup
 * followed by data setup.
 */
package com.hs.travel.trip;

import android.os.Bundle;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;

public class OrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {

    }
}
