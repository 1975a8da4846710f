/*
 * Shows the current user's hotel coupons in a paged, pull-to-refresh list and returns the coupon
 * the user taps to the caller as an activity result. initLocalData reads the order total, passes
 * it to the adapter and loads page 1. The refresh and load-more listeners change pageNo and call
 * getHotelCoupon. Its callbacks replace or append rows in the shared coupons list that the adapter
 * displays, then end the refresh indicators. A tapped coupon is returned only when the order total
 * reaches its requirement divided by 100.
 */
package com.seltefen.hotel;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.AmountUtil;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.Coupon;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class HotelCouponActivity extends BaseActivity {

    /**
     * Same list instance handed to the adapter, so clearing or adding here shows up after
     * notifyDataSetChanged.
     */
    private List<Coupon> coupons;

    private HotelCouponAdapter hotelCouponAdapter;

    // 下拉刷新
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page to request; raised on load-more and stepped back when a request fails, so the
     * same page is retried.
     */
    private int pageNo = 1;

    /**
     * Item count reported by the server; load-more stops once coupons holds at least this many,
     * e.g. with 20 of 25 loaded page 2 is fetched, with 25 of 25 the toast shows.
     */
    private int total = 0;

    /**
     * Order total from the TOTAL extra, 0 if absent; each coupon's requirement is compared against
     * it on tap.
     */
    private double totalMoney;


    @Override
    protected int loadViewLayout() {
        return R.layout.layout_base_recycler;
    }

    @Override
    protected void initView() {
        setTitle("优惠券");
        initRefresh();
        RecyclerView mHotelOrderList = findViewById(R.id.base_recycler);
        mHotelOrderList.setLayoutManager(new LinearLayoutManager(this));
        coupons=new ArrayList<>();
        hotelCouponAdapter = new HotelCouponAdapter(coupons, false);
        View inflate = View.inflate(this, R.layout.layout_empty_view, null);
        TextView viewById = inflate.findViewById(R.id.empty_text);
        viewById.setText("您当前没有任何优惠券");
        inflate.findViewById(R.id.empty_icon).setBackground(getResources().getDrawable(R.drawable.no_coupon));
        hotelCouponAdapter.setEmptyView(inflate);
        mHotelOrderList.setAdapter(hotelCouponAdapter);

    }

    private void initRefresh() {
        smartRefreshLayout = findViewById(R.id.smart_rl);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //已加载的优惠券数不少于总数时不再加载更多
                if (coupons.size() >= total){
                    smartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多了");
                }else{
                    pageNo = pageNo + 1;
                    // Set so getHotelCoupon skips the blocking loading dialog while the refresh
                    // layout shows its own indicator.
                    isRefresh=true;
                    getHotelCoupon();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                isRefresh=true;
                getHotelCoupon();
            }
        });
    }

    private void getHotelCoupon() {
        // Only a load started with isRefresh false, such as the first one from initLocalData,
        // shows the dialog.
        if (!isRefresh) {
            showLoading();
        }
        Action.getInstance().hotelCoupon(this, UserType.getUserId(), "0", "0", pageNo, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                hideLoading();
                isRefresh=false;
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                ArrayList<Coupon> data = (ArrayList<Coupon>) serverModel.getData();
                // A refresh restarts at page 1, so old rows are dropped; later pages append to
                // what is already loaded.
                if (pageNo==1){
                    coupons.clear();
                }
                total=serverModel.getTotal();
                //判断是否有数据；
                if (!ListUtil.isEmpty(data)) {
                    //有数据；
                    for (Coupon c:data){
                        // Marks the row so the adapter labels it as a hotel coupon.
                        c.isHotel=true;
                        coupons.add(c);
                    }
                }
                // Called even when data is empty so the adapter can show its empty view.
                hotelCouponAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ServerModel serverModel) {
                hideLoading();
                // Undo the page increment from load-more so the next attempt requests the same
                // page; page 1 is never lowered.
                if (pageNo > 1) pageNo = pageNo - 1;
                isRefresh=false;
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail() {
                hideLoading();
                if (pageNo > 1) pageNo = pageNo - 1;
                isRefresh=false;
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }



    @Override
    protected void initListener() {
        hotelCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Coupon coupon = coupons.get(position);
                // The requirement divided by 100 must not exceed the total: with total 80 and
                // requirement 10000 (100.0) the tap only shows the toast; with the default total 0
                // only coupons requiring 0 pass.
                if (totalMoney>= AmountUtil.divide(coupon.mcCouponReq,"100").doubleValue()){
                    setResult(Activity.RESULT_OK,new Intent().putExtra("COUPON",coupon));
                    finish();
                }else{
                    ToastUtils.showShort("未满足使用条件");
                }
            }
        });
    }

    @Override
    protected void click(View view) {

    }

    @Override
    protected void initLocalData() {
        totalMoney = getIntent().getDoubleExtra("TOTAL", 0);
        // Uses the adapter built in initView; the adapter uses the total to mark coupons the order
        // cannot use.
        hotelCouponAdapter.setTotalPrice(totalMoney);
        getHotelCoupon();
    }
}
