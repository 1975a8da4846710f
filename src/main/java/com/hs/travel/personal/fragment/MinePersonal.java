/*
 * Builds the personal-center screen: it shows either a logged-out prompt or the user's profile
 * block, and sends taps on each entry row to another screen. onCreateView calls initView first and
 * then initData, because initData registers click listeners on fields that initView assigns.
 * onClick is the single handler for every row. Most rows open their screen only when
 * UserType.isLogin() is true and otherwise route to login. onResume re-applies the login state and
 * fills the profile from the cached user, then calls getUserInfo, which fetches the user again and
 * stores it in GlobalCache; refresh triggers the same fetch.
 */
package com.hs.travel.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.HomepageActivity;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.travel.personal.activity.MyPromiseActivity;
import com.hs.travel.personal.activity.MyReleaseActivity;
import com.hs.travel.ui.activity.FaqListActivity;
import com.hs.travel.ui.activity.FeedbackNewActivity;
import com.hs.travel.ui.activity.SettingActivity;
import com.hs.travel.ui.activity.TrainMealOrderActivity;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.tl.hybrid.OTOWebActivity;
import com.tl.hybrid.TrainTicketWebActivity;
import com.seltefen.hotel.HotelOrderListActivity;
import com.tl.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 我的
 */
public class MinePersonal extends Fragment implements View.OnClickListener {

    /**
     * The avatar is also clickable; onResume hides it while logged out.
     */
    private ImageView userHead;
    private TextView nickName;
    private TextView userQian;
    private RelativeLayout setting;
    private LinearLayout cuisine;
    private LinearLayout orderFood;
    private LinearLayout ticketYu;
    private LinearLayout goodHotel;

