/*
 * Checkout screen for a train meal order. onCreate reads the trip details from the launching
 * intent and shows them, then getAccount fetches the member profile and on success chains getCart,
 * which sums the cart lines into total and shows the amount due. The user chooses pickup or seat
 * delivery (isSeat), an invoice flag, a seat through a picker dialog, a delivery time checked by
 * getTime, and a coupon returned through onActivityResult. The submit button validates these
 * inputs, and addOrder posts the order and then opens PayOnlineActivity with the returned amounts.
 * Several taps also send tracking events through DataEmbedding.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.AddOrderModel;
import com.hs.model.MemberInfoModel;
import com.hs.model.QueryCartModel;
import com.hs.model.entity.Cart;
import com.hs.model.net.AddOrderAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.BasicResponse.RequestListener;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.MemberInfoNewAPI;
import com.hs.model.net.QueryCartAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.Cart2Adapter;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IThreeConfirmListener;
import com.hs.travel.view.dialog.MTimePicker;
import com.hs.travel.view.dialog.TrainRawWheelAdapter;
import com.hs.travel.view.dialog.TrainSeatWheelAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshBase.Mode;
import com.hs.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.PickerView;
import com.elrania.dto.Coupon;
import com.elrania.dto.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click listener for the header controls, the submit button and the time
 * dialog's buttons. The list-item and pull-to-refresh callbacks are empty.
 */
public class SubmitOrderActivity extends BaseActivity implements OnClickListener, IListItemClickListener, OnRefreshListener<ListView> {

    private View mHeaderView;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    /**
     * The adapter is built on this same list, so getCart refreshes the rows by clearing and
     * refilling it in place. The list is also sent with the order.
     */
    public Cart2Adapter mCart2Adapter;
    public ArrayList<Cart> list;
    private TextView tv_total, tv_coupon;
    /**
     * total is the sum of the cart lines' cartShopGoodsTotal values. duetotal is total minus any
     * coupon value. Both are divided by 100 wherever they are shown.
     */
    private float duetotal, total;
    private MTimePicker mTimePicker;
    private Dialog timeDialog, juDialog;
    private Dialog mTrainSeatDialog;


    private TextView tv_tick1, tv_tick2;// 发票
    private TextView tv_type1, tv_type2;
    private TextView tv_train, tv_seat, tv_time;
    private TextView tv_send_time;
    private EditText et_name, et_phone;
    private String selectDate = "";//送餐时间
    private LinearLayout ll_seat, ll_send_time, car_trips, arrival_time;
    private Dialog dialog;
    PickerView car, row, seats;
    TextView cancel, confirm;
    /**
     * Starts at 1 to match tv_type2 (pickup), which initHeaderView preselects. It is sent to the
     * server as the string "0" or "1".
     */
    private int isSeat = 1;//0为送餐到座 1为餐车自取
    private String mcCouponId;//优惠券ID
    /**
     * Defaults to 0, which matches tv_tick2 being preselected. tv_tick1 sets it to 1.
     */
    private int isInvoice;//是否开发票
    Intent intent;
    private String startStationName;//出发站名称
    private String endStationName;//到达站名称
    private String startStationTime;//出发站时间
    private String endStationTime;//到达站时间
    private String goDate;//出发日期
    private String tripStartDay;//出发时间
    private String train;//车次号
    private String tripId;//返回购物车的tripID
    /**
     * Seat and carriage start with the intent values. The seat dialog's confirm overwrites them,
     * and switching back to pickup restores them from the intent.
     */
    private String Seat;//座位号
    private String carriage;//车厢号
    private TextView train_view, godate_view, tripSeat, startStationName_view, endStationName_view, startStationTime_view, endStationTime_view, tripStartDay_view;
    /**
     * Whatever the intent supplies here is replaced when panduan runs at the end of onCreate.
     */
    private String status;//0在送餐区间内   1不在送餐区间内
    private UserInfo userInfo;//个人信息
    private Coupon coupon;
    private String Money;
    private boolean isSend;
    private int method_type;
    private String desc;
    /**
     * Name and Phone are once-only flags, so each field's tracking event is sent at most once per
     * screen.
     */
    private int Name = 0;
    private int Phone = 0;

