/*
 * Runs the train-ticket search screen, where the user picks departure and arrival stations, a
 * travel date within the next seven days and an optional motor-car-only filter, then opens a web
 * page with these as query parameters. The chosen date is kept in static fields: initTime fills
 * them with today, and the static date-picker callback overwrites them before the search click
 * reads them. Station names come back from TrainSelectActivity through onActivityResult, with
 * mLocation recording which field to fill. A grid of shortcut entries is loaded from a remote list
 * by getFeatures; tapping an entry opens an activity or a web page, behind a login check when the
 * entry asks for one.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.travel.ui.adapter.HomeFeaturesNew1Adapter;
import com.elrania.action.ActionService;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.TrainSelectActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.view.RewriteRecyclerView;
import com.elrania.dto.HomeFeaturesBean;
import com.elrania.dto.TrainQueryBean;
import com.elrania.http.model.Response;
import com.elrania.http.request.GetRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.tl.login.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrainQueryActivity extends BaseActivity {

    /**
     * Flips on each tap of the motor-car row and is sent as the cur parameter, "1" when on and "0"
     * when off; it starts off for every new screen.
     */
    private boolean chooseOnlyMotorCar = false;

    private LinearLayout mLlSelectDate;
    /**
     * Used only to set the date the picker first shows; it is created once in initView and never
     * updated, so the picker opens on today's date even after an earlier pick.
     */
    private Calendar mCalendar;
    public TextView mTvDate;
    public TextView mTvWeek;
    public TextView mTvToday;

    //车次查询
    private LinearLayout mLlChooseOnlyMotorCar;//仅显示动车
    private ImageView mIvChooseOnlyMotorCar;
    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_train_query;
    }

    private HomeFeaturesNew1Adapter mHomeFeaturesNew1Adapter;
    private List<HomeFeaturesBean.DataBean> mHomeFeaturesList;
    private LinearLayout mLlBack;
    private TextView mTvTrainCheck;//车次查询
    private RewriteRecyclerView mRvFeatures;//快捷入口

    private TextView mTvSetOff;
    private TextView mTvArrival;

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mLlBack = findViewById(R.id.ll_back);

        mTvSetOff = findViewById(R.id.tv_set_off);
        mTvArrival = findViewById(R.id.tv_arrival);
        mTvDate = findViewById(R.id.tv_date);
        mTvWeek = findViewById(R.id.tv_week);
        mTvToday = findViewById(R.id.tv_today);
        mLlChooseOnlyMotorCar = findViewById(R.id.ll_choose_only_motor_car);
        mIvChooseOnlyMotorCar = findViewById(R.id.iv_choose_only_motor_car);
        mTvTrainCheck = findViewById(R.id.tv_train_check);
        mRvFeatures = findViewById(R.id.rv_features);
        mLlSelectDate = findViewById(R.id.ll_select_date);
        mCalendar = Calendar.getInstance(Locale.CHINA);
        initTime();
        initFeatures();
    }

    /**
     * Formats the current date four ways and writes them to the visible labels and to the static
     * fields, so a search made without opening the picker uses today. The date label shows
     * yyyy-MM-dd here, and format2 includes the year (e.g. 2020年06月04日), while a later pick stores
     * format2 without the year.
     */
    private void initTime() {
        Date date = TimeUtils.getNowDate();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        String format = format1.format(date);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyyMMdd");
        String format4 = format3.format(date);
        SimpleDateFormat format5 = new SimpleDateFormat("yyyy年MM月dd日");
        String format6 = format5.format(date);
        SimpleDateFormat format7 = new SimpleDateFormat("EEEE", Locale.CHINA);
        String format8 = format7.format(date);
        mTvDate.setText(format);
        mTvWeek.setText(format8);
        mTvToday.setText("今天");
        format2 = format6;//如 2020年06月04日
        trainDate = format4;//20200604
        trainDateB = format;//2020-06-04
        day = "今天";
        eeee = format8; //星期三
    }

    /**
     * Every view registers this activity as its listener, so all taps end up in click(View)
     * through the base class.
     */
    @Override
    protected void initListener() {
        mLlBack.setOnClickListener(this);
        mLlSelectDate.setOnClickListener(this);
        mLlChooseOnlyMotorCar.setOnClickListener(this);
        mTvTrainCheck.setOnClickListener(this);
        mTvSetOff.setOnClickListener(this);
        mTvArrival.setOnClickListener(this);
    }

    /**
     * The same list object backs both the adapter and the item click listener, so positions match
     * between them. The list stays empty until getFeatures answers; the grid has four columns, and
     * nested scrolling is off so the grid scrolls with its parent.
     */
    private void initFeatures() {
        mHomeFeaturesList = new ArrayList<>();
        mHomeFeaturesNew1Adapter = new HomeFeaturesNew1Adapter(mHomeFeaturesList);
        mRvFeatures.setLayoutManager(new GridLayoutManager(this, 4));
        mRvFeatures.setNestedScrollingEnabled(false);
        mRvFeatures.setAdapter(mHomeFeaturesNew1Adapter);
        getFeatures();
        mHomeFeaturesNew1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeFeaturesBean.DataBean dataBean = mHomeFeaturesList.get(position);
                // Entries flagged isLogin need a signed-in user; otherwise LoginActivity opens and
                // the entry is not opened, so the user has to tap it again after logging in.
                if (dataBean.isLogin) {
                    //判断是否登录
                    if (UserType.isLogin()) {
                        featuresJump(position, true);
                    } else {
                        Intent intent = new Intent(TrainQueryActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    featuresJump(position, false);
                }
            }
        });
    }


    /**
     * jumpValue is either one of two codes that open native screens ("11" opens a new instance of
     * this activity, "12" opens LateQueryActivity) or a URL for the web view. The token is
     * appended only when the entry required login and the URL is not empty. For example, an entry
     * with isLogin false opens its URL without a token even if the user is signed in.
     */
    private void featuresJump(int position, boolean isLogin) {
        if ("11".equals(mHomeFeaturesList.get(position).jumpValue)) {
            startActivity(new Intent(TrainQueryActivity.this, TrainQueryActivity.class));
            return;
        }
        if ("12".equals(mHomeFeaturesList.get(position).jumpValue)) {
            startActivity(new Intent(TrainQueryActivity.this, LateQueryActivity.class));
            return;
        }

        String url = mHomeFeaturesList.get(position).jumpValue;
        if (!TextUtils.isEmpty(url) && isLogin) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("token", UserType.getAppointmentToken());
            url = builder.toString();
        }

        BaseWebViewActivity.startActivity(TrainQueryActivity.this, url);
    }


    /**
     * Static, so it cannot reach instance fields: it takes the three labels to update as arguments
     * and writes the chosen date into the static fields that click() later reads.
     */
    public static void showDatePickerDialog(Activity activity, int themeResId, final TextView tv, final TextView tv2, final TextView tvToday, Calendar calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        DatePickerDialog dialog = new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            // 绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1. The string is not zero-padded
                // (e.g. 2020-6-4), and parsing it with the yyyy-MM-dd pattern still gives the date
                // at midnight.
                String postDate = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                long pickTime = TimeUtils.string2Millis(postDate, "yyyy-MM-dd");
                String nowDate = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd");
                // Turning today's time into a date string and parsing it back gives today's
                // midnight, so pickTime and nowTime are compared as whole days.
                long nowTime = TimeUtils.string2Millis(nowDate, "yyyy-MM-dd");
                // 比较日期
                if (pickTime >= nowTime) {
                    if (!TextUtils.isEmpty(TimeUtils.getFitTimeSpan(pickTime, nowTime, 86400000))) {
                        // The span text is expected to be a day count followed by 天, which is
                        // stripped before parsing. For example, a pick three days ahead gives
                        // "3天", then 3, which is accepted; nine days ahead gives 9, which is over
                        // 7, so a toast is shown. When the two times are equal, days is set to 0
                        // directly and the span text is not parsed.
                        int days = pickTime == nowTime ? 0 : Integer.parseInt(TimeUtils.getFitTimeSpan(pickTime, nowTime, 86400000).replace("天", ""));
                        if (days > 7) {
                            ToastUtils.showShort("请选择未来七天内的日期！");
                        } else {
                            // In each pair of assignments, the first is replaced at once by the
                            // second, which formats pickTime into zero-padded forms such as
                            // 06月04日, 20200604 and 2020-06-04.
                            format2 = (monthOfYear + 1) + "月" + dayOfMonth + "日";
                            format2 = TimeUtils.millis2String(pickTime, "MM月dd日");//06月04日
                            trainDate = "" + year + (monthOfYear + 1) + dayOfMonth;
                            trainDate = TimeUtils.millis2String(pickTime, "yyyyMMdd");//20200604
                            trainDateB = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            trainDateB = TimeUtils.millis2String(pickTime, "yyyy-MM-dd");//2020-06-04
                            // The label shows the unpadded month and day with no year, e.g. 6月4日.
                            tv.setText("" + (monthOfYear + 1) + "月" + dayOfMonth + "日");

                            Date date = null;
                            try {
                                date = new SimpleDateFormat("yyyy-MM-dd").parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                eeee = new SimpleDateFormat("EEEE", Locale.CHINA).format(date); //星期二
                                LogUtils.e(eeee);
                                tv2.setText(eeee);
                                // ca is today's local midnight; time (below) is the picked date's
                                // midnight, found by parsing the same unpadded string.
                                Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                                ca.set(Calendar.HOUR_OF_DAY, 0);
                                ca.set(Calendar.SECOND, 0);
                                ca.set(Calendar.MINUTE, 0);
                                ca.set(Calendar.MILLISECOND,0);
                                long time1 = ca.getTimeInMillis();//当前毫秒值
                                long time = new SimpleDateFormat("yyyy-MM-dd").parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth).getTime();//选择毫秒值
                                // Buckets by whole days after today: [time1, +1 day) is 今天, [+1
                                // day, +2 days) is 明天, [+2 days, +3 days) is 后天, and anything
                                // later leaves day empty. For example, the day after tomorrow
                                // gives time = time1 + 172800000, which is 后天.
                                if (time >= time1  && time < time1 + 86400000){
                                    LogUtils.e("今天");
                                    day = "今天";
                                    tvToday.setText(day);
                                } else if ((time >= (time1 + 86400000)) && time < (time1+ 172800000)){
                                    LogUtils.e("明天");
                                    day = "明天";
                                    tvToday.setText(day);
                                } else if ((time >= (time1+ 172800000))&& time < (time1+ 259200000)){
                                    LogUtils.e("后天");
                                    day = "后天";
                                    tvToday.setText(day);
                                } else {
                                    LogUtils.e("您选择了："+year+"年"+(monthOfYear+1)+"月"+dayOfMonth+"日");
                                    day = "";
                                    tvToday.setText(day);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtils.showShort("请选择未来七天内的日期！");
                    }
                } else {
                    ToastUtils.showShort("请选择未来七天内的日期！");
                }
            }//设置初始日期
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Static so the static picker callback and click() share them. Opening another instance of
     * this screen runs initTime again and resets them to today for every instance.
     */
    public static String format2;
    private static String day;//今天、明天、后天
    private static String eeee;//星期几
    private static String trainDate;//20200604
    private static String trainDateB;//2020-06-04

    @Override
    protected void click(View v) {
        super.click(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_choose_only_motor_car:
                chooseOnlyMotorCar = !chooseOnlyMotorCar;
                mIvChooseOnlyMotorCar.setBackground(chooseOnlyMotorCar ?
                        ContextCompat.getDrawable(this, R.drawable.icon_train_press) : ContextCompat.getDrawable(this, R.drawable.icon_train_normal));
                break;
            case R.id.tv_set_off:
                //出发站
                mLocation = 1;
                Intent setOff = new Intent(this, TrainSelectActivity.class);
                startActivityForResult(setOff, 14);
                break;
            case R.id.tv_arrival:
                //到达站
                mLocation = 2;
                Intent arrival = new Intent(this, TrainSelectActivity.class);
                startActivityForResult(arrival, 14);
                break;
            case R.id.tv_train_check:
                // Each text value is URL-encoded as UTF-8 before it goes into the bean. If
                // encoding fails, the station fields are set to null, and date, day and week stay
                // null; trainDate and trainDateB are stored unencoded.
                TrainQueryBean trainQueryBean = new TrainQueryBean();
                String date = null;
                try {
                    date = URLEncoder.encode(format2, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String day = null;
                try {
                    day = URLEncoder.encode(TrainQueryActivity.day, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String fromStation = mTvSetOff.getText().toString().trim();
                try {
                    fromStation = URLEncoder.encode(fromStation, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    fromStation = null;
                }
                String toStation = mTvArrival.getText().toString().trim();
                try {
                    toStation = URLEncoder.encode(toStation, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    toStation = null;
                }
                trainQueryBean.date = date;
                trainQueryBean.day = day;
                trainQueryBean.fromStation = fromStation;
                trainQueryBean.toStation = toStation;
                trainQueryBean.searchType = 1;
                trainQueryBean.ticketType = 0;
                trainQueryBean.trainDate = trainDate;
                trainQueryBean.trainDateB = trainDateB;
                String week = null;
                try {
                    week = URLEncoder.encode(eeee, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                trainQueryBean.week = week;
                // The whole bean is sent as JSON in the single trainSearchG parameter, and
                // appendQueryParameter encodes that JSON string again. source is always "1",
                // searchType is 1, ticketType is 0, and the stored token is always added.
                String trainSearchG = GsonUtils.toJson(trainQueryBean);
                String newUrl = "https://webapp.travel.example/h5-applets/my_journey/train_list.html";
                Uri.Builder builder = Uri.parse(newUrl).buildUpon();
                builder.appendQueryParameter("source", "1");
                builder.appendQueryParameter("cur",  !chooseOnlyMotorCar ? "0" : "1");
                builder.appendQueryParameter("trainSearchG", trainSearchG);
                builder.appendQueryParameter("token", UserType.getAppointmentToken());
                String url = builder.toString();
                BaseWebViewActivity.startActivity(TrainQueryActivity.this, url);
                break;
            case R.id.ll_select_date:
                // The picker opens on mCalendar's date, with 5 passed through as the theme
                // resource id.
                showDatePickerDialog(this,5, mTvDate,mTvWeek,mTvToday, mCalendar);
                break;
        }
    }

    /**
     * Turns the search button blue only when both station fields have text after trimming, and
     * grey otherwise. Only the background changes.
     */
    private void changeStartOrderButtonStatus() {
        String mStartStation = mTvSetOff.getText().toString().trim();
        String mEndStation = mTvArrival.getText().toString().trim();
        if (!TextUtils.isEmpty(mStartStation)
                && !TextUtils.isEmpty(mEndStation)) {
            mTvTrainCheck.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_home_start_order_blue));
        } else {
            mTvTrainCheck.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_home_start_order_blue_gray));
        }
    }

    /**
     * Sends a GET for the market list with positionCode APP_SY_TOP, then uses map to take the
     * parsed body out of the Response. When the code is 200, the shared list is cleared and
     * refilled so the grid redraws. Any other code shows the server's message as a toast, and an
     * error is only logged, which leaves the grid as it was.
     */
    private void getFeatures() {
        GetRequest<HomeFeaturesBean> featuresRequest = new ActionService<HomeFeaturesBean>()
                .basicGetRequest("https://api.travel.example/cms/market/marketListV2", new TypeToken<HomeFeaturesBean>() {
                }.getType())
                .params("positionCode", "APP_SY_TOP");
        Observable<HomeFeaturesBean> observable =
                featuresRequest.adapt(new ObservableResponse<HomeFeaturesBean>())
                        .map(new Function<Response<HomeFeaturesBean>, HomeFeaturesBean>() {
                            @Override
                            public HomeFeaturesBean apply(Response<HomeFeaturesBean> integerResponse) throws Exception {
                                return integerResponse.body();
                            }
                        });
        observable.subscribe(new Observer<HomeFeaturesBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomeFeaturesBean homeFeaturesBean) {
                if (homeFeaturesBean.code == 200) {
                    List<HomeFeaturesBean.DataBean> data = homeFeaturesBean.data;
                    mHomeFeaturesList.clear();
                    mHomeFeaturesList.addAll(data);
                    mHomeFeaturesNew1Adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(homeFeaturesBean.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    LogUtils.e(e.getMessage() + "");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts at 0. A station result that arrives while it is still 0 changes neither field.
     */
    private int mLocation;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the station picker launched with request code 14 that come back with
        // result code 15 are handled. An empty TRAIN_NAME is ignored and the button state is left
        // as it was.
        if (requestCode == 14 && resultCode == 15) {
            String name = data.getStringExtra("TRAIN_NAME");
            if (!TextUtils.isEmpty(name)) {
                if (mLocation == 1) {
                    mTvSetOff.setText(name);
                } else if (mLocation == 2) {
                    mTvArrival.setText(name);
                }
                //判断车次查询起始站
                changeStartOrderButtonStatus();
            }
        }
    }
}
