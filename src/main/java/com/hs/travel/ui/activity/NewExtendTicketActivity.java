/*
 * Lets a passenger pick a trip, enter a name, phone number and SMS verification code, and submit a
 * ticket extension request. Trip picking goes through ReplTicketTripActivity, started with request
 * code 1, and onActivityResult copies the returned trip extras into string fields and labels
 * through getdata. The code button first shows a PictureVerificationDialog, whose confirmed code
 * goes to getCode, and a successful reply starts the countdown on that button. The confirm button
 * checks the stored trip fields and the three inputs before getReplacement sends them through
 * NewExtendTicketAPI and shows a success dialog. Most clicks also report a tracking event through
 * DataEmbedding.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.CurrentItineraryModel;
import com.hs.model.entity.CurrentItinerary;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CurrentTripAPI;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.NewExtendTicketAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.dialog.PictureVerificationDialog;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeCount;
import com.elrania.dto.CaptchaRES;
import com.tl.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NewExtendTicketActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton btn_back;
    private Button select_trip, code_btn, confirm;
    private TextView tripOnStationName, tripOnStationTime, tripTrain, tripSeat, tripOutStationName, tripOutStationTime, tv_titlename;
    private LinearLayout layout;
    private EditText name_edit, phone_edit, code_edit;
    private TimeCount mTimeCount;
    private Dialog mSuccessDialog;
    private CurrentItineraryModel currentmodel;
    private CurrentItinerary tripResult;
    /**
     * Trip values start empty and are filled only by getdata; confirm treats an empty train as no
     * trip chosen and an empty carriage as a train without this service.
     */
    private String train = "", carriage = "", seat = "", deptime = "", depName = "", arrivaltime = "", arrivalName = "";
    private String userName, phone, code;
    private BaseApplication bApplication;
    /**
     * Name, Phone and Code stay 0 until their edit field is first clicked, then become 1, so each
     * input event is reported at most once per activity instance; the other three are scratch
     * values handed to DataEmbedding.
     */
    private int Name = 0, Phone = 0, Code = 0, method_type, actionType, module_type;
    /**
     * Rewritten by DataEmbedding and the click handlers before each tracking report, so they only
     * ever hold the latest event's values.
     */
    private String ip, user_nikc_name, log_from, desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newextend_ticket);
        bApplication = (BaseApplication) getApplication();
        initView();
    }

    /**
     * Binds every view and routes the back, trip, code, confirm and layout clicks to this
     * activity's onClick, while the three edit fields get their own one-shot tracking listeners.
     */
    private void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setText("补票延长");
        tv_titlename.setVisibility(View.VISIBLE);
        select_trip = (Button) findViewById(R.id.select_trip);
        select_trip.setOnClickListener(this);
        name_edit = (EditText) findViewById(R.id.name_edit);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        // The phone keypad input type is used for both the phone and the code fields.
        phone_edit.setInputType(InputType.TYPE_CLASS_PHONE);
        code_btn = (Button) findViewById(R.id.code_btn);
        code_btn.setOnClickListener(this);
        code_edit = (EditText) findViewById(R.id.code_edit);
        code_edit.setInputType(InputType.TYPE_CLASS_PHONE);
        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setOnClickListener(this);
        tripOnStationName = (TextView) findViewById(R.id.tripOnStationName);
        tripOnStationTime = (TextView) findViewById(R.id.tripOnStationTime);
        tripTrain = (TextView) findViewById(R.id.tripTrain);
        tripSeat = (TextView) findViewById(R.id.tripSeat);
        tripOutStationName = (TextView) findViewById(R.id.tripOutStationName);
        tripOutStationTime = (TextView) findViewById(R.id.tripOutStationTime);
        // The countdown is bound to code_btn and is started only after a captcha reply with flag
        // 0.
        mTimeCount = new TimeCount(this, code_btn);
        name_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag guard means later clicks on the field send nothing; the flag is never
                // reset, so re-entering text does not report again.
                if (Name == 0) {
                    method_type = 47;
                    desc = "输入姓名（补票帮助）";
                    DataEmbedding(method_type, desc);
                    Name = 1;
                }
            }
        });
        phone_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Phone == 0) {
                    method_type = 48;
                    desc = "输入手机号（补票帮助）";
                    DataEmbedding(method_type, desc);
                    Phone = 1;
                }
            }
        });
        code_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Code == 0) {
                    method_type = 50;
                    desc = "输入验证码（补票帮助）";
                    DataEmbedding(method_type, desc);
                    Code = 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.code_btn://获取验证码
                method_type = 49;
                desc = "单击获取验证码（补票帮助）";
                DataEmbedding(method_type, desc);
                // Declared final so the anonymous dialog callback can pass the same phone number
                // to getCode.
                final String act = phone_edit.getText().toString();
                if (TextUtils.isEmpty(act)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // The dialog gathers a picture verification code for this phone; only its confirm
                // callback continues to the SMS request.
                PictureVerificationDialog dialog = new PictureVerificationDialog(this, act, new PictureVerificationDialog.Confirm() {
                    @Override
                    public void onConfirm(String code) {
                        LogUtils.e("PictureVerificationDialog code = " + code);
                        getCode(act, code);
                    }
                });
                dialog.show();
                break;
            case R.id.confirm:
                // The event is reported before validation, so it is sent even when a check below
                // stops the submit.
                method_type = 6;
                desc = "单击立即发布 新增旅客帮助";
                DataEmbedding(method_type, desc);
                userName = name_edit.getText().toString();
                phone = phone_edit.getText().toString();
                code = code_edit.getText().toString();
                // Checks run in a fixed order (train, carriage, name, phone, code), and the first
                // empty value shows its toast and returns without sending anything.
                if (train.equals("")) {
                    Toast.makeText(getApplicationContext(), "选择行程为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A chosen trip with an empty carriage means the picker returned no carriage,
                // which this screen takes to mean the service is not yet open on that train.
                if (carriage.equals("")) {
                    Toast.makeText(getApplicationContext(), "该车次暂未开通该服务，我们会尽快开通，有问题请找列车工作人员，感谢您的使用，谢谢！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (userName.equals("")) {
                    Toast.makeText(getApplicationContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone.equals("")) {
                    Toast.makeText(getApplicationContext(), "手机号不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.equals("")) {
                    Toast.makeText(getApplicationContext(), "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                getReplacement();
                break;
            // The layout holds the chosen trip, so tapping it reopens the picker with type "1"
            // rather than the "0" used for a first pick.
            case R.id.layout:
                method_type = 46;
                desc = "选择行程（补票帮助）";
                DataEmbedding(method_type, desc);
                Intent myIntent = new Intent(getApplicationContext(), ReplTicketTripActivity.class);
                myIntent.putExtra("type", "1");
                startActivityForResult(myIntent, 1);
                break;
            case R.id.select_trip:
                method_type = 46;
                desc = "选择行程（补票帮助）";
                DataEmbedding(method_type, desc);
                // Logged-in users with a non-empty current trip go to the picker for a result;
                // with no current trip they go to AddTripActivity without a result, and users who
                // are not logged in go to the login screen.
                if (GlobalCache.getInst().isLoggedIn()) {
                    if (!BaseApplication.getCurrentTrip().toString().equals("")) {
                        Intent myIntent2 = new Intent(getApplicationContext(), ReplTicketTripActivity.class);
                        myIntent2.putExtra("type", "0");
                        startActivityForResult(myIntent2, 1);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), AddTripActivity.class);
                        intent.putExtra("type", "add");
                        startActivity(intent);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    //查询当前行程
    private void Crequest() {
        // Queries the current trip; a success with a non-null trip opens the picker for a result,
        // while a null trip or an error both open AddTripActivity, and the progress view is
        // dismissed in every branch.
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        CurrentTripAPI currentTripAPI = new CurrentTripAPI(this,
                new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse model) {
                        if (model.error == BasicResponse.SUCCESS) {

                            currentmodel = (CurrentItineraryModel) model.model;
                            tripResult = currentmodel.tripResult;
                            if (tripResult != null) {
                                Intent myIntent = new Intent(getApplicationContext(), ReplTicketTripActivity.class);
                                myIntent.putExtra("type", "0");
                                startActivityForResult(myIntent, 1);
                            } else {
                                Intent in_11 = new Intent(getApplicationContext(), AddTripActivity.class);
                                in_11.putExtra("type", "add");
                                startActivity(in_11);
                            }
                            dismissProgressView();
                        } else {
                            Intent in_11 = new Intent(getApplicationContext(), AddTripActivity.class);
                            in_11.putExtra("type", "add");
                            startActivity(in_11);

                            dismissProgressView();
                        }
                    }
                });
        currentTripAPI.executeRequest(0);
        // The progress view is shown after the request is started and is hidden by the listener.
        showProgressView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker launches use request code 1, and the "stroke" extra chooses the outcome:
        // "exist" swaps select_trip for the trip layout and copies the fields, "not" swaps them
        // back, and "no" leaves the screen as it is.
        if (requestCode == 1) {
            if (data.getStringExtra("stroke").equals("exist")) {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the swap
                // does not shift other views.
                select_trip.setVisibility(View.INVISIBLE);
                layout.setVisibility(View.VISIBLE);
                getdata(data);
            } else if (data.getStringExtra("stroke").equals("not")) {
                select_trip.setVisibility(View.VISIBLE);
                layout.setVisibility(View.INVISIBLE);
            } else if (data.getStringExtra("stroke").equals("no")) {

            }
        }
    }

    //页面赋值
    public void getdata(Intent data) {
        // Apart from carriage and seat, each field is copied only when its extra is non-empty, so
        // an empty extra keeps any value from an earlier selection.
        if (!data.getStringExtra("train").equals("")) {
            train = data.getStringExtra("train").toString();
            tripTrain.setText(train);
        }
        // Both carriage and seat present: with carriage "5" and seat "12A" the label reads
        // "5车厢12A".
        if (!data.getStringExtra("carriage").equals("") && !data.getStringExtra("seat").equals("")) {
            carriage = data.getStringExtra("carriage").toString();
            seat = data.getStringExtra("seat").toString();
            tripSeat.setText(carriage + "车厢" + seat);
        }
        // Carriage present with an empty seat still stores the carriage, so confirm can pass, and
        // the label ends after "车厢", e.g. "5车厢".
        if (!data.getStringExtra("carriage").equals("") && data.getStringExtra("seat").equals("")) {
            carriage = data.getStringExtra("carriage").toString();
            seat = data.getStringExtra("seat").toString();
            tripSeat.setText(carriage + "车厢" + seat);
        }
        // When both carriage and seat are empty, the label and the stored carriage and seat are
        // cleared, and the confirm check reads those values.
        if (data.getStringExtra("carriage").equals("") && data.getStringExtra("seat").equals("")) {
            carriage = "";
            seat = "";
            tripSeat.setText("");
        }
        // Departure and arrival values follow the same rule: an empty extra leaves the earlier
        // value and label untouched.
        if (!data.getStringExtra("deptime").equals("")) {
            deptime = data.getStringExtra("deptime").toString();
            tripOnStationTime.setText(deptime);
        }
        if (!data.getStringExtra("depName").equals("")) {
            depName = data.getStringExtra("depName").toString();
            tripOnStationName.setText(depName);
        }
        if (!data.getStringExtra("arrivaltime").equals("")) {
            arrivaltime = data.getStringExtra("arrivaltime").toString();
            tripOutStationTime.setText(arrivaltime);
        }
        if (!data.getStringExtra("arrivalName").equals("")) {
            arrivalName = data.getStringExtra("arrivalName").toString();
            tripOutStationName.setText(arrivalName);
        }

    }

    /**
     * The inherited isLoading flag stops overlapping captcha requests; it is set before the call
     * and cleared in both onNext and onError, so a stream that ends any other way would leave it
     * set.
     */
    private void getCode(String mobile, String code) {
        if (isLoading) return;
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        isLoading = true;
        showProgressView();

        Action.getInstance().captcha(mobile, code, new Observer<CaptchaRES>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CaptchaRES result) {
                dismissProgressView();
                isLoading = false;
                if (result != null) {
                    // Only flag 0 starts the countdown, but the server message is shown for every
                    // non-null reply, so failures surface their own text.
                    if (result.getFlag() == 0) {
                        mTimeCount.startTime();
                    }
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressView();
                isLoading = false;
                // Concatenating with an empty string turns a null message into the text "null"
                // before it is logged.
                LogUtils.e(e.getMessage() + "");
                ToastUtils.showShort("获取验证码失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 请求提交补票
    private void getReplacement() {
        // Sends the stored trip fields and the values read during confirm, so it depends on
        // onClick having filled userName, phone and code first.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        NewExtendTicketAPI mNewExtendTicketAPI = new NewExtendTicketAPI(this, train, carriage, seat, userName, phone, code, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse result) {

                // Success shows the reusable confirm dialog, and any other result shows the
                // server's description; both paths clear isLoading and the progress view.
                if (result.error == BasicResponse.SUCCESS) {

                    getConfirmDialog().show();
                } else {
                    toastIfActive(result.desc);
                }

                isLoading = false;
                dismissProgressView();
            }
        });
        mNewExtendTicketAPI.executeRequest(1);
        showProgressView();
    }

    /**
     * Built once and cached in mSuccessDialog, so later successes show the same instance; both
     * button listeners are empty, so the dialog only informs.
     */
    public Dialog getConfirmDialog() {
        if (mSuccessDialog == null) {

            mSuccessDialog = DialogFactory.getConfirmDialog(this, "补票申请已提交成功，我们会尽快通知车上工作人员，祝您旅途愉快！", "取消", "确认", new IConfirmListener() {
                @Override
                public void onCancel(int type) {
                }

                @Override
                public void onConfirm(int type) {
                }
            });
        }

        return mSuccessDialog;
    }

    /**
     * 数据埋点
     */
    private void DataEmbedding(int method_type, String desc) {
        // Offline, the event is dropped and a network toast is shown, so every tracked click shows
        // that toast while there is no connection.
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // Module and action type are both fixed at 5 for every event from this screen, and only
        // method_type and desc vary.
        module_type = 5;
        actionType = 5;
        if (GlobalCache.getInst().isLoggedIn()) {
            // The nickname is sent only for a logged-in user, and an empty string is sent
            // otherwise.
            user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
        } else {
            user_nikc_name = "";
        }
        log_from = "";
        ip = IPAddressUtils.getIp(BaseApplication.getInst());
        // When IPAddressUtils.getIp returns "0", the local interface address is sent instead.
        if (ip.equals("0")) {
            ip = IPAddressUtils.getLocalIpAddress();
        }

        // The inherited activity field supplies the context; the callback reads result.error but
        // acts on no outcome, so tracking failures are silent.
        DataEmbeddingAPI mDataEmbeddingAPI = new DataEmbeddingAPI(activity, module_type, method_type, user_nikc_name, actionType, desc, ip, log_from, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse result) {
                int error = result.error;
            }
        });
        mDataEmbeddingAPI.executeRequest(0);
    }
}
