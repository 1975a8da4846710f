/*
 * This activity is the order form for a train meal order. It reads the train, the cart, an OCR
 * ticket and the cached trip from the launching intent and from Hawk storage. It fills in the
 * passenger name and phone from member info, then reloads the cart from the server and recomputes
 * the totals. The user picks the get-off station, seat delivery or self pickup, the seat, the
 * delivery time, the invoice choice and a coupon. On submit the form is validated and posted, the
 * trip is cached, the payment screen opens and the trip is registered. Amounts live as cent
 * strings in total and duetotal and are converted to yuan only for display.
 */
package com.hs.travel.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.AddOrderModel;
import com.hs.model.MemberInfoModel;
import com.hs.model.QueryCartModel;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.Cart;
import com.hs.model.entity.TrainDetail;
import com.hs.model.net.AddOrderAPI;
import com.hs.model.net.AddStrokeAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.MemberInfoAPI;
import com.hs.model.net.QueryCartAPI;
import com.hs.travel.R;
import com.hs.travel.adapter.Cart2Adapter;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.ui.activity.NotUsingCouponsActivity;
import com.hs.travel.ui.activity.PayOnlineActivity;
import com.hs.travel.view.dialog.MTimePicker;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.StoreConstants;
import com.elrania.commonsdk.bean.StrokeInfoCache;
import com.elrania.commonsdk.dialog.SelectStationDialog;
import com.elrania.commonsdk.dialog.SelectTimeDialog;
import com.elrania.commonsdk.utils.AmountUtil;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.PickerView;
import com.elrania.dto.Coupon;
import com.elrania.dto.OcrTrainTicketsRES;
import com.elrania.dto.UserInfo;
import com.elrania.dto.stationList;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 填写订单
 */

public class FillInOrderActivity extends BaseActivity implements View.OnClickListener, IListItemClickListener {

    private EditText et_name;
    private EditText et_phone;
    private LinearLayout ll_seat;
    private LinearLayout ll_send_time;
    private TextView getOffSite; //下车站
    private TextView trainView;//车次
    private TextView tv_time;
    private TextView tv_coupon;
    private TextView tv_tick1;
    private TextView tv_tick2;
    private TextView tv_type1;
    private TextView tv_type2;
    private TextView tv_seat;
    private TextView tv_send_time;
    private TextView tv_total;
    private TextView godate_view;
    private TextView tripStartDay_view;

    /**
     * Ticket data from the intent; its stations and place text seed the stations, carriage and
     * seat before the cached trip is applied.
     */
    private OcrTrainTicketsRES.OcrTrainInfo ocrTrainInfo;
    /**
     * Carriage number without the "车厢" suffix. It comes from the intent, OCR place text, the
     * cached trip or the seat dialog, and is sent with the order and the cached trip.
     */
    private String carriage;
    private TrainDetailsModel trainInfo;
    private TrainDetail trainDetail;
    private ListView mListView;
    private Coupon coupon;

    public Cart2Adapter mCart2Adapter;
    public ArrayList<Cart> list;
    private View mHeaderView;
    private String shopId;
    /**
     * Cart sum in cents as a string; duetotal is the same sum after the coupon value is
     * subtracted.
     */
    private String total;
    private String duetotal;
    private String Money;
    /**
     * Id returned by the coupon picker; it stays null until a coupon is chosen and is passed as-is
     * to AddOrderAPI.
     */
    private String mcCouponId;
    /**
     * Boarding and get-off stations; both must be set before service type, delivery time or submit
     * can proceed.
     */
    private stationList mStartStation;
    private stationList mEndStation;
    /**
     * Partner name of the first train result, shown in trainView and sent with the order and the
     * trip record.
     */
    private String train;
    /**
     * Row-and-seat text, either from the seat dialog (e.g. "12排A座") or the remainder of a place
     * string after 车 or 厢.
     */
    private String seat;
    private String name;
    private String phone;
    /**
     * 1 when tv_tick1 is chosen, 0 for tv_tick2; the int default 0 matches tv_tick2 being
     * preselected in initListener.
     */
    private int isInvoice;

    /**
     * True when the first result's isDirect equals "0"; it limits the carriage picker to the known
     * carriage.
     */
    private boolean isDirect;
    private int startxs;
    private MTimePicker mTimePicker;

