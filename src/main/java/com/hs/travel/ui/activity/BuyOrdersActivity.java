/*
 * Lets a passenger enter an amount to pay on board, pick a coupon and submit a pre-order.
 * initLocalData reads the train details passed in the intent, decides whether the carriage choice
 * is shown, and fetches the member's real name and phone through getAccount. The amount field's
 * watcher mirrors the typed amount as a formatted price in money_text and clears any chosen
 * coupon. onActivityResult fills the coupon back in and shows the discounted price. Payment checks
 * the inputs, sends the pre-order and opens PayOnlineActivity with the returned order figures,
 * while DataEmbedding reports the coupon and confirm clicks.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.AddPreorderModel;
import com.hs.model.MemberInfoModel;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.resultList;
import com.hs.model.net.AddPreAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.MemberInfoAPI;
import com.hs.travel.R;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.UserInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 填写订单界面
 */
public class BuyOrdersActivity extends BaseActivity implements View.OnClickListener {

    private TextView start8;
    private TextView end9;
    private View lay;
    private TextView trips;
    private EditText money_edit;
    private TextView coupon_text;
    private TextView money_text;
    /**
     * Carriage sent with the order: "1" for the first-station car, "9" for the last, or empty
     * until the user picks one when the choice is shown.
     */
    private String carriage = "";

    /**
     * Coupon id returned by the coupon screen; Payment resets it to empty when no coupon text is
     * shown.
     */
    private String mcCouponId;
    private int method_type;
    private String desc;
    /**
     * Shared by countStr's recursion. countStr adds one per match, so it must be zero before each
     * count; the watcher resets it after reading the result.
     */
    private static int counter = 0;

