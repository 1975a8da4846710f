/*
 * Shows the details of one hotel order and lets the user cancel it, pay for it, or open its hotel.
 * The order id comes from the launching intent, and getData fetches the order and fills every view
 * from the response. The response is kept in data, which click reads, so taps do nothing until the
 * first load succeeds. Cancelling picks a confirmation text from the order's prepay rule, then
 * cancelOrder sends the request and reloads the order on success. A result code of 409 from a
 * child screen is passed back up and closes this screen.
 */
package com.seltefen.hotel;

import android.content.Intent;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.dialog.BaseDialogSelectListener;
import com.elrania.dto.CancelOrderRES;
import com.elrania.dto.HotelDetailREQ;
import com.elrania.dto.OrderDetailRES;
import com.elrania.dto.PrepayRulesBean;
import com.seltefen.hotel.common.HotelType;
import com.seltefen.hotel.view.DeductDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

/**
 * 酒店订单详情
 */
public class HotelOrderListDetailActivity extends BaseActivity {

    /**
     * Header views: status title, status subtitle, the grey button that starts cancellation and
     * the red button that opens payment.
     */
    private TextView mOrderDetailTitle;
    private TextView mOrderDetailSubTitle;
    private Button mGreyLineBtn;
    private Button mRedLineBtn;

    private TextView orderDetailPay;
    private TextView mOrderDetailName;
    private TextView mOrderDetailBade;
    private TextView mOrderDetailTime;
    private TextView mOrderDetailDay;
    private TextView mOrderDetailCoupon;
    private TextView mOrderDetailHandle;
    private TextView mOrderDetailMoney;


    private TextView mOrderInfoName;
    private TextView mOrderInfoPhone;
    private TextView mOrderInfoNum;
    private TextView mOrderInfoAgents;
    private TextView mOrderInfoCreatTime;

    /**
     * Last order returned by getData; null until the first successful load, and click checks it
     * before acting.
     */
    private OrderDetailRES data;

