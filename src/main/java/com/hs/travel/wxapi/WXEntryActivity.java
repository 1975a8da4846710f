/*
 * Receives WeChat SDK results delivered to this activity: initView and onNewIntent hand each
 * intent to the IWXAPI, which calls back onResp. A successful SendAuth response starts a chain of
 * network steps, getToken, isbind, getUserInfo, getRongToken and rongConnection, each started from
 * the previous step's callback, while failures send the user to the login page or close the
 * activity. Other responses are treated as share results and always close the activity. The fields
 * carry state between those callbacks: the token model, the logged-in user, and a flag that allows
 * only one Rong token refresh.
 */
package com.hs.travel.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.WxLoginTokenModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.WxLoginTokenAPI;
import com.elrania.action.Action;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.RongTokenReq;
import com.elrania.dto.RongTokenResp;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in initView before the first handleIntent call; onNewIntent relies on it already
     * existing.
     */
    private IWXAPI api;
    /**
     * Logged-in user set by getUserInfo; the Rong token and connection callbacks later read its
     * id, nickname and head image.
     */
    private User data;
    /**
     * Becomes true when the first credential error asks for a new Rong token, so a second such
     * error does not start another request.
     */
    private boolean rongTokenRefreshed;
    /**
     * Token model from the WeChat code exchange; its openid, unionid and access_token feed the
     * bind check and the bind screen.
     */
    private WxLoginTokenModel mWxLoginTokenModel;

    @Override
    protected boolean isUseBaseStatusBar() {
        return false;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // On KitKat only the translucent flags take effect; from Lollipop on, the next block
        // clears them again and lays content under transparent system bars instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected int loadViewLayout() {
        // The layout holds only a loading view, because this activity shows nothing but progress
        // while its requests run.
        return R.layout.layout_base_loading;
    }

    @Override
    protected LoadingView loadingView() {
        return findViewById(R.id.loadingView);
    }

    @Override
    protected void initView() {
        // Must run before handleIntent, since the SDK needs this handle to parse the intent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        handleIntent(getIntent());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When the activity is reused, the new intent replaces the stored one so getIntent stays
        // current, and the SDK parses it again.
        super.onNewIntent(intent);
        Log.e("WXEntryActivity", "onNewIntent");
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        setIntent(intent);
        // The SDK reads the result out of the intent and calls onReq or onResp on this activity.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Auth responses carry the code that the server exchanges for a token; any other response
        // is handled as a share result.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp sendResp = (SendAuth.Resp) resp;
            String code = sendResp.code;
            // Denied and cancelled logins both reopen the login page with a login-failed tip.
            // Success starts the token exchange and keeps the activity open; any other code just
            // closes it.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ARouter.getInstance().build("/tl_login/login").navigation();
                    showErrorTip("登陆失败");
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ARouter.getInstance().build("/tl_login/login").navigation();
                    showErrorTip("登陆失败");
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_OK:
                    getToken(code);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // Each code only picks the tip shown, because the finish after the switch runs for
            // every share result.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showErrorTip("分享失败");
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showErrorTip("取消分享");
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_OK:
                    showErrorTip("分享成功");
                    break;
            }
            finish();
        }

        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg;
        }
    }

    private void getToken(String code) {
        // Without a network the method shows a tip and returns before any loading is shown.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }
        // The loading view stays up through the bind check; only a failure or a later step hides
        // it.
        showLoading();
        new WxLoginTokenAPI(this, code, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // On failure the server's description is shown and the user goes back to the login
                // page; on success the model is kept for the bind check.
                if (response.error == BasicResponse.SUCCESS) {
                    mWxLoginTokenModel = (WxLoginTokenModel) response.model;
                    isbind(mWxLoginTokenModel);
                } else {
                    hideLoading();
                    showErrorTip(response.desc);
                    ARouter.getInstance().build("/tl_login/login").navigation();
                    finish();
                }
            }
        }).executeRequest(1);
    }

    private void isbind(WxLoginTokenModel model) {
        // Asks the server whether this WeChat identity, given by openid and unionid, is bound to
        // an account.
        new Action().wechatIsBind(model.openid, model.unionid).subscribe(new Observer<PhpResponse<String>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(PhpResponse<String> phpResponse) {
                // 微信登陆成功，直接调去信息接口
                if (phpResponse.getCode() == 200) {
                    String data = phpResponse.getData();
                    UserType.setAppointmentToken(data);
                    getUserInfo(data);
                } else if (phpResponse.getCode() == 200001) {
                    hideLoading();
                    ARouter.getInstance().build("/tl_WxBindActivity/WxBindActivity")
                            .withString("newToken",phpResponse.getData())
                            .navigation(WXEntryActivity.this, 153);
                    finish();
                } else if (phpResponse.getCode() == 200002) {
                    hideLoading();
                    ARouter.getInstance().build("/tl_WxBindActivity/WxBindActivity")
                            .withString("openid",model.openid)
                            .withString("token",model.access_token)
                            .navigation(WXEntryActivity.this, 153);
                    finish();
                } else {
                    // Any other code hides loading and shows the server message as a toast.
                    hideLoading();
                    ToastUtils.showShort(phpResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getUserInfo(String data) {
        // Every response hides loading before it is checked.
        Action.getInstance().getUserInfo(data).subscribe(new Observer<PhpResponse<User>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(PhpResponse<User> userPhpResponse) {
                hideLoading();
                // Login counts as successful only when the code is 200 and a user is present;
                // otherwise the message is shown and the activity closes.
                if (userPhpResponse.getCode() == 200 && userPhpResponse.getData() != null) {
                    showErrorTip("登录成功");
                    WXEntryActivity.this.data = userPhpResponse.getData();
                    // Marks the user as logged in, sets the push alias to the user's push token,
                    // and sends a local broadcast so listeners in this process learn of the WeChat
                    // login.
                    GlobalCache.getInst().login(WXEntryActivity.this.data);
                    JPushInterface.setAlias(WXEntryActivity.this, 0, WXEntryActivity.this.data.jpushToken);
                    Intent intent = new Intent("travel.action.weixin.login");
                    LocalBroadcastManager.getInstance(BaseApplication.getInst()).sendBroadcast(intent);
                    if (WXEntryActivity.this.data != null) {
                        // The Rong token request starts with overdue false and runs
                        // asynchronously, so its callbacks may arrive after finish below.
                        getRongToken(WXEntryActivity.this.data.memberHeadImg, WXEntryActivity.this.data.memberId + "", WXEntryActivity.this.data.memberNickName, WXEntryActivity.this.data, false);
                        // 保存用户userId
                        Hawk.put("memberId", WXEntryActivity.this.data.memberId);
                        // The personal info page opens only when the birthday is empty and the
                        // stored showedit value equals 1.
                        String infoBirthday = WXEntryActivity.this.data.infoBirthday;
                        // 判断是否需要填写个人信息
                        int showedit = (Integer) Hawk.get("showedit");
                        if (TextUtils.isEmpty(infoBirthday) && showedit == 1) {
                            ARouter.getInstance().build("/travel/personal/activity").navigation();
                        }
                    }
                    finish();
                } else {
                    showErrorTip(userPhpResponse.getMessage());
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                LogUtils.e(throwable.getMessage());
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 连接融云
    private void getRongToken(String memberHeadImg, String memberId, String memberNickName, User data, boolean overdue) {
        // The request carries the member's head image, id, nickname and the overdue flag. A
        // response is stored under RONGTOKEN before the connection starts; a null response or an
        // error is ignored.
        RongTokenReq rongTokenReq = new RongTokenReq();
        rongTokenReq.memberHeadImg = memberHeadImg;
        rongTokenReq.memberId = memberId;
        rongTokenReq.memberNickName = memberNickName;
        rongTokenReq.overdue = overdue;
        Action.getInstance().rongToken(rongTokenReq).subscribe(new Observer<RongTokenResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(RongTokenResp rongTokenResp) {
                if (rongTokenResp != null) {
                    Hawk.put("RONGTOKEN", rongTokenResp);
                    rongConnection(data);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void rongConnection(User data) {
        // Reads the token back from storage instead of taking it as a parameter, so the most
        // recently stored token is used.
        RongTokenResp rongTokenResp = (RongTokenResp) Hawk.get("RONGTOKEN");
        if (rongTokenResp != null) {
            RongIM.connect(rongTokenResp.token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtils.e("融云连接失败");
                }

                @Override
                public void onSuccess(String s) {
                    LogUtils.e("融云连接成功");
                    Log.i("aaa", s);
                    //设置当前用户信息，
                    final UserInfo userInfo = new UserInfo(s,
                            data.memberNickName, data.memberHeadImg == null ? null : Uri.parse(data.memberHeadImg));
                    // The provider answers only the id passed to onSuccess, with the logged-in
                    // user's nickname and head image.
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
                    // Only credential or authorization errors ask for a new token once, with overdue
                    // set to true, and that request reconnects through the same path. All other
                    // errors are only logged.
                    if (!rongTokenRefreshed && (errorCode == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR ||
                            errorCode == (RongIMClient.ErrorCode.RC_CONN_NOT_AUTHRORIZED))) {
                        rongTokenRefreshed = true;
                        getRongToken(data.memberHeadImg, data.memberId + "", data.memberNickName, data, true);
                    }
                }
            });
        }
    }

    @Override
    protected void click(View v) {

    }

}
