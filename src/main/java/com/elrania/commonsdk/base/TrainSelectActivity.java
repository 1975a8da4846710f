/*
 * Lets the user pick a station and hands its name back to the caller as the "TRAIN_NAME" extra
 * with result code 15. initView wires the search box, then initContent builds one row per index
 * label plus the side index bar, and initSearch sets up the separate results list. Typing
 * non-empty text hides the label list and index bar and shows remote search results (trainQuery
 * type 1). A child click on a row loads that label's stations into it (type 2, through bindData),
 * and hotTrainQuery fills row 0. Every request subscription goes into mDisposables, which
 * onDestroy clears; a touch outside a focused EditText hides the keyboard.
 */
package com.elrania.commonsdk.base;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.elrania.action.ActionService;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.adapter.TrainSearchAdapter;
import com.elrania.commonsdk.adapter.TrainSelectAdapter;
import com.elrania.commonsdk.bean.HotCityBean;
import com.elrania.commonsdk.bean.HotCityDataBean;
import com.elrania.commonsdk.bean.TrainInfoBean;
import com.elrania.commonsdk.bean.TrainSelectBean;
import com.elrania.commonsdk.view.citySelect.IndexBar.widget.IndexBar;
import com.elrania.http.rx.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrainSelectActivity extends BaseActivity {

    private EditText mEtCitySearch;
    private RelativeLayout mSearchClear;
    private RecyclerView mRv, mRvSearch;
    private TrainSelectAdapter mTrainSelectAdapter;
    private TrainSearchAdapter mTrainSearchAdapter;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    /**
     * One entry per label in the letters array, in array order, so each entry's index equals its
     * position field; the same list is handed to the adapter and to the index bar.
     */
    private List<TrainSelectBean> mTrainSelectBeanList;
    /**
     * Labels in the same order as mTrainSelectBeanList, given to the index bar.
     */
    private List<String> mInitialsList;
    /**
     * Backs mTrainSearchAdapter; it is cleared and refilled in place so the adapter keeps the same
     * list reference.
     */
    private List<TrainInfoBean.DataBean> mTrainSearchList;
    /**
     * Holds every request subscription so onDestroy can cancel those still pending.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_train_select;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        mEtCitySearch = findViewById(R.id.et_city_search);
        mSearchClear = findViewById(R.id.search_clear);
        mRv = findViewById(R.id.rv);
        mIndexBar = findViewById(R.id.indexBar);
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);
        mRvSearch = findViewById(R.id.rv_search);

        getTitleBar().setTitle("选择车站");

        mEtCitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change with non-empty text sends its own query, and whichever response
                // arrives last fills the results list.
                String searchTrain = s.toString();
                if (!TextUtils.isEmpty(searchTrain)) {
                    mRvSearch.setVisibility(View.VISIBLE);
                    mRv.setVisibility(View.GONE);
                    mIndexBar.setVisibility(View.GONE);
                    trainQuery(searchTrain, 1);
                } else {
                    // Emptying the box only toggles visibility; old results stay in
                    // mTrainSearchList until the next search replaces them.
                    mRvSearch.setVisibility(View.GONE);
                    mRv.setVisibility(View.VISIBLE);
                    mIndexBar.setVisibility(View.VISIBLE);
                }
            }
        });

        initContent();
        // Must run before the first edit, because type 1 responses write to mTrainSearchList and
        // its adapter, which are created here.
        initSearch();
    }

    private void initSearch() {
        mTrainSearchList = new ArrayList<>();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mTrainSearchAdapter = new TrainSearchAdapter(mTrainSearchList);
        mRvSearch.setAdapter(mTrainSearchAdapter);

        mTrainSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes mTrainSearchList directly, the same list the adapter was built
                // with.
                intent.putExtra("TRAIN_NAME", mTrainSearchList.get(position).stationName);
                // All three selection paths return the same result code and extra key, so the
                // caller reads one shape.
                setResult(15, intent);
                finish();
            }
        });
    }

    private void initContent() {
        mTrainSelectBeanList = new ArrayList<>();
        mInitialsList = new ArrayList<>();

        // The first label is the hot entry and the other 26 are A to Z, giving 27 rows.
        String[] letters = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        for (int i = 0, length = letters.length; i < length; i++) {
            String l = letters[i];
            mInitialsList.add(l);
            TrainSelectBean trainSelectBean = new TrainSelectBean();
            trainSelectBean.firstChar = l;
            // Row 0 gets type 0 and every other row type 1; hotTrainQuery later fills row 0's
            // stations.
            if (i == 0) {
                trainSelectBean.type = 0;
            } else {
                trainSelectBean.type = 1;
            }
            // Read before add, so the value equals the row's index, e.g. "C" gets 3; the scroll
            // listener passes this to the index bar.
            trainSelectBean.position = mTrainSelectBeanList.size();
            mTrainSelectBeanList.add(trainSelectBean);
        }

        mManager = new LinearLayoutManager(this);
        // The bar gets the same LinearLayoutManager that mRv uses, so both work from one layout
        // state.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setHeaderViewCount(1);

        mRv.setLayoutManager(mManager);
        mTrainSelectAdapter = new TrainSelectAdapter(mTrainSelectBeanList);
        mRv.setAdapter(mTrainSelectAdapter);

        mTrainSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's label is sent as match, and bindData later finds the row again by
                // comparing firstChar with that match.
                String firstChar = mTrainSelectBeanList.get(position).firstChar;
                trainQuery(firstChar, 2);
            }
        });

        mTrainSelectAdapter.setOnSelectTrainListener(new TrainSelectAdapter.OnSelectTrain() {
            @Override
            public void selectHotTrain(String train) {
                Intent intent = new Intent();
                intent.putExtra("TRAIN_NAME", train);
                setResult(15, intent);
                finish();
            }

            @Override
            public void selectTrain(String train) {
                Intent intent = new Intent();
                intent.putExtra("TRAIN_NAME", train);
                setResult(15, intent);
                finish();
            }
        });

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips work before the list exists or while it is empty.
                if (null == mManager || null == mTrainSelectBeanList || mTrainSelectBeanList.size() <= 0)
                    return;

                // Adapter positions double as indexes into mTrainSelectBeanList, since the list
                // has exactly one entry per row.
                int first = mManager.findFirstVisibleItemPosition();
                int last = mManager.findLastVisibleItemPosition();

                TrainSelectBean firstTrainSelectBean = mTrainSelectBeanList.get(first);
                TrainSelectBean lastTrainSelectBean = mTrainSelectBeanList.get(last);

                String first_firstChar = firstTrainSelectBean.firstChar;
                String last_firstChar = lastTrainSelectBean.firstChar;

                // On downward scrolling (dy > 0) the index bar highlights the top visible row,
                // e.g. position 3 when "C" is at the top.
                if (!TextUtils.isEmpty(first_firstChar) && dy > 0) {
                    mIndexBar.changeSelectUI(firstTrainSelectBean.position, true);
                    LogUtils.e("===" + firstTrainSelectBean.position + "===" + dy);
                }

                // On upward scrolling the highlight also follows the top visible row's position.
                if (!TextUtils.isEmpty(last_firstChar) && dy < 0) {
                    mIndexBar.changeSelectUI(firstTrainSelectBean.position, true);
                    LogUtils.e("===" + firstTrainSelectBean.position + "===" + dy);
                }
            }
        });

        // Given only after all rows exist, so the bar sees the full label set.
        mIndexBar.setData(mTrainSelectBeanList);
        mIndexBar.setInitialsData(mInitialsList);

        // Only the hot row and "A" load at start; the other letters load when their row is
        // clicked.
        hotTrainQuery();
        trainQuery("A", 2);
    }

    // type 1: search results, type 2: stations for an index letter
    private void trainQuery(final String match, final int type) {
        // The anonymous TypeToken subclass keeps the generic type so the response can be
        // deserialized into TrainInfoBean.
        final Type requestType = new TypeToken<TrainInfoBean>() {
        }.getType();
        new ActionService<TrainInfoBean>()
                .basicGetRequest("https://apix.travel.example/ticket/train/trainStation", requestType)
                .params("match", match)
                .adapt(new ObservableResponse<TrainInfoBean>())
                .map(new Function<com.elrania.http.model.Response<TrainInfoBean>, TrainInfoBean>() {
                    @Override
                    public TrainInfoBean apply(com.elrania.http.model.Response<TrainInfoBean> trainInfoBeanResponse) throws Exception {
                        // If body() is null, RxJava 2 rejects the null result from map, so onError
                        // runs instead of onNext.
                        return trainInfoBeanResponse.body();
                    }
                })
                .subscribe(new Observer<TrainInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered at subscription so onDestroy can dispose the request even
                        // before it answers.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(TrainInfoBean trainInfoBean) {
                        if (type == 1) {
                            // For a search, old results are cleared first, so a failed or empty
                            // reply leaves an empty list instead of stale entries.
                            mTrainSearchList.clear();
                            mTrainSearchAdapter.notifyDataSetChanged();
                        }
                        // Needs code 200 and a non-empty list; for type 2 anything else leaves the
                        // row's earlier stations in place.
                        if (trainInfoBean.code == 200 && null != trainInfoBean.data) {
                            List<TrainInfoBean.DataBean> mInfoBeans = trainInfoBean.data;
                            if (null != mInfoBeans && mInfoBeans.size() > 0) {
                                if (type == 1) {
                                    mTrainSearchList.clear();
                                    mTrainSearchList.addAll(mInfoBeans);
                                    mTrainSearchAdapter.notifyDataSetChanged();
                                } else if (type == 2) {
                                    // match is passed on as the key so the stations land in the
                                    // row with the same label.
                                    bindData(mInfoBeans, match);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the lists stay as they were.
                        if (null != e) {
                            LogUtils.e(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bindData(List<TrainInfoBean.DataBean> mInfoBeans, String firstChar) {
        // Scans the 27 rows and stops at the first match; a label with no row, such as a lowercase
        // letter, changes nothing.
        for (int i = 0; i < mTrainSelectBeanList.size(); i++) {
            if (mTrainSelectBeanList.get(i).firstChar.equals(firstChar)) {
                // Replaces the row's station list rather than merging into it.
                mTrainSelectBeanList.get(i).mInfoBeans = mInfoBeans;
                mTrainSelectAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void hotTrainQuery() {
        final Type requestType = new TypeToken<HotCityBean>() {
        }.getType();
        new ActionService<HotCityBean>()
                .basicGetRequest("https://apix.travel.example/ticket/train/hotCity", requestType)
                .adapt(new ObservableResponse<HotCityBean>())
                .map(new Function<com.elrania.http.model.Response<HotCityBean>, HotCityBean>() {
                    @Override
                    public HotCityBean apply(com.elrania.http.model.Response<HotCityBean> trainInfoBeanResponse) throws Exception {
                        return trainInfoBeanResponse.body();
                    }
                })
                .subscribe(new Observer<HotCityBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(HotCityBean hotCityBean) {
                        // data holds a JSON string that is parsed separately with Gson into a map
                        // of named lists.
                        if (hotCityBean.code == 200 && hotCityBean.data != null) {
                            String jsonStr = hotCityBean.data;
                            if (TextUtils.isEmpty(jsonStr)) return;
                            HashMap<String, ArrayList<HotCityDataBean>> map = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, ArrayList<HotCityDataBean>>>() {
                            }.getType());
                            // Only the "hotCitys" list is used; other keys are ignored.
                            if (map.size() > 0 && map.containsKey("hotCitys")) {
                                ArrayList<HotCityDataBean> hotCitys = map.get("hotCitys");
                                if (hotCitys != null && hotCitys.size() > 0) {
                                    List<TrainInfoBean.DataBean> mTrainSelectList = new ArrayList<>();
                                    for (int i = 0; i < hotCitys.size(); i++) {
                                        HotCityDataBean hotCityDataBean = hotCitys.get(i);
                                        // Null entries are skipped; each kept entry becomes a
                                        // DataBean with only stationName set, so row 0 holds the
                                        // same type as the letter rows.
                                        if (null != hotCityDataBean) {
                                            TrainInfoBean.DataBean trainSelect = new TrainInfoBean.DataBean();
                                            trainSelect.stationName = hotCityDataBean.value;
                                            mTrainSelectList.add(trainSelect);
                                        }
                                    }
                                    // Index 0 is the hot row built first in initContent.
                                    mTrainSelectBeanList.get(0).mInfoBeans = mTrainSelectList;
                                    mTrainSelectAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != e) {
                            LogUtils.e(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText,
        // and the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and then to onTouchEvent, the same order
            // Activity uses.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds in window
     * coordinates. For example, a 600x100 field at (40, 200) has bottom 300, so a touch at (50,
     * 350) returns true. The comparisons are strict, so a touch exactly on an edge counts as
     * outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入筐目前执行的坐标位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // With no focused view, or focus on something other than an EditText, the keyboard is left
        // alone.
        return false;
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so their callbacks no longer update this screen once it is
        // destroyed.
        mDisposables.clear();
        super.onDestroy();
    }
}
