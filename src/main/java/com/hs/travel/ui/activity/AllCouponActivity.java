/*
 * Lists the user's coupons under three tabs (usable, used, expired), with pull-to-refresh and
 * paged loading. Each load calls the coupon query first. When that query answers, the hotel coupon
 * query runs for the same filters and page. Both results go into the one coupons list, with hotel
 * ones flagged isHotel, and the adapter is refreshed only after the second answer. pageNo, total,
 * tab and the inherited isRefresh flag are shared by the refresh listeners, the tab bar and both
 * callbacks.
 */
package com.hs.travel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.QueryCouponModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.QueryCouponAPI;
import com.hs.travel.R;
import com.hs.travel.view.CouponBar;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.Coupon;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seltefen.hotel.HotelCouponAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券界面
 */

public class AllCouponActivity extends BaseActivity implements CouponBar.OnItemChangedListener {
    public CouponBar couponBar;
    private RecyclerView mHotelOrderList;
    private SmartRefreshLayout smartRefreshLayout;
    private List<Coupon> coupons;
    private HotelCouponAdapter adapter;
    /**
     * There is one empty view per tab, all with the same text and icon; getHotelCoupon attaches
     * the one for the current tab.
     */
    private View inflate, inflate1, inflate2;
    /**
     * The page to request next; at 1 the list is cleared when the first answer arrives.
     */
    private int pageNo = 1;
    /**
     * Compared with the size of the merged list to decide whether another page can be loaded.
     */
    private int total = 0;

    private int tab = 0;               // 0 可使用，1 已使用  2，已过期
    /**
     * The filter strings sent to both queries, derived from tab in request; a tab uses an empty
     * string for the filter it does not set.
     */
    private String isUse = "";
    private String isOverdue = "";
    private double totalMoney;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_all_coupon;
    }

    @Override
    protected void initView() {
        setTitle("优惠券");
        couponBar = (CouponBar) findViewById(R.id.ll_bar);
        setTitle("优惠券");
        initRefresh();
        mHotelOrderList = (RecyclerView) findViewById(R.id.base_recycler);
        mHotelOrderList.setLayoutManager(new LinearLayoutManager(this));
        coupons = new ArrayList<>();
        adapter = new HotelCouponAdapter(coupons, false);
        mHotelOrderList.setAdapter(adapter);
        inflate = View.inflate(this, R.layout.layout_empty_view, null);
        ((TextView) inflate.findViewById(R.id.empty_text)).setText("您当前没有任何优惠券");
        inflate.findViewById(R.id.empty_icon).setBackground(getResources().getDrawable(R.drawable.no_coupon));

        inflate1 = View.inflate(this, R.layout.layout_empty_view, null);
        ((TextView) inflate1.findViewById(R.id.empty_text)).setText("您当前没有任何优惠券");
        inflate1.findViewById(R.id.empty_icon).setBackground(getResources().getDrawable(R.drawable.no_coupon));

        inflate2 = View.inflate(this, R.layout.layout_empty_view, null);
        ((TextView) inflate2.findViewById(R.id.empty_text)).setText("您当前没有任何优惠券");
        inflate2.findViewById(R.id.empty_icon).setBackground(getResources().getDrawable(R.drawable.no_coupon));

        couponBar.setOnItemChangedListener(this);
        couponBar.setSelectedState(tab);

    }
    private void initRefresh() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_rl);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Paging stops once the merged list holds as many coupons as the last total. For
                // example, a total of 10 with 10 coupons shown ends with a toast instead of a
                // request.
                if (coupons.size() >= total) {
                    smartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多了");
                    return;
                }
                pageNo++;
                // Setting isRefresh stops request from showing the loading overlay while the
                // footer already shows progress.
                isRefresh = true;
                request();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the first answer clear the list before new data is
                // added.
                pageNo = 1;
                isRefresh = true;
                request();
            }
        });
    }

    @Override
    public void onItemChanged(int currentPosition) {
        showDetails(currentPosition);
    }

    /**
     * Switching tabs restarts at page 1. isRefresh is left unchanged, so the loading overlay shows
     * unless a refresh is already running.
     */
    private void showDetails(int i) {
        pageNo = 1;
        switch (i) {
            case 0:
                tab = 0;
                break;
            case 1:
                tab = 1;
                break;
            case 2:
                tab = 2;
                break;
        }
        request();
    }

    private void request() {
        // Without network, the pending page increment is undone: a load-more that raised pageNo
        // from 2 to 3 drops it back to 2. Both indicators are stopped so the list is not left
        // spinning.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            if (pageNo > 1) {
                pageNo--;
            }
            isRefresh = false;
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            return;
        }
        // Tab 0 asks for unused, unexpired coupons, tab 1 for used ones and tab 2 for expired
        // ones; any other value keeps the previous filters.
        switch (tab) {
            case 0:
                isUse = "0";
                isOverdue = "0";
                break;
            case 1:
                isUse = "1";
                isOverdue = "";
                break;
            case 2:
                isUse = "";
                isOverdue = "1";
                break;
            default:
                break;
        }

        if (!isRefresh) {
            showLoading();
        }
        QueryCouponAPI api = new QueryCouponAPI(this, isUse, isOverdue, pageNo, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // On page 1 the list is cleared here, before the hotel query runs, so hotel
                // results are appended after the fresh coupon results.
                if (response.error == BasicResponse.SUCCESS) {
                    QueryCouponModel model = (QueryCouponModel) response.model;
                    ArrayList<Coupon> result = model.result;
                    if (pageNo == 1) {
                        coupons.clear();
                    }
                    if (!ListUtil.isEmpty(result)) {
                        coupons.addAll(result);
                    }
                    getHotelCoupon();
                    return;
                } else {
                    if (pageNo == 1) {
                        coupons.clear();
                    }
                    getHotelCoupon();
                }
            }
        });
        api.executeRequest(0);
    }

    private void getHotelCoupon() {
        // Fetches hotel coupons with the same filters and page. Every callback hides loading,
        // resets isRefresh and stops both indicators.
        Action.getInstance().hotelCoupon(this, UserType.getUserId(), isUse, isOverdue, pageNo, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel t) {
                ArrayList<Coupon> result = (ArrayList<Coupon>) t.getData();
                hideLoading();
                isRefresh = false;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Only the hotel answer carries a total; the coupon query's answer has none.
                total = t.getTotal();
                if (!ListUtil.isEmpty(result)) {
                    for (Coupon coupon : result) {
                        // Flagged so these entries can be told apart from those added by the
                        // coupon query.
                        coupon.isHotel = true;
                        coupons.add(coupon);
                    }

                }
                // The empty view is chosen per tab after the data is merged, so an empty tab shows
                // its own placeholder.
                switch (tab) {
                    case 0:
                        adapter.setEmptyView(inflate);
                        break;
                    case 1:
                        adapter.setEmptyView(inflate1);
                        break;
                    case 2:
                        adapter.setEmptyView(inflate2);
                        break;
                    default:
                        break;
                }
                adapter.notifyDataSetChanged();

            }


            // Shows the server message and stops progress; the list keeps whatever the coupon
            // query already added.
            @Override
            public void onError(ServerModel t) {
                ToastUtils.showShort("" + t.getMsg());
                hideLoading();
                isRefresh = false;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail() {
                hideLoading();
                isRefresh = false;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void click(View v) {

    }

}
