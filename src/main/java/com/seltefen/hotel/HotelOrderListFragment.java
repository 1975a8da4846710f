/*
 * Shows the current user's hotel orders as a paged list with pull-to-refresh and load-more, and
 * lets each row be opened, paid or cancelled. getData fetches page pageNo: page 1 replaces the
 * rows and later pages append them, and requestDone resets the refresh widget and loading state
 * after success, error or failure. Cancel and pay taps both fetch the order detail first, and the
 * isCancel flag set by the tap decides what happens with it. For a cancel, the detail's prepay
 * change rule leads to a confirmation dialog or a refusal; for a pay, the detail is forwarded to
 * the payment screen. A confirmed cancellation calls cancelOrder and, when the server reports
 * success, reloads from page 1.
 */
package com.seltefen.hotel;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseFragment;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.dialog.BaseDialogSelectListener;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.CancelOrderRES;
import com.elrania.dto.HotelDetailREQ;
import com.elrania.dto.OrderDetailRES;
import com.elrania.dto.OrderListRES;
import com.elrania.dto.PrepayRulesBean;
import com.seltefen.hotel.adapter.HotelOrderListAdapter;
import com.seltefen.hotel.view.DeductDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HotelOrderListFragment extends BaseFragment {

    /**
     * Holds the same list instance as orderListRES, so every change to that list must be followed
     * by notifyDataSetChanged to reach the screen.
     */
    private HotelOrderListAdapter hotelOrderListAdapter;
    /**
     * 1-based page of the latest request: refresh, reload, visibility and onResume reset it to 1,
     * load-more increments it, and getData's error paths step it back.
     */
    private int pageNo = 1;
    /**
     * Backing list shared with the adapter; click handlers index into it with the adapter
     * position, so rows and list must stay in step.
     */
    private List<OrderListRES> orderListRES;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Written by the last tapped cancel or pay button and read only when the detail response
     * arrives, so it reflects the most recent tap.
     */
    private boolean isCancel = false;
    /**
     * Stays false until some getData request finishes, so onResume does not start a second fetch
     * while the first load from initLocalData is still pending.
     */
    private boolean isCanLoad = false;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_order_list;
    }

    @Override
    protected void initView(View view) {
        //刷新控件
        initRefresh(view);
        // The layout must contain base_recycler and smart_rl, since initView and initRefresh look
        // both up by id.
        RecyclerView mHotelOrderList = view.findViewById(R.id.base_recycler);
        mHotelOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list must exist before the adapter is built around it; initListener depends on both,
        // so initView has to run before it.
        orderListRES = new ArrayList<>();
        hotelOrderListAdapter = new HotelOrderListAdapter(orderListRES);
        // The adapter shows this view whenever the list is empty, for example after page 1 comes
        // back with no orders.
        View noDataView = View.inflate(getActivity(), R.layout.layout_empty_view, null);
        noDataView.findViewById(R.id.empty_icon).setBackground(getResources().getDrawable(R.drawable.no_order));
        ((TextView) noDataView.findViewById(R.id.empty_text)).setText("您当前没有任何订单");
        hotelOrderListAdapter.setEmptyView(noDataView);
        mHotelOrderList.setAdapter(hotelOrderListAdapter);
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initListener() {
        hotelOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Cancel and pay take the same detail request; only isCancel differs, and
                // getOrderDetail branches on it.
                if (view.getId() == R.id.hotel_order_item_cancel) {
                    isCancel = true;
                    getOrderDetail(orderListRES.get(position).getOrderId());
                } else if (view.getId() == R.id.hotel_order_item_pay) {
                    isCancel = false;
                    getOrderDetail(orderListRES.get(position).getOrderId());
                }
            }
        });
        hotelOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the row's order id under "ORDER_ID".
                startActivity(new Intent(getActivity(), HotelOrderListDetailActivity.class)
                        .putExtra("ORDER_ID", orderListRES.get(position).getOrderId()));
            }
        });
    }

    @Override
    protected void initLocalData() {
        // First load, using the initial pageNo of 1 and showing the full loading indicator because
        // isRefresh is not set.
        getData();
    }

    @Override
    protected void visibleHint(boolean isVisible) {
        // Becoming visible reloads from page 1; becoming hidden does nothing.
        if (isVisible) {
            pageNo = 1;
            getData();
        }
    }

    /**
     * Lets a holder of this fragment force a reload from page 1.
     */
    public void reLoad() {
        pageNo = 1;
        getData();
    }

    private void initRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_rl);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 are shown, pageNo becomes 3; if that request errors
                // or fails, it drops back to 2 so the next pull asks for page 3 again.
                pageNo++;
                // Marks the request as a gesture, so getData skips showLoading and the refresh
                // layout's own indicator is the only one shown.
                isRefresh = true;
                getData();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                isRefresh = true;
                getData();
            }
        });
    }


    //获取数据
    private void getData() {
        // Visibility and onResume reloads only show the full loading indicator when isRefresh is
        // clear.
        if (!isRefresh)
            showLoading();
        Action.getInstance().getOrderList(getActivity(), UserType.getUserId(), pageNo, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                requestDone();
                // Unchecked cast: the response data is taken to be a list of OrderListRES.
                List<OrderListRES> orderListRESList = (List<OrderListRES>) serverModel.getData();
                // Page 1 replaces the rows instead of appending, so a refresh does not
                // duplicate orders, and an empty page 1 shows the empty view.
                if (pageNo == 1) {
                    orderListRES.clear();
                    hotelOrderListAdapter.notifyDataSetChanged();
                }
                // An empty later page leaves the list and pageNo as they are.
                if (!ListUtil.isEmpty(orderListRESList)) {
                    orderListRES.addAll(orderListRESList);
                    hotelOrderListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ServerModel serverModel) {
                requestDone();
                ToastUtils.showShort(serverModel.getMsg());
                // Undoes a load-more increment so the failed page is requested again; page 1 never
                // goes below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onFail() {
                requestDone();
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });

    }


    //请求完成执行的操作
    private void requestDone() {
        // Runs on every outcome and closes both the load-more and refresh indicators, because it
        // does not know which gesture started the request.
        isCanLoad = true;
        isRefresh = false;
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload starts again from page 1.
        if (isCanLoad) {
            pageNo = 1;
            getData();
        }
    }

    //获取订单详情
    private void getOrderDetail(final long id) {
        // The loading shown here is hidden on each outcome: in the error paths, in
        // showDeductDialog, or before a refusal tip or the pay screen.
        showLoading();
        Action.getInstance().orderDetail(getActivity(), UserType.getUserId(), id, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                OrderDetailRES orderDetailRES = (OrderDetailRES) serverModel.getData();
                // Cancel path: the prepay rule decides between a refusal tip and a confirmation
                // dialog, and no rule at all means a plain confirmation.
                if (isCancel) {
                    //预付费变更规则
                    PrepayRulesBean prepayRule = orderDetailRES.getPrepayRule();
                    // End of the arrival day in millis; only the PrepayNeedSomeDay branch with
                    // neither deduct flag set reads it.
                    long arrivalDateMills = TimeUtils.string2Millis(orderDetailRES.getArrivalDate() + " 23:59:59");
                    if (null != prepayRule) {
                        switch (prepayRule.getChangeRule()) {
                            // Rules other than these three cases fall through the switch without
                            // showing a dialog or a tip.
                            case "PrepayNoChange":
                                //不允许变更取消
                                hideLoading();
                                showErrorTip("该订单不允许变更取消");
                                break;
                            case "PrepayNeedSomeDay":
                                //预付费变更  离店前 离店后
                                if (1 == prepayRule.getDeductFeesBefore()) {
                                    //离店前 手续费 0-不收取 1-收取
                                    switch (prepayRule.getCashScaleFirstBefore()) {
                                        // The dialog text depends on the cash scale: "Money" shows
                                        // a fixed amount, "Percent" a share of the room price, and
                                        // "FristNight" the first night's price.
                                        case "Money":
                                            showDeductDialog("取消该订单将产生罚金为" + prepayRule.getDeductNumBefore() + "元，具体以酒店返回为准。", orderDetailRES.getOrderId());
                                            break;
                                        case "Percent":
                                            //  根据房价的百分比扣除罚金
                                            showDeductDialog("取消该订单将产生罚金为房价的" + prepayRule.getDeductNumBefore() + "%，具体以酒店返回为准。", orderDetailRES.getOrderId());
                                            break;
                                        case "FristNight":
                                            //首晚房价
                                            showDeductDialog("取消该订单将产生罚金为首晚房价，具体以酒店返回为准。", orderDetailRES.getOrderId());
                                            break;
                                    }
                                } else if (1 == prepayRule.getDeductFeesAfter()) {
                                    // Same three message types as above, but using the
                                    // after-departure amount.
                                    switch (prepayRule.getCashScaleFirstAfter()) {
                                        case "Money":
                                            showDeductDialog("取消该订单将产生罚金为" + prepayRule.getDeductNumAfter() + "元，具体以酒店返回为准。", orderDetailRES.getOrderId());
                                            break;
                                        case "Percent":
                                            //  根据房价的百分比扣除罚金
                                            showDeductDialog("取消该订单将产生罚金为房价的" + prepayRule.getDeductNumAfter() + "%，具体以酒店返回为准。", orderDetailRES.getOrderId());
                                            break;
                                        case "FristNight":
                                            //首晚房价
                                            showDeductDialog("取消该订单将产生罚金为首晚房价，具体以酒店返回为准。", orderDetailRES.getOrderId());
                                            break;
                                    }
                                } else {
                                    // With getHour2() = 24 the limit is 86,400,000 ms: if the end
                                    // of the arrival day is less than 24 hours away the cancel is
                                    // refused, otherwise a plain confirmation is shown.
                                    if ((arrivalDateMills - TimeUtils.getNowMills()) < (prepayRule.getHour2() * 60 * 60 * 1000)) {
                                        //不限定离店前后，按小时前
                                        hideLoading();
                                        showErrorTip("该订单不允许变更取消");
                                    } else {
                                        showDeductDialog("确认取消么？", orderDetailRES.getOrderId());
                                    }
                                }
                                break;
                            case "PrepayNeedOneTime":
                                //预付费需要按照时间
                                long millis = prepayRule.getDateNum();
                                // Builds the deadline by formatting getDateNum() millis as
                                // yyyy-MM-dd, then appending a space and getTime(); for example, a
                                // time of "18:00" gives that day at 18:00.
                                String dateTime = TimeUtils.millis2String(millis, new SimpleDateFormat("yyyy-MM-dd")) + " " + prepayRule.getTime();
                                // Once the deadline has passed, the cancel is refused; before it,
                                // a plain confirmation is shown.
                                if (TimeUtils.string2Millis(dateTime) < TimeUtils.getNowMills()) {
                                    //不允许变更取消
                                    hideLoading();
                                    showErrorTip("该订单不允许变更取消");
                                } else {
                                    showDeductDialog("确认取消么？", orderDetailRES.getOrderId());
                                }
                                break;
                        }
                    } else {
                        showDeductDialog("确认取消么？", orderDetailRES.getOrderId());
                    }
                } else {
                    // Pay path: the order detail is packed into the extras HotelPayActivity reads,
                    // and 409 is the request code for the result.
                    hideLoading();
                    HotelDetailREQ hotelDetailREQ = new HotelDetailREQ(orderDetailRES.getArrivalDate(), orderDetailRES.getDepartureDate(), orderDetailRES.getHotelId());
                    hotelDetailREQ.setName(orderDetailRES.getHotelName());
                    hotelDetailREQ.setAddress(orderDetailRES.getAddress());
                    startActivityForResult(new Intent(getActivity(), HotelPayActivity.class)
                            .putExtra("HOTEL_DETAILS", hotelDetailREQ)
                            .putExtra("ORDER_ID", orderDetailRES.getOrderId())
                            .putExtra("ROOM_SIZE", orderDetailRES.getNumberOfRooms())
                            .putExtra("CONTACT_NAME", orderDetailRES.getCustomerNames())
                            .putExtra("CONTACT_PHONE", orderDetailRES.getContactPhone())
                            .putExtra("TOTAL", orderDetailRES.getTotalPrice()) //hotel支付的费用
                            .putExtra("COUPON", orderDetailRES.getOrderDiscount() == 0 ? "" : orderDetailRES.getOrderDiscount() + "")
                            .putExtra("LTDD_TOTAL", orderDetailRES.getTotalPrice())
                            .putExtra("BOOKING_DATE", orderDetailRES.getBookingDate())
                            .putExtra("NUMBER_OF_DAYS", orderDetailRES.getNumberOfDays()), 409);
                }
            }

            @Override
            public void onError(ServerModel serverModel) {
                // Detail errors only hide the loading indicator; unlike getData, no message is
                // shown.
                hideLoading();
            }

            @Override
            public void onFail() {
                hideLoading();
            }
        });

    }

    /**
     * Hides the detail request's loading indicator before the dialog appears; the text goes in
     * through both the constructor and setContent.
     */
    private void showDeductDialog(String des, final long orderId) {
        hideLoading();
        DeductDialog deductDialog = new DeductDialog(getActivity(), des, new BaseDialogSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // This loading indicator stays up through cancelOrder; on success the following
                // getData hides it in requestDone.
                showLoading();
                cancelOrder(orderId);
            }
        });
        deductDialog.setContent(des);
        deductDialog.show();
    }

    private void cancelOrder(long orderId) {
        // The reason for the fixed 0.0F third argument is not shown here, so keep it unchanged.
        Action.getInstance().cancelOrder(getActivity(), orderId, 0.0F, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                CancelOrderRES cancelOrderRES = (CancelOrderRES) serverModel.getData();
                // On success, reloading from page 1 replaces the rows with the updated list; when
                // the server refuses, its reason is shown and loading is hidden here instead.
                if (cancelOrderRES.isSuccess()) {
                    ToastUtils.showShort("取消成功");
                    pageNo = 1;
                    getData();
                } else {
                    hideLoading();
                    ToastUtils.showShort(cancelOrderRES.getReason());
                }
            }

            @Override
            public void onError(ServerModel serverModel) {
                // Server errors and failures of the cancel request only hide the loading
                // indicator.
                hideLoading();
            }

            @Override
            public void onFail() {
                hideLoading();
            }
        });
    }
}
