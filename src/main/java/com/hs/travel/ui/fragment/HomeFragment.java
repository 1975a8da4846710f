/*
 * Runs the travel app's home screen: it starts a single AMap location fix, loads the banner
 * carousel and the home ad slots from CMS endpoints, and lays out a grid of services that each
 * open a web page, a hybrid activity or an ARouter route. The current city and station live in
 * cityHeaderBean. They are filled from the location fix, which also picks the city's first
 * station, from the city selection activity (request 4098), or from the station popup, and they
 * are written to Hawk under "HOME_CITY" before the station food and meal delivery pages open. The
 * full city list is fetched once into allHomeCity so the selection screen can open right away. If
 * it has not arrived yet, the cityInfoIsEmpty flag makes the fetch callback open that screen
 * instead. Pull to refresh reloads only the banners and ads.
 */
package com.hs.travel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hs.travel.R;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.travel.ui.activity.NewsDetailActivity;
import com.hs.travel.ui.activity.RecommendActivity;
import com.hs.travel.ui.adapter.HomeBizAdapter;
import com.hs.travel.ui.integralwall.IntegralWallActivity;
import com.hs.travel.view.CityStationPopup;
import com.elrania.action.Action;
import com.elrania.action.ActionService;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.Constants;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.bean.CityTokenBean;
import com.elrania.commonsdk.cache.CacheManager;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.commonsdk.view.citySelect.city.model.AllHomeCity;
import com.elrania.commonsdk.view.citySelect.city.ui.HomeCitySelectActivity;
import com.elrania.dto.BannerRES;
import com.elrania.dto.CityStationRES;
import com.elrania.dto.HomeAdRES;
import com.elrania.dto.HomeCityBean;
import com.elrania.dto.base.PhpResponse;
import com.elrania.entity.HomeBizEntity;
import com.elrania.http.model.Response;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tl.hybrid.OTOWebActivity;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Holds the full city list from getCityInfo and the hot city list from getHotCity, and is
     * passed as "ALL_CITY" to the selection activity. selectCity checks its city list to decide
     * whether it must fetch first.
     */
    private AllHomeCity allHomeCity = new AllHomeCity();
    /**
     * Set by selectCity when the city list was not loaded yet, so that getCityInfo's success
     * callback opens the selection screen once the data arrives. The callback then clears it.
     */
    private boolean cityInfoIsEmpty = false;
    private View homeTitle;
    private TextView homeCitySelect;
    private TextView homeTrainSelect;
    /**
     * Last station applied to cityHeaderBean, either the default first station or the one picked
     * in the popup.
     */
    private CityStationRES cityStationRES;
    private Banner banner;

    /**
     * Banner entries from the last successful getBanner call, in the same order as the carousel
     * images, so a click position indexes into it. It is null until that call succeeds.
     */
    private List<BannerRES.DataBean> banners;
    private HomeBizAdapter homeAdapter;
    /**
     * Current city name and id plus station (county) name and id. An empty county means no station
     * has been chosen for the current city.
     */
    private CityTokenBean cityHeaderBean;
    private ImageView mIvMakeMoney;
    private ImageView ad1;
    private ImageView ad2;
    private ImageView ad3;
    private ImageView ad4;
    /**
     * Wraps ad2 and ad3, which are shown together only when there are at least three top ads.
     */
    private View ad23Group;
    private SmartRefreshLayout smartRl;

    /**
     * Feeds ad1 to ad3, while footDtos feeds ad4. Both stay null until getHomeAd succeeds, which
     * is why every ad click handler checks them first.
     */
    private List<HomeAdRES.DataBean.TopDtosBean> topDtos;
    private List<HomeAdRES.DataBean.FootDtosBean> footDtos;
    /**
     * Shown while the city list or stations are fetched on demand, and hidden in those callbacks
     * on both success and error.
     */
    private LoadingView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the location and network calls, because their callbacks write
        // to homeCitySelect, smartRl and the ad views.
        initView(view);
        initAmap();
        getBanner();
        getHomeAd();
    }

    protected void initView(View view) {
        cityHeaderBean = new CityTokenBean();
        loadingView = view.findViewById(R.id.loadingView);
        mIvMakeMoney = view.findViewById(R.id.iv_make_money);
        initBiz(view);
        initBanner(view);
        // Preloads the full city list so that selectCity can usually open the selection screen
        // without waiting. Hot cities are requested only for logged-in users.
        getCityInfo();
        //是否登录
        if(UserType.isLogin()){
            getHotCity();
        }
        homeTitle = view.findViewById(R.id.home_title);
        homeCitySelect = view.findViewById(R.id.home_city_select);
        homeTrainSelect = view.findViewById(R.id.home_train_select);
        homeCitySelect.setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                MobclickAgent.onEvent(getActivity(),"home_city_select_click");
                selectCity();
            }
        });
        homeTrainSelect.setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                MobclickAgent.onEvent(getActivity(),"home_train_select_click");
                // Opens the station popup with no default pick, and picking a station does not go
                // on to any page.
                getCityStation(false,false,false);
            }
        });

        View contact = view.findViewById(R.id.home_contact);
        contact.setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                // The contact view and the make-money image both open the same activity.
                startActivity(new Intent(getActivity(), IntegralWallActivity.class));
            }
        });

        mIvMakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), IntegralWallActivity.class));
            }
        });

        ad1 = view.findViewById(R.id.recommend1);
        ad2 = view.findViewById(R.id.recommend2);
        ad3 = view.findViewById(R.id.recommend3);
        ad4 = view.findViewById(R.id.recommend4);
        ad23Group = view.findViewById(R.id.ad2_3_group);

        ad1.setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("index","1");
                MobclickAgent.onEvent(getActivity(),"main_recommend_click",map);
                // ad1 only needs one top ad, matching getHomeAd, which shows ad1 as soon as
                // topDtos has one entry.
                if(ListUtil.isEmpty(topDtos) || topDtos.size() < 1 ) return;
                HomeAdRES.DataBean.TopDtosBean bean = topDtos.get(0);
                adClick(bean.getSkipType(),bean.getSkipParam(),bean.getAdName());
            }
        });
        ad2.setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("index","2");
                MobclickAgent.onEvent(getActivity(),"main_recommend_click",map);
                // ad2 and ad3 require three entries, because getHomeAd shows their group only when
                // topDtos.size() >= 3. With exactly two top ads the group stays hidden and this
                // handler returns.
                if(ListUtil.isEmpty(topDtos) || topDtos.size() < 3 ) return;
                HomeAdRES.DataBean.TopDtosBean bean = topDtos.get(1);
                adClick(bean.getSkipType(),bean.getSkipParam(),bean.getAdName());
            }
        });
        ad3.setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("index","3");
                MobclickAgent.onEvent(getActivity(),"main_recommend_click",map);
                if(ListUtil.isEmpty(topDtos) || topDtos.size() < 3 ) return;
                HomeAdRES.DataBean.TopDtosBean bean = topDtos.get(2);
                adClick(bean.getSkipType(),bean.getSkipParam(),bean.getAdName());
            }
        });
        ad4.setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("index","4");
                MobclickAgent.onEvent(getActivity(),"main_recommend_click",map);
                // ad4 shows the first foot ad and needs at least one entry.
                if(ListUtil.isEmpty(footDtos) || footDtos.size() < 1 ) return;
                HomeAdRES.DataBean.FootDtosBean bean = footDtos.get(0);
                adClick(bean.getSkipType(),bean.getSkipParam(),bean.getAdName());
            }
        });

        smartRl = view.findViewById(R.id.smart_rl);
        // Only pull to refresh is used. Load more is off because the page has no paged list.
        smartRl.setEnableLoadMore(false);
        smartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads banners and ads only. The refresh indicator is finished by
                // getBanner's callbacks, because getHomeAd never calls finishRefresh.
                getBanner();
                getHomeAd();
            }
        });
    }

    /**
     * If the city list has not loaded, it shows the loader and fetches the list, and the fetch
     * callback then opens the selection screen because cityInfoIsEmpty is set. Otherwise it opens
     * the screen right away with the located city and all cities. The result comes back to
     * onActivityResult under request 4098.
     */
    private void selectCity(){
        if(ListUtil.isEmpty(allHomeCity.getCity())){
            cityInfoIsEmpty = true;
            loadingView.show();
            getCityInfo();
        }else{
            cityInfoIsEmpty = false;
            startActivityForResult(new Intent(getActivity(), HomeCitySelectActivity.class)
                    .putExtra("LOCATION_CITY",location)
                    .putExtra("ALL_CITY",allHomeCity),4098);
        }
    }

    /**
     * Maps an ad's skipType to a destination. 1 opens a generic web view, 2 opens news detail, 3
     * and 4 both open the train ticket web activity, and 5 opens RecommendActivity with the param
     * passed as "newPutType". Any other type does nothing.
     */
    private void adClick(int type,String param,String title){
        switch (type){
            case 1:
                BaseWebViewActivity.startActivity(getActivity(),param,title);
                break;
            case 2:
                NewsDetailActivity.startActivity(getActivity(),param,title);
                break;
            case 3:
            case 4:
                TrainTicketWebActivity.startActivity(getActivity(),param,title);
                break;
            case 5:
                startActivity(new Intent(getActivity(), RecommendActivity.class).putExtra("newPutType",param));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the service grid with four columns. The click handler branches on each entry's
     * bizType rather than on its position.
     */
    private void initBiz(View view) {
        RecyclerView bizRv = view.findViewById(R.id.biz_rv);
        bizRv.setLayoutManager(new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false));
        List<HomeBizEntity> homeBiz = getHomeBiz();
        homeAdapter = new HomeBizAdapter(homeBiz);
        bizRv.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // homeBiz is the same list that was handed to the adapter, so the click position
                // indexes it directly.
                HomeBizEntity entity = homeBiz.get(position);
                if (1 == entity.getBizType()) {
                    MobclickAgent.onEvent(getActivity(),"home_car_order_click");
                    // 车上点餐H5
                    if(UserType.isLogin()){
                        BaseWebViewActivity.startActivity(getActivity(),"https://wechat.travelapp.example/order?" +
                                "type=app" +
                                "&mobile=" + UserType.getUserPhone() +
                                "&openid=" + UserType.getUser().memberAppOpenid +
                                "&unionid=" +UserType.getUser().memberWechatUnionId);
                    }else {
                        BaseWebViewActivity.startActivity(getActivity(),"https://wechat.travelapp.example/order?" +
                                "type=app");
                    }
                } else if(2 == entity.getBizType()){
                    MobclickAgent.onEvent(getActivity(),"home_grab_votes_click");
                    TrainTicketWebActivity.startActivity(getActivity(),"https://webapp.travelapp.example/" +
                            "new-train-tickets-web/index.html#/robvotes",
                            "光速抢票");
                } else if(3 == entity.getBizType()){
                    MobclickAgent.onEvent(getActivity(),"home_booking_ticket_click");
                    TrainTicketWebActivity.startActivity(getActivity(),"https://webapp.travelapp.example/new-train-tickets-web/index.html",
                            "火车票预订");
                }else if(4 == entity.getBizType()){
                    MobclickAgent.onEvent(getActivity(),"home_vip_click");
                    TrainTicketWebActivity.startActivity(getActivity(),"https://webapp.travelapp.example/vip-hall-web/index.html",
                            "贵宾厅");
                } else if(5 == entity.getBizType()){
                    MobclickAgent.onEvent(getActivity(),"home_fiction_click");
                    String url;
                    // This branch checks login through GlobalCache, while the other branches use
                    // UserType. Both URLs carry the device id and the current time in
                    // milliseconds, and only the logged-in one adds the user id as token.
                    if(GlobalCache.getInst().isLoggedIn()){
                        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                        url = "http://reader.novelpartner.example/asg/portal/h5/login/third/v2.do?token=" + UserType.getUserId() +
                                "&deviceId=" + BaseApplication.getInst().getDeviceId_2() +
                                "&timestamp=" + TimeUtils.getNowMills() +
                                "&key=YOUR_PARTNER_KEY";
                    }else{
                        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                        url = "http://reader.novelpartner.example/asg/portal/h5/login/third/v2.do" +
                                "?deviceId=" + BaseApplication.getInst().getDeviceId_2() +
                                "&timestamp=" + TimeUtils.getNowMills() +
                                "&key=YOUR_PARTNER_KEY";
                    }
                    BaseWebViewActivity.startActivity(getActivity(),url,"旅途小说");
                } else if(6 == entity.getBizType()){
                    MobclickAgent.onEvent(getActivity(),"home_station_food_click");
                    // The bean is saved before the checks, so the stored value may still lack a
                    // city or a station at this point. goWeb saves it again once both are set.
                    Hawk.put("HOME_CITY", cityHeaderBean);
                    // Without a city, it opens city selection and stops. Without a station, it
                    // opens the station popup with goWeb=true and isTakeWay=false, so picking a
                    // station goes on to the station food page.
                    if(StringUtils.isEmpty(cityHeaderBean.getCity())){
                        ToastUtils.showShort("请选择所在城市");
                        selectCity();
                        return;
                    }
                    if(StringUtils.isEmpty(cityHeaderBean.getCounty())){
                        ToastUtils.showShort("请选择所在站点");
                        getCityStation(true,false,false);
                        return;
                    }
                    goWeb(false);
                } else if(7 == entity.getBizType()){
                    //送餐到座
                    MobclickAgent.onEvent(getActivity(),"home_meal_delivery_click");
                    if(StringUtils.isEmpty(cityHeaderBean.getCity())){
                        ToastUtils.showShort("请选择所在城市");
                        selectCity();
                        return;
                    }
                    // The same check as station food, but isTakeWay=true, so picking a station
                    // leads to the meal delivery page instead.
                    if(StringUtils.isEmpty(cityHeaderBean.getCounty())){
                        ToastUtils.showShort("请选择所在站点");
                        getCityStation(true,true,false);
                        return;
                    }
                    goWeb(true);
                } else {
                    // Any entry with no matching bizType navigates by its router path. Exceptions
                    // from ARouter are swallowed, so a failed navigation leaves the user on the
                    // home screen with no message.
                    try {
                        MobclickAgent.onEvent(getActivity(),"home_hotel_click");
                        ARouter.getInstance().build(entity.getRouter()).navigation();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * The int after the icon is the bizType that initBiz branches on (6, 7, 1, 3, 2, 4, 5 here).
     * The hotel entry is built from a router path instead, and it takes the ARouter branch when
     * its bizType matches none of 1 to 7.
     */
    private List<HomeBizEntity> getHomeBiz() {
        List<HomeBizEntity> list = new ArrayList<>();
        list.add(new HomeBizEntity("车站美食", R.drawable.to_shop_gif, 6,0,true));
        list.add(new HomeBizEntity("送餐到座", R.drawable.takeaway_icon, 7,0));
        list.add(new HomeBizEntity("车上点餐", R.drawable.meal_on_the_way_icon, 1,0));

        list.add(new HomeBizEntity("火车票预订", R.drawable.booking_ticket_icon, 3,0));
        list.add(new HomeBizEntity("光速抢票", R.drawable.grab_votes_icon, 2,1));
        list.add(new HomeBizEntity("精选贵宾厅", R.drawable.vip_icon,4,1));
        list.add(new HomeBizEntity("旅途小说", R.drawable.fiction_icon,5,1));

        list.add(new HomeBizEntity("优享酒店", R.drawable.hotel_icon, "/hotel/hotel_home",1));
        return list;
    }

    private void initBanner(View view) {
        //init home banner view
        banner = view.findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播样式
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        // Each banner page stays for 5000 ms before auto-play moves on.
        banner.setDelayTime(5000);
        //设置指示器样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Reads Banner's private "indicator" layout by reflection to lift the dots 53dp off the
        // bottom. If the field is missing or not accessible, the exception is only printed and the
        // indicator keeps its default padding.
        try {
            Field mIndicatorField = banner.getClass().getDeclaredField("indicator");
            mIndicatorField.setAccessible(true);
            LinearLayout mIndicator = (LinearLayout) mIndicatorField.get(banner);
            mIndicator.setPadding(0, 0, 0, ConvertUtils.dp2px(53));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //设置图片点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MobclickAgent.onEvent(getActivity(),"home_banner_click");
                // Guards against clicks before any banner data arrives and against positions
                // beyond the current list.
                if(ListUtil.isEmpty(banners) || position >= banners.size()) return;
                if(StringUtils.isEmpty(banners.get(position).getBannerUrl())) return;
                // The banner titled "新人礼包" gets the user id appended when one exists. For example,
                // a url of ".../gift" with user 42 opens ".../gift?userId=42".
                if("新人礼包".equals(banners.get(position).getTitle())){
                    if (!StringUtils.isEmpty(UserType.getUserId())){
                        BaseWebViewActivity.startActivity(getActivity(),banners.get(position).getBannerUrl()+"?userId="+UserType.getUserId(),
                                banners.get(position).getTitle());
                    }else{
                        BaseWebViewActivity.startActivity(getActivity(),banners.get(position).getBannerUrl()
                                ,banners.get(position).getTitle());
                    }
                } else {
                    BaseWebViewActivity.startActivity(getActivity(),banners.get(position).getBannerUrl()
                            ,banners.get(position).getTitle());
                }
            }
        });
    }

    /**
     * GET with type=0. The response is mapped to its body. On code 200 it rebuilds the image URL
     * list in banner order and restarts the carousel, while other codes show the server message.
     * Both success and error end the pull-to-refresh.
     */
    private void getBanner() {
        new ActionService<BannerRES>()
                .basicGetRequest("https://apix.travelapp.example/cms/banner/bannerListV2", new TypeToken<BannerRES>() {}.getType())
                .params("type", 0)
                .adapt(new ObservableResponse<BannerRES>())
                .map(new Function<Response<BannerRES>, BannerRES>() {
                    @Override
                    public BannerRES apply(Response<BannerRES> res) throws Exception {
                        return res.body();
                    }
                })
                .subscribe(new Observer<BannerRES>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BannerRES res) {
                        smartRl.finishRefresh();
                        if (res.getCode() == 200) {
                            banners = res.getData();
                            List<String> images = new ArrayList<>();
                            // With an empty or null list the carousel is not restarted, so it
                            // keeps whatever images it had before.
                            if(!ListUtil.isEmpty(banners)){
                                for (BannerRES.DataBean bannersBean : banners) {
                                    images.add(bannersBean.getBannerImage());
                                }
                                banner.setImages(images);
                                banner.start();
                            }
                        } else {
                            ToastUtils.showShort(res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        smartRl.finishRefresh();
                        if(e != null){
                            LogUtils.e(""+e.getMessage());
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
        // Auto-play runs only while the fragment is started and is paused in onStop, so the
        // carousel does not keep scrolling off screen.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and destroys the location client along with the view and nulls it, so a later
        // location callback cannot touch views that no longer exist.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Loads each carousel item with Glide. The path is the image URL taken from getBannerImage in
     * getBanner.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * City name from the last successful location fix. It is passed as "LOCATION_CITY" to the
     * selection screen and stays empty until a fix arrives.
     */
    private String location = "";
    private AMapLocationClient mlocationClient;
    /**
     * On success it stores the fix in Constants.aMapLocation, shows the city and sets it on
     * cityHeaderBean. It then calls getCityStation with selectDef=true, so the city's first
     * station is chosen without a popup. A missing permission and other failures each show a short
     * toast.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // 此处是定位回调结果的监听，aMapLocation是定位返回的结果，主要包含了经纬度、地址描述信息等，
            // 此处处理获取定位结果后要做的特定逻辑。
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    Constants.aMapLocation = aMapLocation;
                    location = aMapLocation.getCity();
                    homeCitySelect.setText(location);
                    cityHeaderBean.setCity(location);
                    getCityStation(false,false,true);
                } else if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                    ToastUtils.showShort("缺少定位权限");
                } else {
                    ToastUtils.showShort("定位失败");
                }
            } else {
                ToastUtils.showShort("定位失败");
            }
        }
    };

    /**
     * Requests a single high-accuracy fix with reverse geocoding, which supplies the city name
     * read in the listener. Active Wi-Fi scanning is on and mock locations are rejected. The
     * listener must be set before startLocation so that the one result is not missed.
     */
    private void initAmap() {
        //初始化client
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient = new AMapLocationClient(getActivity());
        mlocationClient.setLocationListener(mLocationListener);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位间隔
        mLocationOption.setInterval(1000);
        //返回逆地理地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * On code 200 it stores the list in allHomeCity and, if selectCity was waiting, opens the
     * selection screen and clears the flag. Either way it hides the loader. Errors only toast.
     */
    private void getCityInfo(){
        Action.getInstance().getAllCity(new Observer<PhpResponse<List<HomeCityBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<List<HomeCityBean>> res) {
                loadingView.hide();
                if(res.getCode() == 200){
                    ArrayList<HomeCityBean> data = (ArrayList<HomeCityBean>) res.getData();
                    allHomeCity.setCity(data);
                    if(cityInfoIsEmpty){
                        startActivityForResult(new Intent(getActivity(), HomeCitySelectActivity.class)
                                .putExtra("LOCATION_CITY",location)
                                .putExtra("ALL_CITY",allHomeCity),4098);
                        cityInfoIsEmpty = false;
                    }
                    //存储所有数据到本地
                    if(CacheManager.getInstance().getHomeCity().size() != data.size()){
                        CacheManager.getInstance().deleteHomeCityInfo();
                        for(HomeCityBean cityInfo : data){
                            CacheManager.getInstance().saveHomeCityInfo(cityInfo);
                        }
                    }
                } else {
                    ToastUtils.showShort(res.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.hide();
                ToastUtils.showShort("获取城市列表失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4098 is the request code used by both selection launches.
        if(requestCode == 4098){
            if(resultCode == Activity.RESULT_OK && data != null){
                HomeCityBean cityInfo = (HomeCityBean) data.getSerializableExtra("SELECT_CITY");
                // A new city clears the station id, name and label, since the old station belongs
                // to the previous city.
                if(cityInfo != null){
                    homeCitySelect.setText(cityInfo.getCityName());
                    cityHeaderBean.setCity(cityInfo.getCityName());
                    cityHeaderBean.setCityId(cityInfo.getCityId()+"");
                    cityHeaderBean.setCounty("");
                    cityHeaderBean.setCountyId("");
                    homeTrainSelect.setText("");
                }
                // Read after the city, so a result carrying both a city and a station ends with
                // that station set.
                CityStationRES station = (CityStationRES) data.getSerializableExtra("SELECT_STATION");
                if(station != null){
                    cityHeaderBean.setCountyId(station.getId()+"");
                    cityHeaderBean.setCounty(station.getStationName());
                    homeTrainSelect.setText(station.getStationName()+"站");
                }
            }
        }
    }

    /**
     * Fills the hot list in allHomeCity. Network errors are ignored without any message.
     */
    private void getHotCity(){
        Action.getInstance().getHotCity(new Observer<PhpResponse<List<HomeCityBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<List<HomeCityBean>> res) {
                if(res.getCode() == 200){
                    ArrayList<HomeCityBean> data = (ArrayList<HomeCityBean>) res.getData();
                    allHomeCity.setHot(data);
                } else {
                    ToastUtils.showShort(res.getMessage());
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

    /**
     * Looks up stations for the city shown in the label. With selectDef it takes the first station
     * silently. Otherwise it shows a popup under the title, and when goWeb is true the pick goes
     * on to goWeb(isTakeWay).
     */
    private void getCityStation(boolean goWeb,boolean isTakeWay,boolean selectDef){
        String cityName = homeCitySelect.getText().toString().trim();
        // An empty label or the placeholder text "选择城市" means no city is known yet, so there is
        // nothing to query.
        if(StringUtils.isEmpty(cityName) || "选择城市".equals(cityName)){
            ToastUtils.showShort("请先选择城市");
            return;
        }
        String flag = "市";
        // Safe to read the last character because the empty case returned above. For example,
        // "广州市" becomes "广州" before the query.
        String label = String.valueOf(cityName.charAt(cityName.length() - 1));
        if (flag.equals(label)) {
            cityName = cityName.replace("市", "");
        }
        if("选择城市".equals(cityName)){
            ToastUtils.showShort("请先选择城市");
            return;
        }
        loadingView.show();
        // The user id is sent along with the city name. The loader shown just above is hidden in
        // both onNext and onError.
        Action.getInstance().getCityStation(cityName,UserType.getUserId(), new Observer<PhpResponse<List<CityStationRES>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<List<CityStationRES>> res) {
                loadingView.hide();
                if(res.getCode() == 200){
                    final List<CityStationRES> data = res.getData();
                    // An empty station list leaves cityHeaderBean unchanged and only shows a
                    // toast.
                    if(ListUtil.isEmpty(data)){
                        ToastUtils.showShort("该城市未查询到车站站点");
                        return;
                    }
                    if(selectDef){
                        cityStationRES = data.get(0);
                        cityHeaderBean.setCountyId(cityStationRES.getId()+"");
                        cityHeaderBean.setCounty(cityStationRES.getStationName());
                        homeTrainSelect.setText(cityStationRES.getStationName()+"站");
                    }else{
                        // The popup lists the fetched stations in order, so its click position
                        // indexes data directly.
                        new CityStationPopup(getActivity(), data, new CityStationPopup.PopUpMenuClickListener() {
                            @Override
                            public void onClick(int position) {
                                cityStationRES = data.get(position);
                                cityHeaderBean.setCountyId(cityStationRES.getId()+"");
                                cityHeaderBean.setCounty(cityStationRES.getStationName());
                                homeTrainSelect.setText(cityStationRES.getStationName()+"站");
                                if (goWeb) {
                                    goWeb(isTakeWay);
                                }
                            }
                        }).showAtLocation(homeTitle, 0,1);
                    }
                } else {
                    ToastUtils.showShort(res.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingView.hide();
                ToastUtils.showShort("获取城市站点失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Saves cityHeaderBean under "HOME_CITY" first, then opens the store page, with storeType=2
     * for meal delivery and storeType=1 for station food. Guests are sent to the login route
     * instead, with request code 2181 for meal delivery and 2180 for station food. This fragment's
     * onActivityResult only handles 4098.
     */
    private void goWeb(boolean isTakeWay){
        Hawk.put("HOME_CITY", cityHeaderBean);
        if(isTakeWay){
            //送餐到座
            if(UserType.isLogin()){
                OTOWebActivity.startActivity(getActivity(),"https://webapp.travelapp.example/train-oto-web/index.html?storeType=2","送餐到座");
            }else{
                ARouter.getInstance().build("/tl_login/login").navigation(getActivity(),2181);
            }
        } else {
            //车站美食
            if(UserType.isLogin()){
                OTOWebActivity.startActivity(getActivity(),"https://webapp.travelapp.example/train-oto-web/index.html?storeType=1","车站美食");
            }else{
                ARouter.getInstance().build("/tl_login/login").navigation(getActivity(),2180);
            }
        }
    }

    /**
     * Returns the first entry of a comma-separated image list. For example, "a.jpg,b.jpg" gives
     * "a.jpg", and null or empty input gives "".
     */
    private String getImage(String imges){
        if(!StringUtils.isEmpty(imges)){
            String[] s = imges.split(",");
            if(s.length > 0){
                return s[0];
            }
        }
        return "";
    }

    /**
     * GET with no parameters, mapped to the body. On code 200 it stores both lists and shows ad1
     * when there is at least one top ad, the ad2/ad3 group when there are at least three, and ad4
     * when there is at least one foot ad. Other codes show the server message, and errors are only
     * logged.
     */
    private void getHomeAd() {
        new ActionService<HomeAdRES>()
                .basicGetRequest("https://apix.travelapp.example/cms/advertisement/homeAdList", new TypeToken<HomeAdRES>() {}.getType())
                .adapt(new ObservableResponse<HomeAdRES>())
                .map(new Function<Response<HomeAdRES>, HomeAdRES>() {
                    @Override
                    public HomeAdRES apply(Response<HomeAdRES> res) throws Exception {
                        return res.body();
                    }
                })
                .subscribe(new Observer<HomeAdRES>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HomeAdRES res) {
                        if (res.getCode() == 200) {
                            HomeAdRES.DataBean data = res.getData();
                            topDtos = data.getTopDtos();
                            footDtos = data.getFootDtos();
                            if(!ListUtil.isEmpty(topDtos)){
                                if(topDtos.size() >= 1){
                                    ad1.setVisibility(View.VISIBLE);
                                    HomeAdRES.DataBean.TopDtosBean adBean = topDtos.get(0);
                                    // Only the first image of each ad's comma-separated list is
                                    // shown.
                                    GlideUtils.displayRoundImage(getActivity(),getImage(adBean.getImages()),ad1);
                                }
                                if(topDtos.size() >= 3){
                                    ad23Group.setVisibility(View.VISIBLE);
                                    HomeAdRES.DataBean.TopDtosBean adBean2 = topDtos.get(1);
                                    HomeAdRES.DataBean.TopDtosBean adBean3 = topDtos.get(2);
                                    GlideUtils.displayRoundImage(getActivity(),getImage(adBean2.getImages()),ad2);
                                    GlideUtils.displayRoundImage(getActivity(),getImage(adBean3.getImages()),ad3);
                                }
                            }
                            if(!ListUtil.isEmpty(footDtos)){
                                if(footDtos.size() >= 1){
                                    ad4.setVisibility(View.VISIBLE);
                                    HomeAdRES.DataBean.FootDtosBean adBean = footDtos.get(0);
                                    GlideUtils.displayRoundImage(getActivity(),getImage(adBean.getImages()),ad4);
                                }
                            }
                        } else {
                            ToastUtils.showShort(res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e != null){
                            LogUtils.e(""+e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
