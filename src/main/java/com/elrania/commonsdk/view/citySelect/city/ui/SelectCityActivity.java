/*
 * Lets the user pick a city and hands it back to the caller through setResult with the extra
 * "SELECT_CITY", then finishes. initView calls initData first, which reads the "LOCATION_CITY" and
 * "ALL_CITY" intent extras and builds three header sections: current location, history and hot
 * cities. The headers sit above a pinyin-sorted city list that has an index bar and sticky section
 * titles. Typing into the search box feeds a debounced PublishSubject that queries the server and
 * fills an overlay list. A one-shot AMap location fix can later replace the current-location entry
 * by mutating the shared positions list in place.
 */
package com.elrania.commonsdk.view.citySelect.city.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.elrania.action.Action;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.Constants;
import com.elrania.commonsdk.base.SearchAdapter;
import com.elrania.commonsdk.cache.CacheManager;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.StringUtil;
import com.elrania.commonsdk.view.citySelect.IndexBar.pinyin.CnCityDict;
import com.elrania.commonsdk.view.citySelect.IndexBar.widget.IndexBar;
import com.elrania.commonsdk.view.citySelect.city.adapter.CityAdapter;
import com.elrania.commonsdk.view.citySelect.city.adapter.HearderAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.elrania.commonsdk.view.citySelect.city.model.CityHeaderBean;
import com.elrania.commonsdk.view.citySelect.city.utils.CommonAdapter;
import com.elrania.commonsdk.view.citySelect.city.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.elrania.commonsdk.view.citySelect.city.utils.OnItemClickListener;
import com.elrania.commonsdk.view.citySelect.city.utils.ViewHolder;
import com.elrania.dto.AllCityRES;
import com.elrania.dto.CityBean;
import com.elrania.dto.HistoryBean;
import com.elrania.dto.HotBean;
import com.elrania.dto.SearchCityRES;
import com.elrania.dto.indexBar.BaseIndexPinyinBean;
import com.elrania.dto.indexBar.suspension.SuspensionDecoration;
import com.orhanobut.hawk.Hawk;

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

/**
 * 城市选择Activity
 */