    /**
     * These two blocks always get opposite visibility. They stay null until initView runs, which
     * is why onResume checks them before use.
     */
    private View noLogin;
    private View userLogin;
    private LoadingView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine_personal, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Registers this fragment as listener on the four order rows and the settings row. The
     * remaining rows get their listeners directly in initView.
     */
    private void initData() {
        cuisine.setOnClickListener(this);
        orderFood.setOnClickListener(this);
        ticketYu.setOnClickListener(this);
        goodHotel.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    protected void initView(View view) {

        // Makes the status bar transparent with dark icons so the page header shows through it.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();

        userHead = view.findViewById(R.id.personal_head);
        userHead.setOnClickListener(this);
        nickName = view.findViewById(R.id.personal_nickname);// 昵称
        userQian = view.findViewById(R.id.personal_qian);
        setting = view.findViewById(R.id.personal_setting);

        cuisine = view.findViewById(R.id.station_cuisine);
        orderFood = view.findViewById(R.id.order_food_on_car);
        ticketYu = view.findViewById(R.id.ticket_yd);// 车票预订
        goodHotel = view.findViewById(R.id.good_hotel);

        // These rows are looked up only to register the click listener, so they are not kept in
        // fields.
        view.findViewById(R.id.my_release).setOnClickListener(this);
        view.findViewById(R.id.my_yue).setOnClickListener(this);
        view.findViewById(R.id.my_home_page).setOnClickListener(this);
        view.findViewById(R.id.always_problem).setOnClickListener(this);
        view.findViewById(R.id.my_feedback).setOnClickListener(this);
        view.findViewById(R.id.my_user_Agreement).setOnClickListener(this);
        view.findViewById(R.id.my_privacy_Policy).setOnClickListener(this);

        loadingView = view.findViewById(R.id.loadingView1);

        noLogin = view.findViewById(R.id.no_login);
        userLogin = view.findViewById(R.id.user_login);
        // Sets the initial visibility from the current login state. onResume repeats this each
        // time the fragment becomes visible.
        noLogin.setVisibility(UserType.isLogin() ? View.GONE : View.VISIBLE);
        userLogin.setVisibility(UserType.isLogin() ? View.VISIBLE : View.GONE);

        noLogin.setOnClickListener(this);

    }

    /**
     * Chooses the action by view id. Login-gated rows either start the target screen or, when
     * logged out, open the "/tl_login/login" route through ARouter with request code 2177, started
     * from the hosting activity.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Stays 0 when no cached user exists, so HomepageActivity then receives memberId 0.
        long userId = 0;
        switch (v.getId()) {
            // The logged-out prompt opens LoginActivity by class rather than through the router
            // path used by the gated rows.
            case R.id.no_login:
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            //服务协议
            case R.id.my_user_Agreement:
                BaseWebViewActivity.startActivity(getActivity(), "https://webapp.travel-service.example/user-service-agreement.html", "用户协议");
                break;
            //隐私政策
            case R.id.my_privacy_Policy:
                BaseWebViewActivity.startActivity(getActivity(), "https://webapp.travel-service.example/privacy-policy.html", "隐私政策");
                break;
            case R.id.my_feedback:
                if (UserType.isLogin()) {
                    intent = new Intent(getActivity(), FeedbackNewActivity.class);
                    startActivity(intent);
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }
                // The analytics event is logged after the branch, so logged-out taps are counted
                // as well.
                MobclickAgent.onEvent(getActivity(), "mine_feedBack_click");

                break;
            case R.id.my_home_page:
                // The (int) cast below keeps only the low 32 bits of the long memberId, so the
                // extra is correct only for ids that fit in an int.
                if (UserType.isLogin()) {
                    if (UserType.getUser() != null) {
                        userId = UserType.getUser().memberId;
                    }
                    MobclickAgent.onEvent(getActivity(), "mine_person_click");
                    Intent intent2 = new Intent(getActivity(), HomepageActivity.class);
                    intent2.putExtra("memberId", (int) userId);
                    intent2.putExtra("type", 1);
                    startActivity(intent2);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.always_problem:
                // The event is logged before the login check, so logged-out taps are counted too.
                MobclickAgent.onEvent(getActivity(), "mine_question_click");
                if (UserType.isLogin()) {
                    intent = new Intent(getActivity(), FaqListActivity.class);
                    startActivity(intent);
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }

                break;
            case R.id.my_yue:
                MobclickAgent.onEvent(getActivity(), "mine_question_click");
                // For logged-in users this opens MyPromiseActivity.
                if (UserType.isLogin()) {
                    intent = new Intent(getActivity(), MyPromiseActivity.class);
                    startActivity(intent);
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }

                break;
            case R.id.my_release:
                // 我的发布
                if (UserType.isLogin()) {
                    intent = new Intent(getActivity(), MyReleaseActivity.class);
                    startActivity(intent);
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }

                break;
            case R.id.order_food_on_car:
                MobclickAgent.onEvent(getActivity(), "order_food_click");
                if (UserType.isLogin()) {
                    intent = new Intent(getActivity(), TrainMealOrderActivity.class);
                    startActivity(intent);
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }
                break;
            case R.id.good_hotel:
                MobclickAgent.onEvent(getActivity(), "order_hotel_click");
                if (UserType.isLogin()) {
                    intent = new Intent(getActivity(), HotelOrderListActivity.class);
                    startActivity(intent);
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }
                break;
            case R.id.ticket_yd:
                MobclickAgent.onEvent(getActivity(), "order_ticket_click");
                // Opens the train-ticket order list in TrainTicketWebActivity. The page URL
                // carries app=android as a query parameter.
                if (UserType.isLogin()) {
                    TrainTicketWebActivity.startActivity(getActivity(), "https://webapp.travel-service.example/new-train-tickets-web/index.html#/orderList?app=android");
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }
                break;
            case R.id.station_cuisine:
                MobclickAgent.onEvent(getActivity(), "order_food_shop_click");
                // Opens the station-food order list in OTOWebActivity, with storeType=1 in the
                // query and the title passed as a separate argument.
                if (UserType.isLogin()) {
                    OTOWebActivity.startActivity(getActivity(), "https://webapp.travel-service.example/train-oto-web/index.html?storeType=1#/order-list", "车站美食订单");
                } else {
                    ARouter.getInstance().build("/tl_login/login").navigation(getActivity(), 2177);
                }
                break;
            // This case does no login check. In practice it runs only while logged in, because
            // onResume hides the avatar otherwise. If no user is cached, memberId is 0.
            case R.id.personal_head:
                if (UserType.getUser() != null) {
                    userId = UserType.getUser().memberId;
                }
                Intent intent2 = new Intent(getActivity(), HomepageActivity.class);
                intent2.putExtra("memberId", (int) userId);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.personal_setting:
                // The settings screen opens whatever the login state is.
                MobclickAgent.onEvent(getActivity(), "personal_setting");
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs each time the fragment returns to the foreground, for example after the login screen
     * closes. A new login therefore shows here without the view being rebuilt.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (noLogin != null && userLogin != null) {
            noLogin.setVisibility(UserType.isLogin() ? View.GONE : View.VISIBLE);
            userLogin.setVisibility(UserType.isLogin() ? View.VISIBLE : View.GONE);

            // Shows the cached user right away, then fetches fresh data. The fetched user goes
            // only to GlobalCache; onNext does not update these views. The new values therefore
            // appear on the next onResume.
            if (UserType.isLogin()) {
                GlideUtils.displayHead(getActivity(), UserType.getUser().memberHeadImg, userHead);
                nickName.setText(UserType.getUser().memberNickName);
                userQian.setText(UserType.getUser().infoSign);
                getUserInfo();
            }
        }

        // Avatar visibility follows the login state on every resume, independently of the null
        // check above.
        if (UserType.isLogin()) {
            userHead.setVisibility(View.VISIBLE);
        } else {
            userHead.setVisibility(View.GONE);
        }
    }

    /**
     * Checks in order that the fragment is attached, the user is logged in and the network is up.
     * It returns early at the first check that fails, and shows a toast only for the network case.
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

        loadingView.show();
        UserType.setNeed(true);

        // The token is read once, before subscribing, and the request uses that value.
        final String accessToken = UserType.getAppointmentToken();

        Action.getInstance().getUserInfo(accessToken).subscribe(new Observer<PhpResponse<User>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<User> response) {
                // The loader is hidden on both success and error, so it cannot stay on screen
                // after either outcome.
                loadingView.hide();

                User user = response.getData();
                // A response with null data leaves the existing cached login untouched; only a
                // non-null user replaces it.
                if (user != null) {
                    GlobalCache.getInst().login(user);
                }

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loader is hidden; the cached profile already shown stays as
                // it was.
                loadingView.hide();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Lets the host trigger the same guarded fetch as onResume, without re-applying visibility or
     * refilling the views.
     */
    public void refresh() {
        getUserInfo();
    }
}