    private String status;
    private Dialog timeDialog;
    private String st;
    private String selectDate ="";
    private boolean isSend;
    TextView confirm;
    TextView cancel;
    private Dialog dialog;
    PickerView car;
    PickerView row;
    PickerView seats;
    private Dialog juDialog;
    private Dialog mTrainSeatDialog;
    /**
     * initLocalData switches this to 0, so the screen opens in delivery mode even though
     * initListener preselects pickup.
     */
    private int isSeat = 1;//1 自取 0 直接送到座位
    /**
     * Default picker texts; the seat dialog joins them into the seat label on confirm.
     */
    String carName = "1车厢";
    String rowName = "1排";
    String seatName = "无座";
    /**
     * Chosen from SelectTimeDialog and cleared whenever the get-off station changes; delivery
     * orders cannot be submitted while it is empty.
     */
    private String deliveryTime ="";
    /**
     * Set only by calculation: true when at least 30 minutes of the day remain before the get-off
     * station time.
     */
    private boolean canDistribution = false;
    /**
     * When not -1, CarseatDialog preselects picker index carSelect - 1.
     */
    private int carSelect = -1;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_fill_in_order;
    }

    @Override
    protected void click(View v) {

    }

    /**
     * Builds the list with the form as header; initLocalData depends on list, the adapter and the
     * header views created here, so it has to run after this.
     */
    @Override
    protected void initView() {
        setTitle("提交订单");
        mListView = findViewById(R.id.food_list);
        tv_total = findViewById(R.id.tv_total);
        godate_view = findViewById(R.id.godate_view);
        tripStartDay_view = findViewById(R.id.tripstartday_view);
        String dateformat = "yyyy-MM-dd";
        // Today's date as yyyy-MM-dd, with the Chinese weekday label beside it.
        godate_view.setText(TimeUtils.getNowString(new SimpleDateFormat(dateformat)));
        tripStartDay_view.setText(TimeUtils.getChineseWeek(TimeUtils.getNowMills()));//获得"星期一"

        trainView = findViewById(R.id.train_view);
        initHeaderView();
        list = new ArrayList<>();
        // duetotal is still unset here; getCart and onActivityResult pass the real value later
        // through setTotal.
        mCart2Adapter = new Cart2Adapter(this,list,this,duetotal);
        // The header goes in before setAdapter, which ListView requires on older platform
        // versions.
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mCart2Adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Initial selections are pickup and the tv_tick2 invoice choice, matching isInvoice's
        // default of 0.
        tv_type2.setSelected(true);
        tv_tick2.setSelected(true);
        tv_seat.setOnClickListener(this);
        tv_send_time.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        tv_tick1.setOnClickListener(this);
        tv_tick2.setOnClickListener(this);
        tv_type1.setOnClickListener(this);
        tv_type2.setOnClickListener(this);
        getOffSite.setOnClickListener(this);
    }

    @Override
    protected void initLocalData() {
        ocrTrainInfo = (OcrTrainTicketsRES.OcrTrainInfo) getIntent().getSerializableExtra(StoreConstants.OCR_TRAIN);
        trainInfo = (TrainDetailsModel) getIntent().getSerializableExtra(StoreConstants.TRAIN_INFO);

        // Only the first train result is used; an empty or null result leaves train, trainDetail
        // and isDirect unset.
        if (trainInfo != null && trainInfo.result != null && trainInfo.result.size()>0){
            if (trainInfo.result.get(0) != null){
                isDirect = "0".equals(trainInfo.result.get(0).isDirect);
                train = trainInfo.result.get(0).partnerName;
                trainDetail = trainInfo.result.get(0).trainInFoModel;
                trainView.setText(train);
            }
        }

        shopId = getIntent().getStringExtra("SHOP_ID");
        carriage = getIntent().getStringExtra("CARRIAGE");
        String cart_total = getIntent().getStringExtra("CART_TOTAL");
        carts = (ArrayList<Cart>) getIntent().getSerializableExtra("CART_INFO");

        // For a direct train the intent's carriage becomes the default picker text, e.g. "5" gives
        // "5车厢".
        if (!StringUtils.isEmpty(carriage) && isDirect){
            carName = carriage +"车厢";
        }


        // The intent's cart is shown at once; getCart later replaces it with the server copy.
        if (carts != null){
            list.addAll(carts);
            mCart2Adapter.notifyDataSetChanged();
        }
        // CART_TOTAL arrives in yuan. Both totals start equal in cents because no coupon is
        // applied yet.
        duetotal = total = AmountUtil.yuanToCent(cart_total);
        tv_total.setText(cart_total);



        // Place parsing: "5车12A" gives carriage "5" and seat "12A". For "5车厢12A" the 车 split gives
        // seat "厢12A", which the 厢 branch overwrites with "12A".
        if (ocrTrainInfo != null){
            if (ocrTrainInfo.getmStartStation() != null){
                mStartStation = ocrTrainInfo.getmStartStation();
            }
            if (ocrTrainInfo.getmEndStation() != null){
                mEndStation = ocrTrainInfo.getmEndStation();
            }

            String ocrPlace = ocrTrainInfo.getPlace();
            tv_seat.setText(ocrPlace);
            // getPlace must be non-null here, since contains is called on it directly.
            if (ocrPlace.contains("车")) {
                int carIndex = ocrPlace.indexOf("车");
                carriage = ocrPlace.substring(0, carIndex);
                seat = ocrPlace.substring(carIndex + 1, ocrPlace.length());
            }
            if (ocrPlace.contains("厢")) {
                int compartmentIndex = ocrPlace.indexOf("厢");
                seat = ocrPlace.substring(compartmentIndex + 1, ocrPlace.length());
            }
            // When the place has no 车, carriage keeps the value from the intent.
            carName =  carriage +"车厢";
        }

        // The trip cached by the last successful order is applied after OCR, so its stations and
        // carriage win. Carriage comes from the cache, not from the place text. The seat is the
        // text after 车 or 厢, e.g. "3车厢7F" gives "7F".
        if (Hawk.contains(StoreConstants.STROKE_INFO_CACHE) && Hawk.get(StoreConstants.STROKE_INFO_CACHE) != null){
            StrokeInfoCache mStrokeInfoCache = Hawk.get(StoreConstants.STROKE_INFO_CACHE);
            mEndStation = mStrokeInfoCache.getArrival();
            mStartStation = mStrokeInfoCache.getOriginating();
            carriage = mStrokeInfoCache.getCar();
            String place = mStrokeInfoCache.getSeat();
            tv_seat.setText(place);
            if (place.contains("车")) {
                int carIndex = place.indexOf("车");
                seat = place.substring(carIndex + 1, place.length());
            }
            if (place.contains("厢")) {
                int compartmentIndex = place.indexOf("厢");
                seat = place.substring(compartmentIndex + 1, place.length());
            }
            carName =  carriage +"车厢";
        }

        // Sets the get-off station label and canDistribution for whichever stations were loaded
        // above.
        calculation();
        isSeat = 0;
        tv_type1.setSelected(true);
        tv_type2.setSelected(false);
        ll_seat.setVisibility(View.VISIBLE);
        ll_send_time.setVisibility(View.VISIBLE);

        // Starts the request chain: member info first, then the cart refresh.
        getAccount();
    }

    /**
     * Inflates the form header and looks up its views. ll_send_time starts hidden and is shown
     * again when initLocalData selects delivery.
     */
    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_fill_in_order_top, null);
        tv_type1 = mHeaderView.findViewById(R.id.tv_type1);
        tv_type2 = mHeaderView.findViewById(R.id.tv_type2);
        et_name = mHeaderView.findViewById(R.id.et_name);
        et_phone = mHeaderView.findViewById(R.id.et_phone);
        tv_time = mHeaderView.findViewById(R.id.tv_time);
        tv_coupon = mHeaderView.findViewById(R.id.tv_coupon);
        tv_tick1 = mHeaderView.findViewById(R.id.tv_tick1);
        tv_tick2 = mHeaderView.findViewById(R.id.tv_tick2);
        ll_seat = mHeaderView.findViewById(R.id.ll_seat);
        ll_send_time = mHeaderView.findViewById(R.id.ll_send_time);
        ll_send_time.setVisibility(View.GONE);
        getOffSite = mHeaderView.findViewById(R.id.get_off_site);
        tv_seat = mHeaderView.findViewById(R.id.tv_seat);
        tv_send_time = mHeaderView.findViewById(R.id.tv_send_time);

    }

    @Override
    protected void loadData() {

    }

    private void getAccount() {
        // When offline it returns before getCart, so the list keeps the cart from the intent.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            ToastUtils.showShort(R.string.errcode_network_unavailable);
            return;
        }
        showLoading();
        new MemberInfoAPI(this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    MemberInfoModel model = (MemberInfoModel) response.model;
                    UserInfo info = model.result;

                    // Prefills the name with the member's real name and the phone with the member
                    // account.
                    et_name.setText(info.infoRealName);
                    et_phone.setText(info.memberAccount);
                }
                // Runs on failure too, so the cart refresh does not depend on the member lookup
                // succeeding.
                getCart();
            }
        }).executeRequest(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_seat:
                CarseatDialog();
                break;
            case R.id.tv_coupon:
                // The coupon picker receives the pre-coupon total in yuan; its result comes back
                // through onActivityResult with result code 1.
                startActivityForResult(new Intent(this, NotUsingCouponsActivity.class).putExtra("money", AmountUtil.centToYuan(total)), 1);
                break;

            case R.id.btn_submit:
                // Validation runs in this order: name, phone present, phone format, stations, then
                // the delivery-only checks. The first failure shows a tip and stops.
                name = et_name.getText().toString().trim();
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showErrorTip("请输入姓名");
                    return;
                }
                // Analytics for the name is sent as soon as it is non-empty, even if a later check
                // fails.
                HashMap<String, String> namemap = new HashMap<>();
                namemap.put("name", name);
                MobclickAgent.onEvent(this,"meal_Order_input_name",namemap);

                if (TextUtils.isEmpty(phone)) {
                    showErrorTip("请输入手机号");
                    return;
                }
                HashMap<String, String> phonemap = new HashMap<>();
                phonemap.put("phone", phone);
                MobclickAgent.onEvent(this,"meal_Order_input_phone",phonemap);

                if (!RegexUtils.isMobileSimple(phone)) {
                    showErrorTip("请输入正确的手机号");
                    return;
                }
                if (mStartStation == null || mEndStation == null) {
                    showErrorTip("请先选择下车站");
                    return;
                }
                // Seat, time and time-window checks apply only to delivery (isSeat 0); pickup
                // orders skip all three.
                if (isSeat == 0 && TextUtils.isEmpty(seat)){
                    showErrorTip("请选择座位");
                    return;
                }
                if (isSeat == 0 && TextUtils.isEmpty(deliveryTime)){
                    showErrorTip("请选择送餐时间");
                    return;
                }
                // canDistribution was computed when the station was chosen or the screen loaded,
                // not at submit time.
                if (isSeat == 0 && !canDistribution) {
                    showErrorTip("当前时间不支持送餐到座，请前往餐吧自取");
                    return;
                }

                MobclickAgent.onEvent(this,"meal_Order_commit");
                addOrder(name, phone, seat);
                break;
            case R.id.tv_send_time:
                if (mStartStation == null || mEndStation == null) {
                    showErrorTip("请先选择下车站");
                    return;
                }

                // The end station's arrival time is passed to the picker as its bound; the chosen
                // text becomes deliveryTime and the label.
                new SelectTimeDialog(this, mEndStation.no_aTime, new SelectTimeDialog.SelectTimeListener() {
                    @Override
                    public void onSelect(String time) {
                        deliveryTime = time;
                        tv_send_time.setText(deliveryTime);
                    }
                }).show();
                break;
            //获取下车站
            case R.id.get_off_site:
                // Without a station list in the train details, the tap does nothing.
                if (trainDetail != null && trainDetail.stationList != null &&
                        trainDetail.stationList.size() > 0){

                    new SelectStationDialog(this, trainDetail.stationList, new SelectStationDialog.SelectStationListener() {
                        @Override
                        public void onSelect(stationList originating, stationList arrival) {
                            mStartStation = originating;
                            mEndStation = arrival;
                            // The old delivery time belonged to the previous station, so it is
                            // cleared before calculation re-evaluates the window.
                            deliveryTime = "";
                            tv_send_time.setText(deliveryTime);

                            calculation();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).show();
                }

                break;

            case R.id.tv_type1:
                if (mStartStation == null || mEndStation == null) {
                    showErrorTip("请先选择下车站");
                    return;
                }
                HashMap<String, String> sendmap = new HashMap<>();
                sendmap.put("Select_service_type", "送餐");
                MobclickAgent.onEvent(this,"meal_Order_Select_service_type",sendmap);

                // Switches to delivery only from pickup and shows the seat and time rows; a
                // repeated tap changes nothing.
                if(isSeat == 1){
                    isSeat = 0;
                    tv_type1.setSelected(true);
                    tv_type2.setSelected(false);
                    ll_seat.setVisibility(View.VISIBLE);
                    ll_send_time.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_type2:
                HashMap<String, String> selectmap = new HashMap<>();
                selectmap.put("Select_service_type", "自取");
                MobclickAgent.onEvent(this,"meal_Order_Select_service_type",selectmap);

                if(isSeat == 0){
                    // Switching to pickup clears selectDate and hides the seat and time rows.
                    isSeat = 1;
                    selectDate = "";
                    tv_type1.setSelected(false);
                    tv_type2.setSelected(true);
                    ll_seat.setVisibility(View.GONE);
                    ll_send_time.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_tick1:
                isInvoice = 1;
                tv_tick1.setSelected(true);
                tv_tick2.setSelected(false);
                break;
            case R.id.tv_tick2:
                isInvoice = 0;
                tv_tick1.setSelected(false);
                tv_tick2.setSelected(true);
                break;

            //完成时间选定
            case R.id.finish:
                // R.id.finish and R.id.cancle belong to the time-picker dialog, which registers
                // this activity as their listener in getTimeDialog.
                getTime();
                break;
            //取消时间选定
            case R.id.cancle:
                getTimeDialog().dismiss();
                break;


        }
    }

    /**
     * Works in minutes of the day. It uses the arrival time unless it is empty or "----", then the
     * departure time. Example: arrival "12:40" is 760 and now 12:05 is 725, so the difference of
     * 35 sets canDistribution true. With neither time usable, endTime stays 0, the difference is
     * at most 0, and delivery is refused.
     */
    private void calculation(){
        if (mEndStation == null ){
            return;
        }
        int endTime = 0;

        if (!StringUtils.isEmpty(mEndStation.no_aTime) && !"----".equals(mEndStation.no_aTime)){
            getOffSite.setText(mEndStation.no_stationName + " " +mEndStation.no_aTime);
            String[] split = mEndStation.no_aTime.split(":");
            int hours =  Integer.parseInt(split[0]);
            int mins = Integer.parseInt(split[1]);
            endTime = hours * 60 + mins;

        }else if (!StringUtils.isEmpty(mEndStation.no_sTime) && !"----".equals(mEndStation.no_sTime)){
            getOffSite.setText(mEndStation.no_stationName + " " +mEndStation.no_sTime);
            String[] split = mEndStation.no_sTime.split(":");
            int hours =  Integer.parseInt(split[0]);
            int mins = Integer.parseInt(split[1]);
            endTime = hours * 60 + mins;
        }


        // Times carry no date, so an arrival of 00:30 checked at 23:50 gives 30 - 1430 = -1400,
        // and delivery is refused.
        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int minute = ca.get(Calendar.MINUTE);

        int nowTime = hour * 60 + minute;
        int compareTime = endTime - nowTime;

        if (compareTime < 30){
            this.canDistribution = false;
        }else{
            this.canDistribution = true;
        }

    }

    /**
     * Reads the picker text, which must hold a date and a time separated by a space, with the date
     * parts joined by '-'. Otherwise the substring calls throw.
     */
    public void getTime(){
        String time = mTimePicker.getTime();
        int spaceIndex = time.indexOf(" ");
        String date_info2 = time.substring(0, spaceIndex);
        int index = date_info2.indexOf("-");
        int last_index_f = date_info2.lastIndexOf("-");
        String month = date_info2.substring(index + 1, last_index_f);

        String day = date_info2.substring(last_index_f + 1, date_info2.length());
        // time_info is everything after the first space, e.g. "11:20".
        String time_info = mTimePicker.getTime().substring(mTimePicker.getTime().indexOf(" ") + 1, mTimePicker.getTime().length());
        if (month.length() == 1) {
            String month_string = "0" + month;
            String time_0 = date_info2.replace(date_info2.substring(index + 1, last_index_f),month_string);
            if (day.length() == 1){
                String day_string = "0" + day;
                int last_index_time0 = time_0.lastIndexOf("-");
                time_0.substring(0,last_index_time0 + 1);
            }else{
                int last_index_time0 = time_0.lastIndexOf("-");
                time_0.substring(0,last_index_time0 + 1);
            }


        }else{
            String time_1 = date_info2.replace(date_info2.substring(index + 1, last_index_f),month);
            if (day.length() == 1){
                String day_string = "0" + day;
                int last_index_time1 = time_1.lastIndexOf("-");
                time_1.substring(0,last_index_time1 + 1);
            }else{
                int last_index_time1 = time_1.lastIndexOf("-");
                time_1.substring(0,last_index_time1 + 1);
            }

        }

        // arrive stays 0 when the station has no arrival time, so every selection after midnight
        // is then rejected.
        int arrive = 0;

        if (!StringUtils.isEmpty(mEndStation.no_aTime)) {
            String[] split = mEndStation.no_aTime.split(":");
            int arriveHours = Integer.parseInt(split[0]);
            int arriveMins = Integer.parseInt(split[1]);
            arrive = arriveHours * 60 + arriveMins;//到站时间，以分钟计
        }

        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int minute = ca.get(Calendar.MINUTE);

        int nowTime = hour * 60 + minute;



        // Hours are taken before the first ':' and minutes after the last ':', so "11:20" gives
        // 680.
        int selectHours = Integer.parseInt(time_info.substring(0,time_info.indexOf(":")));
        int selectMins = Integer.parseInt(time_info.substring(time_info.lastIndexOf(":") + 1, time_info.length()));

        int select = selectHours * 60 + selectMins;



        // A selection is accepted only when now <= select <= arrive. Then the dialog closes and
        // the full picker text is shown.
        if (select < nowTime ) {
            showErrorTip("送餐时间必须晚于或等于当前时间");

        } else if (select > arrive) {

            showErrorTip("送餐时间必须在" + mEndStation.no_aTime +"前30分钟");

        }else {

            getTimeDialog().dismiss();
            selectDate = mTimePicker.getTime();
            tv_send_time.setText(selectDate);

        }
    }

    /**
     * Cart passed in the intent; initLocalData copies it into list.
     */
    private ArrayList<Cart> carts;

    /**
     * Posts the order. The loading indicator is shown after the request starts and is hidden in
     * both callback branches. When offline it returns before any request.
     */
    private void addOrder(final String name, final String phone, final String seat) {
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }
        // selectDate is overwritten with whatever the delivery-time label currently shows.
        selectDate = tv_send_time.getText().toString();


        // The arrival stamp is today's date plus the end station's arrival time, or its departure
        // time when arrival is empty or "----". Amounts are sent in cents and isSeat as "0" or
        // "1".
        final AddOrderAPI addOrderAPI = new AddOrderAPI(this, train, shopId, mcCouponId, name, phone, seat,
                 deliveryTime, isInvoice, list, total,
                duetotal, isSeat+"",
                TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"))+ " " +(!StringUtils.isEmpty(mEndStation.no_aTime) && !"----".equals(mEndStation.no_aTime)?mEndStation.no_aTime:mEndStation.no_sTime), carriage,
                "",
                new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse response) {
                        if (response.error == BasicResponse.SUCCESS) {
                            /*添加订单成功后，删除Hawk 中行程信息 以及OCR信息*/

                            Hawk.delete(StoreConstants.TRAIN_INFO);
                            // Clears the stored train and OCR entries after success, so a later
                            // order does not read them again.
                            Hawk.delete(StoreConstants.OCR_TRAIN);

                            // This cache is what initLocalData reads next time. The seat text is
                            // stored only for delivery orders.
                            StrokeInfoCache mStrokeInfoCache = new StrokeInfoCache(train,mEndStation,mStartStation,carriage,isSeat == 0 ?tv_seat.getText().toString().trim():"");
                            Hawk.put(StoreConstants.STROKE_INFO_CACHE,mStrokeInfoCache);


                            AddOrderModel model = (AddOrderModel) response.model;
                            // Sets result 111 before opening payment.
                            setResult(111);
                            Intent intent = new Intent(FillInOrderActivity.this, PayOnlineActivity.class);
                            intent.putExtra("orderNo", model.orderNo);
                            intent.putExtra("total", AmountUtil.centToYuan(model.total));
                            intent.putExtra("duePay", AmountUtil.centToYuan(model.dueTotal));
                            intent.putExtra("train", train);
                            intent.putExtra("userName", name);
                            intent.putExtra("payType", isSeat == 0 ? "送餐到座" : "餐吧自取");
                            intent.putExtra("seat",tv_seat.getText().toString().trim());
                            intent.putExtra("userName", name);
                            intent.putExtra("userPhone", phone);
                            // Payment is opened with request code 4660; onActivityResult finishes
                            // this screen when payment returns result code 4660.
                            startActivityForResult(intent, 4660);
                            hideLoading();
                            // The trip is registered only after a successful order, which
                            // guarantees both stations are set.
                            addTrainInfo();

                        }else {
                            showErrorTip(response.desc);
                            hideLoading();
                        }
                    }
                });
        addOrderAPI.executeRequest(0);
        showLoading();
    }

    /**
     * Registers the trip with both station names, each station's arrival time (or departure time
     * when arrival is empty or "----") and today's date. The response is ignored.
     */
    private void addTrainInfo(){
        AddStrokeAPI addStrokeAPI = new AddStrokeAPI(this,
                train,
                mStartStation.no_stationName,
                mEndStation.no_stationName,
                (!StringUtils.isEmpty(mStartStation.no_aTime) && !"----".equals(mStartStation.no_aTime)? mStartStation.no_aTime:mStartStation.no_sTime),
                (!StringUtils.isEmpty(mEndStation.no_aTime) && !"----".equals(mEndStation.no_aTime)?mEndStation.no_aTime:mEndStation.no_sTime), TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")), "1", "0", new BasicResponse.RequestListener(){

            @Override
            public void onComplete(BasicResponse response) {

            }
        });
        addStrokeAPI.executeRequest(0);
    }

    /**
     * Replaces the list with the server cart and recomputes the totals from scratch.
     */
    private void getCart() {
        showLoading();
        QueryCartAPI queryCartAPI = new QueryCartAPI(this, shopId, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                hideLoading();
                if (response.error == BasicResponse.SUCCESS) {
                    // total restarts at "0" in cents. Example: items of 1500 and 800 sum to
                    // "2300", shown as yuan.
                    total = "0";
                    list.clear();

                    QueryCartModel model = (QueryCartModel) response.model;
                    // With an empty server cart the list stays empty and total is "0", but
                    // tv_total keeps its previous text.
                    if (!ListUtil.isEmpty(model.result)) {
                        list.addAll(model.result);
                        for (int i = 0; i < list.size(); i++) {
                            total = AmountUtil.add(total, list.get(i).cartShopGoodsTotal).toString();
                        }
                        duetotal = total;
                        // When coupon is set, its yuan value is converted to cents and subtracted
                        // from the sum.
                        if (coupon != null){
                            duetotal = AmountUtil.subtract(total, AmountUtil.yuanToCent(coupon.mcCouponValue)).toString();
                            tv_coupon.setText(coupon.mcCouponSub);
                        }
                        tv_total.setText(AmountUtil.centToYuan(duetotal));

                    }
                    // The adapter always gets the current due total on success, even for an empty
                    // cart.
                    mCart2Adapter.setTotal(duetotal,coupon);
                }
            }
        });
        queryCartAPI.executeRequest(3);
    }

    @Override
    public void onItemlick(View view, int position) {

    }

    //车厢
    public void CarseatDialog(){

        // Builds a fresh bottom dialog on each tap, with carriage, row and seat pickers sized to
        // the screen width.
        View view = LayoutInflater.from(this).inflate(R.layout.carseatdialog, null);

        cancel = view.findViewById(R.id.cancel);
        confirm = view.findViewById(R.id.confirm);
        car = view.findViewById(R.id.car);
        row = view.findViewById(R.id.row);
        seats = view.findViewById(R.id.seat);

        // Fills the pickers; for a direct train with a numeric carriage, only that carriage is
        // offered.
        dialogData();
        if (carSelect != -1){
            car.setSelected(carSelect - 1);
        }

        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();    //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.show();

        // Scrolling a picker updates carName, rowName or seatName immediately, so values chosen
        // before a cancel remain in the fields for the next confirm.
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

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Example: "5车厢", "12排" and "A座" give the label "5车厢12排A座", carriage "5" and seat "12排A座".
        // Every picker entry contains 车, so the indexOf is never -1 here.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_seat.setText(carName + rowName + seatName);
                int carIndex = carName.indexOf("车");
                carriage = carName.substring(0, carIndex);
                seat = rowName + seatName;
                dialog.dismiss();
            }
        });

    }

    /**
     * Offers carriages 1–16, rows 1–18, and the seat options 无座 and A–F. A direct train with a
     * numeric carriage gets only that carriage: "05" shows as "5车厢", while carName becomes "05车厢".
     * A non-numeric carriage falls back to all 16.
     */
    public void dialogData(){
        List<String> car_s = new ArrayList<>();
        List<String> row_s = new ArrayList<>();
        List<String> seats_s = new ArrayList<>();

        if (isDirect && !StringUtils.isEmpty(carriage)){
            try {
                int carIn = Integer.parseInt(carriage);
                car_s.add(carIn+ "车厢");
                carName =  carriage+ "车厢";
            }catch (Exception e){
                for (int i = 1; i < 17; i++) {
                    car_s.add(i + "车厢");
                }
            }
        }else{
            for (int i = 1; i < 17; i++) {
                car_s.add(i + "车厢");
            }
        }

        for (int i = 1; i < 19; i++) {
            row_s.add(i + "排");
        }

        seats_s.add("无座");
        seats_s.add("A座");
        seats_s.add("B座");
        seats_s.add("C座");
        seats_s.add("D座");
        seats_s.add("E座");
        seats_s.add("F座");

        car.setData(car_s);
        row.setData(row_s);
        seats.setData(seats_s);
    }

    /**
     * Same seat letters as dialogData, with rows limited to 1–17.
     */
    public void dialogDataNew(){//8车厢的选择数据
        List<String> car_s = new ArrayList<>();
        List<String> row_s = new ArrayList<>();
        List<String> seats_s = new ArrayList<>();

        for (int i = 1; i < 9; i++) {
            car_s.add(i + "车厢");

        }

        for (int i = 1; i < 18; i++) {
            row_s.add(i + "排");
        }

        seats_s.add("无座");
        seats_s.add("A座");
        seats_s.add("B座");
        seats_s.add("C座");
        seats_s.add("D座");
        seats_s.add("E座");
        seats_s.add("F座");

        car.setData(car_s);
        row.setData(row_s);
        seats.setData(seats_s);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. 1 comes from the coupon picker; an empty mcCouponSub
        // means no coupon was picked, so the totals are left unchanged.
        if (resultCode == 1) {
            if (data == null) {
                return;
            }
            if (StringUtils.isEmpty(data.getStringExtra("mcCouponSub"))) {
                return;
            }
            String Money = data.getStringExtra("mcCouponValue");
            tv_coupon.setText(data.getStringExtra("mcCouponSub"));
            mcCouponId = data.getStringExtra("mcCouponId");
            // Example: a total of 2300 cents with a coupon worth "5" yuan gives 500 cents off, so
            // duetotal is "1800".
            duetotal = AmountUtil.subtract(total, AmountUtil.yuanToCent(Money)).toString();
            tv_total.setText(AmountUtil.centToYuan(duetotal));
            mCart2Adapter.setTotal(duetotal, coupon);
        } else if (resultCode == 4660) {
            setResult(4660);
            finish();
        }
    }


    /**
     * Built once and reused, so the picker bounds reflect the stations at the first call even
     * after the station changes. mStartStation and mEndStation must be non-null here.
     */
    public Dialog getTimeDialog() {
        if (timeDialog == null) {
            //先得到构造器
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker2, null);

            TextView cancel =  view.findViewById(R.id.cancle);
            TextView finish = view.findViewById(R.id.finish);

            long minTime = 0;
            if (!StringUtils.isEmpty(mStartStation.no_aTime)) {
                String[] split = mStartStation.no_aTime.split(":");
                int arriveHours = Integer.parseInt(split[0]);
                int arriveMins = Integer.parseInt(split[1]);
                // Bounds are milliseconds since midnight, e.g. "08:15" gives 8*3600000 + 15*60000
                // = 29700000. The largest value, for 23:59, still fits in int arithmetic. An empty
                // arrival time leaves the bound at 0.
                minTime = arriveHours * 60 * 60 * 1000 + arriveMins * 60 * 1000;
            }

            long maxTime = 0;
            if (!StringUtils.isEmpty(mEndStation.no_aTime)) {
                String[] split = mEndStation.no_aTime.split(":");
                int arriveHours = Integer.parseInt(split[0]);
                int arriveMins = Integer.parseInt(split[1]);
                maxTime = arriveHours * 60 * 60 * 1000 + arriveMins * 60 * 1000;
            }

            mTimePicker = new MTimePicker(this, view, minTime, maxTime);
            //初始化控件
            mTimePicker.initDateTimePicker();
            // Both buttons route to this activity's onClick, through the R.id.cancle and
            // R.id.finish cases.
            cancel.setOnClickListener(this);
            finish.setOnClickListener(this);
            timeDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            timeDialog.setContentView(view);
        }
        return timeDialog;
    }


}
