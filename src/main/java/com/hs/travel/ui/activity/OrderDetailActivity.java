/*
 * Shows one order, fetched by the order number passed in the launching intent, and drives the
 * actions on it. getOrder runs on every resume and on pull-down. Its callback fills the header
 * fields, replaces the goods list shared with Cart3Adapter, and rebuilds which action buttons and
 * status steps show from string flags compared with "1" and "0". Pay and refund open other
 * screens, and when one of them returns, onResume loads the order again unless a handled result
 * code closes this screen. Cancel and confirm call their APIs directly, share the isLoading guard,
 * and both read the order stored by the last successful load.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.hs.model.OrderObjModel;
import com.hs.model.entity.Order;
import com.hs.model.entity.OrderGoods;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CancelOrderAPI;
import com.hs.model.net.ConfirmOrderAPI;
import com.hs.model.net.OrderObjAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.Cart3Adapter;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, IListItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private ImageButton btn_back;
    private static final String KEY_ORDER = "order";
    private View mHeaderView;
    private ListView mListView;
    private PullToRefreshListView mPullRefreshListView;
    public ArrayList<OrderGoods> list;
    public Cart3Adapter mCart3Adapter;

    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_train;
    private TextView tv_time;
    private TextView tv_seat;
    private TextView tv_send_time;
    private TextView tv_tick;
    private Button btn_pay;
    private Button btn_cancel;
    private Button btn_refund;
    private Button btn_confirm;
    private Button btn_complete;
    private Button btn_refunding;
    /**
     * Order number read from the intent in onCreate and again on each pull-down; every fetch uses
     * it.
     */
    String no; //订单号

    private TextView tv_total;

    private TextView tv_status_1;
    private TextView tv_status_2;
    private TextView tv_status_3;
    private TextView tv_status_4;
    private ImageView iv_status_1;
    private ImageView iv_status_2;
    private ImageView iv_status_3;
    private ImageView iv_status_4;
    private LinearLayout ll_status;
    /**
     * Last order returned by getOrder. The button handlers and cancel/confirm read its number and
     * amounts, so they depend on a load having succeeded first.
     */
    private Order order;
    private String seat;
    private String orderNo = "";

    /**
     * Started for a result with request code 0. The caller gets RESULT_OK after a cancel, or
     * 0x1234 after the back button or after a child screen returns one of the codes handled in
     * onActivityResult.
     */
    public static void startActivity(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);

        showBackBtn();
        setTitle("订单详情");

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(this);
        // Only pull-down is enabled, since the screen shows a single record with no further pages.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setShowIndicator(false);
        mListView = mPullRefreshListView.getRefreshableView();

        tv_total = (TextView) findViewById(R.id.tv_total);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_refund = (Button) findViewById(R.id.btn_refund);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_refunding = (Button) findViewById(R.id.btn_refunding);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        btn_pay.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_refund.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // The header is inflated here so that it exists for addHeaderView below, which runs before
        // setAdapter as older ListView versions require.
        initHeaderView();

        list = new ArrayList<OrderGoods>();
        mCart3Adapter = new Cart3Adapter(this, list, this);
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mCart3Adapter);
        no = getIntent().getStringExtra("orderNo");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning from payment
        // or refund shows the server's current state.
        getOrder(no);
    }

    @Override
    public void onItemlick(View view, int pos) {

    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_order_top, null);
        tv_name = (TextView) mHeaderView.findViewById(R.id.tv_name);
        tv_phone = (TextView) mHeaderView.findViewById(R.id.tv_phone);
        tv_train = (TextView) mHeaderView.findViewById(R.id.tv_train);
        tv_time = (TextView) mHeaderView.findViewById(R.id.tv_time);
        tv_seat = (TextView) mHeaderView.findViewById(R.id.tv_seat);
        tv_send_time = (TextView) mHeaderView.findViewById(R.id.tv_send_time);
        tv_tick = (TextView) mHeaderView.findViewById(R.id.tv_tick);

        tv_status_1 = (TextView) mHeaderView.findViewById(R.id.tv_status_1);
        tv_status_2 = (TextView) mHeaderView.findViewById(R.id.tv_status_2);
        tv_status_3 = (TextView) mHeaderView.findViewById(R.id.tv_status_3);
        tv_status_4 = (TextView) mHeaderView.findViewById(R.id.tv_status_4);

        iv_status_1 = (ImageView) mHeaderView.findViewById(R.id.iv_status_1);
        iv_status_2 = (ImageView) mHeaderView.findViewById(R.id.iv_status_2);
        iv_status_3 = (ImageView) mHeaderView.findViewById(R.id.iv_status_3);
        iv_status_4 = (ImageView) mHeaderView.findViewById(R.id.iv_status_4);
        ll_status = (LinearLayout) mHeaderView.findViewById(R.id.ll_status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // Passes the total and the due amount separately to the payment screen.
                PayActivity.startActivity(this, order.orderNo, order.orderTotal,order.orderDuePay);
                break;
            case R.id.btn_cancel:
                cancel();
                break;
            case R.id.btn_refund:
                MobclickAgent.onEvent(this, "meal_Order_Refund");
                RefundActivity.startActivity(this, order.orderNo);
                break;
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.btn_back:
                // 4660 equals 0x1234, the same code onActivityResult sets, so the caller sees one
                // result whether this screen is left by back or after a child screen finishes.
                setResult(4660);
                finish();
                break;
        }
    }


    /**
     * 查询订单
     *
     * @param orderNo
     */
    private void getOrder(String orderNo) {
        // This fetch does not use the isLoading flag that guards cancel and confirm. The progress
        // view is shown after the request is queued and is dismissed first thing in the callback.
        OrderObjAPI orderObjAPI = new OrderObjAPI(this, orderNo, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                dismissProgressView();
                if (response.error == BasicResponse.SUCCESS) {
                    OrderObjModel model = (OrderObjModel) response.model;
                    order = null;
                    order = model.orderResult;
                    // The goods list is cleared on each success, so a reload replaces the rows
                    // instead of appending to them.
                    list.clear();
                    if (!ListUtil.isEmpty(order.orderGoodsList)) {
                        list.addAll(order.orderGoodsList);
                    }

                    tv_name.setText(order.orderMemberName);
                    tv_phone.setText(order.orderMemberPhone);
                    tv_train.setText(order.orderMemberTrain + "次列车");
                    tv_time.setText(order.orderCreateDate);
                    if (!TextUtils.isEmpty(order.orderMemberIsSeat)) {
                        if ("0".equals(order.orderMemberIsSeat)) {
                        }
                    }
                    // The seat text changes only when a seat number is present; otherwise the view
                    // keeps whatever it already showed.
                    if (!TextUtils.isEmpty(order.orderMemberSeatNo)) {
                        tv_seat.setText(order.orderMemberCarriage + "车厢" +order.orderMemberSeatNo);
                    }
                    // An empty selected delivery time shows a fixed text in place of a time.
                    if (StringUtils.isEmpty(order.orderSelectDate)) {
                        tv_send_time.setText("餐吧自取");
                    } else {
                        tv_send_time.setText(order.orderSelectDate);
                    }

                    // Only the exact string "1" counts as an invoice request; null, empty or any
                    // other value shows the other label.
                    if ("1".equals(order.orderIsInvoice)) {
                        tv_tick.setText("是");
                    } else {
                        tv_tick.setText("否");
                    }
                    tv_total.setText("合计:" + order.orderPay);
                    mCart3Adapter.notifyDataSetChanged();
                    // ui隐藏显示
                    btn_pay.setVisibility(View.GONE);
                    // Every load first hides all action buttons, the refunding button and the
                    // status row, so that a button shown for a previous load cannot stay visible.
                    // The checks below then turn on only what the current flags allow.
                    btn_cancel.setVisibility(View.GONE);
                    btn_refund.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    btn_complete.setVisibility(View.GONE);
                    ll_status.setVisibility(View.GONE);
                    btn_refunding.setVisibility(View.GONE);
                    //仅在等待付款状态下显示支付按钮
                    if ("1".equals(order.orderIsRefound) || "1".equals(order.orderIsClose) || "1".equals(order.orderIsComplete) || "1".equals(order.orderPayStatus)) {
                        // Pay and cancel are hidden when any one of refunded, closed, complete or
                        // paid is "1"; otherwise both show, so an unpaid open order offers both.
                        btn_pay.setVisibility(View.GONE);
                        btn_cancel.setVisibility(View.GONE);
                    } else {
                        btn_pay.setVisibility(View.VISIBLE);
                        btn_cancel.setVisibility(View.VISIBLE);
                    }

                    // Pay and cancel keep what the check above set. A paid order gets the refund
                    // button and the first status step.
                    if ("1".equals(order.orderPayStatus)) {
                        // ll_status becomes visible only here, so for an unpaid order the later
                        // steps still get their selected state but are not shown.
                        btn_refund.setVisibility(View.VISIBLE);
                        ll_status.setVisibility(View.VISIBLE);
                        tv_status_1.setSelected(true);
                        iv_status_1.setSelected(true);
                    } else {
                        tv_status_1.setSelected(false);
                        iv_status_1.setSelected(false);
                    }

                    if ("1".equals(order.orderReceiveIs)) {
                        tv_status_2.setSelected(true);
                        iv_status_2.setSelected(true);
                    } else {
                        tv_status_2.setSelected(false);
                        iv_status_2.setSelected(false);
                    }

                    // Confirm appears only when the order is delivered, orderIsComplete is exactly
                    // "0" and pay is hidden. Example: paid "1", delivery "1", complete "0" hides
                    // pay through the earlier check, so both refund and confirm show. The same
                    // flags with paid "0" keep pay visible and confirm hidden.
                    if ("1".equals(order.orderDeliveryIs)) {
                        if ("0".equals(order.orderIsComplete)) {
                            if (btn_pay.getVisibility() != View.VISIBLE) {
                                btn_confirm.setVisibility(View.VISIBLE);
                            }

                        }
                        tv_status_3.setSelected(true);
                        iv_status_3.setSelected(true);
                    } else {
                        tv_status_3.setSelected(false);
                        iv_status_3.setSelected(false);
                    }

                    // Uses the same confirm rule as delivery, so either flag alone is enough to
                    // show confirm.
                    if ("1".equals(order.orderIsSendto)) {
                        if ("0".equals(order.orderIsComplete)) {
                            if (btn_pay.getVisibility() != View.VISIBLE) {
                                btn_confirm.setVisibility(View.VISIBLE);
                            }
                        }
                        tv_status_4.setSelected(true);
                        iv_status_4.setSelected(true);
                    } else {
                        tv_status_4.setSelected(false);
                        iv_status_4.setSelected(false);
                    }

                    // A completed order marks the fourth step even if the sent-to flag is not "1".
                    if ("1".equals(order.orderIsComplete)) {
                        btn_complete.setVisibility(View.VISIBLE);
                        tv_status_4.setSelected(true);
                        iv_status_4.setSelected(true);
                    }

                    // Refund handling applies only when the refund list is non-empty, the order is
                    // received and the first entry's refFrom is "1". In that case it overrides
                    // every earlier button choice.
                    if (!ListUtil.isEmpty(order.getRefundList())) {

                        if ("1".equals(order.orderReceiveIs)) {
                            // Only the first refund entry is read.
                            Order.RefundListBean refundListBean = order.getRefundList().get(0);
                            //退款来源
                            if ("1".equals(refundListBean.getRefFrom())) {
                                //退款状态
                                if ("0".equals(refundListBean.getRefIsAuth())) {
                                    // The auth value picks the label for "0", "1" or "2"; any
                                    // other value leaves the button's previous text.
                                    btn_refunding.setText("正在退款");
                                } else if ("1".equals(refundListBean.getRefIsAuth())) {
                                    btn_refunding.setText("通过申请");
                                } else if ("2".equals(refundListBean.getRefIsAuth())) {
                                    btn_refunding.setText("未同意");
                                }
                                //隐藏各个按钮,仅显示退款按钮
                                btn_pay.setVisibility(View.GONE);
                                btn_cancel.setVisibility(View.GONE);
                                btn_refund.setVisibility(View.GONE);
                                btn_confirm.setVisibility(View.GONE);
                                btn_complete.setVisibility(View.GONE);
                                btn_refunding.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                } else {
                    toastIfActive(response.desc);
                }

                // Also called on failure, so the pull indicator always stops after a fetch.
                mPullRefreshListView.onRefreshComplete();
            }
        });
        orderObjAPI.executeRequest(0);
        showProgressView();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reads the same intent extra again before fetching.
        no = getIntent().getStringExtra("orderNo");
        getOrder(no);
    }

    private void cancel() {
        // Cancel shares isLoading with confirm, so only one of the two runs at a time, and a tap
        // while one is pending is ignored.
        if (isLoading) {
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        // Uses the order from the last successful getOrder; this method is reached only from
        // btn_cancel.
        CancelOrderAPI api = new CancelOrderAPI(this, order.orderNo, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    // On success the screen closes with RESULT_OK instead of reloading, so the
                    // caller decides what to refresh.
                    setResult(RESULT_OK);
                    finish();

                } else {
                    toastIfActive(response.desc);
                }
                isLoading = false;
                dismissProgressView();
            }
        });

        isLoading = true;
        api.executeRequest(1);
        showProgressView();
    }

    private void confirm() {
        if (isLoading) {
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        ConfirmOrderAPI api = new ConfirmOrderAPI(this, order.orderNo, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // On success the buttons and the fourth status step are updated locally without a
                // refetch. The next resume or pull-down reloads the full state.
                if (response.error == BasicResponse.SUCCESS) {
                    btn_confirm.setVisibility(View.GONE);
                    btn_complete.setVisibility(View.VISIBLE);
                    tv_status_4.setSelected(true);
                    iv_status_4.setSelected(true);
                } else {
                    toastIfActive(response.desc);
                }
                isLoading = false;
                dismissProgressView();
            }
        });

        isLoading = true;
        api.executeRequest(1);
        showProgressView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two result codes from child screens both end this screen with 0x1234. Any other code
        // just returns here, and onResume then reloads the order.
        if (resultCode == 0x8b) {
            setResult(0x1234);
            finish();
        } else if (resultCode == 0xc1) {
            setResult(0x1234);
            finish();
        }


    }
}
