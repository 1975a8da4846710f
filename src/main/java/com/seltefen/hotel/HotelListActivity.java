/*
 * Shows a paged hotel list for one city and date range, and lets the user narrow it by keyword,
 * sort order, star and price, area, and brand or facilities. Every filter change writes into one
 * shared HotelListREQ and then calls getData with pageNo set back to 1. Each reply to the latest
 * list request ends in loadCityAllInfo, which fetches the city's brand, area and landmark info
 * once (the area and brand popups need it) and stops every loading indicator. Typed keywords pass
 * through a debounced PublishSubject to a suggestion list, and a picked suggestion feeds putData.
 * The calendar, city picker and search screens return through onActivityResult, which rewrites the
 * request and stores the dates, city and keyword with Hawk.
 */
package com.seltefen.hotel;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ResponseObservable;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.Constants;
import com.elrania.commonsdk.base.HotelConstants;
import com.elrania.commonsdk.base.SearchAdapter;
import com.elrania.commonsdk.cache.CacheManager;
import com.elrania.commonsdk.utils.GPSUtil;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;
import com.elrania.commonsdk.view.citySelect.city.ui.SelectCityActivity;
import com.elrania.commonsdk.view.citySelect.city.utils.OnItemClickListener;
import com.elrania.commonsdk.view.filter.BrandSiftPopup;
import com.elrania.commonsdk.view.filter.CommonUtil;
import com.elrania.commonsdk.view.filter.LocationPopup;
import com.elrania.commonsdk.view.filter.SelectorPopup;
import com.elrania.commonsdk.view.filter.StarPricePopup;
import com.elrania.dto.AllCityRES;
import com.elrania.dto.CityBean;
import com.elrania.dto.HistoryBean;
import com.elrania.dto.HotelDetailREQ;
import com.elrania.dto.HotelDetailRES;
import com.elrania.dto.HotelListREQ;
import com.elrania.dto.HotelListRES;
import com.elrania.dto.HotelSearchHistory;
import com.elrania.dto.SearchRES;
import com.seltefen.hotel.adapter.HotelListAdapter;
import com.seltefen.hotel.common.CalendarActivity;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * initView must run before initListener, because the listeners are attached to views and adapters
 * that initView creates. initView also fills the search box before any TextWatcher exists, so that
 * first text triggers no reload.
 */
public class HotelListActivity extends BaseActivity {

    /**
     * City list from the launching intent, kept only to pass on to the city picker.
     */
    private AllCityRES cityInfos;
    /**
     * Located city name from the intent, likewise only forwarded to the city picker.
     */
    private String locationCity;


    //搜索列表外层布局
    private View searchGroup;
    //用来显示搜索列表
    private RecyclerView mSearchList;
    //搜索联想列表适配器
    private SearchAdapter searchAdapter;

    //显示搜索列表
    private ArrayList<CityBean> searchBeans;

    //用于异步查询，提高用户体验
    private PublishSubject<String> mPublishSubject;

    /**
     * Holds the suggestion subscription made in searchContent; it is disposed in onDestroy, after
     * which no suggestion reply reaches the adapter.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    //是否可以显示联想框
    private boolean canShowList = false;

    /**
     * Filter tab bar; each filter popup drops down beneath it with a 1 px vertical offset.
     */
    private View mFilterGroup;

    //城市信息查询结果，结果时酒店品牌，设施，商圈等信息
    private SearchRES searchCityAllInfo;

    //单位是毫秒
    private long inTime;
    /**
     * Zero means unset; setDate then leaves the matching date label untouched.
     */
    private long outTime;

    /**
     * Main result list, drawn from hotels through hotelListAdapter.
     */
    private RecyclerView mHotelList;
    //筛选弹窗
    private LocationPopup commonSequencePopup;
    /**
     * Each popup is built lazily on the first tap of its tab and then reused. Setting it to null,
     * as clearing filters or changing city does, makes the next tap rebuild it from current data.
     */
    private SelectorPopup selectorPopup;
    private StarPricePopup pricePopup;
    private BrandSiftPopup brandSiftPopup;

    //上一次选中的弹窗
    private int lassSelect = -1;

    /**
     * Clear button beside the input; it is shown while the input has text and hidden once it is
     * empty.
     */
    private View searchClear;
    private EditText mSearchInput;
    private TextView mSearchCity;
    private TextView mSearchIn;
    private TextView mSearchOut;
    /**
     * One mutable request reused for every list fetch. Values set by popups, suggestions and
     * result screens pile up in it until clear() is called, so each getData sends the combined
     * state.
     */
    private HotelListREQ mHotelListREQ;
    /**
     * City for list and suggestion searches; it comes from the intent's city, the city picker or a
     * search result, and is copied into the request as cityId.
     */
    private String cityCode;

    private HotelListAdapter hotelListAdapter;
    /**
     * Shared with the adapter; it is changed in place and followed by notifyDataSetChanged, and
     * the item click reads the tapped hotel from it by position.
     */
    private List<HotelDetailRES> hotels;

    /**
     * One-based page of the list request. Load-more raises it before fetching, and an empty or
     * failed later page lowers it again, e.g. 2 becomes 3, and an empty page 3 sets it back to 2
     * for the next try.
     */
    private int pageNo = 1;

    /**
     * Number of the most recent list request; a reply is applied only when its captured number
     * still equals this one.
     */
    private int hotelRequestSeq;

    /**
     * Set as the adapter's empty view when page 1 comes back empty or with an error; its clear
     * button resets all filters through click.
     */
    private View emptyView;

    /**
     * Pull-to-refresh and load-more container; loadCityAllInfo is what finishes both animations.
     */
    private SmartRefreshLayout smartRefreshLayout;

    //用来显示排序的四个Item TextView
    private TextView mHotelListSelectorTitle1;
    private ImageView mHotelListSelectorImage1;
    private TextView mHotelListSelectorTitle2;
    private ImageView mHotelListSelectorImage2;
    private TextView mHotelListSelectorTitle3;
    private ImageView mHotelListSelectorImage3;
    private TextView mHotelListSelectorTitle4;
    private ImageView mHotelListSelectorImage4;

