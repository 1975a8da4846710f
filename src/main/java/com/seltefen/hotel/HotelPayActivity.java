/*
 * Shows a hotel order that is waiting for payment and lets the user pay it through Alipay or
 * WeChat. initLocalData reads the order, contact, hotel and price data from intent extras. It also
 * starts a countdown of the 30-minute window since booking and registers mNotificationWXPay.
 * Pressing pay fetches a payment payload for orderId from the server and hands it to the matching
 * SDK. A what-1 message on handler and a code-0 broadcast to the receiver both end in paySuccess.
 * Leaving the screen goes through a confirmation dialog.
 */
package com.seltefen.hotel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.elrania.action.ActionService;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ResponseObservable;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.alipay.ALiPayUtils;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.dialog.BaseDialogSelectListener;
import com.elrania.commonsdk.utils.AmountUtil;
import com.elrania.commonsdk.view.CountDownView;
import com.elrania.dto.HotelDetailREQ;
import com.elrania.dto.WeChatPayRES;
import com.elrania.http.model.Response;
import com.elrania.http.request.GetRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.seltefen.hotel.view.DeductDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

public class HotelPayActivity extends BaseActivity {

    private TextView mHotelPayOrderNum, mHotelPayHandle, mHotelPayCoupon, mHotelPayActualPayment, mHotelPayHotelName,
            mHotelPayHotelAddress, mHotelPayHotelIn, mHotelPayHotelOut, mHotelPayPrePayDes, mHotelPayContacts,
            mHotelPayContactsPhone;
    /**
     * Kept mutually exclusive by click. Only the Alipay box is read, so an unchecked Alipay box
     * means WeChat.
     */
    private CheckBox mHotelPayAlipayCb, mHotelPayWechatCb;

    /**
     * Created and registered in initView. It is used both to check for the WeChat app and to send
     * the PayReq.
     */
    private IWXAPI wxApi;

    /**
     * Comes from the ORDER_ID extra and is 0 if that extra is absent. It is shown on screen and
     * sent as outTradeNo to both order endpoints.
     */
    private long orderId;
    private CountDownView countDown;

