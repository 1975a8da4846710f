/*
 * Shows the user's coupons in three tabs, each with its own pull-to-refresh view, adapter, backing
 * list and page counter. Picking a tab in the coupon bar shows that tab's view; on the first visit
 * it also creates the tab's list and adapter and starts a load. Each load is a chain of two calls:
 * request asks for regular coupons filtered by use and expiry, then getHotelCoupon asks for hotel
 * coupons with the same filters and page and appends them. The inherited isLoading flag stays set
 * through both calls, so only one chain runs at a time. When a chain ends, loadSelectedTabIfNeeded
 * starts any first load that was skipped in the meantime.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.CouponAdapter;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.model.QueryCouponModel;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.QueryCouponAPI;
import com.hs.travel.view.CouponBar;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.Coupon;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, IListItemClickListener, CouponBar.OnItemChangedListener {
    public CouponBar couponBar;
    /**
     * Suffixes 1, 2 and 3 belong to tabs 0, 1 and 2, which request filters as unused and
     * unexpired, used, and expired.
     */
    private PullToRefreshListView mPullRefreshListView1,mPullRefreshListView2,mPullRefreshListView3;
    private ListView mListView1,mListView2,mListView3;
    private CouponAdapter mCouponAdapter1,mCouponAdapter2,mCouponAdapter3;
    /**
     * These lists stay null until showDetails first selects their tab; tab is assigned nowhere
     * else, so request and the callbacks only touch lists that already exist.
     */
    private ArrayList<Coupon> list1,list2,list3;
    /**
     * Page counters start at 1. Pull-down sets them to 1, and they advance only after the hotel
     * call succeeds.
     */
    private int pageno1 = 1, pageno2 = 1, pageno3 = 1;
    /**
     * These filters and pageno hold the latest request's values and are read again when the
     * regular call returns; that stays correct because request cannot change them while isLoading
     * is set.
     */
    private String isUse = "", isOverdue = "";//0 : 未使用 未过期 ；1：已使用 ； 2：已过期；
    private int pageno = 0;
    /**
     * Index of the visible tab, from 0 to 2; it starts at 0 and only showDetails changes it.
     */
    private int tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        showBackBtn();
        setTitle("优惠券");
        couponBar = findViewById(R.id.ll_bar);
        // All three views are set up here, but none gets an adapter until showDetails selects its
        // tab.
        mPullRefreshListView1 = (PullToRefreshListView) findViewById(R.id.pull_refresh_list1);
        mPullRefreshListView1.setOnRefreshListener(this);
        // BOTH lets a pull-down (reload from page 1) and a pull-up (next page) each reach this
        // activity's listener.
        mPullRefreshListView1.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView1.setShowIndicator(false);
        mListView1 = mPullRefreshListView1.getRefreshableView();

        mPullRefreshListView2 = (PullToRefreshListView) findViewById(R.id.pull_refresh_list2);
        mPullRefreshListView2.setOnRefreshListener(this);
        mPullRefreshListView2.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView2.setShowIndicator(false);
        mListView2 = mPullRefreshListView2.getRefreshableView();

        mPullRefreshListView3 = (PullToRefreshListView) findViewById(R.id.pull_refresh_list3);
        mPullRefreshListView3.setOnRefreshListener(this);
        mPullRefreshListView3.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView3.setShowIndicator(false);
        mListView3 = mPullRefreshListView3.getRefreshableView();
        couponBar.setOnItemChangedListener(this);
        // tab is still 0 here, so the bar is asked to select the first tab.
        couponBar.setSelectedState(tab);
    }

    private void request() {
        if (!isLoading) {
            if (!NetworkUtils.isNetworkAvaliable(this)) {
                toastIfActive(R.string.errcode_network_unavailable);
                // All three views are completed, since the pull may have come from any of them.
                mPullRefreshListView1.onRefreshComplete();
                mPullRefreshListView2.onRefreshComplete();
                mPullRefreshListView3.onRefreshComplete();
            } else {
                // The filters are reset first so that each tab sets only the ones it uses: for tab
                // 1 isOverdue stays empty, and for tab 2 isUse stays empty.
                pageno = 0;
                isUse = "";
                isOverdue = "";
                switch (tab) {
                    case 0:
                        isUse = "0";
                        isOverdue = "0";
                        pageno = pageno1;
                        break;
                    case 1:
                        isUse = "1";
                        pageno = pageno2;
                        break;
                    case 2:
                        isOverdue = "1";
                        pageno = pageno3;
                        break;
                }
                // The tab is captured because the user may switch tabs before the response
                // arrives, and the results must go to the tab that asked for them.
                final int reqTab = tab;
                QueryCouponAPI api = new QueryCouponAPI(this, isUse, isOverdue, pageno, new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse response) {
                        if (response.error == BasicResponse.SUCCESS) {
                            QueryCouponModel model = (QueryCouponModel) response.model;
                            // The adapter is not notified here; getHotelCoupon does that after
                            // appending the hotel coupons, so both parts of the page appear
                            // together.
                            switch (reqTab) {
                                case 0:
                                    // Page 1 means a fresh load (first visit or pull-down), so the
                                    // old entries are dropped before the new page is added.
                                    if (pageno1 == 1) {
                                        list1.clear();
                                    }
                                    if (!ListUtil.isEmpty(model.result)) {
                                        list1.addAll(model.result);
                                    }
                                    break;
                                case 1:
                                    if (pageno2 == 1) {
                                        list2.clear();
                                    }
                                    if (!ListUtil.isEmpty(model.result)) {
                                        list2.addAll(model.result);
                                    }
                                    break;
                                case 2:
                                    if (pageno3 == 1) {
                                        list3.clear();
                                    }
                                    if (!ListUtil.isEmpty(model.result)) {
                                        list3.addAll(model.result);
                                    }
                                    break;
                            }
                            getHotelCoupon(reqTab, pageno, isUse, isOverdue);
                        } else {
                            // A failed regular call still goes on to the hotel call, because only
                            // the hotel callbacks clear isLoading; without this, every later
                            // request would be blocked.
                            getHotelCoupon(reqTab, pageno, isUse, isOverdue);
                        }
                    }
                });
                // Set before the call is sent, so a second pull or a tab switch cannot start a
                // parallel chain.
                isLoading = true;
                api.executeRequest(0);
            }
        }
    }

    // Appends hotel coupons to the list of the given tab after the regular coupons
    private void getHotelCoupon(int tab, int pageno,String isUse,String isOverdue) {
        // The tab and page given here are those the regular request was sent for, so the results
        // go to that tab's list.
        Action.getInstance().hotelCoupon(this, UserType.getUserId(), isUse, isOverdue,pageno, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                // Every outcome clears isLoading and completes all three views, which ends the
                // chain that request started.
                isLoading = false;
                mPullRefreshListView1.onRefreshComplete();
                mPullRefreshListView2.onRefreshComplete();
                mPullRefreshListView3.onRefreshComplete();
                ArrayList<Coupon> data = (ArrayList<Coupon>) serverModel.getData();
                switch (tab) {
                    case 0:
                        if (!ListUtil.isEmpty(data)) {
                            for (Coupon c : data) {
                                // Hotel coupons are flagged because they share one list with the
                                // regular coupons.
                                c.isHotel = true;
                                list1.add(c);
                            }
                        }
                        mCouponAdapter1.notifyDataSetChanged();
                        // The counter advances only here, whatever the regular call returned. For
                        // example, after tab 0's first load pageno1 goes from 1 to 2, so the next
                        // pull-up asks for page 2.
                        pageno1++;
                        break;
                    case 1:
                        if (!ListUtil.isEmpty(data)) {
                            for (Coupon c : data) {
                                c.isHotel = true;
                                list2.add(c);
                            }
                        }
                        mCouponAdapter2.notifyDataSetChanged();
                        pageno2++;
                        break;
                    case 2:
                        if (!ListUtil.isEmpty(data)) {
                            for (Coupon c : data) {
                                c.isHotel = true;
                                list3.add(c);
                            }
                        }
                        mCouponAdapter3.notifyDataSetChanged();
                        pageno3++;
                        break;
                }
                // Runs last, after isLoading is cleared, so a request it starts is not rejected.
                loadSelectedTabIfNeeded(tab);
            }

            @Override
            public void onError(ServerModel serverModel) {
                // Concatenating with an empty string turns a null message into the text null
                // instead of throwing.
                ToastUtils.showShort("" + serverModel.getMsg());
                isLoading = false;
                mPullRefreshListView1.onRefreshComplete();
                mPullRefreshListView2.onRefreshComplete();
                mPullRefreshListView3.onRefreshComplete();
                loadSelectedTabIfNeeded(tab);
            }

            @Override
            public void onFail() {
                isLoading = false;
                mPullRefreshListView1.onRefreshComplete();
                mPullRefreshListView2.onRefreshComplete();
                mPullRefreshListView3.onRefreshComplete();
                loadSelectedTabIfNeeded(tab);
            }
        });
    }

    // Starts the selected tab's first load if it was skipped while another tab was loading
    private void loadSelectedTabIfNeeded(int loadedTab) {
        // Reads the counter of the tab selected now, not of the tab that just finished loading.
        int page = tab == 0 ? pageno1 : (tab == 1 ? pageno2 : pageno3);
        // Example: tab 0 is loading when the user picks tab 1, and the request made by showDetails
        // returns at once because isLoading is set. When tab 0's chain ends, loadedTab is 0, tab
        // is 1 and pageno2 is still 1, so tab 1's first load starts here.
        if (tab != loadedTab && page == 1) {
            request();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onItemlick(View v, int position) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the visible tab's counter is reset; the other tabs keep their pages.
        switch (tab) {
            case 0:
                pageno1 = 1;
                break;
            case 1:
                pageno2 = 1;
                break;
            case 2:
                pageno3 = 1;
                break;
        }
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter is used as it stands, since the last successful chain already moved it to
        // the next page.
        request();
    }

    @Override
    public void onItemChanged(int index) {
        showDetails(index);
    }

    /**
     * Shows the given tab's view and hides the other two; an index outside 0 to 2 changes nothing.
     */
    public void showDetails(int index) {
        switch (index) {
            case 0:
                tab = 0;
                mPullRefreshListView1.setVisibility(View.VISIBLE);
                mPullRefreshListView2.setVisibility(View.GONE);
                mPullRefreshListView3.setVisibility(View.GONE);

                // First visit: create the list and adapter, then load page 1. The adapter gets -1
                // where CouponListActivity passes the order price.
                if (list1 == null) {
                    list1 = new ArrayList<Coupon>();
                    mCouponAdapter1 = new CouponAdapter(this, list1, -1, this);
                    mListView1.setAdapter(mCouponAdapter1);
                    // If another chain is running, this request is dropped, and
                    // loadSelectedTabIfNeeded repeats it when that chain ends.
                    request();
                }
                break;
            case 1:
                tab = 1;
                mPullRefreshListView1.setVisibility(View.GONE);
                mPullRefreshListView2.setVisibility(View.VISIBLE);
                mPullRefreshListView3.setVisibility(View.GONE);
                if (list2 == null) {
                    list2 = new ArrayList<Coupon>();
                    mCouponAdapter2 = new CouponAdapter(this, list2, -1, this);
                    mListView2.setAdapter(mCouponAdapter2);
                    request();
                }
                break;
            case 2:
                tab = 2;
                mPullRefreshListView1.setVisibility(View.GONE);
                mPullRefreshListView2.setVisibility(View.GONE);
                mPullRefreshListView3.setVisibility(View.VISIBLE);
                if (list3 == null) {
                    list3 = new ArrayList<Coupon>();
                    mCouponAdapter3 = new CouponAdapter(this, list3, -1, this);
                    mListView3.setAdapter(mCouponAdapter3);
                    request();
                }
                break;
        }
    }
}
