package com.seltefen.hotel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ResponseObservable;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.Constants;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;
import com.elrania.commonsdk.view.citySelect.city.ui.SelectCityActivity;
import com.elrania.dto.AllCityRES;
import com.elrania.dto.CityBean;
import com.orhanobut.hawk.Hawk;
import com.seltefen.hotel.common.CalendarActivity;

import java.text.SimpleDateFormat;

/**
 * 酒店首页 (route /hotel/hotel_home, the home tab's "优享酒店"): the city, stay and key word of a
 * hotel search, which HotelListActivity runs. Cities are the hotel backend's (getAllCity). The
 * city, stay and key word are kept under CITIES_RES, ARRIVALDATE/DEPARTUREDATE and SEARCH_KEY, the
 * keys the list and the detail use, so a search starts where the last one ended; a stay that has
 * already begun is moved to tonight.
 */
@Route(path = "/hotel/hotel_home")
public class HotelHomeActivity extends BaseActivity {

    private TextView mHomeCity;
    private TextView mHomeIn;
    private TextView mHomeOut;
    private TextView mHomeDays;
    private TextView mHomeKey;

    private AllCityRES cityInfos;
    private CityBean city;
    //单位是毫秒
    private long inTime;
    private long outTime;
    private String searchKey;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_home;
    }

    @Override
    protected void initView() {
        setTitle("优享酒店");
        mHomeCity = findViewById(R.id.hotel_home_city);
        mHomeIn = findViewById(R.id.hotel_home_in);
        mHomeOut = findViewById(R.id.hotel_home_out);
        mHomeDays = findViewById(R.id.hotel_home_days);
        mHomeKey = findViewById(R.id.hotel_home_key);
    }

    @Override
    protected void initLocalData() {
        city = Hawk.get("CITIES_RES");
        if (city != null) {
            mHomeCity.setText(city.getCityName());
        }
        searchKey = Hawk.get("SEARCH_KEY", "");
        mHomeKey.setText(searchKey);
        long today = TimeUtils.string2Millis(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")), new SimpleDateFormat("yyyy-MM-dd"));
        long in = Hawk.get("ARRIVALDATE", 0L);
        long out = Hawk.get("DEPARTUREDATE", 0L);
        if (in < today || out <= in) {
            setDate(today, today + 86400000L);
        } else {
            setDate(in, out);
        }
    }

    @Override
    protected void initListener() {
        mHomeCity.setOnClickListener(this);
        mHomeKey.setOnClickListener(this);
        findViewById(R.id.hotel_home_date).setOnClickListener(this);
        findViewById(R.id.hotel_home_search).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        Action.getInstance().getCity(this).subscribe(new ResponseObservable(new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                cityInfos = (AllCityRES) serverModel.getData();
                // Without a city kept from before, the located city is taken, else the first.
                if (city == null && cityInfos != null && !ListUtil.isEmpty(cityInfos.getCity())) {
                    city = cityInfos.getCity().get(0);
                    for (CityBean cityBean : cityInfos.getCity()) {
                        if (locationCity() != null && locationCity().contains(cityBean.getCityName())) {
                            city = cityBean;
                        }
                    }
                    mHomeCity.setText(city.getCityName());
                }
            }

            @Override
            public void onError(ServerModel serverModel) {
            }

            @Override
            public void onFail() {
            }
        }));
    }

    @Override
    protected void click(View view) {
        // Request codes as in the list: 4096 the calendar, 4097 search, 4098 the city, 409 the list.
        if (view.getId() == R.id.hotel_home_city) {
            startActivityForResult(new Intent(this, SelectCityActivity.class)
                    .putExtra("LOCATION_CITY", locationCity())
                    .putExtra("ALL_CITY", cityInfos), 4098);
        } else if (view.getId() == R.id.hotel_home_date) {
            startActivityForResult(new Intent(this, CalendarActivity.class), 4096);
        } else if (view.getId() == R.id.hotel_home_key) {
            startActivityForResult(new Intent(this, SearchActivity.class)
                    .putExtra("CITY_CODE", city != null ? city.getCityCode() : null), 4097);
        } else if (view.getId() == R.id.hotel_home_search) {
            // In the located city the list gets the place the user is at as its default key word,
            // which also offers the distance sort.
            boolean located = Constants.aMapLocation != null && city != null && locationCity().contains(city.getCityName());
            startActivityForResult(new Intent(this, HotelListActivity.class)
                    .putExtra("ALL_CITY", cityInfos)
                    .putExtra("LOCATION_CITY", locationCity())
                    .putExtra("CITY", city)
                    .putExtra("IN_TIME", inTime)
                    .putExtra("OUT_TIME", outTime)
                    .putExtra("SEARCH_KEY", searchKey)
                    .putExtra("DEFAULT_SEARCH_KEY", located ? Constants.aMapLocation.getPoiName() : ""), 409);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4098 && resultCode == RESULT_OK && data != null) {
            city = (CityBean) data.getSerializableExtra("SELECT_CITY");
            Hawk.put("CITIES_RES", city);
            mHomeCity.setText(city.getCityName());
            // A business zone, landmark or district picked as the city is searched by its name.
            setSearchKey(city.getLocationName());
        } else if (requestCode == 4096 && resultCode == RESULT_OK && data != null) {
            DayTimeEntity start = (DayTimeEntity) data.getSerializableExtra("START_TIME");
            DayTimeEntity end = (DayTimeEntity) data.getSerializableExtra("END_TIME");
            setDate(TimeUtils.string2Millis(start.getTime(), new SimpleDateFormat("yyyy-MM-dd")),
                    TimeUtils.string2Millis(end.getTime(), new SimpleDateFormat("yyyy-MM-dd")));
        } else if (requestCode == 4097 && data != null && data.getSerializableExtra("SEARCH_RES") != null) {
            // The search screen's result code is the picked item's type; any type is searched by name.
            setSearchKey(((CityBean) data.getSerializableExtra("SEARCH_RES")).getLocationName());
        } else if (requestCode == 409) {
            // Back from the list (or, through it, from a paid order): the city, stay and key word it kept are shown.
            CityBean kept = Hawk.get("CITIES_RES");
            if (kept != null) {
                city = kept;
                mHomeCity.setText(city.getCityName());
            }
            setDate(Hawk.get("ARRIVALDATE", inTime), Hawk.get("DEPARTUREDATE", outTime));
            setSearchKey(Hawk.get("SEARCH_KEY", ""));
        }
    }

    private String locationCity() {
        return Constants.aMapLocation != null ? Constants.aMapLocation.getCity() : null;
    }

    private void setSearchKey(String key) {
        searchKey = StringUtils.isEmpty(key) ? "" : key;
        mHomeKey.setText(searchKey);
        Hawk.put("SEARCH_KEY", searchKey);
    }

    private void setDate(long in, long out) {
        inTime = in;
        outTime = out;
        Hawk.put("ARRIVALDATE", in);
        Hawk.put("DEPARTUREDATE", out);
        mHomeIn.setText("住" + TimeUtils.millis2String(in, new SimpleDateFormat("MM月dd日")) + " " + TimeUtils.getChineseWeek(in));
        mHomeOut.setText("离" + TimeUtils.millis2String(out, new SimpleDateFormat("MM月dd日")) + " " + TimeUtils.getChineseWeek(out));
        mHomeDays.setText("共" + TimeUtils.getTimeSpan(out, in, TimeConstants.DAY) + "晚");
    }
}
