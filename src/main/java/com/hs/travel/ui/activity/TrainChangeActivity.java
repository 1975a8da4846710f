/*
 * Lets the user pick a train and a segment of its route, then saves it as an order's train
 * details. Typing a short train number queries TrainAPI for the selected train type and fills a
 * list. Tapping a result sets the current train with default stations, carriage and date. The
 * station, carriage and date pickers are built lazily and cached; the station pickers are rebuilt
 * whenever the bounds they were built from change. Submitting sends the selection through
 * OrderAtOnceAPI and returns RESULT_SAVE_SUCCESS to the caller. Both requests share the isLoading
 * flag, so a new request is not started while either one is still running.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.TrainModel;
import com.hs.model.entity.Train;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.OrderAtOnceAPI;
import com.hs.model.net.TrainAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.TrainNoAdapter;
import com.hs.travel.view.dialog.DateWheelAdapter;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.TrainRoomWheelAdapter;
import com.hs.travel.view.dialog.TrainStationWheelAdapter;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeUtils;
import com.tl.login.LoginActivity;

import java.util.ArrayList;

/**
 * 修改至订单列车信息页面
 */
public class TrainChangeActivity extends BaseActivity implements View.OnClickListener
        ,IListItemClickListener,TextWatcher,View.OnKeyListener{
    private TextView tv_g,tv_d;//高铁标识
    private EditText et_train_num;//列车号
    private TextView tv_train_begin;//车次起点
    private TextView tv_train_end;//车次终点
    private TextView tv_train_room;//所在车厢
    private TextView tv_train_time;//列车启程时间
    private LinearLayout ll_list;//列车号列表区域
    private ListView listview;

    /**
     * Sent to TrainAPI as the train type; the two type tabs set it, and it only affects the next
     * search.
     */
    private int mTrainType;//0-g 1-d
    private TrainNoAdapter mAdapter;
    private ArrayList<Train> mList;//列表
    /**
     * Stays null until a list item is tapped; the submit button and the station and carriage
     * pickers refuse to act while it is null.
     */
    private Train train;//当前状态下的选中行程
    /**
     * Carriage number counted from 1; the carriage picker stores its index plus one.
     */
    private int roomPotion;
    /**
     * Indexes into train.trainInFoModel.stationList; the station pickers keep beginPosition below
     * endPosition.
     */
    private int beginPosition;
    private int endPosition;
    /**
     * Date text taken from mDateWheelAdapter, and dayPosition is its wheel index; order() treats
     * index 0 as the same-day case.
     */
    private String day;
    private int dayPosition;//0-今天
    private DateWheelAdapter mDateWheelAdapter;
    private boolean isOrder;//是否修改预约订单行程

    /**
     * Uses request code 0 with startActivityForResult, so the caller's onActivityResult receives
     * RESULT_SAVE_SUCCESS after a save.
     */
    public static void startActivity(Activity context,Boolean isOrder){
        Intent i = new Intent(context,TrainChangeActivity.class);
        i.putExtra(KEY_TYPE,isOrder);
        context.startActivityForResult(i,0);
    }

    private static final String KEY_TYPE = "type";
    public static final int RESULT_SAVE_SUCCESS = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_change);
        // Created before any dialog because onItemlick and the date picker both read dates from
        // this one adapter.
        mDateWheelAdapter = new DateWheelAdapter(this);
        isOrder = getIntent().getBooleanExtra(KEY_TYPE,false);
        tv_g = findViewById(R.id.tv_g);
        tv_d = findViewById(R.id.tv_d);
        et_train_num = findViewById(R.id.et_train_num);
        tv_train_begin = findViewById(R.id.tv_train_begin);
        tv_train_end = findViewById(R.id.tv_train_end);
        tv_train_room = findViewById(R.id.tv_train_room);
        tv_train_time = findViewById(R.id.tv_train_time);
        ll_list = findViewById(R.id.ll_list);
        listview = findViewById(R.id.listview);

        tv_train_begin.setOnClickListener(this);
        tv_train_end.setOnClickListener(this);
        tv_train_room.setOnClickListener(this);
        tv_train_time.setOnClickListener(this);
        tv_g.setOnClickListener(this);
        tv_d.setOnClickListener(this);
        findViewById(R.id.btn_change).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        // Selected by default to match mTrainType's initial value of 0.
        tv_g.setSelected(true);
        et_train_num.addTextChangedListener(this);

        mList = new ArrayList<>();
        mAdapter = new TrainNoAdapter(this,mList,this);
        listview.setAdapter(mAdapter);

        et_train_num.setOnKeyListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A backspace press clears the whole selection at once instead of one character, and
        // returning true consumes the key. The cached station and carriage dialogs are dropped
        // because they were built from the old train's station list.
        if (keyCode == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN){//删除
            ll_list.setVisibility(View.GONE);
            train = null;
            et_train_num.setText("");

            tv_train_begin.setText("");
            tv_train_end.setText("");
            tv_train_room.setText("");

            mTrainRoomDialog = null;
            mTrainBeginDialog = null;
            mTrainEndDialog = null;
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only non-empty text shorter than 5 characters starts a search: "G1" searches, "G1234"
        // does not. The label that onItemlick writes has four fixed characters plus names, so with
        // any non-empty name it reaches 5 characters and does not start a new search.
        if (TextUtils.isEmpty(s)){
        }else{
            if (s.length()<5){
                getTrainList(s.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_change:
                if (!GlobalCache.getInst().isLoggedIn()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                if(train==null){
                    toastIfActive("请选择列车");
                    return;
                }
                if(TextUtils.isEmpty(day)){
                    toastIfActive("请选择时间");
                    return;
                }
                if (!GlobalCache.getInst().isLoggedIn()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                order();
                break;

            // Switching the type keeps the current list and selected train; only later searches
            // use the new type.
            case R.id.tv_g://高铁
                mTrainType = 0;
                tv_g.setSelected(true);
                tv_d.setSelected(false);
                break;
            case R.id.tv_d://动车
                mTrainType = 1;
                tv_g.setSelected(false);
                tv_d.setSelected(true);
                break;
            // The station and carriage pickers are built from the selected train, so they need one
            // first.
            case R.id.tv_train_begin://出发站
                if(train==null){
                    toastIfActive("请选择列车");
                    return;
                }
                getBeginDialog().show();
                break;
            case R.id.tv_train_end://到达站
                if(train==null){
                    toastIfActive("请选择列车");
                    return;
                }
                getEndDialog().show();
                break;
            case R.id.tv_train_room://车厢
                if(train==null){
                    toastIfActive("请选择列车");
                    return;
                }
                getRoomDialog().show();
                break;
            case R.id.tv_train_time://时间
                // The date picker does not depend on the train, so it opens without a selection.
                getTimeDialog().show();
                break;
            default:
                break;
        }
    }

    /**
     *
     在线下单
     */
    private void order(){
        // This flag is shared with getTrainList, so a search still in flight makes this submit
        // return without any message.
        if (isLoading){
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)){
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // Sends the chosen carriage number (from 1) and the station indexes into the train's
        // station list.
        OrderAtOnceAPI api = new OrderAtOnceAPI(this,train,roomPotion,beginPosition,
                endPosition,day,new BasicResponse.RequestListener(){
            @Override
            public void onComplete(BasicResponse response) {
                if(response.error==BasicResponse.SUCCESS){
                    //返回结果给上一级
                    setResult(RESULT_SAVE_SUCCESS);
                    // For a booking dated today, TimeUtils.canOrder is checked against the date
                    // plus the arrival time of the chosen end station. If that check fails, the
                    // warning dialog is shown instead of finishing. The result code is already
                    // set, so confirming the dialog still returns RESULT_SAVE_SUCCESS.
                    if(isOrder&&dayPosition==0
                            && !(TimeUtils.canOrder(day+" "+train.trainInFoModel.stationList.get(endPosition).no_aTime))){
                        //显示对话框
                        getConfirmDialog().show();
                    }else {
                        finish();
                    }

                }else{
                    toastIfActive(response.desc);
                }
                // Cleared on both success and error so later requests are not blocked.
                isLoading = false;
                dismissProgressView();
            }
        });
        // The flag is set before the request runs and stays set until the listener clears it.
        isLoading = true;
        api.executeRequest(1);
        showProgressView();
    }

    private void getTrainList(String key){
        if (isLoading){
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)){
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        TrainAPI api = new TrainAPI(this, mTrainType,key, new BasicResponse.RequestListener(){
            @Override
            public void onComplete(BasicResponse response) {
                if(response.error==BasicResponse.SUCCESS){
                    TrainModel trainModel = (TrainModel)response.model;
                    // Old results are cleared even when the new result is empty. The list panel is
                    // only made visible when there are results; otherwise its visibility is left
                    // unchanged.
                    mList.clear();
                    if(!ListUtil.isEmpty(trainModel.result)){
                        mList.addAll(trainModel.result);
                        ll_list.setVisibility(View.VISIBLE);
                    }
                    mAdapter.notifyDataSetChanged();
                }else{
                    toastIfActive(response.desc);
                }
                isLoading = false;
            }
        });
        isLoading = true;
        api.executeRequest(0);
    }

    @Override
    public void onItemlick(View view, int position) {
        // The panel is hidden and the dialog caches are dropped, because the pickers depend on the
        // new train's stations.
        ll_list.setVisibility(View.GONE);
        train = mList.get(position);
        mTrainRoomDialog = null;
        mTrainBeginDialog = null;
        mTrainEndDialog = null;
        beginPosition = 0;//默认选择第一站
        // The default segment is the whole route: with 8 stations, beginPosition is 0 and
        // endPosition is 7.
        endPosition = train.trainInFoModel.stationList.size()-1;//默认选择最后一站
        et_train_num.setText(train.partnerName
                +"|(" + train.trainInFoModel.stationList.get(beginPosition).no_stationName
                + "-" + train.trainInFoModel.stationList.get(endPosition).no_stationName + ")");
        tv_train_begin.setText(train.trainInFoModel.stationList.get(beginPosition).no_stationName);
        tv_train_end.setText(train.trainInFoModel.stationList.get(endPosition).no_stationName);
        roomPotion = 1;//默认选中1号车厢
        tv_train_room.setText(roomPotion+"车厢");
        // The date is set only when none has been chosen yet, so an earlier pick survives a change
        // of train. dayPosition stays 0 here, which matches wheel index 0.
        if(TextUtils.isEmpty(day)){
            day = mDateWheelAdapter.getDate(0);
            tv_train_time.setText(day);
        }
    }

    /**
     * 车厢选择对话框
     */
    private Dialog mTrainRoomDialog;
    public Dialog getRoomDialog(){
        if(mTrainRoomDialog==null){
            // The wheel is sized by train.getStationLength(). Confirming index 0 stores carriage
            // 1.
            TrainRoomWheelAdapter trainRoomWheelAdapter = new TrainRoomWheelAdapter(this,train.getStationLength());
            mTrainRoomDialog = DialogFactory.getTrainSingleDialog(this, trainRoomWheelAdapter, new IConfirmListener() {
                @Override
                public void onConfirm(int index) {
                    roomPotion = index+1;
                    tv_train_room.setText(roomPotion+"车厢");
                }

                @Override
                public void onCancel(int index) {
                }
            });
        }
        return mTrainRoomDialog;
    }

    /**
     * 起始站选择对话框
     */
    private Dialog mTrainBeginDialog;
    public Dialog getBeginDialog(){
        if(mTrainBeginDialog==null){
            // Holds stations 0 to endPosition minus 1, so the begin station stays before the end
            // station and the wheel index equals the station index. For example, with endPosition
            // 7 it offers indexes 0 to 6.
            ArrayList stationBeans = new ArrayList<>();//begin下拉列表小于end
            for(int i = 0;i < endPosition;i++){
                stationBeans.add(train.trainInFoModel.stationList.get(i));
            }
            TrainStationWheelAdapter trainBeginWheelAdapter = new TrainStationWheelAdapter(this,stationBeans);
            mTrainBeginDialog = DialogFactory.getTrainSingleDialog(this, trainBeginWheelAdapter, new IConfirmListener() {
                @Override
                public void onConfirm(int index) {
                    // The end picker's list starts right after beginPosition, so a new begin
                    // station forces it to be rebuilt.
                    if(beginPosition!=index){
                        mTrainEndDialog = null;
                    }
                    beginPosition = index;
                    tv_train_begin.setText(train.trainInFoModel.stationList.get(beginPosition).no_stationName);
                }

                @Override
                public void onCancel(int index) {
                }
            });
        }
        return mTrainBeginDialog;
    }

    /**
     * 终点站选择对话框
     */
    private Dialog mTrainEndDialog;
    public Dialog getEndDialog(){
        if(mTrainEndDialog==null){
            ArrayList stationBeans = new ArrayList<>();//end下拉列表大于begin
            // Holds the stations after beginPosition, so each wheel index is offset by
            // beginPosition plus one. For example, with beginPosition 2, index 0 maps to station
            // 3.
            for(int i = beginPosition +1;i<train.trainInFoModel.stationList.size();i++){
                stationBeans.add(train.trainInFoModel.stationList.get(i));
            }
            TrainStationWheelAdapter trainEndWheelAdapter = new TrainStationWheelAdapter(this,stationBeans);
            mTrainEndDialog = DialogFactory.getTrainSingleDialog(this, trainEndWheelAdapter, new IConfirmListener() {
                @Override
                public void onConfirm(int index) {
                    // The begin picker's list stops at endPosition, so a different end station
                    // forces it to be rebuilt.
                    if(endPosition!=beginPosition+index+1){
                        mTrainBeginDialog = null;
                    }
                    endPosition = index+beginPosition+1;
                    tv_train_end.setText(train.trainInFoModel.stationList.get(endPosition).no_stationName);
                }

                @Override
                public void onCancel(int index) {
                }
            });
        }
        return mTrainEndDialog;
    }

    /**
     * 时间选择
     */
    private Dialog mTimeDialog;
    public Dialog getTimeDialog(){
        if(mTimeDialog==null){
            // Built once and kept for the activity's lifetime; changing or clearing the train does
            // not reset it.
            mTimeDialog = DialogFactory.getTrainSingleDialog(this, mDateWheelAdapter, new IConfirmListener() {
                @Override
                public void onConfirm(int index) {
                    // The index is kept for the same-day check in order().
                    dayPosition = index;
                    day = mDateWheelAdapter.getDate(index);
                    tv_train_time.setText(day);
                }

                @Override
                public void onCancel(int index) {
                }
            });
        }
        return mTimeDialog;
    }

    /**
     * 确认对话框
     */
    private Dialog mConfirmDialog;
    public Dialog getConfirmDialog(){
        if(mConfirmDialog==null){
            // Shown only after a successful save. Confirming finishes and delivers the result
            // already set; cancelling leaves the screen open.
            mConfirmDialog = DialogFactory.getConfirmDialog(this, "本次列车正常运行时间已经结束，如列车发生晚点等情况，" +
                    "系统将正常提供点餐服务（仅限餐吧自取），" +
                    "请您确认是否继续使用本服务！", new IConfirmListener() {
                @Override
                public void onConfirm(int index) {
                    finish();
                }

                @Override
                public void onCancel(int index) {
                }
            });
        }
        return mConfirmDialog;
    }

}
