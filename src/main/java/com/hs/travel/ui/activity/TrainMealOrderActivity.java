package com.hs.travel.ui.activity;

import android.os.Bundle;

import com.hs.travel.BaseFragmentActivity;
import com.hs.travel.R;
import com.hs.travel.ui.fragment.OrderFragment;

/**
 * My meal orders (ordered on board): hosts the paged OrderFragment under a title bar. The
 * fragment's unread counts are not shown here.
 */
public class TrainMealOrderActivity extends BaseFragmentActivity implements OrderFragment.OnOrderNewSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_meal_order);
        showBackBtn();
        setTitle("点餐订单");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragments, new OrderFragment()).commit();
        }
    }

    @Override
    public void onOrderNewSelected(int position) {
    }

    @Override
    public void onOrderCountSelected(int position) {
    }

    @Override
    public void onOrdercommentCount(int position) {
    }

    @Override
    public void onOrderPriseCount(int position) {
    }
}
