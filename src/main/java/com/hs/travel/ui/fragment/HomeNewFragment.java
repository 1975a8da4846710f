/*
 * Runs the home screen: a banner carousel, a grid of service entries from the server, a cached
 * recommendation feed with pull-to-refresh, city and station pickers, and a one-time privacy
 * agreement popup. onViewCreated binds the views, starts a single location fix and requests
 * banners, features and the city list, plus hot cities when logged in; each refresh then reloads
 * banners, feed and features. cityHeaderBean holds the chosen city and station. The location
 * listener, the station lookup and the city-picker result write it, and the station-food and
 * meal-delivery entries need both parts set before goWeb saves it and opens their page.
 */
package com.hs.travel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.AppointmentActivity;
import com.hs.travel.appointment.activity.AppointmentDetailActivity;
import com.hs.travel.appointment.view.CustomScrollView;
import com.hs.travel.appointment.view.MyIndicatorView;
import com.hs.travel.appointment.view.RecycleViewGridDividing;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.travel.ui.activity.HomeSmallVideoActivity;
import com.hs.travel.ui.activity.HomeVideoActivity;
import com.hs.travel.ui.activity.HomeWebActivity;
import com.hs.travel.ui.activity.NewsHomeActivity;
import com.hs.travel.ui.adapter.HomeContentAdapter;
import com.hs.travel.ui.adapter.HomeFeaturesAdapter;
import com.hs.travel.ui.adapter.HomeFeaturesNewAdapter;
import com.hs.travel.ui.integralwall.IntegralWallActivity;
import com.hs.travel.utils.PhotoInfoUtils;
import com.hs.travel.view.CityStationPopup;
import com.elrania.action.Action;
import com.elrania.action.ActionService;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.Constants;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.bean.CityTokenBean;
import com.elrania.commonsdk.cache.CacheManager;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.commonsdk.view.citySelect.city.model.AllHomeCity;
import com.elrania.commonsdk.view.citySelect.city.ui.HomeCitySelectActivity;
import com.elrania.dto.BannerRES;
import com.elrania.dto.CityStationRES;
import com.elrania.dto.HomeCityBean;
import com.elrania.dto.HomeContentBean;
import com.elrania.dto.HomeFeaturesResp;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.elrania.entity.HomeBizEntity;
import com.elrania.http.model.Response;
import com.elrania.http.request.GetRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tl.hybrid.TrainTicketWebActivity;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * Nearly every handler calls getActivity() and uses the result directly, so these callbacks expect
 * the fragment to still be attached when they run.
 */
