/*
 * Builds the home screen from five parts: a picture banner, a four-column feature grid, a paged
 * news list, a carousel of today's trips and a seat picker. Each remote part is loaded by a GET
 * request from ActionService. The request is adapted to an RxJava Observable and mapped to its
 * response body, and the view is updated in onNext. Every subscription goes into mDisposables,
 * which onDestroy clears. Pull-to-refresh resets mPage to 1 and reloads everything, and load-more
 * asks for the next news page. The train-number field and the picker's result together set the
 * start-order button's look and build the mini-program launch. Until the Hawk agreement flag is
 * stored, onResume shows a consent popup after a one-second delay.
 */
package com.hs.travel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.travel.bean.HomeMyStrokeBean;
import com.hs.travel.ui.activity.LateQueryActivity;
import com.hs.travel.ui.activity.TrainQueryActivity;
import com.hs.travel.ui.adapter.HomeCotentNewAdapter;
import com.hs.travel.ui.adapter.HomeFeaturesNew1Adapter;
import com.elrania.action.ActionService;
import com.elrania.commonsdk.base.BaseFragment;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.bean.StrokeTrainBean;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.BannerBean;
import com.elrania.dto.HomeFeaturesBean;
import com.elrania.dto.HomeNewsBean;
import com.elrania.http.model.Response;
import com.elrania.http.request.GetRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tl.login.LoginActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe: 首页
 */
public class HomeFragmentNew extends BaseFragment implements View.OnClickListener {

    /**
     * Hawk key read in onResume with a default of false, so a missing entry counts as not yet
     * agreed. It is written as true only by the popup's agree button, after which the popup is
     * never scheduled again.
     */
    private static final String SHOW_USER_AGREEMENT = "show_user_agreement"; // 显示用户协议
    private HomeFeaturesNew1Adapter mHomeFeaturesNew1Adapter;

    private SmartRefreshLayout mSmartRl;
    private NestedScrollView mScrollView;
    private Banner mBanner;
    private RecyclerView mRvFeatures;
    private EditText mEtCarTrainNumber;
    private TextView mTvSeat;
    private TextView mTvStartOrder;
    private RecyclerView mRvNews;
    private LoadingView mLoadingView;
    private LinearLayout mLlHomeMyStroke;
    private TextView mTvStrokeTime;
    private XBanner mHomeXbanner;

    /**
     * Replaced only by a 200 banner response with non-empty data, so it stays aligned by index
     * with the images handed to mBanner. The banner click reads bannerUrl from it by position.
     */
    private List<BannerBean.DataBean> mBannerList;
    /**
     * Backing list shared with the features adapter. It is refilled in place with clear/addAll, so
     * the adapter keeps seeing the same instance.
     */
    private List<HomeFeaturesBean.DataBean> mHomeFeaturesList;

    /**
     * One-based news page index that getNews reads when it builds the request. Refresh sets it to
     * 1 and load-more increments it before calling getNews.
     */
    private int mPage = 1;
    /**
     * Backing list shared with the news adapter. Page 1 replaces its contents and later pages
     * append to it.
     */
    private List<HomeNewsBean.DataBean> mHomeNewsList;
    private HomeCotentNewAdapter mHomeCotentNewAdapter;
    /**
     * Set only when the today-trip request returns a non-empty list. The XBanner binder and the
     * click listener both index into it by position.
     */
    private List<HomeMyStrokeBean.Resultm> mHomeMyStrokeBeanList;

    /**
     * These three hold the picker's labels as shown, for example "3车厢", "5排" and "A座". They are
     * inserted unchanged into the mini-program path.
     */
    private String mCarNumber; // 车厢号
    private String mRow;
    private String mSeatNumber;
    /**
     * Option lists for the three picker wheels, built once in initPickerView. A wheel's selected
     * index maps straight into its list.
     */
    private List<String> mCarNumberList;
    private List<String> mRowNumberList;
    private List<String> mSeatNumberList;
    private OptionsPickerView mPvOptions;