    /**
     * Taken from the intent in initLocalData and reused by the pull-up listener to reload the same
     * order.
     */
    private long orderId;

    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_order_list_detail;
    }

    @Override
    protected void initView() {
        setTitle("订单详情");

        mOrderDetailTitle = (TextView) findViewById(R.id.order_detail_title);
        mOrderDetailSubTitle = (TextView) findViewById(R.id.order_detail_sub_title);
        mGreyLineBtn = (Button) findViewById(R.id.grey_line_btn);
        mRedLineBtn = (Button) findViewById(R.id.red_line_btn);

        orderDetailPay = (TextView) findViewById(R.id.order_detail_pay);
        mOrderDetailName = (TextView) findViewById(R.id.order_detail_name);
        mOrderDetailBade = (TextView) findViewById(R.id.order_detail_bade);
        mOrderDetailTime = (TextView) findViewById(R.id.order_detail_time);
        mOrderDetailDay = (TextView) findViewById(R.id.order_detail_day);
        mOrderDetailCoupon = (TextView) findViewById(R.id.order_detail_coupon);
        mOrderDetailHandle = (TextView) findViewById(R.id.order_detail_handle);
        mOrderDetailMoney = (TextView) findViewById(R.id.order_detail_money);

        mOrderInfoName = (TextView) findViewById(R.id.order_info_name);
        mOrderInfoPhone = (TextView) findViewById(R.id.order_info_phone);
        mOrderInfoNum = (TextView) findViewById(R.id.order_info_num);
        mOrderInfoAgents = (TextView) findViewById(R.id.order_info_agents);
        mOrderInfoCreatTime = (TextView) findViewById(R.id.order_info_creat_time);

        // Runs after the view lookups so the refresh layout is bound alongside the other views.
        initRefresh();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_rl);
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Reloads the current order; every getData callback calls finishRefresh, so the
                // loading indicator stops on success and on failure.
                getData(orderId);
            }
        });
    }

    @Override
    protected void initListener() {

        // Taps on all three views are told apart by view id in click.
        mGreyLineBtn.setOnClickListener(this);
        mRedLineBtn.setOnClickListener(this);
        mOrderDetailName.setOnClickListener(this);
    }

    @Override
    protected void click(View v) {
        // Stays -1 when the cash-scale string is not "Money", "Percent" or "FristNight", and then
        // the switch below shows no dialog at all.
        int cancelIndex = -1;
        if (data != null) {
            if (v.getId() == R.id.grey_line_btn) {
                MobclickAgent.onEvent(this, "hotel_order_list_cancel_order");
                PrepayRulesBean prepayRules = data.getPrepayRule();
                // End of the arrival day, the arrival date followed by " 23:59:59", in
                // milliseconds; it is used only by the PrepayNeedSomeDay fallback below.
                long inDate = TimeUtils.string2Millis(data.getArrivalDate() + " 23:59:59");
                if (prepayRules != null) {//预付
                    String type = prepayRules.getChangeRule();
                    // Only the three rule names below lead to a dialog or tip; any other prepaid
                    // rule ignores the tap.
                    switch (type) {
                        case "PrepayNoChange":
                            showErrorTip("该订单不允许变更取消");
                            break;
                        case "PrepayNeedOneTime":
                            // The deadline is the day of getDateNum, formatted as yyyy-MM-dd,
                            // followed by the rule's time string. If the rule time is 18:00, a tap
                            // at 18:01 on that day is refused and a tap at 17:59 gets the plain
                            // confirmation.
                            if (TimeUtils.string2Millis(TimeUtils.millis2String(prepayRules.getDateNum(), new SimpleDateFormat("yyyy-MM-dd")) + " " + prepayRules.getTime()) < TimeUtils.getNowMills()) {
                                showErrorTip("该订单不允许变更取消");
                            } else {
                                showDeductDialog("确认取消么？", data.getOrderId());
                            }
                            break;
                        case "PrepayNeedSomeDay":
                            // The "before" penalty is checked first; the "after" penalty is used
                            // only when the before flag is not 1, and the hour window only when
                            // neither flag is 1.
                            if (1 == prepayRules.getDeductFeesBefore()) {
                                switch (prepayRules.getCashScaleFirstBefore()) {
                                    case "Money":
                                        cancelIndex = 0;
                                        break;
                                    case "Percent":
                                        cancelIndex = 1;
                                        break;
                                    case "FristNight":
                                        cancelIndex = 2;
                                        break;
                                }
                                switch (cancelIndex) {
                                    case 0://金额
                                        // A deduct number of 50 gives a message stating a penalty
                                        // of 50 yuan.
                                        showDeductDialog("取消该订单将产生罚金为" + prepayRules.getDeductNumBefore() + "元，具体以酒店返回为准。", data.getOrderId());
                                        break;
                                    case 1://百分比
                                        // The same number read as a percentage of the room price,
                                        // so 50 means half the price.
                                        showDeductDialog("取消该订单将产生罚金为房价的" + prepayRules.getDeductNumBefore() + "%，具体以酒店返回为准。", data.getOrderId());
                                        break;
                                    case 2:
                                        showDeductDialog("取消该订单将产生罚金为首晚房价，具体以酒店返回为准。", data.getOrderId());
                                        break;
                                }
                            } else if (1 == prepayRules.getDeductFeesAfter()) {
                                switch (prepayRules.getCashScaleFirstAfter()) {
                                    case "Money":
                                        cancelIndex = 0;
                                        break;
                                    case "Percent":
                                        cancelIndex = 1;
                                        break;
                                    case "FristNight":
                                        cancelIndex = 2;
                                        break;
                                }
                                switch (cancelIndex) {
                                    case 0://金额
                                        showDeductDialog("取消该订单将产生罚金为" + prepayRules.getDeductNumAfter() + "元，具体以酒店返回为准。", data.getOrderId());
                                        break;
                                    case 1://百分比
                                        showDeductDialog("取消该订单将产生罚金为房价的" + prepayRules.getDeductNumAfter() + "%，具体以酒店返回为准。", data.getOrderId());
                                        break;
                                    case 2:
                                        showDeductDialog("取消该订单将产生罚金为首晚房价，具体以酒店返回为准。", data.getOrderId());
                                        break;
                                }
                            } else {
                                // getHour2 counts hours, so it is scaled to milliseconds. With
                                // hour2 = 24, a tap with less than 24 hours left before the end of
                                // the arrival day is refused.
                                if (inDate - TimeUtils.getNowMills() < prepayRules.getHour2() * 60 * 60 * 1000) {
                                    showErrorTip("该订单不允许变更取消");
                                } else {
                                    showDeductDialog("确认取消么？", data.getOrderId());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Orders without a prepay rule get the plain confirmation, so they can be
                    // cancelled at any time.
                    showDeductDialog("确认取消么？", data.getOrderId());
                }
            } else if (v.getId() == R.id.red_line_btn) {//支付
                MobclickAgent.onEvent(this, "hotel_order_list_pay_immediately");
                // The pay screen gets the stay dates, hotel id, name and address, plus the order
                // fields in the extras below.
                HotelDetailREQ hotelDetails = new HotelDetailREQ(data.getArrivalDate(),
                        data.getDepartureDate(), data.getHotelId());
                hotelDetails.setName(data.getHotelName());
                hotelDetails.setAddress(data.getAddress());
                // Launched with request code 409; onActivityResult checks only the result code.
                startActivityForResult(new Intent(this, HotelPayActivity.class)
                                .putExtra("HOTEL_DETAILS", hotelDetails)
                                .putExtra("ORDER_ID", data.getOrderId())
                                .putExtra("ROOM_SIZE", data.getNumberOfRooms())
                                .putExtra("CONTACT_NAME", data.getCustomerNames())
                                .putExtra("CONTACT_PHONE", data.getContactPhone())
                                .putExtra(
                                        "TOTAL",
                                        data.getTotalPrice())
                                .putExtra("COUPON", data.getOrderDiscount() == 0 ? "" : data.getOrderDiscount() + "")
                                .putExtra("LTDD_TOTAL", data.getTotalPrice())
                                .putExtra("BOOKING_DATE", data.getBookingDate())
                                .putExtra("NUMBER_OF_DAYS", data.getNumberOfDays()),
                        409);
            } else if (v.getId() == R.id.order_detail_name) {
                // Only the dates and hotel id are passed here, without the name or address the pay
                // screen gets.
                HotelDetailREQ hotelDetails = new HotelDetailREQ(data.getArrivalDate(),
                        data.getDepartureDate(), data.getHotelId());
                startActivityForResult(new Intent(this, HotelDetailActivity.class)
                                .putExtra("HOTEL_DETAILS", hotelDetails),
                        409);
            }
        }
    }

    /**
     * Cancelling the dialog does nothing; only confirming sends the cancel request for the given
     * id.
     */
    private void showDeductDialog(String message, long orderId) {
        DeductDialog dialog = new DeductDialog(this, message, new BaseDialogSelectListener() {
            @Override
            public void onConfirm() {
                cancelOrder(orderId);
            }

            @Override
            public void onCancel() {

            }
        });
        // The message goes to the dialog twice: once to the constructor and once through
        // setContent.
        dialog.setContent(message);
        dialog.show();
    }

    /**
     * The loading indicator stays up from the request until the reload finishes, because on
     * success only getData's callback hides it.
     */
    private void cancelOrder(long orderId) {
        showLoading();
        Action.getInstance().cancelOrder(this, orderId, 0, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel data) {
                // The response data is cast straight to CancelOrderRES; success shows a toast and
                // reloads, so the buttons follow the order's new state.
                CancelOrderRES cancelOrderRES = (CancelOrderRES) data.getData();
                if (cancelOrderRES.isSuccess()) {
                    ToastUtils.showShort("取消成功");
                    getData(orderId);
                } else {
                    hideLoading();
                    // A refused cancellation shows the reason text from the response; onError and
                    // onFail only hide the loading indicator, with no message.
                    ToastUtils.showShort(cancelOrderRES.getReason());
                }
            }

            @Override
            public void onError(ServerModel data) {
                hideLoading();

            }

            @Override
            public void onFail() {
                hideLoading();

            }
        });
    }

    @Override
    protected void initLocalData() {
        showLoading();
        // Falls back to 0 when the extra is missing, and the request is still sent with that id.
        orderId = getIntent().getLongExtra("ORDER_ID", 0);
        getData(orderId);
    }

    private void getData(long orderId) {
        // The request sends the current user's id together with the order id.
        Action.getInstance().orderDetail(this, UserType.getUserId(), orderId, new OnResponseListener() {

            @Override
            public void onSuccess(ServerModel Model) {
                hideLoading();
                smartRefreshLayout.finishRefresh();
                data = (OrderDetailRES) Model.getData();
                // The cancel button follows isBCancel, but the closed, refunded and refunding
                // branches below hide it whatever that flag says.
                mGreyLineBtn.setVisibility(data.isBCancel() ? View.VISIBLE : View.GONE);
                mRedLineBtn.setVisibility(View.GONE);
                // For prepaid orders the trade status sets the header. Trade status "1" and any
                // unlisted value fall back to the HotelType text for the show status and status;
                // non-prepaid orders always use that fallback.
                if (data.isPrePay()) {//预付
                    if ("-1".equals(data.getTradeStatus())) {//订单关闭
                        mOrderDetailTitle.setText("订单关闭");
                        mOrderDetailSubTitle.setText(data.getTradeDepict());
                        mGreyLineBtn.setVisibility(View.GONE);
                    } else if ("0".equals(data.getTradeStatus())) {//等待支付
                        mOrderDetailTitle.setText("等待支付");
                        // The pay button is only ever made visible in this callback. Each reload
                        // hides it first, so it shows only while payment is awaited.
                        mRedLineBtn.setVisibility(View.VISIBLE);
                        mOrderDetailSubTitle.setText(HotelType.getOrderTypeDes("NOT_PAY", false));
                    } else if ("1".equals(data.getTradeStatus())) {
                        mOrderDetailTitle.setText(HotelType.getOrderTypeStr(data.getShowStatus()));
                        mOrderDetailSubTitle.setText(HotelType.getOrderTypeDes(data.getStatus(), data.isPrePay()));
                    } else if ("2".equals(data.getTradeStatus())) {//已退款
                        mOrderDetailTitle.setText("已退款");
                        mOrderDetailSubTitle.setText(data.getTradeDepict());
                        mGreyLineBtn.setVisibility(View.GONE);
                    } else if ("3".equals(data.getTradeStatus())) {//退款中
                        mOrderDetailTitle.setText("退款中");
                        mOrderDetailSubTitle.setText(data.getTradeDepict());
                        mGreyLineBtn.setVisibility(View.GONE);
                    } else {
                        mOrderDetailSubTitle.setText(HotelType.getOrderTypeDes(data.getStatus(), data.isPrePay()));
                        mOrderDetailTitle.setText(HotelType.getOrderTypeStr(data.getShowStatus()));
                    }
                } else {
                    mOrderDetailTitle.setText(HotelType.getOrderTypeStr(data.getShowStatus()));
                    mOrderDetailSubTitle.setText(HotelType.getOrderTypeDes(data.getStatus(), data.isPrePay()));
                }

                mOrderDetailName.setText(data.getHotelName());
                mOrderDetailBade.setText(data.getRoomName());
                // Both dates are parsed as yyyy-MM-dd and shown in Chinese year-month-day form,
                // joined by " - ".
                mOrderDetailTime.setText(TimeUtils.millis2String(TimeUtils.string2Millis(data.getArrivalDate(),
                        new SimpleDateFormat("yyyy-MM-dd")),
                        new SimpleDateFormat("yyyy年MM月dd日")) + " - "
                        + TimeUtils.millis2String(TimeUtils.string2Millis(data.getDepartureDate(),
                        new SimpleDateFormat("yyyy-MM-dd")),
                        new SimpleDateFormat("yyyy年MM月dd日")));
                // Two nights and one room give "共2晚 1间 " followed by the value-add text.
                mOrderDetailDay.setText("共" + data.getNumberOfDays() + "晚 " + data.getNumberOfRooms() + "间 " + data.getValueAdds());

                // With no discount only the amount to pay is shown. With a discount the list price
                // comes from getLtddTotalPrice, the coupon line shows the discount, and
                // getOrderPay is labelled as the amount actually paid. A discount of 20 shows
                // "已优惠20元".
                if (data.getOrderDiscount() == 0) {
                    orderDetailPay.setText("应付金额:");
                    mOrderDetailMoney.setText(getResources().getString(R.string.rmb) + data.getOrderPay());
                    mOrderDetailHandle.setVisibility(View.GONE);
                    mOrderDetailCoupon.setVisibility(View.GONE);
                } else {
                    mOrderDetailHandle.setVisibility(View.VISIBLE);
                    mOrderDetailCoupon.setVisibility(View.VISIBLE);
                    orderDetailPay.setText("实付金额:");
                    mOrderDetailHandle.setText("应付金额：" + getResources().getString(R.string.rmb) + data.getLtddTotalPrice());
                    mOrderDetailCoupon.setText("优惠券:" + "已优惠" + data.getOrderDiscount() + "元");
                    mOrderDetailMoney.setText(getResources().getString(R.string.rmb) + data.getOrderPay());
                }

                mOrderInfoName.setText(data.getCustomerNames());
                mOrderInfoPhone.setText(data.getContactPhone());
                // Adding "" turns the numeric order id into text for setText.
                mOrderInfoNum.setText(data.getOrderId() + "");
                mOrderInfoCreatTime.setText(data.getBookingDate());
            }

            // On failure the earlier data and views stay as they were; only the loading and
            // refresh indicators are cleared.
            @Override
            public void onError(ServerModel data) {
                hideLoading();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail() {
                hideLoading();
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 409 result from either child screen is passed on with setResult and this screen
        // closes. Any other result leaves it open without a reload.
        if (resultCode == 409) {
            setResult(409);
            finish();
        }
    }
}
