/*
 * Runs a passenger help form: the user picks a feedback category, attaches a trip chosen in
 * another screen, fills in name, phone, text and an SMS code, and submits it as one FeedBackREQ
 * through Action. The trip comes back through onActivityResult, and getdata copies it onto the
 * trip card. The confirm handler reads that card together with the edit texts before publish sends
 * them. The SMS code is gated by a GT3 verification chain: code_btn starts customVerity, whose
 * listener drives RequestAPI1, then RequestAPI2, then getCode and RequestAPI3 in that order,
 * passing state through gt3ConfigBean and geetestCode.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.model.CurrentItineraryModel;
import com.hs.model.entity.CurrentItinerary;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CurrentTripAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.GeetestHttpUtils;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeCount;
import com.elrania.dto.AuthCodeRES;
import com.elrania.dto.CustomVerityREQ;
import com.elrania.dto.FeedBackREQ;
import com.elrania.dto.base.PhpResponse;
import com.tl.login.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the back button, trip chooser, trip card, the five category
 * buttons, the code button and the submit view; the four edit texts get separate anonymous
 * listeners in initView.
 */
public class FeedbackNewActivity extends BaseActivity implements View.OnClickListener
{
    private GT3GeetestUtils gt3GeetestUtils;
    /**
     * Rebuilt on each code_btn tap in customVerity and read again by RequestAPI1, which stores the
     * register response in it before calling getGeetest.
     */
    private GT3ConfigBean gt3ConfigBean;
    private View btn_back;
    private TextView tv_titlename;
    private TextView choose_trip;
    private Button lost_btn;
    private Button opinion_btn;
    private Button advisory_btn;
    private Button firstaid_btn;
    private Button other_btn;
    /**
     * Trip values start as empty strings, so the equals("") checks in onClick and getdata can run
     * before any trip is chosen; getdata only overwrites them with non-empty extras.
     */
    private String train = "";
    private String carriage = "";
    private String seat = "";
    private String deptime = "";
    private String depName = "";
    private String arrivaltime = "";
    private String arrivalName = "";
    /**
     * Category sent with the feedback; it starts as the same label that lost_btn assigns, so a
     * submit with no category tapped still carries that value.
     */
    private String fbTypeName = "失物招领";
    private String phone;
    private String content;
    private String code;
    private String userName;
    /**
     * Bound to code_btn in initView; RequestAPI3 calls startTime on it only after a response with
     * code 200.
     */
    private TimeCount mTimeCount;
    private EditText name_text;
    private EditText phone_text;
    private Button code_btn;
    private EditText code_edit;
    private TextView confirm;
    private EditText feedback_content;
    private int flags = 0;
    private int lostSelected = 0;
    private int opinionSelected = 0;
    private int advisorySelected = 0;
    private int firstaidSelected = 0;
    private int otherSelected = 0;
    /**
     * Created on first use by getConfirmDialog and reused on every later success.
     */
    private Dialog mSuccessDialog;
    private TextView tripOnStationName;
    private TextView tripOnStationTime;
    private TextView tripTrain;
    private TextView tripSeat;
    private TextView tripOutStationName;
    private TextView tripOutStationTime;
    private CurrentItineraryModel currentmodel;
    private CurrentItinerary tripResult;
    private LinearLayout layout;
    /**
     * Set by RequestAPI2 from a successful validate response and read by the onSuccess callback;
     * it stays null until that happens.
     */
    private String geetestCode;
    private int nameClicked = 0;
    private int phoneClicked = 0;
    private int feed_content = 0;
    private int codeClicked = 0;
    private BaseApplication bApplication;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedbacknew);
        this.bApplication = (BaseApplication)this.getApplication();
        this.initView();
    }

    /**
     * Looks up every view, wires the listeners and builds the GT3GeetestUtils instance that
     * customVerity reuses on each tap and onDestroy releases.
     */
    private void initView() {
        this.gt3GeetestUtils = new GT3GeetestUtils(this);
        this.choose_trip = (TextView)this.findViewById(R.id.choose_trip);
        this.lost_btn = (Button)this.findViewById(R.id.lost_btn);
        this.opinion_btn = (Button)this.findViewById(R.id.opinion_btn);
        this.advisory_btn = (Button)this.findViewById(R.id.advisory_btn);
        this.firstaid_btn = (Button)this.findViewById(R.id.firstaid_btn);
        this.other_btn = (Button)this.findViewById(R.id.other_btn);
        this.name_text = (EditText)this.findViewById(R.id.name_text);
        this.phone_text = (EditText)this.findViewById(R.id.phone_text);
        // A phone keypad; code_edit uses the same type.
        this.phone_text.setInputType(InputType.TYPE_CLASS_PHONE);
        this.code_btn = (Button)this.findViewById(R.id.code_btn);
        this.code_edit = (EditText)this.findViewById(R.id.code_edit);
        this.code_edit.setInputType(InputType.TYPE_CLASS_PHONE);
        this.confirm = (TextView)this.findViewById(R.id.confirm);
        this.feedback_content = (EditText)this.findViewById(R.id.feedback_content);
        this.layout = (LinearLayout)this.findViewById(R.id.layout);
        // The trip card itself is clickable, so an already chosen trip can be picked again.
        this.layout.setOnClickListener(this);
        this.tripOnStationName = (TextView)this.findViewById(R.id.tripOnStationName);
        this.tripOnStationTime = (TextView)this.findViewById(R.id.tripOnStationTime);
        this.tripTrain = (TextView)this.findViewById(R.id.tripTrain);
        this.tripSeat = (TextView)this.findViewById(R.id.tripSeat);
        this.tripOutStationName = (TextView)this.findViewById(R.id.tripOutStationName);
        this.tripOutStationTime = (TextView)this.findViewById(R.id.tripOutStationTime);
        this.btn_back = this.findViewById(R.id.btn_back);
        (this.tv_titlename = (TextView)this.findViewById(R.id.tv_titlename)).setText("旅客帮助");
        this.btn_back.setVisibility(View.VISIBLE);
        this.btn_back.setOnClickListener(this);
        this.choose_trip.setOnClickListener(this);
        this.lost_btn.setOnClickListener(this);
        this.opinion_btn.setOnClickListener(this);
        this.advisory_btn.setOnClickListener(this);
        this.firstaid_btn.setOnClickListener(this);
        this.other_btn.setOnClickListener(this);
        this.code_btn.setOnClickListener(this);
        this.confirm.setOnClickListener(this);
        // TimeCount is handed code_btn here; the countdown only begins when RequestAPI3 calls
        // startTime.
        this.mTimeCount = new TimeCount(this, this.code_btn);
        // Each of these four listeners only moves its counter from 0 to 1 on the first tap of its
        // field.
        this.name_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (FeedbackNewActivity.this.nameClicked == 0) {
                    FeedbackNewActivity.this.nameClicked = 1;
                }
            }
        });
        this.phone_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (FeedbackNewActivity.this.phoneClicked == 0) {
                    FeedbackNewActivity.this.phoneClicked = 1;
                }
            }
        });
        this.feedback_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (FeedbackNewActivity.this.feed_content == 0) {
                    FeedbackNewActivity.this.feed_content = 1;
                }
            }
        });
        this.code_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (FeedbackNewActivity.this.codeClicked == 0) {
                    FeedbackNewActivity.this.codeClicked = 1;
                }
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.lost_btn: {
                // bgColor first resets all five category buttons, then this case restyles its own
                // button, so only the last tapped one looks selected; -1 is the ARGB int for
                // opaque white.
                this.bgColor();
                this.lost_btn.setBackgroundResource(R.drawable.pay_dianji_bg);
                this.lost_btn.setTextColor(-1);
                this.fbTypeName = "失物招领";
                if (this.lostSelected == 0) {
                    this.lostSelected = 1;
                    break;
                }
                break;
            }
            case R.id.opinion_btn: {
                this.bgColor();
                this.opinion_btn.setBackgroundResource(R.drawable.pay_dianji_bg);
                this.opinion_btn.setTextColor(-1);
                this.fbTypeName = "意见反馈";
                if (this.opinionSelected == 0) {
                    this.opinionSelected = 1;
                    break;
                }
                break;
            }
            case R.id.advisory_btn: {
                this.bgColor();
                this.advisory_btn.setBackgroundResource(R.drawable.pay_dianji_bg);
                this.advisory_btn.setTextColor(-1);
                this.fbTypeName = "普通咨询";
                if (this.advisorySelected == 0) {
                    this.advisorySelected = 1;
                    break;
                }
                break;
            }
            case R.id.firstaid_btn: {
                this.bgColor();
                this.firstaid_btn.setBackgroundResource(R.drawable.pay_dianji_bg);
                this.firstaid_btn.setTextColor(-1);
                this.fbTypeName = "急救医药";
                if (this.firstaidSelected == 0) {
                    this.firstaidSelected = 1;
                    break;
                }
                break;
            }
            case R.id.other_btn: {
                this.bgColor();
                this.other_btn.setBackgroundResource(R.drawable.pay_dianji_bg);
                this.other_btn.setTextColor(-1);
                this.fbTypeName = "其他";
                if (this.otherSelected == 0) {
                    this.otherSelected = 1;
                    break;
                }
                break;
            }
            case R.id.layout: {
                // Reopens the trip picker with type "1" under request code 1, the same code the
                // choose_trip path uses, so both results arrive in onActivityResult.
                final Intent intentSetSeat = new Intent(this.getApplicationContext(), ReplTicketTripActivity.class);
                intentSetSeat.putExtra("type", "1");
                this.startActivityForResult(intentSetSeat, 1);
                break;
            }
            case R.id.confirm: {
                this.userName = this.name_text.getText().toString();
                this.phone = this.phone_text.getText().toString();
                this.code = this.code_edit.getText().toString();
                this.content = this.feedback_content.getText().toString();
                // carriage is replaced by the trip card's seat text rather than the raw extra, so
                // the display string is what gets checked and sent; for carriage "5" and seat
                // "12A" it becomes "5车厢12A".
                this.carriage = this.tripSeat.getText().toString();
                // Rejects only when there is neither a train nor seat text; with a train but an
                // empty seat view this passes, and the later carriage check shows the longer
                // not-yet-available message instead.
                if (this.train.equals("") && this.carriage.equals("")) {
                    final Toast toast = Toast.makeText(this.getApplicationContext(), "选择行程为空！", 1000);
                    // Each validation toast appears mid-screen.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
                // The remaining checks run in the order content, seat text, name, phone, code and
                // stop at the first empty one; publish runs only when all pass. Whitespace-only
                // input counts as filled, since plain equals is used.
                if (!this.content.equals("")) {
                    if (!this.carriage.equals("")) {
                        if (!this.userName.equals("")) {
                            if (!this.phone.equals("")) {
                                if (!this.code.equals("")) {
                                    this.publish();
                                    break;
                                }
                                final Toast toast = Toast.makeText(this.getApplicationContext(), "验证码不能为空！", 1000);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                break;
                            }
                            else {
                                final Toast toast = Toast.makeText(this.getApplicationContext(), "手机号不能为空！", 1000);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                break;
                            }
                        }
                        else {
                            final Toast toast = Toast.makeText(this.getApplicationContext(), "姓名不能为空！", 1000);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            break;
                        }
                    }
                    else {
                        final Toast toast = Toast.makeText(this.getApplicationContext(), "该车次暂未开通该服务，我们会尽快开通，有问题请找列车工作人员，感谢您的使用，谢谢！", 1000);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    }
                }
                else {
                    final Toast toast = Toast.makeText(this.getApplicationContext(), "反馈内容不能为空！", 1000);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
                }
            }
            case R.id.code_btn: {
                // A non-empty phone field is all that is needed to start verification; its format
                // is not checked here.
                if (!TextUtils.isEmpty(phone_text.getText().toString())) {
                    customVerity();
                } else {
                    ToastUtils.showShort("请输入手机号！");
                }
                break;
            }
            case R.id.choose_trip: {
                // A logged-in user with a stored current trip goes to the picker for a result; one
                // without goes to AddTripActivity, whose result is not awaited; a logged-out user
                // is sent to LoginActivity.
                final boolean loggedIn = GlobalCache.getInst().isLoggedIn();
                if (loggedIn) {
                    if (!BaseApplication.getCurrentTrip().equals("")) {
                        final Intent intent = new Intent(this.getApplicationContext(), ReplTicketTripActivity.class);
                        intent.putExtra("type", "0");
                        this.startActivityForResult(intent, 1);
                        break;
                    }
                    final Intent intent = new Intent(this.getApplicationContext(), AddTripActivity.class);
                    intent.putExtra("type", "add");
                    this.startActivity(intent);
                    break;
                }
                this.startActivity(LoginActivity.class);
                break;
            }
            case R.id.btn_back: {
                this.finish();
                break;
            }
        }
    }

    /**
     * Nothing is sent when the network check fails, and the progress view is only shown after that
     * check passes.
     */
    private void publish() {
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            this.toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        this.showProgressView();
        // Field order follows the FeedBackREQ constructor, with the literal "4" passed between
        // carriage and code; the subscription is not stored, so onSubscribe has nothing to keep.
        Action.getInstance().feedBack(new FeedBackREQ(this.fbTypeName, this.content, this.userName, this.phone, this.train, this.carriage,"4", this.code)).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                // The progress view is dismissed in onNext and onError, the two callbacks that end
                // a request here. A 200 code opens the success dialog and a toast; any other code
                // shows the server's message.
                dismissProgressView();
                if (phpResponse.getCode() == 200) {
                    getConfirmDialog().show();
                    toastIfActive("意见反馈成功");
                } else {
                    toastIfActive(phpResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressView();
                toastIfActive("提交失败,请重试");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Creates the success dialog lazily and caches it in mSuccessDialog, so repeated successes
     * show the same instance; the listener does nothing on either button.
     */
    public Dialog getConfirmDialog() {
        if (mSuccessDialog == null) {
            mSuccessDialog = DialogFactory.getConfirmDialog(this, "信息提交成功，我们会尽快响应您的需求，如遇紧急情况请直接联系车上工作人员，祝您旅途愉快！", "取消", "确认", new IConfirmListener()
            {
                @Override
                public void onCancel(final int arg0) {
                }

                @Override
                public void onConfirm(final int arg0)
                {
                }
            });
        }
        return mSuccessDialog;
    }
    /**
     * Builds the send-code request from value and the geetestCode field, serializes it with Gson
     * and runs RequestAPI3 behind the progress view, which RequestAPI3 dismisses when it finishes.
     */
    private void getCode(String value, String code) {
        Gson gson = new Gson();
        CustomVerityREQ customVerityREQ = new CustomVerityREQ(value, geetestCode);
        RequestAPI3 requestTask = new RequestAPI3();
        String requestGson = gson.toJson(customVerityREQ);
        showProgressView();
        requestTask.execute(requestGson);
    }

    private void Crequest() {
        if (!NetworkUtils.isNetworkAvaliable(this.getApplicationContext())) {
            this.toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        new CurrentTripAPI(this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(final BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    FeedbackNewActivity.this.currentmodel = (CurrentItineraryModel)response.model;
                    FeedbackNewActivity.this.tripResult = FeedbackNewActivity.this.currentmodel.tripResult;
                    if (FeedbackNewActivity.this.tripResult != null) {
                        final Intent intent = new Intent(FeedbackNewActivity.this.getApplicationContext(), ReplTicketTripActivity.class);
                        intent.putExtra("type", "0");
                        FeedbackNewActivity.this.startActivityForResult(intent, 1);
                    }
                    else {
                        final Intent intent = new Intent(FeedbackNewActivity.this.getApplicationContext(), AddTripActivity.class);
                        intent.putExtra("type", "add");
                        FeedbackNewActivity.this.startActivity(intent);
                    }
                    FeedbackNewActivity.this.dismissProgressView();
                }
                else {
                    final Intent intent = new Intent(FeedbackNewActivity.this.getApplicationContext(), AddTripActivity.class);
                    intent.putExtra("type", "add");
                    FeedbackNewActivity.this.startActivity(intent);
                    FeedbackNewActivity.this.dismissProgressView();
                }
            }
        }).executeRequest(0);
        this.showProgressView();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data.getStringExtra("stroke").equals("exist")) {
            // The hidden view still takes up its layout space.
            this.choose_trip.setVisibility(View.INVISIBLE);
            // Showing the card here is what lets its click listener reopen the picker.
            this.layout.setVisibility(View.VISIBLE);
            this.getdata(data);
        }
        else if (requestCode == 1 && data.getStringExtra("stroke").equals("not")) {
            this.choose_trip.setVisibility(View.VISIBLE);
            this.layout.setVisibility(View.INVISIBLE);
        }
        else if (requestCode == 1) {
            data.getStringExtra("stroke").equals("no");
        }
    }
    
    /**
     * Copies each extra onto its field and view only when it is non-empty, so an empty extra
     * leaves the earlier value and text in place.
     */
    public void getdata(final Intent data) {
        if (!data.getStringExtra("train").equals("")) {
            this.train = data.getStringExtra("train").toString();
            this.tripTrain.setText(this.train);
        }
        // For carriage "5" and seat "12A" the card shows "5车厢12A"; with seat empty the next block
        // shows "5车厢".
        if (!data.getStringExtra("carriage").equals("") && !data.getStringExtra("seat").equals("")) {
            this.carriage = data.getStringExtra("carriage").toString();
            this.seat = data.getStringExtra("seat").toString();
            this.tripSeat.setText(this.carriage + "车厢" + this.seat);
        }
        if (!data.getStringExtra("carriage").equals("") && data.getStringExtra("seat").equals("")) {
            this.carriage = data.getStringExtra("carriage").toString();
            this.seat = data.getStringExtra("seat").toString();
            this.tripSeat.setText(this.carriage + "车厢" + this.seat);
        }
        // With both empty only the view is cleared and the carriage field keeps its old value, but
        // the confirm case rereads the view, so the submit sees an empty seat.
        if (data.getStringExtra("carriage").equals("") && data.getStringExtra("seat").equals("")) {
            this.tripSeat.setText("");
        }
        if (!data.getStringExtra("deptime").equals("")) {
            this.deptime = data.getStringExtra("deptime").toString();
            this.tripOnStationTime.setText("出发" + this.deptime);
        }
        if (!data.getStringExtra("depName").equals("")) {
            this.depName = data.getStringExtra("depName").toString();
            this.tripOnStationName.setText(this.depName);
        }
        if (!data.getStringExtra("arrivaltime").equals("")) {
            this.arrivaltime = data.getStringExtra("arrivaltime").toString();
            this.tripOutStationTime.setText("到达" + this.arrivaltime);
        }
        if (!data.getStringExtra("arrivalName").equals("")) {
            this.arrivalName = data.getStringExtra("arrivalName").toString();
            this.tripOutStationName.setText(this.arrivalName);
        }
    }
    
    /**
     * Restores every category button to the unselected drawable with red text; -65536 is opaque
     * red as an ARGB int. Callers apply the selected style right after.
     */
    public void bgColor() {
        this.lost_btn.setBackgroundResource(R.drawable.pay_btn_bg);
        this.opinion_btn.setBackgroundResource(R.drawable.pay_btn_bg);
        this.advisory_btn.setBackgroundResource(R.drawable.pay_btn_bg);
        this.firstaid_btn.setBackgroundResource(R.drawable.pay_btn_bg);
        this.other_btn.setBackgroundResource(R.drawable.pay_btn_bg);
        this.lost_btn.setTextColor(-65536);
        this.opinion_btn.setTextColor(-65536);
        this.advisory_btn.setTextColor(-65536);
        this.firstaid_btn.setTextColor(-65536);
        this.other_btn.setTextColor(-65536);
    }

    /**
     * Configures a fresh GT3ConfigBean and starts the custom flow on the shared helper; the rest
     * of the chain runs from the listener callbacks, with the network calls done in the AsyncTasks
     * below.
     */
    private void customVerity() {
        gt3ConfigBean = new GT3ConfigBean();
        // Pattern 1, no dismissal on an outside touch, and 10000 for both the request and webview
        // timeouts.
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setDebug(true);
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        // 设置回调监听
        gt3ConfigBean.setListener(new GT3Listener() {

            @Override
            public void onApi1Result(String result) {
                LogUtils.e("GT3BaseListener-->" + "onApi1Result-->" + result);
            }

            /**
             * 解析结果
             * @param result
             */
            @Override
            public void onDialogResult(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Adds the current phone number to the dialog result before RequestAPI2 posts
                    // it; if the result is not valid JSON, the exception is printed and no request
                    // is made.
                    jsonObject.put("phoneNum", phone_text.getText().toString());
                    LogUtils.e("GT3BaseListener-->" + "onDialogResult-->" + jsonObject);
                    new RequestAPI2().execute(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApi2Result(String result) {
                LogUtils.e("GT3BaseListener-->" + "onApi2Result-->" + result);
            }

            @Override
            public void onStatistics(String result) {
                LogUtils.e("GT3BaseListener-->" + "onStatistics-->" + result);
            }

            /**
             * 验证完成的回调
             * @param result
             */
            @Override
            public void onSuccess(String result) {
                LogUtils.e("GT3BaseListener-->" + "onSuccess-->" + result);
                // Depends on RequestAPI2 having stored geetestCode first; the phone field is read
                // again here, so an edit made during verification changes the number the code is
                // sent to.
                getCode(phone_text.getText().toString(), geetestCode);
            }

            /**
             * 验证失败的回调
             * @param errorBean
             */
            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                LogUtils.e("GT3BaseListener-->" + "onFailed-->" + errorBean.toString());
            }

            @Override
            public void onButtonClick() {
                // The register call is made only after the user presses the SDK button.
                new RequestAPI1().execute();
            }

            @Override
            public void onDialogReady(String s) {
                LogUtils.e("GT3BaseListener-->" + "onDialogReady-->" + s);
            }

            @Override
            public void onClosed(int num) {
                LogUtils.e("GT3BaseListener-->" + "onClosed-->" + num);
            }
        });
        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper built in initView; it is never null here because initView runs in
        // onCreate.
        gt3GeetestUtils.destory();
    }

    /**
     * Posts the send-code JSON off the UI thread and reports the outcome with a toast.
     */
    class RequestAPI3 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // An empty body skips the request and returns null, which onPostExecute reports as a
            // failed send.
            if (!TextUtils.isEmpty(params[0])) {
                return GeetestHttpUtils.requestPost("https://api.service.example/uc/auth/sendcode", params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress view from getCode is dismissed before parsing, so it closes on success,
            // on an empty reply and on a parse failure alike.
            dismissProgressView();
            try {
                if (!TextUtils.isEmpty(result)) {
                    PhpResponse<AuthCodeRES> response = new Gson().fromJson(result, new TypeToken<PhpResponse<AuthCodeRES>>(){}.getType());
                    // Only code 200 starts the countdown, but the server message is shown in
                    // either case.
                    if (response.getCode() == 200) {
                        mTimeCount.startTime();
                    }
                    ToastUtils.showShort(response.getMessage());
                } else {
                    ToastUtils.showShort("短信发送失败,请重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("短信发送失败,请重试");
            }
        }
    }

    /**
     * 用来请求api2的asnyaTask
     */
    class RequestAPI2 extends AsyncTask<String, Void, String> {

        /**
         * Posts the dialog result, now carrying phoneNum, to the validate endpoint off the UI
         * thread.
         */
        @Override
        protected String doInBackground(String... params) {
            if (!TextUtils.isEmpty(params[0])) {
                return GeetestHttpUtils.requestPost("https://api.service.example/uc/gt/validate", params[0]);
            }
            return GeetestHttpUtils.requestPost("https://api.service.example/uc/gt/validate",
                    "{\"geetest_challenge\":\"demo\",\"geetest_seccode\":\"demo\",\"geetest_validate\":\"demo\",\"phoneNum\":\"demo\"}");
        }

        @Override
        protected void onPostExecute(String result) {
            LogUtils.i("RequestAPI2-->onPostExecute: " + result);
            // Only a JSON reply whose status is "success" stores geetestCode and shows the SDK
            // success dialog; an empty reply, any other status or a missing key shows the failed
            // dialog.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("success".equals(jsonObject.getString("status"))) {
                        //如果成功，则提示成功
                        geetestCode = jsonObject.getString("geetestCode");
                        gt3GeetestUtils.showSuccessDialog();
                    } else {
                        gt3GeetestUtils.showFailedDialog();
                    }
                } catch (Exception e) {
                    gt3GeetestUtils.showFailedDialog();
                    e.printStackTrace();
                }
            } else {
                gt3GeetestUtils.showFailedDialog();
            }
        }
    }

    /**
     * 用来请求api1的asnycTask
     */
    class RequestAPI1 extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {
            // A reply that cannot be parsed as JSON leaves jsonObject null, and that null is what
            // onPostExecute passes to the config bean.
            String result = GeetestHttpUtils.requestGet("https://api.service.example/uc/gt/register");
            LogUtil.e("doInBackground: " + result);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            LogUtil.i("RequestAPI1-->onPostExecute: " + result);
            // The register JSON must be set on gt3ConfigBean before getGeetest is called for the
            // flow to continue.
            gt3ConfigBean.setApi1Json(result);
            gt3GeetestUtils.getGeetest();
        }
    }
}
