/*
 * Collects guest names, a contact phone, a room count, an optional coupon and, for pay-at-hotel
 * plans, a latest arrival time, all for a rate plan and hotel passed in the launching Intent. It
 * then submits the hotel order in two server steps. initLocalData reads the plan and hotel
 * details, derives nights and prices, and add() keeps the totals and the detail panel in step
 * whenever the room count changes. Tapping submit runs checkOrder, which validates input, builds a
 * HotelOrderREQ with an arrival window and calls checkProduct; only a validated check reaches
 * order(). A placed order opens either the payment screen or the order detail screen, and result
 * code 409 goes back to the caller to close this screen.
 */
package com.seltefen.hotel;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.AmountUtil;
import com.elrania.dto.CheckOrderRES;
import com.elrania.dto.Coupon;
import com.elrania.dto.HotelDetailREQ;
import com.elrania.dto.HotelOrderREQ;
import com.elrania.dto.HotelOrderRES;
import com.elrania.dto.RatePlansBean;
import com.seltefen.hotel.adapter.OrderDetailAdapter;
import com.seltefen.hotel.view.ReservedTimeDialog;
import com.seltefen.hotel.view.RoomSizeDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 快速预订
 */
public class HotelOrderActivity extends BaseActivity {
    /**
     * 入住时间/天数
     */
    private TextView mOrderLiveTime;
    /**
     * 房间名
     */
    private TextView mOrderLiveRoom;
    /**
     * 房间描述
     */
    private TextView mOrderLiveDes;
    /**
     * 房间数量
     */
    private TextView mRoomSize;
    /**
     * 入住人
     */
    private EditText mRoom1, mRoom2, mRoom3, mRoom4, mRoom5, mRoom6, mRoom7, mRoom8, mRoom9, mRoom10;
    /**
     * 联系方式
     */
    private EditText mRoomPhone;
    /**
     * 优惠卷
     */
    private RelativeLayout mRoomCouponR;
    /**
     * Shows the chosen coupon's mcCouponSub text once a coupon comes back from
     * HotelCouponActivity.
     */
    private TextView mRoomCoupon;
    /**
     * 合计
     */
    private TextView mRoomMoney;
    /**
     * 合计描述 到店支付/立即支付
     */
    private TextView mRoomMoneyDes;
    /**
     * 预定详情
     */
    private View detailR;
    /**
     * Detail panel total before any coupon; add() and the coupon result both rewrite it.
     */
    private TextView mDetailMoney;
    /**
     * Detail label built from rooms and nights; for example, 2 rooms for 3 nights gives "2间3晚共".
     */
    private TextView mDetailNight;
    /**
     * Lists the plan's nightly rates through OrderDetailAdapter, which add() also tells the room
     * count.
     */
    private RecyclerView mDetailNightMoney;
    /**
     * 到店时间
     */
    private TextView roomReservedTime;
    /**
     * Coupon deduction line, shown as "-" plus the converted coupon value once a coupon is picked.
     */
    private TextView couponMoney;
    private View couponRl;
    /**
     * 到店支付才能选择入住时间
     */
    private View roomReservedR;
    /**
     * Number of rooms, which is also the number of visible guest name fields; it starts at 1 and
     * RoomSizeDialog changes it.
     */
    private int roomSize = 1;
    /**
     * 总金额
     */
    private double total = -1;
    /**
     * Nights between departure and arrival; -1 means no hotel details arrived, and the submit
     * click is refused.
     */
    private long timeSpan = -1;
    /**
     * Amount left to pay after the coupon; it equals total when no coupon is set.
     */
    private double ltddTotal = -1;