    //默认排序，用于显示默认选中
    private String defSequence = "推荐排序";
    //排序列表，根据酒店和城市信息，进行不同搜索
    private List<String> sequenceList = new ArrayList<>();
    //搜索关键字
    private String searchKey = "";

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_list;
    }

    @Override
    protected LoadingView loadingView() {
        return findViewById(R.id.loadingView);
    }

    /**
     * Reads the launch extras and binds the views. The search box gets the explicit SEARCH_KEY, or
     * the default key when no explicit key is given.
     */
    @Override
    protected void initView() {
        mHotelListREQ = new HotelListREQ();
        cityInfos = (AllCityRES) getIntent().getSerializableExtra("ALL_CITY");
        locationCity = getIntent().getStringExtra("LOCATION_CITY");
        searchKey = getIntent().getStringExtra("SEARCH_KEY");
        // Kept in a static shared field, so the default keyword outlives this screen; it is
        // blanked when the user clears the search or picks a new one.
        HotelConstants.defSearchKey = getIntent().getStringExtra("DEFAULT_SEARCH_KEY");
        mSearchCity = findViewById(R.id.search_city);
        mSearchInput = findViewById(R.id.search_input);
        mSearchIn = findViewById(R.id.search_in);
        mSearchOut = findViewById(R.id.search_out);
        //筛选框
        mFilterGroup = findViewById(R.id.filter_group);
        //初始化推荐排序数据
        sequenceList.add("推荐排序");
        sequenceList.add("低价优先");
        sequenceList.add("高价优先");
        // With no SEARCH_KEY and a default key present, the default fills the box and the sort
        // list gains a fourth option. If initLocalData later gets a city, initSelectSort rebuilds
        // this list and may drop that option again.
        if (StringUtils.isEmpty(searchKey) && !StringUtils.isEmpty(HotelConstants.defSearchKey)) {
            mSearchInput.setText(HotelConstants.defSearchKey);
            //添加距离优先
            sequenceList.add("距离优先");
        } else {
            mSearchInput.setText(searchKey);
        }
        // Stores the trimmed text actually shown, so the saved SEARCH_KEY matches the box.
        Hawk.put("SEARCH_KEY", mSearchInput.getText().toString().trim());
        smartRefreshLayout = findViewById(R.id.smart_rl);

        mHotelListSelectorTitle1 = findViewById(R.id.hotel_list_selector_title_1);
        mHotelListSelectorImage1 = findViewById(R.id.hotel_list_selector_image1);
        mHotelListSelectorTitle2 = findViewById(R.id.hotel_list_selector_title_2);
        mHotelListSelectorImage2 = findViewById(R.id.hotel_list_selector_image2);
        mHotelListSelectorTitle3 = findViewById(R.id.hotel_list_selector_title_3);
        mHotelListSelectorImage3 = findViewById(R.id.hotel_list_selector_image3);
        mHotelListSelectorTitle4 = findViewById(R.id.hotel_list_selector_title_4);
        mHotelListSelectorImage4 = findViewById(R.id.hotel_list_selector_image4);

        mHotelList = findViewById(R.id.hotel_list);
        //clear按钮
        searchClear = findViewById(R.id.search_clear);

        hotels = new ArrayList<>();
        //无酒店布局
        emptyView = View.inflate(this, R.layout.layout_no_hotel, null);
        hotelListAdapter = new HotelListAdapter(hotels);
        mHotelList.setLayoutManager(new LinearLayoutManager(this));
        mHotelList.setAdapter(hotelListAdapter);

        //搜索显示列表
        mSearchList = findViewById(R.id.search_list);
        //搜索列表周围的框框
        searchGroup = findViewById(R.id.search_group);
        //初始化结果列表，没有数据
        searchBeans = new ArrayList<>();
        searchAdapter = new SearchAdapter(this, searchBeans);
        mSearchList.setLayoutManager(new LinearLayoutManager(this));
        mSearchList.setAdapter(searchAdapter);
        // The text above was set before any TextWatcher was added, so the clear button's
        // visibility has to be set here by hand.
        if (!StringUtils.isEmpty(mSearchInput.getText().toString().trim())) {
            searchClear.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Wires all user input. searchContent is called here, so the subject it creates exists before
     * a touched input can push text into it.
     */
    @Override
    protected void initListener() {
        searchClear.setOnClickListener(this);
        //item点击事件
        hotelListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail request carries the current stay dates and the tapped hotel's id. The
                // detail screen is opened with request code 409, and onActivityResult closes this
                // screen as well when the result code is 409.
                HotelDetailREQ hotelDetailREQ = new HotelDetailREQ(mHotelListREQ.getArrivalDate(),
                        mHotelListREQ.getDepartureDate(), hotels.get(position).getHotelId());
                //友盟统计
                MobclickAgent.onEvent(HotelListActivity.this, "hotel_list_Hotel_choice");
                startActivityForResult(new Intent(HotelListActivity.this, HotelDetailActivity.class)
                        .putExtra("HOTEL_DETAILS", hotelDetailREQ), 409);
            }
        });

        findViewById(R.id.search_date).setOnClickListener(this);
        mSearchCity.setOnClickListener(this);
        findViewById(R.id.search_back).setOnClickListener(this);

        findViewById(R.id.hotel_list_selector_1).setOnClickListener(this);
        findViewById(R.id.hotel_list_selector_2).setOnClickListener(this);
        findViewById(R.id.hotel_list_selector_3).setOnClickListener(this);
        findViewById(R.id.hotel_list_selector_4).setOnClickListener(this);

        emptyView.findViewById(R.id.clear_search_type).setOnClickListener(this);

        //显示编辑框下拉列表
        mSearchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch is the only place canShowList becomes true, so suggestions open only
                // after the user has touched the box. Any open filter popup is closed first.
                canShowList = true;
                mSearchInput.setCursorVisible(true);
                if (pricePopup != null && pricePopup.isShowing()) {
                    pricePopup.dismiss();
                }
                if (commonSequencePopup != null && commonSequencePopup.isShowing()) {
                    commonSequencePopup.dismiss();
                }
                if (brandSiftPopup != null && brandSiftPopup.isShowing()) {
                    brandSiftPopup.dismiss();
                }
                if (selectorPopup != null && selectorPopup.isShowing()) {
                    selectorPopup.dismiss();
                }
                // Returning false lets the EditText handle the touch itself, for focus and cursor
                // placement.
                return false;
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; isRefresh makes getData skip the full-screen loading
                // view while the footer animates. getData rolls the page back if the reply brings
                // nothing.
                pageNo++;
                isRefresh = true;
                getData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so the reply replaces the list instead of
                // appending to it.
                pageNo = 1;
                isRefresh = true;
                getData();
            }
        });

        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                //输入为空时清除关键字并重新加载
                if (StringUtils.isEmpty(s)) {
                    // Empty text, whether typed or set by a clear button, drops the keyword and
                    // reloads page 1. This is how both clear buttons trigger a reload.
                    searchGroup.setVisibility(View.GONE);
                    searchClear.setVisibility(View.GONE);
                    mHotelListREQ.setQueryText("");
                    pageNo = 1;
                    getData();
                    return;
                }
                // Without a prior touch, for example text set by code after a suggestion or result
                // pick, no suggestion search starts; only the clear button is shown.
                if (!canShowList) {
                    searchGroup.setVisibility(View.GONE);
                    searchClear.setVisibility(View.VISIBLE);
                    return;
                }
                //有受用户输入就加载请求结果
                mPublishSubject.onNext(s);
                searchClear.setVisibility(View.VISIBLE);
                searchGroup.setVisibility(View.VISIBLE);
            }
        });

        searchContent();
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                KeyboardUtils.hideSoftInput(mSearchInput);
                KeyboardUtils.hideSoftInput(HotelListActivity.this);
                // Must be false before putData calls setText; otherwise the TextWatcher would push
                // the chosen name back into the suggestion search and reopen the list.
                canShowList = false;
                // Types 0 to 5 are passed unchanged to putData, which decides what each one does;
                // any other type is ignored.
                switch (searchBeans.get(position).getType()) {
                    case 0:
                        putData(searchBeans.get(position), 0);
                        break;
                    //商圈
                    case 1:
                        putData(searchBeans.get(position), 1);
                        break;
                    //地标
                    case 2:
                        putData(searchBeans.get(position), 2);
                        break;
                    //行政区域
                    case 3:
                        putData(searchBeans.get(position), 3);
                        break;
                    //品牌
                    case 4:
                        putData(searchBeans.get(position), 4);
                        break;
                    //查询文字
                    case 5:
                        putData(searchBeans.get(position), 5);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });

        //排除搜索时换行，没意义
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Consuming every editor action stops the keyboard's enter or search key from
                // acting on the box; searches start only from suggestions and the text watcher.
                return true;
            }
        });
    }

    /**
     * Applies a picked suggestion. Types 1 to 5 put the name in the box. The trimmed box text then
     * becomes the query whatever the type, so type 0 simply queries the current text. The
     * request's city is refreshed, the pick is saved to hotel search history only when no entry
     * with the same name exists, and page 1 reloads.
     */
    private void putData(CityBean searchRes, int resultCode) {
        if (searchRes == null) {
            return;
        }
        switch (resultCode) {
            case 1:
                //商圈
                mSearchInput.setText(searchRes.getLocationName());
                mHotelListREQ.setQueryText(searchRes.getLocationName());
                break;
            case 2:
                mHotelListREQ.setQueryText(searchRes.getLocationName());
                mSearchInput.setText(searchRes.getLocationName());
                break;
            case 3:
                mHotelListREQ.setQueryText(searchRes.getLocationName());
                mSearchInput.setText(searchRes.getLocationName());
                break;
            case 4:
                mSearchInput.setText(searchRes.getLocationName());
                mHotelListREQ.setQueryText(searchRes.getLocationName());
                break;
            case 5:
                //查询文字
                mSearchInput.setText(searchRes.getLocationName());
                mHotelListREQ.setQueryText(searchRes.getLocationName());
                break;
            default:
                break;
        }
        // Overrides the query set in the switch, so the trimmed box text wins; a name " Park " is
        // sent as "Park".
        mHotelListREQ.setQueryText(mSearchInput.getText().toString().trim());
        mHotelListREQ.setCityId(cityCode);
        //判断历史搜索有没有重复数据
        if (CacheManager.getInstance().accurateHotelHistoryQuery(searchRes.getLocationName()) == null) {
            CacheManager.getInstance().saveHotelSearchHistory(new HotelSearchHistory().setCityBean(searchRes));
        }
        pageNo = 1;
        //重新开始搜索
        getData();
    }

    //用户输入，开启定时器，避免频繁请求接口，提高用户体验
    private void searchContent() {
        // The subject is the only input of the pipeline below, and afterTextChanged feeds it.
        mPublishSubject = PublishSubject.create();
        // Only the last text after 300 ms without change goes on, so "a" then "ab" typed 100 ms
        // apart give one search for "ab". Empty text is filtered out. switchMap drops a pending
        // search when newer text arrives, so only the newest key's reply reaches onNext.
        mPublishSubject.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !s.isEmpty();
                    }
                }).switchMap(new Function<String, ObservableSource<ServerModel>>() {
                    @Override
                    public ObservableSource<ServerModel> apply(String s) throws Exception {
                        // Runs on the main thread because of the observeOn above. The adapter is
                        // given the key, and searchKey keeps it for the fallback entry built in
                        // onNext.
                        searchAdapter.setKey(s);
                        searchKey = s;
                        // An error becomes an empty result, so a failed search produces no update
                        // and the outer stream stays subscribed for the next key.
                        return Action.getInstance().search(HotelListActivity.this, cityCode, s).onErrorResumeNext(Observable.<ServerModel>empty());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServerModel>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(ServerModel searchRES) {
                        //清空旧的联想数据
                        searchBeans.clear();
                        // A failed or empty reply still leaves one entry, the typed text as type
                        // 5, so it can be searched as plain text.
                        if (!searchRES.isState() || searchRES.getData() == null) {
                            CityBean cityBean = new CityBean();
                            cityBean.setLocationName(searchKey);
                            cityBean.setType(5);
                            searchBeans.add(cityBean);
                            searchAdapter.setDatas(searchBeans);
                            return;
                        }
                        SearchRES search = (SearchRES) searchRES.getData();
                        // The list is built in the order brands, business zones, districts,
                        // landmarks, and each entry gets the type that putData acts on.
                        if (search.getBrands() != null && search.getBrands().size() > 0) {
                            for (CityBean cityBean : search.getBrands()) {
                                cityBean.setType(4);
                                searchBeans.add(cityBean);
                            }
                        }
                        //商圈
                        if (search.getCommericalLocations() != null && search.getCommericalLocations().size() > 0) {
                            for (CityBean cityBean : search.getCommericalLocations()) {
                                cityBean.setType(1);
                                searchBeans.add(cityBean);
                            }
                        }
                        //行政区域
                        if (search.getDistricts() != null && search.getDistricts().size() > 0) {
                            for (CityBean cityBean : search.getDistricts()) {
                                cityBean.setType(3);
                                searchBeans.add(cityBean);
                            }
                        }
                        //地标
                        if (search.getLandmarkLocations() != null && search.getLandmarkLocations().size() > 0) {
                            for (CityBean cityBean : search.getLandmarkLocations()) {
                                cityBean.setType(2);
                                searchBeans.add(cityBean);
                            }
                        }
                        // Same single plain-text entry when every category came back empty.
                        if (searchBeans.size() == 0) {
                            CityBean cityBean = new CityBean();
                            cityBean.setLocationName(searchKey);
                            cityBean.setType(5);
                            searchBeans.add(cityBean);
                        }
                        searchAdapter.setDatas(searchBeans);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    protected void click(View view) {
        if (view.getId() == R.id.clear_search_type) {
            // Resets every filter. The default and stored keyword go, the city info and all popups
            // are dropped so they are rebuilt, and the sort tab shows the default again. Clearing
            // the text at the end reloads page 1 through the TextWatcher.
            HotelConstants.defSearchKey = "";
            Hawk.delete("SEARCH_KEY");
            searchCityAllInfo = null;
            commonSequencePopup = null;
            selectorPopup = null;
            pricePopup = null;
            brandSiftPopup = null;
            defSequence = "推荐排序";
            mHotelListSelectorTitle1.setText(defSequence);
            HotelConstants.defSearchKey = "";
            // clear() would also wipe the city, so the city id is saved here and put back
            // afterwards.
            String cityId = mHotelListREQ.getCityId();
            mHotelListREQ.clear();
            mHotelListREQ.setCityId(cityId);
            Hawk.delete("SEARCH_KEY");
            mSearchInput.setText("");
        } else if (view.getId() == R.id.search_clear) {
            // Drops only the keyword; every other filter stays, and the reload comes from the
            // TextWatcher's empty-text branch.
            HotelConstants.defSearchKey = "";
            mHotelListREQ.setQueryText("");
            Hawk.delete("SEARCH_KEY");
            mSearchInput.setText("");
        } else if (view.getId() == R.id.search_date) {
            // Request code 4096; onActivityResult writes the chosen dates into the request and
            // Hawk.
            startActivityForResult(new Intent(this, CalendarActivity.class), 4096);
        } else if (view.getId() == R.id.search_city) {
            // Request code 4098; the picker receives the same city data and located city this
            // screen was launched with.
            startActivityForResult(new Intent(this, SelectCityActivity.class)
                    .putExtra("LOCATION_CITY", locationCity)
                    .putExtra("ALL_CITY", cityInfos), 4098);
        } else if (view.getId() == R.id.search_back) {
            finish();
        } else if (view.getId() == R.id.hotel_list_selector_1) {
            showPopup1();
        } else if (view.getId() == R.id.hotel_list_selector_2) {
            showPopup2();
        } else if (view.getId() == R.id.hotel_list_selector_3) {
            showPopup3();
        } else if (view.getId() == R.id.hotel_list_selector_4) {
            showPopup4();
        } else if (view.getId() == R.id.search_input) {
            startActivityForResult(new Intent(this, SearchActivity.class).putExtra("CITY_CODE", cityCode), 4097);
        }
    }

    @Override
    protected void initLocalData() {
        // The keyword is chosen the same way as in initView. Dates come from IN_TIME and OUT_TIME
        // unless both stored dates exist in Hawk, in which case the stored ones win. Without a
        // CITY extra no city is set. The method ends by loading page 1.
        if (StringUtils.isEmpty(searchKey) && !StringUtils.isEmpty(HotelConstants.defSearchKey)) {
            mHotelListREQ.setQueryText(HotelConstants.defSearchKey);
        } else {
            mHotelListREQ.setQueryText(searchKey);
        }
        CityBean city = (CityBean) getIntent().getSerializableExtra("CITY");
        inTime = getIntent().getLongExtra("IN_TIME", 0);
        outTime = getIntent().getLongExtra("OUT_TIME", 0);
        // Both keys are needed; with only one stored, the intent dates are kept for both.
        if (Hawk.contains("ARRIVALDATE") && Hawk.contains("DEPARTUREDATE")) {
            inTime = (Long) Hawk.get("ARRIVALDATE");
            outTime = (Long) Hawk.get("DEPARTUREDATE");
        }
        if (city != null) {
            mSearchCity.setText(city.getCityName());
            cityCode = city.getCityCode();
            mHotelListREQ.setCityId(cityCode);
            initSelectSort(city);
        }
        setDate(inTime, outTime);
        pageNo = 1;
        getData();
    }

    @Override
    protected void loadData() {
        //日期必须取最新的本地记录
        if (Hawk.contains("ARRIVALDATE") && Hawk.contains("DEPARTUREDATE")) {
            // Only refreshes the labels and the request from storage, without fetching; the next
            // getData sends these dates.
            inTime = (Long) Hawk.get("ARRIVALDATE");
            outTime = (Long) Hawk.get("DEPARTUREDATE");
            setDate(inTime, outTime);
        }
    }

    private void setDate(long inTime, long outTime) {
        // The request gets both dates as yyyy-MM-dd on every call, even for 0, using the device's
        // default time zone to choose the day.
        mHotelListREQ.setArrivalDate(TimeUtils.millis2String(inTime, new SimpleDateFormat("yyyy-MM-dd")));
        mHotelListREQ.setDepartureDate(TimeUtils.millis2String(outTime, new SimpleDateFormat("yyyy-MM-dd")));
        // Labels change only for non-zero values, so 0 keeps whatever the label already showed.
        if (inTime != 0) {
            mSearchIn.setText("住" + TimeUtils.millis2String(inTime, new SimpleDateFormat("MM.dd")));
        }
        if (outTime != 0) {
            mSearchOut.setText("离" + TimeUtils.millis2String(outTime, new SimpleDateFormat("MM.dd")));
        }
    }

    /**
     * Every outcome of the latest request, whether success, empty, error or fail, ends in
     * loadCityAllInfo. Replies to an older request are dropped. That is the
     * only place the loading view and the refresh or load-more indicators are stopped and
     * isRefresh is reset, so any new branch here must call it too.
     */
    protected void getData() {
        // A pull-to-refresh or load-more has its own animation, so the loading view is shown only
        // for other reloads.
        if (!isRefresh) {
            showLoading();
        }
        // If filters change twice quickly and give numbers 5 and 6, a late reply to 5 finds 6 here
        // and is ignored, so it neither overwrites the list nor stops the indicators early.
        final int requestSeq = ++hotelRequestSeq;
        Action.getInstance().getHotelList(this, mHotelListREQ, pageNo, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                if (requestSeq != hotelRequestSeq) {
                    return;
                }
                HotelListRES hotelListRES = (HotelListRES) serverModel.getData();
                if (hotelListRES == null || ListUtil.isEmpty(hotelListRES.getHotels())) {
                    // Empty result: past page 1 the load-more increment is undone; on page 1 the
                    // list is emptied and the no-hotel view is set.
                    if (pageNo > 1) {
                        ToastUtils.showShort("没有更多了");
                        pageNo--;
                    } else {
                        hotelListAdapter.setEmptyView(emptyView);
                        ToastUtils.showShort("未查询到酒店");
                        hotels.clear();
                        hotelListAdapter.notifyDataSetChanged();
                    }

                    loadCityAllInfo();
                    return;
                }
                // Page 1 replaces the list; later pages append to it.
                if (pageNo == 1) {
                    hotels.clear();
                }
                hotels.addAll(hotelListRES.getHotels());
                hotelListAdapter.notifyDataSetChanged();
                loadCityAllInfo();
            }

            @Override
            public void onError(ServerModel serverModel) {
                if (requestSeq != hotelRequestSeq) {
                    return;
                }
                // Error: a later page is rolled back; on page 1 the existing list is kept and the
                // empty view is set.
                if (pageNo > 1) {
                    pageNo--;
                } else {
                    hotelListAdapter.setEmptyView(emptyView);
                    hotelListAdapter.notifyDataSetChanged();
                }
                loadCityAllInfo();
            }

            @Override
            public void onFail() {
                if (requestSeq != hotelRequestSeq) {
                    return;
                }
                // Failure rolls back a load-more and leaves the shown results as they were.
                if (pageNo > 1) {
                    pageNo--;
                }
                loadCityAllInfo();
            }
        });
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    /**
     * Sort tab. It closes the other three popups, then toggles this one: a tap while it is open
     * closes it and resets the tab colours. Otherwise it is built once, titled with the current
     * sort and shown under the filter bar.
     */
    private void showPopup1() {
        KeyboardUtils.hideSoftInput(this);
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
        }
        if (commonSequencePopup != null && commonSequencePopup.isShowing()) {
            commonSequencePopup.dismiss();
        }
        if (brandSiftPopup != null && brandSiftPopup.isShowing()) {
            brandSiftPopup.dismiss();
        }
        if (selectorPopup == null) {
            selectorPopup = new SelectorPopup(this, sequenceList, defSequence, new SelectorPopup.onItemClick() {
                @Override
                public void onItemClick(int id) {
                    // Each choice first clears any position so an earlier distance search is not
                    // kept. id indexes sequenceList, so id 3 exists only when the distance option
                    // was added.
                    mHotelListREQ.setPosition(null);
                    defSequence = sequenceList.get(id);
                    mHotelListSelectorTitle1.setText(defSequence);
                    if (id == 0) {
                        // 默认自动排序
                        mHotelListREQ.setSortType("Default");
                        mHotelListREQ.setQueryType("Intelligent");
                        mHotelListREQ.setPosition(null);
                    } else if (id == 1) {
                        mHotelListREQ.setPosition(null);
                        mHotelListREQ.setSortType("RateAsc");
                        mHotelListREQ.setQueryType("Intelligent");
                    } else if (id == 2) {
                        // 价格从高到低
                        mHotelListREQ.setPosition(null);
                        mHotelListREQ.setSortType("RateDesc");
                        mHotelListREQ.setQueryType("Intelligent");
                    } else if (id == 3) {
                        // 距离优先，按距离从近到远
                        mHotelListREQ.setSortType("DistanceAsc");
                        // Distance sort needs a location fix. The fix's latitude and longitude go
                        // through GPSUtil.gcj02_To_Bd09, and its first two values are sent with
                        // radius 10000 and query type LocationName. Without a fix only the sort
                        // type changes and the position stays null.
                        if (Constants.aMapLocation != null) {
                            HotelListREQ.PositionBean positionBean = new HotelListREQ.PositionBean();
                            double[] doubles = GPSUtil.gcj02_To_Bd09(Constants.aMapLocation.getLatitude(), Constants.aMapLocation.getLongitude());
                            positionBean.setLatitude(doubles[0]);
                            positionBean.setLongitude(doubles[1]);
                            positionBean.setRadius(10000);
                            mHotelListREQ.setPosition(positionBean);
                            mHotelListREQ.setQueryType("LocationName");
                        }
                    }
                    pageNo = 1;
                    getData();
                }

                @Override
                public void onType(boolean isSeach) {
                    // selectFilter keeps the sort tab red only while this popup is still showing;
                    // otherwise every tab returns to the default colour.
                    selectFilter(0, selectorPopup);
                }
            });
            CommonUtil.setPopupWindowTouchModal(selectorPopup, false);
        } else if (selectorPopup.isShowing()) {
            selectorPopup.dismiss();
            selectFilter(0, selectorPopup);
            return;
        }
        // The title is refreshed on each opening, since defSequence may have changed through a
        // choice or a reset.
        selectorPopup.setTitle(defSequence);
        selectorPopup.showAsDropDown(mFilterGroup, 0, 1);
        selectFilter(0, selectorPopup);

        MobclickAgent.onEvent(this, "hotel_list_Recommended_sort");
    }

    /**
     * Star and price tab, using the same close-others and toggle steps as the sort tab.
     */
    private void showPopup2() {
        KeyboardUtils.hideSoftInput(this);
        if (selectorPopup != null && selectorPopup.isShowing()) {
            selectorPopup.dismiss();
        }
        if (commonSequencePopup != null && commonSequencePopup.isShowing()) {
            commonSequencePopup.dismiss();
        }
        if (brandSiftPopup != null && brandSiftPopup.isShowing()) {
            brandSiftPopup.dismiss();
        }
        if (pricePopup == null) {
            pricePopup = new StarPricePopup(this, new StarPricePopup.onItemClick() {
                @Override
                public void onItemClick(String id, int priceLow, int priceHigh) {
                    // Star id and both price bounds replace the previous values together, and page
                    // 1 reloads.
                    mHotelListREQ.setStarRate(id);
                    mHotelListREQ.setLowRate(priceLow);
                    mHotelListREQ.setHighRate(priceHigh);
                    pageNo = 1;
                    getData();
                }

                @Override
                public void onDismiss() {
                    selectFilter(1, pricePopup);
                }
            });
            CommonUtil.setPopupWindowTouchModal(pricePopup, false);
        } else if (pricePopup.isShowing()) {
            pricePopup.dismiss();
            selectFilter(1, pricePopup);
            return;
        }
        pricePopup.showAsDropDown(mFilterGroup, 0, 1);
        selectFilter(1, pricePopup);
        MobclickAgent.onEvent(this, "hotel_list_Star_price");
    }

    /**
     * Area tab. Unlike sort and price it needs searchCityAllInfo; when that is missing,
     * cityInfoRefetched starts a fetch and this tap only closes the other popups.
     */
    private void showPopup3() {
        KeyboardUtils.hideSoftInput(this);
        if (selectorPopup != null && selectorPopup.isShowing()) {
            selectorPopup.dismiss();
        }
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
        }
        if (brandSiftPopup != null && brandSiftPopup.isShowing()) {
            brandSiftPopup.dismiss();
        }
        if (cityInfoRefetched()) {
            return;
        }
        if (commonSequencePopup == null) {
            commonSequencePopup = new LocationPopup(this, searchCityAllInfo, new LocationPopup.OnPopuSelector() {
                @Override
                public void onDistrictSelect(CityBean commericalLocation, CityBean districts) {
                    // A location code of "-1" is sent as an empty id, e.g. district "-1" with zone
                    // "Z1" filters by zone only.
                    mHotelListREQ.setDistrictId(!"-1".equals(districts.getLocationCode()) ? districts.getLocationCode() : "");
                    mHotelListREQ.setBusinessZoneId(!"-1".equals(commericalLocation.getLocationCode()) ? commericalLocation.getLocationCode() : "");
                    pageNo = 1;
                    getData();
                }

                @Override
                public void onDismiss() {
                    selectFilter(2, commonSequencePopup);
                }
            });
            CommonUtil.setPopupWindowTouchModal(commonSequencePopup, false);
        } else if (commonSequencePopup.isShowing()) {
            commonSequencePopup.dismiss();
            selectFilter(2, commonSequencePopup);
            return;
        }
        commonSequencePopup.showAsDropDown(mFilterGroup, 0, 1);
        selectFilter(2, commonSequencePopup);

        MobclickAgent.onEvent(this, "hotel_list_Hotel_location");
    }

    /**
     * Brand and facilities tab, with the same city-info check and toggle as the area tab; unlike
     * the other tabs it sends no analytics event.
     */
    private void showPopup4() {
        KeyboardUtils.hideSoftInput(this);
        if (selectorPopup != null && selectorPopup.isShowing()) {
            selectorPopup.dismiss();
        }
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
        }
        if (commonSequencePopup != null && commonSequencePopup.isShowing()) {
            commonSequencePopup.dismiss();
        }
        if (cityInfoRefetched()) {
            return;
        }
        if (brandSiftPopup == null) {
            brandSiftPopup = new BrandSiftPopup(this, searchCityAllInfo, new BrandSiftPopup.BrandSelect() {
                @Override
                public void selectBrand(String brandId, String facilities) {
                    // Brand id and facilities text replace earlier values, and the list reloads
                    // from page 1.
                    mHotelListREQ.setBrandId(brandId);
                    mHotelListREQ.setFacilities(facilities);
                    pageNo = 1;
                    getData();
                }

                @Override
                public void onDismiss() {
                    selectFilter(3, brandSiftPopup);
                }
            });
            CommonUtil.setPopupWindowTouchModal(brandSiftPopup, false);
        } else if (brandSiftPopup.isShowing()) {
            brandSiftPopup.dismiss();
            selectFilter(3, brandSiftPopup);
            return;
        }
        brandSiftPopup.showAsDropDown(mFilterGroup, 0, 1);
        selectFilter(3, brandSiftPopup);

    }

    /**
     * Greys all four tabs, then marks tab id red only if popupWindow is showing at that moment. So
     * a call after dismiss clears the highlight and a call after show sets it. lassSelect records
     * the id either way.
     */
    private void selectFilter(int id, PopupWindow popupWindow) {
        mHotelListSelectorTitle1.setTextColor(getResources().getColor(R.color.color_33));
        mHotelListSelectorImage1.setBackground(getResources().getDrawable(R.drawable.bottom_arrow));
        mHotelListSelectorTitle2.setTextColor(getResources().getColor(R.color.color_33));
        mHotelListSelectorImage2.setBackground(getResources().getDrawable(R.drawable.bottom_arrow));
        mHotelListSelectorTitle3.setTextColor(getResources().getColor(R.color.color_33));
        mHotelListSelectorImage3.setBackground(getResources().getDrawable(R.drawable.bottom_arrow));
        mHotelListSelectorTitle4.setTextColor(getResources().getColor(R.color.color_33));
        mHotelListSelectorImage4.setBackground(getResources().getDrawable(R.drawable.bottom_arrow));

        if (id == 0 && popupWindow.isShowing()) {
            mHotelListSelectorTitle1.setTextColor(getResources().getColor(R.color.red));
            mHotelListSelectorImage1.setBackground(getResources().getDrawable(R.drawable.red_arrow));
        } else if (id == 1 && popupWindow.isShowing()) {
            mHotelListSelectorTitle2.setTextColor(getResources().getColor(R.color.red));
            mHotelListSelectorImage2.setBackground(getResources().getDrawable(R.drawable.red_arrow));
        } else if (id == 2 && popupWindow.isShowing()) {
            mHotelListSelectorTitle3.setTextColor(getResources().getColor(R.color.red));
            mHotelListSelectorImage3.setBackground(getResources().getDrawable(R.drawable.red_arrow));
        } else if (id == 3 && popupWindow.isShowing()) {
            mHotelListSelectorTitle4.setTextColor(getResources().getColor(R.color.red));
            mHotelListSelectorImage4.setBackground(getResources().getDrawable(R.drawable.red_arrow));
        }

        lassSelect = id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calendar result. The labels show the entities' month and day, the request takes the
        // yyyy-MM-dd strings, and the millis go into Hawk, where initLocalData and loadData read
        // them later.
        if (requestCode == 4096 && resultCode == RESULT_OK && data != null) {
            DayTimeEntity start_time = (DayTimeEntity) data.getSerializableExtra("START_TIME");
            DayTimeEntity end_time = (DayTimeEntity) data.getSerializableExtra("END_TIME");
            // These labels join month and day with "-", unlike setDate's MM.dd pattern.
            mSearchIn.setText("住" + start_time.getMonth() + "-" + start_time.getDay());
            mSearchOut.setText("离" + end_time.getMonth() + "-" + end_time.getDay());
            inTime = TimeUtils.string2Millis(start_time.getTime(), new SimpleDateFormat("yyyy-MM-dd"));
            outTime = TimeUtils.string2Millis(end_time.getTime(), new SimpleDateFormat("yyyy-MM-dd"));
            mHotelListREQ.setArrivalDate(start_time.getTime());
            mHotelListREQ.setDepartureDate(end_time.getTime());
            Hawk.put("ARRIVALDATE", inTime);
            Hawk.put("DEPARTUREDATE", outTime);
            pageNo = 1;
            getData();
        } else if (requestCode == 4098 && resultCode == RESULT_OK && data != null) {
            // City picker result. The sort options are rebuilt for the new city and the city is
            // stored in Hawk. In city history an entry with the same name is deleted and saved
            // anew. The request is cleared down to the new city plus any zone, landmark or
            // district the pick carries.
            CityBean city = (CityBean) data.getSerializableExtra("SELECT_CITY");
            //重置排序
            initSelectSort(city);
            cityCode = city.getCityCode();
            mSearchCity.setText(city.getCityName());
            Hawk.put("CITIES_RES", city);
            if (CacheManager.getInstance().accurateHistoryQuery(city.getCityName()) == null) {
                CacheManager.getInstance().saveHistory(new HistoryBean().setCityBean(city));
            } else {
                CacheManager.getInstance().deleteCityHistory(CacheManager.getInstance().accurateHistoryQuery(city.getCityName()).getId());
                CacheManager.getInstance().saveHistory(new HistoryBean().setCityBean(city));
            }
            mHotelListREQ.clear();
            mHotelListREQ.setCityId(cityCode);
            switch (city.getType()) {
                //商圈
                case 1:
                    mHotelListREQ.setQueryText(city.getLocationName());
                    mHotelListREQ.setBusinessZoneId(city.getLocationCode());
                    break;
                //地标
                case 2:
                    mHotelListREQ.setQueryText(city.getLocationName());
                    break;
                //区域
                case 3:
                    mHotelListREQ.setDistrictId(city.getLocationCode());
                    mHotelListREQ.setQueryText(city.getLocationName());
                    break;
                default:
                    break;
            }
            // Cached city info and all popups belong to the old city, so they are dropped; the
            // next getData fetches the info again.
            searchCityAllInfo = null;
            commonSequencePopup = null;
            selectorPopup = null;
            pricePopup = null;
            brandSiftPopup = null;
            pageNo = 1;
            // A named location reloads directly. An empty name clears the box instead, and if that
            // empties non-empty text the TextWatcher reloads page 1.
            if (!StringUtils.isEmpty(city.getLocationName())) {
                mSearchInput.setText(city.getLocationName());
                getData();
            } else {
                mSearchInput.setText("");
                HotelConstants.defSearchKey = "";
            }

            Hawk.put("SEARCH_KEY", mSearchInput.getText().toString().trim());
        } else if (requestCode == 4097 && data != null) {
            CityBean searchRes = (CityBean) data.getSerializableExtra("SEARCH_RES");
            if (searchRes != null) {
                HotelConstants.defSearchKey = "";
                switch (resultCode) {
                    case 0:
                        mHotelListREQ.clear();
                        cityCode = searchRes.getCityCode();
                        mSearchCity.setText(searchRes.getCityName());
                        mSearchInput.setText(searchRes.getLocationName());
                        break;
                    //商圈
                    case 1:
                        mHotelListREQ.clear();
                        cityCode = searchRes.getCityCode();
                        mSearchCity.setText(searchRes.getCityName());
                        mSearchInput.setText(searchRes.getLocationName());
                        mHotelListREQ.setQueryText(searchRes.getLocationName());
                        mHotelListREQ.setBusinessZoneId(searchRes.getLocationCode());
                        break;
                    //地标
                    case 2:
                        mHotelListREQ.clear();
                        cityCode = searchRes.getCityCode();
                        mSearchCity.setText(searchRes.getCityName());
                        mHotelListREQ.setQueryText(searchRes.getLocationName());
                        mSearchInput.setText(searchRes.getLocationName());
                        break;
                    //区域
                    case 3:
                        mHotelListREQ.clear();
                        cityCode = searchRes.getCityCode();
                        mSearchCity.setText(searchRes.getCityName());
                        mHotelListREQ.setDistrictId(searchRes.getLocationCode());
                        mHotelListREQ.setQueryText(searchRes.getLocationName());
                        mSearchInput.setText(searchRes.getLocationName());
                        break;
                    //品牌
                    case 4:
                        mSearchInput.setText(searchRes.getLocationName());
                        break;
                    //查询文字
                    case 5:
                        mHotelListREQ.clear();
                        mSearchInput.setText(searchRes.getLocationName());
                        break;
                    default:
                        break;
                }
                Hawk.put("SEARCH_KEY", mSearchInput.getText().toString().trim());
                mHotelListREQ.setQueryText(mSearchInput.getText().toString().trim());
                mHotelListREQ.setCityId(cityCode);
                //判断历史搜索有没有重复数据
                if (CacheManager.getInstance().accurateHotelHistoryQuery(searchRes.getLocationName()) == null) {
                    CacheManager.getInstance().saveHotelSearchHistory(new HotelSearchHistory().setCityBean(searchRes));
                } else {
                    CacheManager.getInstance().deleteHotelSearchHistory(CacheManager.getInstance().accurateHotelHistoryQuery(searchRes.getLocationName()).getId());
                    CacheManager.getInstance().saveHotelSearchHistory(new HotelSearchHistory().setCityBean(searchRes));
                }
                pageNo = 1;
                getData();
            }
        } else if (resultCode == 409) {
            setResult(409);
            finish();
        }
    }

    //初始化推荐排序数据，不同城市，该排序不同，需要动态更改
    private void initSelectSort(CityBean city) {
        // Distance sort is offered only when a location fix exists and its city equals or contains
        // the chosen city's name, e.g. a located "North Harbor City" contains "North Harbor". In
        // every case the list is cleared and refilled in place.
        if (Constants.aMapLocation != null) {
            String location = Constants.aMapLocation.getCity();
            if (location.equals(city.getCityName()) || location.contains(city.getCityName())) {
                // 如果是本地的，增加距离优先
                sequenceList.clear();
                sequenceList.add("推荐排序");
                sequenceList.add("低价优先");
                sequenceList.add("高价优先");
                sequenceList.add("距离优先");
            } else { // 如果不是本地城市
                sequenceList.clear();
                sequenceList.add("推荐排序");
                sequenceList.add("低价优先");
                sequenceList.add("高价优先");
            }
        } else { // 定位没成功
            sequenceList.clear();
            sequenceList.add("推荐排序");
            sequenceList.add("低价优先");
            sequenceList.add("高价优先");
        }
    }

    /**
     * With the info cached it only ends the loading state. Otherwise it searches the city with an
     * empty keyword, and each outcome ends the loading state, though only success stores the
     * reply. A null reply leaves the field null, so the next call fetches again.
     */
    private void loadCityAllInfo() {
        if (searchCityAllInfo != null) {
            isRefresh = false;
            hideLoading();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            return;
        }
        Action.getInstance()
                .search(this, cityCode, "")
                .subscribe(new ResponseObservable(new OnResponseListener() {
                    @Override
                    public void onSuccess(ServerModel serverModel) {
                        isRefresh = false;
                        hideLoading();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        searchCityAllInfo = (SearchRES) serverModel.getData();
                    }

                    @Override
                    public void onError(ServerModel serverModel) {
                        isRefresh = false;
                        hideLoading();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail() {
                        isRefresh = false;
                        hideLoading();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Open popups are closed on pause so none stays shown over another screen or when this one
        // returns.
        if (pricePopup != null && pricePopup.isShowing()) {
            pricePopup.dismiss();
        }
        if (commonSequencePopup != null && commonSequencePopup.isShowing()) {
            commonSequencePopup.dismiss();
        }
        if (brandSiftPopup != null && brandSiftPopup.isShowing()) {
            brandSiftPopup.dismiss();
        }
        if (selectorPopup != null && selectorPopup.isShowing()) {
            selectorPopup.dismiss();
        }
    }

    /**
     * The area and brand popups need the city info. If it is missing, it is fetched again and
     * true is returned: the tap ends, and the user taps again once the info has arrived.
     */
    private boolean cityInfoRefetched() {
        if (searchCityAllInfo != null) {
            return false;
        }
        ToastUtils.showShort("城市信息出错，重新获取");
        // The loading view shown here is hidden again by loadCityAllInfo's callbacks.
        showLoading();
        loadCityAllInfo();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the suggestion pipeline; no suggestion reply reaches the adapter after this.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

}
