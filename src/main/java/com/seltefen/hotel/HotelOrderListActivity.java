/*
 * Shows the signed-in user's hotel orders in a paged list with pull-to-refresh and load-more, and
 * lets each row be opened, paid or cancelled. Every list load goes through getData, which fills
 * one shared list that the adapter also reads. pageNo chooses the page, and the inherited
 * isRefresh flag decides whether the loading dialog appears. The cancel and pay buttons both fetch
 * the order's details first, and the isCancel field, set just before that fetch, tells the
 * callback which way to go. A cancel may pass through the prepay rule checks, then a confirm
 * dialog, then the cancel request and a reload of page 1.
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
import com.elrania.commonsdk.base.BaseActivity;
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
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HotelOrderListActivity extends BaseActivity {

    private HotelOrderListAdapter hotelOrderListAdapter;
    /**
     * Backing list handed to the adapter once in initView. getData clears and refills this same
     * instance, so it must not be replaced, or the adapter would stop seeing updates. The click
     * handlers index it by adapter position.
     */
    private List<OrderListRES> orderListRES;
    /**
     * 1-based page to request next. Load-more raises it; refresh, resume and a successful cancel
     * reset it to 1; a failed load lowers it again when it is above 1.
     */
    private int pageNo = 1;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set by the row buttons just before getOrderDetail and read only in its success callback, so
     * a later tap overwrites the choice for whichever response arrives next.
     */
    private boolean isCancel = false;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_order_list;
    }

    @Override
    protected void initView() {
        setTitle("酒店订单");
        initRefresh();
        RecyclerView mHotelOrderList = findViewById(R.id.base_recycler);
        mHotelOrderList.setLayoutManager(new LinearLayoutManager(this));
        orderListRES = new ArrayList<>();
        hotelOrderListAdapter = new HotelOrderListAdapter(orderListRES);
        // The adapter shows this view in place of rows while the list is empty, such as before the
        // first load or after page 1 comes back empty.
        View inflate = View.inflate(this, R.layout.layout_empty_view, null);
        inflate.findViewById(R.id.empty_icon).setBackground(getResources().getDrawable(R.drawable.no_order));
        ((TextView) inflate.findViewById(R.id.empty_text)).setText("您当前没有任何订单");
        hotelOrderListAdapter.setEmptyView(inflate);
        mHotelOrderList.setAdapter(hotelOrderListAdapter);
    }

    /**
     * Called from initView, so smartRefreshLayout is assigned before requestDone uses it.
     */
    private void initRefresh() {
        smartRefreshLayout = findViewById(R.id.smart_rl);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                // Marks the load as pull-driven, so getData skips the loading dialog; the layout's
                // own footer shows progress until requestDone finishes it.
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

    @Override
    protected void initListener() {
        hotelOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both buttons fetch fresh order details first. isCancel must be set before the
                // call, because the callback reads it only when the response arrives.
                if (view.getId() == R.id.hotel_order_item_cancel) {
                    MobclickAgent.onEvent(HotelOrderListActivity.this, "hotel_order_list_cancel_order");
                    isCancel = true;
                    getOrderDetail(orderListRES.get(position).getOrderId());
                } else if (view.getId() == R.id.hotel_order_item_pay) {
                    MobclickAgent.onEvent(HotelOrderListActivity.this, "hotel_order_list_pay_immediately");
                    isCancel = false;
                    getOrderDetail(orderListRES.get(position).getOrderId());
                }
            }
        });

        hotelOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(HotelOrderListActivity.this, "hotel_order_list_order_details");
                startActivity(new Intent(HotelOrderListActivity.this, HotelOrderListDetailActivity.class)
                        .putExtra("ORDER_ID", orderListRES.get(position).getOrderId()));
            }
        });
    }

    @Override
    protected void click(View view) {

    }

    // 获取订单详情后，按 isCancel 进行取消或支付
    private void getOrderDetail(long orderId) {
        showLoading();
        Action.getInstance().orderDetail(this, UserType.getUserId(), orderId, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                OrderDetailRES data = (OrderDetailRES) serverModel.getData();
                if (isCancel) {
                    // 取消订单
                    PrepayRulesBean prepayRule = data.getPrepayRule();
                    // The arrival date plus 23:59:59 gives the last second of the arrival day in
                    // millis, which is the base for the hour2 limit below.
                    long arrivalDateMills = TimeUtils.string2Millis(data.getArrivalDate() + " 23:59:59");
                    if (prepayRule != null) {
                        // The rule name picks the path: no change allowed, a penalty or
                        // hours-before limit, or a single fixed deadline.
                        switch (prepayRule.getChangeRule()) {
                            case "PrepayNoChange":      // 不允许取消
                                hideLoading();
                                showErrorTip("该订单不允许变更取消");
                                break;
                            case "PrepayNeedSomeDay":
                                // The before-penalty flag is checked first, so if both flags are 1
                                // the after values are never used. The cash scale says whether
                                // DeductNum is an amount in yuan, a percentage of the room price,
                                // or the first night's price.
                                if (prepayRule.getDeductFeesBefore() == 1) {
                                    // 取消将产生罚金
                                    switch (prepayRule.getCashScaleFirstBefore()) {
                                        case "Money":
                                            showDeductDialog("取消该订单将产生罚金为" + prepayRule.getDeductNumBefore() + "元，具体以酒店返回为准。", data.getOrderId());
                                            break;
                                        case "Percent":
                                            showDeductDialog("取消该订单将产生罚金为房价的" + prepayRule.getDeductNumBefore() + "%，具体以酒店返回为准。", data.getOrderId());
                                            break;
                                        case "FristNight":
                                            showDeductDialog("取消该订单将产生罚金为首晚房价，具体以酒店返回为准。", data.getOrderId());
                                            break;
                                    }
                                } else if (prepayRule.getDeductFeesAfter() == 1) {
                                    switch (prepayRule.getCashScaleFirstAfter()) {
                                        case "Money":
                                            showDeductDialog("取消该订单将产生罚金为" + prepayRule.getDeductNumAfter() + "元，具体以酒店返回为准。", data.getOrderId());
                                            break;
                                        case "Percent":
                                            showDeductDialog("取消该订单将产生罚金为房价的" + prepayRule.getDeductNumAfter() + "%，具体以酒店返回为准。", data.getOrderId());
                                            break;
                                        case "FristNight":
                                            showDeductDialog("取消该订单将产生罚金为首晚房价，具体以酒店返回为准。", data.getOrderId());
                                            break;
                                    }
                                } else {
                                    // 距入住日结束不足 hour2 小时则不允许取消
                                    long hour2 = prepayRule.getHour2() * 60 * 60 * 1000;
                                    long cancelMills = arrivalDateMills - TimeUtils.getNowMills();
                                    if (cancelMills < hour2) {
                                        hideLoading();
                                        showErrorTip("该订单不允许变更取消");
                                    } else {
                                        showDeductDialog("确认取消么？", data.getOrderId());
                                    }
                                }

                                break;
                            case "PrepayNeedOneTime":   // 超过规定的日期时间后不允许取消
                                // DateNum is a time in millis cut down to its yyyy-MM-dd day, then
                                // joined with the rule's time text to form the deadline, which is
                                // parsed back to millis.
                                String date = TimeUtils.millis2String(prepayRule.getDateNum(), new SimpleDateFormat("yyyy-MM-dd"));
                                String time = date + " " + prepayRule.getTime();
                                long prepayChangeRuleMills = TimeUtils.string2Millis(time);
                                if (prepayChangeRuleMills < TimeUtils.getNowMills()) {
                                    hideLoading();
                                    showErrorTip("该订单不允许变更取消");
                                    // Ends onSuccess right after the refusal; loading is already
                                    // hidden.
                                    return;
                                }
                                showDeductDialog("确认取消么？", data.getOrderId());
                                break;
                        }
                    } else {
                        // Without a prepay rule, the order can be cancelled after a plain
                        // confirmation.
                        showDeductDialog("确认取消么？", data.getOrderId());
                    }
                } else {
                    // The pay path hides loading here itself, since it opens the pay screen
                    // instead of a dialog.
                    hideLoading();
                    // 立即支付
                    HotelDetailREQ hotelDetails = new HotelDetailREQ(data.getArrivalDate(), data.getDepartureDate(), data.getHotelId());
                    hotelDetails.setName(data.getHotelName());
                    hotelDetails.setAddress(data.getAddress());
                    // Reopens payment for this existing order with its stored values. TOTAL and
                    // LTDD_TOTAL both carry getTotalPrice. COUPON is empty when the discount is
                    // 0.0, and otherwise the discount as text, so 15.5 becomes "15.5".
                    startActivityForResult(new Intent(HotelOrderListActivity.this, HotelPayActivity.class)
                            .putExtra("HOTEL_DETAILS", hotelDetails)
                            .putExtra("ORDER_ID", data.getOrderId())
                            .putExtra("ROOM_SIZE", data.getNumberOfRooms())
                            .putExtra("CONTACT_NAME", data.getCustomerNames())
                            .putExtra("CONTACT_PHONE", data.getContactPhone())
                            .putExtra("TOTAL", data.getTotalPrice())
                            .putExtra("COUPON", data.getOrderDiscount() == 0.0 ? "" : "" + data.getOrderDiscount())
                            .putExtra("LTDD_TOTAL", data.getTotalPrice())
                            .putExtra("BOOKING_DATE", data.getBookingDate())
                            .putExtra("NUMBER_OF_DAYS", data.getNumberOfDays())
                            , 409);
                }
            }

            @Override
            public void onError(ServerModel serverModel) {
                // Errors only clear the loading dialog; no message is shown, and isCancel keeps
                // its last value.
                hideLoading();
            }

            @Override
            public void onFail() {
                hideLoading();
            }
        });
    }

    /**
     * Hides the detail fetch's loading before the dialog appears. Confirm shows loading again for
     * the cancel request, while Cancel just closes the dialog and leaves the order as it is.
     */
    private void showDeductDialog(String des, long orderId) {
        hideLoading();
        DeductDialog deductDialog = new DeductDialog(this, des, new BaseDialogSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                showLoading();
                cancelOrder(orderId);
            }
        });
        deductDialog.setContent(des);
        deductDialog.show();
    }

    private void cancelOrder(long orderId) {
        // The loading shown on confirm stays up until this request ends. A success hands it on to
        // the reload, and a refused cancel, error or failure hides it here.
        Action.getInstance().cancelOrder(this, orderId, 0.0F, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                CancelOrderRES cancelOrderRES = (CancelOrderRES) serverModel.getData();
                if (cancelOrderRES.isSuccess()) {
                    ToastUtils.showShort("取消成功");
                    // Leaves the loading dialog up, because isRefresh is false here. It is cleared
                    // by requestDone when the reloaded first page returns.
                    pageNo = 1;
                    getData();
                } else {
                    hideLoading();
                    ToastUtils.showShort(cancelOrderRES.getReason());
                }
            }

            @Override
            public void onError(ServerModel serverModel) {
                hideLoading();
            }

            @Override
            public void onFail() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; a 409 result from the pay screen closes this list as
        // well.
        if (resultCode == 409) {
            finish();
        }
    }

    @Override
    protected void initLocalData() {
        // First load of page 1, with the loading dialog unless isRefresh is already set.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made in the detail or pay screens show up
        // here. It reloads from page 1.
        pageNo = 1;
        getData();
    }

    private void getData() {
        // Pull-triggered loads rely on the layout's indicators, so the dialog is only for the
        // other loads: first open, resume, and the reload after a cancel.
        if (!isRefresh) {
            showLoading();
        }
        Action.getInstance().getOrderList(this, UserType.getUserId(), pageNo, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                // requestDone runs first in every outcome, so isRefresh, both pull indicators and
                // the dialog are cleared whether the load works or not.
                requestDone();
                // The unchecked cast relies on getOrderList delivering a list of OrderListRES.
                List<OrderListRES> data = (List<OrderListRES>) serverModel.getData();
                // Page 1 always replaces the list. A null or empty page adds nothing and leaves
                // pageNo as it was.
                if (pageNo == 1) {
                    orderListRES.clear();
                }
                if (!ListUtil.isEmpty(data)) {
                    orderListRES.addAll(data);
                }
                // A full refresh, because page 1 may have replaced every row.
                hotelOrderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ServerModel serverModel) {
                requestDone();
                ToastUtils.showShort(serverModel.getMsg());
                // Undoes the load-more step so the next pull asks for the same page again. For
                // example, pageNo 3 fails and becomes 2, and the next load-more requests 3 again.
                // Page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onFail() {
                requestDone();
                // Same rollback as onError, but with no toast, since there is no server message.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * Finishes both pull indicators, since the load does not record which one started it, then
     * drops the dialog shown by non-pull loads.
     */
    private void requestDone() {
        isRefresh = false;
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        hideLoading();
    }
}
