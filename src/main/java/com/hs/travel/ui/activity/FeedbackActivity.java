/*
 * Lets the user send feedback tied to a train and seat. Typing one to four characters into the
 * train field runs a train search, and the results fill the list. Tapping a row fixes the chosen
 * train. Request type and seat come from dialogs, and the confirm button checks the form before
 * publish sends it. The train search and publish share the same isLoading flag, so while one
 * request is in flight the other does nothing. A successful send shows a dialog whose confirm
 * button closes the screen.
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
import com.hs.model.net.AddFeedbackAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.TrainNo2Adapter;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.FeedbackTypeAdapter;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.IThreeConfirmListener;
import com.hs.travel.view.dialog.TrainRawWheelAdapter;
import com.hs.travel.view.dialog.TrainRoomWheelAdapter;
import com.hs.travel.view.dialog.TrainSeatWheelAdapter;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * The activity is its own listener for the clicks, the list-row taps, and the text and key events
 * of the train field.
 */
public class FeedbackActivity extends BaseActivity
        implements View.OnClickListener, IListItemClickListener, TextWatcher, View.OnKeyListener {

    /**
     * Backs mAdapter and is changed in place, so notifyDataSetChanged is enough to redraw the
     * list.
     */
    private ArrayList<Train> mList;
    private TrainNo2Adapter mAdapter;
    /**
     * The train picked from the list; it stays null until a row is tapped and goes back to null on
     * the delete key. Submitting and opening the seat dialog both require it.
     */
    private Train train;

    private EditText et_content;
    private EditText et_name;
    private EditText et_train;
    private EditText et_phone;
    private TextView tv_type;
    private TextView tv_room;
    private LinearLayout ll_list;
    private ListView listview;
    private Dialog mTypeDialog;
    private Dialog mRoomDialog;
    private Dialog mSuccessDialog;
    private String title;

    private static final String KEY_TITLE = "title";

    /**
     * The title travels as an intent extra, which onCreate reads back and shows as the screen
     * title.
     */
    public static void startActivity(Activity from, String title) {
        Intent intent = new Intent(from, FeedbackActivity.class);
        intent.putExtra(KEY_TITLE, title);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title);
        showBackBtn();

        this.et_content = findViewById(R.id.et_content);
        this.et_name = findViewById(R.id.et_name);
        this.et_train = findViewById(R.id.et_train);
        this.et_phone = findViewById(R.id.et_phone);
        this.tv_type = findViewById(R.id.tv_type);
        this.tv_room = findViewById(R.id.tv_room);
        this.ll_list = findViewById(R.id.ll_list);
        this.listview = findViewById(R.id.listview);
        this.tv_type.setOnClickListener(this);
        this.tv_room.setOnClickListener(this);
        this.findViewById(R.id.btn_confirm).setOnClickListener(this);

        this.et_train.addTextChangedListener(this);
        this.mList = new ArrayList<>();
        // Passing this as the item listener routes row taps to onItemlick.
        this.mAdapter = new TrainNo2Adapter(this, mList, this);
        this.listview.setAdapter(mAdapter);

        et_train.setOnKeyListener(this);
        // Name and phone are prefilled from the global cache and can still be edited before
        // sending.
        this.et_name.setText(GlobalCache.getInst().getUserRealName());
        this.et_phone.setText(GlobalCache.getInst().getPhone());
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any delete key press wipes the whole train field, the picked train, the seat text and
        // the cached seat dialog, and consumes the key. The emptied text starts no search.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            ll_list.setVisibility(View.GONE);
            train = null;
            this.et_train.setText("");
            this.tv_room.setText("");
            mRoomDialog = null;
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
        // Searches only for one to four characters: typing "G12" searches, while "G1234" does not.
        if (!TextUtils.isEmpty(s) && s.length() < 5) {
            getTrainList(s.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Checks run in this order and stop at the first failure with its own toast, so
                // only one message shows per tap.
                if (TextUtils.isEmpty(tv_type.getText().toString().trim())) {
                    toastIfActive("请选择需求类型");
                    return;
                }
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    toastIfActive("请输入需求内容");
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    toastIfActive("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    toastIfActive("请输入手机号码");
                    return;
                }
                if (train == null) {
                    toastIfActive("请选择列车");
                    return;
                }
                if (TextUtils.isEmpty(tv_room.getText().toString().trim())) {
                    toastIfActive("请选择座位");
                    return;
                }

                publish();
                break;
            case R.id.tv_type:
                getTypeDialog().show();
                break;
            case R.id.tv_room:
                if (train == null) {
                    toastIfActive("请选择列车");
                } else {
                    getRoomDialog().show();
                }
                break;
        }
    }

    private void publish() {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        // The seat is sent as the label text built by the seat dialog, and the train as its
        // partnerName.
        final AddFeedbackAPI api = new AddFeedbackAPI(
                this,
                train.partnerName,
                et_name.getText().toString().trim(),
                et_content.getText().toString().trim(),
                tv_room.getText().toString().trim(),
                "6",
                tv_type.getText().toString().trim(),
                et_phone.getText().toString().trim(),
                new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse response) {
                        if (response.error == BasicResponse.SUCCESS) {
                            getConfirmDialog().show();
                        } else {
                            toastIfActive(response.desc);
                        }
                        isLoading = false;
                        dismissProgressView();
                    }
                });
        // The flag is set before the request runs so that a second tap, or a search, returns early
        // until onComplete clears it.
        isLoading = true;
        api.executeRequest(1);
        showProgressView();
    }

    /**
     * Keystrokes that arrive while a search is in flight start no search of their own; the text
     * typed meanwhile is searched when the running search answers.
     */
    private void getTrainList(final String keyword) {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        final TrainAPI api = new TrainAPI(
                this,
                2,
                keyword,
                new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse response) {
                        if (response.error == BasicResponse.SUCCESS) {
                            TrainModel model = (TrainModel) response.model;
                            // On success the rows are replaced; the list is made visible only when
                            // results came back, and an empty answer clears the rows without
                            // changing visibility.
                            mList.clear();
                            if (!ListUtil.isEmpty(model.result)) {
                                mList.addAll(model.result);
                                ll_list.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            toastIfActive(response.desc);
                        }
                        isLoading = false;
                        String current = et_train.getText().toString();
                        // Catches up on keystrokes skipped while this search was busy. If "G1" was
                        // searched and the user typed "2" meanwhile, current is "G12", which
                        // differs from the keyword, so "G12" is searched next.
                        if (train == null && !TextUtils.isEmpty(current) && current.length() < 5 && !current.equals(keyword)) {
                            getTrainList(current);
                        }
                    }
                });
        isLoading = true;
        api.executeRequest(0);
    }

    @Override
    public void onItemlick(View view, int position) {
        ll_list.setVisibility(View.GONE);
        train = mList.get(position);
        // The seat dialog's car count depends on the train, so it is dropped to be rebuilt for the
        // new one.
        mRoomDialog = null;
        // The listener is detached while the full name is written so that this text starts no new
        // search.
        et_train.removeTextChangedListener(this);
        et_train.setText(train.partnerName);
        et_train.addTextChangedListener(this);
    }

    public Dialog getTypeDialog() {
        if (mTypeDialog == null) {
            final FeedbackTypeAdapter adapter = new FeedbackTypeAdapter(this);
            mTypeDialog = DialogFactory.getTrainSingleDialog(this, adapter, new IConfirmListener() {
                @Override
                public void onConfirm(int which) {
                    // Fills the field that the confirm button requires to be non-empty.
                    tv_type.setText(adapter.getText(which));
                }

                @Override
                public void onCancel(int which) {

                }
            });
        }
        return mTypeDialog;
    }

    /**
     * Cached until onKey clears the train or another train is picked.
     */
    public Dialog getRoomDialog() {
        if (mRoomDialog == null) {
            // Wheel one has as many cars as the train's getStationLength, wheel two a fixed 16
            // rows, and wheel three the choices from TrainSeatWheelAdapter.
            final TrainRoomWheelAdapter adapter1 = new TrainRoomWheelAdapter(this, train.getStationLength());
            final TrainRawWheelAdapter adapter2 = new TrainRawWheelAdapter(this, 16);
            final TrainSeatWheelAdapter adapter3 = new TrainSeatWheelAdapter(this);

            mRoomDialog = DialogFactory.getThreeWheelDialog(this, adapter1, adapter2, adapter3,
                    new IThreeConfirmListener() {
                        @Override
                        public void onConfirm(int which1, int which2, int which3) {
                            // Wheel indexes start at zero, so which1 = 2 and which2 = 4 give
                            // "3车厢5座" followed by the seat text from the third wheel.
                            tv_room.setText((which1 + 1) + "车厢" + (which2 + 1) + "座" + adapter3.getText(which3));
                        }
                    });
        }
        return mRoomDialog;
    }

    public Dialog getConfirmDialog() {
        if (mSuccessDialog == null) {
            // Built once and reused.
            mSuccessDialog = DialogFactory.getConfirmDialog(this, "反馈成功！", "取消", "确认", new IConfirmListener() {
                @Override
                public void onConfirm(int which) {
                    // Confirm closes the screen; cancel leaves the filled form in place, and it
                    // can be sent again.
                    finish();
                }

                @Override
                public void onCancel(int which) {

                }
            });
        }
        return mSuccessDialog;
    }
}
