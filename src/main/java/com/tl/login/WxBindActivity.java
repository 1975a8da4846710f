/*
 * Binds a phone number to a WeChat sign-in and then logs the member in. Confirm takes one of two
 * routes. Without a newToken extra, it fetches the WeChat profile with the access token and
 * openid, then posts that profile with the phone and SMS code to appBind. With a newToken, it
 * posts that token, the code and the phone to wxBind. Both routes hand the returned login token to
 * getUserInfo, which caches the member, sets up push and chat, and closes with RESULT_OK. SMS
 * codes come either from a picture-code screen or from a Geetest captcha chain of three AsyncTasks
 * that share geetestCode and the Geetest helper objects.
 */
package com.tl.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrania.action.Action;
import com.elrania.action.ActionService;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.utils.GeetestHttpUtils;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.TimeCount;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.AuthCodeRES;
import com.elrania.dto.CustomVerityREQ;
import com.elrania.dto.RongTokenReq;
import com.elrania.dto.RongTokenResp;
import com.elrania.dto.User;
import com.elrania.dto.WxLoginModel;
import com.elrania.dto.base.PhpResponse;
import com.elrania.http.model.Response;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/tl_WxBindActivity/WxBindActivity")
public class WxBindActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_account;
    private EditText et_code;
    private Button btn_code;
    /**
     * WeChat access token from the intent, read only by wechatLogin as a query parameter.
     */
    private String access_token;
    /**
     * WeChat openid from the intent, sent alongside access_token when the profile is fetched.
     */
    private String openid;
    /**
     * Chooses the confirm route: null or empty means the WeChat profile route, anything else means
     * the wxBind route.
     */
    private String mNewToken;

    private static final String KEY_TOKEN = "token";
    private static final String KEY_OPENID = "openid";
    private static final String KEY_NEW_TOKEN = "newToken";

    /**
     * Created in initView and released in onDestroy, so it must exist before the activity can be
     * destroyed.
     */
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;
    /**
     * Null until RequestAPI2 receives a success status; the Geetest onSuccess callback then passes
     * it to getCode.
     */
    private String geetestCode;
    /**
     * Starts as an empty User and is replaced in getUserInfo, before any chat connection reads its
     * member fields.
     */
    private User data = new User();
    /**
     * Set on the first token-expiry error so a new chat token is requested at most once per
     * activity instance.
     */
    private boolean rongTokenRefreshed;


    /**
     * The KitKat block runs on Lollipop and later too, but the second block then clears the same
     * two translucent flags. On API 21 and up, only the layout flags and the transparent status
     * bar drawn behind by the system remain.
     */
    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        // The layout brings its own back button, so the base class title bar is turned off.
        return false;
    }


    /**
     * Puts only the token and openid extras and uses request code 281. newToken is not set here,
     * so an activity opened this way always takes the WeChat profile route on confirm.
     */
    public static void startActivity(Activity activity, String token, String openid) {
        Intent intent = new Intent(activity, WxBindActivity.class);
        intent.putExtra(KEY_OPENID, openid);
        intent.putExtra(KEY_TOKEN, token);
        activity.startActivityForResult(intent, 281);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initView() {
        // Created before anything else in initView, because onDestroy calls destory on it
        // unconditionally.
        gt3GeetestUtils = new GT3GeetestUtils(this);
        access_token = getIntent().getStringExtra(KEY_TOKEN);
        openid = getIntent().getStringExtra(KEY_OPENID);
        // getStringExtra returns null when the key is absent, which onClick treats the same as an
        // empty token.
        mNewToken = getIntent().getStringExtra(KEY_NEW_TOKEN);

        et_account = findViewById(R.id.et_account);
        et_code = findViewById(R.id.et_code);
        btn_code = findViewById(R.id.btn_code);
        Button btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        // The countdown is bound to the code button; only a successful RequestAPI3 response starts
        // it.
        mTimeCount = new TimeCount(this, btn_code);
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers recompute from both fields, so editing either one updates the
                // button. Eleven trimmed phone characters and four trimmed code characters enable
                // it; a 10-character phone or a 5-character code disables it.
                boolean enabled = et_account.getText().toString().trim().length() == 11 && et_code.getText().toString().trim().length() == 4;
                btn_confirm.setEnabled(enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, repeated so that typing in the code field also
                // refreshes the button.
                boolean enabled = et_account.getText().toString().trim().length() == 11 && et_code.getText().toString().trim().length() == 4;
                btn_confirm.setEnabled(enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                // Goes through the overridden finish, so leaving by the back button gives the
                // caller result code 25.
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected LoadingView loadingView() {
        // Hands the layout's loading view to the base class.
        return findViewById(R.id.loadingView);
    }

    @Override
    protected void click(View v) {

    }

    @Override
    public void finish() {
        // Every close through finish() reports result code 25, the back button included. On
        // success, getUserInfo sets RESULT_OK and closes through the base finish(), so the caller
        // receives RESULT_OK there.
        setResult(25);
        super.finish();
    }

    /**
     * 验证码倒计时
     */
    private TimeCount mTimeCount;

    @Override
    public void onClick(View v) {
        // The confirm branch checks raw lengths, while the watchers check trimmed ones. For
        // example, a code of "1234 " enables the button (trimmed length 4) but fails here (length
        // 5) and shows the error tip.
        int i = v.getId();
        if (i == R.id.btn_confirm) {
            String phone = et_account.getText().toString();
            String code = et_code.getText().toString();
            if (phone.length() != 11 || code.length() != 4) {
                showErrorTip("请输入正确的手机号或验证码");
                return;
            }
            // The token check decides whether the phone is bound through the WeChat profile or
            // through the token the caller supplied.
            if (TextUtils.isEmpty(mNewToken)) {
                wechatLogin();
            } else {
                //调用绑定
                wxBind(phone, code);
            }
        } else if (i == R.id.btn_code) {
            // The code button checks only for emptiness; no length check happens before the
            // picture-code screen opens.
            String phone_number = et_account.getText().toString();
            if (TextUtils.isEmpty(phone_number)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            Intent intent = new Intent(this, GraphicVerificationActivity.class);
            intent.putExtra("phone", phone_number);
            // Request code 1. The reply is handled in onActivityResult, which keys on result code
            // 2 alone.
            startActivityForResult(intent, 1);
        }
    }

    //绑定获取token
    private void wxBind(String phone, String code) {
        // The phone and code are the raw values checked in onClick.
        Action.getInstance().wxBind(mNewToken, code, phone)
                .subscribe(new Observer<PhpResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final PhpResponse<String> resp) {
                        // On code 200, the data string is the login token. It is stored as the
                        // appointment token before getUserInfo uses it. Any other code shows the
                        // server's message.
                        if (resp.getCode() == 200) {
                            final String token = resp.getData();
                            UserType.setAppointmentToken(token);
                            getUserInfo(token);
                        } else {
                            hideLoading();
                            showErrorTip(resp.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        LogUtils.e(e.getMessage());
                        showErrorTip("绑定失败,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**************
     * 微信登录（第一步）*
     **************/
    public void wechatLogin() {
        // The loading view shown here stays up through bind and getUserInfo. It is hidden only by
        // one of their callbacks or by this chain's failure branches.
        showLoading();
        ActionService<WxLoginModel> wxLoginModelActionService = new ActionService<>();
        wxLoginModelActionService.basicGetRequest("https://api.weixin.qq.com/sns/userinfo?access_token"
                , new TypeToken<WxLoginModel>() {
                }.getType())
                .params("access_token", access_token)
                .params("openid", openid)
                .adapt(new ObservableResponse<WxLoginModel>())
                .map(new Function<Response<WxLoginModel>, WxLoginModel>() {
                    @Override
                    public WxLoginModel apply(Response<WxLoginModel> response) throws Exception {
                        // Unwraps the HTTP response to its parsed WeChat profile body.
                        return response.body();
                    }
                }).subscribe(new Observer<WxLoginModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WxLoginModel model) {
                if (model != null) {
                    // A profile continues to bind without hiding the loading view, since the chain
                    // is still running.
                    bind(model);
                } else {
                    hideLoading();
                    showErrorTip("绑定失败,请重试");
                    hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                showErrorTip("绑定失败,请重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //绑定手机号
    private void bind(WxLoginModel model) {
        // Sends nickname, avatar URL, openid and unionid from the WeChat profile. Phone and code
        // are read from the fields again at this moment, so they are whatever the fields hold when
        // the profile arrives.
        Action.getInstance().appBind(model.nickname, model.headimgurl, et_account.getText().toString(), model.openid, model.unionid, et_code.getText().toString()).subscribe(new Observer<PhpResponse<String>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<String> resp) {
                // Like wxBind, code 200 carries the login token, which is stored and then used to
                // load the member.
                if (resp.getCode() == 200) {
                    final String loginToken = resp.getData();
                    UserType.setAppointmentToken(loginToken);
                    getUserInfo(loginToken);
                } else {
                    hideLoading();
                    showErrorTip(resp.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                LogUtils.e(e.getMessage());
                showErrorTip("绑定失败,请重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //（第三步）
    private void getUserInfo(String token) {
        // Hides the loading view on any response first, because this is the last request of both
        // bind routes.
        Action.getInstance().getUserInfo(token).subscribe(new Observer<PhpResponse<User>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<User> resp) {
                hideLoading();
                // Success needs both code 200 and a non-null member; otherwise only the server
                // message is shown and the activity stays open.
                if (resp.getCode() == 200 && resp.getData() != null) {
                    showErrorTip("绑定成功");
                    data = resp.getData();
                    // The member is cached as logged in, then the push alias is set from its
                    // jpushToken. The login broadcast then goes out through the application's
                    // local broadcast manager, so it only reaches in-process receivers.
                    GlobalCache.getInst().login(data);//登陆
                    JPushInterface.setAlias(WxBindActivity.this, 0, data.jpushToken);//设置jpush别名
                    Intent intent = new Intent("travel.action.weixin.login");
                    LocalBroadcastManager.getInstance(BaseApplication.getInst()).sendBroadcast(intent);
                    // Set here and followed by the base finish, which skips the override that
                    // would replace it with 25.
                    setResult(RESULT_OK);
                    if (data != null) {
                        //获取融云token
                        getRongToken(data.memberHeadImg, data.memberId + "", data.memberNickName, false);
                        String infoBirthday = data.infoBirthday;//生日
                        // memberId is saved before the profile prompt check, regardless of its
                        // outcome.
                        Hawk.put("memberId", data.memberId);
                        int showedit = (int) Hawk.get("showedit");//为1提醒完善信息
                        // Opens the personal-info page only when the birthday is empty and the
                        // stored showedit flag is 1. Any other value, or a birthday already set,
                        // skips it.
                        if (TextUtils.isEmpty(infoBirthday) && showedit == 1) {
                            ARouter.getInstance().build("/travel/personal/activity")
                                    .navigation();
                        }
                    }
                    // Calls the base finish so the RESULT_OK set above reaches the caller.
                    WxBindActivity.super.finish();
                } else {
                    showErrorTip(resp.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                LogUtils.e(e.getMessage());
                showErrorTip("绑定失败,请重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取融云凭证
    private void getRongToken(String memberHeadImg, String memberId, String memberNickName, boolean overdue) {
        // Builds the chat-token request from the member's avatar, id and nickname.
        RongTokenReq reqBody = new RongTokenReq();
        reqBody.memberHeadImg = memberHeadImg;
        reqBody.memberId = memberId;
        reqBody.memberNickName = memberNickName;
        reqBody.overdue = overdue;//为true时重新获取token
        Action.getInstance().rongToken(reqBody).subscribe(new Observer<RongTokenResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RongTokenResp rongTokeResp) {

                // The response is persisted under RONGTOKEN and then read back by rongConnection,
                // so the connection always uses the last stored response. Request errors are
                // ignored and no connection is attempted.
                if (rongTokeResp != null) {
                    Hawk.put("RONGTOKEN", rongTokeResp);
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

    //融云验证链接
    private void rongConnection() {
        // Reads the token from storage rather than from a parameter. A refresh triggered from
        // onError therefore connects with the newly stored token.
        RongTokenResp rongTokeResp = Hawk.get("RONGTOKEN");
        if (rongTokeResp != null) {
            RongIM.connect(rongTokeResp.token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtils.e("融云连接失败");
                }

                @Override
                public void onSuccess(String s) {
                    LogUtils.e("融云连接成功");
                    // s is the chat user id returned by the connection, and it becomes the id of
                    // the UserInfo below.
                    Log.i("aaa", s);
                    // Built from the member fields of data, which getUserInfo replaced before this
                    // connect. The provider answers only this user's id with it.
                    final UserInfo userInfo = new UserInfo(s, data.memberNickName, data.memberHeadImg == null ? null : Uri.parse(data.memberHeadImg));
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            return userInfo.getUserId().equals(s) ? userInfo : null;
                        }
                    }, true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    //token失效时重新获取token并重新连接
                    LogUtils.e("融云连接失败=====" + errorCode);

                    // Only these two codes are treated as an expired token. A new token is
                    // requested once with overdue true, and its arrival calls rongConnection again.
                    // Other codes are only logged.
                    if (!rongTokenRefreshed && (errorCode == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR || errorCode == RongIMClient.ErrorCode.RC_CONN_NOT_AUTHRORIZED)) {
                        // The flag is set before the refresh request. If the connection fails
                        // again with an expired token, e.g. RC_CONN_NOT_AUTHRORIZED twice, the
                        // second failure is only logged.
                        rongTokenRefreshed = true;
                        getRongToken(data.memberHeadImg, data.memberId + "", data.memberNickName, true);
                    }
                }
            });
        }
    }

    //请求服务器获取手机验证码
    private void getCode(String phoneNum, String geetestCode) {
        // The loading view stays up until RequestAPI3's onPostExecute hides it.
        showLoading();
        RequestAPI3 requestAPI3 = new RequestAPI3();
        // Pairs the phone with geetestCode. When no captcha has succeeded yet, geetestCode is
        // still null.
        CustomVerityREQ customVerityREQ = new CustomVerityREQ(phoneNum, geetestCode);
        Gson gson = new Gson();
        String customVerityREQ_str = gson.toJson(customVerityREQ);
        requestAPI3.execute(customVerityREQ_str);
    }

    //发送短信验证码
    class RequestAPI3 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;

            // An empty JSON argument skips the request and returns null, which onPostExecute
            // reports as a send failure.
            if (!TextUtils.isEmpty(params[0])) {
                result = GeetestHttpUtils.requestPost("https://apix.travelapp.example/uc/auth/sendcode",
                        params[0]);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            hideLoading();
            try {
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    PhpResponse<AuthCodeRES> phpResponse = gson.fromJson(s, new TypeToken<PhpResponse<AuthCodeRES>>() {
                    }.getType());
                    // Only code 200 starts the button countdown, but the server message is shown
                    // for every parsed response.
                    if (phpResponse.getCode() == 200) {
                        mTimeCount.startTime();
                    }
                    showErrorTip(phpResponse.getMessage());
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
     * 极验自定义验证
     */
    private void customVerity() {
        // 配置bean文件
        gt3ConfigBean = new GT3ConfigBean();
        // 设置验证模式
        gt3ConfigBean.setPattern(1);
        // 设置点击灰色区域是否消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        // 设置debug模式
        gt3ConfigBean.setDebug(true);
        // 设置语言
        gt3ConfigBean.setLang(null);
        // 设置加载webview超时时间，单位毫秒
        gt3ConfigBean.setTimeout(10000);
        // 设置webview超时时间，单位毫秒
        gt3ConfigBean.setWebviewTimeout(10000);
        // 设置监听
        gt3ConfigBean.setListener(new GT3Listener() {
            /**
             * api1结果回调
             */
            @Override
            public void onApi1Result(String result) {
                // Only logs. The register data is fetched separately when onButtonClick runs
                // RequestAPI1.
                LogUtils.e("GT3BaseListener-->onApi1Result-->" + result);
            }

            /**
             * 验证加载完成
             */
            @Override
            public void onDialogReady(String duration) {
                LogUtils.e("GT3BaseListener-->onDialogReady-->" + duration);
            }


            /**
             * 验证结果，附上手机号后提交二次验证
             */
            @Override
            public void onDialogResult(String result) {
                // Appends the phone, with spaces removed, to the captcha result before posting it
                // for validation. For example, "138 0000 0000" is sent as "13800000000". If the
                // result is not valid JSON, only the stack trace is printed and no validation
                // request is made.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.put("phoneNum", et_account.getText().toString().replace(" ", ""));
                    LogUtils.e("GT3BaseListener-->onDialogResult-->" + jsonObject);
                    RequestAPI2 requestAPI2 = new RequestAPI2();
                    requestAPI2.execute(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /**
             * api2二次验证结果
             */
            @Override
            public void onApi2Result(String result) {
                LogUtils.e("GT3BaseListener-->onApi2Result-->" + result);
            }

            /**
             * 统计信息
             */
            @Override
            public void onStatistics(String result) {
                LogUtils.e("GT3BaseListener-->onStatistics-->" + result);
            }

            /**
             * 验证关闭
             */
            @Override
            public void onClosed(int num) {
                // Only logs; closing the captcha sends no SMS request.
                LogUtils.e("GT3BaseListener-->onClosed-->" + num);
            }

            /**
             * 验证成功回调
             */
            @Override
            public void onSuccess(String result) {
                LogUtils.e("GT3BaseListener-->onSuccess-->" + result);
                // Sends the SMS request with the geetestCode stored by RequestAPI2 when validation
                // returned success.
                getCode(et_account.getText().toString().replace(" ", ""), geetestCode);
            }

            /**
             * 验证失败回调
             */
            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                // A captcha failure is only logged, so no SMS request is made.
                LogUtils.e("GT3BaseListener-->onFailed-->" + errorBean.toString());
            }

            /**
             * 自定义按钮的点击事件
             */
            @Override
            public void onButtonClick() {
                // 执行API1接口获取json数据
                RequestAPI1 requestAPI1 = new RequestAPI1();
                // Starts the chain: RequestAPI1 fetches the register data, and its onPostExecute
                // hands that data to the helper.
                requestAPI1.execute();
            }
        });
        // The helper is configured with the bean, including this listener, before the custom flow
        // starts.
        gt3GeetestUtils.init(gt3ConfigBean);
        // 开启验证流程
        gt3GeetestUtils.startCustomFlow();
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getPhoneVerificationCode(String phone, String token) {
        // token is the picture code returned by GraphicVerificationActivity, sent with the
        // space-stripped phone.
        Action.getInstance().getPhoneVerification(phone, token).subscribe(new Observer<PhpResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse value) {
                // The server message is shown whatever the response code.
                ToastUtils.showShort(value.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures show a fixed retry message instead of a server
                // message.
                ToastUtils.showShort("短信发送失败,请重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code 2 is handled, whatever the request code. The picture code is read from
        // the graphic extra.
        if (resultCode == 2) {
            String graphic = data.getStringExtra("graphic");
            getPhoneVerificationCode(et_account.getText().toString().replace(" ", ""), graphic);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the captcha helper after the base class cleanup.
        gt3GeetestUtils.destory();
    }

    //请求验证这个地址API2
    class RequestAPI2 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            // A non-empty argument is the captcha result with phoneNum added. When it is empty, a
            // fixed body with the same four keys is posted instead.
            if (!TextUtils.isEmpty(params[0])) {
                result = GeetestHttpUtils.requestPost("https://apix.travelapp.example/uc/gt/validate",
                        params[0]);
            } else {
                result = GeetestHttpUtils.requestPost("https://apix.travelapp.example/uc/gt/validate",
                        "{\"geetest_challenge\":\"travelapp\",\"geetest_seccode\":\"travelapp\",\"geetest_validate\":\"travelapp\",\"phoneNum\":\"travelapp\"}");
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            LogUtils.i("RequestAPI2-->onPostExecute: " + s);
            // Status "success" stores geetestCode for the later SMS request and shows the success
            // dialog. Any other status, a missing key (caught as an exception) or an empty reply
            // shows the failed dialog.
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if ("success".equals(status)) {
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

    //从服务器获取极验数据
    class RequestAPI1 extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... voids) {

            // Fetches the captcha register data synchronously in the background thread.
            String result = GeetestHttpUtils.requestGet("https://apix.travelapp.example/uc/gt/register");
            LogUtil.e("doInBackground: " + result);
            JSONObject jsonObject = null;
            try {
                // If the reply cannot be parsed, jsonObject stays null and null is returned to
                // onPostExecute.
                jsonObject = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            LogUtil.i("RequestAPI1-->onPostExecute: " + jsonObject);
            // The register data must be set on the bean before getGeetest is called, so the helper
            // continues with this data.
            gt3ConfigBean.setApi1Json(jsonObject);
            gt3GeetestUtils.getGeetest();
        }
    }
}
