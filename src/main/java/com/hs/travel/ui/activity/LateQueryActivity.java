/*
 * Shows a screen where the user types a train number and asks for today's delay information, with
 * a grid of feature shortcuts below that is loaded from the server. initView finds the views,
 * captures the current date once in initTime and then starts the feature request. Each edit of the
 * train field sets the query button's background. A query sends the train number and compact date;
 * a code 200 reply with data opens a web page carrying a JSON parameter object, and any other
 * reply opens a dialog. Both requests add their subscriptions to mDisposables, which onDestroy
 * clears.
 */
package com.hs.travel.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.view.RewriteRecyclerView;
import com.elrania.dto.HomeFeaturesBean;
import com.elrania.dto.LateTrainInfoBean;
import com.elrania.dto.LateTrainQueryBean;
import com.elrania.http.model.Response;
import com.elrania.http.request.GetRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.tl.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LateQueryActivity extends BaseActivity {

    private LinearLayout mLlBack;
    private EditText mEtTrain;
    private TextView mTvDate;
    private TextView mTvWeek;
    private TextView mTvToday;
    private TextView mTvArrivalTimeQuery;
    private RewriteRecyclerView mRvFeatures;
    private List<HomeFeaturesBean.DataBean> mHomeFeaturesList;
    private HomeFeaturesNew1Adapter mHomeFeaturesNew1Adapter;
    /**
     * Captured once in initTime, and every query formats this same instant, so a screen left open
     * past midnight still asks about the earlier day.
     */
    private Date mNowDate;
    private String mDateString;
    /**
     * Full weekday name in the Chinese locale, shown in mTvWeek and later URL-encoded into the web
     * page parameters.
     */
    private String mWeekString;
    /**
     * Holds the subscriptions of both network requests so onDestroy can cancel them; clear()
     * disposes them but leaves the container usable.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_late_query;
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests before teardown stops their onNext callbacks from reaching
        // the adapter, toasts or web view launch after the activity has finished.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        mLlBack = findViewById(R.id.ll_back);
        mEtTrain = findViewById(R.id.et_train);
        mTvDate = findViewById(R.id.tv_date);
        mTvWeek = findViewById(R.id.tv_week);
        mTvToday = findViewById(R.id.tv_today);
        mTvArrivalTimeQuery = findViewById(R.id.tv_arrival_time_query);
        mRvFeatures = findViewById(R.id.rv_features);
        // initTime writes into mTvDate, mTvWeek and mTvToday, so it must run after the views are
        // found; initFeatures also starts the feature request.
        initTime();
        initFeatures();
    }

    private void initTime() {
        mNowDate = TimeUtils.getNowDate();
        // No Locale is given, so the device default is used: a four-digit year, then two-digit
        // month and day joined by hyphens.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        mDateString = format1.format(mNowDate);
        // Locale.CHINA fixes the weekday to its Chinese name whatever the device language is.
        SimpleDateFormat format2 = new SimpleDateFormat("EEEE", Locale.CHINA);
        mWeekString = format2.format(mNowDate);
        mTvDate.setText(mDateString);
        mTvWeek.setText(mWeekString);
        // The label is fixed because mNowDate always holds the date at screen creation and nothing
        // here moves it to another day.
        mTvToday.setText("今天");
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initListener() {
        // Both listeners are the activity itself; taps arrive in click(View) and are routed by
        // view id.
        mLlBack.setOnClickListener(this);
        mTvArrivalTimeQuery.setOnClickListener(this);
        mEtTrain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button background follows the current trimmed
                // text.
                changeStartOrderButtonStatus();
            }
        });
    }

    private void initFeatures() {
        mHomeFeaturesList = new ArrayList<>();
        mHomeFeaturesNew1Adapter = new HomeFeaturesNew1Adapter(mHomeFeaturesList);
        // Four columns; nested scrolling is off so the grid moves with its scrolling parent
        // instead of scrolling on its own.
        mRvFeatures.setLayoutManager(new GridLayoutManager(this, 4));
        mRvFeatures.setNestedScrollingEnabled(false);
        mRvFeatures.setAdapter(mHomeFeaturesNew1Adapter);
        // The adapter was built on the empty list first; getFeatures later fills this same list
        // object and notifies, so mHomeFeaturesList must not be replaced with a new instance.
        getFeatures();
        mHomeFeaturesNew1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Entries flagged isLogin require a signed-in user; when signed out only the login
                // screen opens, and this code does not reopen the entry afterwards.
                if (mHomeFeaturesList.get(position).isLogin) { //登陆操作
                    if (UserType.isLogin()) {
                        featuresJump(position, true);
                    } else {
                        Intent intent = new Intent(LateQueryActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    featuresJump(position, false);
                }
            }
        });
    }

    /**
     * Two fixed jumpValue codes open native screens, "11" TrainQueryActivity and "12" a new
     * instance of this activity; any other value goes to the web view as a URL, and only that case
     * uses isAddToken.
     */
    private void featuresJump(int postion, boolean isAddToken) {
        if ("11".equals(mHomeFeaturesList.get(postion).jumpValue)) {
            startActivity(new Intent(this, TrainQueryActivity.class));
        } else if ("12".equals(mHomeFeaturesList.get(postion).jumpValue)) { //迟到晚点
            startActivity(new Intent(this, LateQueryActivity.class));
        } else {
            String jumpValue = mHomeFeaturesList.get(postion).jumpValue;
            // For login entries the appointment token is appended as a "token" query parameter;
            // Uri.Builder encodes it and keeps the parameters already present. A null or empty
            // jumpValue skips this and reaches the web view unchanged.
            if (!TextUtils.isEmpty(jumpValue) && isAddToken) {
                Uri uri = Uri.parse(jumpValue);
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("token", UserType.getAppointmentToken());
                jumpValue = builder.toString();
            }
            BaseWebViewActivity.startActivity(this, jumpValue);
        }
    }

    @Override
    protected void click(View v) {
        super.click(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_arrival_time_query:
                getLateData();
                break;
        }
    }

    private void changeStartOrderButtonStatus() {
        // Trimming makes whitespace-only input count as empty, which gives the gray background.
        String trainNumber = mEtTrain.getText().toString().trim();
        Drawable drawable;
        if (TextUtils.isEmpty(trainNumber)) {
            drawable = ContextCompat.getDrawable(this, R.drawable.shape_home_start_order_blue_gray);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.shape_home_start_order_blue);
        }
        mTvArrivalTimeQuery.setBackground(drawable);
    }

    private void getFeatures() {
        // The TypeToken carries the generic type so the request can parse the body into
        // HomeFeaturesBean.
        GetRequest<HomeFeaturesBean> basicGetRequest = new ActionService<HomeFeaturesBean>().basicGetRequest("https://apix.travel-app.example/cms/market/marketListV2", new TypeToken<HomeFeaturesBean>() {
        }.getType());
        basicGetRequest.params("positionCode", "APP_SY_TOP")
                .adapt(new ObservableResponse<HomeFeaturesBean>())
                .map(new Function<Response<HomeFeaturesBean>, HomeFeaturesBean>() {
                    @Override
                    public HomeFeaturesBean apply(final Response<HomeFeaturesBean> record) throws Exception {
                        // Unwraps the HTTP response to its parsed body; onNext then checks the
                        // business code inside it.
                        return record.body();
                    }
                })
                .subscribe(new Observer<HomeFeaturesBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(HomeFeaturesBean homeFeaturesBean) {
                        // Only code 200 replaces the grid contents; any other code shows the
                        // server message and leaves the current entries as they were.
                        if (homeFeaturesBean.code == 200) {
                            List<HomeFeaturesBean.DataBean> list = homeFeaturesBean.data;
                            // Clearing and refilling the same list keeps the adapter's reference
                            // valid before notifyDataSetChanged.
                            mHomeFeaturesList.clear();
                            mHomeFeaturesList.addAll(list);
                            mHomeFeaturesNew1Adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(homeFeaturesBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged: no message is shown and the grid keeps
                        // whatever it held, empty on the first load.
                        if (e != null) {
                            LogUtils.e(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getLateData() {
        String trainNumber = mEtTrain.getText().toString().trim();
        // Three renderings of the same mNowDate: compact digits for the API and web parameters,
        // month and day with Chinese characters for display, and the hyphenated form for
        // trainDateB.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
        String queryDate = format1.format(mNowDate);
        SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
        String queryDateC = format2.format(mNowDate);
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd");
        String trainDateB = format3.format(mNowDate);
        GetRequest<LateTrainInfoBean> basicGetRequest = new ActionService<LateTrainInfoBean>().basicGetRequest("https://apix.travel-app.example/ticket/train/getStopOverLateInfo", new TypeToken<LateTrainInfoBean>() {
        }.getType());
        // Only the train number and compact date go to the delay endpoint; the other date forms
        // are used only when data comes back.
        basicGetRequest.params("trainNum", trainNumber)
                .params("queryDate", queryDate)
                .adapt(new ObservableResponse<LateTrainInfoBean>())
                .map(new Function<Response<LateTrainInfoBean>, LateTrainInfoBean>() {
                    @Override
                    public LateTrainInfoBean apply(final Response<LateTrainInfoBean> record) throws Exception {
                        return record.body();
                    }
                })
                .subscribe(new Observer<LateTrainInfoBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(LateTrainInfoBean lateTrainInfoBean) {
                        // Opening the page needs both code 200 and non-null data; any other reply
                        // falls through to showDialog, while a network error goes to onError and
                        // shows no dialog.
                        if (lateTrainInfoBean.code == 200) {
                            if (lateTrainInfoBean.data != null) {
                                LateTrainQueryBean lateTrainQueryBean = new LateTrainQueryBean();
                                String date = null;
                                try {
                                    // Chinese text fields are URL-encoded as UTF-8 before going
                                    // into the JSON; the catch would leave the field null.
                                    // appendQueryParameter encodes the whole JSON again, so once
                                    // the outer query encoding is undone these fields still hold
                                    // percent-encoded text.
                                    date = URLEncoder.encode(queryDateC, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                lateTrainQueryBean.date = date;
                                String day = null;
                                try {
                                    day = URLEncoder.encode("今天", "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                lateTrainQueryBean.day = day;
                                lateTrainQueryBean.queryDate = queryDate;
                                lateTrainQueryBean.trainDateB = trainDateB;
                                lateTrainQueryBean.trainNum = trainNumber;
                                String week = null;
                                try {
                                    week = URLEncoder.encode(mWeekString, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                lateTrainQueryBean.week = week;
                                // Gson turns the bean into one JSON string, which becomes the
                                // single params query value of the page URL.
                                String params = GsonUtils.toJson(lateTrainQueryBean);
                                StringBuilder url = new StringBuilder("https://webapp.travel-app.example/h5-applets/my_journey/journey_query_c.html");
                                Uri uri = Uri.parse(url.toString());
                                Uri.Builder builder = uri.buildUpon();
                                builder.appendQueryParameter("params", params);
                                url = new StringBuilder(builder.toString());
                                BaseWebViewActivity.startActivity(LateQueryActivity.this, url.toString());
                                // Returning here keeps the dialog from opening after the web page
                                // has been launched.
                                return;
                            }
                        }
                        showDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged; unlike a failed reply, a request error opens no dialog.
                        if (e != null) {
                            LogUtils.e(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private void showDialog() {
        // Cancelable lets the back key dismiss the dialog as well as the confirm button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyMiddleDialogStyle);
        builder.setCancelable(true);
        // No parent is passed because the AlertDialog supplies the container through setView.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_user_select_max, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        View tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
