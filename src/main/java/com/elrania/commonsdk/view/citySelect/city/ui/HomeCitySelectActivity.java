/*
 * Shows a city picker: a list of every city with a side index bar and sticky section titles,
 * topped by two grid headers (the located city and past choices), plus a search box whose results
 * come from a remote call. Intent extras supply the city data, a located city name and a mode
 * flag. initData builds the header lists before initView wires the adapters. initLocalData fills
 * the main list and starts a one-shot AMap location. A location fix or a header callback rewrites
 * the shared positions list and refreshes the header adapter, and picking a city either returns it
 * as the result or opens a station picker.
 */
package com.elrania.commonsdk.view.citySelect.city.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.elrania.action.Action;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.Constants;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.StringUtil;
import com.elrania.commonsdk.view.citySelect.IndexBar.pinyin.CnCityDict;
import com.elrania.commonsdk.view.citySelect.IndexBar.widget.IndexBar;
import com.elrania.commonsdk.view.citySelect.city.adapter.HomeCityAdapter;
import com.elrania.commonsdk.view.citySelect.city.adapter.HomeHearderAdapter;
import com.elrania.commonsdk.view.citySelect.city.adapter.HomeSearchAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.elrania.commonsdk.view.citySelect.city.model.AllHomeCity;
import com.elrania.commonsdk.view.citySelect.city.model.HomeCityHeaderBean;
import com.elrania.commonsdk.view.citySelect.city.utils.CommonAdapter;
import com.elrania.commonsdk.view.citySelect.city.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.elrania.commonsdk.view.citySelect.city.utils.OnItemClickListener;
import com.elrania.commonsdk.view.citySelect.city.utils.ViewHolder;
import com.elrania.dto.HomeCityBean;
import com.elrania.dto.indexBar.BaseIndexPinyinBean;
import com.elrania.dto.indexBar.suspension.SuspensionDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeCitySelectActivity extends BaseActivity{

    /**
     * City name passed in through the LOCATION_CITY extra; it seeds the first header and is
     * matched against the full city list in initLocalData.
     */
    private String locationCity;
    /**
     * Full city data from the ALL_CITY extra: getCity feeds the main list and getHot feeds the
     * second header.
     */
    private AllHomeCity cityInfos;
    private RecyclerView mRv;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private HomeCityAdapter mAdapter;
    /**
     * Main list contents; every entry is set to type 0 before the list is bound.
     */
    private List<HomeCityBean> allCity;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private List<HomeCityHeaderBean> mHeaderDatas;
    /**
     * Combined list of both header beans followed by all cities, in the same order as the adapter
     * rows, so the index bar and the sticky decoration see the same positions.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private EditText citySearch;
    private RecyclerView searchList;
    private HomeSearchAdapter searchAdapter;
    private String searchKey;
    /**
     * Current search results; the search click handler reads each row's type from here by
     * position.
     */
    private ArrayList<HomeCityBean> searchBeans;
    /**
     * List shown in the first header, holding one entry: the matched city or a placeholder. It is
     * cleared and refilled in place whenever a new match is found.
     */
    private ArrayList<HomeCityBean> positions;
    private Context mContext;
    /**
     * Mode flag from the SELECT_STATION extra, default 0: a value of 1 returns the picked city as
     * the result, and any other value opens the station picker.
     */
    private int mSelect_station;
    private View mSearchClear;
    /**
     * Receives trimmed, non-empty search text; the pipeline built in searchContent debounces it
     * and runs the search.
     */
    private PublishSubject<String> mPublishSubject;
    private View searchGroup;
    /**
     * Holds the search subscription so onDestroy can cancel it.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private AMapLocationClient mLocationClient;

    /**
     * Handles the AMap fix: on success it stores the fix in Constants and looks for a matching
     * city, and on any failure it puts a single placeholder entry in the header and shows a toast.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    Constants.aMapLocation = aMapLocation;
                    String city = aMapLocation.getCity();
                    // Matching needs the city list; without it the header keeps whatever it
                    // already showed and is not refreshed.
                    if (cityInfos != null && !ListUtil.isEmpty(cityInfos.getCity())){
                        for (HomeCityBean cityBean : cityInfos.getCity()){
                            // A city matches on an equal name or a name containing the located
                            // one, e.g. located "Hangzhou" matches "Hangzhou City". Each match
                            // clears the list first, so the last match in list order wins.
                            if (StringUtil.notEmpty(city) && (city.equals(cityBean.getCityName()) || cityBean.getCityName().contains(city))){
                                positions.clear();
                                positions.add(cityBean);
                            }
                        }
                        mHeaderAdapter.notifyDataSetChanged();
                    }
                } else if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                    positions.clear();
                    positions.add(new HomeCityBean().setCityName("定位未开启"));
                    Toast.makeText(getApplicationContext(), "缺少定位权限", Toast.LENGTH_SHORT).show();
                    mHeaderAdapter.notifyDataSetChanged();
                } else{
                    positions.clear();
                    positions.add(new HomeCityBean().setCityName("定位未开启"));
                    Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
                    mHeaderAdapter.notifyDataSetChanged();
                }

            }else {
                // A null fix is treated like a failed one.
                positions.clear();
                positions.add(new HomeCityBean().setCityName("定位未开启"));
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
                mHeaderAdapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void click(View view) {

    }

    @Override
    protected void initView() {
        // Pinyin must be configured with the city dictionary before any city name is converted for
        // sorting or indexing.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this))); // 初始化
        // initData must run first, because the header setup below reads mHeaderDatas.get(0) and
        // get(1).
        initData();
        mContext = this;
        mSearchClear = findViewById(R.id.search_clear);
        citySearch = findViewById(R.id.city_search);
        searchGroup = findViewById(R.id.search_group);
        searchList = findViewById(R.id.search_list);
        searchAdapter = new HomeSearchAdapter(this,null);
        mRv = findViewById(R.id.rv);
        // mManager is kept so the index bar can scroll this list when a letter is pressed.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
//        数据处理
        mAdapter = new HomeCityAdapter(this, null);

        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);
//        添加header
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                if (layoutId == R.layout.item_header) {
                    HomeCityHeaderBean cityHeaderBean = (HomeCityHeaderBean) o;
                    RecyclerView rvCity  = holder.getView(R.id.rvCity);
                    // The location header gets an adapter with two callbacks: one for tapping a
                    // city and one for a location string reported by that header.
                    if ("定位".equals(cityHeaderBean.getSuspensionTag())){
                        rvCity.setAdapter(new HomeHearderAdapter(mContext,cityHeaderBean.getCityList(), new HomeHearderAdapter.LocationHearderListener() {
                            @Override
                            public void onCity(HomeCityBean bean) {
                                // Same choice as the other pick handlers: mode 1 finishes with the
                                // city in SELECT_CITY, and any other mode routes on to station
                                // selection.
                                if (mSelect_station == 1){
                                    setResult(RESULT_OK,new Intent().putExtra("SELECT_CITY",bean));
                                    finish();
                                }else {
                                    goStation(bean);
                                }
                            }

                            @Override
                            public void onLocation(String s) {
                                // Uses the same equal-or-contains matching as the location
                                // listener, then rebinds the header so the new entry shows.
                                if (cityInfos != null && !ListUtil.isEmpty(cityInfos.getCity())){
                                    for (HomeCityBean cityBean : cityInfos.getCity()){
                                        if (StringUtil.notEmpty(s) && (s.equals(cityBean.getCityName()) || cityBean.getCityName().contains(s))){
                                            positions.clear();
                                            positions.add(cityBean);
                                        }
                                    }
                                    mHeaderAdapter.notifyDataSetChanged();
                                }
                            }
                        }));
                    }else {
                        // Any other header, which here is the history header, lists plain city
                        // names with click handling that follows the same mode rules.
                        rvCity.setAdapter(new CommonAdapter<HomeCityBean>(mContext,R.layout.item_header_item,cityHeaderBean.getCityList()){
                            @Override
                            public void convert(ViewHolder holder, HomeCityBean hotelGeos) {
                                holder.setText(R.id.tvName, hotelGeos.getCityName());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (mSelect_station == 1){
                                            setResult(RESULT_OK,new Intent().putExtra("SELECT_CITY",hotelGeos));
                                            finish();
                                        }else {
                                            goStation(hotelGeos);
                                        }
                                    }
                                });
                            }
                        });
                    }
                    // Each header shows its cities in a four-column grid.
                    rvCity.setLayoutManager(new GridLayoutManager(mContext,4));
                }
            }
        };
        // Two headers: index 0 is the location row and index 1 is the history row.
        mHeaderAdapter.setHeaderView(0, R.layout.item_header, mHeaderDatas.get(0));
        mHeaderAdapter.setHeaderView(1, R.layout.item_header, mHeaderDatas.get(1));

        mRv.setAdapter(mHeaderAdapter);

        // The sticky titles use a 25dp bar and 13sp text. The header count given is the header
        // count minus the header beans (2 - 2 = 0), because the headers are already inside
        // mSourceDatas as indexed entries.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xfff8f8f8)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(R.color.color_66))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));


        mRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        mTvSideBarHint = findViewById(R.id.tvSideBarHint);
        mIndexBar =  findViewById(R.id.indexBar);

        // Uses the same zero offset as the decoration, so a letter tap maps straight to an adapter
        // position through mManager.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
    }

    /**
     * Reads the intent extras and builds the two header beans. The history header gets a single
     * type-0 placeholder when getHot is null or empty.
     */
    private void initData() {
        searchBeans = new ArrayList<>();
        locationCity = getIntent().getStringExtra("LOCATION_CITY");
        cityInfos = (AllHomeCity) getIntent().getSerializableExtra("ALL_CITY");
        mSelect_station = getIntent().getIntExtra("SELECT_STATION",0);
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        allCity = new ArrayList<>();
        HomeCityBean head = new HomeCityBean();
        head.setType(0);
        // With no located city name, the header starts with a placeholder that initLocalData or a
        // location fix may replace.
        if (StringUtils.isEmpty(locationCity)){
            head.setCityName("定位未开启");
        }else {
            head.setCityName(locationCity);
        }
        positions = new ArrayList<>();
        positions.add(head);
        mHeaderDatas.add(new HomeCityHeaderBean(positions, "定位", "定位"));

        List<HomeCityBean> hotelGeos = cityInfos.getHot();
        if (hotelGeos==null||hotelGeos.size()==0){
            HomeCityBean no = new HomeCityBean();
            no.setType(0);
            no.setCityName("无历史选择");
            ArrayList<HomeCityBean> nos = new ArrayList<>();
            nos.add(no);
            //添加历史记录
            mHeaderDatas.add(new HomeCityHeaderBean(nos, "历史", "历史"));
        }else {
            //添加历史记录
            mHeaderDatas.add(new HomeCityHeaderBean(hotelGeos, "历史", "历史"));
        }
    }

    @Override
    protected void initListener() {
        citySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                final String text = editable.toString().trim();
                if(text.isEmpty()){
                    mSearchClear.setVisibility(View.GONE);
                    searchGroup.setVisibility(View.GONE);
                } else {
                    mPublishSubject.onNext(text);
                    mSearchClear.setVisibility(View.VISIBLE);
                    searchGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        // Builds the search subject and pipeline. The watcher above pushes into that subject, so
        // it must exist before any text arrives.
        searchContent();

        citySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                citySearch.setCursorVisible(true);
            }
        });

        mSearchClear.setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                // Clearing the text fires afterTextChanged with an empty string, which hides the
                // search panel.
                citySearch.setText("");
            }
        });

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (o instanceof HomeCityBean){
                    final HomeCityBean hotelGeo = (HomeCityBean) o;
                    // Type 0 marks a real city; type 5 is the no-result row added in onNext, which
                    // only shows a toast.
                    int type = searchBeans.get(position).getType();

                    switch (type) {
                        case 0:
                            hotelGeo.setType(0);
                            if (mSelect_station == 1){
                                setResult(RESULT_OK,new Intent().putExtra("SELECT_CITY",hotelGeo));
                                finish();
                            }else {
                                goStation(hotelGeo);
                            }

                            break;
                        case 5:
                            hotelGeo.setType(5);
                            ToastUtils.showShort("搜索无结果");
                            break;
                    }

                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (o instanceof HomeCityBean){
                    if (mSelect_station == 1){
                        setResult(RESULT_OK,new Intent().putExtra("SELECT_CITY",(HomeCityBean) o));
                        finish();
                    }else {
                        HomeCityBean hotelGeo = (HomeCityBean) o;
                        goStation(hotelGeo);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        citySearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                citySearch.setCursorVisible(true);
                return false;
            }
        });

    }


    /**
     * Opens the station picker with request code 129 and passes the city along; a null city does
     * nothing.
     */
    private void goStation(HomeCityBean hotelGeo) {
        if (hotelGeo != null){
            ARouter.getInstance().build("/city/selectStation")
                    .withSerializable("SELECT_CITY", hotelGeo)
                    .navigation(this,129);
        }
    }

    @Override
    protected void initLocalData() {
        // Location starts before the list is filled, so a fix can arrive at any later point and
        // overwrite the header chosen below.
        initAmap();
        showLoading();
        if (cityInfos != null){
            // Every city is set to type 0 and added to allCity; a name match with locationCity
            // replaces the location header entry, and the last match wins.
            for (HomeCityBean hotelGeo : cityInfos.getCity()){
                hotelGeo.setType(0);
                if (StringUtil.notEmpty(locationCity) && (locationCity.equals(hotelGeo.getCityName()) || hotelGeo.getCityName().contains(locationCity))){
                    positions.clear();
                    positions.add(hotelGeo);
                }
                allCity.add(hotelGeo);
            }
        }

//        数据处理
        mIndexBar.getDataHelper().sortSourceDatas(allCity) ;
        bindData(allCity);
    }

    /**
     * Binds the cities and rebuilds mSourceDatas as the header beans followed by the cities, so
     * the index bar and the decoration stay aligned with the adapter rows.
     */
    private void bindData(List<HomeCityBean> datas) {
        Log.e("hotelGeos = ", "" + datas.size());
        mAdapter.setDatas(datas);
        mHeaderAdapter.notifyDataSetChanged();
        mSourceDatas.clear();
        mSourceDatas.addAll(mHeaderDatas);
        mSourceDatas.addAll(datas);
        //indexbar初始化
        //图上显示索引列表+右边显示索引列表
        mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSourceDatas);
    }

    /**
     * A quick burst such as "a" then "ab" within 300 ms sends only "ab". switchMap drops the
     * results of an earlier key once a newer key arrives.
     */
    private void searchContent() {
        mPublishSubject = PublishSubject.create();
        mPublishSubject.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                // The text watcher already sends only non-empty text, so this filter also guards
                // anything else pushed into the subject.
                return !s.isEmpty();
            }
        }).switchMap(new Function<String, ObservableSource<List<HomeCityBean>>>() {
            @Override
            public ObservableSource<List<HomeCityBean>> apply(String s) throws Exception {
                // The debounced text is moved to the main thread, so this runs on the main thread.
                searchKey = s;
                searchAdapter.setKey(s);
                // Errors become an empty stream, so one failed request completes quietly instead
                // of ending the subscription.
                return Action.getInstance().searchHomeCity(s).onErrorResumeNext(Observable.<List<HomeCityBean>>empty());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<HomeCityBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable.add(d);
            }

            @Override
            public void onNext(List<HomeCityBean> homeCityBeans) {
                // The results are rebuilt on each emission. An empty or null list becomes a single
                // type-5 row, which the click handler treats as no result.
                searchBeans.clear();
                if (!ListUtil.isEmpty(homeCityBeans)){
                    for (HomeCityBean city : homeCityBeans){
                        city.setType(0);
                        searchBeans.add(city);
                    }
                    //显示搜索到的城市列表
                    searchAdapter.setDatas(searchBeans);

                }else {
                    HomeCityBean no = new HomeCityBean();
                    no.setCityName("无结果");
                    no.setType(5);
                    searchBeans.add(no);
                    searchAdapter.setDatas(searchBeans);
                }
            }

            // A failed search is dropped inside switchMap, so later text still reaches the search.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 129 && data != null){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the search before teardown so no late result touches the views; the location
        // client is stopped and released only if initAmap created it.
        mDisposable.dispose();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Sets up a single high-accuracy fix that includes address data and rejects mock locations,
     * and routes its result to mLocationListener.
     */
    private void initAmap(){
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

}
