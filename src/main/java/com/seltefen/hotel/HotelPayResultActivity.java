/*
 * Shows the payment success screen with two exits: viewing orders or going back. Both exits set
 * result 409 and finish, and the order exit first opens HotelOrderListActivity.
 */
package com.seltefen.hotel;

import android.content.Intent;
import android.view.View;

import com.elrania.commonsdk.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class HotelPayResultActivity extends BaseActivity {

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_pay_result;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {

        setTitle("支付成功");
        // The title bar's left button is hidden, so leaving goes through the two buttons
        // registered below.
        getTitleBar().setLeftHide();

        findViewById(R.id.result_order).setOnClickListener(this);
        findViewById(R.id.result_go_back).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void click(View view) {

        // Both branches record their own analytics event before leaving, and only this branch
        // opens the order list.
        if (view.getId() == R.id.result_order) {

            MobclickAgent.onEvent(this, "hotel_pay_success_check_order");
            startActivity(new Intent(this, HotelOrderListActivity.class));
            setResult(409);

            finish();
        } else if (view.getId() == R.id.result_go_back) {

            MobclickAgent.onEvent(this, "hotel_pay_success_Back_to_home");
            setResult(409);
            finish();
        }
    }

    @Override
    protected void initLocalData() {

    }
}
