/*
 * Runs a login screen where a user signs in with phone and password, with phone and SMS code, or
 * through WeChat authorization. Every click goes through onClick, and the `login` field ("1" for
 * password, "0" for code) decides which request the login button sends. Each request first checks
 * the shared isLoading flag and the network. On success, the user is stored in GlobalCache, the
 * JPush alias is set, and getToken() fetches an IM token, connects RongIM, sets result 25 and
 * finishes. WeChat results come back as a local broadcast; the receiver trades the code for a
 * token, and isbind then either logs the user in or opens WxBindActivity.
 */
package com.hs.travel.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
 * Reports to the caller through result codes: 2 when the user backs out and 25 after a successful
 * login.
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_account;// 电话号码输入框
	private EditText et_pwd;// 密码输入框
	private Button account_num,fast,code_btn;// 密码登录、验证码登录切换按钮，获取验证码按钮
	private CheckBox cb;
	private TimeCount mTimeCount;// 计时器
	/**
	 * "0" selects SMS code login and "1" selects password login; with any other value the login
	 * button sends nothing.
	 */
	private String login="0";
	private EditText et_code;// 验证码
	/**
	 * memberPwd, isSecond and logType are never reassigned here; they are passed to FastLoginAPI
	 * as they are.
	 */
	private String memberPwd="";// 密码
	private String isSecond="2";
	private String logType="4";
	private IWXAPI wxApi;
	private ImageButton btn_back;
	private TextView btn_forget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The action string must match the one checked in onReceive, and onDestroy unregisters
		// from this same application-wide LocalBroadcastManager instance.
		LocalBroadcastManager.getInstance(BaseApplication.getInst()).registerReceiver(mNotificationWXLogin,
				new IntentFilter("travel.action.weixin.login"));
		wxApi = WXAPIFactory.createWXAPI(this,null );
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		et_account = (EditText) findViewById(R.id.et_account);
		et_account.setInputType(InputType.TYPE_CLASS_PHONE);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		cb = (CheckBox) findViewById(R.id.cb);
		et_code = (EditText) findViewById(R.id.et_code);
		et_code.setInputType(InputType.TYPE_CLASS_PHONE);
		btn_forget = (TextView) findViewById(R.id.btn_forget);
		account_num = (Button)findViewById(R.id.account_num);
		fast = (Button)findViewById(R.id.fast);
		code_btn = (Button) findViewById(R.id.code_btn);
		account_num.setOnClickListener(this);
		fast.setOnClickListener(this);
		code_btn.setOnClickListener(this);
		// cb is checked here, but this class never reads it again.
		cb.setChecked(true);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_reg).setOnClickListener(this);
		findViewById(R.id.btn_forget).setOnClickListener(this);
		// 添加下划线
		TextView view = (TextView) findViewById(R.id.btn_forget);
		view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findViewById(R.id.btn_wx).setOnClickListener(this);
		// The countdown is bound to code_btn and starts only after the SMS request returns flag 0.
		mTimeCount = new TimeCount(this, code_btn);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Result 2 tells the caller the user left without logging in.
			setResult(2);
			finish();
			break;
		// 获取验证码
		case R.id.code_btn:
			String act = et_account.getText().toString();
			// Only an empty field is rejected; the number's format is not checked before getCode.
			if (TextUtils.isEmpty(act)) {
				Toast.makeText(getApplicationContext(), "请输入正确的手机号！",
						Toast.LENGTH_SHORT).show();
			} else {
				getCode(act);
			}
			break;
		// 验证码登录
		case R.id.fast:
			login="0";
			code_btn.setVisibility(View.VISIBLE);
			et_code.setVisibility(View.VISIBLE);
			et_pwd.setVisibility(View.INVISIBLE);
			btn_forget.setVisibility(View.INVISIBLE);
			account_num.setBackgroundResource(R.drawable.pay_btn_new_bg);
			account_num.setTextColor(Color.RED);
			fast.setBackgroundResource(R.drawable.pay_dianji_bg);
			fast.setTextColor(Color.WHITE);
			break;
			//密码登录
		case R.id.account_num:
			login="1";
			code_btn.setVisibility(View.INVISIBLE);
			et_code.setVisibility(View.INVISIBLE);
			et_pwd.setVisibility(View.VISIBLE);
			btn_forget.setVisibility(View.VISIBLE);
			fast.setBackgroundResource(R.drawable.pay_btn_new_bg);
			fast.setTextColor(Color.RED);
			account_num.setBackgroundResource(R.drawable.pay_dianji_bg);
			account_num.setTextColor(Color.WHITE);
			break;
		case R.id.btn_forget:// 忘记密码，进入找回密码页面
			startActivity(ForgetActivity.class);
			break;
		case R.id.btn_login:// 登录
			// The value of `login` picks which fields are read, so switching tabs changes which
			// request the same button sends.
			if (login.equals("1")) {
				String account = et_account.getText().toString();
				String psw = et_pwd.getText().toString();
				this.login(account, psw);
			} else {
				if (login.equals("0")) {
					String account = et_account.getText().toString();
					String code = et_code.getText().toString();
					this.Fastlogin(account, code);
				}
			}

			break;
		case R.id.btn_reg:// 跳转注册页面
			startActivity(RegActivity.class);
			break;
		case R.id.btn_wx:
			// The auth request is sent only if WeChat is installed and supported, but the flag,
			// result 25 and finish below run in either case.
			if(WXShareUtil.isWXAppInstalledAndSupported(this, wxApi)){
				SendAuth.Req request = new SendAuth.Req();
				request.scope = "snsapi_userinfo";
				request.state = "travel";
				wxApi.sendReq(request);
			}
			GlobalCache.getInst().setWeixinFlag(2);
			setResult(25);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取验证码
	 */
	private void getCode(final String phone) {
		// isLoading is shared by every request method here, so a second tap cannot start a request
		// while another one is still running.
		if (isLoading) {
			return;
		} else if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}

		// Unlike the other request methods, this one sets isLoading and shows progress before the
		// request is built and subscribed.
		showProgressView();
		isLoading = true;
		String url = "http://203.0.113.1:8082/lvtu/api/v1/sms/lognverificationCode";
		PostRequest<BasicModel> request = new ActionService<BasicModel>()
				.basicPostRequest(url, new TypeToken<BasicModel>() {
				}.getType())
				.params("phone", phone);
		// The request runs once the Observable is subscribed below; onNext and onError both clear
		// isLoading and hide progress.
		Observable<Response<BasicModel>> observable = request.adapt(new ObservableResponse<BasicModel>());
			observable.subscribe(new Observer<Response<BasicModel>>() {
				@Override
				public void onSubscribe(Disposable d) {
				}

				@Override
				public void onNext(Response<BasicModel> response) {
					dismissProgressView();
					isLoading = false;
					BasicModel model = response.body();
					// Flag 0 means the code was sent, so the resend countdown starts; any other
					// flag shows the server's message instead.
					if (model.flag == 0) {
						mTimeCount.startTime();
					} else {
						toastIfActive(model.msg);
					}
				}

				@Override
				public void onError(Throwable e) {
					// A network error is only logged, so the user sees no message, just the
					// progress view closing.
					isLoading = false;
					LogUtils.e(e.getMessage()+"");
					dismissProgressView();
				}

				@Override
				public void onComplete() {
				}
			});
	}
	/**
	 * Trades a WeChat auth code for a token. On success isLoading stays true until isbind's
	 * callback clears it, which keeps the chain from being started twice.
	 */
	private void getToken(String code){

		if(isLoading) return;
		else if(!NetworkUtils.isNetworkAvaliable(this)){
			toastIfActive(R.string.errcode_network_unavailable);
		}else{
			WxLoginTokenAPI api=new WxLoginTokenAPI(this, code, new BasicResponse.RequestListener() {
				@Override
				public void onComplete(BasicResponse response) {
					if(response.error==BasicResponse.SUCCESS){
						WxLoginTokenModel model=(WxLoginTokenModel) response.model;
						isbind(model);
					}else{
						toastIfActive(response.desc);
						isLoading = false;
						dismissProgressView();
					}
				}
			});
			// The no-network branch returns without setting isLoading, so the user can try again
			// at once.
			isLoading = true;
			api.executeRequest(1);
			showProgressView();
		}
	}
	/**
	 * Uses the token's openid to ask whether this WeChat account is already bound to an app user.
	 */
	private void isbind(final WxLoginTokenModel model){
		String openid=model.openid;
		QueryAppIsBindAPI api=new QueryAppIsBindAPI(this, openid, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if( response.error==BasicResponse.SUCCESS){
					LoginModel model=(LoginModel) response.model;
					GlobalCache.getInst().login(model.result);
					JPushInterface.setAlias(LoginNewActivity.this,0,model.result.jpushToken);
					// Result 2 is replaced with 25 only if the IM token request in getToken()
					// succeeds.
					setResult(2);
					getToken();
					isLoading=false;
					dismissProgressView();
				}else{
					isLoading=false;
					dismissProgressView();
					// An unbound account goes to the bind screen, which receives the WeChat
					// access_token and openid.
					WxBindActivity.startActivity(LoginNewActivity.this,model.access_token,model.openid);
				}
			}
		});
		api.executeRequest(3);
	}

	/**
	 * 密码登录
	 *
	 * @param account
	 *            手机号
	 * @param psw
	 *            密码
	 */

	private void login(String account, String psw) {
		// The guard works as in getCode: an already running request or no network stops the call
		// before any request is built.
		if(isLoading)return;
		else if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
		}else{
			LoginAPI API = new LoginAPI(LoginNewActivity.this, account, psw,
					new BasicResponse.RequestListener() {
						@Override
						public void onComplete(BasicResponse response) {
							if (response.error == BasicResponse.SUCCESS) {
								LoginModel model = (LoginModel) response.model;
								GlobalCache.getInst().login(model.result);
								JPushInterface.setAlias(LoginNewActivity.this,0,model.result.jpushToken);
								// Result 25 is set before the IM token is requested, so it stays
								// set even if that request fails.
								setResult(25);
								getToken();
							} else {
								toastIfActive(response.desc);
							}
							// isLoading is cleared right after getToken() is called, because
							// getToken() itself does not check or set it.
							isLoading = false;
							dismissProgressView();
						}
					});
			isLoading = true;
			API.executeRequest(0);
			showProgressView();
		}
	}

	/**
	 * 快速登录
	 *
	 * @param account
	 *            手机号
	 * @param yzm
	 *            验证码
	 */
	private void Fastlogin(String account, String yzm) {
		if(isLoading)return;
		else if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
		}else{
			// memberPwd is always empty here; the code, isSecond and logType identify this as a
			// code login.
			FastLoginAPI API = new FastLoginAPI(LoginNewActivity.this, account, memberPwd, yzm, isSecond,logType, new BasicResponse.RequestListener() {
				@Override
				public void onComplete(BasicResponse response) {
					if (response.error == BasicResponse.SUCCESS) {
						LoginModel model = (LoginModel) response.model;
						GlobalCache.getInst().login(model.result);
						JPushInterface.setAlias(LoginNewActivity.this,0,model.result.jpushToken);
						// Unlike password login, no result is set here; 25 is set only if
						// getToken() succeeds.
						getToken();
					} else {
						toastIfActive(response.desc);
					}
					isLoading = false;
					dismissProgressView();
				}
			});
			isLoading = true;
			API.executeRequest(0);
			showProgressView();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child activity that returns RESULT_OK, whatever its requestCode, ends this screen
		// with result 25.
		switch (resultCode){
			case RESULT_OK:
				setResult(25);
				finish();
				break;
		}
	}

	/**
	 * The last step of every login path: it fetches the IM token, connects, and on success sets 25
	 * and finishes. On failure it shows a toast and the screen stays open.
	 */
	public void getToken(){
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
		}else{
			RongTokenAPI api=new RongTokenAPI(this, new BasicResponse.RequestListener() {
				@Override
				public void onComplete(BasicResponse response) {
					if (response.error == BasicResponse.SUCCESS) {
						TokenModel model = (TokenModel) response.model;
						// connect returns at once, and its callbacks only log, so the finish below
						// does not wait for the IM connection.
						connect(model.token.token);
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
			api.executeRequest(2);
		}
	}
	private void connect(String token) {

		// No outcome of the connection reaches the user; success, a bad token and errors are all
		// just logged.
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			/**
			 * Token 错误
			 */
			@Override
			public void onTokenIncorrect() {
				Log.e("LOGINACTIVITY","CUOWU");
			}

			/**
			 * 连接融云成功
			 * @param userid 当前 token 对应的用户 id
			 */
			@Override
			public void onSuccess(String userid) {
				Log.e("LOGINACTIVITY", userid);
			}

			/**
			 * 连接融云失败
			 * @param errorCode 错误码
			 */
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				Log.e("LOGINACTIVITY","ERROR");
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy keeps the receiver from getting broadcasts after
		// this screen is destroyed.
		LocalBroadcastManager.getInstance(BaseApplication.getInst()).unregisterReceiver(mNotificationWXLogin);
		super.onDestroy();
	}

	private BroadcastReceiver mNotificationWXLogin = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "travel.action.weixin.login".equals(intent.getAction())) {
				// If the errCode extra is missing it reads as 0, which is the same value as
				// BaseResp.ErrCode.ERR_OK.
				int code = intent.getIntExtra("errCode", 0);
				toastIfActive(code);
				switch (intent.getIntExtra("errCode", 0)) {
					case BaseResp.ErrCode.ERR_OK:
						// Calls the String overload, which exchanges the WeChat auth code; the
						// no-argument getToken() fetches the IM token instead.
						getToken(intent.getStringExtra("code"));
						break;
					// User cancel and auth denied show the same message; every other error code is
					// ignored without a message.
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
}