    /**
     * Each pick in the seat dialog overwrites these values, so reopening the dialog keeps the last
     * pick. These defaults are used only if a picker never reports a selection.
     */
    String carName = "1车厢";
    String rowName = "1排";
    String seatName = "无座";
    /**
     * st holds the coupon-adjusted total text. name, phone and seat are stored on each submit tap
     * and are read again by JudgeMealDialog's confirm button.
     */
    private String st;
    private String name;
    private String phone;
    private String seat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        showBackBtn();
        setTitle("提交订单");
        intent = getIntent();
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        mPullRefreshListView.setShowIndicator(false);
        mListView = mPullRefreshListView.getRefreshableView();
        tv_total = (TextView) findViewById(R.id.tv_total);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        startStationName_view = (TextView) findViewById(R.id.startstationname_view);
        endStationName_view = (TextView) findViewById(R.id.endstationname_view);
        startStationTime_view = (TextView) findViewById(R.id.startstationtime_view);
        endStationTime_view = (TextView) findViewById(R.id.endstationtime_view);
        godate_view = (TextView) findViewById(R.id.godate_view);
        tripStartDay_view = (TextView) findViewById(R.id.tripstartday_view);
        train_view = (TextView) findViewById(R.id.train_view);
        tripSeat = (TextView) findViewById(R.id.tripseat);
        startStationName = intent.getStringExtra("startStationName");
        // toString on a String returns the same object, so these calls add nothing except that a
        // missing extra fails here with a NullPointerException. Every extra read this way must be
        // present; tripId and status are not read this way.
        startStationName = startStationName.toString();
        endStationName = intent.getStringExtra("endStationName");
        endStationName = endStationName.toString();
        startStationTime = intent.getStringExtra("startStationTime");
        startStationTime = startStationTime.toString();
        endStationTime = intent.getStringExtra("endStationTime");
        endStationTime = endStationTime.toString();
        goDate = intent.getStringExtra("goDate");
        goDate = goDate.toString();
        Seat = intent.getStringExtra("Seat");
        Seat = Seat.toString();
        carriage = intent.getStringExtra("carriage");
        carriage = carriage.toString();
        train = intent.getStringExtra("train");
        train = train.toString();
        tripStartDay = intent.getStringExtra("tripStartDay");
        tripStartDay = tripStartDay.toString();
        tripId = intent.getStringExtra("tripId");
        godate_view.setText(goDate);
        tripStartDay_view.setText(tripStartDay);
        train_view.setText(train);
        // With no seat, carriage "1" shows "1-8车厢" and carriage "9" shows "9-16车厢", while any
        // other carriage leaves the text unchanged. Otherwise the text is joined, e.g. carriage
        // "5" and Seat "3排A座" give "5车厢3排A座".
        if (Seat.equals("")) {
            if (carriage.equals("1")) {
                tripSeat.setText("1-8车厢" + Seat);
            } else if (carriage.equals("9")) {
                tripSeat.setText("9-16车厢" + Seat);
            }
        } else {
            tripSeat.setText(carriage + "车厢" + Seat);
        }
        startStationName_view.setText(startStationName);//出发站
        endStationName_view.setText(endStationName);//到达站
        startStationTime_view.setText(startStationTime);//出发站时间
        endStationTime_view.setText(endStationTime);//到达站时间
        status = intent.getStringExtra("status");

        initHeaderView();
        list = new ArrayList<Cart>();
        // At this point duetotal is still 0, so the adapter starts with "0.0". getCart later
        // passes the real figure through setTotal.
        mCart2Adapter = new Cart2Adapter(this, list, this, duetotal + "");