    /**
     * When true, confirming the cancel dialog opens HotelOrderListActivity and sets result 409
     * before closing.
     */
    private boolean goFromOrder;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_pay;
    }

    @Override
    protected void initView() {

        // This must happen before any payment click, because weChatPay and
        // isWXAppInstalledAndSupported both use wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");

        mHotelPayOrderNum = findViewById(R.id.hotel_pay_order_num);
        mHotelPayHandle = findViewById(R.id.hotel_pay_handle);
        mHotelPayCoupon = findViewById(R.id.hotel_pay_coupon);
        mHotelPayActualPayment = findViewById(R.id.hotel_pay_actual_payment);

        mHotelPayHotelName = findViewById(R.id.hotel_pay_hotel_name);
        mHotelPayHotelAddress = findViewById(R.id.hotel_pay_hotel_address);
        mHotelPayHotelIn = findViewById(R.id.hotel_pay_hotel_in);
        mHotelPayHotelOut = findViewById(R.id.hotel_pay_hotel_out);
        mHotelPayPrePayDes = findViewById(R.id.hotel_pay_pre_pay_des);

        mHotelPayContacts = findViewById(R.id.hotel_pay_contacts);
        mHotelPayContactsPhone = findViewById(R.id.hotel_pay_contacts_phone);

        mHotelPayAlipayCb = findViewById(R.id.hotel_pay_alipay_cb);
        mHotelPayWechatCb = findViewById(R.id.hotel_pay_wechat_cb);

        countDown = findViewById(R.id.count_down);
    }

    @Override
    protected void initListener() {

        findViewById(R.id.hotel_pay).setOnClickListener(this);
        findViewById(R.id.rl_pay_alipay).setOnClickListener(this);
        findViewById(R.id.rl_pay_wechat).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void click(View view) {

        if (view.getId() == R.id.hotel_pay) {

            // Alipay is used when its box is checked. Otherwise WeChat is used, but only if the
            // app check passes. The analytics event below fires even when no payment starts.
            if (mHotelPayAlipayCb.isChecked()) {

                aliPay();
            } else {
                if (isWXAppInstalledAndSupported(wxApi)) {
                    weChatPay();
                }
            }

            MobclickAgent.onEvent(this, "hotel_pay_confirm_payment");

        } else if (view.getId() == R.id.rl_pay_alipay) {

            Map map = new HashMap<String, String>();
            map.put("Payment_method", "alipay");
            MobclickAgent.onEvent(this, "hotel_Payment_method");

            // Tapping a row checks its own box and clears the other, so after any row tap exactly
            // one channel is selected.
            mHotelPayAlipayCb.setChecked(true);
            mHotelPayWechatCb.setChecked(false);
        } else if (view.getId() == R.id.rl_pay_wechat) {

            Map map = new HashMap<String, String>();
            map.put("Payment_method", "wxpay");
            MobclickAgent.onEvent(this, "hotel_Payment_method");

            mHotelPayAlipayCb.setChecked(false);
            mHotelPayWechatCb.setChecked(true);
        }
    }

    @Override
    protected void initLocalData() {

        HotelDetailREQ hotelDetails = (HotelDetailREQ) getIntent().getSerializableExtra("HOTEL_DETAILS");

        goFromOrder = getIntent().getBooleanExtra("GO_FROM_ORDER", false);

        orderId = getIntent().getLongExtra("ORDER_ID", 0);

        String contactName = getIntent().getStringExtra("CONTACT_NAME");
        String contactPhone = getIntent().getStringExtra("CONTACT_PHONE");
        //countDown
        String bookingDate = getIntent().getStringExtra("BOOKING_DATE");
        String coupon = getIntent().getStringExtra("COUPON");
        // A missing TOTAL extra defaults to 0.
        double total = getIntent().getDoubleExtra("TOTAL", 0l);
        double ltddBonusDeducting = getIntent().getDoubleExtra("LTDD_TOTAL", 0l);

        // Room and night counts default to 1. They only appear in the pre-pay line when hotel
        // details are present.
        int roomSize = getIntent().getIntExtra("ROOM_SIZE", 1);
        int numberOfDays = getIntent().getIntExtra("NUMBER_OF_DAYS", 1);

        mHotelPayOrderNum.setText(orderId + "");
        // With no coupon, the coupon line shows fixed text and the paid amount equals total. With
        // a coupon, the coupon is shown with a minus sign and the paid amount is
        // AmountUtil.subtract of total and coupon, both as strings.
        mHotelPayCoupon.setText(StringUtils.isEmpty(coupon) ? "无" : "-" + coupon);
        mHotelPayHandle.setText(getResources().getString(R.string.rmb) + total);
        mHotelPayContacts.setText(contactName);
        mHotelPayContactsPhone.setText(contactPhone);
        mHotelPayActualPayment.setText(getResources().getString(R.string.rmb) + (StringUtils.isEmpty(coupon) ? "" + total :
                AmountUtil.subtract("" + total, coupon) + ""));
        // Without HOTEL_DETAILS, the title and hotel fields keep their layout defaults.
        if (hotelDetails != null) {

            setTitle(hotelDetails.getName());
            mHotelPayHotelName.setText(hotelDetails.getName());
            mHotelPayHotelAddress.setText(hotelDetails.getAddress());
            mHotelPayHotelIn.setText(hotelDetails.getArrivalDate());
            mHotelPayHotelOut.setText(hotelDetails.getDepartureDate());
            mHotelPayPrePayDes.setText(roomSize + "间 " + numberOfDays + "晚");
        }

        //time
        try {
            if (!StringUtils.isEmpty(bookingDate)) {
                //booking 30 minutes
                long diff = TimeUtils.getNowMills() - TimeUtils.string2Millis(bookingDate) - 1 * 1000;

                // Inside the window, the remaining time is 1800000 − diff − 1000. For the example
                // above that is 1200000 ms, which timeParse splits into 20 minutes and 0 seconds,
                // so the countdown gets 0, 20, 0. Values of 60 or more are clamped to 59, which
                // covers a bookingDate in the future, where the remainder exceeds 30 minutes.
                if (diff < 1800 * 1000) {
                    diff = 1800 * 1000 - diff - 1 * 1000;

                    countDown.setTime(0,
                            timeParse(diff)[0] >= 60 ? 59 : timeParse(diff)[0],
                            timeParse(diff)[1] >= 60 ? 59 : timeParse(diff)[1]);
                    countDown.start();
                } else {
                    // The window has already passed, so the countdown is set to zero and not
                    // started.
                    countDown.setTime(0, 0, 0);
                }
            }

        } catch (Exception e) {
            // Any exception from the countdown setup is only printed. The receiver below is still
            // registered.
            e.printStackTrace();
        }

        // Registered here and unregistered in both finish and onDestroy. The WeChat pay action
        // only reaches this screen between those points.
        LocalBroadcastManager.getInstance(BaseApplication.getInst())
                .registerReceiver(mNotificationWXPay, new IntentFilter("travel.action.weixin.pay"));
    }

    /**
     * Splits milliseconds into whole minutes and rounded seconds. Example: 90500 ms gives 1
     * minute, a remainder of 30500 ms, and Math.round(30.5f) = 31 seconds, so the result is {1,
     * 31}. Rounding can give 60 seconds, as with 59600 ms, and the caller clamps such values to
     * 59.
     */
    public static int[] timeParse(long duration) {
        int[] times = new int[]{
                30, 0
        };

        int showtime = (int) (duration / 60000);
        int balanceTime = (int) (duration % 60000);
        int seconds = Math.round(balanceTime / 1000f);

        times[0] = showtime;
        times[1] = seconds;


        return times;
    }

    @Override
    public void onBackPressed() {

        // super is never called here, so the screen only closes through the dialog's confirm.
        // Choosing cancel leaves the screen open.
        DeductDialog deductDialog = new DeductDialog(this, "确认取消支付", new BaseDialogSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

                // Only when GO_FROM_ORDER was true does confirming open the order list and set
                // result 409. In every case it then finishes.
                if (goFromOrder) {

                    startActivity(new Intent(HotelPayActivity.this, HotelOrderListActivity.class));
                    setResult(409);
                }
                finish();
            }
        });
        deductDialog.setContent("确认取消支付");
        deductDialog.show();
    }

    @Override
    protected void finishActivity() {
        // Uses the same confirmation flow as onBackPressed, for when the base activity calls
        // finishActivity.
        DeductDialog deductDialog = new DeductDialog(this, "确认取消支付", new BaseDialogSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

                if (goFromOrder) {

                    startActivity(new Intent(HotelPayActivity.this, HotelOrderListActivity.class));
                    setResult(409);
                }
                finish();
            }
        });
        deductDialog.setContent("确认取消支付");
        deductDialog.show();
    }

    /**
     * The shared end point of both payment channels: it opens the result screen, sets result 409
     * and closes this screen.
     */
    private void paySuccess() {

        startActivity(new Intent(this, HotelPayResultActivity.class));
        setResult(409);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(BaseApplication.getInst()).unregisterReceiver(mNotificationWXPay);
    }

    /**
     * Copies the server-signed fields into a PayReq, with packageValue fixed to Sign=WXPay. The
     * boolean from sendReq is only logged; this class acts on the payment outcome only in
     * mNotificationWXPay.
     */
    private void wechatPay(WeChatPayRES mWXPayModel) {

        PayReq request = new PayReq();

        request.appId = mWXPayModel.getAppid();
        request.partnerId = mWXPayModel.getPartnerid();
        request.prepayId = mWXPayModel.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = mWXPayModel.getNoncestr();
        request.timeStamp = mWXPayModel.getTimestamp();
        request.sign = mWXPayModel.getSign();

        final boolean b = wxApi.sendReq(request);
        LogUtils.d(b + "");
    }

    private void aliPay() {
        // The loading indicator is hidden on success, on error and on failure alike.
        showLoading();

        // Asks the server for an order string for orderId, passed as outTradeNo. The body's data
        // is read as a String.
        GetRequest<ServerModel> getRequest = ActionService.getRequest("http://203.0.113.10:8081/api/alipay/order", new TypeToken<ServerModel<String>>() {
        }.getType())
                .params("outTradeNo", orderId + "");

        Observable serverModelRespondObservable = (Observable) getRequest
                .adapt(new ObservableResponse());
        serverModelRespondObservable
                .map(new Function<Response<ServerModel>, ServerModel>() {

                    @Override
                    public ServerModel apply(@NonNull Response<ServerModel> serverModelResponse) throws Exception {
                        // Unwraps the HTTP response to its ServerModel body so the listener
                        // receives it.
                        return serverModelResponse.body();
                    }
                })
                .subscribe(new ResponseObservable(new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModelResponse) {
                        hideLoading();

                        String data = (String) serverModelResponse.getData();

                        // An empty order string ends the flow quietly after hiding the loader.
                        // Otherwise ALiPayUtils.pay receives handler, where a what-1 message
                        // counts as success.
                        if (!StringUtils.isEmpty(data))
                            ALiPayUtils.pay(HotelPayActivity.this, handler, data);
                    }

                    @Override
                    public void onError(ServerModel serverModelResponse) {
                        hideLoading();
                    }

                    @Override
                    public void onFail() {
                        hideLoading();
                    }
                }));
    }

    private void weChatPay() {
        showLoading();

        // Follows the same flow as aliPay, but data is typed as WeChatPayRES and a null payload
        // starts nothing.
        GetRequest<ServerModel> getRequest = ActionService.getRequest("http://203.0.113.10:8081/api/wechat/order", new TypeToken<ServerModel<WeChatPayRES>>() {
        }.getType())
                .params("outTradeNo", orderId + "");
        Observable serverModelRespondObservable = (Observable) getRequest
                .adapt(new ObservableResponse());
        serverModelRespondObservable
                .map(new Function<Response<ServerModel>, ServerModel>() {

                    @Override
                    public ServerModel apply(@NonNull Response<ServerModel> serverModelResponse) throws Exception {
                        return serverModelResponse.body();
                    }
                })
                .subscribe(new ResponseObservable(new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModelResponse) {
                        hideLoading();

                        WeChatPayRES data = (WeChatPayRES) serverModelResponse.getData();

                        if (null != data)
                            wechatPay(data);
                    }

                    @Override
                    public void onError(ServerModel serverModelResponse) {
                        hideLoading();
                    }

                    @Override
                    public void onFail() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Registered for the pay action in initLocalData, and it also checks that action on each
     * intent before acting.
     */
    private BroadcastReceiver mNotificationWXPay = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // WeChat pay result
            if (intent != null && "travel.action.weixin.pay".equals(intent.getAction())) {
                // A missing code extra falls back to -1, which shows the failure tip. Codes other
                // than -2, -1 and 0 are ignored, and only 0 leads to paySuccess.
                int code = intent.getIntExtra("code", -1);
                switch (code) {
                    case -2:// user cancelled
                        showErrorTip("支付取消");
                        break;
                    case -1:// failed
                        showErrorTip("支付失败");
                        break;
                    case 0:// success
                        showErrorTip("支付成功");
                        paySuccess();
                        break;
                }
            }
        }
    };

    /**
     * Passed to ALiPayUtils.pay. A message with what 1 shows msg.obj as a tip and completes the
     * payment; any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showErrorTip(msg.obj.toString());
                    paySuccess();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * True only when the WeChat app is installed and reports an API level above 0. Otherwise it
     * shows a tip, and the pay click starts nothing.
     */
    private boolean isWXAppInstalledAndSupported(IWXAPI api) {
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.getWXAppSupportAPI()>0;

        if (!sIsWXAppInstalledAndSupported) {
            showErrorTip("抱歉，您尚未安装微信。");
        }

        return sIsWXAppInstalledAndSupported;
    }

    @Override
    public void finish() {
        // Unregisters before finishing, so pay broadcasts no longer reach a closing screen.
        LocalBroadcastManager.getInstance(BaseApplication.getInst()).unregisterReceiver(mNotificationWXPay);

        super.finish();
    }
}