public class SelectCityActivity extends BaseActivity {
    private RecyclerView mRv;
    private LinearLayoutManager mManager;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private RecyclerView searchList;
    private CityAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SuspensionDecoration mDecoration;
    /**
     * Header beans followed by all cities. bindData gives this same instance to both the IndexBar
     * and the SuspensionDecoration, so it is refilled in place rather than reassigned.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Holds exactly three entries, in the order current, history, hot, all added by initData.
     * initView reads them by indexes 0 to 2 when it registers the header views.
     */
    private List<CityHeaderBean> mHeaderDatas;
    private Context mContext;
    private View mSearchClear;
    private View searchGroup;
    /**
     * Created by searchContent. afterTextChanged pushes every non-empty trimmed key into it.
     */
    private PublishSubject<String> mPublishSubject;
    private SearchAdapter searchAdapter;
    /**
     * Reused for every search response and cleared in onNext. The search item click reads each
     * bean's type by its adapter position from this list.
     */
    private ArrayList<CityBean> searchBeans;
    private EditText citySearch;
    /**
     * The same instance is wrapped by the third header bean, so initLocalData clears and refills
     * it instead of assigning a new list.
     */
    private List<CityBean> hotCityBeans;
    private String locationCity;
    /**
     * Collects the search subscription so onDestroy can dispose it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private AMapLocationClient mLocationClient;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void initView() {
        // Configures Pinyin with the city dictionary before initLocalData sorts the cities through
        // the index bar's data helper.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        // Must run before the header views are registered below, because they read
        // mHeaderDatas.get(0..2).
        initData();
        mContext = this;
        mSearchClear = findViewById(R.id.search_clear);
        citySearch = findViewById(R.id.city_search);
        searchGroup = findViewById(R.id.search_group);
        searchList = findViewById(R.id.search_list);
        // Both adapters start with no data. The search results and the city list are supplied
        // later through setDatas.
        searchAdapter = new SearchAdapter(SelectCityActivity.this, null);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new CityAdapter(this, null);
        //搜索适配器
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);
        //headRecyclerView必须要设置对应的layoutManager
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                if (layoutId == R.layout.item_header) {
                    final CityHeaderBean cityHeaderBean = (CityHeaderBean) o;
                    RecyclerView rv = (RecyclerView) holder.getView(R.id.rvCity);
                    // The current-location section gets HearderAdapter with location callbacks.
                    // The history and hot sections get a plain clickable grid.
                    if ("当前".equals(cityHeaderBean.getSuspensionTag())) {
                        //"当前"头部layout
                        rv.setAdapter(new HearderAdapter(SelectCityActivity.this.mContext, cityHeaderBean.getCityList(), new HearderAdapter.LocationHearderListener() {
                            @Override
                            public void onCity(CityBean currentCity) {
                                // Returns the tapped current city to the caller and closes the
                                // screen.
                                LogUtils.e(positions);
                                setResult(RESULT_OK, new Intent().putExtra("SELECT_CITY", currentCity));
                                finish();
                            }

                            @Override
                            public void onLocation(String name) {
                                // Scans all cities for one whose name equals the given name or
                                // contains it. Because the loop keeps going, the last match wins.
                                // It replaces the single entry in positions, the list the current
                                // header displays, and then rebinds the headers.
                                if (cityInfos != null && !ListUtil.isEmpty(cityInfos.getCity())) {
                                    for (CityBean cityBean : cityInfos.getCity()) {
                                        if (StringUtil.notEmpty(name)
                                                && (name.equals(cityBean.getCityName())
                                                || cityBean.getCityName().contains(name))) {
                                            positions.clear();
                                            positions.add(cityBean);
                                        }
                                    }
                                    mHeaderAdapter.notifyDataSetChanged();
                                }
                            }
                        }));
                    } else {
                        //设置头部数据
                        rv.setAdapter(new CommonAdapter<CityBean>(SelectCityActivity.this.mContext, R.layout.item_header_item, cityHeaderBean.getCityList()) {
                            @Override
                            public void convert(ViewHolder holder, final CityBean hotelGeos) {
                                holder.setText(R.id.tvName, hotelGeos.getCityName());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only a bean with a city code is returned. Placeholder
                                        // beans such as the empty-history entry get no code in
                                        // initData, so tapping them only shows the toast.
                                        if (!TextUtils.isEmpty(hotelGeos.getCityCode())) {
                                            setResult(RESULT_OK, new Intent().putExtra("SELECT_CITY", hotelGeos));
                                            finish();
                                        }
                                        Toast.makeText(mContext, hotelGeos.getCityName(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    }
                    // Lays the header cities out in four columns.
                    rv.setLayoutManager(new GridLayoutManager(SelectCityActivity.this.mContext, 4));
                }
            }
        };
        // Registers the three fixed header sections at positions 0, 1 and 2, in the order initData
        // built them.
        mHeaderAdapter.setHeaderView(0, R.layout.item_header, mHeaderDatas.get(0));
        mHeaderAdapter.setHeaderView(1, R.layout.item_header, mHeaderDatas.get(1));
        mHeaderAdapter.setHeaderView(2, R.layout.item_header, mHeaderDatas.get(2));
        mRv.setAdapter(mHeaderAdapter);
        // Titles are 35dp tall with 14sp text, converted to pixels here. The header offset
        // subtracts mHeaderDatas.size() because bindData places the header beans themselves at the
        // front of mSourceDatas. For example, three header views and three header beans give an
        // offset of 0.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffe6e6e6)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(R.color.color_33))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        mRv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // Shares the list's layout manager so that picking a letter can scroll the list. It shows
        // the letter in the hint view and uses the same header offset as the decoration.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
    }

    /**
     * The single-entry list behind the current-location header. It is assigned only in initData
     * and afterwards mutated in place by initLocalData, onLocation and the location listener, so
     * the header keeps seeing the changes.
     */
    private ArrayList<CityBean> positions;
    private String searchKey;
    private List<CityBean> allCity;
    /**
     * Comes from the "ALL_CITY" extra and may be null. Every reader checks it before use.
     */
    private AllCityRES cityInfos;