        // The header is added before setAdapter because older ListView versions reject headers
        // added after an adapter is set.
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mCart2Adapter);
        // Both requests are asynchronous, so panduan computes status right away, before any
        // account or cart data arrives.
        getAccount();
        panduan();
    }

    /*
     *headeview
     */
    private void initHeaderView() {
        // The header is inflated with no parent, and becomes part of the list only through
        // addHeaderView in onCreate.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_submit_order_top, null);
        tv_type1 = (TextView) mHeaderView.findViewById(R.id.tv_type1);
        tv_type2 = (TextView) mHeaderView.findViewById(R.id.tv_type2);
        et_name = (EditText) mHeaderView.findViewById(R.id.et_name);
        et_phone = (EditText) mHeaderView.findViewById(R.id.et_phone);
        tv_train = (TextView) mHeaderView.findViewById(R.id.tv_train);
        tv_time = (TextView) mHeaderView.findViewById(R.id.tv_time);
        tv_coupon = (TextView) mHeaderView.findViewById(R.id.tv_coupon);//优惠券
        tv_tick1 = (TextView) mHeaderView.findViewById(R.id.tv_tick1);
        tv_tick2 = (TextView) mHeaderView.findViewById(R.id.tv_tick2);
        // Pickup and "no invoice" are preselected, which matches the initial isSeat = 1 and
        // isInvoice = 0.
        tv_type2.setSelected(true);
        tv_tick2.setSelected(true);
        ll_seat = (LinearLayout) mHeaderView.findViewById(R.id.ll_seat);//送餐到座
        ll_send_time = (LinearLayout) mHeaderView.findViewById(R.id.ll_send_time);//送餐时间
        car_trips = (LinearLayout) mHeaderView.findViewById(R.id.car_trips);
        arrival_time = (LinearLayout) mHeaderView.findViewById(R.id.arrival_time);
        // The send-time row stays hidden until seat delivery is chosen in onClick.
        ll_send_time.setVisibility(View.GONE);//隐藏送餐时间
        tv_seat = (TextView) mHeaderView.findViewById(R.id.tv_seat);
        tv_send_time = (TextView) mHeaderView.findViewById(R.id.tv_send_time);
        tv_seat.setOnClickListener(this);
        tv_send_time.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        tv_tick1.setOnClickListener(this);
        tv_tick2.setOnClickListener(this);
        tv_type1.setOnClickListener(this);
        tv_type2.setOnClickListener(this);


        // The first tap on the name field sends tracking event 34 and the first tap on the phone
        // field sends 35. Later taps send nothing.
        et_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Name == 0) {
                    method_type = 34;
                    desc = "输入姓名";
                    DataEmbedding(method_type, desc);
                    Name = 1;
                }
            }
        });
        et_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Phone == 0) {
                    method_type = 35;
                    desc = "输入手机号";
                    DataEmbedding(method_type, desc);
                    Phone = 1;
                }
            }
        });
    }

    //判断是否在极短送餐时间内   0在（没过送餐时间）   1不在（过了送餐时间）
    private void panduan() {
        // 得到当前的系统时间
        Calendar c = Calendar.getInstance();
        // Times are compared as minutes since midnight, e.g. 14:05 becomes 14 * 60 + 5 = 845.
        int hour = c.get(c.HOUR_OF_DAY);
        int minute = c.get(c.MINUTE);
        int currentTime = hour * 60 + minute;
        // Station times must contain a colon with integers on both sides; any other text makes
        // parseInt throw.
        int startHour = Integer.parseInt(startStationTime.substring(0, startStationTime.indexOf(":")));//出发站点
        int endHour = Integer.parseInt(endStationTime.substring(0, endStationTime.indexOf(":")));//到达站点
        int startMinute = Integer.parseInt(startStationTime.substring(startStationTime.indexOf(":") + 1, startStationTime.length()));//出发站点
        int endMinute = Integer.parseInt(endStationTime.substring(endStationTime.indexOf(":") + 1, endStationTime.length()));//到达站点
        int startTime = startHour * 60 + startMinute;//出发站点
        // The delivery window ends 30 minutes before arrival. For departure "10:00" and arrival
        // "12:00", startTime = 600 and endTime = 720 - 30 = 690.
        int endTime = endHour * 60 + endMinute - 30;//到达站点
        // With the example window 600–690 and the current time 11:00 (660), the time falls inside
        // the window and 690 - 600 = 90 ≥ 30, so status becomes "0". This means delivery needs
        // stations at least 60 minutes apart.
        if (currentTime >= startTime && currentTime <= endTime) {//是否在出发时间与到达时间之间
            if (endTime - startTime >= 30) {
                status = "0";//在
            } else {
                status = "1";//不在
            }
        } else {
            status = "1";
        }
    }

    @Override
    public void onClick(View v) {
        // A single dispatcher handles every button. The cancle and finish ids belong to the time
        // dialog, whose buttons also register this activity as their listener.
        switch (v.getId()) {
            case R.id.tv_coupon:
                method_type = 17;
                desc = "点击进入优惠券";
                DataEmbedding(method_type, desc);
                // The cart total is passed in display units (total / 100). onActivityResult acts
                // on result code 1 rather than on this request code.
                startActivityForResult(new Intent(this, NotUsingCouponsActivity.class).putExtra("money", total / 100 + ""), 1);
                break;
            case R.id.tv_send_time:
                getTimeDialog().show();
                break;
            case R.id.tv_seat:
                CarseatDialog();
                break;
            case R.id.tv_type1:  //送餐到座
                // Seat delivery is allowed only when panduan set status to "0". A repeat tap while
                // delivery is already chosen changes nothing.
                if (status.equals("0")) {
                    if (isSeat == 1) {
                        isSeat = 0;
                        tv_type1.setSelected(true);
                        tv_type2.setSelected(false);
                        ll_seat.setVisibility(View.VISIBLE);
                        ll_send_time.setVisibility(View.VISIBLE);
                        // The seat field is prefilled with the seat number from the intent, so the
                        // user need not open the picker.
                        tv_seat.setText(Seat);
                    }
                } else {
                    Toast.makeText(this, "不在送餐到站时间内", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_type2://餐车自取
                // Switching back to pickup clears the chosen time and the seat text. It also
                // throws away any dialog pick by reloading carriage and Seat from the intent.
                if (isSeat == 0) {
                    isSeat = 1;
                    selectDate = "";//没有时间
                    carriage = intent.getStringExtra("carriage");
                    Seat = intent.getStringExtra("Seat");
                    tv_type1.setSelected(false);
                    tv_type2.setSelected(true);
                    ll_seat.setVisibility(View.GONE);//隐藏座位
                    ll_send_time.setVisibility(View.GONE);//隐藏送餐时间
                    tv_seat.setText("");
                    tv_send_time.setText("");
                }
                break;
            // Both invoice buttons send the same tracking code 33 and the same description. They
            // differ only in the isInvoice value they set.
            case R.id.tv_tick1:
                method_type = 33;
                desc = "选择服务类型（送餐到座/餐车自取）";
                DataEmbedding(method_type, desc);
                isInvoice = 1;
                tv_tick1.setSelected(true);
                tv_tick2.setSelected(false);
                break;
            case R.id.tv_tick2:
                method_type = 33;
                desc = "选择服务类型（送餐到座/餐车自取）";
                DataEmbedding(method_type, desc);
                isInvoice = 0;
                tv_tick1.setSelected(false);
                tv_tick2.setSelected(true);
                break;
            case R.id.cancle:
                getTimeDialog().dismiss();
                break;
            // The dialog closes only if getTime accepts the chosen time; otherwise a toast
            // explains why and the dialog stays open.
            case R.id.finish:
                getTime();
                break;
            case R.id.btn_submit://点击提交订单
                method_type = 140;
                desc = "点击提交订单";
                DataEmbedding(method_type, desc);
                name = et_name.getText().toString().trim();
                phone = et_phone.getText().toString().trim();
                // If the seat field has text, the Seat field value is sent. Otherwise the header's
                // trip seat text is sent instead, e.g. "5车厢3排A座".
                if (!tv_seat.getText().toString().trim().equals("")) {
                    seat = Seat;
                } else {
                    seat = tripSeat.getText().toString().trim();
                }

                if (TextUtils.isEmpty(name)) {
                    toastIfActive("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    toastIfActive("请输入手机号");
                    return;
                }

                // The seat and time checks apply only to delivery (isSeat 0). A pickup order can
                // be submitted with an empty selectDate.
                if (isSeat == 0 && TextUtils.isEmpty(seat)) {
                    toastIfActive("请选择座位");
                    return;
                }

                if (isSeat == 0 && TextUtils.isEmpty(selectDate)) {
                    toastIfActive("请选择送餐时间");
                    return;
                }

                addOrder(name, phone, seat);
                break;
            default:
                break;
        }
    }

    //时间处理
    public void getTime() {
        // The picker text is split at its space into a date part with dashes and a time part with
        // colons. The month and day are zero-padded, e.g. month "3" becomes "03" and day "5"
        // becomes "05". The result can then be compared as a string with goDate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        //未处理的日期
        String time = mTimePicker.getTime();
        //处理后日期
        String chuLiValueString = "";
        String temp = time.substring(0, time.indexOf(" "));
        String month = temp.substring(temp.indexOf("-") + 1, temp.lastIndexOf("-"));
        String day = temp.substring(temp.lastIndexOf("-") + 1, temp.length());
        String timeInterval = mTimePicker.getTime().substring((mTimePicker.getTime().indexOf(" ") + 1), mTimePicker.getTime().length());
        if (month.length() == 1) {
            month = "0" + month;
            String replace = temp.substring((temp.indexOf("-") + 1), temp.lastIndexOf("-"));
            chuLiValueString = temp.substring(0, temp.indexOf("-") + 1) + month + temp.substring(temp.lastIndexOf("-"));
        } else {
            String replace = temp.substring((temp.indexOf("-") + 1), temp.lastIndexOf("-"));
            // When the month already has two digits, replace swaps it for itself, so temp is left
            // unchanged.
            chuLiValueString = temp.replace(replace, month);
        }
        if (day.length() == 1) {
            day = "0" + day;
            String temp1 = chuLiValueString.substring(0, chuLiValueString.lastIndexOf("-") + 1);
            chuLiValueString = temp1 + day;
        } else {
            String temp1 = chuLiValueString.substring(0, chuLiValueString.lastIndexOf("-") + 1);
            chuLiValueString = temp1 + day;
        }
        // The chosen day must equal the trip date exactly as text, so goDate must use the same
        // zero-padded dash layout.
        if (chuLiValueString.equals(goDate)) {
            //获取时间间隔，用于判断
            int startHour = Integer.parseInt(startStationTime.substring(0, startStationTime.indexOf(":")));//出发站点
            int endHour = Integer.parseInt(endStationTime.substring(0, endStationTime.indexOf(":")));//到达站点
            int startMinute = Integer.parseInt(startStationTime.substring(startStationTime.indexOf(":") + 1, startStationTime.length()));//出发站点
            int endMinute = Integer.parseInt(endStationTime.substring(endStationTime.indexOf(":") + 1, endStationTime.length()));//到达站点
            int startTime = startHour * 60 + startMinute;//出发站点
            int endTime = endHour * 60 + endMinute - 30;//到达站点
            //获取当前时间进行判断
            Calendar c = Calendar.getInstance();
            int hour = c.get(c.HOUR_OF_DAY);
            int minute = c.get(c.MINUTE);
            int currentTime = hour * 60 + minute;

            // The hour is taken from before the first colon and the minute from after the last
            // colon, e.g. "11:20" gives 11 * 60 + 20 = 680.
            String hour1 = timeInterval.substring(0, timeInterval.indexOf(":"));
            String minute1 = timeInterval.substring(timeInterval.lastIndexOf(":") + 1, timeInterval.length());


            int chooseHour = Integer.parseInt(hour1);
            int chooseMinute = Integer.parseInt(minute1);
            int chooseTime = chooseHour * 60 + chooseMinute;
            // Three checks run in turn: the time is not earlier than now, it lies between
            // departure and 30 minutes before arrival, and that window is at least 30 minutes
            // long. With arrival at 12:00 the latest accepted time is 11:30 (690).
            if (chooseTime >= currentTime) {
                if (chooseTime >= startTime && chooseTime <= endTime) {
                    if (endTime - startTime >= 30) {
                        getTimeDialog().dismiss();
                        selectDate = mTimePicker.getTime();
                        tv_send_time.setText(selectDate);
                    } else {
                        toastIfActive("上下车时间应大于30分钟");
                    }
                } else {
                    toastIfActive("送餐时间必须在" + endStationTime + "前30分钟");
                }
            } else {
                toastIfActive("送餐时间必须晚于或等于当前时间");
            }
        } else {
            toastIfActive("选择车次日期不对");
        }
    }

    /**
     * 提交订单
     */
    private void addOrder(final String name, final String phone, final String seat) {
        // With no network, a toast is shown and nothing is sent. The progress view is not shown in
        // that case.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // selectDate is read again from the displayed text, so a pickup order sends an empty
        // string.
        selectDate = tv_send_time.getText().toString();
        String text = tv_total.getText().toString();
        // The amount is the text after the first colon. If there is no colon, indexOf gives -1 and
        // the whole text is parsed. So "20.5" from getCart and "合计:20.5" from onActivityResult
        // both become 2050 after scaling by 100.
        String amountText = text.substring(text.indexOf(":") + 1, text.length());
        float amount = Float.parseFloat(amountText);
        amount = amount * 100;
        // The request carries both the raw cart sum (total) and the displayed amount scaled by
        // 100. The arrival moment is sent as goDate plus a space plus endStationTime. The progress
        // view is shown after the request starts, and every branch of the callback dismisses it.
        new AddOrderAPI(this, train, null, mcCouponId, name, phone, seat, selectDate, isInvoice, list, total + "", amount + "", isSeat + "", goDate + " " + endStationTime, carriage, tripId, new RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    AddOrderModel model = (AddOrderModel) response.model;
                    // Result code 111 is set for the caller before the payment screen opens; this
                    // activity is not finished here.
                    SubmitOrderActivity.this.setResult(111);
                    String seat;
                    // The payment screen gets the full text shown in the seat field, e.g.
                    // "12车厢3排A座", while the order request sent only the Seat value.
                    if (!tv_seat.getText().toString().trim().equals("")) {
                        seat = tv_seat.getText().toString().trim();
                    } else {
                        seat = tripSeat.getText().toString().trim();
                    }
                    Intent intent = new Intent(SubmitOrderActivity.this, PayOnlineActivity.class);
                    intent.putExtra("orderNo", model.orderNo);
                    // The server's total and dueTotal are divided by 100 before they are passed on
                    // as strings.
                    intent.putExtra("total", (Float.valueOf(model.total) / 100) + "");
                    intent.putExtra("duePay", (Float.valueOf(model.dueTotal) / 100) + "");
                    intent.putExtra("hairstation", startStationName);
                    intent.putExtra("tostation", endStationName);
                    intent.putExtra("hairstationTime", startStationTime_view.getText().toString());
                    intent.putExtra("tostationTime", endStationTime_view.getText().toString());
                    intent.putExtra("train", train);
                    intent.putExtra("week", tripStartDay);
                    intent.putExtra("date", goDate);
                    intent.putExtra("tripSeat", seat);
                    intent.putExtra("userName", et_name.getText().toString());
                    intent.putExtra("userPhone", et_phone.getText().toString());
                    startActivity(intent);
                    dismissProgressView();
                } else {
                    toastIfActive(response.desc);
                    dismissProgressView();
                }
            }
        }).executeRequest(0);
        showProgressView();
    }

    /**
     * @Title: getAccount
     * @Description: 获取账户数据
     */
    private void getAccount() {
        // On success the profile fills the name, phone and train fields and chains getCart, which
        // then dismisses the progress view. On failure the progress view is dismissed here.
        new MemberInfoNewAPI(this, tripId, new RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    MemberInfoModel model = (MemberInfoModel) response.model;
                    userInfo = model.result;
                    et_name.setText(userInfo.infoRealName);
                    et_phone.setText(userInfo.memberAccount);
                    tv_train.setText(userInfo.infoBasetrain + "/" + userInfo.infoBaseCarriage + "车厢");
                    getCart();
                } else {
                    toastIfActive(response.desc);
                    dismissProgressView();
                }
            }
        }).executeRequest(0);
        showProgressView();
    }

    /**
     * 请求购物车数据
     */
    private void getCart() {
        // userInfo must already be set by getAccount, because the cart is looked up by the
        // member's shopId.
        new QueryCartAPI(this, userInfo.shopId, new RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // total is reset on every response, before the result is checked. A failed
                // response therefore leaves total at 0 while tv_total keeps its old text.
                total = 0;
                if (response.error == BasicResponse.SUCCESS) {
                    list.clear();
                    QueryCartModel model = (QueryCartModel) response.model;
                    if (!ListUtil.isEmpty(model.result)) {
                        list.addAll(model.result);
                        for (int i = 0; i < list.size(); i++) {
                            // Each line's cartShopGoodsTotal string is parsed and summed, e.g.
                            // 1200 + 850 = 2050, which shows as 20.5.
                            total += Float.parseFloat(list.get(i).cartShopGoodsTotal);
                        }
                        duetotal = total;
                        if (coupon != null) {
                            // If a coupon is set, its mcCouponValue is parsed as an integer and
                            // subtracted in the same units as total.
                            duetotal = total - Integer.valueOf(coupon.mcCouponValue);
                            tv_coupon.setText(coupon.mcCouponSub);
                        }
                        tv_total.setText(duetotal / 100 + "");
                    }
                    // setTotal runs even when the cart comes back empty, passing the duetotal left
                    // from the previous computation.
                    mCart2Adapter.setTotal(duetotal + "", coupon);
                }
                dismissProgressView();
            }
        }).executeRequest(3);
    }

    /**
     * Each call inflates a new bottom-aligned dialog as wide as the screen. dialogData fills it
     * with 22 carriages, 17 rows and 7 seat options.
     */
    public void CarseatDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.carseatdialog, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        confirm = (TextView) view.findViewById(R.id.confirm);
        car = (PickerView) view.findViewById(R.id.car);
        row = (PickerView) view.findViewById(R.id.row);
        seats = (PickerView) view.findViewById(R.id.seat);
        dialogData();
        dialog = new Dialog(this, R.style.custom_dialog); //透明无标题
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置
        dialog.getWindow().setAttributes(p);
        dialog.show();

        // Each picker writes its choice into a field, so confirm builds the seat from the last
        // value each wheel reported.
        car.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                carName = text;
            }
        });
        row.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                rowName = text;
            }
        });

        seats.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                seatName = text;
            }
        });

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_seat.setText(carName + rowName + seatName);
                // The carriage is the text before "车", e.g. "12车厢" gives "12". Seat becomes the
                // row plus the seat, e.g. "3排A座", and the field shows "12车厢3排A座".
                carriage = carName.substring(0, carName.indexOf("车"));
                Seat = rowName + seatName;
                dialog.dismiss();
            }
        });
    }

    public void dialogData() {
        List<String> carList = new ArrayList<String>();
        List<String> rowList = new ArrayList<String>();
        List<String> seatList = new ArrayList<String>();
        // The bound 23 is exclusive, giving carriages 1 to 22. The row loop that follows gives
        // rows 1 to 17.
        for (int i = 1; i < 23; i++) {
            carList.add(i + "车厢");
        }
        for (int i = 1; i < 18; i++) {
            rowList.add(i + "排");
        }
        seatList.add("无座");
        seatList.add("A座");
        seatList.add("B座");
        seatList.add("C座");
        seatList.add("D座");
        seatList.add("E座");
        seatList.add("F座");

        car.setData(carList);
        row.setData(rowList);
        seats.setData(seatList);
    }

    /**
     * Same as dialogData but limited to carriages 1 to 8. It must run after CarseatDialog has
     * assigned the pickers.
     */
    public void dialogDataNew() {
        List<String> carList = new ArrayList<String>();
        List<String> rowList = new ArrayList<String>();
        List<String> seatList = new ArrayList<String>();
        for (int i = 1; i < 9; i++) {
            carList.add(i + "车厢");
        }
        for (int i = 1; i < 18; i++) {
            rowList.add(i + "排");
        }
        seatList.add("无座");
        seatList.add("A座");
        seatList.add("B座");
        seatList.add("C座");
        seatList.add("D座");
        seatList.add("E座");
        seatList.add("F座");

        car.setData(carList);
        row.setData(rowList);
        seats.setData(seatList);
    }


    /**
     * The dialog is built once and then cached. It shows 16 rows and writes the 1-based row plus
     * the seat text into the seat field. The third index is ignored, and carriage and Seat are
     * left unchanged.
     */
    public Dialog getSeatDialog() {
        if (mTrainSeatDialog == null) {
            TrainRawWheelAdapter rAdapter = new TrainRawWheelAdapter(this, 16);
            final TrainSeatWheelAdapter sAdapter = new TrainSeatWheelAdapter(this);
            mTrainSeatDialog = DialogFactory.getTwoWheelDialog(this, rAdapter,
                    sAdapter, new IThreeConfirmListener() {

                        @Override
                        public void onConfirm(int index1, int index2, int index3) {
                            tv_seat.setText((index1 + 1) + "排" + sAdapter.getText(index2));
                        }
                    });
        }
        return mTrainSeatDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled. An empty coupon subtitle leaves the current coupon and
        // total unchanged.
        if (resultCode == 1) {
            if (data.getStringExtra("mcCouponSub").equals("")) {
                return;
            }
            tv_coupon.setText(data.getStringExtra("mcCouponSub"));
            mcCouponId = data.getStringExtra("mcCouponId").toString();
            // The discount is the number after "减" in the subtitle, e.g. "满50减5" gives 5, so st =
            // total / 100 - 5. If there is no "减", indexOf gives -1 and the whole text is parsed.
            int Number1 = tv_coupon.getText().toString().indexOf("减");
            int Number = Number1 + 1;
            int length;
            length = tv_coupon.getText().toString().length();
            double number = Double.valueOf(tv_coupon.getText().toString().substring(Number, length));
            st = (total / 100 - number) + "";
            // The "合计:" prefix is stripped again by addOrder, which splits the text at the colon.
            tv_total.setText("合计:" + st);
        }
    }

    @Override
    public void onItemlick(View view, int postion) {
    }

    /**
     * The dialog is built once, on first use. The picker range is given in milliseconds since
     * midnight, e.g. "10:30" gives 10 * 3,600,000 + 30 * 60,000 = 37,800,000.
     */
    public Dialog getTimeDialog() {
        if (timeDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker2, null);
            TextView cancel = (TextView) dialogView.findViewById(R.id.cancle);
            TextView finish = (TextView) dialogView.findViewById(R.id.finish);
            //获取时间间隔，用于判断
            long startHour = Long.parseLong(startStationTime.substring(0, startStationTime.indexOf(":")));//出发站点
            long startMinute = Long.parseLong(startStationTime.substring(startStationTime.indexOf(":") + 1, startStationTime.length()));//出发站点
            long startTime = startHour * 60 * 60 * 1000 + startMinute * 60 * 1000;//出发站点
            long endHour = Long.parseLong(endStationTime.substring(0, endStationTime.indexOf(":")));//到达站点
            long endMinute = Long.parseLong(endStationTime.substring(endStationTime.indexOf(":") + 1, endStationTime.length()));//到达站点
            long endTime = endHour * 60 * 60 * 1000 + endMinute * 60 * 1000;//到达站点
            mTimePicker = new MTimePicker(this, dialogView, startTime, endTime);
            mTimePicker.initDateTimePicker();
            // Cancel and finish are routed to this activity's onClick, under the cancle and finish
            // cases.
            cancel.setOnClickListener(this);
            finish.setOnClickListener(this);
            timeDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            timeDialog.setContentView(dialogView);
        }
        return timeDialog;
    }

    /**
     * The message depends on isSeat, and its first four characters are colored. Once juDialog
     * exists, later calls return it unchanged: the text is not refreshed, the dialog is not shown
     * again, and the newly inflated view is discarded.
     */
    public Dialog JudgeMealDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.prompt, null);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        TextView tv_camera = (TextView) dialogView.findViewById(R.id.tv_camera);//配送信息
        if (juDialog == null) {
            if (isSeat == 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder("送餐到座配送时间约30分钟，请耐心等待，用餐高峰期建议您移步餐车自取");
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#EE5246"));
                builder.setSpan(yellowSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_camera.setText(builder);

            }
            if (isSeat == 1) {
                SpannableStringBuilder builder = new SpannableStringBuilder("餐车自取需您及时前往餐车取餐，如需配送请更换配送方式");
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#EE5246"));
                builder.setSpan(yellowSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_camera.setText(builder);

            }
            cancel.setTextColor(Color.parseColor("#999999"));
            confirm.setTextColor(Color.parseColor("#EF574A"));
            juDialog = new Dialog(this, R.style.custom_dialog); //透明无标题
            juDialog.setContentView(dialogView);
            Window dialogWindow = juDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = juDialog.getWindow().getAttributes(); //获取对话框当前的参数值
            p.width = d.getWidth(); //宽度设置
            juDialog.getWindow().setAttributes(p);
            juDialog.show();
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    juDialog.dismiss();
                }
            });
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm submits with the name, phone and seat saved by the last submit tap.
                    addOrder(name, phone, seat);
                    juDialog.dismiss();
                }
            });
        }
        return juDialog;
    }


    private String user_nikc_name, log_from, ip;
    private int module_type, actionType;//业务类型

    /**
     * @param method_type 方法类型（对应常量模块）
     * @param desc        行为描述
     */
    private void DataEmbedding(int method_type, String desc) {
        // Tracking is skipped, with a network toast, when there is no connection.
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // Every event sent from this screen uses module 1 and action 5. Only method_type and desc
        // vary between calls.
        module_type = 1;
        actionType = 5;
        if (GlobalCache.getInst().isLoggedIn()) {
            // A logged-out user is reported with an empty nickname.
            user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
        } else {
            user_nikc_name = "";
        }

        log_from = "";
        ip = IPAddressUtils.getIp(BaseApplication.getInst());
        // When the first lookup returns "0", the local interface address is used instead.
        if (ip.equals("0")) {
            ip = IPAddressUtils.getLocalIpAddress();
        }

        // The response is not acted on, so a failed tracking call has no visible effect.
        new DataEmbeddingAPI(activity, module_type, method_type, user_nikc_name, actionType, desc, ip, log_from, new RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                int error = response.error;
            }
        }).executeRequest(0);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }

}