    private OrderDetailAdapter orderDetailAdapter;
    private RatePlansBean ratePlansBean;
    /**
     * Trimmed guest names from the visible fields in field order, rebuilt on each submit; the
     * first name also serves as the contact name.
     */
    private ArrayList<String> names;
    private HotelDetailREQ hotelDetails;
    /**
     * Total rate of the plan for one room over the whole stay, taken from
     * RatePlansBean.getTotalRate().
     */
    private double oneRoomTotalRate;
    /**
     * Resource ids of the ten name fields, matched by index with mLineViews so changeView toggles
     * each field together with its divider.
     */
    private ArrayList<Integer> mEditTexts;
    private ArrayList<Integer> mLineViews;
    /**
     * Arrival and departure days in milliseconds, parsed from "yyyy-MM-dd" strings, so both fall
     * on midnight.
     */
    private long in;
    private long out;
    /**
     * Coupon returned by HotelCouponActivity; it is null until one is chosen and is then read by
     * add(), checkOrder and the payment Intent.
     */
    private Coupon coupon;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_order;
    }

    @Override
    protected void initView() {
        setTitle("提交订单");
        mOrderLiveTime = findViewById(R.id.order_live_time);
        mOrderLiveRoom = findViewById(R.id.order_live_room);
        mOrderLiveDes = findViewById(R.id.order_live_des);

        mRoomSize = findViewById(R.id.room_size);
        mRoom1 = findViewById(R.id.room_1);
        mRoom2 = findViewById(R.id.room_2);
        mRoom3 = findViewById(R.id.room_3);
        mRoom4 = findViewById(R.id.room_4);
        mRoom5 = findViewById(R.id.room_5);
        mRoom6 = findViewById(R.id.room_6);
        mRoom7 = findViewById(R.id.room_7);
        mRoom8 = findViewById(R.id.room_8);
        mRoom9 = findViewById(R.id.room_9);
        mRoom10 = findViewById(R.id.room_10);

        mRoomPhone = findViewById(R.id.room_phone);
        mRoomCouponR = findViewById(R.id.room_coupon_r);
        mRoomCoupon = findViewById(R.id.room_coupon);
        mRoomMoneyDes = findViewById(R.id.room_money_des);
        mRoomMoney = findViewById(R.id.room_money);

        detailR = findViewById(R.id.detail_r);
        mDetailMoney = findViewById(R.id.detail_money);
        mDetailNight = findViewById(R.id.detail_night);
        mDetailNightMoney = findViewById(R.id.detail_night_money);
        // The adapter starts with an empty list; initLocalData fills it with setNewData from the
        // rate plan.
        mDetailNightMoney.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<RatePlansBean.NightlyRatesBean> list = new ArrayList<>();
        orderDetailAdapter = new OrderDetailAdapter(list);
        mDetailNightMoney.setAdapter(orderDetailAdapter);

        roomReservedTime = findViewById(R.id.room_reserved_time);
        couponMoney = findViewById(R.id.coupon_money);
        couponRl = findViewById(R.id.coupon_rl);
        roomReservedR = findViewById(R.id.room_reserved_r);

        // Fills the id lists that changeView needs whenever the room count changes.
        addViewId();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.room_size_r).setOnClickListener(this);
        findViewById(R.id.room_money_details).setOnClickListener(this);
        findViewById(R.id.order).setOnClickListener(this);
        mRoomCouponR.setOnClickListener(this);
        detailR.setOnClickListener(this);
        roomReservedTime.setOnClickListener(this);
    }

    @Override
    protected void click(View v) {
        if (v.getId() == R.id.room_size_r) {
            // The dialog callback sets roomSize first, then toggles the name fields and dividers
            // to that count and recomputes prices, so add() sees the new count. Choosing 3 shows
            // room_1 to room_3 and hides room_4 to room_10.
            final RoomSizeDialog mRoomSizeDialog = new RoomSizeDialog(this, new RoomSizeDialog.SelectRoomSizeListener() {
                @Override
                public void onSelect(int num) {
                    roomSize = num;
                    mRoomSize.setText(num + "间");
                    changeView(mEditTexts, num);
                    changeView(mLineViews, num);
                    add();
                }
            });
            mRoomSizeDialog.show();
        } else if (v.getId() == R.id.detail_r) {
            // Tapping the open detail overlay closes it again.
            detailR.setVisibility(View.GONE);
        } else if (v.getId() == R.id.room_money_details) {
            MobclickAgent.onEvent(this, "hotel_order_Details");
            detailR.setVisibility(detailR.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.order) {
            // timeSpan stays -1 when no hotel details arrived, so submission stops here before any
            // request is built.
            if (timeSpan == -1) {
                ToastUtils.showShort("日期选择错误，请重新选择");
            } else {
                MobclickAgent.onEvent(this, "hotel_order_Submit_Order");
                checkOrder();
            }
        } else if (v.getId() == R.id.room_reserved_time) {
            ReservedTimeDialog reservedTimeDialog = new ReservedTimeDialog(this, new ReservedTimeDialog.ReservedTimeListener() {
                @Override
                public void onSelect(String time) {
                    roomReservedTime.setText(time);
                }
            });
            reservedTimeDialog.show();
        } else if (v.getId() == R.id.room_coupon_r) {
            MobclickAgent.onEvent(this, "hotel_order_coupon");
            // Sends the pre-coupon total to the coupon screen; request code 18 is what
            // onActivityResult matches to read the coupon back.
            startActivityForResult(new Intent(this, HotelCouponActivity.class)
                    .putExtra("TOTAL", total), 18);
        }
    }

    /**
     * Validates the form and builds the order request, then asks the server to check it. Missing
     * plan or hotel details stop it first, because everything below reads both.
     */
    private void checkOrder() {
        if (ratePlansBean == null || hotelDetails == null) {
            ToastUtils.showShort("酒店信息错误，请重新选择房间");
            return;
        }
        // Each visible name field must be non-empty after trimming, and the first empty one stops
        // the submit with a toast. On success, names holds one entry per visible field, which is
        // roomSize entries.
        names = new ArrayList<>();
        if (mRoom1.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom1.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom1.getText().toString().trim());
            }
        }
        if (mRoom2.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom2.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom2.getText().toString().trim());
            }
        }
        if (mRoom3.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom3.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom3.getText().toString().trim());
            }
        }
        if (mRoom4.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom4.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom4.getText().toString().trim());
            }
        }
        if (mRoom5.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom5.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom5.getText().toString().trim());
            }
        }
        if (mRoom6.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom6.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom6.getText().toString().trim());
            }
        }
        if (mRoom7.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom7.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom7.getText().toString().trim());
            }
        }
        if (mRoom8.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom8.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom8.getText().toString().trim());
            }
        }
        if (mRoom9.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom9.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom9.getText().toString().trim());
            }
        }
        if (mRoom10.getVisibility() == View.VISIBLE) {
            if (StringUtils.isEmpty(mRoom10.getText().toString().trim())) {
                ToastUtils.showShort("入住人不能为空");
                return;
            } else {
                names.add(mRoom10.getText().toString().trim());
            }
        }
        // The phone is checked before the coupon threshold. The threshold divides mcCouponReq by
        // 100 and compares it with total: mcCouponReq 10000 gives 100.0, so a total of 80.0 is
        // rejected.
        if (StringUtils.isEmpty(mRoomPhone.getText().toString().trim())) {
            ToastUtils.showShort("联系方式不能为空");
        } else if (!RegexUtils.isMobileSimple(mRoomPhone.getText().toString().trim())) {
            //验证手机号
            showErrorTip("请输入正确的手机号");
        } else if (coupon != null && total < AmountUtil.divide(coupon.mcCouponReq, "100").doubleValue()) {
            ToastUtils.showShort("房价不能使用当前优惠券，请重新选择");
        } else {
            final HotelOrderREQ hotelOrderREQ = new HotelOrderREQ();
            hotelOrderREQ.setArrivalDate(hotelDetails.getArrivalDate());
            hotelOrderREQ.setDepartureDate(hotelDetails.getDepartureDate());
            // Arrival window. The arrival date parsed to its midnight is later than now only for a
            // future day, so an arrival dated today takes the else branch.
            if ("SelfPay".equals(ratePlansBean.getPaymentType())) {
                if (TimeUtils.string2Millis(hotelDetails.getArrivalDate(), new SimpleDateFormat("yyyy-MM-dd")) > TimeUtils.getNowMills()) {
                    //选择的日期在后面
                    hotelOrderREQ.setEarliestArrivalTime(hotelDetails.getArrivalDate() + " 13:00:00");
                    // Pay-at-hotel with a future arrival: the chosen latest time falls on the
                    // arrival day, except 01:00 through 06:00, which are treated as the early
                    // morning of the following day.
                    String time = roomReservedTime.getText().toString().trim();
                    if ("01:00".equals(time) || "02:00".equals(time) || "03:00".equals(time)
                            || "04:00".equals(time) || "05:00".equals(time) || "06:00".equals(time)) {
                        long millis = TimeUtils.string2Millis(hotelDetails.getArrivalDate(), new SimpleDateFormat("yyyy-MM-dd"));
                        // Adds one day in milliseconds to the arrival midnight, so arrival day D
                        // with a choice of 02:00 gives a latest arrival of D+1 at 02:00:00.
                        hotelOrderREQ.setLatestArrivalTime(TimeUtils.millis2String(millis + 86400000, new SimpleDateFormat("yyyy-MM-dd"))
                                + " " + roomReservedTime.getText().toString().trim() + ":00");
                    } else {
                        hotelOrderREQ.setLatestArrivalTime(hotelDetails.getArrivalDate() + " " + roomReservedTime.getText().toString().trim() + ":00");
                    }
                } else {
                    //选择的日期在当前时间之前
                    //最早到店时间为下一个整点后30分钟
                    hotelOrderREQ.setEarliestArrivalTime(TimeUtils.millis2String(TimeUtils.getNowMills() + 60 * 60 * 1000,
                            new SimpleDateFormat("yyyy-MM-dd HH")) + ":30:00");
                    //最晚到店时间为所选时间
                    String time = roomReservedTime.getText().toString().trim();
                    //超过凌晨
                    if ("01:00".equals(time) || "02:00".equals(time) || "03:00".equals(time)
                            || "04:00".equals(time) || "05:00".equals(time) || "06:00".equals(time)) {
                        // For an arrival today, the earliest time set above is now plus one hour,
                        // cut to the hour, plus 30 minutes; at 14:10 that gives 15:30:00.
                        // Early-morning choices land on tomorrow's date, and other choices land on
                        // today's.
                        hotelOrderREQ.setLatestArrivalTime(TimeUtils.millis2String(TimeUtils.getNowMills() + 24 * 60 * 60 * 1000,
                                new SimpleDateFormat("yyyy-MM-dd")) + " "
                                + roomReservedTime.getText().toString().trim() + ":00");
                    } else {
                        //在当前日期选择的时间点
                        hotelOrderREQ.setLatestArrivalTime(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"))
                                + " " + roomReservedTime.getText().toString().trim() + ":00");
                    }
                }
            } else {
                // Plans other than SelfPay have no time picker. A future arrival gets 13:00 on the
                // arrival day as earliest and 06:00 on the next day as latest.
                if (TimeUtils.string2Millis(hotelDetails.getArrivalDate(), new SimpleDateFormat("yyyy-MM-dd")) > TimeUtils.getNowMills()) {
                    //选择的日期在后面  13 ：00后 第二天6点前
                    hotelOrderREQ.setEarliestArrivalTime(hotelDetails.getArrivalDate() + " 13:00:00");
                    long millis = TimeUtils.string2Millis(hotelDetails.getArrivalDate(), new SimpleDateFormat("yyyy-MM-dd"));
                    hotelOrderREQ.setLatestArrivalTime(TimeUtils.millis2String(millis + 86400000, new SimpleDateFormat("yyyy-MM-dd")) + " 06:00:00");
                } else {
                    //选择的日期在当前时间之前
                    //当前时间之后 第二天6点前
                    hotelOrderREQ.setEarliestArrivalTime(TimeUtils.millis2String(TimeUtils.getNowMills() + 60 * 60 * 1000,
                            new SimpleDateFormat("yyyy-MM-dd HH")) + ":30:00");
                    // For an arrival today, the same now-plus-one-hour, half-past rule sets the
                    // earliest time, and the latest is fixed at 06:00 tomorrow.
                    hotelOrderREQ.setLatestArrivalTime(TimeUtils.millis2String(TimeUtils.getNowMills() + 24 * 60 * 60 * 1000,
                            new SimpleDateFormat("yyyy-MM-dd")) + " 06:00:00");
                }
            }
            hotelOrderREQ.setPaymentType(ratePlansBean.getPaymentType());
            hotelOrderREQ.setHotelName(hotelDetails.getName());
            hotelOrderREQ.setHotelId(hotelDetails.getHotelId());
            hotelOrderREQ.setRoomTypeId(ratePlansBean.getRoomTypeId());
            // The rate plan id is sent as a string.
            hotelOrderREQ.setRatePlanId(ratePlansBean.getRatePlanId() + "");
            hotelOrderREQ.setCurrencyCode(ratePlansBean.getCurrencyCode());
            hotelOrderREQ.setTotalPrice(total);
            hotelOrderREQ.setNumberOfRooms(roomSize);
            hotelOrderREQ.setIsNeedInvoice(false);
            hotelOrderREQ.setCustomerType("All");
            // Relies on the name checks above, which only pass after at least one visible field
            // was read.
            hotelOrderREQ.setContactName(names.get(0));
            hotelOrderREQ.setContactPhone(mRoomPhone.getText().toString().trim());
            hotelOrderREQ.setCustomers(names);
            hotelOrderREQ.setLtddTotalPrice(total + "");
            hotelOrderREQ.setUserId(UserType.getUserId());
            hotelOrderREQ.setAccount(UserType.getUserPhone());
            hotelOrderREQ.setRoomName(ratePlansBean.getName());

            // The coupon id is attached only when a coupon was chosen; otherwise the request
            // carries none.
            if (coupon != null) {
                hotelOrderREQ.setCouponId(coupon.mcId + "");
            }

            // The loading indicator stays up through both checkProduct and order(), and each
            // ending path hides it.
            showLoading();
            Action.getInstance().checkProduct(this, hotelOrderREQ, new OnResponseListener() {
                @Override
                public void onSuccess(ServerModel model) {
                    CheckOrderRES data = (CheckOrderRES) model.getData();
                    // Only a validated check moves on to placing the order; otherwise the server's
                    // error message is shown.
                    if (data.isValidate()) {
                        order(hotelOrderREQ);
                    } else {
                        hideLoading();
                        ToastUtils.showShort(data.getErrorMessage());
                    }
                }

                @Override
                public void onError(ServerModel model) {
                    hideLoading();
                }

                @Override
                public void onFail() {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Places the checked order with the same request object. A success that needs payment opens
     * HotelPayActivity; a success that needs no payment opens the order detail, sets result 409
     * and closes; a refused order shows the server's message.
     */
    private void order(final HotelOrderREQ hotelOrderREQ) {
        Action.getInstance().hotelOrder(this, hotelOrderREQ, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel model) {
                hideLoading();
                HotelOrderRES data = (HotelOrderRES) model.getData();
                if (data.isSuccess()) {
                    if (data.isNeedPay()) {
                        // Request code 409 lets onActivityResult forward the payment screen's
                        // result. NUMBER_OF_DAYS turns the long timeSpan into an int through its
                        // string form.
                        startActivityForResult(new Intent(HotelOrderActivity.this, HotelPayActivity.class)
                                .putExtra("HOTEL_DETAILS", hotelDetails)
                                .putExtra("ORDER_ID", data.getOrderId())
                                .putExtra("ROOM_SIZE", roomSize)
                                .putExtra("CONTACT_NAME", names.get(0))
                                .putExtra("CONTACT_PHONE", mRoomPhone.getText().toString().trim())
                                .putExtra("TOTAL", total)
                                .putExtra("COUPON", coupon != null ? AmountUtil.centToYuan(coupon.mcCouponValue) : "")
                                .putExtra("LTDD_TOTAL", ltddTotal)
                                .putExtra("BOOKING_DATE", data.getBookingTime())
                                .putExtra("GO_FROM_ORDER", true)
                                .putExtra("NUMBER_OF_DAYS", Integer.parseInt(timeSpan + "")), 409);
                    } else {
                        startActivity(new Intent(HotelOrderActivity.this, HotelOrderListDetailActivity.class).putExtra("ORDER_ID", data.getOrderId()));
                        // Result 409 tells the caller to close too, the same code onActivityResult
                        // forwards from the payment screen.
                        setResult(409);
                        finish();
                    }
                } else {
                    ToastUtils.showShort(data.getErrorMessage());
                }
            }

            @Override
            public void onError(ServerModel model) {
                hideLoading();
            }

            @Override
            public void onFail() {
                hideLoading();
                // Only the onFail path adds a generic server error toast; onError just hides the
                // loader.
                ToastUtils.showShort("服务器异常");
            }
        });
    }

    /**
     * Recomputes the pre-coupon total as the one-room rate times roomSize using AmountUtil string
     * arithmetic, then subtracts the coupon value converted by centToYuan. A rate of 300 with 2
     * rooms gives a total of 600.0, and without a coupon ltddTotal stays 600.0. It writes to views
     * and the adapter, so it needs initView to have run.
     */
    private void add() {
        total = AmountUtil.multiply(oneRoomTotalRate + "", roomSize + "").doubleValue();
        ltddTotal = total;
        if (coupon != null) {
            ltddTotal = AmountUtil.subtract(total + "",
                    AmountUtil.centToYuan(coupon.mcCouponValue)).doubleValue();
        }
        orderDetailAdapter.setRommSize(roomSize);
        mDetailMoney.setText(getResources().getString(R.string.rmb) + total);
        mRoomMoney.setText(getResources().getString(R.string.rmb) + ltddTotal);
        // Nights are recomputed from out and in rather than read from timeSpan.
        mDetailNight.setText(roomSize + "间" + TimeUtils.getTimeSpan(out, in, TimeConstants.DAY) + "晚共");
    }

    /**
     * Reads the plan and hotel from the launching Intent and presets the phone field with the
     * user's phone.
     */
    @Override
    protected void initLocalData() {
        //设置默认手机号
        mRoomPhone.setText(UserType.getUserPhone());

        ratePlansBean = (RatePlansBean) getIntent().getSerializableExtra("RatePlansBean");
        hotelDetails = (HotelDetailREQ) getIntent().getSerializableExtra("HOTEL_DETAILS");
        // Dates, nights and totals are only computed when hotel details arrived; without them
        // timeSpan stays -1 and submitting is blocked.
        if (hotelDetails != null) {
            setTitle(StringUtils.isEmpty(hotelDetails.getName()) ? "提交订单" : hotelDetails.getName());
            in = TimeUtils.string2Millis(hotelDetails.getArrivalDate(), new SimpleDateFormat("yyyy-MM-dd"));
            out = TimeUtils.string2Millis(hotelDetails.getDepartureDate(), new SimpleDateFormat("yyyy-MM-dd"));
            // Whole days from arrival midnight to departure midnight; a stay covering three
            // midnights gives 3.
            timeSpan = TimeUtils.getTimeSpan(out, in, TimeConstants.DAY);
            mOrderLiveTime.setText(TimeUtils.millis2String(in, new SimpleDateFormat("MM月dd日")) + "-"
                    + TimeUtils.millis2String(out, new SimpleDateFormat("MM月dd日"))
                    + " 共" + TimeUtils.getTimeSpan(out, in, TimeConstants.DAY) + "晚");

            orderDetailAdapter.setNewData(ratePlansBean.getNightlyRates());

            oneRoomTotalRate = ratePlansBean.getTotalRate();
            add();
        }

        // Only pay-at-hotel ("SelfPay") plans show the arrival time picker, and only other plans
        // show the coupon row. The total label switches between pay at hotel and pay now.
        if (ratePlansBean != null) {
            mOrderLiveRoom.setText(ratePlansBean.getName());
            mOrderLiveDes.setText(ratePlansBean.getDescription());
            roomReservedR.setVisibility("SelfPay".equals(ratePlansBean.getPaymentType()) ? View.VISIBLE : View.GONE);
            mRoomCouponR.setVisibility(!"SelfPay".equals(ratePlansBean.getPaymentType()) ? View.VISIBLE : View.GONE);

            mRoomMoneyDes.setText("SelfPay".equals(ratePlansBean.getPaymentType()) ? "到店支付" : "立即支付");

        }

        // Default latest arrival: round the current hour up if any minutes have passed, add one
        // more hour, and never go earlier than 17:00. 10:00 gives 17:00, 16:30 gives 18:00, 17:20
        // gives 19:00.
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        if (minute > 0) {
            hour += 1;
        }
        if (hour >= 17) {
            // A rounded hour past 23 wraps into the next morning with a leading zero; 23:10 rounds
            // to 24 and shows 01:00.
            if (hour > 23) {
                roomReservedTime.setText("0" + (hour + 1 - 24) + ":00");
            } else {
                roomReservedTime.setText(hour + 1 + ":00");
            }
        } else {
            roomReservedTime.setText("17:00");
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Shows the views at indices below size and hides the rest; a size of 10 or more shows all of
     * them.
     */
    private void changeView(List<Integer> views, int size) {
        for (int i = 0; i < views.size(); i++) {
            if (i < size) {
                findViewById(views.get(i)).setVisibility(View.VISIBLE);
            } else {
                findViewById(views.get(i)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Insertion order decides which field belongs to which room index, so both lists must keep the
     * same length and order.
     */
    private void addViewId() {
        mEditTexts = new ArrayList<>();
        mLineViews = new ArrayList<>();
        mEditTexts.add(R.id.room_1);
        mEditTexts.add(R.id.room_2);
        mEditTexts.add(R.id.room_3);
        mEditTexts.add(R.id.room_4);
        mEditTexts.add(R.id.room_5);
        mEditTexts.add(R.id.room_6);
        mEditTexts.add(R.id.room_7);
        mEditTexts.add(R.id.room_8);
        mEditTexts.add(R.id.room_9);
        mEditTexts.add(R.id.room_10);
        mLineViews.add(R.id.room_1_line);
        mLineViews.add(R.id.room_2_line);
        mLineViews.add(R.id.room_3_line);
        mLineViews.add(R.id.room_4_line);
        mLineViews.add(R.id.room_5_line);
        mLineViews.add(R.id.room_6_line);
        mLineViews.add(R.id.room_7_line);
        mLineViews.add(R.id.room_8_line);
        mLineViews.add(R.id.room_9_line);
        mLineViews.add(R.id.room_10_line);
    }

    /**
     * Result 409 from the payment screen is passed on and this screen closes. A coupon result for
     * request 18 stores the coupon and refreshes the amounts from the current total; a later room
     * change recomputes them again through add().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 409) {
            setResult(409);
            finish();
        }
        if (resultCode == RESULT_OK && requestCode == 18 && data != null) {
            coupon = (Coupon) data.getSerializableExtra("COUPON");
            mRoomCoupon.setText(coupon.mcCouponSub);
            ltddTotal = AmountUtil.subtract(total + "",
                    AmountUtil.centToYuan(coupon.mcCouponValue)).doubleValue();
            couponRl.setVisibility(View.VISIBLE);
            mRoomMoney.setText(getResources().getString(R.string.rmb) + ltddTotal);
            couponMoney.setText("-" + AmountUtil.centToYuan(coupon.mcCouponValue));
            mDetailMoney.setText(getResources().getString(R.string.rmb) + total);
        }
    }
}
