/*
 * Stand-in for a partner's offer wall ("点点赚钱", where tasks earn points), an outside ad service
 * that is not rebuilt here: the screen shows that no task is on offer.
 */
package com.hs.travel.ui.integralwall;

import com.hs.travel.R;
import com.elrania.commonsdk.base.BaseActivity;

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
