/*
 * Builds the "mine" page: the logged-in or logged-out header, two grids of feature tiles loaded
 * from a market-list endpoint, order shortcuts and a badge for orders awaiting payment.
 * onCreateView binds the views, builds both grids and starts the first loads. Each onResume fires
 * the pull-to-refresh, which reloads the tool grid and, only when that load succeeds, the service
 * grid. Every Rx subscription is added to one CompositeDisposable, which is cleared when the view
 * is destroyed. Tile clicks, header clicks and order shortcuts lead to native activities, web
 * pages or a WeChat mini program.
 */
package com.hs.travel.personal.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.HomepageActivity;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.travel.personal.adapter.MineFeaturesAdapter;
import com.hs.travel.personal.bean.getWaitPayNumBean;
import com.hs.travel.ui.activity.LateQueryActivity;
import com.hs.travel.ui.activity.SettingActivity;
import com.hs.travel.ui.activity.TrainQueryActivity;
import com.elrania.action.Action;
import com.elrania.action.ActionService;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.HomeFeaturesBean;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.elrania.http.model.Response;
import com.elrania.http.request.GetRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tl.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MinePersonalNewFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout noLogin;
    private RelativeLayout userLogin;
    private ImageView mineHead;
    private TextView mineName;
    private TextView tvHintCount;
    private TextView receiveVip;
    private LinearLayout linIntegralDetails;
    private TextView tvCheng;
    private TextView tvIntegral;
    private TextView tvVipNum;
    private TextView tvFree;
    private SmartRefreshLayout mineReFresh;
    private RecyclerView reTool;
    private RecyclerView reService;
    private LinearLayout linTool;
    private LinearLayout linService;
    /**
     * The tool and service grids each own one of these lists; each adapter is built over the same
     * list object, so clearing and refilling the list and then calling notifyDataSetChanged
     * redraws the grid without a new adapter.
     */
    private List<HomeFeaturesBean.DataBean> mToolList;
    private List<HomeFeaturesBean.DataBean> mToolList1;
    private MineFeaturesAdapter adapter;
    private MineFeaturesAdapter adapter1;
    /**
     * Holds every network subscription this fragment starts. clear(), unlike dispose(), leaves the
     * container usable, so a view created again later can still add subscriptions.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initTool and initData, because both read reTool, reService and
        // mineReFresh, which are null until initView binds them.
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        initView(view);
        initTool();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests before the view goes away, so no late callback touches views
        // that belong to a destroyed layout.
        mDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Runs at creation and again on every pull-to-refresh. Each run builds new lists and adapters,
     * sets them on both RecyclerViews and starts the tool load; the service load is started from
     * that load's success path.
     */
    private void initTool() {
        mToolList = new ArrayList<>();
        // Four tiles per row; six tiles, for example, fill one row of four and a second row of
        // two.
        reTool.setLayoutManager(new GridLayoutManager(getActivity(),4));
        adapter = new MineFeaturesAdapter(mToolList);
        reTool.setAdapter(adapter);
        getFeatures("APP_WD_GJ");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tile whose isLogin flag is set needs a signed-in user: a signed-in user gets
                // the jump with the token added, anyone else is sent to LoginActivity. A tile
                // without the flag jumps without a token, whatever the login state.
                if (mToolList.get(position).isLogin) {
                    if (UserType.isLogin()) {
                        featuresJump(mToolList, position,true);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                }else{
                    featuresJump(mToolList, position,false);
                }
            }
        });
        mToolList1 = new ArrayList<>();
        reService.setLayoutManager(new GridLayoutManager(getActivity(),4));
        adapter1 = new MineFeaturesAdapter(mToolList1);
        reService.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mToolList1.get(position).isLogin) {
                    if (UserType.isLogin()) {
                        featuresJump(mToolList1, position,true);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                }else{
                    featuresJump(mToolList1, position,false);
                }
            }
        });
    }

    /**
     * The list parameter shadows the field of the same name and is whichever grid was tapped. A
     * jumpValue of "11" opens TrainQueryActivity and "12" opens LateQueryActivity. Any other value
     * is treated as a URL for the in-app web view.
     */
    private void featuresJump(List<HomeFeaturesBean.DataBean> mToolList, int position, boolean isNeedToken) {
        if ("11".equals(mToolList.get(position).jumpValue)) {
            Intent intent = new Intent(getActivity(), TrainQueryActivity.class);
            startActivity(intent);
        } else if ("12".equals(mToolList.get(position).jumpValue)) {
            Intent intent = new Intent(getActivity(), LateQueryActivity.class);
            startActivity(intent);
        } else {
            String url=mToolList.get(position).jumpValue;
            // The token is appended only to a non-empty URL. An empty or null value skips the
            // builder and still goes to the web view unchanged.
            if (!TextUtils.isEmpty(url)) {
                if (isNeedToken) {
                    Uri uri = Uri.parse(url);
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter("token", UserType.getAppointmentToken());
                    url = builder.toString();
                }
            }
            BaseWebViewActivity.startActivity(getActivity(), url);
        }
    }

    /**
     * Binds the views and makes this fragment the click handler for eight of them; onClick tells
     * them apart by view id. userLogin gets no handler of its own.
     */
    private void initView(View view) {
        userLogin = view.findViewById(R.id.aldreay_login);
        noLogin = view.findViewById(R.id.nologin);
        mineHead = view.findViewById(R.id.mine_head);
        mineName = view.findViewById(R.id.mine_name);
        receiveVip = view.findViewById(R.id.receive_vip);
        linIntegralDetails = view.findViewById(R.id.lin_intagral_xiang);
        tvCheng = view.findViewById(R.id.tv_cheng);
        tvIntegral = view.findViewById(R.id.tv_integral);
        tvVipNum = view.findViewById(R.id.tv_vip_num);
        tvFree = view.findViewById(R.id.tv_free);
        linTool = view.findViewById(R.id.lin_tool);
        linService = view.findViewById(R.id.lin_service);
        noLogin.setOnClickListener(this);
        mineHead.setOnClickListener(this);
        view.findViewById(R.id.mine_set).setOnClickListener(this);
        view.findViewById(R.id.free_receive_vip).setOnClickListener(this);
        view.findViewById(R.id.rv_wait_pay).setOnClickListener(this);
        view.findViewById(R.id.rv_delivery_in_progress).setOnClickListener(this);
        view.findViewById(R.id.rv_wait_refund).setOnClickListener(this);
        view.findViewById(R.id.rv_all_order).setOnClickListener(this);
        mineReFresh = view.findViewById(R.id.mine_refresh);
        reTool = view.findViewById(R.id.re_tool);
        reService = view.findViewById(R.id.re_service);
        tvHintCount = view.findViewById(R.id.tv_hint_count);
    }

    private void initData() {
        // The pending-payment badge is requested only here, once per view creation, and only when
        // a user is signed in. Resuming the fragment does not request it again.
        if (UserType.isLogin()) {
            getWaitPayNum(UserType.getAppointmentToken());
        }
        mineReFresh.setEnableLoadMore(false);
        // Load-more is off, so refresh is the only gesture. It rebuilds both grids through
        // initTool.
        mineReFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initTool();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh plays the refresh animation and calls the listener set in initData, so the
        // feature grids reload on every resume.
        mineReFresh.autoRefresh();
        // Guards against onResume running before the header layouts are bound.
        if (noLogin != null && userLogin != null) {
            noLogin.setVisibility(UserType.isLogin() ? View.GONE : View.VISIBLE);
            userLogin.setVisibility(UserType.isLogin() ? View.VISIBLE : View.GONE);
            if (UserType.isLogin()) {
                // Starts a background reload of the user. The widgets below are filled from
                // UserType.getUser() as it stands now; this method does not apply the reloaded
                // user to them.
                getUserInfo();
                GlideUtils.displayHead(getActivity(), UserType.getUser().memberHeadImg, mineHead);
                mineName.setText(UserType.getUser().memberNickName);
                receiveVip.setText(UserType.getUser().memberPhone);
                // Only an isVip value of exactly 1 shows the score block. Any other value hides it
                // and shows the fixed free-membership label.
                if (UserType.getUser().isVip == 1) {
                    linIntegralDetails.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the value into text before setText. An int
                    // passed directly would be read as a string resource id.
                    tvCheng.setText(UserType.getUser().totalScoreGrows + "");
                    tvIntegral.setText(UserType.getUser().totalScorePoints + "");
                    tvVipNum.setText(UserType.getUser().vipCode + "");
                    tvFree.setText(UserType.getUser().vipGrade);

                } else {
                    linIntegralDetails.setVisibility(View.GONE);
                    tvFree.setText("免费领取会员");
                }
            } else {
                // A logged-out header gets an empty image source and the same hidden score block
                // as a non-VIP user.
                GlideUtils.displayHead(getActivity(), "", mineHead);
                linIntegralDetails.setVisibility(View.GONE);
                tvFree.setText("免费领取会员");
            }
        }
    }

    /**
     * Returns quietly when the fragment is detached or nobody is signed in. Without a network it
     * shows a toast instead of sending a request.
     */
    private void getUserInfo() {
        if (getActivity() == null) {
            return;
        }

        if (!UserType.isLogin()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            Toast.makeText(getActivity(), R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        UserType.setNeed(true);
        String token = UserType.getAppointmentToken();
        Action.getInstance().getUserInfo(token)
                .subscribe(new Observer<PhpResponse<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(PhpResponse<User> phpResponse) {
                        // Only a non-null user is stored through GlobalCache. A null payload, like
                        // any error, leaves the cached user as it was.
                        User user = phpResponse.getData();
                        if (user != null) {
                            GlobalCache.getInst().login(user);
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
     * Public entry point that only reloads the user; it does not reload the feature grids or the
     * pending-payment badge.
     */
    public void refresh() {
        getUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nologin:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;

            // Signed-in users go to one of two web pages depending on isVip == 1. The token is
            // concatenated into the URL as is, without the encoding featuresJump applies.
            // Signed-out users get only a toast.
            case R.id.free_receive_vip:
                String token1 = UserType.getAppointmentToken();
                if (UserType.isLogin()) {
                    if (UserType.getUser().isVip == 1) {
                        new BaseWebViewActivity();
                        String url1 = "https://wechat.appsite.example/index.php/Home/SweepCode/member_center?token=" + token1;
                        BaseWebViewActivity.startActivity(getActivity(), url1);
                    } else {
                        new BaseWebViewActivity();
                        String url = "https://wechat.appsite.example/index.php/Home/SweepCode/getMember.html?token=" + token1;
                        BaseWebViewActivity.startActivity(getActivity(), url);
                    }
                } else {
                    ToastUtils.showShort("请先登陆");
                }

                break;
            case R.id.mine_head:
                // Without a cached user, memberId stays 0. The long is narrowed to int for the
                // extra, so only its low 32 bits reach HomepageActivity.
                long memberId = 0;
                if (UserType.getUser() != null) {
                    memberId = UserType.getUser().memberId;
                }
                Intent intentHomePage = new Intent(getActivity(), HomepageActivity.class);
                intentHomePage.putExtra("memberId", (int) memberId);
                intentHomePage.putExtra("type", 1);
                startActivity(intentHomePage);
                break;
            case R.id.mine_set:
                // Records an analytics event before opening the settings screen.
                MobclickAgent.onEvent(getActivity(),"personal_setting");
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            // The four order shortcuts map to orderStatus 0 to 3 in the mini-program path: all
            // orders 0, awaiting payment 1, delivery in progress 2, awaiting refund 3.
            case R.id.rv_all_order:
                applets(0);
                break;
            case R.id.rv_wait_pay:
                applets(1);
                break;
            case R.id.rv_delivery_in_progress:
                applets(2);
                break;
            case R.id.rv_wait_refund:
                applets(3);
                break;
        }

    }

    /**
     * Builds a WeChat launch request whose path carries the order status, so the awaiting-payment
     * tile opens "/pages/my/index?orderStatus=1". sendReq hands the request to the WeChat app.
     */
    private void applets(int position) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "/pages/my/index?orderStatus=" + position;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Sends a GET for one position code and turns the response into a raw Observable. map unwraps
     * the HTTP Response to its parsed body before the observer sees it.
     */
    private void getFeatures(String positionCode) {
        Observable observable = (Observable) new ActionService()
                .basicGetRequest("https://apix.appsite.example/cms/market/marketListV2",
                        new TypeToken<HomeFeaturesBean>() {
                        }.getType())
                .params("positionCode", positionCode)
                .adapt(new ObservableResponse<HomeFeaturesBean>());

        observable.map(new Function<Response<HomeFeaturesBean>, HomeFeaturesBean>() {
            @Override
            public HomeFeaturesBean apply(Response<HomeFeaturesBean> homeFeaturesBeanResponse) throws Exception {
                return homeFeaturesBeanResponse.body();
            }
        }).subscribe(new Observer<HomeFeaturesBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(HomeFeaturesBean homeFeaturesBean) {
                // The refresh indicator is stopped on every outcome: success, server error code,
                // failure and completion.
                mineReFresh.finishRefresh();
                // On code 200 the list contents are replaced in place, and the section header is
                // shown only if at least one tile came back. Any other code shows the server
                // message and keeps the old tiles.
                if (homeFeaturesBean.code == 200) {
                    List<HomeFeaturesBean.DataBean> data = homeFeaturesBean.data;
                    mToolList.clear();
                    mToolList.addAll(data);
                    if (mToolList.size() > 0) {
                        linTool.setVisibility(View.VISIBLE);
                    } else {
                        linTool.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    // The service grid is loaded only from here, after a successful tool load. A
                    // failed or non-200 tool response leaves the service grid with the tiles it
                    // already had.
                    getFeatures1("APP_WD_FW");

                } else {
                    ToastUtils.showShort(homeFeaturesBean.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request still stops the spinner; the error goes only to the log and the
                // grids keep their previous contents.
                mineReFresh.finishRefresh();
                if (e != null) {
                    LogUtils.e("" + e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                mineReFresh.finishRefresh();
            }
        });
    }

    /**
     * Same request and handling as getFeatures, but it fills the service list and its section. It
     * starts no further load, so it ends the refresh chain.
     */
    private void getFeatures1(String positionCode) {
        Observable observable = (Observable) new ActionService()
                .basicGetRequest("https://apix.appsite.example/cms/market/marketListV2",
                        new TypeToken<HomeFeaturesBean>() {
                        }.getType())
                .params("positionCode", positionCode)
                .adapt(new ObservableResponse<HomeFeaturesBean>());

        observable.map(new Function<Response<HomeFeaturesBean>, HomeFeaturesBean>() {
            @Override
            public HomeFeaturesBean apply(Response<HomeFeaturesBean> homeFeaturesBeanResponse) throws Exception {
                return homeFeaturesBeanResponse.body();
            }
        }).subscribe(new Observer<HomeFeaturesBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(HomeFeaturesBean homeFeaturesBean) {
                mineReFresh.finishRefresh();
                if (homeFeaturesBean.code == 200) {
                    mineReFresh.finishRefresh();
                    List<HomeFeaturesBean.DataBean> data = homeFeaturesBean.data;
                    mToolList1.clear();
                    mToolList1.addAll(data);
                    if(mToolList1.size()>0){
                        linService.setVisibility(View.VISIBLE);
                    }else{
                        linService.setVisibility(View.GONE);
                    }
                    adapter1.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(homeFeaturesBean.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                mineReFresh.finishRefresh();
                if (e != null) {
                    LogUtils.e("" + e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                mineReFresh.finishRefresh();
            }
        });
    }

    /**
     * Asks the member endpoint for the signed-in user's count of orders awaiting payment, passing
     * the token as a query parameter.
     */
    private void getWaitPayNum(String token) {
        Observable observable = (Observable) new ActionService()
                .basicGetRequest("https://apix.appsite.example/uc/member/toBePaidOrder",
                        new TypeToken<getWaitPayNumBean>() {
                        }.getType())
                .params("token", token)
                .adapt(new ObservableResponse<getWaitPayNumBean>());

        observable.map(new Function<Response<getWaitPayNumBean>, getWaitPayNumBean>() {
            @Override
            public getWaitPayNumBean apply(Response<getWaitPayNumBean> getWaitPayNumBeanResponse) throws Exception {
                return getWaitPayNumBeanResponse.body();
            }
        }).subscribe(new Observer<getWaitPayNumBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(getWaitPayNumBean getWaitPayNumBean) {
                // On code 200, any non-zero count shows the badge and zero hides it; a count of 3,
                // for example, makes it visible. The number itself is never written into the
                // badge. Other codes show the server message and leave the badge as it was.
                if (getWaitPayNumBean.code == 200) {
                    if (getWaitPayNumBean.data != 0) {
                        tvHintCount.setVisibility(View.VISIBLE);
                    } else {
                        tvHintCount.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort(getWaitPayNumBean.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged and the badge keeps its current visibility.
                if (e != null) {
                    LogUtils.e("" + e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                LogUtils.e("失败");

            }
        });
    }
}