    private String ip;
    private String user_nikc_name;
    private String log_from;
    private String userName;
    private String userPhone;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_buy_order;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        setTitle("当面付款");
        start8 = (TextView) findViewById(R.id.start_8);
        end9 = (TextView) findViewById(R.id.end_9);
        lay = findViewById(R.id.lay);
        trips = (TextView) findViewById(R.id.trips);
        money_edit = findViewById(R.id.money_edit);
        coupon_text = findViewById(R.id.coupon_text);
        money_text = findViewById(R.id.money_text);
        TextView today = findViewById(R.id.today);
        // The date shown is the device's current date in year-month-day form.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        today.setText(TimeUtils.getNowString(formatter));
    }

    @Override
    protected void initListener() {
        start8.setOnClickListener(this);
        end9.setOnClickListener(this);
        coupon_text.setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        money_edit.setOnClickListener(this);
        money_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            // Reformats the typed amount into money_text on each edit, so "12" becomes "￥12.00"
            // and "12.5" becomes "￥12.50". Text with two or more dots leaves money_text unchanged,
            // and a value that fails to parse is caught and ignored.
            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (!editable.toString().equals("")) {
                        // Number of dots in the text; with counter at zero, "12.5" gives 1 and
                        // "1.2.3" gives 2.
                        int count = countStr(money_edit.getText().toString(), ".");
                        counter = 0;
                        if (money_edit.getText().toString().indexOf(".") > -1) {
                            if (count == 0) {
                                float a = Float.parseFloat("0" + editable);
                                DecimalFormat df = new DecimalFormat("￥0.00");
                                String b = df.format(a);//返回String类型
                                money_text.setText(b);
                                counter = 0;
                            } else if (count == 1) {
                                float a = Float.parseFloat(editable.toString());
                                DecimalFormat df = new DecimalFormat("￥0.00");
                                String b = df.format(a);//返回String类型
                                money_text.setText(b);
                                counter = 0;
                            } else {
                                counter = 0;
                            }
                        } else {
                            // With no dot, ".00" is appended before parsing, so "7" parses as
                            // 7.00.
                            float price = Float.parseFloat(editable.toString() + ".00");
                            DecimalFormat decimalFormat = new DecimalFormat("￥0.00");
                            String p = decimalFormat.format(price);//format 返回的是字符串
                            money_text.setText(p);
                            counter = 0;
                        }
                        // Any chosen coupon is cleared because its discount was worked out against
                        // the previous amount.
                        if (!coupon_text.getText().toString().equals("")) {
                            coupon_text.setText("");
                        }
                    } else {
                        // An emptied field clears both the shown price and the coupon.
                        money_text.setText("");
                        coupon_text.setText("");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void initLocalData() {
        TrainDetailsModel model = (TrainDetailsModel) getIntent().getSerializableExtra("TrainDetails");
        if (model != null) {
            ArrayList<resultList> resultList = model.result;
            if (resultList != null && resultList.size() > 0) {
                // Only the first entry of the result list is used.
                for (int i = 0; i < 1; i++) {
                    resultList model1 = resultList.get(i);
                    trips.setText(model1.partnerName);
                    // The carriage choice appears only when lengthType is "1" and isDirect is "0";
                    // otherwise carriage defaults to "1" and no choice is asked.
                    if ("1".equals(model1.lengthType) && "0".equals(model1.isDirect)) {
                        // 显示车厢选项
                        lay.setVisibility(View.VISIBLE);
                    } else {
                        carriage = "1";
                    }
                }
            }
        }
        // Fetches the member's real name and phone, which are later passed on to the payment
        // screen.
        getAccount();

    }

    @Override
    protected void click(View v) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.start_8:
                changeCarriage(true);
                break;
            case R.id.end_9:
                changeCarriage(false);
                break;
            case R.id.coupon_text:
                // Click code 17 is reported before the amount check, so it is sent even when the
                // amount is empty.
                method_type = 17;
                desc = "点击进入优惠券";
                DataEmbedding(method_type, desc);
                if (StringUtils.isEmpty(money_edit.getText().toString())) {
                    ToastUtils.showShort("消费金额不能为空");
                    return;
                }
                // Request code 1 routes the coupon screen's result to onActivityResult; the typed
                // amount is passed under the key "money".
                startActivityForResult(new Intent(this, NotUsingCouponsActivity.class).putExtra("money", money_edit.getText().toString()), 1);
                break;
            case R.id.confirm:
                method_type = 18;
                desc = "点击确认提交订单";
                // Payment runs first, and click code 18 is reported whatever Payment's checks
                // decide.
                Payment();
                DataEmbedding(method_type, desc);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_CANCELED and an empty intent, the same result as the back
        // button in onClick.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                // An empty coupon description leaves the screen as it was.
                if (intent.getStringExtra("mcCouponSub").equals("")){
                }else{
                coupon_text.setText(intent.getStringExtra("mcCouponSub"));
                mcCouponId = intent.getStringExtra("mcCouponId").toString();
                // The discount is the text after the first "减". For "满20减5" it is 5, and with an
                // amount of "30" money_text shows "￥25.00".
                int price1 = coupon_text.getText().toString().indexOf("减") + 1;
                int price2 = coupon_text.getText().toString().length();
                double c = Double.valueOf(coupon_text.getText().toString().substring(price1, price2));
                double b = Double.valueOf(money_edit.getText().toString()) - c;
                DecimalFormat df = new DecimalFormat("￥0.00");
                String a = df.format(b);//返回String类型
                money_text.setText(a);}
                break;
            default:
                return;
        }
    }

    /**
     * Reports a click with its code and description, the member nickname (empty when signed out)
     * and the device IP; the response is ignored.
     */
    private void DataEmbedding(int method_type, String desc) {
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }
        if (GlobalCache.getInst().isLoggedIn()) {
            user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
        } else {
            user_nikc_name = "";
        }
        log_from = "";
        ip = IPAddressUtils.getIp(BaseApplication.getInst());
        // When IPAddressUtils.getIp returns "0", the local address is used instead.
        if (ip.equals("0")) {
            ip = IPAddressUtils.getLocalIpAddress();
        }

        BasicResponse.RequestListener listener = new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {

            }
        };

        DataEmbeddingAPI api = new DataEmbeddingAPI(this, 1, method_type, user_nikc_name, 5, desc, ip, log_from, listener);


        api.executeRequest(0);

    }

    /**
     * 获取用户信息
     */
    private void getAccount() {
        // Stores the member's real name and account number (kept as the phone) for Payment; on
        // failure they keep their previous values.
        showLoading();
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            hideLoading();
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }

        MemberInfoAPI api = new MemberInfoAPI(this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                hideLoading();
                if (response.error == BasicResponse.SUCCESS) {
                    UserInfo userInfo = ((MemberInfoModel) response.model).result;
                    userName = userInfo.infoRealName;
                    userPhone = userInfo.memberAccount;
                } else {
                    showErrorTip(response.desc);
                }
            }
        });
        api.executeRequest(0);
    }

    /**
     * Counts occurrences of key by recursing on the text after each match and adding one to the
     * static counter per match. The result is right only when counter starts at zero; for example,
     * "1.2.3" with key "." returns 2.
     */
    public static int countStr(String str, String key) {
        if(!str.contains(key)){
            return 0;
        }
        if (str.contains(key)) {
            counter++;
            countStr(str.substring(str.indexOf(key) + key.length()), key);
            return counter;
        }
        return 0;
    }

    /**
     * 改变车卡选项
     *
     * @param start true为开始第一站车卡 false为结束最后一站车卡
     */
    private void changeCarriage(boolean start) {
        // 选择 "第一站"
        if (start) {
            // Selecting a car also swaps the highlight: the chosen button gets the red filled
            // background and white text.
            carriage = "1";
            start8.setTextColor(getResources().getColor(R.color.white));
            end9.setTextColor(getResources().getColor(R.color.color_66));
            start8.setBackground(getResources().getDrawable(R.drawable.bg_red_full));
            end9.setBackground(getResources().getDrawable(R.drawable.order_bg));
        }
        // 或者"最后一站"
        else {
            carriage = "9";
            start8.setTextColor(getResources().getColor(R.color.color_66));
            end9.setTextColor(getResources().getColor(R.color.white));

            end9.setBackground(getResources().getDrawable(R.drawable.bg_red_full));
            start8.setBackground(getResources().getDrawable(R.drawable.order_bg));
        }
    }

    /**
     * 提交预订单
     */
    private void Payment() {
        // isRefresh blocks a second submission until the current request's callback clears it.
        if (isRefresh) {
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }

        // A carriage is required only when the carriage choice is shown.
        if (lay.getVisibility() == View.VISIBLE) {
            // 检查车卡信息
            if (StringUtils.isEmpty(carriage)) {
                showErrorTip("请选择车厢");
                return;
            }
        }

        final String train = trips.getText().toString().trim();
        if (StringUtils.isEmpty(trips.getText().toString().trim())) {
            ToastUtils.showShort("车次信息错误");
            return;
        }
        if (StringUtils.isEmpty(money_edit.getText().toString().trim())) {
            ToastUtils.showShort("消费金额不能为空");
            return;
        }
        // When the coupon text has been cleared, for example after the amount was edited, no
        // coupon id is sent.
        if (StringUtils.isEmpty(coupon_text.getText().toString().trim())) {
            mcCouponId = "";
        }
        showLoading();
        isRefresh = true;
        // The order sends the train name, the carriage, the amount as typed, the coupon id and the
        // fixed value "04".
        AddPreAPI api = new AddPreAPI(this, train, carriage, money_edit.getText().toString(), mcCouponId, "04", new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {

                //结束刷新
                isRefresh = false;
                hideLoading();
                if (response.error == BasicResponse.SUCCESS) {
                    // The train is saved as the current trip before the payment screen opens;
                    // userName and userPhone are whatever getAccount has stored by then.
                    BaseApplication.getInst().setCurrentTrip(train);
                    AddPreorderModel model = (AddPreorderModel) response.model;

                    Intent intent = new Intent(BuyOrdersActivity.this, PayOnlineActivity.class);
                    intent.putExtra("orderNo", model.orderNo);
                    intent.putExtra("total", model.total);
                    intent.putExtra("duePay", model.duePay);
                    intent.putExtra("train", train);
                    intent.putExtra("userName", userName);
                    intent.putExtra("userPhone", userPhone);

                    startActivity(intent);

                } else {
                    showErrorTip(response.desc);
                }
            }

        });

        api.executeRequest(1);
    }


}