    /**
     * Builds the three header sections from the intent extras, the Hawk store and the history
     * cache. The hot list is left empty until initLocalData fills it.
     */
    private void initData() {
        searchBeans = new ArrayList<>();
        locationCity = getIntent().getStringExtra("LOCATION_CITY");
        cityInfos = (AllCityRES) getIntent().getSerializableExtra("ALL_CITY");
        //tag热门城市
        hotCityBeans = new ArrayList<>();
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        allCity = new ArrayList<>();
        CityBean location = new CityBean();
        location.setType(0);
        // With no location city passed, the entry shows the placeholder text. Otherwise it copies
        // name and code from the CityBean stored under "CITIES_RES". If nothing is stored there,
        // the entry stays unnamed.
        if (StringUtils.isEmpty(locationCity)) {
            location.setCityName("定位未开启");
        } else {
            CityBean cityBean = Hawk.get("CITIES_RES");
            if (cityBean != null) {
                location.setCityName(cityBean.getCityName());
                location.setCityCode(cityBean.getCityCode());
            }
        }
        positions = new ArrayList<>();
        positions.add(location);
        mHeaderDatas.add(new CityHeaderBean(positions, "当前", "定"));
        List<HistoryBean> historys = CacheManager.getInstance().getHistory();
        // A null or empty history becomes a single placeholder bean without a code.
        if (historys == null || historys.size() == 0) {
            CityBean cityBean = new CityBean();
            cityBean.setType(0);
            cityBean.setCityName("无历史选择");
            ArrayList<CityBean> cityBeanList = new ArrayList<>();
            cityBeanList.add(cityBean);
            mHeaderDatas.add(new CityHeaderBean(cityBeanList, "历史选择", "历"));
        } else {
            ArrayList<CityBean> historyCityBeans = new ArrayList<>();
            // Keeps at most the last four history items and reverses them, so later entries show
            // first. For example, six items h0 to h5 give subList(2, 6), which is shown as h5, h4,
            // h3, h2.
            if (historys.size() > 4) {
                List<HistoryBean> cutHistorys = historys.subList(historys.size() - 4, historys.size());
                for (int i = cutHistorys.size() - 1; i >= 0; i--) {
                    historyCityBeans.add(new CityBean().setCityBean(cutHistorys.get(i)));
                }
            } else {
                for (int i = historys.size() - 1; i >= 0; i--) {
                    historyCityBeans.add(new CityBean().setCityBean(historys.get(i)));
                }
            }
            mHeaderDatas.add(new CityHeaderBean(historyCityBeans, "历史选择", "历"));
        }
        // The hot header wraps the still-empty hotCityBeans list.
        mHeaderDatas.add(new CityHeaderBean(hotCityBeans, "热门", "热"));
    }

