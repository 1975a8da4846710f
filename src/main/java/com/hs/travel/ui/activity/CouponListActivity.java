/*
 * Lets the user pick an unused coupon for an order of a given price. startActivity passes the
 * price and opens this screen for a result; onCreate builds one list and adapter, gives the price
 * to the adapter and starts a refresh. Pull-down resets the page to 1 and pull-up loads the next
 * page through request, which appends each page and advances the counter only when the call
 * succeeds. Tapping an item puts that coupon in a Bundle under KEY_COUPON and sets the result code
 * SELECT_SUCCESS.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.CouponAdapter;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.model.QueryCouponModel;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.QueryCouponAPI;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.Coupon;

import java.util.ArrayList;

public class CouponListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, IListItemClickListener {
    private static final String KEY_PRICE = "price";
    public static final String KEY_COUPON = "coupon";
    /**
     * Result code set when a coupon is picked, for callers to compare against.
     */
    public static final int SELECT_SUCCESS = 136;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private CouponAdapter mCouponAdapter;
    private ArrayList<Coupon> list;
    /**
     * Page to ask for next: pull-down sets it to 1, and each successful page adds 1.
     */
    private int pageno;
    private float price;

    public static void startActivity(Activity activity, float price) {
        Intent intent = new Intent(activity, CouponListActivity.class);
        intent.putExtra(KEY_PRICE, price);
        // Opened for a result with request code 0.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // 9999 is used when the price extra is missing.
        price = getIntent().getFloatExtra(KEY_PRICE, 9999);
        showBackBtn();
        setTitle("选择优惠券");
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setShowIndicator(false);
        mListView = mPullRefreshListView.getRefreshableView();
        list = new ArrayList<Coupon>();
        mCouponAdapter = new CouponAdapter(this, list, price, this);
        mListView.setAdapter(mCouponAdapter);
        // The list is filled only through request, which the refresh listeners call.
        mPullRefreshListView.setRefreshing();
    }

    private void request() {
        if (!isLoading) {
            if (!NetworkUtils.isNetworkAvaliable(this)) {
                toastIfActive(R.string.errcode_network_unavailable);
                mPullRefreshListView.onRefreshComplete();
            } else {
                // Filters are fixed to unused coupons with an empty overdue filter, unlike the
                // per-tab filters in CouponActivity.
                QueryCouponAPI api = new QueryCouponAPI(this, "0", "", pageno, new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse response) {
                        if (response.error == BasicResponse.SUCCESS) {
                            QueryCouponModel model = (QueryCouponModel) response.model;
                            // Page 1 replaces the list; later pages are appended.
                            if (pageno == 1) {
                                list.clear();
                            }
                            if (!ListUtil.isEmpty(model.result)) {
                                list.addAll(model.result);
                            }
                            mCouponAdapter.notifyDataSetChanged();
                            // Example: after a pull-down loads page 1, pageno becomes 2 and a
                            // pull-up fetches page 2. On failure it stays the same, so the next
                            // pull asks for the same page again.
                            pageno++;
                        } else {
                            toastIfActive(response.desc);
                        }
                        // Cleared on both outcomes, so a failed page does not block later pulls.
                        isLoading = false;
                        mPullRefreshListView.onRefreshComplete();
                    }
                });
                isLoading = true;
                api.executeRequest(0);
            }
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
         // The position indexes list directly.
         Bundle mBundle = new Bundle();
                        mBundle.putSerializable(KEY_COUPON, list.get(position));
                        setResult(SELECT_SUCCESS,  mBundle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1, so request clears the list when the call succeeds.
        pageno = 1;
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        request();
    }
}
