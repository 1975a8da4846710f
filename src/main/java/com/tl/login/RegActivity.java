/*
 * Runs the phone registration screen. Tapping the code button needs a non-empty phone number,
 * opens a picture verification dialog, and on confirm asks the server for an SMS code through
 * getCode, which starts the countdown on the button when the reply's flag is 0. Tapping register
 * sends the phone, both passwords and the SMS code to RegAPI. On success it logs the user into
 * GlobalCache, sets the push alias, returns RESULT_OK to the caller and closes.
 */
package com.tl.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.RegModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.RegAPI;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.dialog.PictureVerificationDialog;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeCount;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.CaptchaRES;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_account;
    private EditText et_code;
    private EditText et_pwd;
    private EditText et_pwd2;
    /**
     * The same button opens the verification dialog and is disabled and relabelled by mTimeCount
     * during the countdown.
     */
    private Button btn_code;

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected boolean isUseBaseStatusBar() {
        return false;
    }

    @Override
    protected LoadingView loadingView() {
        return findViewById(R.id.loadingView);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_reg;
    }

    @Override
    protected void initView() {

        et_account = findViewById(R.id.et_account);
        et_code = findViewById(R.id.et_code);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd2 = findViewById(R.id.et_pwd2);
        btn_code = findViewById(R.id.btn_code);

        findViewById(R.id.btn_reg).setOnClickListener(this);
        btn_code.setOnClickListener(this);

        // getCode's success branch calls mTimeCount.startTime(), so initView must run before any
        // captcha reply arrives.
        mTimeCount = new TimeCount(this, btn_code);
    }

    /**
     * Left empty because clicks reach onClick through the listener set on both buttons above.
     */
    @Override
    protected void click(View v) {

    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reg) {
            // No local checks here: empty fields are sent as "" and the two passwords are not
            // compared, so RegAPI's reply decides every error.
            reg(et_account.getText().toString(),
                    et_pwd.getText().toString(), et_pwd2.getText().toString(), et_code.getText().toString());
        } else if (id == R.id.btn_code) {
            String act = et_account.getText().toString();
            // Only emptiness is checked, so a partial number such as "123" still opens the dialog.
            if (TextUtils.isEmpty(act)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            // The confirm callback passes the picture answer together with the same captured phone
            // number into getCode.
            new PictureVerificationDialog(this, act, new PictureVerificationDialog.Confirm() {
                @Override
                public void onConfirm(String code) {
                    LogUtils.e("PictureVerificationDialog code = " + code);
                    getCode(act, code);
                }
            }).show();
        }
    }

    private void reg(final String account, final String pwd1, final String pwd2, final String code) {

        // Returns before showLoading, so no spinner is left on screen when offline.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }

        new RegAPI(this, account, pwd1, pwd2, code,
                new BasicResponse.RequestListener() {

                    @Override
                    public void onComplete(BasicResponse data) {

                        hideLoading();
                        if (data.error == BasicResponse.SUCCESS) {
                            // The cast assumes RegAPI puts a RegModel in data.model on success.
                            RegModel model = (RegModel) data.model;
                            GlobalCache.getInst().login(model.result);
                            // 绑定极光的别名
                            JPushInterface.setAlias(RegActivity.this, 0, model.result.jpushToken);
                            // The result is set before finish() so the calling screen receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            showErrorTip("注册成功");
                            finish();
                        } else {
                            // On failure the screen stays open with the server's description
                            // shown.
                            showErrorTip(data.desc);
                        }

                    }

                }).executeRequest(0);

        showLoading();
    }

    /**
     * Assigned in initView, not at declaration.
     */
    private TimeCount mTimeCount;

    /**
     * act is the phone number and code is the answer typed into the picture verification dialog.
     */
    private void getCode(String act, String code) {
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }
        showLoading();
        Action.getInstance().captcha(act, code, new Observer<CaptchaRES>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CaptchaRES captchaRES) {
                hideLoading();
                // A null reply only hides the spinner and shows nothing.
                if (captchaRES != null) {
                    if (captchaRES.getFlag() == 0) {
                        mTimeCount.startTime();
                    }
                    // The server's message is shown for every flag, so both success and error text
                    // come from the server.
                    showErrorTip(captchaRES.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The empty string keeps a null message loggable.
                hideLoading();
                LogUtils.e(e.getMessage() + "");
                // The user sees the same text for any error; the real cause only goes to the log.
                showErrorTip("获取验证码失败");

            }

            @Override
            public void onComplete() {
            }
        });
    }
}
