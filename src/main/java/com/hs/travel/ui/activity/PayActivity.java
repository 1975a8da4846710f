/*
 * Lets the user choose a payment channel for an order passed in through startActivity. On pay, it
 * fetches signed parameters from the server and hands them to the WeChat or Alipay SDK. Results
 * come back asynchronously: WeChat outcomes arrive as a local broadcast and Alipay outcomes as a
 * Handler message. Both success paths call paySuccess, which returns RESULT_PAY_SUCCESS to the
 * caller and closes the screen. type holds the selected channel, starts as WeChat and is read only
 * when the pay button is pressed. The broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.hs.travel.ui.activity;

import android.annotation.SuppressLint;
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

import com.hs.model.AddPreorderModel;
import com.hs.model.AlipaySignModel;
import com.hs.model.WxPaySignModel;
import com.hs.model.net.AlipaySignAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.WxPaySignAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.wxapi.WXShareUtil;
import com.elrania.commonsdk.alipay.ALiPayUtils;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private final static String KEY_ORDER = "order";
    /**
     * Result code that the caller receives in onActivityResult once payment succeeds.
     */
    public final static int RESULT_PAY_SUCCESS = 139;
    private TextView tv_order_no, tv_total, tv_duepay;
    private ImageView iv_pay_wallet, iv_pay_alipay, iv_pay_wechat;
    private IWXAPI wxApi;
    private AddPreorderModel model;

    private int type;// 0表示钱包,1表示支付宝,2表示微信

    /**
     * Receives WeChat results sent under "travel.action.weixin.pay" with an int "code" extra. A
     * missing code defaults to -1, which the WeChat SDK defines as ERR_COMM, so it is shown as a
     * failure; codes not listed are ignored.
     */
    private BroadcastReceiver mNotificationWXPay = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "travel.action.weixin.pay".equals(intent.getAction())) {
                int errcode = intent.getIntExtra("code", -1);
                switch (errcode) {
                    case BaseResp.ErrCode.ERR_OK:
                        toastIfActive(R.string.pay_success);
                        paySuccess();
                        showLog("成功");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        toastIfActive(R.string.pay_cancel);
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        toastIfActive(R.string.pay_failure);
                        break;
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what == 1 means the Alipay payment succeeded
            if (msg.what == 1) {
                toastIfActive(msg.obj.toString());
                paySuccess();
            } else {
                toastIfActive(msg.obj.toString());
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Packs the three strings into an AddPreorderModel sent as a Serializable extra, which
     * onCreate reads back. It starts with request code 0, so the caller's onActivityResult gets
     * RESULT_PAY_SUCCESS.
     */
    public static void startActivity(Activity activity, String orderNo, String total, String duepay) {
        AddPreorderModel model = new AddPreorderModel();
        model.orderNo = orderNo;
        model.total = total;
        model.duePay = duepay;

        Intent it = new Intent(activity, PayActivity.class);
        it.putExtra(KEY_ORDER, model);
        activity.startActivityForResult(it, 0);
    }

    private void paySuccess() {
        // Set before finish so the result reaches the calling activity.
        setResult(RESULT_PAY_SUCCESS);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // wxApi is created and registered here, before any click can reach the WeChat checks or
        // requests that use it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        showBackBtn();
        setTitle("支付页面");

        // WeChat is the default channel until another row is tapped.
        type = 2;

        // Must be present: the fields below and both sign requests read it without a check.
        model = (AddPreorderModel) getIntent().getSerializableExtra(KEY_ORDER);

        // Registered on the application-wide LocalBroadcastManager, so onDestroy must unregister
        // from that same instance to stop delivery after the screen is gone.
        LocalBroadcastManager.getInstance(BaseApplication.getInst())
                .registerReceiver(mNotificationWXPay, new IntentFilter("travel.action.weixin.pay"));

        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_duepay = (TextView) findViewById(R.id.tv_duepay);

        iv_pay_wallet = (ImageView) findViewById(R.id.iv_pay_wallet);
        iv_pay_alipay = (ImageView) findViewById(R.id.iv_pay_alipay);
        iv_pay_wechat = (ImageView) findViewById(R.id.iv_pay_wechat);

        findViewById(R.id.rl_pay_wallet).setOnClickListener(this);
        findViewById(R.id.rl_pay_alipay).setOnClickListener(this);
        findViewById(R.id.rl_pay_wechat).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);

        tv_order_no.setText(model.orderNo);
        tv_total.setText("￥" + model.total);
        tv_duepay.setText("￥" + model.duePay);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(BaseApplication.getInst()).unregisterReceiver(mNotificationWXPay);
        super.onDestroy();
    }

    /**
     * Asks the server to sign a WeChat payment for model.orderNo and copies the returned fields
     * into a PayReq with the fixed package value "Sign=WXPay". The return value of sendReq is only
     * logged; the real outcome comes later through mNotificationWXPay.
     */
    private void goToPayWechat() {
        if (!NetworkUtils.isNetworkAvaliable(PayActivity.this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        WxPaySignAPI api = new WxPaySignAPI(this, model.orderNo, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    // This local model hides the field holding the order; from here on, model
                    // means the sign response.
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

                } else {
                    toastIfActive(response.desc);
                }
                isLoading = false;
                dismissProgressView();
            }
        });
        // isLoading and the progress view cover only the sign request; the callback clears both
        // whether or not it succeeded.
        isLoading = true;
        api.executeRequest(0);
        showProgressView();
    }

    /**
     * Requests an Alipay signature for model.orderNo and passes the returned obj to
     * ALiPayUtils.pay together with handler. The payment result then arrives as a Message in
     * handleMessage.
     */
    private void goToPay() {
        if (!NetworkUtils.isNetworkAvaliable(PayActivity.this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        AlipaySignAPI api = new AlipaySignAPI(this, model.orderNo, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    AlipaySignModel model = (AlipaySignModel) response.model;

                    ALiPayUtils.pay(PayActivity.this, handler, model.obj);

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_img:
                finish();
                break;
            case R.id.rl_pay_wallet:
                // Each channel row records its type and shows only its own selection icon, hiding
                // the other two.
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
                break;
            case R.id.rl_pay_wechat:
                type = 2;
                iv_pay_wallet.setVisibility(View.GONE);
                iv_pay_alipay.setVisibility(View.GONE);
                iv_pay_wechat.setVisibility(View.VISIBLE);
                break;
            // Only types 1 and 2 start a payment. The WeChat path also requires WXShareUtil to
            // report that the app is installed and supported; otherwise nothing is requested.
            case R.id.btn_pay:
                if (type == 1) {
                    goToPay();
                }
                if (type == 2) {
                    if (WXShareUtil.isWXAppInstalledAndSupported(this, wxApi)) {
                        goToPayWechat();
                    }
                }

                break;
        }
    }
}
