/*
 * Drives the trip screen: a list of the user's saved train trips, a form for adding a trip by
 * train number and date, a weather strip, and a header of member head images with a comment count.
 * On creation, and again whenever the fragment is shown, it starts three independent loads: the
 * trip list (Strokerequest), member data (request) and weather (WeatherInfo, on its own thread).
 * Row callbacks from StrokeTripAdapter lead into the edit, delete, detail, set-current, ordering
 * and payment flows. Every activity those callbacks open uses request code 0, so onActivityResult
 * reloads the list on return, while the map uses code 1 and reloads the weather. Much state lives
 * in shared fields: dialog holds whichever dialog was built last, and tripIds, tripIsNow,
 * carriage, type and dataName carry values between dialogs, callbacks and requests.
 */
package com.hs.travel.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.StrokeTripAdapter;
import com.hs.travel.adapter.TrainDetailsAdapter;
import com.hs.travel.model.HomeDataNewModel;
import com.hs.travel.model.StrokeManageModel;
import com.hs.travel.model.TrainDetailsModel;
import com.hs.model.deleteTripModel;
import com.hs.travel.model.entity.TrainDetail;
import com.hs.travel.model.entity.TripList;
import com.hs.travel.model.entity.resultList;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.DeletetripAPI;
import com.hs.travel.model.net.HomeDataNewAPI;
import com.hs.travel.model.net.StrokeManageAPI;
import com.hs.travel.model.net.TrainDetailsAPI;
import com.hs.travel.model.net.TrainJudgmentAPI;
import com.hs.travel.model.net.TripisnowAPI;
import com.hs.travel.model.weatherModel;
import com.hs.travel.ui.activity.AddTravelInterfaceActivity;
import com.hs.travel.ui.activity.ChatMessageActivity;
import com.hs.travel.ui.activity.DownStationActivity;
import com.hs.travel.ui.activity.FillOrderActivity;
import com.hs.travel.ui.activity.HistoryActivity;
import com.elrania.commonsdk.view.map.MapActivity;
import com.hs.travel.ui.activity.MenuActivity;
import com.hs.travel.ui.activity.RevisionActivity;
import com.hs.travel.view.strokeListView;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.bean.PreferencesService;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.CityCode;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeUtils;
import com.elrania.commonsdk.view.PickerView;
import com.elrania.dto.stationList;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Handles clicks on its own screen widgets in onClick, routed by view id. Keyboard keys, picker
 * options and dialog buttons get their own anonymous listeners instead.
 */
public class StrokeFragment extends BaseFragment implements OnClickListener {
    private View layout;
    private View mFootView;
    /**
     * Holds the last successful delete response; only its msg is read, for the toast shown after a
     * delete.
     */
    private deleteTripModel delmodel;
    private BaseApplication bApplication;
    private TextView train, more, next_step, history_trip, location, weather, temperature, count_man;
    private TextView g_car, d_car, c_car, z_car, t_car, k_car, one_car, two_car, l_car, y_car, three_car, four_car, five_car, six_car, seven_car, eight_car, nine_car, zero_car, confirm_car;
    private TextView cancel, confirm, week_text, daytime, confirm_judgment, delect_judgment;
    private LinearLayout delete_car;
    private PreferencesService service;
    private PullToRefreshListView mPullRefreshListView;
    private Dialog dialog;
    private strokeListView mListView;
    private ImageView delect, circle_image, circle_image1, add_trip, anniu;
    private ListView trainlistView;
    /**
     * tripIds is the trip id that Deletetrip sends. trainName, date, boarding and getoff are
     * filled by the details callback for TrainInfo and showdialog to read. dataName is the
     * departure date in yyyy-MM-dd form that is sent to DownStationActivity.
     */
    private String tripIds, date, trainName, dataName, currentTrip, boarding, getoff;
    /**
     * tripIsNow and isRemind are the "1"/"0" flags of the add-trip form, flipped by layout1 and
     * layout2. type is "0" on the ordering path and "1" on the payment path. train_view is the
     * train number typed on the keyboard. carriage is the carriage value handed to the order
     * screens, with "" meaning none.
     */
    private String tripIsNow = "1", isRemind = "1", type, train_view = "", carriage = "";
    private ScrollView no_trip;
    private StrokeManageModel model;
    /**
     * Holds the trips from the last list response. Row callbacks look rows up in it by the
     * position the adapter reports, and the delete callback removes rows from it directly.
     */
    private ArrayList<TripList> triplist;
    private RelativeLayout zj_layout, calendar_lay;
    private int tripIsNowState = 1, isRemindState = 1;
    /**
     * Holds the carriage chosen in SelectCar's picker: "1" for the before option and "9" for the
     * after option. It is copied into carriage when the picker is confirmed.
     */
    private String CarText = "";
    /**
     * The date wheel of the date dialog. It is assigned in DateDialog and must exist before
     * daytimeData fills it.
     */
    private PickerView data;
    private RoundImageView user_head, user_head2, user_head3;
    private LinearLayout layout1, layout2, img_position_lay, img_news_lay, no_stroke;
    private HomeDataNewModel modelNew;
    private TrainDetailsModel trainDeatils;
    /**
     * The result list of the last train details response; only its first entry is read.
     */
    private ArrayList<resultList> result;
    private TrainDetailsAdapter trainDetailsAdapter;
    private StrokeTripAdapter strokeAdapter;

    /**
     * Casts the host activity to OnStrokPageListener and keeps it in mCallback. A host that does
     * not implement the interface fails here with ClassCastException, before any click can reach
     * the zj_layout case that uses the callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Make sure that container activity implement the callback interface
        try {
            mCallback = (OnStrokPageListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSelectedListener");
        }
    }

    // The container Activity must implement this interface so the frag can deliver messages
    public interface OnStrokPageListener {
        public void onStrokPageSelected(int position);
    }

    /**
     * The host callback set in onAttach. onClick passes page 1 to it from the zj_layout case.
     */
    OnStrokPageListener mCallback;

