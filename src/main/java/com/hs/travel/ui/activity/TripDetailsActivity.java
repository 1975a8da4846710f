/*
 * Shows the stops of one train: a header with the train number and the first and last station with
 * their times, and a ListView with one row per station. The train comes from the "train" launch
 * extra, else the application's current trip, else the user picks one in SwitchTripsActivity.
 * TrainInfo fetches the train through TrainDetailsAPI and fills the header and the adapter in its
 * callback. Tapping the change-train view logs an event through DataEmbedding and opens the picker
 * again. Its result under request code 1 goes back through TrainInfo.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.resultList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.TrainDetailsAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.TrainDetailAdapter;
import com.hs.travel.adapter.TrainDetailNewAdapter;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.stationList;

import java.util.ArrayList;

/**
 * 根据车次查询车次信息
 */

public class TripDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the train number, used both when launching this screen and when reading the
     * train picked in SwitchTripsActivity.
     */
    private static final String KEY_TRAIN_NUM = "train";

    /**
     * Starts as the launching intent; a change-train click replaces it with the picker intent,
     * after which it no longer holds the launch extra.
     */
    Intent intent;
    TrainDetailAdapter trainDetailAdapter;
    TrainDetailNewAdapter trainDetailNewAdapter;

    TextView tv_titlename;
    ImageButton btn_back;

    private ListView mListView;
    private View mHeaderView;
    /** 车次 */
    private String train;

    /**
     * Header views, filled only from a successful TrainInfo response.
     */
    private TextView tv_train, tv_train_num, tv_train_b, tv_train_b_time, tv_train_e, tv_train_e_time;
    private BaseApplication bApplication;
    /**
     * Scratch values that DataEmbedding sets on each call before sending them.
     */
    private int module_type;
    private int actionType;
    private String user_nikc_name;
    private String log_from;
    private String ip;
    private String desc;
    private int method_type;

    /**
     * Result list and whole model from the latest successful request; only the first result entry
     * is read.
     */
    ArrayList<resultList> result;
    TrainDetailsModel trainDeatils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_station);
        bApplication = (BaseApplication) getApplication();
        intent = this.getIntent();
        initView();
    }

    /**
     * Launches this screen for the given train number, stored under KEY_TRAIN_NUM so initView
     * picks it up.
     */
    public static void startActivity(Activity activity, String trainNum) {
        Intent intent = new Intent(activity, TripDetailsActivity.class);
        intent.putExtra(KEY_TRAIN_NUM, trainNum);
        activity.startActivity(intent);
    }

    private void initView() {
        btn_back = (ImageButton) this.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_back.setVisibility(View.VISIBLE);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText("列车信息");

        mListView = (ListView) findViewById(R.id.listview);
        initHeaderView();
        // The header is attached here, before TrainInfo ever sets an adapter, so it sits above the
        // station rows.
        mListView.addHeaderView(mHeaderView);

        // The train to show comes from the launch extra, or else the application's current trip.
        // An empty value opens the trip picker under request code 1 instead.
        train = intent.getStringExtra(KEY_TRAIN_NUM);
        if (train == null || train.equals("")) {
            train = BaseApplication.getCurrentTrip().toString();
        }
        if (!train.equals("")) {
            TrainInfo(train);
        } else {
            this.startActivityForResult(SwitchTripsActivity.class, 1);
        }
    }

    private void initHeaderView() {
        // Inflated with no parent so the list view gives it its own header layout parameters.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_train_station_top, null);
        tv_train = mHeaderView.findViewById(R.id.tv_train);
        tv_train_num = mHeaderView.findViewById(R.id.tv_train_num);
        tv_train_b = mHeaderView.findViewById(R.id.tv_train_b);
        tv_train_b_time = mHeaderView.findViewById(R.id.tv_train_b_time);
        tv_train_e = mHeaderView.findViewById(R.id.tv_train_e);
        tv_train_e_time = mHeaderView.findViewById(R.id.tv_train_e_time);
        // The change-train click goes to onClick, as the back button does.
        mHeaderView.findViewById(R.id.tv_change_train).setOnClickListener(this);
    }

    /**
     * Does nothing but show a toast when offline. Otherwise the screen is updated only in the
     * async callback. On failure the server's desc is shown and the header and list keep what they
     * had. If the first result has no station list, nothing changes either.
     */
    private void TrainInfo(final String train) {
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        new TrainDetailsAPI(this, train, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    trainDeatils = (TrainDetailsModel) response.model;
                    result = trainDeatils.result;
                    // Only the first entry of result is used, so result must be non-empty for a
                    // success response.
                    ArrayList<stationList> stationList = result.get(0).trainInFoModel.stationList;
                    if (stationList != null) {
                        tv_train.setText(train);
                        tv_train_num.setText(train);
                        // The header takes the first and the last stop. With 5 stations that is
                        // index 0 for the departure and index 4, from size() - 1, for the arrival;
                        // a single station fills both from index 0.
                        tv_train_b.setText(stationList.get(0).no_stationName.toString());
                        tv_train_b_time.setText("出发" + stationList.get(0).no_sTime.toString());
                        tv_train_e.setText(stationList.get(stationList.size() - 1).no_stationName.toString());
                        tv_train_e_time.setText("到达" + stationList.get(stationList.size() - 1).no_sTime.toString());

                        // A new adapter replaces the old one each time, so picking another train
                        // swaps the whole list.
                        trainDetailAdapter = new TrainDetailAdapter(TripDetailsActivity.this, stationList);
                        mListView.setAdapter(trainDetailAdapter);
                    }
                } else {
                    toastIfActive(response.desc);
                }
            }
        }).executeRequest(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                TripDetailsActivity.this.finish();
                break;
            case R.id.tv_change_train:
                // Event code and description passed to DataEmbedding for this click.
                method_type = 38;
                desc = "单击切换车次";
                DataEmbedding(method_type, desc);
                intent = new Intent(this.getApplicationContext(), SwitchTripsActivity.class);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
                break;
        }
    }

    //数据上传，method_type=当前操作执行的动作,desc=描述
    private void DataEmbedding(int method_type, String desc) {
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        module_type = 3;
        actionType = 5;
        if (GlobalCache.getInst().isLoggedIn()) {
            user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
        } else {
            user_nikc_name = "";
        }
        log_from = "";
        ip = IPAddressUtils.getIp(BaseApplication.getInst());
        // When getIp yields the string "0", the local interface address is used instead.
        if (ip.equals("0")) {
            ip = IPAddressUtils.getLocalIpAddress();
        }
        new DataEmbeddingAPI(activity, module_type, method_type, user_nikc_name, actionType, desc, ip, log_from, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
            }
        }).executeRequest(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取返回数据
        if (requestCode == 1 && data != null) {
            // Reads back the same key the screen was launched with. A null or empty pick leaves
            // the current train and list as they are.
            String selectedTrain = data.getStringExtra(KEY_TRAIN_NUM);
            if (selectedTrain != null && !selectedTrain.equals("")) {
                train = selectedTrain;
                TrainInfo(train);
            }
        }
    }

}
