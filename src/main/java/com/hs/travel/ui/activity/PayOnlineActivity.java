/*
 * Shows the payment page for one order, lets the user pick wallet, Alipay or WeChat Pay, and
 * starts the chosen payment. The order number, totals and optional display fields come in as
 * intent extras, which startActivity fills. On Pay, the class asks the server for a payment
 * signature for the order number and passes it to the matching payment SDK. WeChat results come
 * back as a local broadcast and Alipay results as messages on handler, and both success paths go
 * through paySuccess. The broadcast receiver is registered in onCreate and unregistered in finish
 * and onDestroy.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hs.model.AddPreorderModel;
import com.hs.model.AlipaySignModel;
import com.hs.model.OrderObjModel;
import com.hs.model.WxPaySignModel;
import com.hs.model.entity.Order;
import com.hs.model.net.AlipaySignAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.OrderObjAPI;
import com.hs.model.net.WxPaySignAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.wxapi.WXShareUtil;
import com.elrania.commonsdk.alipay.ALiPayUtils;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class PayOnlineActivity extends BaseActivity implements View.OnClickListener {
    private static final String KEY_ORDER = "order";
    private IWXAPI wxApi;
    /**
     * Selected payment method: 0 wallet, 1 Alipay, 2 WeChat; onCreate resets it to 2, so WeChat is
     * preselected until a row is tapped.
     */
    private int type = 2;
    private TextView tv_order_no;
    private TextView phone_no;
    private TextView name_no;
    private TextView tv_total;
    private TextView tv_duepay;
    private TextView pay_send_type;
    private TextView pay_seat;
    private TextView trips_text;
    private TextView week_text;
    private TextView date_text;
    private String userName;
    private String userPhone;

    private ImageView iv_pay_wallet;
    private ImageView iv_pay_alipay;

    private ImageView iv_pay_wechat;

    /**
     * Read back from the KEY_ORDER extra in onCreate; the on-screen values come from the plain
     * string extras instead.
     */
    private AddPreorderModel model;

    /**
     * Stores orderNo, total and duePay both inside the serialized model and as separate string
     * extras, which onCreate reads. train is set to an empty string because onCreate calls
     * toString on it. payType, seat, userName and userPhone are not set here, so those views keep
     * their layout text or get null.
     */
    public static void startActivity(Activity activity, String orderNo, String total, String duePay) {
        AddPreorderModel model = new AddPreorderModel();
        model.orderNo = orderNo;
        model.total = total;
        model.duePay = duePay;
        Intent intent = new Intent(activity, PayOnlineActivity.class);
        intent.putExtra(KEY_ORDER, model);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("total", total);
        intent.putExtra("duePay", duePay);
        intent.putExtra("train", "");
        activity.startActivityForResult(intent, 0);
    }


    /**
     * Logs two analytics events, opens OrderDetailActivity for the current order number, then sets
     * result 4660 and closes. The caller therefore sees resultCode 4660 in its own
     * onActivityResult.
     */
    private void paySuccess() {
        MobclickAgent.onEvent(this, "meal_Order_pay_success");
        MobclickAgent.onEvent(this, "meal_Order_pay_goback");
        Intent intent = new Intent(getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("orderNo", this.intent.getStringExtra("orderNo").toString());
        startActivityForResult(intent, 4660);
        setResult(4660);
        finish();
    }

    /**
     * Passes 4660 up the stack: when a screen started with request 4660 also returns 4660, this
     * screen returns 4660 to its caller and closes.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4660 && resultCode == 4660) {

            setResult(4660);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish already unregisters the receiver, and LocalBroadcastManager ignores a receiver
        // that is no longer registered, so the second call does nothing.
        LocalBroadcastManager.getInstance(BaseApplication.getInst()).unregisterReceiver(mNotificationWXPay);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payonline);
        // Registering with WeChat here is needed before wxApi.sendReq in goToPayWechat and before
        // the install check in onClick.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Stored in the field that goToPay, goToPayWechat, startToDetail and paySuccess read
        // orderNo from, so they all depend on onCreate having run.
        this.intent = getIntent();
        this.order = new Order();
        showBackBtn();
        setTitle("支付页面");
        type = 2;
        model = (AddPreorderModel) getIntent().getSerializableExtra(KEY_ORDER);

        // Registered before the views are set up and kept until finish or onDestroy, so a WeChat
        // result can arrive at any time while the page is open.
        LocalBroadcastManager.getInstance(BaseApplication.getInst())
                .registerReceiver(mNotificationWXPay, new IntentFilter("travel.action.weixin.pay"));

        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        phone_no = (TextView) findViewById(R.id.phone_no);
        name_no = (TextView) findViewById(R.id.name_no);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_duepay = (TextView) findViewById(R.id.tv_duepay);
        pay_send_type = (TextView) findViewById(R.id.pay_send_type);
        pay_seat = (TextView) findViewById(R.id.pay_seat);
        iv_pay_wallet = (ImageView) findViewById(R.id.iv_pay_wallet);

        iv_pay_alipay = (ImageView) findViewById(R.id.iv_pay_alipay);
        iv_pay_wechat = (ImageView) findViewById(R.id.iv_pay_wechat);
        trips_text = (TextView) findViewById(R.id.trips_text);
        week_text = (TextView) findViewById(R.id.week_text);
        date_text = (TextView) findViewById(R.id.date_text);
        findViewById(R.id.rl_pay_wallet).setOnClickListener(this);
        findViewById(R.id.rl_pay_alipay).setOnClickListener(this);
        findViewById(R.id.rl_pay_wechat).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);

        // Optional extras: when they are missing or empty, the layout's default text stays.
        String payType = intent.getStringExtra("payType");
        String seat = intent.getStringExtra("seat");
        if (!StringUtils.isEmpty(payType)) {
            pay_send_type.setText(payType);
        }
        if (!StringUtils.isEmpty(seat)) {
            pay_seat.setText(seat);
        }

        // These four extras must be present, because toString on a missing extra throws
        // NullPointerException; startActivity supplies all of them.
        tv_order_no.setText(intent.getStringExtra("orderNo").toString());

        // For example, total "25.00" is shown as "￥25.00".
        tv_total.setText("￥" + intent.getStringExtra("total").toString());
        tv_duepay.setText("￥" + intent.getStringExtra("duePay").toString());
        trips_text.setText(intent.getStringExtra("train").toString());
        // Week and date come from the device clock at the moment the page opens, not from the
        // order.
        week_text.setText(TimeUtils.getChineseWeek(TimeUtils.getNowMills()));
        date_text.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));

        userName = intent.getStringExtra("userName");
        userPhone = intent.getStringExtra("userPhone");

        name_no.setText(userName);
        phone_no.setText(userPhone);
    }

    /**
     * Unregisters before closing, so no further WeChat broadcast reaches a closing screen;
     * paySuccess calls finish from inside onReceive.
     */
    @Override public void finish() {
        LocalBroadcastManager.getInstance(BaseApplication.getInst()).unregisterReceiver(mNotificationWXPay);
        super.finish();
    }

    private BroadcastReceiver mNotificationWXPay = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent == null || !"travel.action.weixin.pay".equals(intent.getAction()))
                return;
            // A missing code defaults to -1 and is treated as failure. Codes other than 0, -1 and
            // -2 are ignored.
            switch (intent.getIntExtra("code", -1)) {
                case 0:
                    toastIfActive(R.string.pay_success);
                    paySuccess();
                    showLog("成功");
                    break;
                case -1:
                    toastIfActive(R.string.pay_failure);
                    break;
                case -2:
                    toastIfActive(R.string.pay_cancel);
                    break;
            }
        }
    };

    /**
     * Requests the WeChat signature for the order number and copies the returned fields into a
     * PayReq, with the fixed package value "Sign=WXPay". sendReq only opens WeChat; the payment
     * outcome arrives later through mNotificationWXPay.
     */
    private void goToPayWechat() {
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        WxPaySignAPI api = new WxPaySignAPI(this, intent.getStringExtra("orderNo").toString(),
                new BasicResponse.RequestListener() {
                    @Override public void onComplete(BasicResponse response) {
                        if (response.error == BasicResponse.SUCCESS) {
                            WxPaySignModel model = (WxPaySignModel) response.model;
                            LogUtil.d(model.obj.toString());
                            PayReq req = new PayReq();
                            req.appId = model.obj.appid;
                            req.partnerId = model.obj.partnerid;
                            req.prepayId = model.obj.prepayid;
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = model.obj.noncestr;
                            req.timeStamp = model.obj.timestamp;
                            req.sign = model.obj.sign;

                            LogUtil.d(wxApi.sendReq(req) + "");
                        }
                        // Runs on success and on error alike, so the progress view never stays up
                        // after the request ends.
                        isLoading = false;
                        dismissProgressView();
                    }
                });
        // The request is sent before the progress view is shown, and both end in onComplete above.
        isLoading = true;
        api.executeRequest(0);
        showProgressView();
    }

    /**
     * The argument is used only in the first toast; the order is looked up with the orderNo extra.
     * When the response carries an order, the Order object is sent to OrderDetailActivity and this
     * screen closes. On an error or an empty order, nothing happens.
     */
    private void startToDetail(String orderNo) {
        toastIfActive("the arg  orderNo:" + orderNo);
        orderNo = intent.getStringExtra("orderNo").toString();
        toastIfActive("before redirect orderNo:" + orderNo);
        OrderObjAPI api =
                new OrderObjAPI(this, orderNo, new BasicResponse.RequestListener() {

                    @Override public void onComplete(BasicResponse response) {
                        if (response.error == BasicResponse.SUCCESS) {
                            OrderObjModel model = (OrderObjModel) response.model;
                            order = model.orderResult;
                            if (order != null) {
                                Intent intent =
                                        new Intent(getApplicationContext(), OrderDetailActivity.class);
                                intent.putExtra("order", order);
                                // Clears the field once the order has been put in the intent, so
                                // the shared order field does not keep it.
                                order = null;
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
        api.executeRequest(0);
    }

    Intent intent;
    private Order order;

    /**
     * Alipay variant of goToPayWechat. ALiPayUtils.pay gets handler, which receives the result
     * message and calls paySuccess when what is 1.
     */
    private void goToPay() {
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        AlipaySignAPI api = new AlipaySignAPI(this, intent.getStringExtra("orderNo").toString(),
                new BasicResponse.RequestListener() {
                    @Override public void onComplete(BasicResponse response) {
                        if (response.error == BasicResponse.SUCCESS) {
                            AlipaySignModel model = (AlipaySignModel) response.model;
                            ALiPayUtils.pay(PayOnlineActivity.this, handler, model.obj);
                        }
                        isLoading = false;
                        dismissProgressView();
                    }
                });
        isLoading = true;
        api.executeRequest(1);
        showProgressView();
    }

    /**
     * The three payment rows only change type and show that row's check mark, and the Alipay and
     * WeChat rows also log the selected method. Payment starts only from btn_pay.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_img: // 回退
                finish();
                break;
            case R.id.rl_pay_wallet:
                type = 0;
                iv_pay_wallet.setVisibility(View.VISIBLE);
                iv_pay_alipay.setVisibility(View.GONE);
                iv_pay_wechat.setVisibility(View.GONE);
                break;
            case R.id.rl_pay_alipay:
                type = 1;
                iv_pay_wallet.setVisibility(View.GONE);
                iv_pay_alipay.setVisibility(View.VISIBLE);
                iv_pay_wechat.setVisibility(View.GONE);
                HashMap<String, String> map_alipay = new HashMap<>();
                map_alipay.put("pay_type", "alipay");
                MobclickAgent.onEvent(this, "meal_Order_pay_type", map_alipay);
                break;
            case R.id.rl_pay_wechat:
                type = 2;
                iv_pay_wallet.setVisibility(View.GONE);
                iv_pay_alipay.setVisibility(View.GONE);
                iv_pay_wechat.setVisibility(View.VISIBLE);
                HashMap<String, String> map_wechat = new HashMap<>();
                map_wechat.put("pay_type", "wxpay");
                MobclickAgent.onEvent(this, "meal_Order_pay_type", map_wechat);
                break;
            case R.id.btn_pay:
                MobclickAgent.onEvent(this, "meal_Order_pay");
                // Only types 1 and 2 start a request, and WeChat also needs the app installed and
                // supported. With type 0, pressing Pay sends no request.
                if (type == 1) {
                    goToPay();
                } else if (type == 2) {
                    if (WXShareUtil.isWXAppInstalledAndSupported(this, wxApi)) {
                        goToPayWechat();
                    }
                }
                break;
        }
    }

    /**
     * Receives payment results posted by ALiPayUtils.pay; every what value other than 1 is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay reported a successful payment
                case 1:
                    // On what 1, msg.obj must be non-null, because its text is shown as the toast.
                    toastIfActive(msg.obj.toString());
                    paySuccess();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