    private Calendar mCalendar;
    /**
     * Keeps onResume from scheduling the popup twice. It is set when the popup is scheduled and
     * reset in onPause unless the popup is actually on screen.
     */
    private boolean isShowedPop;

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the fragment. onResume posts the runnable and onPause removes it, so the
     * popup cannot appear after the fragment has paused.
     */
    private final Handler mPopHandler = new Handler();
    private final Runnable mShowPopRunnable = new Runnable() {
        public void run() {
            showPop();
        }
    };
    /**
     * Collects the Disposable of every request made here, so that onDestroy can cancel any in
     * flight before their callbacks touch views.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_home_new1;
    }

    @Override
    protected void visibleHint(boolean isVisible) {

    }

    /**
     * View lookups must come before the init methods, because each of them uses these fields.
     * initBanner, initFeatures and initNews each fire their first request, while initMyStrokeView
     * only installs the XBanner binder and click handler. The trip data itself comes from
     * initLocalData or a refresh.
     */
    @Override
    protected void initView(View rootView) {
        // 设置状态栏透明，黑字
        ImmersionBar.with(getActivity())
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)  //状态栏字体是深色，不写默认为亮色
                .init();

        mSmartRl = rootView.findViewById(R.id.smart_rl);
        mScrollView = rootView.findViewById(R.id.scrollView);
        mBanner = rootView.findViewById(R.id.banner);
        mRvFeatures = rootView.findViewById(R.id.rv_features);
        mEtCarTrainNumber = rootView.findViewById(R.id.et_car_train_number);
        mTvSeat = rootView.findViewById(R.id.tv_seat);
        mTvStartOrder = rootView.findViewById(R.id.tv_start_order);
        mRvNews = rootView.findViewById(R.id.rv_news);
        mLoadingView = rootView.findViewById(R.id.loadingView);
        mLlHomeMyStroke = rootView.findViewById(R.id.ll_home_my_stroke);
        mTvStrokeTime = rootView.findViewById(R.id.tv_stroke_time);
        mHomeXbanner = rootView.findViewById(R.id.home_xbanner);


        initBanner();

        initFeatures();

        initNews();

        initPickerView();

        initMyStrokeView();

        // 弹窗
        isShowedPop = false;

