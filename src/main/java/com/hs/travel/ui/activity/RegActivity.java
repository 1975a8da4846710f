/*
 * Registration screen where the user enters an account, a verification code and a password twice.
 * The code button posts the account to an SMS verification-code endpoint and, on success, starts a
 * countdown on that button. The register button sends all four values through RegAPI; on success
 * the returned result becomes the logged-in session, a push alias is set, RESULT_OK is returned
 * and a confirm dialog offers to close the screen. Both requests check the network first and share
 * the isLoading flag, so only one request runs at a time.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.hs.model.RegModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.RegAPI;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.elrania.action.ActionService;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeCount;
import com.elrania.http.model.Response;
import com.elrania.http.request.PostRequest;
import com.elrania.http.rx.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_code, et_account, et_pwd, et_pwd2;
    private Button btn_code;
    /**
     * Bound to btn_code in onCreate; startTime is called only after the server accepts a code
     * request.
     */
    private TimeCount mTimeCount;
    private Dialog mSuccessDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);

        et_account = (EditText) findViewById(R.id.et_account);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        btn_code = (Button) findViewById(R.id.btn_code);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        btn_code.setOnClickListener(this);

        mTimeCount = new TimeCount(this,btn_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code://获取验证码
                // Field values are passed exactly as typed, with no trimming or empty check here.
                String act= et_account.getText().toString();
                getCode(act);
                break;
            case R.id.btn_reg:// 注册
                String account = et_account.getText().toString();
                String psw = et_pwd.getText().toString();
                String psw2 = et_pwd2.getText().toString();
                String code = et_code.getText().toString();

                reg(account, psw, psw2, code);
                break;
        }
    }

    private void reg( String account,String psw, String psw2, String code) {
        // Taps are dropped while either request is running, because isLoading is cleared only
        // inside the response callbacks.
        if (isLoading) return;

        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        // Success is when error equals BasicResponse.SUCCESS; any other result toasts the server's
        // desc text.
        RegAPI api = new RegAPI(this, account, psw, psw2, code, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    RegModel data = (RegModel) response.model;
                    // The returned result is stored as the current login, then its jpushToken is
                    // used as the push alias with sequence 0.
                    GlobalCache.getInst().login(data.result);
                    JPushInterface.setAlias(RegActivity.this, 0, data.result.jpushToken);//注册极光推送

                    // RESULT_OK tells the calling screen that registration succeeded, while this
                    // screen stays open until the dialog is confirmed.
                    setResult(Activity.RESULT_OK);
                    getConfirmDialog().show();
                } else {
                    toastIfActive(response.desc);
                }
                // Runs on both branches, so the form accepts taps again after success or failure.
                isLoading = false;
                dismissProgressView();
            }
        });

        // Set before sending, so a second tap during the request is ignored.
        isLoading = true;
        api.executeRequest(0);
        showProgressView();
    }

    private void getCode(String account) {
        if(isLoading) return;

        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        showProgressView();
        isLoading=true;

        ActionService<BasicModel> actionService = new ActionService<>();
        // The account text is sent as the phone parameter, and the TypeToken tells the request to
        // parse the reply body as a BasicModel.
        PostRequest<BasicModel> actionRequest = actionService.basicPostRequest("http://203.0.113.1:8082/lvtu/api/v1/sms/verificationCode", new TypeToken<BasicModel>() {
        }.getType()).params("phone",account);

        actionRequest.adapt(new ObservableResponse<BasicModel>())
                .subscribe(new Observer<Response<BasicModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<BasicModel> basicModelResponse) {
                        dismissProgressView();
                        isLoading =false;
                        BasicModel res= basicModelResponse.body();
                        // A flag of 0 means the code was sent and starts the countdown; any other
                        // flag shows the server's msg instead.
                        if(res.flag==0){
                            mTimeCount.startTime();
                        }else{
                            toastIfActive(res.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport failure is logged and then shown to the user as the
                        // network-unavailable message.
                        isLoading =false;
                        LogUtils.e("" + e.getMessage());
                        dismissProgressView();
                        toastIfActive(R.string.errcode_network_unavailable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public Dialog getConfirmDialog() {
        // Built on first use and cached in mSuccessDialog, so later successes reuse the same
        // dialog.
        if (mSuccessDialog == null) {
            mSuccessDialog = DialogFactory.getConfirm2Dialog(this, "注册成功！", new IConfirmListener() {
                @Override
                public void onConfirm(int id) {
                    // Confirming closes the registration screen; cancelling leaves it open.
                    finish();
                }

                @Override
                public void onCancel(int id) {
                }
            });
        }
        return mSuccessDialog;
    }
}
