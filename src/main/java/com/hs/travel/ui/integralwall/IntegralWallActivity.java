package com.hs.travel.ui.integralwall;

import com.hs.travel.R;
import com.elrania.commonsdk.base.BaseActivity;

/**
 * "点点赚钱": the partner offer wall, where tasks earn points. The partner's wall is a service this
 * build does not have, so the screen shows that no task is on offer.
 */
public class IntegralWallActivity extends BaseActivity {

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_integral_wall;
    }

    @Override
    protected void initView() {
        setTitle("点点赚钱");
    }
}
