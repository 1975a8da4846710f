/*
 * Runs a location search for one city and returns the picked entry to the caller. On opening, the
 * screen shows up to eight cached history entries, plus business circles and landmarks fetched
 * with an empty keyword. Typing feeds a PublishSubject that debounces input, cancels stale
 * requests and fills a suggestion list. Every pick ends in putData, which uses the entry's type as
 * the result code, puts the CityBean under "SEARCH_RES" and finishes. Type 1 is set on commercial
 * locations, 2 on landmarks, 3 on districts, 4 on brands and 5 on a fallback row holding the raw
 * keyword.
 */
package com.seltefen.hotel;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.action.Action;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.SearchAdapter;
import com.elrania.commonsdk.cache.CacheManager;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.citySelect.city.utils.OnItemClickListener;
import com.elrania.dto.CityBean;
import com.elrania.dto.HotelSearchHistory;
import com.elrania.dto.SearchRES;
import com.seltefen.hotel.adapter.TextAdapter;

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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity {
    private EditText mSearchInput;

    private View mSearchClear;

    private RecyclerView mSearchHistory;

    private RecyclerView mSearchBusinessCircle;

    /**
     * Bound to textAdapter3, which is backed by site, the landmark entries filled by loadData.
     */
    private RecyclerView mSearchBrands;

    private RecyclerView mSearchList;

    private View searchGroup;

    private View searchHistoryGroup;

    private SearchAdapter searchAdapter;

    private TextAdapter textAdapter1;

    private TextAdapter textAdapter2;

    private TextAdapter textAdapter3;

    // 搜索结果
    private ArrayList<CityBean> searchBeans;

    private ArrayList<HotelSearchHistory> brands;

    /**
     * Business circles from the initial empty-keyword search, each wrapped as a HotelSearchHistory
     * with type 1.
     */
    private ArrayList<HotelSearchHistory> businessCircle;

    /**
     * Landmarks from the same search, each with type 2.
     */
    private ArrayList<HotelSearchHistory> site;

    /**
     * Created in searchContent; afterTextChanged pushes each non-empty input into it.
     */
    private PublishSubject<String> mPublishSubject;

    /**
     * Passed with both the initial and the typed searches.
     */
    private String cityCode;

    /**
     * Keyword of the latest request, used as the name of the type 5 fallback row.
     */
    private String searchKey;

    /**
     * Display copy of the cached history, holding at most eight entries in reverse cache order;
     * the history click handler indexes into this copy, so positions match the adapter.
     */
    private List<HotelSearchHistory> hotelSearchHistories = new ArrayList<>();

    /**
     * Holds the suggestion subscription so that onDestroy can dispose it.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        cityCode = getIntent().getStringExtra("CITY_CODE");
        mSearchInput = findViewById(R.id.search_input);
        mSearchClear = findViewById(R.id.search_clear);
        mSearchHistory = findViewById(R.id.search_history);
        mSearchBusinessCircle = findViewById(R.id.search_business_circle);
        mSearchBrands = findViewById(R.id.search_brands);
        mSearchList = findViewById(R.id.search_list);
        searchGroup = findViewById(R.id.search_group);
        searchHistoryGroup = findViewById(R.id.search_history_group);
        // Starts with no data; setDatas fills it on each suggestion response.
        searchAdapter = new SearchAdapter(this, null);
        mSearchList.setLayoutManager(new LinearLayoutManager(this));
        mSearchList.setAdapter(searchAdapter);
        brands = new ArrayList<>();
        site = new ArrayList<>();
        businessCircle = new ArrayList<>();

        // Takes only the last eight cached entries and then reverses them; with ten entries h0 to
        // h9, the list shows h9 down to h2.
        if (CacheManager.getInstance().getHotelHistory().size() > 8) {
            hotelSearchHistories.addAll(CacheManager.getInstance().getHotelHistory().subList(CacheManager.getInstance().getHotelHistory().size() - 8, CacheManager.getInstance().getHotelHistory().size()));
        } else {
            hotelSearchHistories.addAll(CacheManager.getInstance().getHotelHistory());
        }
        Collections.reverse(hotelSearchHistories);
        textAdapter1 = new TextAdapter(hotelSearchHistories);
        textAdapter2 = new TextAdapter(businessCircle);
        textAdapter3 = new TextAdapter(site);

        // All three chip lists use four-column vertical grids.
        mSearchHistory.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        mSearchBusinessCircle.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        mSearchBrands.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));

        mSearchHistory.setAdapter(textAdapter1);
        mSearchBusinessCircle.setAdapter(textAdapter2);
        mSearchBrands.setAdapter(textAdapter3);
    }

    @Override
    protected void initListener() {
        textAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the reversed copy, not the cache, so the tapped chip and the returned
                // entry agree.
                HotelSearchHistory hotelSearchHistory = hotelSearchHistories.get(position);
                // setCityBean converts the history entry, and its stored type becomes the result
                // code.
                putData(new CityBean().setCityBean(hotelSearchHistory), hotelSearchHistory.getType());
            }
        });

        textAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                putData(new CityBean().setCityBean(businessCircle.get(position)), businessCircle.get(position).getType());
            }
        });

        textAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                putData(new CityBean().setCityBean(site.get(position)), site.get(position).getType());
            }
        });

        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the suggestions and the clear button and sends nothing. Other
                // text goes to the subject, which searchContent creates later in this method.
                String key = s.toString();
                if (StringUtils.isEmpty(key)) {
                    searchGroup.setVisibility(View.GONE);
                    mSearchClear.setVisibility(View.GONE);
                } else {
                    mPublishSubject.onNext(key);
                    mSearchClear.setVisibility(View.VISIBLE);
                    searchGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs afterTextChanged, which hides the suggestions and the
                // clear button.
                mSearchInput.setText("");
            }
        });

        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.search_delete_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHistoryGroup.setVisibility(View.GONE);
                // Hides the history section and clears the cached history.
                CacheManager.getInstance().deleteHotelSearchHistory();
            }
        });

        mSearchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSearchInput.setCursorVisible(true);//再次点击显示光标
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still work.
                return false;
            }
        });
        searchContent();
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                CityBean searchBean = searchBeans.get(position);
                // Types 0 to 5 each pass through unchanged as the result code; any other type is
                // ignored, and the screen stays open.
                switch (searchBean.getType()) {
                    case 0:
                        putData(searchBeans.get(position), 0);
                        break;
                    case 1:
                        putData(searchBeans.get(position), 1);
                        break;
                    case 2:
                        putData(searchBeans.get(position), 2);
                        break;
                    case 3:
                        putData(searchBeans.get(position), 3);
                        break;
                    case 4:
                        putData(searchBeans.get(position), 4);
                        break;
                    case 5:
                        putData(searchBeans.get(position), 5);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });

        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, so the keyboard's action key gets
                // no default handling.
                return true;
            }
        });
    }

    @Override
    protected void click(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the suggestion subscription also drops any request that switchMap still has in
        // flight.
        mCompositeDisposable.dispose();
    }

    private void putData(CityBean city, int type) {
        // The caller tells entries apart by result code; picking a landmark returns code 2, with
        // the CityBean under "SEARCH_RES".
        setResult(type, new Intent().putExtra("SEARCH_RES", city));
        finish();
    }

    @Override
    protected void initLocalData() {
        searchBeans = new ArrayList<>();
        // searchBeans is created here so the first suggestion response has a list to fill; the
        // history section shows only when the cache has entries.
        if (!ListUtil.isEmpty(CacheManager.getInstance().getHotelHistory())) {
            searchHistoryGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        showLoading();
        // Searches with an empty keyword to fill the business circle and landmark chips.
        Action.getInstance().search(this, cityCode, "").subscribe(new Observer<ServerModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ServerModel serverModel) {
                // Loading is hidden on a response or on an error; a null payload leaves both chip
                // lists empty.
                hideLoading();
                SearchRES searchRES = (SearchRES) serverModel.getData();
                if (searchRES == null) {
                    return;
                }
                if (searchRES.getCommericalLocations() != null && searchRES.getCommericalLocations().size() > 0) {
                    for (CityBean searchBean : searchRES.getCommericalLocations()) {
                        // The type is set on the bean before wrapping, so chip clicks return 1 for
                        // business circles and 2 for landmarks.
                        searchBean.setType(1);
                        businessCircle.add(new HotelSearchHistory().setCityBean(searchBean));
                    }
                    textAdapter2.notifyDataSetChanged();
                }
                if (searchRES.getLandmarkLocations() != null && searchRES.getLandmarkLocations().size() > 0) {
                    for (CityBean searchBean : searchRES.getLandmarkLocations()) {
                        searchBean.setType(2);
                        site.add(new HotelSearchHistory().setCityBean(searchBean));
                    }
                    textAdapter3.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure, the chip lists simply stay empty.
                hideLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void searchContent() {
        mPublishSubject = PublishSubject.create();
        // debounce waits 300 ms after the last keystroke, so typing "abc" quickly sends one
        // request for "abc". debounce emits on a background scheduler, so the first observeOn
        // moves work to the main thread before switchMap touches the adapter.
        mPublishSubject.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Drops empty strings, which afterTextChanged already withholds.
                        return !s.isEmpty();
                    }
                })
                .switchMap(new Function<String, ObservableSource<ServerModel>>() {
                    @Override
                    public ObservableSource<ServerModel> apply(String s) throws Exception {
                        // switchMap disposes the previous request when a newer keyword arrives, so
                        // a slow reply for "ab" cannot overwrite the results for "abc".
                        searchAdapter.setKey(s);
                        searchKey = s;
                        // A failed request becomes an empty stream, so errors do not end the outer
                        // subscription and later keywords still search.
                        return Action.getInstance().search(SearchActivity.this, cityCode, s).onErrorResumeNext(Observable.<ServerModel>empty());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServerModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ServerModel serverModel) {
                        // Rebuilds the rows in a fixed order: brands (4), commercial locations
                        // (1), districts (3), landmarks (2).
                        searchBeans.clear();
                        if (serverModel.isState() && serverModel.getData() != null) {
                            SearchRES searchRES = (SearchRES) serverModel.getData();
                            if (searchRES.getBrands() != null && searchRES.getBrands().size() > 0) {
                                for (CityBean searchBean : searchRES.getBrands()) {
                                    searchBean.setType(4);
                                    searchBeans.add(searchBean);
                                }
                            }
                            if (searchRES.getCommericalLocations() != null && searchRES.getCommericalLocations().size() > 0) {
                                for (CityBean searchBean : searchRES.getCommericalLocations()) {
                                    searchBean.setType(1);
                                    searchBeans.add(searchBean);
                                }
                            }
                            if (searchRES.getDistricts() != null && searchRES.getDistricts().size() > 0) {
                                for (CityBean searchBean : searchRES.getDistricts()) {
                                    searchBean.setType(3);
                                    searchBeans.add(searchBean);
                                }
                            }
                            if (searchRES.getLandmarkLocations() != null && searchRES.getLandmarkLocations().size() > 0) {
                                for (CityBean searchBean : searchRES.getLandmarkLocations()) {
                                    searchBean.setType(2);
                                    searchBeans.add(searchBean);
                                }
                            }
                            // When nothing matched, a single type 5 row with the typed keyword is
                            // shown; typing "xyz" with no matches gives one row "xyz" that returns
                            // result code 5.
                            if (searchBeans.size() == 0) {
                                CityBean searchBean = new CityBean();
                                searchBean.setLocationName(searchKey);
                                searchBean.setType(5);
                                searchBeans.add(searchBean);
                            }
                            searchAdapter.setDatas(searchBeans);
                        } else {
                            // A failed state or missing data also yields the keyword fallback row,
                            // so the list is never empty after a response.
                            CityBean searchBean = new CityBean();
                            searchBean.setLocationName(searchKey);
                            searchBean.setType(5);
                            searchBeans.add(searchBean);
                            searchAdapter.setDatas(searchBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

}
