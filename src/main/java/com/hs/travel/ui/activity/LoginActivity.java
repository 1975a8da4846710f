/*
 * Signs a user in with a phone number and SMS code, an account and password, or WeChat
 * authorization, then connects to RongCloud IM and closes with result 25. Clicks in onClick switch
 * between the two form modes, request an SMS code, or start a login. The password and code logins
 * store the user in GlobalCache, set the JPush alias and call the no-argument getToken. The WeChat
 * path receives its result as a local broadcast, trades the code for a token and checks binding in
 * isbind, then follows the same steps or opens WxBindActivity. The inherited isLoading flag stops
 * a second request from starting while one is running.
 */
package com.hs.travel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.hs.travel.model.LoginModel;
import com.hs.travel.model.TokenModel;
import com.hs.travel.model.WxLoginTokenModel;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.FastLoginAPI;
import com.hs.travel.model.net.LoginAPI;
import com.hs.travel.model.net.QueryAppIsBindAPI;
import com.hs.travel.model.net.RongTokenAPI;
import com.hs.travel.model.net.WxLoginTokenAPI;
import com.hs.travel.wxapi.WXShareUtil;
import com.elrania.action.ActionService;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeCount;
import com.elrania.http.model.Response;
import com.elrania.http.request.PostRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 登录、注册
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_account, et_pwd, et_code;//手机号，密码，验证码
    /**
     * Form mode read by the login button: "0" sends the phone and SMS code to Fastlogin, and "1"
     * sends the account and password to login. Any other value makes the login button do nothing.
     * It starts as "0", so code login is used until account_num is tapped.
     */
    private String login = "0";
    private Button code_btn, fast, account_num;//获取验证码，快速登录，账号登录
    private TextView btn_forget;//忘记密码
    private CheckBox cb;
    /**
     * memberPwd, isSecond and logType are assigned only here, so every fast login sends these same
     * three values alongside the phone and code.
     */
    private String memberPwd = "";
    private String isSecond = "2";
    private String logType = "4";
    /**
     * Countdown bound to code_btn in onCreate; getCode starts it only after the server accepts an
     * SMS request.
     */
    private TimeCount mTimeCount;
    private ImageButton btn_back;
    /**
     * Created and registered in onCreate, then used in onClick to check WeChat support and to send
     * the authorization request.
     */
    private IWXAPI wxApi;
    /**
     * 微信登录广播，处理授权结果
     */
    private BroadcastReceiver mNotificationWXLogin = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check skips any intent that is not the WeChat login result. If the
            // errCode extra is missing it reads as 0. Only the success case moves on, passing the
            // returned code to getToken(code). User cancel and auth denial both show the same
            // failure toast, and all other codes are ignored.
            if (intent != null && "travel.action.weixin.login".equals(intent.getAction())) {
                int resultCode = intent.getIntExtra("errCode", 0);
                switch (resultCode) {
                    case BaseResp.ErrCode.ERR_OK:// 正确返回
                        String code = intent.getStringExtra("code");
                        LogUtil.i("codecodecodecodecode");
                        getToken(code);
                        break;

                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        toastIfActive("登陆失败");
                        break;

                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        toastIfActive("登陆失败");
                        break;

                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered with the application-wide LocalBroadcastManager before any
        // click can start WeChat auth, and onDestroy removes it from the same manager.
        setContentView(R.layout.activity_login);
        // 注册信息接收
        LocalBroadcastManager.getInstance(BaseApplication.getInst()).registerReceiver(mNotificationWXLogin, new IntentFilter("travel.action.weixin.login"));
        // 获取IWXAPI实例
        wxApi = WXAPIFactory.createWXAPI(LoginActivity.this, null);
        // 将应用的appId注册到微信
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        et_account = (EditText) findViewById(R.id.et_account);
        // The account and code fields use the phone keyboard, because the account doubles as the
        // phone number for SMS login.
        et_account.setInputType(InputType.TYPE_CLASS_PHONE);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_code = (EditText) findViewById(R.id.et_code);
        et_code.setInputType(InputType.TYPE_CLASS_PHONE);
        cb = (CheckBox) findViewById(R.id.cb);
        btn_forget = (TextView) findViewById(R.id.btn_forget);
        account_num = (Button) findViewById(R.id.account_num);
        fast = (Button) findViewById(R.id.fast);
        code_btn = (Button) findViewById(R.id.code_btn);
        code_btn.setInputType(InputType.TYPE_CLASS_PHONE);
        account_num.setOnClickListener(this);
        fast.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        cb.setChecked(true);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);
        findViewById(R.id.btn_forget).setOnClickListener(this);
        ((TextView) findViewById(R.id.btn_forget)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.btn_wx).setOnClickListener(this);
        // TimeCount needs code_btn, so it is built only after that button has been looked up.
        mTimeCount = new TimeCount(LoginActivity.this, code_btn);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that a WeChat result broadcast arriving later no
        // longer reaches this activity.
        LocalBroadcastManager.getInstance(BaseApplication.getInst()).unregisterReceiver(mNotificationWXLogin);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.code_btn://获取验证码
                String act = et_account.getText().toString();
                // Only an empty field is rejected here; getCode receives the number exactly as
                // typed.
                if (TextUtils.isEmpty(act)) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                } else {
                    getCode(act);// 获取验证码接口
                }
                break;
            case R.id.fast://快速登录
                // Code mode shows the code field and button and hides the password row and forget
                // link. INVISIBLE keeps their layout space, so the form does not shift, and the
                // two tab buttons swap backgrounds and text colours.
                login = "0";
                code_btn.setVisibility(View.VISIBLE);//获取验证码按钮出现
                et_code.setVisibility(View.VISIBLE);//输入验证码栏出现
                et_pwd.setVisibility(View.INVISIBLE);//密码栏消失
                btn_forget.setVisibility(View.INVISIBLE);//忘记密码消失
                account_num.setBackgroundResource(R.drawable.pay_btn_new_bg);
                account_num.setTextColor(0xFFFF0000);
                fast.setBackgroundResource(R.drawable.pay_dianji_bg);
                fast.setTextColor(0xffffffff);
                break;
            case R.id.account_num://账号登录
                // Mirror of the fast case: the password row and forget link appear, the code row
                // is hidden, and the tab styles swap back.
                login = "1";
                code_btn.setVisibility(View.INVISIBLE);//获取验证码按钮消失
                et_code.setVisibility(View.INVISIBLE);//输入验证码栏消失
                et_pwd.setVisibility(View.VISIBLE);//密码栏出现
                btn_forget.setVisibility(View.VISIBLE);//忘记密码出现
                fast.setBackgroundResource(R.drawable.pay_btn_new_bg);
                fast.setTextColor(0xFFFF0000);
                account_num.setBackgroundResource(R.drawable.pay_dianji_bg);
                account_num.setTextColor(0xffffffff);
                break;
            case R.id.btn_forget:
                startActivity(ForgetActivity.class);
                break;
            case R.id.btn_login:
                // Fields are passed on as typed, even when empty; any checking of them happens in
                // the API call.
                if (login.equals("1")) {// 账号登录
                    String account = et_account.getText().toString();
                    String psw = et_pwd.getText().toString();
                    login(account, psw);//账号密码登录接口
                } else if (login.equals("0")) {//快速登录
                    String account = et_account.getText().toString();
                    String code = et_code.getText().toString();
                    Fastlogin(account, code);//快速登录接口
                }
                break;
            case R.id.btn_reg:
                startActivity(RegActivity.class);
                break;
            case R.id.btn_wx: {
                // 检查是否安装微信
                if (WXShareUtil.isWXAppInstalledAndSupported(LoginActivity.this, wxApi)) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "travel";
                    wxApi.sendReq(req);
                }
                GlobalCache.getInst().setWeixinFlag(1);
                setResult(25);
                finish();
            }

            break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param account
     */
    private void getCode(String account) {
        // Skipped while another request is running, or with a toast when the network is down.
        // isLoading is set before the POST, and both onNext and onError clear it along with the
        // progress view.
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        showProgressView();
        isLoading = true;
        String url = "http://203.0.113.10:8082/lvtu/api/v1/sms/lognverificationCode";
        PostRequest<BasicModel> request = new ActionService<BasicModel>().basicPostRequest(url, new TypeToken<BasicModel>() {
        }.getType());
        request.params("phone", account);
        // adapt wraps the POST in an Observable, and subscribe starts the request.
        Observable<Response<BasicModel>> call = request.adapt(new ObservableResponse<BasicModel>());
        call.subscribe(new Observer<Response<BasicModel>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<BasicModel> response) {
                dismissProgressView();
                isLoading = false;
                BasicModel model = response.body();
                // A body with flag 0 counts as success and starts the code_btn countdown. Any
                // other flag shows the server's msg, and the button stays usable.
                if (model.flag == 0) {
                    mTimeCount.startTime();
                } else {
                    toastIfActive(model.msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors are only logged after clearing the loading state, so the user sees no
                // message.
                isLoading = false;
                LogUtils.e(t.getMessage() + "");
                dismissProgressView();
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * First server step after WeChat authorization: exchanges the auth code for a WeChat token
     * model. On success it leaves isLoading set and the progress view up, because isbind continues
     * the chain. Only the failure branch clears them here.
     */
    private void getToken(String code) {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        WxLoginTokenAPI tokenAPI = new WxLoginTokenAPI(LoginActivity.this, code, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    WxLoginTokenModel model = (WxLoginTokenModel) response.model;
                    isbind(model);
                } else {
                    toastIfActive(response.desc);
                    isLoading = false;
                    dismissProgressView();
                }
            }
        });

        // isLoading is set before executeRequest so that the guard above blocks repeat calls; the
        // progress view is shown after the request is queued.
        isLoading = true;
        tokenAPI.executeRequest(1);
        showProgressView();
    }

    /**
     * 查询微信是否已绑定，未绑定则跳转绑定手机号码
     */
    private void isbind(final WxLoginTokenModel wxmodel) {
        // Queries binding with the openid. Success means the WeChat account already maps to a
        // user, so it logs in the same way as the other paths. Otherwise it opens WxBindActivity
        // with the access_token and openid so that a phone number can be bound. Both branches
        // clear isLoading and the progress view.
        QueryAppIsBindAPI queryAppIsBindAPI = new QueryAppIsBindAPI(LoginActivity.this, wxmodel.openid, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {//登陆成功
                    LoginModel model = (LoginModel) response.model;
                    // The user is stored and the JPush alias set from model.result before
                    // getToken() fetches the IM token.
                    GlobalCache.getInst().login(model.result);
                    JPushInterface.setAlias(LoginActivity.this, 0, model.result.jpushToken);
                    // getToken() starts its request before isLoading is cleared, and getToken()
                    // does not check isLoading itself.
                    getToken();
                    isLoading = false;
                    dismissProgressView();
                } else {//绑定手机号
                    isLoading = false;
                    dismissProgressView();
                    String unAthId = wxmodel.access_token;
                    String openId = wxmodel.openid;
                    WxBindActivity.startActivity(LoginActivity.this, unAthId, openId);

                }
            }
        });
        queryAppIsBindAPI.executeRequest(3);
    }

    /**
     * 登录
     *
     * @param account 账号
     * @param psw     密码
     */
    private void login(String account, String psw) {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        LoginAPI loginAPI = new LoginAPI(LoginActivity.this, account, psw, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // On success the user is stored, the JPush alias is set, and getToken() continues
                // toward the IM connection. On failure the server's desc is shown.
                if (response.error == BasicResponse.SUCCESS) {
                    LoginModel model = (LoginModel) response.model;
                    GlobalCache.getInst().login(model.result);
                    JPushInterface.setAlias(LoginActivity.this, 0, model.result.jpushToken);
                    getToken();
                } else {
                    toastIfActive(response.desc);
                }
                // Runs after every response, so isLoading and the progress view are cleared while
                // getToken()'s request may still be pending.
                isLoading = false;
                dismissProgressView();
            }
        });
        isLoading = true;
        loginAPI.executeRequest(0);
        showProgressView();
    }

    /**
     * 快速登录
     *
     * @param account 手机号
     * @param code    验证码
     */
    private void Fastlogin(String account, String code) {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // Same flow as login, but it sends the phone, SMS code and the three fixed fields to
        // FastLoginAPI, and success also hands off to getToken().
        FastLoginAPI loginAPI = new FastLoginAPI(LoginActivity.this, account, memberPwd, code, isSecond, logType, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    LoginModel model = (LoginModel) response.model;
                    GlobalCache.getInst().login(model.result);
                    JPushInterface.setAlias(LoginActivity.this, 0, model.result.jpushToken);
                    getToken();
                } else {
                    toastIfActive(response.desc);
                }
                isLoading = false;
                dismissProgressView();
            }
        });
        isLoading = true;
        loginAPI.executeRequest(0);
        showProgressView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any child activity returning RESULT_OK, whatever its
        // request code, makes this one pass result 25 to its caller and close. This is the same
        // result used after a finished login.
        switch (resultCode) {
            case RESULT_OK://登录界面登录或注册成功
                setResult(25);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 查询融云token，连接融云并关闭界面
     */
    public void getToken() {
        // Final step shared by all three login paths: fetches the RongCloud token, starts connect,
        // then returns result 25 and finishes. The connection completes through callbacks, so
        // finishing does not wait for it. On failure a toast shows and the activity stays open,
        // with the user already stored in GlobalCache by the caller.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        final RongTokenAPI tokenAPI = new RongTokenAPI(LoginActivity.this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    TokenModel model = (TokenModel) response.model;
                    connect(model.token.token);//调用融云连接
                    dismissProgressView();
                    setResult(25);
                    finish();
                } else {
                    toastIfActive(response.desc);
                }
                isLoading = false;
                dismissProgressView();
            }
        });
        tokenAPI.executeRequest(1);
    }

    /**
     * 建立与融云服务器的连接
     */

    private void connect(String Mtoken) {

        // Each callback only logs. Success, failure or an incorrect token changes nothing in this
        // activity, which may already be finishing when they arrive.
        RongIM.connect(Mtoken, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String userid) {
                Log.e("LOGINACTIVITY", userid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("LOGINACTIVITY", "ERROR");

            }

            @Override
            public void onTokenIncorrect() {
                Log.e("LOGINACTIVITY", "CUOWU");

            }

        });


    }
}