    @Override
    protected void initListener() {
        // Trimming means a key of only spaces counts as empty. An empty key hides the clear button
        // and the results overlay without emitting anything.
        citySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                if (key.isEmpty()) {
                    mSearchClear.setVisibility(View.GONE);
                    searchGroup.setVisibility(View.GONE);
                } else {
                    mPublishSubject.onNext(key);
                    mSearchClear.setVisibility(View.VISIBLE);
                    searchGroup.setVisibility(View.VISIBLE);
                }
            }
        });
        // Creates mPublishSubject, which afterTextChanged uses once the user starts typing.
        searchContent();
        citySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                citySearch.setCursorVisible(true);
            }
        });

        mSearchClear.setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                // Clearing the text triggers afterTextChanged with an empty key, which hides the
                // overlay.
                citySearch.setText("");
            }
        });
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                if (o instanceof CityBean) {
                    CityBean cityBean = (CityBean) o;
                    // Copies the type from the bean at the same position in searchBeans. Type 5 is
                    // the no-result placeholder: it shows a toast and returns without finishing.
                    // Any other type returns the bean to the caller.
                    switch (searchBeans.get(position).getType()) {
                        case 0:
                            cityBean.setType(0);
                            break;
                        case 1:
                            cityBean.setType(1);
                            break;
                        case 2:
                            cityBean.setType(2);
                            break;
                        case 3:
                            cityBean.setType(3);
                            break;
                        case 5:
                            cityBean.setType(5);
                            ToastUtils.showShort("搜索无结果");
                            return;
                    }
                    setResult(RESULT_OK, new Intent().putExtra("SELECT_CITY", cityBean));
                    finish();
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
                // A tap on a city in the main list shows its name and returns it as the result.
                if (o instanceof CityBean) {
                    Toast.makeText(SelectCityActivity.this, ((CityBean) o).getCityName(), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, new Intent().putExtra("SELECT_CITY", (CityBean) o));
                    finish();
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
        // Returning false lets the EditText's normal touch handling go on after the cursor is made
        // visible.
        citySearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                citySearch.setCursorVisible(true);
                return false;
            }
        });
    }

    @Override
    protected void initLocalData() {
        initAmap();
        showLoading();
        if (cityInfos != null) {
            hotCityBeans.clear();
            if (!ListUtil.isEmpty(cityInfos.getHot())) {
                for (HotBean hot : cityInfos.getHot()) {
                    hotCityBeans.add(new CityBean().setCityBean(hot));
                }
            }
            // Each city gets type 0. The current-location entry is replaced by the last city whose
            // name equals or contains locationCity. For example, a locationCity that is a prefix
            // of a full city name matches that city through contains.
            for (CityBean city : cityInfos.getCity()) {
                city.setType(0);
                if (StringUtil.notEmpty(locationCity) && (locationCity.equals(city.getCityName()) || city.getCityName().contains(locationCity))) {
                    positions.clear();
                    positions.add(city);
                }
                allCity.add(city);
            }
        }
        // Sorts by pinyin before binding so that the index letters and sticky titles follow the
        // sorted order.
        mIndexBar.getDataHelper().sortSourceDatas(allCity);
        bindData(allCity);
        hideLoading();
    }

    /**
     * Hands the cities to the adapter and rebuilds mSourceDatas as the three header beans followed
     * by the cities. It then gives that list to the index bar and the decoration.
     */
    private void bindData(List<CityBean> hotelGeos) {
        Log.e("hotelGeos = ", hotelGeos.size() + "");
        mAdapter.setDatas(hotelGeos);
        mHeaderAdapter.notifyDataSetChanged();
        mSourceDatas.clear();
        mSourceDatas.addAll(mHeaderDatas);
        mSourceDatas.addAll(hotelGeos);
        mIndexBar.setmSourceDatas(mSourceDatas)
                .invalidate();
        mDecoration.setmDatas(mSourceDatas);
    }

    /**
     * 防抖搜索
     */
    private void searchContent() {
        // Search pipeline. Keys typed within 300ms of each other collapse into the last one, so
        // typing "a", "ab", "abc" quickly sends only "abc". switchMap drops the previous request
        // when a new key arrives. onErrorResumeNext turns a failed request into no emission, which
        // keeps the outer stream subscribed for later keys.
        mPublishSubject = PublishSubject.create();
        mPublishSubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        //过滤空关键字
                        return !s.isEmpty();
                    }
                })
                .switchMap(new Function<String, ObservableSource<ServerModel>>() {
                    @Override
                    public ObservableSource<ServerModel> apply(String s) throws Exception {
                        searchKey = s;
                        searchAdapter.setKey(s);
                        return Action.getInstance().searchCity(SelectCityActivity.this, s).onErrorResumeNext(Observable.<ServerModel>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServerModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(ServerModel model) {
                        // A failed state or null data shows one type-5 placeholder. A successful
                        // response whose lists are all empty leaves searchBeans empty, so no
                        // placeholder is shown.
                        searchBeans.clear();
                        if (!model.isState() || model.getData() == null) {
                            CityBean location = new CityBean();
                            location.setLocationName("无结果");
                            location.setType(5);
                            searchBeans.add(location);
                            searchAdapter.setDatas(searchBeans);
                            return;
                        }
                        SearchCityRES searchRES = (SearchCityRES) model.getData();
                        // Results are appended in the order cities (type 0), commercial locations
                        // (1), districts (3) and landmarks (2). The item click handler reads these
                        // codes back.
                        if (searchRES.getCities() != null && searchRES.getCities().size() > 0) {
                            for (CityBean location : searchRES.getCities()) {
                                location.setType(0);
                                searchBeans.add(location);
                            }
                        }
                        if (searchRES.getCommericalLocations() != null && searchRES.getCommericalLocations().size() > 0) {
                            for (CityBean location : searchRES.getCommericalLocations()) {
                                location.setType(1);
                                searchBeans.add(location);
                            }
                        }
                        if (searchRES.getDistricts() != null && searchRES.getDistricts().size() > 0) {
                            for (CityBean location : searchRES.getDistricts()) {
                                location.setType(3);
                                searchBeans.add(location);
                            }
                        }
                        if (searchRES.getLandmarkLocations() != null && searchRES.getLandmarkLocations().size() > 0) {
                            for (CityBean location : searchRES.getLandmarkLocations()) {
                                location.setType(2);
                                searchBeans.add(location);
                            }
                        }
                        searchAdapter.setDatas(searchBeans);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // On success it stores the fix in Constants.aMapLocation. When cityInfos has cities, it
        // swaps the current entry for the last matching city, using the same equals-or-contains
        // rule as initLocalData. A permission error, any other error and a null result all set the
        // placeholder entry and show a toast.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    Constants.aMapLocation = aMapLocation;
                    String locationCity = aMapLocation.getCity();
                    if (cityInfos != null && !ListUtil.isEmpty(cityInfos.getCity())) {
                        for (CityBean city : cityInfos.getCity()) {
                            if (StringUtil.notEmpty(locationCity)
                                    && (locationCity.equals(city.getCityName()) || city.getCityName().contains(locationCity))) {
                                positions.clear();
                                positions.add(city);
                            }
                        }
                        mHeaderAdapter.notifyDataSetChanged();
                    }
                } else if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                    positions.clear();
                    positions.add(new CityBean().setCityName("定位未开启"));
                    Toast.makeText(getApplicationContext(), "缺少定位权限", Toast.LENGTH_SHORT).show();
                    mHeaderAdapter.notifyDataSetChanged();
                } else {
                    positions.clear();
                    positions.add(new CityBean().setCityName("定位未开启"));
                    Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
                    mHeaderAdapter.notifyDataSetChanged();
                }
            } else {
                positions.clear();
                positions.add(new CityBean().setCityName("定位未开启"));
                Toast.makeText(getApplicationContext(), "定位失败", Toast.LENGTH_SHORT).show();
                mHeaderAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Requests a single high-accuracy fix with address data, so that getCity returns a name. Mock
     * locations are not allowed. The listener above receives the result.
     */
    private void initAmap() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息。
        /*设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。*/
        option.setOnceLocation(true);
        option.setInterval(1000);
        option.setNeedAddress(true);
        option.setWifiActiveScan(true);//是否强制刷新WIFI
        /*设置不允许模拟位置*/
        option.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(option);
        //启动定位
        mLocationClient.startLocation();

    }

    @Override
    protected void onDestroy() {
        disposable.dispose();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void click(View view) {

    }
}