        // Registers onGetStrokeTrainBean as a subscriber, and onDestroy unregisters it. A second
        // register on the same instance without an unregister would make EventBus throw.
        EventBus.getDefault().register(this);
    }


    /**
     * The list sits inside the page's NestedScrollView. Turning off its own nested scrolling lets
     * it move with the outer scroll view instead of scrolling separately.
     */
    private void initNews() {
        mHomeNewsList = new ArrayList<>();
        mHomeCotentNewAdapter = new HomeCotentNewAdapter(mHomeNewsList);

        mRvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvNews.setNestedScrollingEnabled(false);
        mRvNews.setAdapter(mHomeCotentNewAdapter);

        getNews();

        mHomeCotentNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped article's url in the web view. The position indexes
                // mHomeNewsList, which is the adapter's own backing list.
                BaseWebViewActivity.startActivity(getActivity(), mHomeNewsList.get(position).url);
            }
        });

    }


    private void initFeatures() {
        mHomeFeaturesList = new ArrayList<>();
        mHomeFeaturesNew1Adapter = new HomeFeaturesNew1Adapter(mHomeFeaturesList);

        // Four items per row; for example, eight features fill two full rows.
        mRvFeatures.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvFeatures.setNestedScrollingEnabled(false);
        mRvFeatures.setAdapter(mHomeFeaturesNew1Adapter);

        getFeatures();

        mHomeFeaturesNew1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The item's own isLogin flag decides whether a login is needed. Logged-out users
                // are sent to LoginActivity and the feature is not opened.
                if (mHomeFeaturesList.get(position).isLogin) {
                    // 需要登录
                    boolean isLogin = UserType.isLogin();
                    if (isLogin) {
                        // 登录了
                        featuresJump(position, true);
                    } else {
                        // 未登录
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else {
                    // 不需要登录
                    featuresJump(position, false);
                }
            }
        });

    }

    /**
     * Binds each page of the item_home_my_stroke layout from mHomeMyStrokeBeanList at the same
     * position. The null and size guard covers a bind that happens before any trip data has
     * arrived.
     */
    private void initMyStrokeView() {

        mHomeXbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                TextView tvTrain = view.findViewById(R.id.tv_home_my_stroke_train);
                TextView tvSetOffTime = view.findViewById(R.id.tv_set_off_time);
                TextView tvDepartureStation = view.findViewById(R.id.tv_departure_station);
                TextView tvAllTime = view.findViewById(R.id.tv_all_time);
                TextView tvArrivalTime = view.findViewById(R.id.tv_arrival_time);
                TextView tvArrivalStation = view.findViewById(R.id.tv_arrival_station);

                if (mHomeMyStrokeBeanList != null && mHomeMyStrokeBeanList.size() > 0) {
                    HomeMyStrokeBean.Resultm resultm = mHomeMyStrokeBeanList.get(position);
                    if (resultm != null) {
                        tvTrain.setText(resultm.trainName);
                        tvSetOffTime.setText(resultm.fromStationTime);
                        tvDepartureStation.setText(resultm.fromStationName);
                        tvAllTime.setText(resultm.tripUseTimeDes);
                        tvArrivalTime.setText(resultm.toStationTime);
                        tvArrivalStation.setText(resultm.toStationName);
                    }
                }

            }
        });

        mHomeXbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object item, View view, int position) {

                if (mHomeMyStrokeBeanList != null && mHomeMyStrokeBeanList.size() > 0) {
                    HomeMyStrokeBean.Resultm resultm = mHomeMyStrokeBeanList.get(position);
                    if (resultm != null) {
                        // Builds the journey page link with journey_id and token query parameters.
                        // For example, id 42 adds journey_id=42 followed by the current
                        // appointment token.
                        Uri.Builder builder = Uri.parse("https://webapp.travel.example/h5-applets/my_journey/my_journey.html")
                                .buildUpon();
                        builder.appendQueryParameter("journey_id", resultm.id + "");
                        builder.appendQueryParameter("token", UserType.getAppointmentToken());
                        String url = builder.toString();

                        BaseWebViewActivity.startActivity(getActivity(), url);
                    }
                }

            }
        });

    }

    /**
     * Runs on the main thread for any posted StrokeTrainBean with a non-empty trainName. Setting
     * the text fires the field's TextWatcher, which also updates the start-order button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStrokeTrainBean(StrokeTrainBean strokeTrainBean) {
        if (strokeTrainBean != null) {
            if (!TextUtils.isEmpty(strokeTrainBean.trainName)) {
                mEtCarTrainNumber.setText(strokeTrainBean.trainName);
            }
        }
    }

    /**
     * jumpValue is either the code "11" or "12", which open native query screens, or an H5 URL.
     * For an H5 URL with isNeedToken set, Uri.Builder appends the token, so "…/page?a=1" becomes
     * "…/page?a=1&token=…". Without the flag, or when the value is empty, the string is passed to
     * the web view unchanged.
     */
    private void featuresJump(int position, boolean isNeedToken) {
        if ("11".equals(mHomeFeaturesList.get(position).jumpValue)) {
            // 车次查询
            startActivity(new Intent(getActivity(), TrainQueryActivity.class));
        } else if ("12".equals(mHomeFeaturesList.get(position).jumpValue)) {
            // 车次晚点
            startActivity(new Intent(getActivity(), LateQueryActivity.class));
        } else {
            // h5
            String url = mHomeFeaturesList.get(position).jumpValue;
            if (!TextUtils.isEmpty(url)) {
                if (isNeedToken) {
                    Uri.Builder builder = Uri.parse(url)
                            .buildUpon();
                    builder.appendQueryParameter("token", UserType.getAppointmentToken());
                    url = builder.toString();
                }
            }
            BaseWebViewActivity.startActivity(getActivity(), url);
        }
    }

    @Override
    protected void initListener() {
        mTvStartOrder.setOnClickListener(this);
        mTvSeat.setOnClickListener(this);

        mSmartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page must be reset before getNews runs, because getNews clears the list only
                // when mPage is 1.
                mPage = 1;

                getNews();
                getBanner();
                getFeatures();

                // Trips are fetched only for a logged-in user; otherwise the trip section is
                // hidden.
                if (UserType.isLogin()) {
                    getMyStroke();
                } else {
                    mLlHomeMyStroke.setVisibility(View.GONE);
                }

            }
        });

        mSmartRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the call, so the request asks for the following page. For
                // example, after a refresh this makes the next request for page 2.
                mPage++;
                getNews();
            }
        });

        mEtCarTrainNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including programmatic setText from the trip and EventBus
                // paths, so the button style always follows the field.
                changeStartOrderButtonStatus();
            }
        });
    }

    /**
     * Both values are trimmed, so whitespace-only input counts as empty. The blue background is
     * used only when both the train number and the seat text are present; otherwise the gray
     * variant is shown. It is called from the text watcher and after a picker selection.
     */
    private void changeStartOrderButtonStatus() {
        String mTvSeatNumberStr = mTvSeat.getText().toString().trim();
        String mEtCarTrainNumberStr = mEtCarTrainNumber.getText().toString().trim();

        if (TextUtils.isEmpty(mTvSeatNumberStr) || TextUtils.isEmpty(mEtCarTrainNumberStr)) {
            mTvStartOrder.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_home_start_order_blue_gray));
        } else {
            mTvStartOrder.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_home_start_order_blue));
        }
    }

    @Override
    protected void initLocalData() {

        // Same login gate as the refresh handler, so the trip section never shows for a logged-out
        // user.
        if (UserType.isLogin()) {
            getMyStroke();
        } else {
            mLlHomeMyStroke.setVisibility(View.GONE);
        }

        // The label becomes the current date as yyyy-MM-dd, then " · ", then the Chinese weekday
        // name from TimeUtils.
        String currentData = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
        String currentWeek = TimeUtils.getChineseWeek(TimeUtils.getNowDate());
        mTvStrokeTime.setText(currentData + " · " + currentWeek);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hawk returns an Object, so the value is cast to boolean, with false as the default for a
        // fresh install.
        if (!(boolean) (Hawk.get(SHOW_USER_AGREEMENT, false))) {
            // 弹窗
            if (!isShowedPop) {
                isShowedPop = true;
                // One-second delay before showPop. onPause removes the same runnable instance if
                // the user leaves earlier.
                mPopHandler.postDelayed(mShowPopRunnable, 1000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a popup that is still pending. If no popup is showing, the flag is cleared so
        // the next onResume schedules it again. If one is showing, the flag stays true so a second
        // popup is not stacked on it.
        mPopHandler.removeCallbacks(mShowPopRunnable);
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            isShowedPop = false;
        }
    }

    /**
     * Configures the banner to auto-play every 5000 ms with a centered circle indicator, loading
     * images through GlideImageLoader. The click handler reads mBannerList by position, and
     * getBanner performs the first load.
     */
    private void initBanner() {
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        mBanner.isAutoPlay(true);
        //设置轮播间隔时间
        mBanner.setDelayTime(5000);
        //设置指示器样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

        //设置指示器的位置
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BaseWebViewActivity.startActivity(getActivity(), mBannerList.get(position).bannerUrl);
            }
        });

        getBanner();
    }

    @Override
    public void onClick(View view) {

        // Both ids were registered in initListener with this fragment as their click listener.
        switch (view.getId()) {
            case R.id.tv_seat:
                // Opens the three-wheel picker; its result lands in onOptionsSelect.
                mPvOptions.show();
                break;
            case R.id.tv_start_order:
                String mEtCarTrainNumberStr = mEtCarTrainNumber.getText().toString().trim();
                String mTvSeatNumberStr = mTvSeat.getText().toString().trim();

                // The train number is checked before the seat, so an empty train number shows its
                // own toast even when the seat is also empty.
                if (!TextUtils.isEmpty(mEtCarTrainNumberStr)) {
                    if (TextUtils.isEmpty(mTvSeatNumberStr)) {
                        ToastUtils.showShort("请输入座位号");
                    } else {
                        // Launches a mini program through the WXAPI. The path carries the train
                        // number plus the picker labels, for example
                        // "pages/index/index?trainNumber=G101&carriage=3车厢&seatRow=5排&seatNo=A座".
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID";
                        // &carriage=xx&seatRow=xx&seatNo=xx
                        req.path = "pages/index/index?trainNumber=" + mEtCarTrainNumberStr + "&carriage=" + mCarNumber + "&seatRow=" + mRow + "&seatNo=" + mSeatNumber; //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                        // 在小程序管理后台获取小程序的原始id
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
                        wxapi.sendReq(req);
                    }
                } else {
                    ToastUtils.showShort("请输入车次");
                }

                break;
        }

    }

    /**
     * The wheels hold coaches 1 to 16 (loop while i < 17), rows 1 to 20, and six seat labels.
     * setNPicker makes the three wheels independent, so any combination can be chosen.
     */
    private void initPickerView() {
        mCarNumberList = new ArrayList<>();
        for (int i = 1; i < 17; i++) {
            mCarNumberList.add(i + "车厢");
        }
        mRowNumberList = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            mRowNumberList.add(i + "排");
        }
        mSeatNumberList = new ArrayList<>();
        mSeatNumberList.add("无座");
        mSeatNumberList.add("A座");
        mSeatNumberList.add("B座");
        mSeatNumberList.add("C座");
        mSeatNumberList.add("D座");
        mSeatNumberList.add("F座");

        mPvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsCarNumber, int optionsRow, int optionsSeat, View v) {
                // Indexes map directly into the lists. For example, (2, 4, 1) gives "3车厢", "5排"
                // and "A座", shown together as "3车厢5排A座".
                mCarNumber = mCarNumberList.get(optionsCarNumber);
                mRow = mRowNumberList.get(optionsRow);
                mSeatNumber = mSeatNumberList.get(optionsSeat);
                mTvSeat.setText(mCarNumber + mRow + mSeatNumber);

                changeStartOrderButtonStatus();
            }
        }).build();
        mPvOptions.setNPicker(mCarNumberList, mRowNumberList, mSeatNumberList);
    }

    /**
     * Glide loads whatever path the banner passes, which is a bannerImage value from getBanner.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            //自定义图片圆角展示
            RoundedImageView imageView = new RoundedImageView(context);
            // A radius of 0 keeps the banner image corners square even though a RoundedImageView
            // is used.
            imageView.setCornerRadius(0f);
            return imageView;
        }
    }

    /**
     * GET request for the banner list with fixed adsenseCode and platform parameters. The response
     * body is typed through the TypeToken, mapped out of the Response wrapper, and then handled in
     * onNext.
     */
    private void getBanner() {

        final GetRequest<BannerBean> bannerBeanGetRequest = new ActionService<BannerBean>()
                .basicGetRequest("https://api.travel.example/cms/banner/bannerListV2", new TypeToken<BannerBean>() {
                }.getType())
                .params("adsenseCode", "XSYA001")
                .params("platform", 7);

        bannerBeanGetRequest
                .adapt(new ObservableResponse<BannerBean>())
                .map(new Function<Response<BannerBean>, BannerBean>() {
                    @Override
                    public BannerBean apply(Response<BannerBean> response) throws Exception {

                        return response.body();
                    }
                })
                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {
                        // Only code 200 updates the banner. Empty data leaves the current images
                        // and mBannerList as they were, and any other code toasts the server
                        // message.
                        if (bannerBean.code == 200) {
                            List<String> images = new ArrayList<>();

                            if (!ListUtil.isEmpty(bannerBean.data)) {
                                mBannerList = bannerBean.data;
                                for (BannerBean.DataBean dataBean : mBannerList) {
                                    images.add(dataBean.bannerImage);
                                }
                                mBanner.setImages(images);
                                mBanner.start();
                            }

                        } else {
                            ToastUtils.showShort(bannerBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            // Appending "" turns a null message into the string "null" before
                            // logging. Errors are only logged and do not change the screen.
                            LogUtils.e(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getFeatures() {
        // GET request for the feature entries with a fixed positionCode parameter.
        final GetRequest<HomeFeaturesBean> bannerBeanGetRequest = new ActionService<HomeFeaturesBean>()
                .basicGetRequest("https://api.travel.example/cms/market/marketListV2", new TypeToken<HomeFeaturesBean>() {
                }.getType())
                .params("positionCode", "APP_SY_TOP");

        bannerBeanGetRequest
                .adapt(new ObservableResponse<HomeFeaturesBean>())
                .map(new Function<Response<HomeFeaturesBean>, HomeFeaturesBean>() {
                    @Override
                    public HomeFeaturesBean apply(Response<HomeFeaturesBean> response) throws Exception {

                        return response.body();
                    }
                })
                .subscribe(new Observer<HomeFeaturesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(HomeFeaturesBean homeFeaturesBean) {
                        // On 200 the whole grid is replaced in place and redrawn; any other code
                        // toasts the message and keeps the old items.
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

    private void getNews() {
        // Asks for 20 articles per page, sending the current mPage and the user id.
        final GetRequest<HomeNewsBean> bannerBeanGetRequest = new ActionService<HomeNewsBean>()
                .basicGetRequest("https://api.travel.example/cms/article/v2/articleList", new TypeToken<HomeNewsBean>() {
                }.getType())
                .params("platform", "4")
                .params("userId", UserType.getUserId())
                .params("pageIndex", mPage)
                .params("pageSize", 20);

        bannerBeanGetRequest
                .adapt(new ObservableResponse<HomeNewsBean>())
                .map(new Function<Response<HomeNewsBean>, HomeNewsBean>() {
                    @Override
                    public HomeNewsBean apply(Response<HomeNewsBean> response) throws Exception {

                        return response.body();
                    }
                })
                .subscribe(new Observer<HomeNewsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(HomeNewsBean homeNewsBean) {
                        // Both the refresh and the load-more indicators are closed on every
                        // outcome, because this request serves either gesture.
                        mSmartRl.finishRefresh();
                        mSmartRl.finishLoadMore();
                        if (homeNewsBean.code == 200) {
                            List<HomeNewsBean.DataBean> data = homeNewsBean.data;
                            // Page 1 replaces the list and later pages append. For example,
                            // refreshing gives 20 items, and one load-more then gives 40.
                            if (mPage == 1) {
                                mHomeNewsList.clear();
                            }
                            mHomeNewsList.addAll(data);
                            mHomeCotentNewAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(homeNewsBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSmartRl.finishRefresh();
                        mSmartRl.finishLoadMore();
                        if (e != null) {
                            LogUtils.e(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onComplete() {
                        mSmartRl.finishRefresh();
                        mSmartRl.finishLoadMore();
                    }
                });
    }

    /**
     * Loads today's trips. It sets UserType's need flag to true before building the request.
     */
    private void getMyStroke() {
        UserType.getAppointmentToken();
        // 设置获取Token为必须
        UserType.setNeed(true);
        final GetRequest<HomeMyStrokeBean> trainQueryBeanGetRequest = new ActionService<HomeMyStrokeBean>()
                .basicGetRequest("https://api.travel.example/ticket/trip/todayTripList", new TypeToken<HomeMyStrokeBean>() {
                }.getType());

        trainQueryBeanGetRequest
                .adapt(new ObservableResponse<HomeMyStrokeBean>())
                .map(new Function<Response<HomeMyStrokeBean>, HomeMyStrokeBean>() {
                    @Override
                    public HomeMyStrokeBean apply(Response<HomeMyStrokeBean> response) throws Exception {
                        return response.body();
                    }
                })
                .subscribe(new Observer<HomeMyStrokeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(HomeMyStrokeBean strokeBean) {
                        // Only the refresh indicator is closed, since this request is started only
                        // from initLocalData or a refresh.
                        mSmartRl.finishRefresh();
                        if (strokeBean.code == 200) {
                            List<HomeMyStrokeBean.Resultm> data = strokeBean.data;

                            // An empty or null list hides the section, as does a non-200 code.
                            if (data == null || data.size() <= 0) {
                                mLlHomeMyStroke.setVisibility(View.GONE);
                            } else {
                                mLlHomeMyStroke.setVisibility(View.VISIBLE);
                                mHomeMyStrokeBeanList = data;
                                // The first trip's train name fills the train field, which fires
                                // the TextWatcher and updates the button style.
                                String trainName = mHomeMyStrokeBeanList.get(0).trainName;
                                mEtCarTrainNumber.setText(trainName);

                                // Hands the list to XBanner with the item layout; each page is
                                // then drawn by the loadBanner binder set in initMyStrokeView.
                                mHomeXbanner.setBannerData(R.layout.item_home_my_stroke, mHomeMyStrokeBeanList);
                            }

                        } else {
                            mLlHomeMyStroke.setVisibility(View.GONE);
                            ToastUtils.showShort(strokeBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSmartRl.finishRefresh();
                        if (e != null) {
                            LogUtils.e(e.getMessage() + "");
                        }
                    }

                    @Override
                    public void onComplete() {
                        mSmartRl.finishRefresh();
                    }
                });

    }

    /**
     * Rebuilt on every showPop. onPause reads it to decide whether the popup is still on screen.
     */
    private PopupWindow mPopupWindow;

    /**
     * Inflates the consent layout. Agree dismisses the popup and stores the Hawk flag, and
     * disagree dismisses it and finishes the host activity. The window fills the screen, does not
     * take focus and does not close on outside touches, so one of the two buttons has to be used.
     * The activity window is dimmed to alpha 0.5 while it shows, and the dismiss listener restores
     * alpha 1.
     */
    private void showPop() {
        // 加载popupWindow的布局文件
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_exemption, null);
        contentView.findViewById(R.id.tv_pop_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    Hawk.put(SHOW_USER_AGREEMENT, true);
                }
            }
        });
        contentView.findViewById(R.id.tv_pop_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    getActivity().finish();
                }
            }
        });
        // 设置宽与高
        mPopupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 不获取焦点
        mPopupWindow.setFocusable(false);
        //点外面不可以消失
        mPopupWindow.setOutsideTouchable(false);
        // 设置可触摸
        mPopupWindow.setTouchable(true);

        // 颜色渐变
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);

        // 设置显示的位置
        mPopupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        // Marks the popup as shown once it is on screen, so onPause keeps isShowedPop true.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            isShowedPop = true;
        }

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // Turns two phrases of the tips text into links.
        setTextLink(contentView);
    }

    /**
     * Finds the two key phrases inside the tips string and makes each one a blue, underlined
     * clickable span over [start, start + length). For example, a key found at index 10 with 4
     * characters covers 10 to 14. Both keys must occur in the tips text, since indexOf returns -1
     * for a missing key.
     */
    private void setTextLink(View contentView) {
        TextView mTvContent = contentView.findViewById(R.id.tv_content);

        String privacyTips = getResources().getString(R.string.privacy_tips);
        String privacyKey1 = getResources().getString(R.string.privacy_tips_key1);
        String privacyKey2 = getResources().getString(R.string.privacy_tips_key2);
        int startIndex1;
        int startIndex2;
        startIndex1 = privacyTips.indexOf(privacyKey1);
        startIndex2 = privacyTips.indexOf(privacyKey2);
        SpannableString spanString = new SpannableString(privacyTips);

        // 点击的spannable
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                // 点击事件
                BaseWebViewActivity.startActivity(getActivity(), "https://webapp.travel.example/user-service-agreement.html", "用户协议");
            }

            // 更新 textpain相关的属性
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue));
                ds.setUnderlineText(true);//是否需要有下划线
            }
        }, startIndex1, startIndex1 + privacyKey1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 点击的spanable
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                // 点击事件
                BaseWebViewActivity.startActivity(getActivity(), "https://webapp.travel.example/privacy-policy.html", "隐私政策");
            }

            // 更新 textpain相关的属性
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue));
                ds.setUnderlineText(true);//是否需要有下划线
            }
        }, startIndex2, startIndex2 + privacyKey2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        mTvContent.setText(spanString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Clearing disposes every pending request so that no callback updates views after destruction.
     * Unregistering balances the EventBus registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
        EventBus.getDefault().unregister(this);
    }

}