    /**
     * Inflates the screen and caches the application object and the preferences service before
     * calling initView. The order matters: initView reads the current trip from bApplication, and
     * later handlers read the saved address from service.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the returned view is attached to the container
        // by the fragment framework, not here.
        layout = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.stroke_fragment, container, false);
        bApplication = (BaseApplication) getActivity().getApplication();
        service = new PreferencesService(getActivity().getApplicationContext());
        initView();
        return layout;
    }

    /**
     * Binds widgets and click listeners and adds the list footer. It writes today's date into
     * daytime and dataName, and picks the list view or the empty view from the application's
     * current trip. It then starts the weather, member and trip-list loads.
     */
    private void initView() {
        train = (TextView) layout.findViewById(R.id.train);
        train.setOnClickListener(this);
        calendar_lay = (RelativeLayout) layout.findViewById(R.id.calendar_lay);
        calendar_lay.setOnClickListener(this);
        img_position_lay = (LinearLayout) layout.findViewById(R.id.img_position_lay);//位置
        img_news_lay = (LinearLayout) layout.findViewById(R.id.img_news_lay);
        img_position_lay.setOnClickListener(this);
        img_news_lay.setOnClickListener(this);
        location = (TextView) layout.findViewById(R.id.location);
        weather = (TextView) layout.findViewById(R.id.weather);
        temperature = (TextView) layout.findViewById(R.id.temperature);
        count_man = (TextView) layout.findViewById(R.id.count_man);
        user_head = (RoundImageView) layout.findViewById(R.id.user_head);
        user_head2 = (RoundImageView) layout.findViewById(R.id.user_head2);
        user_head3 = (RoundImageView) layout.findViewById(R.id.user_head3);
        anniu = (ImageView) layout.findViewById(R.id.anniu);
        next_step = (TextView) layout.findViewById(R.id.next_step);
        history_trip = (TextView) layout.findViewById(R.id.history_trip);
        next_step.setOnClickListener(this);
        history_trip.setOnClickListener(this);
        zj_layout = (RelativeLayout) layout.findViewById(R.id.zj_layout);
        zj_layout.setOnClickListener(this);
        add_trip = (ImageView) layout.findViewById(R.id.add_trip);
        add_trip.setOnClickListener(this);
        no_stroke = (LinearLayout) layout.findViewById(R.id.no_stroke);
        // no_stroke is made visible here; nothing else in this class changes it.
        no_stroke.setVisibility(View.VISIBLE);
        layout1 = (LinearLayout) layout.findViewById(R.id.layout1);
        layout1.setOnClickListener(this);
        layout2 = (LinearLayout) layout.findViewById(R.id.layout2);
        layout2.setOnClickListener(this);
        circle_image = (ImageView) layout.findViewById(R.id.circle_image);
        circle_image1 = (ImageView) layout.findViewById(R.id.circle_image1);
        no_trip = (ScrollView) layout.findViewById(R.id.no_trip);
        mListView = (strokeListView) layout.findViewById(R.id.list);
        // The footer must be inflated before addFooterView. Passing false as isSelectable stops it
        // acting as a list row, while its more text still opens history through onClick.
        initFootView();
        mListView.addFooterView(mFootView, null, false);
        daytime = (TextView) layout.findViewById(R.id.daytime);
        week_text = (TextView) layout.findViewById(R.id.week_text);
        triplist = new ArrayList<TripList>();
        // daytime shows the month without a leading zero and the day as formatted. For example,
        // month 03 and day 07 format as 03月07日: today becomes 月07日, the first character is 0 so
        // Mother is 3, and the result is 3月07日. Month 11 keeps both digits, giving 11月07日.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String day = formatter.format(curDate);
        String today = day.substring(2, day.length());
        String Mother;
        if (day.substring(0, 1).equals("0")) {
            Mother = day.substring(1, 2);
        } else {
            Mother = day.substring(0, 2);
        }
        daytime.setText(Mother + today);
        // dataName starts as today in yyyy-MM-dd, the same form the date picker lists. That way
        // next_step has a date to send even if the picker is never opened.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate1 = new Date(System.currentTimeMillis());// 获取当前时间
        dataName = formatter1.format(curDate1);
        // An empty current trip shows the no-trip view and hides the add button; any other value
        // shows the list. Strokerequest may change this again once its response arrives.
        currentTrip = bApplication.getCurrentTrip().toString();
        if (!currentTrip.equals("")) {
            mListView.setVisibility(View.VISIBLE);
            no_trip.setVisibility(View.INVISIBLE);
            add_trip.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.INVISIBLE);
            no_trip.setVisibility(View.VISIBLE);
            add_trip.setVisibility(View.INVISIBLE);
        }
        // Loads weather for a fixed city code at start-up. A map result or a saved address
        // replaces it later, in onActivityResult and onHiddenChanged.
        WeatherInfo("101010100");
        //刷新内容
        request();
        // The trip-list load runs alongside the member load without waiting for it. Only
        // Strokerequest shows the progress view, and only its own response or offline branch
        // dismisses it.
        Strokerequest();
        return;
    }

    // Initial footView
    private void initFootView() {
        // Builds the list footer. Its more text is routed through this fragment's onClick to
        // HistoryActivity.
        mFootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.add_foot_view, null);
        more = (TextView) mFootView.findViewById(R.id.more);
        more.setOnClickListener(this);
    }

    //行程管理
    @SuppressWarnings("unused")
    private void Strokerequest() {
        // Shows progress first. Every path below dismisses it: at once when offline, otherwise
        // inside the response for both success and failure.
        showProgressView();
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            dismissProgressView();
            toastIfActive(R.string.errcode_network_unavailable);
        } else {
            StrokeManageAPI api = new StrokeManageAPI(getActivity(),
                    new BasicResponse.RequestListener() {
                        @Override
                        public void onComplete(BasicResponse response) {
                            if (response.error == BasicResponse.SUCCESS) {
                                // On success, triplist is replaced with the server list. A null
                                // list leaves the visibility of the list and the no-trip view as
                                // it was, and the previous adapter stays in place.
                                model = (StrokeManageModel) response.model;
                                triplist = model.triplist;
                                if (triplist != null) {
                                    mListView.setVisibility(View.VISIBLE);
                                    no_trip.setVisibility(View.INVISIBLE);
                                    add_trip.setVisibility(View.VISIBLE);
                                    // A new adapter and a new listener are created for each load.
                                    // The callbacks read the triplist field at click time, so they
                                    // always see the latest list.
                                    strokeAdapter = new StrokeTripAdapter(getActivity(), triplist);
                                    mListView.setAdapter(strokeAdapter);
                                    strokeAdapter.setOnClickListenerEditOrDelete(new StrokeTripAdapter.OnClickListenerEditOrDelete() {
                                        @Override
                                        public void OnClickListenerEdit(int i) {//编辑
                                            // Sends the row's train, start date, current flag,
                                            // remind flag and id as strings. Request code 0 makes
                                            // onActivityResult reload the list on return.
                                            // turnToNormal is called on the list right after the
                                            // launch.
                                            Intent intent = new Intent(getActivity(), RevisionActivity.class);
                                            intent.putExtra("train", triplist.get(i).tripTrain.toString());
                                            intent.putExtra("daytime", triplist.get(i).tripStartDate.toString());
                                            intent.putExtra("tripIsNow", triplist.get(i).tripIsNow.toString());
                                            intent.putExtra("isRemind", triplist.get(i).tripIsRemind.toString());
                                            intent.putExtra("tripIds", triplist.get(i).tripId.toString());
                                            startActivityForResult(intent, 0);
                                            mListView.turnToNormal();
                                        }

                                        @Override
                                        public void OnClickListenerDelete(int i) {//删除
                                            // Deletetrip reads tripIds and tripIsNow from fields,
                                            // so both must be set before the call. tripIsNow is
                                            // the same field the layout1 toggle writes and
                                            // Trainjudgment sends, so its previous value is
                                            // restored right after the call.
                                            tripIds = triplist.get(i).tripId;
                                            String keepTripIsNow = tripIsNow;
                                            tripIsNow = "0";
                                            Deletetrip();
                                            tripIsNow = keepTripIsNow;
                                            // When offline, Deletetrip has already shown the
                                            // network toast and sent nothing, so the row is kept
                                            // and only turnToNormal is called.
                                            if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
                                                mListView.turnToNormal();
                                                return;
                                            }
                                            // When online, the row is removed locally straight
                                            // away, without waiting for the delete response. Any
                                            // response reloads the whole list from the server.
                                            triplist.remove(i);
                                            mListView.turnToNormal();
                                            strokeAdapter.notifyDataSetChanged();
                                            // An emptied list switches to the no-trip view; a
                                            // successful delete then clears the application's
                                            // current trip to "", the same empty-string test
                                            // initView uses at start-up.
                                            if (triplist.size() == 0) {
                                                mListView.setVisibility(View.INVISIBLE);
                                                no_trip.setVisibility(View.VISIBLE);
                                                add_trip.setVisibility(View.INVISIBLE);
                                            }
                                        }

                                        @Override
                                        public void OnClickListenerDetails(int i) {//点击查看详情
                                            Toast.makeText(getActivity(), "查看详情", Toast.LENGTH_SHORT).show();
                                            // Runs only when the list is non-empty. date joins the
                                            // start date and the start day with no separator
                                            // between them.
                                            if (triplist.size() > 0) {
                                                TripList trip = triplist.get(i);
                                                trainName = trip.tripTrain.toString();
                                                date = trip.tripStartDate.toString() + trip.tripStartDay.toString();
                                                boarding = trip.tripOnStationName.toString();
                                                getoff = trip.tripOutStationName.toString();
                                                // TrainInfo is started before showdialog, but its
                                                // callback fills trainlistView, which showdialog
                                                // assigns. The station list therefore lands on this
                                                // dialog's list only when the response arrives after
                                                // showdialog has run.
                                                TrainInfo(trainName);
                                                showdialog();
                                            }
                                        }

                                        @Override
                                        public void OnClicklistenerSetCurrent(String type, String tripId) {//行程点击
                                            // Only the trip id reaches SetTripIsNow; the type
                                            // argument is not used. The server response then
                                            // triggers a full list reload.
                                            SetTripIsNow(tripId);
                                        }

                                        @Override
                                        public void OnClicklistenerTrainOrder(String IsOurTrain, String IsDirect, String tripIsNow, int i) {//点击去点餐
                                            // type "0" marks the menu path for SelectCar. The
                                            // tripIsNow parameter shadows the form field of the
                                            // same name, so the row's own flag decides the path
                                            // here. A trip that is not current goes through
                                            // JudgmentOrderdialog first.
                                            type = "0";
                                            if ("1".equals(tripIsNow)) {
                                                // tripCarriage "" means no carriage has been chosen
                                                // yet. In that case IsDirect "1" uses carriage "1",
                                                // and any other value opens the carriage picker.
                                                if (!triplist.get(i).tripCarriage.equals("")) {//已经点了车厢
                                                    carriage = triplist.get(i).tripCarriage;
                                                    Intent intent = new Intent(getActivity(), MenuActivity.class);
                                                    intent.putExtra("tripId", triplist.get(i).tripId);
                                                    intent.putExtra("goDate", triplist.get(i).tripStartDate);
                                                    intent.putExtra("startStationName", triplist.get(i).tripOnStationName);
                                                    intent.putExtra("startStationTime", triplist.get(i).tripOnStationTime);
                                                    intent.putExtra("endStationName", triplist.get(i).tripOutStationName);
                                                    intent.putExtra("endStationTime", triplist.get(i).tripOutStationTime);
                                                    intent.putExtra("carriage", carriage);
                                                    intent.putExtra("Seat", triplist.get(i).tripSeat);
                                                    intent.putExtra("train", triplist.get(i).tripTrain);
                                                    intent.putExtra("tripStartDay", triplist.get(i).tripStartDay);
                                                    // Every MenuActivity launch in this class sends
                                                    // status "0".
                                                    intent.putExtra("status", "0");
                                                    startActivityForResult(intent, 0);
                                                } else {
                                                    if (IsDirect.equals("1")) {//直连
                                                        carriage = "1";
                                                        Intent intent = new Intent(getActivity(), MenuActivity.class);
                                                        intent.putExtra("tripId", triplist.get(i).tripId);
                                                        intent.putExtra("goDate", triplist.get(i).tripStartDate);
                                                        intent.putExtra("startStationName", triplist.get(i).tripOnStationName);
                                                        intent.putExtra("startStationTime", triplist.get(i).tripOnStationTime);
                                                        intent.putExtra("endStationName", triplist.get(i).tripOutStationName);
                                                        intent.putExtra("endStationTime", triplist.get(i).tripOutStationTime);
                                                        intent.putExtra("carriage", carriage);
                                                        intent.putExtra("Seat", triplist.get(i).tripSeat);
                                                        intent.putExtra("train", triplist.get(i).tripTrain);
                                                        intent.putExtra("tripStartDay", triplist.get(i).tripStartDay);
                                                        intent.putExtra("status", "0");
                                                        startActivityForResult(intent, 0);
                                                    } else {//非直连
                                                        // SelectCar opens with type "0", so its confirm
                                                        // button leads to MenuActivity. The toast appears
                                                        // right after the picker opens.
                                                        SelectCar(type, i);
                                                        Toast.makeText(getActivity(), "非直连，选择车厢", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } else {
                                                JudgmentOrderdialog(IsDirect, i);
                                            }
                                        }

                                        @Override
                                        public void OnClicklistenerPayment(String IsDirect, int i) {//点击去支付
                                            // type "1" marks the payment path. Without a saved
                                            // carriage, IsDirect "0" opens the picker, and any
                                            // other value is treated as direct with carriage "1".
                                            // With a saved carriage, that carriage is sent.
                                            // FillOrderActivity extras use the keys seat and
                                            // isDirect, unlike the Seat key that MenuActivity
                                            // receives.
                                            type = "1";
                                            if (triplist.get(i).tripCarriage.equals("")) {
                                                if (IsDirect.equals("0")) {//非直连
                                                    // type "1" makes SelectCar's confirm button open
                                                    // FillOrderActivity instead of the menu.
                                                    SelectCar(type, i);
                                                    Toast.makeText(getActivity(), "进入菜单", Toast.LENGTH_SHORT).show();
                                                } else {//直连
                                                    carriage = "1";
                                                    Intent intent = new Intent(getActivity(), FillOrderActivity.class);
                                                    intent.putExtra("train", triplist.get(i).tripTrain);
                                                    intent.putExtra("hairstation", triplist.get(i).tripOnStationName.toString());
                                                    intent.putExtra("tostation", triplist.get(i).tripOutStationName.toString());
                                                    intent.putExtra("hairstationTime", triplist.get(i).tripOnStationTime.toString());
                                                    intent.putExtra("tostationTime", triplist.get(i).tripOutStationTime.toString());
                                                    intent.putExtra("carriage", carriage);
                                                    intent.putExtra("seat", triplist.get(i).tripSeat);
                                                    intent.putExtra("isDirect", IsDirect);
                                                    startActivityForResult(intent, 0);
                                                }
                                            } else {//已点过车厢
                                                carriage = triplist.get(i).tripCarriage;
                                                Intent intent = new Intent(getActivity(), FillOrderActivity.class);
                                                intent.putExtra("train", triplist.get(i).tripTrain);
                                                intent.putExtra("hairstation", triplist.get(i).tripOnStationName.toString());
                                                intent.putExtra("tostation", triplist.get(i).tripOutStationName.toString());
                                                intent.putExtra("hairstationTime", triplist.get(i).tripOnStationTime.toString());
                                                intent.putExtra("tostationTime", triplist.get(i).tripOutStationTime.toString());
                                                intent.putExtra("carriage", carriage);
                                                intent.putExtra("seat", triplist.get(i).tripSeat);
                                                intent.putExtra("isDirect", IsDirect);
                                                startActivityForResult(intent, 0);
                                            }
                                        }
                                    });
                                }
                                // Dismissed after the adapter is set, and also when the list came
                                // back null.
                                dismissProgressView();
                            } else {
                                dismissProgressView();
                                toastIfActive(response.desc);
                            }
                        }
                    });
            // The request is sent only after the listener is built; the progress view was already
            // shown above.
            api.executeRequest(0);
        }
    }

    //点击确认更换当前行程
    @SuppressWarnings("unused")
    private void SetTripIsNow(String tripId) {
        // Marks the given trip as current on the server. On success the whole list is reloaded, so
        // the adapter redraws from the server's state. FAIL and other error codes both dismiss the
        // progress view; only the other codes also toast the server's description.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
        } else {
            TripisnowAPI api = new TripisnowAPI(getActivity(), tripId,
                    new BasicResponse.RequestListener() {
                        @Override
                        public void onComplete(BasicResponse response) {
                            if (response.error == BasicResponse.SUCCESS) {
                                dismissProgressView();
                                // Strokerequest shows its own progress view again for the reload.
                                Strokerequest();
                            } else if (response.error == BasicResponse.FAIL) {
                                dismissProgressView();
                            } else {
                                toastIfActive(response.desc);
                                dismissProgressView();
                            }
                        }
                    });
            api.executeRequest(0);
            // The progress view is shown after executeRequest. The listener's dismiss calls still
            // come after it, since they run only when the response arrives.
            showProgressView();
        }
    }

    //非当前行程时弹出确认dialog
    private void JudgmentOrderdialog(String IsDirect, int i) {
        View cityView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_judgment, null);
        // This dialog's layout reuses the ids delect and confirm for its cancel and confirm
        // buttons.
        delect_judgment = (TextView) cityView.findViewById(R.id.delect);
        confirm_judgment = (TextView) cityView.findViewById(R.id.confirm);
        dialog = new Dialog(getActivity(), R.style.custom_dialog);
        dialog.setContentView(cityView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay(); // 可以通过display获取窗口大小
        LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set to the full display width after setContentView and before show, so the
        // dialog opens spanning the screen. The other dialogs in this class follow the same
        // pattern.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        delect_judgment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_judgment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                // A saved carriage is passed straight from tripCarriage, without being copied into
                // the carriage field.
                if (!triplist.get(i).tripCarriage.equals("")) {
                    Intent intent = new Intent(getActivity(), MenuActivity.class);
                    intent.putExtra("tripId", triplist.get(i).tripId);
                    intent.putExtra("goDate", triplist.get(i).tripStartDate);
                    intent.putExtra("startStationName", triplist.get(i).tripOnStationName.toString());
                    intent.putExtra("startStationTime", triplist.get(i).tripOnStationTime.toString());
                    intent.putExtra("endStationName", triplist.get(i).tripOutStationName.toString());
                    intent.putExtra("endStationTime", triplist.get(i).tripOutStationTime.toString());
                    intent.putExtra("carriage", triplist.get(i).tripCarriage);
                    intent.putExtra("Seat", triplist.get(i).tripSeat);
                    intent.putExtra("train", triplist.get(i).tripTrain);
                    intent.putExtra("tripStartDay", triplist.get(i).tripStartDay);
                    intent.putExtra("status", "0");
                    startActivityForResult(intent, 0);
                    dialog.dismiss();
                } else {
                    if (IsDirect.equals("0")) {
                        // dismiss runs before SelectCar because SelectCar assigns a new Dialog to
                        // the shared dialog field. If it ran afterwards, dismiss would close the
                        // new picker instead of this prompt.
                        dialog.dismiss();
                        SelectCar(type, i);
                    } else {
                        carriage = "1";
                        Intent intent = new Intent(getActivity(), MenuActivity.class);
                        intent.putExtra("tripId", triplist.get(i).tripId);
                        intent.putExtra("goDate", triplist.get(i).tripStartDate);
                        intent.putExtra("startStationName", triplist.get(i).tripOnStationName.toString());
                        intent.putExtra("startStationTime", triplist.get(i).tripOnStationTime.toString());
                        intent.putExtra("endStationName", triplist.get(i).tripOutStationName.toString());
                        intent.putExtra("endStationTime", triplist.get(i).tripOutStationTime.toString());
                        intent.putExtra("carriage", carriage);
                        intent.putExtra("Seat", triplist.get(i).tripSeat);
                        intent.putExtra("train", triplist.get(i).tripTrain);
                        intent.putExtra("tripStartDay", triplist.get(i).tripStartDay);
                        intent.putExtra("status", "0");
                        startActivityForResult(intent, 0);
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    //点击去点餐并且为非直连选择车厢
    private void SelectCar(final String type, final int i) {
        CarText = "1";
        View cityView = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_selectcar, null);
        // Dialog views are looked up locally, unlike the other dialogs; only dialog itself is
        // stored in a field.
        LinearLayout delect = (LinearLayout) cityView.findViewById(R.id.delect);
        TextView confirm = (TextView) cityView.findViewById(R.id.confirm);
        RelativeLayout before_layout = (RelativeLayout) cityView.findViewById(R.id.before_layout);
        RelativeLayout after_layout = (RelativeLayout) cityView.findViewById(R.id.after_layout);
        ImageView before_img = (ImageView) cityView.findViewById(R.id.before_img);
        ImageView after_img = (ImageView) cityView.findViewById(R.id.after_img);
        dialog = new Dialog(getActivity(), R.style.custom_dialog);
        dialog.setContentView(cityView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay(); // 可以通过display获取窗口大小
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        // The two options are exclusive: each tap sets CarText and shows only its own check image.
        before_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CarText = "1";
                after_img.setVisibility(View.INVISIBLE);
                before_img.setVisibility(View.VISIBLE);
            }
        });
        after_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CarText = "9";
                after_img.setVisibility(View.VISIBLE);
                before_img.setVisibility(View.INVISIBLE);
            }
        });
        delect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears carriage to "" and closes the picker without launching anything.
                carriage = "";
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, carriage takes the picked value. type "0" opens MenuActivity; any
                // other value opens FillOrderActivity with the row's own isDirect flag.
                carriage = CarText;
                if (type.equals("0")) {
                    Intent intent = new Intent(getActivity(), MenuActivity.class);
                    intent.putExtra("tripId", triplist.get(i).tripId);
                    intent.putExtra("goDate", triplist.get(i).tripStartDate);
                    intent.putExtra("startStationName", triplist.get(i).tripOnStationName.toString());
                    intent.putExtra("startStationTime", triplist.get(i).tripOnStationTime.toString());
                    intent.putExtra("endStationName", triplist.get(i).tripOutStationName.toString());
                    intent.putExtra("endStationTime", triplist.get(i).tripOutStationTime.toString());
                    intent.putExtra("carriage", carriage);
                    intent.putExtra("Seat", triplist.get(i).tripSeat);
                    intent.putExtra("train", triplist.get(i).tripTrain);
                    intent.putExtra("tripStartDay", triplist.get(i).tripStartDay);
                    intent.putExtra("status", "0");
                    startActivityForResult(intent, 0);
                    dialog.dismiss();
                } else {
                    Intent intent = new Intent(getActivity(), FillOrderActivity.class);
                    intent.putExtra("train", triplist.get(i).tripTrain);
                    intent.putExtra("hairstation", triplist.get(i).tripOnStationName.toString());
                    intent.putExtra("tostation", triplist.get(i).tripOutStationName.toString());
                    intent.putExtra("hairstationTime", triplist.get(i).tripOnStationTime.toString());
                    intent.putExtra("tostationTime", triplist.get(i).tripOutStationTime.toString());
                    intent.putExtra("carriage", carriage);
                    intent.putExtra("seat", triplist.get(i).tripSeat);
                    intent.putExtra("isDirect", triplist.get(i).isDirect);
                    startActivityForResult(intent, 0);
                    dialog.dismiss();
                }
            }
        });
    }


    //默认列车信息显示dialog
    private void showdialog() {
        View cityView = LayoutInflater.from(getActivity()).inflate(
                R.layout.train_information, null);
        trainlistView = (ListView) cityView.findViewById(R.id.information_list);
        TextView title_trip = (TextView) cityView
                .findViewById(R.id.title_trip);
        TextView title_text = (TextView) cityView
                .findViewById(R.id.title_text);
        TextView day = (TextView) cityView.findViewById(R.id.day);
        title_text.setText(trainName);
        day.setText(date);
        delect = (ImageView) cityView.findViewById(R.id.delect);
        dialog = new Dialog(getActivity(), R.style.custom_dialog);
        dialog.setContentView(cityView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay(); //可以通过display获取窗口大小
        LayoutParams lp = dialog.getWindow().getAttributes();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        delect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the sheet; the fields filled for it keep their
                // values until the next details tap.
                dialog.dismiss();
            }
        });
    }

    //车次信息接口
    @SuppressWarnings("unused")
    private void TrainInfo(String train) {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
        } else {
            TrainDetailsAPI api = new TrainDetailsAPI(getActivity(), train, new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse response) {
                    if (response.error == BasicResponse.SUCCESS) {
                        trainDeatils = (TrainDetailsModel) response.model;
                        // result is kept in a field. Only its first entry is used, for
                        // trainInFoModel.
                        result = trainDeatils.result;
                        TrainDetail trainInFoModel = result.get(0).trainInFoModel;
                        ArrayList<stationList> stationList = trainInFoModel.stationList;
                        if (stationList != null) {
                            // boarding and getoff are read when the response arrives; the details
                            // callback set them before starting this request.
                            trainDetailsAdapter = new TrainDetailsAdapter(getActivity(), stationList, boarding, getoff);
                            trainlistView.setAdapter(trainDetailsAdapter);
                        }
                    } else {
                        toastIfActive(response.desc);
                    }
                }
            });
            api.executeRequest(0);
        }
    }

    //点击删除行程
    @SuppressWarnings("unused")
    private void Deletetrip() {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
        } else {
            DeletetripAPI api = new DeletetripAPI(getActivity(), tripIds, tripIsNow,
                    new BasicResponse.RequestListener() {
                        @Override
                        public void onComplete(BasicResponse response) {
                            if (response.error == BasicResponse.SUCCESS) {
                                delmodel = (deleteTripModel) response.model;
                                if (triplist.size() == 0) {
                                    // triplist holds whatever the field contains when the response
                                    // arrives. Normally that is the list the delete callback has
                                    // already trimmed, so removing the last row clears the current
                                    // trip.
                                    bApplication.setCurrentTrip("");
                                }
                                Strokerequest();
                                Toast.makeText(getActivity(), delmodel.msg, Toast.LENGTH_SHORT).show();
                            } else {
                                toastIfActive(response.desc);
                                Strokerequest();
                            }
                        }
                    });
            api.executeRequest(0);
        }
    }

    /**
     * Fetches the weather JSON for a city code on a new thread, because Android forbids network
     * I/O on the main thread. The widgets are updated through location.post, which runs on the UI
     * thread.
     */
    private void WeatherInfo(String cityCode) {
        final String address = "http://www.weather.com.cn/data/cityinfo/"
                + cityCode + ".html";
        Log.d("Address:", address);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(address);
                    urlConnection = (HttpURLConnection) url
                            .openConnection();
                    urlConnection.setRequestMethod("GET");
                    // Connecting and reading each time out after 8000 ms. A timeout lands in the
                    // catch and leaves the labels as they were.
                    urlConnection.setConnectTimeout(8000);
                    urlConnection.setReadTimeout(8000);
                    InputStream in = urlConnection.getInputStream();
                    reader = new BufferedReader(
                            new InputStreamReader(in));
                    StringBuffer sb = new StringBuffer();
                    String str;
                    // Lines are joined without separators. That is enough for JSON, where line
                    // breaks outside strings are only whitespace.
                    while ((str = reader.readLine()) != null) {
                        sb.append(str);
                        Log.d("date from url", str);
                    }
                    String response = sb.toString();
                    // fastjson maps the body onto weatherModel. A null result or a missing
                    // weatherinfo skips the UI update.
                    final weatherModel info = JSON.parseObject(response, weatherModel.class);
                    if (info != null && info.weatherinfo != null) {
                        // 在主线程更新界面
                        location.post(new Runnable() {
                            @Override
                            public void run() {
                                // city, weather and temp1 fill the location, weather and
                                // temperature labels; temp1 alone is shown as the temperature.
                                location.setText(info.weatherinfo.city);
                                weather.setText(info.weatherinfo.weather);
                                temperature.setText(info.weatherinfo.temp1);
                            }
                        });
                    }
                    Log.d("response", response);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each close step is null-checked, because an exception can occur before the
                    // connection or the reader has been created.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).start();
        return;
    }

    /**
     * Dispatches clicks, by view id, from the views registered in initView and from the footer's
     * more text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train:
                TrainDialog();//车次
                break;
            case R.id.calendar_lay:
                DateDialog();//日期选择
                break;
            case R.id.layout1:
                // tripIsNowState tracks the current-trip toggle: 1 shows the hook and sends "1", 2 shows the
                // circle and sends "0". It starts at 1, matching the default tripIsNow of "1".
                if (tripIsNowState == 1) {
                    circle_image.setBackgroundResource(R.drawable.circle);
                    tripIsNow = "0";
                    tripIsNowState = 2;
                } else {
                    circle_image.setBackgroundResource(R.drawable.hook);
                    tripIsNow = "1";
                    tripIsNowState = 1;
                }
                break;
            case R.id.layout2:
                // isRemindState tracks the reminder toggle the same way for isRemind, starting at 1 to match
                // its default "1".
                if (isRemindState == 1) {
                    circle_image1.setBackgroundResource(R.drawable.circle);
                    isRemind = "0";
                    isRemindState = 2;
                } else {
                    circle_image1.setBackgroundResource(R.drawable.hook);
                    isRemind = "1";
                    isRemindState = 1;
                }
                break;
            case R.id.more:
                // The footer's more text and history_trip both open HistoryActivity, without
                // expecting a result.
                startActivity(HistoryActivity.class);
                break;
            case R.id.next_step://下一步
                // Requires both a train number and a date text. The number is then split into its
                // first character and the rest: G1234 gives type G and su 1234. In this class,
                // train text is set only from train_view, so it is empty or a letter followed by
                // up to four digits. A lone letter gives su "".
                if (!train.getText().toString().trim().equals("")) {
                    if (!daytime.getText().toString().trim().equals("")) {
                        //判断车次是否可用
                        String type = train.getText().toString().trim().substring(0, 1);
                        String su = train.getText().toString().trim().substring(1, train.getText().toString().trim().length());
                        Trainjudgment(su, type);
                    } else {
                        Toast.makeText(getActivity(), "出发日期不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "车次号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_news_lay:
                startActivity(ChatMessageActivity.class);
                break;
            case R.id.img_position_lay:
                // The map uses request code 1, which onActivityResult answers by reloading the
                // weather for the saved address.
                Intent intent = new Intent(getActivity(), MapActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.zj_layout:
                // Asks the host to switch to page 1 and records position 0 in GlobalCache.
                mCallback.onStrokPageSelected(1);
                GlobalCache.getInst().setPosition(0); //当前在第几个导航
                break;
            case R.id.history_trip:
                startActivity(HistoryActivity.class);
                break;
            case R.id.add_trip:
                // Request code 0, so returning from adding a trip reloads the list.
                Intent Intent = new Intent(getActivity(), AddTravelInterfaceActivity.class);
                startActivityForResult(Intent, 0);
                break;
        }
    }

    //判断车次
    @SuppressWarnings("unused")
    private void Trainjudgment(String su, String type) {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
        } else {
            TrainJudgmentAPI api = new TrainJudgmentAPI(getActivity(), su, type,
                    new BasicResponse.RequestListener() {
                        @Override
                        public void onComplete(BasicResponse response) {
                            if (response.error == BasicResponse.SUCCESS) {
                                TrainDetailsModel model = (TrainDetailsModel) response.model;
                                Intent intent = new Intent(getActivity(), DownStationActivity.class);
                                intent.putExtra("train", train.getText().toString().trim());
                                intent.putExtra("date", dataName);
                                intent.putExtra("tripIsNow", tripIsNow);
                                intent.putExtra("isRemind", isRemind);
                                intent.putExtra("features", "1");
                                intent.putExtra("page", "0");
                                startActivityForResult(intent, 0);
                                // dismiss acts on whatever dialog the shared field last received.
                                dialog.dismiss();
                                dismissProgressView();
                            } else {
                                // Any non-success code, not only a rejected number, shows the
                                // invalid-number dialog.
                                judgmentDialog();
                                dismissProgressView();
                            }
                        }
                    });
            api.executeRequest(0);
            showProgressView();
        }
    }

    // 车次号输入不合法时弹出的dialog
    public void judgmentDialog() {
        View cityView = LayoutInflater.from(getActivity()).inflate(
                R.layout.judgment, null);
        TextView delect = (TextView) cityView.findViewById(R.id.tv_cancel);
        dialog = new Dialog(getActivity(), R.style.custom_dialog);
        dialog.setContentView(cityView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay(); //可以通过display获取窗口大小
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        delect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * resultCode is ignored. Code 0 always reloads the trip list. Code 1 reloads the weather from
     * the saved address, mapped to a city code by CityCode.Mapping, or from the fixed code when
     * the address is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                Strokerequest();
                break;
            case 1: //地图定位
                if (service.getAddress().equals("")) {
                    WeatherInfo("101010100");
                } else {
                    WeatherInfo(CityCode.Mapping(service.getAddress()));
                }
                break;
            default:
                break;
        }
    }

    // 车次dialog
    public void TrainDialog() {
        View cityView = LayoutInflater.from(getActivity()).inflate(
                R.layout.car_keyboard, null);
        g_car = (TextView) cityView.findViewById(R.id.g_car);
        d_car = (TextView) cityView.findViewById(R.id.d_car);
        c_car = (TextView) cityView.findViewById(R.id.c_car);
        z_car = (TextView) cityView.findViewById(R.id.z_car);
        t_car = (TextView) cityView.findViewById(R.id.t_car);
        k_car = (TextView) cityView.findViewById(R.id.k_car);
        one_car = (TextView) cityView.findViewById(R.id.one_car);
        two_car = (TextView) cityView.findViewById(R.id.two_car);
        l_car = (TextView) cityView.findViewById(R.id.l_car);
        y_car = (TextView) cityView.findViewById(R.id.y_car);
        three_car = (TextView) cityView.findViewById(R.id.three_car);
        four_car = (TextView) cityView.findViewById(R.id.four_car);
        five_car = (TextView) cityView.findViewById(R.id.five_car);
        six_car = (TextView) cityView.findViewById(R.id.six_car);
        seven_car = (TextView) cityView.findViewById(R.id.seven_car);
        eight_car = (TextView) cityView.findViewById(R.id.eight_car);
        nine_car = (TextView) cityView.findViewById(R.id.nine_car);
        zero_car = (TextView) cityView.findViewById(R.id.zero_car);
        delete_car = (LinearLayout) cityView.findViewById(R.id.delete_car);
        confirm_car = (TextView) cityView.findViewById(R.id.confirm_car);
        // Assigning the new keyboard dialog to the shared field is what lets confirm_car and
        // Trainjudgment dismiss it later.
        dialog = new Dialog(getActivity(), R.style.custom_dialog);
        dialog.setContentView(cityView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay(); //可以通过display获取窗口大小
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        one_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A length from 1 to 4 means a letter is present and there is room left. G123
                // becomes G1231, G1234 ignores further digits, and an empty value ignores digits
                // until a letter is picked.
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "1";
                    train.setText(train_view);
                }
            }
        });
        two_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "2";
                    train.setText(train_view);
                }
            }
        });
        three_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "3";
                    train.setText(train_view);
                }
            }
        });
        four_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "4";
                    train.setText(train_view);
                }
            }
        });
        five_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "5";
                    train.setText(train_view);
                }
            }
        });
        six_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "6";
                    train.setText(train_view);
                }
            }
        });
        seven_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "7";
                    train.setText(train_view);
                }
            }
        });
        eight_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "8";
                    train.setText(train_view);
                }
            }
        });
        nine_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "9";
                    train.setText(train_view);
                }
            }
        });
        zero_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train_view.length() > 0 && train_view.length() < 5) {
                    train_view += "0";
                    train.setText(train_view);
                }
            }
        });
        g_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeColor resets every letter key before this one is highlighted, so only one
                // letter ever shows as selected.
                changeColor();
                g_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                g_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view += "G";
                    train.setText(train_view);
                } else {
                    // The first character is replaced rather than a new one prepended, which keeps
                    // exactly one letter: D123 becomes G123, and an empty value becomes G.
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "G" + train_view;
                    train.setText(train_view);
                }
            }
        });
        d_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                d_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                d_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view += "D";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "D" + train_view;
                    train.setText(train_view);
                }
            }
        });
        c_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                c_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                c_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view += "C";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "C" + train_view;
                    train.setText(train_view);
                }
            }
        });
        z_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                z_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                z_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view += "Z";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "Z" + train_view;
                    train.setText(train_view);
                }
            }
        });
        t_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                t_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                t_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view += "T";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "T" + train_view;
                    train.setText(train_view);
                }
            }
        });
        k_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                k_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                k_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view += "K";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "K" + train_view;
                    train.setText(train_view);
                }
            }
        });
        l_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                l_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                l_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view += "L";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "L" + train_view;
                    train.setText(train_view);
                }
            }
        });
        y_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColor();
                y_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                y_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view += "Y";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "Y" + train_view;
                    train.setText(train_view);
                }
            }
        });
        delete_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting from a one-character value removes the letter itself. The highlight is
                // then cleared, so no letter looks selected.
                if (train_view.length() > 0) {
                    train_view = train_view.substring(0,
                            train_view.length() - 1);
                    train.setText(train_view);
                    if (train_view.length() <= 0) {
                        changeColor();
                    }
                }
            }
        });
        confirm_car.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the keyboard; train already shows the typed value.
                dialog.dismiss();
            }
        });
    }

    // Change to the background color
    private void changeColor() {
        g_car.setBackgroundResource(R.drawable.keyboard_bg);
        d_car.setBackgroundResource(R.drawable.keyboard_bg);
        c_car.setBackgroundResource(R.drawable.keyboard_bg);
        z_car.setBackgroundResource(R.drawable.keyboard_bg);
        t_car.setBackgroundResource(R.drawable.keyboard_bg);
        k_car.setBackgroundResource(R.drawable.keyboard_bg);
        l_car.setBackgroundResource(R.drawable.keyboard_bg);
        y_car.setBackgroundResource(R.drawable.keyboard_bg);
        g_car.setTextColor(Color.parseColor("#ef574a"));
        d_car.setTextColor(Color.parseColor("#ef574a"));
        c_car.setTextColor(Color.parseColor("#ef574a"));
        z_car.setTextColor(Color.parseColor("#999999"));
        t_car.setTextColor(Color.parseColor("#999999"));
        k_car.setTextColor(Color.parseColor("#999999"));
        l_car.setTextColor(Color.parseColor("#999999"));
        y_car.setTextColor(Color.parseColor("#999999"));
    }

    // 日期
    public void DateDialog() {
        View cityView = LayoutInflater.from(getActivity()).inflate(
                R.layout.datadialog, null);
        cancel = (TextView) cityView.findViewById(R.id.cancel);
        confirm = (TextView) cityView.findViewById(R.id.confirm);
        data = (PickerView) cityView.findViewById(R.id.data);
	/*重置*/
        daytimeData();
        dialog = new Dialog(getActivity(), R.style.custom_dialog);
        dialog.setContentView(cityView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay(); // 可以通过display获取窗口大小
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        // dataName is set to today here, after the picker is filled, so confirming without
        // scrolling uses today.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String day = formatter.format(new Date(c.getTimeInMillis()));
        dataName = day;
        // The picker reports the chosen entry as text in yyyy-MM-dd form, as daytimeData built it.
        data.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                dataName = text;
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads fixed positions of yyyy-MM-dd: characters 5 and 6 are the month, and the
                // day starts at index 8. Month 03 and day 07 give 3月07日; month 12 and day 25 give
                // 12月25日.
                if (dataName != null) {
                    // week_text is set from TimeUtils.getWeek for the chosen date.
                    String week = TimeUtils.getWeek(dataName);
                    week_text.setText(week);
                    String year = dataName.substring(0, 4);
                    String Mother;
                    if (dataName.substring(5, 6).equals("0")) {
                        Mother = dataName.substring(6, 7);
                    } else {
                        Mother = dataName.substring(5, 7);
                    }
                    String today = dataName.substring(8, dataName.length());
                    String DName = Mother + "月" + today + "日";
                    daytime.setText(DName);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists today and the next 29 days as yyyy-MM-dd strings for the picker. Each day is formatted
     * before the calendar moves forward, so the first entry is today.
     */
    public void daytimeData() {
        List<String> datelist = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 30; i++) {     //把30天的时间放到集合中
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String day = formatter.format(new Date(c.getTimeInMillis()));
            // c.DATE is the static Calendar.DATE constant read through the instance; add rolls
            // over month and year ends.
            c.add(c.DATE, 1);
            datelist.add(day);
        }
        data.setData(datelist);
    }

    /**
     * Runs when the fragment's visibility changes. On becoming visible it reloads the trip list,
     * member data and weather, choosing the weather city from the saved address as
     * onActivityResult does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {  //不隐藏时加载不同界面和刷新
            Strokerequest();
            request();
            if (service.getAddress().equals("")) {
                WeatherInfo("101010100");
            } else {
                WeatherInfo(CityCode.Mapping(service.getAddress()));
            }
        }
    }

    // 获取成员头像和评论数
    private void request() {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
            if (mPullRefreshListView != null) {
                mPullRefreshListView.onRefreshComplete();
            }
        } else {
            HomeDataNewAPI api = new HomeDataNewAPI(getActivity(),
                    new BasicResponse.RequestListener() {
                        @Override
                        public void onComplete(BasicResponse response) {
                            if (response.error == BasicResponse.SUCCESS) {
                                modelNew = (HomeDataNewModel) response.model;
                                // Up to three head images are filled, one per memberImg entry
                                // present. A failed response shows nothing here, unlike the
                                // other requests.
                                if (modelNew.memberImg.size() > 0) {
                                    GlideUtils.displayImage(getActivity(),
                                            modelNew.memberImg.get(0).memberHeadImg,
                                            user_head);
                                }
                                if (modelNew.memberImg.size() > 1) {
                                    GlideUtils.displayImage(getActivity(),
                                            modelNew.memberImg.get(1).memberHeadImg,
                                            user_head2);
                                }
                                if (modelNew.memberImg.size() > 2) {
                                    GlideUtils.displayImage(getActivity(),
                                            modelNew.memberImg.get(2).memberHeadImg,
                                            user_head3);
                                }
                                // count_man shows dynamicCommentCount as text, even when memberImg
                                // is empty.
                                count_man.setText(modelNew.dynamicCommentCount
                                        .toString());
                            }
                        }
                    });

            api.executeRequest(0);
        }
    }
}
