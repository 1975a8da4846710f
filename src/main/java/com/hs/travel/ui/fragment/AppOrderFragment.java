/*
 * Shows the order entry screen and turns each tile tap into an analytics event, followed for most
 * tiles by navigation. The station food, seat delivery, train ticket and VIP lounge tiles open web
 * order pages only for a logged-in user; otherwise they route to the login page with request code
 * 2177. The meal-on-the-way tile opens a native activity without a login check, and the hotel tile
 * only logs its event. All wiring happens in initView, and the other lifecycle hooks are empty.
 */
package com.hs.travel.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hs.travel.R;
import com.hs.travel.ui.activity.TrainMealOrderActivity;
import com.elrania.commonsdk.base.BaseFragment;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.Click;
import com.tl.hybrid.OTOWebActivity;
import com.tl.hybrid.TrainTicketWebActivity;
import com.umeng.analytics.MobclickAgent;

public class AppOrderFragment extends BaseFragment {
    @Override
    protected boolean isUseBaseTitleBar() {
        // Returning false opts out of the base fragment's shared title bar.
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_app_order_list;
    }

    @Override
    protected void initView(View view) {
        // 2177: request code used when opening the login page
        view.findViewById(R.id.to_shop_ll).setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                // The event is sent before the login check, so a tap is counted whether or not the
                // user is logged in.
                MobclickAgent.onEvent(getActivity(), "order_food_shop_click");
                //车站美食订单
                if (UserType.isLogin()) {
                    // storeType=1 selects station food orders on this page, while the seat
                    // delivery tile opens the same page with storeType=2.
                    OTOWebActivity.startActivity(getActivity(), "https://orders.example/train-oto-web/index.html?storeType=1#/order-list", "车站美食订单");
                } else {
                    // All four login redirects share request code 2177, so the code alone does not
                    // tell which tile started the login.
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }
            }
        });
        view.findViewById(R.id.takeaway_ll).setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                MobclickAgent.onEvent(getActivity(), "order_food_sit_click");
                //送餐到座订单
                if (UserType.isLogin()) {
                    OTOWebActivity.startActivity(getActivity(), "https://orders.example/train-oto-web/index.html?storeType=2#/order-list", "送餐到座订单");
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }
            }
        });
        // No login check here: the native TrainMealOrderActivity opens for any user.
        view.findViewById(R.id.meal_on_the_way_ll).setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                MobclickAgent.onEvent(getActivity(), "order_food_click");
                //点餐式我的订单
                startActivity(new Intent(getActivity(), TrainMealOrderActivity.class));
            }
        });

        // Hotel taps are only recorded; no page is opened.
        view.findViewById(R.id.hotel_rl).setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                MobclickAgent.onEvent(getActivity(), "order_hotel_click");
            }
        });

        view.findViewById(R.id.ticket_rl).setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                MobclickAgent.onEvent(getActivity(), "order_ticket_click");
                //火车票
                if (UserType.isLogin()) {
                    // Unlike the VIP tile, this call passes no title, and the URL carries
                    // app=android as a query parameter.
                    TrainTicketWebActivity.startActivity(getActivity(), "https://orders.example/new-train-tickets-web/index.html#/orderList?app=android");
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }
            }
        });
        view.findViewById(R.id.vip_rl).setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                MobclickAgent.onEvent(getActivity(), "order_vip_click");
                //贵宾厅
                if (UserType.isLogin()) {
                    TrainTicketWebActivity.startActivity(getActivity(), "https://orders.example/vip-hall-web/index.html#/orderList", "贵宾厅订单");
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }
            }
        });

    }

    /**
     * Listeners are already attached in initView, so this hook and the two below do nothing.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void visibleHint(boolean isVisibleToUser) {

    }
}
