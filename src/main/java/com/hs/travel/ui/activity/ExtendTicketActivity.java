/*
 * Collects a train, carriage, seat, name and phone and submits them as an extended ticket request.
 * Typing one to four characters in the train field searches for matching trains and fills a
 * drop-down list; picking one stores train, fills a route label and sets the carriage to 1.
 * Carriage and seat come from wheel dialogs that are built lazily and cached. The carriage dialog
 * is discarded whenever the train changes, because its size depends on that train. The train
 * search and the submit share the inherited isLoading flag, so only one of them runs at a time.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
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
import com.hs.model.net.AddTicketAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.TrainNoAdapter;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.IThreeConfirmListener;
import com.hs.travel.view.dialog.TrainRawWheelAdapter;
import com.hs.travel.view.dialog.TrainRoomWheelAdapter;
import com.hs.travel.view.dialog.TrainSeatWheelAdapter;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class ExtendTicketActivity extends BaseActivity implements View.OnClickListener, IListItemClickListener, TextWatcher, View.OnKeyListener {

    private EditText et_train_num, et_name, et_phone;
    private TextView tv_train_room, tv_train_seat;
    private LinearLayout ll_list;
    private ListView listview;
    private Dialog mConfirmDialog;
    private Dialog mTrainRoomDialog;
    private Dialog mTrainSeatDialog;
    private ArrayList<Train> mList;
    private TrainNoAdapter mAdapter;
    /**
     * One-based carriage number, sent as text in the submit request. It is set to 1 on each train
     * pick and to the wheel position plus one when a carriage is confirmed.
     */
    private int roomPotion;
    /**
     * Selected train, null until a list item is picked and again after a delete key press; both
     * the carriage dialog and the submit need it.
     */
    private Train train;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_ticket);
        setTitle("延长补票");
        showBackBtn();
        et_train_num = (EditText) findViewById(R.id.et_train_num);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_train_room = (TextView) findViewById(R.id.tv_train_room);
        tv_train_seat = (TextView) findViewById(R.id.tv_train_seat);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        listview = (ListView) findViewById(R.id.listview);
        tv_train_room.setOnClickListener(this);
        tv_train_seat.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        et_train_num.addTextChangedListener(this);
        mList = new ArrayList<>();
        mAdapter = new TrainNoAdapter(this, mList, this);
        listview.setAdapter(mAdapter);
        et_train_num.setOnKeyListener(this);

        // Name and phone are prefilled from the cached user and remain editable.
        et_name.setText(GlobalCache.getInst().getUserRealName());
        et_phone.setText(GlobalCache.getInst().getPhone());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any delete key press clears the whole train field, not one character, since after a pick
        // the field holds a composed route label. The selection, the carriage text and the cached
        // carriage dialog are reset with it, and returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            ll_list.setVisibility(View.GONE);
            train = null;
            et_train_num.setText("");
            tv_train_room.setText("");
            mTrainRoomDialog = null;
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
        // Searches only for one to four characters; an empty field or longer text, such as a
        // picked route label, starts no request.
        if (!TextUtils.isEmpty(s) && s.length() < 5) {
            getTrainList(s.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Checks run in a fixed order and stop at the first missing value, showing a toast
                // for it.
                if (train == null) {
                    toastIfActive("请选择列车");
                    return;
                }
                if (TextUtils.isEmpty(tv_train_room.getText().toString().trim())) {
                    toastIfActive("请选择车厢");
                    return;
                }
                if (TextUtils.isEmpty(tv_train_seat.getText().toString().trim())) {
                    toastIfActive("请输入座位");
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    toastIfActive("请选择姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    toastIfActive("请输入手机号");
                    return;
                }
                confirm();
                break;
            case R.id.tv_train_room:
                // The carriage dialog is sized from train, so it cannot be built before a train is
                // picked.
                if (train == null) {
                    toastIfActive("请选择列车");
                    return;
                }
                getRoomDialog().show();
                break;
            case R.id.tv_train_seat:
                getSeatDialog().show();
                break;
        }
    }

    /**
     * 提交数据
     */
    private void confirm() {
        // isLoading is shared with getTrainList, so a submit while a search is in flight is
        // dropped without a message.
        if (isLoading) {
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        // Arguments in order: the seat text, train partnerName, name, phone, and the carriage
        // number as a string.
        AddTicketAPI api = new AddTicketAPI(this, tv_train_seat.getText().toString().trim(),
                train.partnerName, et_name.getText().toString().trim(),
                et_phone.getText().toString().trim(), roomPotion + "",
                new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse response) {
                        if (response.error == BasicResponse.SUCCESS) {
                            // On success the confirm dialog offers to leave the screen; on failure
                            // the server's desc is shown and the form stays filled.
                            getConfirmDialog().show();
                        } else {
                            toastIfActive(response.desc);
                        }
                        isLoading = false;
                        dismissProgressView();
                    }
                });
        isLoading = true;
        api.executeRequest(1);
        showProgressView();
    }

    /**
     * 获取车次
     */
    private void getTrainList(final String trainNo) {
        // A call while another request is loading returns at once; the completion handler below
        // re-checks the field to catch text typed in the meantime.
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        TrainAPI api = new TrainAPI(this, 2, trainNo, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    TrainModel model = (TrainModel) response.model;
                    mList.clear();
                    // An empty result clears the list but leaves its visibility as it was.
                    if (ListUtil.isEmpty(model.result)) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mList.addAll(model.result);
                        mAdapter.notifyDataSetChanged();
                        ll_list.setVisibility(View.VISIBLE);
                    }
                } else {
                    toastIfActive(response.desc);
                }
                isLoading = false;
                // Keystrokes dropped by the isLoading guard are caught up here. Example: "G1" is
                // requested, and "G12" typed while that request loads is ignored. On completion
                // the field holds "G12", which differs from "G1", so "G12" is requested.
                String current = et_train_num.getText().toString();
                if (!TextUtils.isEmpty(current) && current.length() < 5 && !current.equals(trainNo)) {
                    getTrainList(current);
                }
            }
        });
        isLoading = true;
        api.executeRequest(0);
    }

    @Override
    public void onItemlick(View v, int position) {
        ll_list.setVisibility(View.GONE);
        train = mList.get(position);
        // Dropped so the carriage wheel is rebuilt for the new train's length.
        mTrainRoomDialog = null;
        // The label is the train's partnerName plus its first and last station names. It has four
        // fixed characters, so with any non-empty name it is at least five long and
        // afterTextChanged starts no new search.
        et_train_num.setText(train.partnerName + "|(" + train.trainInFoModel.stationList.get(0).no_stationName + "-" + train.trainInFoModel.stationList.get(train.trainInFoModel.stationList.size() - 1).no_stationName + ")");
        // Each newly picked train starts on carriage 1, shown as "1车厢".
        roomPotion = 1;
        tv_train_room.setText(roomPotion + "车厢");
    }

    public Dialog getRoomDialog() {
        if (mTrainRoomDialog == null) {
            // The wheel has train.getStationLength() entries, and the confirmed zero-based
            // position becomes the one-based carriage, so position 0 shows "1车厢".
            mTrainRoomDialog = DialogFactory.getTrainSingleDialog(this, new TrainRoomWheelAdapter(ExtendTicketActivity.this, train.getStationLength()), new IConfirmListener() {
                @Override
                public void onConfirm(int potion) {
                    roomPotion = potion + 1;
                    tv_train_room.setText(roomPotion + "车厢");
                }

                @Override
                public void onCancel(int potion) {
                }
            });
        }
        return mTrainRoomDialog;
    }

    public Dialog getSeatDialog() {
        if (mTrainSeatDialog == null) {
            // Built once and kept for the activity's lifetime, with 16 rows on the first wheel.
            TrainRawWheelAdapter adapter = new TrainRawWheelAdapter(ExtendTicketActivity.this, 16);
            final TrainSeatWheelAdapter aAdapter = new TrainSeatWheelAdapter(ExtendTicketActivity.this);
            mTrainSeatDialog = DialogFactory.getTwoWheelDialog(this, adapter, aAdapter, new IThreeConfirmListener() {
                @Override
                public void onConfirm(int aPotion, int bPotion, int cPotion) {
                    // The row is the zero-based position plus one and the seat text comes from the
                    // second wheel, so positions 2 and 0 give "3排" followed by that wheel's first
                    // text. The third position is not used.
                    tv_train_seat.setText((aPotion + 1) + "排" + aAdapter.getText(bPotion));
                }
            });
        }
        return mTrainSeatDialog;
    }

    public Dialog getConfirmDialog() {
        if (mConfirmDialog == null) {
            mConfirmDialog = DialogFactory.getConfirmDialog(this, "提交成功，稍后会有工作人员跟您联系！", "返回上页", "确定", new IConfirmListener() {
                @Override
                public void onConfirm(int potion) {
                }

                @Override
                public void onCancel(int potion) {
                    // The cancel button, labelled to return to the previous page, closes this
                    // screen; the confirm button has no action of its own.
                    finish();
                }
            });
        }
        return mConfirmDialog;
    }

}
