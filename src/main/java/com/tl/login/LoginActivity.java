/*
 * Phone-number login screen: the user types a number, which is reformatted into 3-4-4 groups, gets
 * an SMS code after a graphic check in GraphicVerificationActivity, and logs in with the 4-digit
 * code. A successful login returns a token, which loads the user profile. That profile is cached
 * globally, sets the JPush alias and drives the Rong IM token fetch and connect. WeChat login
 * sends an auth request, and the result comes back through a local broadcast that closes this
 * screen. A separate Geetest flow chains three AsyncTasks (register, validate, send code) through
 * the shared gt3ConfigBean, gt3GeetestUtils and geetestCode fields, so they must run in that
 * order. Every successful exit reports result 25 to the caller through finishByCode.
 */
package com.tl.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.travel.wxapi.WXShareUtil;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.hs.travel.base.BaseWebViewActivity;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.GeetestHttpUtils;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeCount;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.AuthCodeRES;
import com.elrania.dto.CustomVerityREQ;
import com.elrania.dto.RongTokenReq;
import com.elrania.dto.RongTokenResp;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routed through ARouter. Login state is held in the fields below, and every successful path ends
 * in finishByCode.
 */
@Route(path = "/tl_login/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_account;
    private EditText et_pwd;
    private EditText et_code;
    private Button code_btn;
    private View btn_back;
    /**
     * Created in initView and released in onDestroy. The Geetest dialogs opened by the AsyncTasks
     * all go through this one instance.
     */
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;
    private TimeCount mTimeCount;
    /**
     * Written only by RequestAPI2 after the server's validate status is "success". getCode then
     * sends it with the phone number.
     */
    private String geetestCode;
    /**
     * The profile from the last successful getUserInfo. The Rong connection callbacks read its
     * name, avatar and id later, so it must be set before rongConnection runs.
     */
    private User data = new User();
    /**
     * Read from the "showedit" intent extra, default 0. When it is 1 and the profile has no
     * birthday, login goes on to the personal info page.
     */
    private int mShowEdit;
    private IWXAPI wxApi;
    /**
     * Set once a refreshed Rong token has been requested. It is never cleared, so each activity
     * instance asks for a refresh at most once.
     */
    private boolean rongTokenRefreshed;

    /**
     * On API 19-20 only the translucent flags apply. On API 21 and up both blocks run, and the
     * second clears those flags, so content is laid out behind a transparent status bar instead.
     */
    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();

        //设置状态栏颜色 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    protected LoadingView loadingView() {
        return findViewById(R.id.loadingView);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
        // Registered on the application-level LocalBroadcastManager, and onDestroy must unregister
        // it with the same manager.
        LocalBroadcastManager.getInstance(BaseApplication.getInst())
                .registerReceiver(mNotificationWXLogin, new IntentFilter("travel.action.weixin.login"));
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
        et_account =findViewById(R.id.et_account);
        et_account.setInputType(InputType.TYPE_CLASS_PHONE);
        et_pwd = findViewById(R.id.et_pwd);
        et_code = findViewById(R.id.et_code);
        et_code.setInputType(InputType.TYPE_CLASS_PHONE);
        code_btn = findViewById(R.id.code_btn);
        code_btn.setOnClickListener(this);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        findViewById(R.id.btn_wx).setOnClickListener(this);
        // Also saved to Hawk under the same key, so other screens can read the flag after this one
        // finishes.
        mShowEdit = getIntent().getIntExtra("showedit", 0);
        Hawk.put("showedit", mShowEdit);
        // The countdown is bound to code_btn and is started only after the server accepts an SMS
        // send in RequestAPI3.
        mTimeCount = new TimeCount(this, code_btn);
        // Reformats the phone field as the user types and re-checks whether login may be enabled.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field skips both the formatting and the login-button update.
                if (s != null && !(s.length() == 0)) {
                    // 手机号按 3-4-4 分组显示
                    StringBuilder sb = new StringBuilder();
                    // Rebuilds the text so that the only spaces are at index 3 and 8. For example,
                    // typing "1381" turns it into "138 1".
                    for (int i = 0; i < s.length(); i++) {
                        // Spaces at index 3 or 8 are kept, so deleting the digit after a separator
                        // leaves "138 " as it is, and the next delete removes the space itself.
                        if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                            continue;
                        } else {
                            sb.append(s.charAt(i));
                            // When the builder reaches 4 or 9 characters and the last one is a
                            // digit, a space goes in before that digit. A full number becomes "138
                            // 1234 5678", 13 characters long.
                            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                    // setText fires this watcher again, but the second pass produces an identical
                    // string and stops here, which prevents endless recursion.
                    if (!sb.toString().equals(s.toString())) {
                        // Cursor math, traced for typing the 4th digit: start=3 and before=0, so
                        // index=4. sb.charAt(3) is a space, so index becomes 5, just after the new
                        // digit in "138 1".
                        int index = start + 1;
                        if (sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        et_account.setText(sb.toString());
                        et_account.setSelection(index);
                    }
                    // Login needs exactly 11 digits once spaces are removed and a 4-character code
                    // after trim.
                    btn_login.setEnabled(et_account.getText().toString().replace(" ", "").length() == 11
                            && et_code.getText().toString().trim().length() == 4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The code field runs the same enable check, so the button reacts to edits in either
        // field.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_login.setEnabled(et_account.getText().toString().replace(" ", "").length() == 11
                        && et_code.getText().toString().trim().length() == 4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setTextLink();
    }

    @Override
    protected void initListener() {

    }
    @Override
    protected void click(View v) {
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected boolean isUseBaseStatusBar() {
        return false;
    }

    /**
     * Back returns result 2 to the caller. Login validates and calls Fastlogin. WeChat sends an
     * auth request. The code button opens the graphic check with request code 1.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            setResult(2);
            finish();
        } else if (id == R.id.btn_login) {
            KeyboardUtils.hideSoftInput(this);
            // Spaces added by the formatter are stripped before the number is sent anywhere.
            String account = et_account.getText().toString().replace(" ", "");
            String code = et_code.getText().toString();
            if (StringUtils.isEmpty(account)) {
                showErrorTip("请输入账号");
                return;
            }
            if (StringUtils.isEmpty(code)) {
                showErrorTip("请输入验证码");
                return;
            }
            Fastlogin(account, code);
        } else if (id == R.id.btn_wx) {
            // Nothing happens if WeChat is missing or unsupported. The login result arrives later
            // through mNotificationWXLogin.
            if (WXShareUtil.isWXAppInstalledAndSupported(this, wxApi)) {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "travel";
                wxApi.sendReq(req);
                // Sets a global flag marking that a WeChat auth request is in progress.
                GlobalCache.getInst().setWeixinFlag(1);
            }
        } else if (id == R.id.code_btn) {
            String phoneNum = et_account.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showShort("请输入手机号！");
                return;
            }
            // The child activity returns result 2 with a "graphic" extra, and onActivityResult
            // turns that into the SMS request.
            Intent intent = new Intent(this, GraphicVerificationActivity.class);
            intent.putExtra("phone", phoneNum);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Posts the phone number and the geetestCode field, set earlier by RequestAPI2, on a
     * background thread. Loading is hidden in RequestAPI3.onPostExecute.
     */
    private void getCode(String account, String pwd) {
        showLoading();
        RequestAPI3 request = new RequestAPI3();
        CustomVerityREQ req = new CustomVerityREQ(account, this.geetestCode);
        request.execute(new Gson().toJson(req));
    }

    /**
     * First step of login. On code 200 the response data is a token, and the loading view stays up
     * until getUserInfo ends.
     */
    private void Fastlogin(String account, String code) {
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }
        showLoading();
        Action.getInstance().login(account, code).subscribe(new Observer<PhpResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PhpResponse<String> stringPhpResponse) {
                if(stringPhpResponse.getCode()==200){
                    String data = stringPhpResponse.getData();
                    // The same token is stored as the appointment token and passed to getUserInfo.
                    UserType.setAppointmentToken(data);
                    getUserInfo(data);
                }else {
                    hideLoading();
                    showErrorTip(stringPhpResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                LogUtils.e(e.getMessage());
                showErrorTip("登录失败,请重试");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The parameter is the login token and shadows the data field, which is why the field is
     * written as LoginActivity.this.data below.
     */
    private void getUserInfo(String data) {
        Action.getInstance().getUserInfo(data).subscribe(new Observer<PhpResponse<User>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<User> userPhpResponse) {
                // Loading is hidden here on every response because Fastlogin left it showing on
                // success.
                hideLoading();
                if (userPhpResponse.getCode() == 200 && userPhpResponse.getData() != null) {
                    showErrorTip("登录成功");
                    LoginActivity.this.data = userPhpResponse.getData();
                    GlobalCache.getInst().login(LoginActivity.this.data);
                    // The alias call uses sequence 0 and the profile's jpushToken.
                    JPushInterface.setAlias(LoginActivity.this,0,LoginActivity.this.data.jpushToken);
                    // finishByCode only schedules finishing, so the Rong token request and Hawk
                    // write below still run on this instance.
                    finishByCode();
                    if (LoginActivity.this.data != null) {
                        getRongToken(LoginActivity.this.data.memberHeadImg,
                                LoginActivity.this.data.memberId + "",
                                LoginActivity.this.data.memberNickName,
                                false);
                        Hawk.put("memberId", LoginActivity.this.data.memberId);
                        // A profile with an empty birthday opens the personal page only when the
                        // caller passed showedit=1.
                        if (TextUtils.isEmpty(LoginActivity.this.data.infoBirthday) && mShowEdit == 1) {
                            finish();
                            ARouter.getInstance().build("/travel/personal/activity").navigation();
                        }
                    }
                } else {
                    showErrorTip(userPhpResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                LogUtils.e(e.getMessage());
                showErrorTip("登录失败,请重试");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch is by result code only. 2 carries the graphic code in
        // "graphic", and 25 is passed through from a child that finished login.
        switch (resultCode) {
            // RESULT_OK from a child also ends this screen with result 25.
            case RESULT_OK:
                finishByCode();
                break;
            case 2:
                getPhoneVerificationCode(et_account.getText().toString().replace(" ", ""),
                        data.getStringExtra("graphic"));
                break;
            case 25:
                finish();
                break;
        }
    }

    /**
     * Result 25 tells the caller that login completed. onActivityResult passes the same code on
     * when a child returns it.
     */
    public void finishByCode() {
        setResult(25);
        finish();
    }

    /**
     * Sets up the Geetest flow: a button click runs RequestAPI1. The dialog result runs
     * RequestAPI2, and a verified result ends in onSuccess, which calls getCode.
     */
    private void customVerity() {
        gt3ConfigBean = new GT3ConfigBean();
        // 设置验证模式，1：bind，2：unbind
        gt3ConfigBean.setPattern(1);
        // 设置点击灰色区域是否消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        // 调试模式
        gt3ConfigBean.setDebug(true);
        // 设置语言，如果为null则使用系统默认语言
        gt3ConfigBean.setLang(null);
        // 设置加载webview超时时间，单位毫秒
        gt3ConfigBean.setTimeout(10000);
        // 设置webview请求超时，单位毫秒
        gt3ConfigBean.setWebviewTimeout(10000);
        // 设置回调监听
        gt3ConfigBean.setListener(new GT3Listener() {
            /**
             * 第一步：验证初始化
             */
            @Override
            public void onApi1Result(String result) {
                LogUtils.e("GT3BaseListener-->" + "onApi1Result-->" + result);
            }

            /**
             * 第一步和第二步之间：弹窗出现事件
             */
            @Override
            public void onDialogReady(String result) {
                LogUtils.e("GT3BaseListener-->" + "onDialogReady-->" + result);
            }

            /**
             * 第二步：提交验证信息
             */
            @Override
            public void onDialogResult(String result) {
                try {
                    JSONObject jsonObjRes = new JSONObject(result);
                    // 附加手机号一起提交
                    jsonObjRes.put("phoneNum", et_account.getText().toString().replace(" ", ""));
                    LogUtils.e("GT3BaseListener-->" + "onDialogResult-->" + jsonObjRes);
                    // Validation is posted off the main thread, and RequestAPI2 decides which
                    // result dialog Geetest shows.
                    RequestAPI2 request = new RequestAPI2();
                    request.execute(jsonObjRes.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * 第三步：提交二次验证结果
             */
            @Override
            public void onApi2Result(String result) {
                LogUtils.e("GT3BaseListener-->" + "onApi2Result-->" + result);
            }

            @Override
            public void onStatistics(String result) {
                LogUtils.e("GT3BaseListener-->" + "onStatistics-->" + result);
            }

            @Override
            public void onClosed(int num) {
                LogUtils.e("GT3BaseListener-->" + "onClosed-->" + num);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e("GT3BaseListener-->" + "onSuccess-->" + result);
                // By now RequestAPI2 has stored geetestCode, so the SMS send goes out with it.
                getCode(et_account.getText().toString().replace(" ", ""), geetestCode);
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                LogUtils.e("GT3BaseListener-->" + "onFailed-->" + gt3ErrorBean.toString());
            }

            @Override
            public void onButtonClick() {

                // The register response must reach gt3ConfigBean before getGeetest is called,
                // which RequestAPI1.onPostExecute does.
                RequestAPI1 request = new RequestAPI1();
                request.execute();
            }
        });
        // init must come before startCustomFlow, and the listener must already be set on the
        // config.
        gt3GeetestUtils.init(gt3ConfigBean);
        // 开启验证
        gt3GeetestUtils.startCustomFlow();
    }

    /**
     * Sends the SMS request with the graphic code. The server message, or a failure toast, is
     * shown without any loading view.
     */
    private void getPhoneVerificationCode(String phone, String graphic) {
        Action.getInstance().getPhoneVerification(phone, graphic).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse info) {
                ToastUtils.showShort(info.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("短信发送失败,请重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取token
     */
    private void getRongToken(String memberHeadImg, String memberId, String memberNickName, boolean overdue) {
        // Builds the token request from the profile. overdue is false on login and true when
        // rongConnection asks for a new token after an auth error.
        RongTokenReq req = new RongTokenReq();
        req.memberHeadImg = memberHeadImg;
        req.memberId = memberId;
        req.memberNickName = memberNickName;
        req.overdue = overdue;
        Action.getInstance().rongToken(req).subscribe(new Observer<RongTokenResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RongTokenResp s) {
                // The response is stored in Hawk first because rongConnection reads the token back
                // from there.
                if (s != null) {
                    Hawk.put("RONGTOKEN", s);
                    rongConnection();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 连接融云服务器
     */
    private void rongConnection() {
        // Does nothing when no token is stored. On success, the UserInfo provider serves name and
        // avatar from the data field.
        RongTokenResp resp = Hawk.get("RONGTOKEN");
        if (resp != null) {
            RongIM.connect(resp.token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtils.e("融云连接失败");
                }

                @Override
                public void onSuccess(String s) {
                    LogUtils.e("融云连接成功");
                    // The connected user id comes from Rong. Name and avatar come from the profile
                    // loaded at login, and the provider returns this UserInfo for that id only.
                    final UserInfo userInfo = new UserInfo(s,
                            data.memberNickName, data.memberHeadImg == null ? null : Uri.parse(data.memberHeadImg));
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            return userInfo.getUserId().equals(s) ? userInfo : null;
                        }
                    }, true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtils.e("融云连接失败=====" + errorCode);
                    // Only these two auth errors fetch a fresh token once, flagged as overdue. Other
                    // errors are just logged.
                    if (!rongTokenRefreshed && (errorCode == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR
                            || errorCode == RongIMClient.ErrorCode.RC_CONN_NOT_AUTHRORIZED)) {
                        // The flag is set before the request goes out, so a second auth error from
                        // the new token is only logged.
                        rongTokenRefreshed = true;
                        getRongToken(data.memberHeadImg, data.memberId + "", data.memberNickName, true);
                    }
                }
            });
        }
    }

    /**
     * Sends the SMS code request. A null or empty argument skips the POST and returns null, which
     * onPostExecute reports as a send failure.
     */
    class RequestAPI3 extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            String result = null;
            if (!TextUtils.isEmpty(params[0])) {
                result = GeetestHttpUtils.requestPost("https://apix.travelapp.example/uc/auth/sendcode", params[0]);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            hideLoading();
            try {
                if (!TextUtils.isEmpty(result)) {
                    // The TypeToken keeps the generic AuthCodeRES type for Gson, which a plain
                    // class literal would lose.
                    PhpResponse<AuthCodeRES> authCodeRES = new Gson().fromJson(result,
                            new TypeToken<PhpResponse<AuthCodeRES>>() {
                            }.getType());
                    // Only code 200 starts the countdown on code_btn, but the server message is
                    // shown either way.
                    if (authCodeRES.getCode() == 200) {
                        mTimeCount.startTime();
                    }
                    showErrorTip(authCodeRES.getMessage());
                } else {
                    hideLoading();
                    showErrorTip("短信发送失败,请重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorTip("短信发送失败,请重试");
            }
        }
    }

    /**
     * Posts the Geetest dialog result together with the phone number. An empty argument posts a
     * fixed body with the same four keys instead.
     */
    class RequestAPI2 extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            String result = null;
            if (!TextUtils.isEmpty(params[0])) {
                result = GeetestHttpUtils.requestPost("https://apix.travelapp.example/uc/gt/validate", params[0]);
            } else {
                String json = "{\"geetest_challenge\":\"travelapp\",\"geetest_seccode\":\"travelapp\",\"geetest_validate\":\"travelapp\",\"phoneNum\":\"travelapp\"}";
                result = GeetestHttpUtils.requestPost("https://apix.travelapp.example/uc/gt/validate", json);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            LogUtils.i("RequestAPI2-->" + "onPostExecute: " + result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A "success" status stores geetestCode and shows the success dialog. Any
                    // other status, invalid JSON or an empty body shows the failed dialog.
                    if ("success".equals(json.getString("status"))) {
                        geetestCode = json.getString("geetestCode");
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
     * Fetches the Geetest register data. onPostExecute hands it to the config and opens the
     * dialog.
     */
    class RequestAPI1 extends AsyncTask<Void, Void, JSONObject> {
        protected JSONObject doInBackground(Void... params) {
            String resultStr = GeetestHttpUtils.requestGet("https://apix.travelapp.example/uc/gt/register");
            LogUtil.e("doInBackground: " + resultStr);
            JSONObject resultJson = null;
            try {
                // If the body cannot be parsed, the exception is printed and null is returned, and
                // that null is still passed to setApi1Json.
                resultJson = new JSONObject(resultStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultJson;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            LogUtil.i("RequestAPI1-->" + "onPostExecute: " + result);
            gt3ConfigBean.setApi1Json(result);
            gt3GeetestUtils.getGeetest();
        }
    }

    /**
     * Ends this screen with result 25 when the WeChat login broadcast arrives. The action check
     * repeats the filter used at registration.
     */
    private BroadcastReceiver mNotificationWXLogin = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "travel.action.weixin.login".equals(intent.getAction())) {
                finishByCode();
            }
        }
    };

    /**
     * Undoes initView: unregisters the receiver from the same LocalBroadcastManager and releases
     * the Geetest helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(BaseApplication.getInst()).unregisterReceiver(mNotificationWXLogin);
        gt3GeetestUtils.destory();
    }

    /**
     * Turns the two key phrases in the privacy text into blue, underlined links that open the
     * agreement and the privacy policy in BaseWebViewActivity.
     */
    private void setTextLink() {
        TextView textView = findViewById(R.id.user_agree_privacy);
        String fullStr = getResources().getString(R.string.privacy_tips2);
        String keyStr1 = getResources().getString(R.string.privacy_tips_key3);
        String keyStr2 = getResources().getString(R.string.privacy_tips_key4);
        // Both key strings must occur in the full text. Otherwise indexOf returns -1 and setSpan
        // throws for the negative start.
        final int startIndex1 = fullStr.indexOf(keyStr1);
        final int endIndex1 = startIndex1 + keyStr1.length();
        final int startIndex2 = fullStr.indexOf(keyStr2);
        final int endIndex2 = startIndex2 + keyStr2.length();
        SpannableString spannableString = new SpannableString(fullStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                BaseWebViewActivity.startActivity(LoginActivity.this, "https://webapp.travelapp.example/user-service-agreement.html", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.blue));
                ds.setUnderlineText(true);
            }
        }, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                BaseWebViewActivity.startActivity(LoginActivity.this, "https://webapp.travelapp.example/privacy-policy.html", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.blue));
                ds.setUnderlineText(true);
            }
        }, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView would draw the spans but never pass taps to
        // their onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