public class HomeNewFragment extends Fragment {
    private RecyclerView mRvFeatures;
    private ImageView mIvPositioning;
    private TextView mHomeCitySelect;
    private ImageView mIvUnder;
    private SmartRefreshLayout mSmartRl;
    private RecyclerView mRvContent;
    private LoadingView mLoadingView;
    private HomeFeaturesAdapter mHomeFeaturesAdapter;
    private HomeContentAdapter mHomeContentAdapter;
    /**
     * The same list instance is handed to HomeContentAdapter in initContent and is only cleared
     * and refilled in place after that, so the adapter always renders whatever this list holds.
     */
    private List<HomeContentBean> mHomeContentBeanList;
    /**
     * Kept in the same order as the image URLs given to the carousel, so a click position indexes
     * straight into this list. Stays null until the first banner response that carries data.
     */
    private List<BannerRES.DataBean> banners;
    /**
     * City name from the last successful location fix, passed to the city picker as LOCATION_CITY;
     * empty until a fix arrives.
     */
    private String location = "";
    /**
     * Collects the full city list from getCityInfo and the hot cities from getHotCity, and is
     * passed whole to the city picker as ALL_CITY.
     */
    private AllHomeCity allHomeCity = new AllHomeCity();
    private PopupWindow mPopupWindow;
    private AMapLocationClient mLocationClient;
    /**
     * Set by selectCity when the city list has not loaded yet, so that getCityInfo opens the
     * picker once the list arrives; getCityInfo then clears it.
     */
    private boolean cityInfoIsEmpty = false;
    private TextView mHomeTrainSelect;
    private View homeTitle;
    /**
     * Last station applied, either picked silently as the first result or chosen in the station
     * popup.
     */
    private CityStationRES cityStationRES;
    private ImageView mIvHomeContact;
    private LinearLayout mLlHomeContact;
    private MyIndicatorView mMyIndicatorView;
    public CustomScrollView mScrollView;
    private LinearLayout mLlTitle;
    private View mVTitle;
    private TextView mTvHomeContect;
    private LinearLayout mLlHomeTrainSelect;
    private RelativeLayout mRlBanner;
    /**
     * Shared city and station choice: city name and id, plus county, which holds the station name,
     * and county id. An empty county means no station has been chosen for the current city.
     */
    private CityTokenBean cityHeaderBean;
    /**
     * Backing list of the features grid; getFeaturesList refills this same instance, which the new
     * adapter also holds.
     */
    private List<HomeFeaturesResp> mHomeFeaturesList;
    private HomeFeaturesNewAdapter mHomeFeaturesNewAdapter;
    private String mSzImei;
    /**
     * Told whether to show the bottom button as the page scrolls; may be null, and every call site
     * checks for that.
     */
    public OnBottomButtonChangeListener mOnBottomButtonChangeListener;
    /**
     * True once the agreement popup has been scheduled or is showing. It stops onResume from
     * posting a second popup, and onStop clears it only when no popup is visible.
     */
    private boolean isShowedPop;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; the delayed popup runnable runs there.
     */
    private final Handler mPopHandler = new Handler();
    private final Runnable mShowPopRunnable = new Runnable() {
        @Override
        public void run() {
            showPop();
        }
    };
    /**
     * Receives the result of the single location request started in initAmap. Only a successful
     * fix changes state; a permission failure and any other error just show a toast.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // The fix is also published through the shared Constants field, so code
                    // outside this fragment can read the latest location.
                    Constants.aMapLocation = aMapLocation;
                    location = aMapLocation.getCity();
                    // The text must be set before getCityStation runs, because that method reads
                    // the city name back from this view and not from the location field.
                    mHomeCitySelect.setText(location);
                    cityHeaderBean.setCity(location);
                    // All three flags are false: the first station returned is applied silently,
                    // with no popup and no web page.
                    getCityStation(false, false, false);
                } else if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                    //定位权限被禁止了
                    ToastUtils.showShort("缺少定位权限");
                } else {
                    ToastUtils.showShort("定位失败");
                }
            } else {
                ToastUtils.showShort("定位失败");
            }
        }
    };
    private Banner banner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first. It binds every view field and creates cityHeaderBean, which
        // the location listener, the banner and the other handlers below all use.
        initView(view);
        initAmap();
        initBanner(view);
        initFeaturesNew();
        getBanner();
        getFeaturesList();
        getCityInfo();
        // Hot cities are fetched only for a logged-in user. Otherwise allHomeCity keeps no hot
        // list, and the picker gets only the full list.
        if (UserType.isLogin()) {
            getHotCity();
        }
        // Each new view starts with the popup not yet scheduled, so the next onResume can post it
        // again if the agreement is still unaccepted.
        isShowedPop = false;
    }


    /**
     * 首页推荐位
     */
    private void initContent() {
        mHomeContentBeanList = new ArrayList<>();
        mHomeContentBeanList.clear();
        // Nested scrolling is turned off below, so this list scrolls as part of the outer scroll
        // view, not on its own.
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mHomeContentAdapter = new HomeContentAdapter(mHomeContentBeanList, getActivity());
        mRvContent.setNestedScrollingEnabled(false);
        mRvContent.setAdapter(mHomeContentAdapter);
        // The last feed saved under HOMEDATA fills the list at once, so content shows before the
        // network reply arrives. A stored empty list leaves the feed blank.
        if (Hawk.contains("HOMEDATA")) {
            List<HomeContentBean> list = (List<HomeContentBean>) Hawk.get("HOMEDATA");
            if (!ListUtil.isEmpty(list)) {
                mHomeContentBeanList.addAll(list);
                mHomeContentAdapter.notifyDataSetChanged();
            }
        } else {
            // When there is no cache yet, the empty list is stored so the key exists; getHomeData
            // overwrites it after its first non-empty response.
            Hawk.put("HOMEDATA", mHomeContentBeanList);
        }

        mHomeContentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_look_appointment:
                        MobclickAgent.onEvent(getActivity(), "home_look_appointment");
                        if (UserType.isLogin()) {
                            // This branch expects the item's data to be a list of maps and reads
                            // only its first element to find the member id.
                            List<HomeContentBean> data = adapter.getData();
                            HomeContentBean homeContentBean = data.get(position);
                            List<Map<String, Object>> data1 = (List<Map<String, Object>>) homeContentBean.data;
                            Map<String, Object> map = data1.get(0);
                            // Numbers in the untyped map arrive as a Double, so the id becomes
                            // text like "123.0". stringToInt parses it back,
                            // giving 123, which is sent as the "memberId" extra.
                            Integer integer = stringToInt("" + (Double) map.get("id"));
                            Intent intent = new Intent(getActivity(), AppointmentDetailActivity.class);
                            intent.putExtra("memberId", "" + integer);
                            getActivity().startActivity(intent);
                        } else {
                            // A user who is not logged in is sent to the login route instead, and
                            // nothing is remembered about which item was tapped.
                            ARouter.getInstance()
                                    .build("/tl_login/login")
                                    .navigation();
                        }

                        break;
                    case R.id.tv_more:
                        // The "more" button in a feed item always opens the short-video list,
                        // whatever the item's type.
                        Intent intent = new Intent(getActivity(), HomeSmallVideoActivity.class);
                        getActivity().startActivity(intent);
                        break;
                }
            }
        });

        mHomeContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeContentBean homeContentBean = (HomeContentBean) adapter.getData().get(position);
                // Item types chosen by the server: 0 is news with a url key, 2 and 4 are ads using
                // skipParam and adName, 5 opens the integral wall, and 6 is the trailing item that
                // getHomeData appends. Any other type does nothing.
                switch (homeContentBean.type) {
                    case 0:
                        Map<String, String> mapRTop = (Map<String, String>) homeContentBean.data;
                        HomeWebActivity.startActivity(getActivity(), mapRTop.get("url"), "新闻详情", 0);
                        break;
                    case 2:
                    case 4:
                        Map<String, String> map = (Map<String, String>) homeContentBean.data;
                        HomeWebActivity.startActivity(getActivity(), map.get("skipParam"), map.get("adName"), 0);
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), IntegralWallActivity.class));
                        break;
                    case 6:
                        // Scrolling to the top first makes the refresh header visible, so the
                        // autoRefresh that follows is seen and reloads banners, feed and features.
                        mScrollView.smoothScrollTo(0, 0);
                        mSmartRl.autoRefresh();
                        break;
                }
            }
        });
    }

    /**
     * Converts a Double's text form to an int: "45.0" and "4.5E7" both parse. Empty input returns
     * 0, and so does text with no '.' at all.
     */
    public int stringToInt(String intStr) {
        if (TextUtils.isEmpty(intStr)) {
            return 0;
        }
        if (!intStr.contains(".")) {
            return 0;
        }
        // The cast drops the fraction: "45.9" becomes 45, and "4.5E7" becomes 45000000. Text that
        // contains a dot but is not a number makes parseDouble throw NumberFormatException.
        return (int) Double.parseDouble(intStr);
    }

    /**
     * 首页入口
     */
    private void initFeatures() {
        List<HomeBizEntity> homeBiz = getHomeBiz();
        mRvFeatures.setLayoutManager(new GridLayoutManager(getActivity(), 5, RecyclerView.VERTICAL, false));
        int space = SizeUtils.dp2px(5);
        RecycleViewGridDividing measuringPointDecorate = new RecycleViewGridDividing(0, space);
        mRvFeatures.addItemDecoration(measuringPointDecorate);
        mHomeFeaturesAdapter = new HomeFeaturesAdapter(homeBiz);
        mRvFeatures.setNestedScrollingEnabled(false);
        mRvFeatures.setAdapter(mHomeFeaturesAdapter);
        mHomeFeaturesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBizEntity homeBizEntity = homeBiz.get(position);
                if (1 == homeBizEntity.getBizType()) {
                    //车上点餐
                    MobclickAgent.onEvent(getActivity(), "home_car_order_click");
                    if (UserType.isLogin()) {
                        BaseWebViewActivity.startActivity(getActivity(), "https://wechat.travel-app.example/order" + "?type=app&mobile=" + UserType.getUserPhone() + "&openid=" + UserType.getUser().memberAppOpenid + "&unionid=" + UserType.getUser().memberWechatUnionId);
                    } else {
                        BaseWebViewActivity.startActivity(getActivity(), "https://wechat.travel-app.example/order" + "?type=app");
                    }

                } else if (2 == homeBizEntity.getBizType()) {
                    //光速抢票
                    MobclickAgent.onEvent(getActivity(), "home_grab_votes_click");
                    if (UserType.isLogin()) {
                        TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-app.example/new-train-tickets-web/index.html#/robvotes", "光速抢票");
                    } else {
                        ARouter.getInstance()
                                .build("/tl_login/login")
                                .navigation(getActivity(), 2178);
                    }
                } else if (3 == homeBizEntity.getBizType()) {
                    //火车票预订
                    MobclickAgent.onEvent(getActivity(), "home_booking_ticket_click");
                    if (UserType.isLogin()) {
                        TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-app.example/new-train-tickets-web/index.html", "火车票预订");
                    } else {
                        ARouter.getInstance()
                                .build("/tl_login/login")
                                .navigation(getActivity(), 2177);
                    }

                } else if (4 == homeBizEntity.getBizType()) {
                    //VIP
                    MobclickAgent.onEvent(getActivity(), "home_vip_click");
                    if (UserType.isLogin()) {
                        TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-app.example/vip-hall-web/index.html", "贵宾厅");
                    } else {
                        ARouter.getInstance()
                                .build("/tl_login/login")
                                .navigation(getActivity(), 2179);
                    }

                } else if (5 == homeBizEntity.getBizType()) {
                    //旅途小说
                    MobclickAgent.onEvent(getActivity(), "home_fiction_click");
                    TelephonyManager phoneMgr;
                    if (GlobalCache.getInst().isLoggedIn()) {
                        phoneMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    } else {
                        phoneMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    }
                    String noveUrl = "https://link.zhangwen.cn/link?code=YOUR_LINK_CODE";
                    LogUtils.e(noveUrl);
                    BaseWebViewActivity.startActivity(getActivity(), noveUrl, "旅途小说");
                } else if (6 == homeBizEntity.getBizType()) {
                    //车站美食
                    MobclickAgent.onEvent(getActivity(), "home_station_food_click");
                    Hawk.put("HOME_CITY", cityHeaderBean);
                    if (StringUtils.isEmpty(cityHeaderBean.getCity())) {
                        ToastUtils.showShort("请选择所在城市");
                        selectCity();
                        return;
                    } else if (StringUtils.isEmpty(cityHeaderBean.getCounty())) {
                        ToastUtils.showShort("请选择所在站点");
                        getCityStation(true, false, true);
                        return;
                    }
                    goWeb(false);

                } else if (7 == homeBizEntity.getBizType()) {
                    //送餐到座
                    MobclickAgent.onEvent(getActivity(), "home_meal_delivery_click");
                    if (StringUtils.isEmpty(cityHeaderBean.getCity())) {
                        ToastUtils.showShort("请选择所在城市");
                        selectCity();
                        return;
                    } else if (StringUtils.isEmpty(cityHeaderBean.getCounty())) {
                        ToastUtils.showShort("请选择所在站点");
                        getCityStation(true, true, true);
                        return;
                    }
                    goWeb(true);
                } else if (8 == homeBizEntity.getBizType()) {
                    //新闻资讯
                    Intent intent = new Intent(getActivity(), NewsHomeActivity.class);
                    getActivity().startActivity(intent);
                } else if (9 == homeBizEntity.getBizType()) {
                    //热点视频
                    Intent intent = new Intent(getActivity(), HomeVideoActivity.class);
                    getActivity().startActivity(intent);
                } else if (10 == homeBizEntity.getBizType()) {
                    //点点赚钱
                    startActivity(new Intent(getActivity(), IntegralWallActivity.class));
                } else if (11 == homeBizEntity.getBizType()) {
                    if (UserType.isLogin()) {
                        Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        ARouter.getInstance()
                                .build("/tl_login/login")
                                .withInt("showedit", 1)
                                .navigation();
                    }


                } else {
                    try {
                        MobclickAgent.onEvent(getActivity(), "home_hotel_click");
                        ARouter.getInstance().build(homeBizEntity.getRouter()).navigation();
                    } catch (Exception e) {

                    }

                }

            }
        });

    }

    private void initView(View view) {
        // Binds every view field in one place. The scroll, click and refresh handlers below, and
        // all later methods, rely on these fields being set.
        mIvPositioning = view.findViewById(R.id.iv_positioning);
        mHomeCitySelect = view.findViewById(R.id.home_city_select);
        mIvUnder = view.findViewById(R.id.iv_under);
        mSmartRl = view.findViewById(R.id.smart_rl);
        banner = view.findViewById(R.id.banner);
        mRvFeatures = view.findViewById(R.id.rv_features);
        mRvContent = view.findViewById(R.id.rv_content);
        mLoadingView = view.findViewById(R.id.loadingView);
        mHomeTrainSelect = view.findViewById(R.id.home_train_select);
        homeTitle = view.findViewById(R.id.home_title);
        mIvHomeContact = view.findViewById(R.id.iv_home_contact);
        mLlHomeContact = view.findViewById(R.id.ll_home_contact);
        mMyIndicatorView = view.findViewById(R.id.my_indicator_view);
        mScrollView = view.findViewById(R.id.scrollView);
        mLlTitle = view.findViewById(R.id.ll_title);
        mVTitle = view.findViewById(R.id.v_title);
        mTvHomeContect = view.findViewById(R.id.tv_home_contect);
        mLlHomeTrainSelect = view.findViewById(R.id.ll_home_train_select);
        mRlBanner = view.findViewById(R.id.rl_banner);
        // Scroll callbacks drive two things: whether the host shows its bottom button, and whether
        // the title bar is white or transparent.
        mScrollView.setOnScrollViewListener(new CustomScrollView.OnScrollViewListener() {
            @Override
            public void onTop() {
                if (mOnBottomButtonChangeListener != null) {
                    mOnBottomButtonChangeListener.changeButton(false);
                }
                setTransparentTitle();
            }

            @Override
            public void onBottom() {

            }

            @Override
            public void chang(int top) {
                // Thresholds are in dp, so they scale with density. On a density-3 screen they are
                // 1200 px and 150 px, so top = 200 gives a white title while the bottom button
                // stays hidden.
                int height = SizeUtils.dp2px(400);
                int titleHeight = SizeUtils.dp2px(50);

                if (mOnBottomButtonChangeListener != null) {
                    if (top >= height) {
                        mOnBottomButtonChangeListener.changeButton(true);
                    } else {
                        mOnBottomButtonChangeListener.changeButton(false);
                    }
                }
                if (top >= titleHeight) {
                    setWhiteTitle();
                } else {
                    setTransparentTitle();
                }
            }
        });
        // Created here rather than in onViewCreated so it exists before initAmap starts the
        // location fix whose listener writes to it.
        cityHeaderBean = new CityTokenBean();
        mHomeCitySelect.setOnClickListener(new Click() {
            @Override
            protected void click(@NonNull View view) {
                MobclickAgent.onEvent(getActivity(), "home_city_select_click");
                selectCity();
            }
        });
        mLlHomeTrainSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "home_train_select_click");
                // Flags (false, false, true): the station popup is shown, but picking a station
                // only updates the header and opens no web page.
                getCityStation(false, false, true);
            }
        });

        mLlHomeContact.setOnClickListener(new Click() {
            @Override
            protected void click(@NonNull View view) {
                MobclickAgent.onEvent(getActivity(), "home_contact_click");
                // Launches a mini program through the WeChat open SDK. The request type is the
                // release build of that mini program.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                msgApi.sendReq(req);
            }
        });
        // Only pull-down refresh is used, since load-more is turned off here.
        mSmartRl.setEnableLoadMore(false);
        mSmartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getBanner();
                getHomeData();
                getFeaturesList();
                // The title bar is hidden during a refresh and shown again by every getHomeData
                // outcome: onNext, onError and onComplete.
                mLlTitle.setVisibility(View.GONE);
            }
        });
        // initContent must come before autoRefresh, because the refresh it starts calls
        // getHomeData, which fills the list and adapter that initContent creates. The refresh
        // listener is set just above for the same reason.
        initContent();
        mSmartRl.autoRefresh();
    }

    /**
     * White bar with dark status-bar icons and dark text, used once the page has scrolled past the
     * title height and while the station popup is open.
     */
    private void setWhiteTitle() {
        ImmersionBar.with(getActivity()).transparentStatusBar()
                .statusBarDarkFont(true, 0.2f).init();
        mLlTitle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        mIvUnder.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.icon_home_down));
        mHomeCitySelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_33));
        mHomeTrainSelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_33));
        mTvHomeContect.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_33));
        mIvHomeContact.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.icon_customer_service_back));
    }


    /**
     * The host sets this to hear changeButton(true) once the scroll offset reaches 400 dp and
     * false above that or at the top.
     */
    public void setOnBottomButtonChangeListener(OnBottomButtonChangeListener onBottomButtonChangeListener) {
        this.mOnBottomButtonChangeListener = onBottomButtonChangeListener;
    }

    private void initAmap() {
        //选项
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置高精度定位模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only one fix is requested; the location is not tracked after the first result.
        mOption.setOnceLocation(true);
        //设置定位间隔,单位毫秒
        mOption.setInterval(1000);
        //设置是否返回地址信息
        mOption.setNeedAddress(true);
        //设置不允许模拟位置
        mOption.setMockEnable(false);
        //设置是否开启wifi扫描
        mOption.setWifiActiveScan(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * Sets up the carousel once. Images arrive later through getBanner, and clicks are routed by
     * the banner's title, so the same titles reach the same screens as the feature grid.
     */
    private void initBanner(View view) {
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the custom indicator in step with the page the carousel has moved to.
                mMyIndicatorView.setCurrentPostion(i, 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                MobclickAgent.onEvent(getActivity(), "home_banner_click");
                // The position maps straight into banners, whose order matches the image list
                // passed to setImages.
                String title = banners.get(position).getTitle();
                String bannerUrl = banners.get(position).getBannerUrl();

                // A banner with an empty title does nothing on click, even if it has a URL,
                // because both the title dispatch and the URL fallback sit inside this check.
                if (!StringUtils.isEmpty(title)) {
                    if ("车站美食".equals(title)) {
                        MobclickAgent.onEvent(getActivity(), "home_station_food_click");
                        Hawk.put("HOME_CITY", cityHeaderBean);
                        if (StringUtils.isEmpty(cityHeaderBean.getCity())) {
                            ToastUtils.showShort("请选择所在城市");
                            selectCity();
                            return;
                        } else if (StringUtils.isEmpty(cityHeaderBean.getCounty())) {
                            ToastUtils.showShort("请选择所在站点");
                            getCityStation(true, false, true);
                            return;
                        }
                        goWeb(false);

                    } else if ("送餐到座".equals(title)) {
                        MobclickAgent.onEvent(getActivity(), "home_meal_delivery_click");
                        if (StringUtils.isEmpty(cityHeaderBean.getCity())) {
                            ToastUtils.showShort("请选择所在城市");
                            selectCity();
                            return;
                        } else if (StringUtils.isEmpty(cityHeaderBean.getCounty())) {
                            ToastUtils.showShort("请选择所在站点");
                            getCityStation(true, true, true);
                            return;
                        }
                        goWeb(true);
                    } else if ("车上点餐".equals(title)) {
                        MobclickAgent.onEvent(getActivity(), "home_car_order_click");
                        if (UserType.isLogin()) {
                            BaseWebViewActivity.startActivity(getActivity(), "https://wechat.travel-app.example/order" + "?type=app&mobile=" + UserType.getUserPhone() + "&openid=" + UserType.getUser().memberAppOpenid + "&unionid=" + UserType.getUser().memberWechatUnionId);
                        } else {
                            BaseWebViewActivity.startActivity(getActivity(), "https://wechat.travel-app.example/order" + "?type=app");
                        }
                    } else if ("车票预订".equals(title)) {
                        MobclickAgent.onEvent(getActivity(), "home_booking_ticket_click");
                        TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-app.example/new-train-tickets-web/index.html", "火车票预订");
                    } else if ("光速抢票".equals(title)) {
                        MobclickAgent.onEvent(getActivity(), "home_grab_votes_click");
                        if (UserType.isLogin()) {
                            TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-app.example/new-train-tickets-web/index.html#/robvotes", "光速抢票");
                        } else {
                            ARouter.getInstance()
                                    .build("/tl_login/login")
                                    .navigation(getActivity(), 2178);
                        }
                    } else if ("点点赚钱".equals(title)) {
                        startActivity(new Intent(getActivity(), IntegralWallActivity.class));
                    } else if ("优享酒店".equals(title)) {
                        try {
                            MobclickAgent.onEvent(getActivity(), "home_hotel_click");
                            ARouter.getInstance().build("/hotel/hotel_home").navigation();
                        } catch (Exception e) {

                        }
                    } else if ("新闻资讯".equals(title)) {
                        Intent intent = new Intent(getActivity(), NewsHomeActivity.class);
                        getActivity().startActivity(intent);
                    } else if ("热点视频".equals(title)) {
                        Intent intent = new Intent(getActivity(), HomeVideoActivity.class);
                        getActivity().startActivity(intent);
                    } else if ("旅途邂逅".equals(title)) {
                        MobclickAgent.onEvent(getActivity(), "home_xiehou_click");
                        if (UserType.isLogin()) {
                            // A logged-in user with no birthday on record is sent to the personal
                            // page with the showedit flag stored in Hawk; otherwise the
                            // appointment list opens.
                            User user =UserType.getUser();
                            if (user ==null ||TextUtils.isEmpty(user.infoBirthday)){
                                Hawk.put("showedit", 1);
                                ARouter.getInstance()
                                        .build("/travel/personal/activity")
                                        .navigation();
                            }else {
                                Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                                getActivity().startActivity(intent);
                            }

                        } else {
                            ARouter.getInstance()
                                    .build("/tl_login/login")
                                    .withInt("showedit", 1)
                                    .navigation();
                        }

                    } else if ("新人礼包".equals(title)) {
                        // The user id is added as a query parameter only when it is non-empty;
                        // otherwise the banner URL is opened unchanged.
                        if (!StringUtils.isEmpty(UserType.getUserId())) {
                            BaseWebViewActivity.startActivity(getActivity(), banners.get(position).getBannerUrl() + "?userId=" + UserType.getUserId(), banners.get(position).getTitle());
                        } else {
                            BaseWebViewActivity.startActivity(getActivity(), banners.get(position).getBannerUrl(), banners.get(position).getTitle());
                        }
                    }  else {
                        // Any other title opens its own URL in the web view, titled with the
                        // banner title. A missing URL does nothing.
                        if (!StringUtils.isEmpty(bannerUrl)) {
                            BaseWebViewActivity.startActivity(getActivity(), banners.get(position).getBannerUrl(), banners.get(position).getTitle());
                        }
                    }
                }
            }
        });
    }

    private List<HomeBizEntity> getHomeBiz() {
        List<HomeBizEntity> list = new ArrayList<>();
        list.add(new HomeBizEntity("车上点餐", R.drawable.icon_ordering_in_the_car, 1, 0));
        list.add(new HomeBizEntity("车站美食", R.drawable.icon_station_food, 6, 0));
        list.add(new HomeBizEntity("车票预订", R.drawable.icon_ticket_reservation, 3, 0));
        list.add(new HomeBizEntity("光速抢票", R.drawable.icon_grab_votes, 2, 0));
        list.add(new HomeBizEntity("优享酒店", R.drawable.icon_hotel, "/hotel/hotel_home", 0));
        list.add(new HomeBizEntity("新闻资讯", R.drawable.icon_news, 8, 0));
        list.add(new HomeBizEntity("热点视频", R.drawable.icon_video, 9, 0));
        list.add(new HomeBizEntity("旅途邂逅", R.drawable.icon_appointmen, 11, 0));
        list.add(new HomeBizEntity("旅途小说", R.drawable.icon_fiction, 5, 0));
        list.add(new HomeBizEntity("点点赚钱", R.drawable.icon_make_money, 10, 0));
        return list;
    }

    /**
     * Requests the banner list and, on a 200 reply with data, replaces banners and restarts the
     * carousel. Errors are only logged, and the carousel keeps its previous images.
     */
    private void getBanner() {
        ActionService<BannerRES> requestObject = new ActionService<>();
        GetRequest<BannerRES> getRequest = requestObject.basicGetRequest("https://apix.travel-app.example/cms/banner/bannerListV2", new TypeToken<BannerRES>() {
        }.getType());
        // type=0 is sent as the only query parameter. The reply is cast to BannerRES, and map
        // strips the HTTP wrapper so only the body reaches the observer.
        getRequest.params("type", 0)
                .adapt(new ObservableResponse<>())
                .map(new Function<Response<BannerRES>, BannerRES>() {
                    @Override
                    public BannerRES apply(Response<BannerRES> bannerRESResponse) throws Exception {
                        return bannerRESResponse.body();
                    }
                })
                .subscribe(new Observer<BannerRES>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BannerRES bannerRES) {
                        if (bannerRES.getCode() == 200) {
                            List<String> images = new ArrayList<>();
                            //设置轮播图
                            if (!ListUtil.isEmpty(bannerRES.getData())) {
                                banners = bannerRES.getData();
                                for (BannerRES.DataBean bean : banners) {
                                    images.add(bean.getBannerImage());
                                }
                                banner.setImages(images);
                                banner.start();
                                // With one banner the indicator is hidden. With two or more, it is
                                // sized to the count and reset to the first dot, matching the
                                // restarted carousel.
                                if (banners.size() == 1) {
                                    mMyIndicatorView.setVisibility(View.GONE);
                                } else {
                                    mMyIndicatorView.setItemSize(banners.size());
                                    mMyIndicatorView.setCurrentPostion(0, 0);
                                }
                            }
                        } else {
                            // A non-200 code shows the server's message as a toast and leaves the
                            // carousel unchanged.
                            ToastUtils.showShort(bannerRES.getMessage());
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
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The popup is scheduled only while the agreement flag in Hawk is false (absent counts as
        // false) and nothing is already scheduled. The flag is set before posting, so a quick
        // second resume does not queue another.
        if (!Hawk.get("show_user_agreement", false) && !isShowedPop) {
            isShowedPop = true;
            // The one-second delay lets the activity window finish attaching before showAtLocation
            // uses it.
            mPopHandler.postDelayed(mShowPopRunnable, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A popup still waiting in the handler is dropped when the fragment stops, so it cannot
        // appear over another screen.
        mPopHandler.removeCallbacks(mShowPopRunnable);
        // If the popup is visible, the flag stays true so the next resume does not open a second
        // one. Otherwise it is cleared, and the next resume schedules the popup again.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            isShowedPop = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is stopped and destroyed with the view and nulled, so this check skips the
        // work if the method runs again.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private void selectCity() {
        // When the city list has not loaded, the picker is deferred: the flag is set, a loading
        // view is shown and the list is requested, and getCityInfo's reply opens the picker.
        if (ListUtil.isEmpty(allHomeCity.getCity())) {
            cityInfoIsEmpty = true;
            mLoadingView.show();
            getCityInfo();
        } else {
            cityInfoIsEmpty = false;
            // Request code 4098 is what onActivityResult matches to apply the chosen city and
            // station.
            startActivityForResult(new Intent(getActivity(), HomeCitySelectActivity.class)
                    .putExtra("LOCATION_CITY", location)
                    .putExtra("ALL_CITY", allHomeCity), 4098);
        }
    }

    /**
     * isGoWeb makes a station picked in the popup continue to goWeb. isTakoutView chooses that
     * page: true for meal delivery, false for station food. isShowPopView false skips the popup
     * and applies the first station.
     */
    private void getCityStation(boolean isGoWeb, boolean isTakoutView, boolean isShowPopView) {
        mLoadingView.show();
        String cityName = mHomeCitySelect.getText().toString().trim();
        // The city comes from the header text. An empty text, or the picker placeholder, means no
        // city has been chosen, so no request is made.
        if (StringUtils.isEmpty(cityName) || "选择城市".equals(cityName)) {
            mLoadingView.hide();
            ToastUtils.showShort("请先选择城市");
            return;
        } else {
            // A trailing 市 is stripped before the lookup, so a header of "北京市" queries "北京".
            // replace removes every 市 in the name, not only the last one.
            char c = cityName.charAt(cityName.length() - 1);
            String s = String.valueOf(c);
            if ("市".equals(s)) {
                cityName = cityName.replace("市", "");
            }
        }
        // Checked again after stripping, because the name sent to the server is the stripped one.
        if ("选择城市".equals(cityName)) {
            mLoadingView.hide();
            ToastUtils.showShort("请先选择城市");
            return;
        }
        Action.getInstance()
                .getCityStation(cityName, UserType.getUserId(), new Observer<PhpResponse<List<CityStationRES>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PhpResponse<List<CityStationRES>> response) {
                        // The loading view is hidden on both success and error before any other
                        // handling.
                        mLoadingView.hide();
                        if (response.getCode() == 200) {
                            List<CityStationRES> data = response.getData();
                            // An empty station list for the city shows a toast and leaves the
                            // current station choice unchanged.
                            if (ListUtil.isEmpty(data)) {
                                ToastUtils.showShort("该城市未查询到车站站点");
                                return;
                            }
                            //车站站点选择
                            if (!isShowPopView) {
                                cityStationRES = data.get(0);
                                cityHeaderBean.setCountyId("" + cityStationRES.getId());
                                cityHeaderBean.setCounty(cityStationRES.getStationName());
                                mHomeTrainSelect.setText(cityStationRES.getStationName() + "站");
                                return;
                            }
                         // The popup writes the tapped station into the header the same way as
                         // silent mode. Only when isGoWeb is set does it go on to the page chosen
                         // by isTakoutView.
                         CityStationPopup cityStationPopup = new CityStationPopup(getActivity(), data, new CityStationPopup.PopUpMenuClickListener() {
                                @Override
                                public void onClick(int pos) {
                                    cityStationRES = data.get(pos);
                                    cityHeaderBean.setCountyId("" + cityStationRES.getId());
                                    cityHeaderBean.setCounty(cityStationRES.getStationName());
                                    mHomeTrainSelect.setText(cityStationRES.getStationName() + "站");

                                    if (isGoWeb) {
                                        goWeb(isTakoutView);
                                    }
                                }
                            });
                           cityStationPopup.showAtLocation(homeTitle, Gravity.NO_GRAVITY, 1);

                            // The title turns white while the popup covers the page and goes back
                            // to transparent when it is dismissed, whatever the scroll position.
                            setWhiteTitle();
                            cityStationPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    setTransparentTitle();
                                }
                            });
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingView.hide();
                        ToastUtils.showShort("获取城市站点失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Transparent style: overlay background, light status-bar icons and white text, used at the
     * top of the page and after the station popup closes.
     */
    private void setTransparentTitle() {
        ImmersionBar.with(getActivity()).transparentStatusBar()
                .statusBarDarkFont(false, 0.2f).init();
        mLlTitle.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_mongolian_layer));
        mIvUnder.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.icon_down_arrow));
        mHomeCitySelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mHomeTrainSelect.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTvHomeContect.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        mIvHomeContact.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.icon_customer_service));
    }

    private void goWeb(boolean isTakoutView) {
        // The current city and station are saved under HOME_CITY before either page opens, even
        // when the user is then sent to log in.
        Hawk.put("HOME_CITY", cityHeaderBean);
        if (isTakoutView) {
            if (UserType.isLogin()) {
                TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-app.example/train-oto-web/index.html?storeType=2", "送餐到座");
            } else {
                // A user who is not logged in goes to login with 2181 for meal delivery or 2180
                // for station food. The route is started through the activity, so any result goes
                // there, not to this fragment's onActivityResult.
                ARouter.getInstance()
                        .build("/tl_login/login")
                        .navigation(getActivity(), 2181);
            }
        } else {
            if (UserType.isLogin()) {
                TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-app.example/train-oto-web/index.html?storeType=1", "车站美食");
            } else {
                ARouter.getInstance()
                        .build("/tl_login/login")
                        .navigation(getActivity(), 2180);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's successful result is handled. A cancelled picker leaves the city
        // and station as they were.
        if (requestCode == 4098 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //选择城市
                HomeCityBean cityBean = (HomeCityBean) data.getSerializableExtra("SELECT_CITY");
                if (cityBean != null) {
                    mHomeCitySelect.setText(cityBean.getCityName());
                    cityHeaderBean.setCity(cityBean.getCityName());
                    cityHeaderBean.setCityId("" + cityBean.getCityId());
                    // A new city clears the station, because a station belongs to the city it was
                    // chosen for. The header's station text is cleared to match.
                    cityHeaderBean.setCounty("");
                    cityHeaderBean.setCountyId("");
                    mHomeTrainSelect.setText("");
                }
                //选择站点
                CityStationRES stationRES = (CityStationRES) data.getSerializableExtra("SELECT_STATION");
                if (stationRES != null) {
                    cityHeaderBean.setCountyId("" + stationRES.getId());
                    cityHeaderBean.setCounty(stationRES.getStationName());
                    mHomeTrainSelect.setText(stationRES.getStationName() + "站");
                }
            }
        }
    }

    /**
     * The carousel loader: o is each element passed to setImages, here the banner image URL
     * strings, and Glide loads it into the page.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object o, ImageView imageView) {
            Glide.with(context).load(o).into(imageView);
        }
    }

    /**
     * show is true once the page has scrolled at least 400 dp and false otherwise, including when
     * it reaches the top.
     */
    public interface OnBottomButtonChangeListener {
        void changeButton(boolean show);
    }

    private void getHotCity() {

        // Fills only the hot-city part of allHomeCity. A non-200 code shows the server message,
        // and network errors are ignored.
        Action.getInstance().getHotCity(new Observer<PhpResponse<List<HomeCityBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<List<HomeCityBean>> response) {
                if (response.getCode() == 200) {
                    ArrayList<HomeCityBean> cityData = (ArrayList<HomeCityBean>) response.getData();
                    allHomeCity.setHot(cityData);
                } else {
                    ToastUtils.showShort(response.getMessage());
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

    private void getCityInfo() {
        // Loads the full city list into allHomeCity, opens a deferred picker, and keeps the local
        // city cache in step. Called on startup and from selectCity.
        Action.getInstance().getAllCity(new Observer<PhpResponse<List<HomeCityBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<List<HomeCityBean>> response) {
                // Hidden first, so the loading view that selectCity showed goes away whatever the
                // response code.
                mLoadingView.hide();
                if (response.getCode() == 200) {
                    ArrayList<HomeCityBean> cityData = (ArrayList<HomeCityBean>) response.getData();
                    allHomeCity.setCity(cityData);
                    // This opens the picker only when selectCity was waiting for this list. The
                    // flag is then cleared so later refreshes do not reopen it.
                    if (cityInfoIsEmpty) {
                        startActivityForResult(new Intent(getActivity(), HomeCitySelectActivity.class)
                                .putExtra("LOCATION_CITY", location)
                                .putExtra("ALL_CITY", allHomeCity), 4098);
                        cityInfoIsEmpty = false;
                    }
                    List<HomeCityBean> homeCity = CacheManager.getInstance().getHomeCity();
                    // The local cache is rebuilt only when the counts differ. For example, 300
                    // cached against 302 from the server deletes all and saves 302. Same-sized
                    // lists are left alone even if their contents differ.
                    if (homeCity.size() != cityData.size()) {
                        CacheManager.getInstance().deleteHomeCityInfo();
                        for (HomeCityBean cityDatum : cityData) {
                            CacheManager.getInstance().saveHomeCityInfo(cityDatum);
                        }
                    }
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("获取城市列表失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getHomeData() {
        // Gathers device and app details and sends them with the feed request: device id and its
        // MD5 hex, IP, version code, MAC, model, maker, network and carrier codes, SDK version and
        // Android ID.
        TelephonyManager phoneMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        mSzImei = BaseApplication.getInst().getDeviceId_2();
        String userIp = PhotoInfoUtils.getIP(getActivity());
        int versionCode = PhotoInfoUtils.getVersionCode(getContext());
        String macAddress = DeviceUtils.getMacAddress();
        String deviceId = BaseApplication.getInst().getDeviceId_2();
        String md5Id = EncryptUtils.encryptMD5ToString(deviceId);
        String model = DeviceUtils.getModel();
        String manufac = DeviceUtils.getManufacturer();
        String androidId = DeviceUtils.getAndroidID();
        // The Android ID is sent in upper case.
        androidId = androidId.toUpperCase();
        NetworkUtils.NetworkType netType = NetworkUtils.getNetworkType();
        // Network codes sent to the server: Wi-Fi "1", 2G "3", 3G "4", 4G "5"; any other type,
        // including none, is "0".
        String connstatus = "";
        if (netType == NetworkUtils.NetworkType.NETWORK_2G) {
            connstatus = "3";
        } else if (netType == NetworkUtils.NetworkType.NETWORK_3G) {
            connstatus = "4";
        } else if (netType == NetworkUtils.NetworkType.NETWORK_4G) {
            connstatus = "5";
        } else if (netType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connstatus = "1";
        } else {
            connstatus = "0";
        }
        String operatorName = PhotoInfoUtils.getCarrier(getActivity());
        String netOpertor = "";
        // The carrier name is tested as a suffix of each literal, not the other way round.
        // Anything unmatched, or an empty name (no SIM), is sent as "0".
        if (!operatorName.isEmpty() && "中国移动".endsWith(operatorName)) {
            netOpertor = "70120";
        } else if (!operatorName.isEmpty() && "中国电信".endsWith(operatorName)) {
            netOpertor = "70121";
        } else if (!operatorName.isEmpty() && "中国联通".endsWith(operatorName)) {
            netOpertor = "70123";
        } else {
            netOpertor = "0";
        }
        String sdkVersion = DeviceUtils.getSDKVersionName();
        // The first argument and deviceId come from the same getDeviceId_2 call, so the server
        // receives the same value twice.
        Action.getInstance().getHomeList(mSzImei, userIp, versionCode + "", macAddress, deviceId, md5Id, model, manufac, connstatus, netOpertor, sdkVersion, androidId)
                .subscribe(new Observer<List<HomeContentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<HomeContentBean> homeContentBeans) {
                        // Each outcome ends the refresh animation and shows the title bar again,
                        // since onRefresh hid it.
                        mSmartRl.finishLoadMore();
                        mSmartRl.finishRefresh();
                        mLlTitle.setVisibility(View.VISIBLE);
                        // An empty reply keeps the current feed and the cache untouched; only a
                        // non-empty reply replaces them.
                        if (!ListUtil.isEmpty(homeContentBeans)) {
                            mHomeContentBeanList.clear();
                            if (!ListUtil.isEmpty(homeContentBeans)) {
                                for (int i = 0; i < homeContentBeans.size(); i++) {
                                    HomeContentBean homeContentBean = homeContentBeans.get(i);
                                    // Entries with null data are dropped, since the click handlers
                                    // cast and read data directly.
                                    if (homeContentBean.data != null) {
                                        mHomeContentBeanList.add(homeContentBean);
                                    }
                                }
                            }
                            // A type-6 item is always appended last; tapping it scrolls to the top
                            // and refreshes. For example, 3 items with one null-data entry give 2
                            // kept plus this one, 3 rows in all.
                            HomeContentBean homeContentBean = new HomeContentBean();
                            homeContentBean.type = 6;
                            mHomeContentBeanList.add(homeContentBean);
                            mHomeContentAdapter.notifyDataSetChanged();
                            // The filtered list, including the trailing item, becomes the cache
                            // that initContent shows on the next start.
                            Hawk.put("HOMEDATA", mHomeContentBeanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passing false ends the refresh in its failed state. The feed keeps its
                        // previous or cached content.
                        mSmartRl.finishLoadMore(false);
                        mSmartRl.finishRefresh(false);
                        mLlTitle.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        mSmartRl.finishLoadMore();
                        mSmartRl.finishRefresh();
                        mLlTitle.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 首页特色服务
     */
    private void initFeaturesNew() {
        mHomeFeaturesList = new ArrayList<>();
        // Five-column grid. Nested scrolling is off so it scrolls with the page, and the list
        // instance stays shared with getFeaturesList.
        mRvFeatures.setLayoutManager(new GridLayoutManager(getActivity(), 5, RecyclerView.VERTICAL, false));
        int spaceVer = SizeUtils.dp2px(5);
        mRvFeatures.addItemDecoration(new RecycleViewGridDividing(0, spaceVer));
        mHomeFeaturesNewAdapter = new HomeFeaturesNewAdapter(mHomeFeaturesList);
        mRvFeatures.setNestedScrollingEnabled(false);
        mRvFeatures.setAdapter(mHomeFeaturesNewAdapter);
        mHomeFeaturesNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeFeaturesResp homeFeaturesResp = (HomeFeaturesResp) adapter.getData().get(position);
                // jumpType 0 treats jumpValue as a URL and opens it with marketName as the title.
                // Any other jumpType reads jumpValue as a code from "1" to "10", and an unknown
                // code does nothing.
                if (homeFeaturesResp.jumpType == 0) {
                    //打开h5
                    BaseWebViewActivity.startActivity(getActivity(), homeFeaturesResp.jumpValue, homeFeaturesResp.marketName);
                } else {
                    // Same city-then-station gate as the banner: a missing city opens the picker,
                    // and a missing station opens the station popup, which goes on to the page
                    // after a pick.
                    if ("1".equals(homeFeaturesResp.jumpValue)) {
                        //车站美食
                        MobclickAgent.onEvent(getActivity(), "home_station_food_click");
                        Hawk.put("HOME_CITY", cityHeaderBean);
                        if (StringUtils.isEmpty(cityHeaderBean.getCity())) {
                            ToastUtils.showShort("请选择所在城市");
                            selectCity();
                            return;
                        } else if (StringUtils.isEmpty(cityHeaderBean.getCounty())) {
                            ToastUtils.showShort("请选择所在站点");
                            getCityStation(true, false, true);
                            return;
                        }
                        goWeb(false);
                    } else if ("2".equals(homeFeaturesResp.jumpValue)) {
                        //送餐到座
                        MobclickAgent.onEvent(getActivity(), "home_meal_delivery_click");
                        if (StringUtils.isEmpty(cityHeaderBean.getCity())) {
                            ToastUtils.showShort("请选择所在城市");
                            selectCity();
                            return;
                        } else if (StringUtils.isEmpty(cityHeaderBean.getCounty())) {
                            ToastUtils.showShort("请选择所在站点");
                            getCityStation(true, true, true);
                            return;
                        }
                        goWeb(true);
                    } else if ("3".equals(homeFeaturesResp.jumpValue)) {
                        MobclickAgent.onEvent(getActivity(), "home_car_order_click");
                        //车上点餐
                        if (UserType.isLogin()) {
                            BaseWebViewActivity.startActivity(getActivity(), "https://wechat.travel-app.example/order" + "?type=app&mobile=" + UserType.getUserPhone() + "&openid=" + UserType.getUser().memberAppOpenid + "&unionid=" + UserType.getUser().memberWechatUnionId);
                        } else {
                            BaseWebViewActivity.startActivity(getActivity(), "https://wechat.travel-app.example/order" + "?type=app");
                        }
                    } else if ("4".equals(homeFeaturesResp.jumpValue)) {
                        //车票预订
                        MobclickAgent.onEvent(getActivity(), "home_booking_ticket_click");
                        TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-app.example/new-train-tickets-web/index.html", "火车票预订");
                    } else if ("5".equals(homeFeaturesResp.jumpValue)) {
                        MobclickAgent.onEvent(getActivity(), "home_grab_votes_click");
                        if (UserType.isLogin()) {
                            TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-app.example/new-train-tickets-web/index.html#/robvotes", "光速抢票");
                        } else {
                            ARouter.getInstance()
                                    .build("/tl_login/login")
                                    .navigation(getActivity(), 2178);
                        }
                    } else if ("6".equals(homeFeaturesResp.jumpValue)) {
                        //点点赚钱
                        startActivity(new Intent(getActivity(), IntegralWallActivity.class));
                    } else if ("7".equals(homeFeaturesResp.jumpValue)) {
                        //优享酒店
                        try {
                            MobclickAgent.onEvent(getActivity(), "home_hotel_click");
                            ARouter.getInstance().build("/hotel/hotel_home").navigation();
                        } catch (Exception e) {

                        }
                    } else if ("8".equals(homeFeaturesResp.jumpValue)) {
                        //新闻资讯
                        Intent intent = new Intent(getActivity(), NewsHomeActivity.class);
                        getActivity().startActivity(intent);
                    } else if ("9".equals(homeFeaturesResp.jumpValue)) {
                        //热点视频
                        Intent intent = new Intent(getActivity(), HomeVideoActivity.class);
                        getActivity().startActivity(intent);
                    } else if ("10".equals(homeFeaturesResp.jumpValue)) {
                        //旅途邂逅
                        MobclickAgent.onEvent(getActivity(), "home_xiehou_click");
                        if (UserType.isLogin()) {
                            User user =UserType.getUser();
                            if (user ==null ||TextUtils.isEmpty(user.infoBirthday)){
                                Hawk.put("showedit", 1);
                                ARouter.getInstance()
                                        .build("/travel/personal/activity")
                                        .navigation();
                            }else {
                                Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                                getActivity().startActivity(intent);
                            }
                        } else {
                            ARouter.getInstance()
                                    .build("/tl_login/login")
                                    .withInt("showedit", 1)
                                    .navigation();
                        }
                    }
                }
            }
        });

    }

    private void getFeaturesList() {
        // A non-empty reply replaces the grid's contents. An empty reply or an error keeps
        // whatever the grid already shows.
        Action.getInstance().getHomeFeatuews().subscribe(new Observer<List<HomeFeaturesResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<HomeFeaturesResp> homeFeaturesResps) {
                if (!ListUtil.isEmpty(homeFeaturesResps)) {
                    mHomeFeaturesList.clear();
                    mHomeFeaturesList.addAll(homeFeaturesResps);
                    mHomeFeaturesNewAdapter.notifyDataSetChanged();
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

    private void showPop() {
        // Builds the full-screen agreement popup. Agree stores the flag that stops onResume from
        // showing it again, and disagree closes the host activity.
        View viewMatch = LayoutInflater.from(getActivity()).inflate(R.layout.pop_exemption, null);
        viewMatch.findViewById(R.id.tv_pop_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    // The flag is written only when the user taps agree, so closing the popup any
                    // other way leaves it to be shown on a later resume.
                    Hawk.put("show_user_agreement", true);
                }
            }
        });
        viewMatch.findViewById(R.id.tv_pop_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    // Declining closes the whole host activity, not just the popup.
                    getActivity().finish();
                }
            }
        });

        // 窗口的宽度
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        // 窗口高度
        int height = WindowManager.LayoutParams.MATCH_PARENT;

        //设置显示效果
        mPopupWindow = new PopupWindow(viewMatch, width, height);
        // Not focusable and not closed by outside taps, so the popup stays until one of its two
        // buttons is tapped.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(false);
        //屏幕背景变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to half opacity while the popup shows; the dismiss
        // listener restores full opacity.
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        //居中显示
        mPopupWindow.showAtLocation(viewMatch, Gravity.CENTER | Gravity.CENTER, 0, 0);
        //记录弹窗已显示
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            isShowedPop = true;
        }
        // The listener is set after showAtLocation but still runs on any later dismiss, including
        // those from the two buttons.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景亮度
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        setTextLink(viewMatch);
    }

    private void setTextLink(View view) {
        // Makes two phrases in the privacy tip text clickable, opening the user agreement and the
        // privacy policy in the web view.
        TextView tvContent = view.findViewById(R.id.tv_content);

        String tiXing = getResources().getString(R.string.privacy_tips);
        String ysxy = getResources().getString(R.string.privacy_tips_key1);
        String ystk = getResources().getString(R.string.privacy_tips_key2);

        // Both key phrases must appear in the tip string. Otherwise indexOf returns -1 and setSpan
        // rejects the negative start.
        int indexYsxy = tiXing.indexOf(ysxy);
        int indexTs = tiXing.indexOf(ystk);


        SpannableString spannableString = new SpannableString(tiXing);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BaseWebViewActivity.startActivity(getActivity(), "https://webapp.travel-app.example/user-service-agreement.html", "用户协议");
            }

            // Overrides the default link look: the phrase is drawn blue and underlined.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BaseWebViewActivity.startActivity(getActivity(), "https://webapp.travel-app.example/privacy-policy.html", "隐私政策");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.blue));
                ds.setUnderlineText(true);
            }
        };
        spannableString.setSpan(clickableSpan1, indexYsxy, indexYsxy + ysxy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, indexTs, indexTs + ystk.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContent.setText(spannableString);
        // LinkMovementMethod is what sends taps to the ClickableSpans; without it the phrases
        // would draw as links but do nothing when tapped.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
