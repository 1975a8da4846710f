/*
 * Lets the user pick a train-number prefix, type the rest of the number, and check it with a
 * remote API before handing it back to the calling screen as an activity result. Each prefix
 * button calls bgColor to reset every button and both input fields, then highlights itself and
 * writes its letter into xs_text. On confirm, the text in xs_text decides which input field is
 * read. The first use of each button or of trip_text sends one tracking event through
 * DataEmbedding. If the user is logged in, Trainjudgment checks the number; on success the
 * activity returns type+su with result code 1, and on failure it shows judgmentDialog.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.TrainDetailsModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.view.MaxLengthEditText;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.tl.login.LoginActivity;

/**
 * 切换车次页面
 */
public class SwitchTripsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the returned train number; back navigation puts an empty string under
	 * it.
	 */
	public final static String KEY_TRAIN = "train";
	private ImageButton	btn_back;
	private TextView tv_titlename;
	private Button g_prefix;             //车次前缀--G
	private Button d_prefix;            //车次前缀--D
	private Button c_prefix;             //车次前缀--C
	private Button k_prefix;            //车次前缀--K
	private Button t_prefix;           //车次前缀--T
	private Button z_prefix;              //车次前缀--Z
	private Button other;              //车次前缀--其它
	private TextView xs_text;          //显示车次前面的字母
	private MaxLengthEditText trip_text;    //输入车次
	private MaxLengthEditText qt_text;      //输入车次
	private ImageView xs_image;
	private TextView confirm;           //单击确定车次
	private String user_nikc_name;    //用户昵称
	private String log_from;        //log号
	private String ip;              //ip地址
	private String train="";        //车次
	private String type;
	private String su;
	/**
	 * One-shot flags for the G, D, C, K, T, Z and other buttons, in that order. Each is set to 1
	 * after its button's first tracking event, so later taps on that button send nothing.
	 */
	private int F1=0;
	private int F2=0;
	private int F3=0;
	private int F4=0;
	private int F5=0;
	private int F6=0;
	private int F7=0;
	/**
	 * Same one-shot role for taps on trip_text; qt_text taps set it but never check it.
	 */
	private int Flags=0;
	/**
	 * Hold the last tracking event's code and label; each call site sets both before calling
	 * DataEmbedding.
	 */
	private int method_type;
	private int module_type;
	private int actionType;
	private String desc;
	Dialog dialog;
	/**
	 * Assigned only by a successful Trainjudgment response.
	 */
	TrainDetailsModel trainDeatils;
	LinearLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switchtrip);
		
		initView();
	}
	/**
	 * Must run after setContentView, because every lookup here reads the inflated switchtrip
	 * layout.
	 */
	private void initView() {
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setVisibility(View.VISIBLE);
		tv_titlename.setText("切换车次");
		g_prefix=(Button) findViewById(R.id.g_prefix);
		d_prefix=(Button) findViewById(R.id.d_prefix);
		c_prefix=(Button) findViewById(R.id.c_prefix);
		k_prefix=(Button) findViewById(R.id.k_prefix);
		t_prefix=(Button) findViewById(R.id.t_prefix);
		z_prefix=(Button) findViewById(R.id.z_prefix);
		other=(Button) findViewById(R.id.other);
		g_prefix.setOnClickListener(this);
		d_prefix.setOnClickListener(this);
		c_prefix.setOnClickListener(this);
		k_prefix.setOnClickListener(this);
		t_prefix.setOnClickListener(this);
		z_prefix.setOnClickListener(this);
		other.setOnClickListener(this);
		xs_text=(TextView) findViewById(R.id.xs_text);
		trip_text = (MaxLengthEditText) findViewById(R.id.trip_text);
		qt_text = (MaxLengthEditText) findViewById(R.id.qt_text);
		xs_image = (ImageView) findViewById(R.id.xs_image);
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		trip_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the first tap sends event 55; later taps are ignored.
				if(Flags==0) {
					method_type=55;
					desc="输入车次";
					DataEmbedding(method_type,desc);
					Flags=1;
				}			
			}
		});
		qt_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike trip_text, every tap here sends event 55.
				method_type=55;
				desc="输入车次";
				DataEmbedding(method_type,desc); 
				Flags=1;   
			}
		});
	}
	@Override
	public void onBackPressed() {
		// An empty train tells the caller nothing was chosen. The result code is 1, the same as on
		// success, so the caller can only tell the two apart by the extra.
		train="";
		Intent intent =new Intent();
		intent.putExtra(KEY_TRAIN, train);
		setResult(1, intent);
		finish();
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			train="";
			Intent intent =new Intent();
			intent.putExtra(KEY_TRAIN, train);
			setResult(1, intent);
			finish();
			break;
		case R.id.g_prefix:
			// bgColor runs first, so exactly one prefix looks selected and any half-typed number
			// is cleared when the prefix changes.
			bgColor();
			g_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			g_prefix.setTextColor(Color.WHITE);
			xs_text.setText("G");
			if(F1==0) {
				method_type=54;
				desc="选择火车类型";
				DataEmbedding(method_type,desc);
				F1=1;
			}			
			break;
		case R.id.d_prefix:
			bgColor();
			d_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			d_prefix.setTextColor(Color.WHITE);
			xs_text.setText("D");
			if(F2==0) {
				method_type=54;
				desc="选择火车类型";
				DataEmbedding(method_type,desc);
				F2=1;
			}			
			break;
		case R.id.c_prefix:
			bgColor();
			c_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			c_prefix.setTextColor(Color.WHITE);
			xs_text.setText("C");
			if(F3==0) {
				method_type=54;
				desc="选择火车类型";
				DataEmbedding(method_type,desc);
				F3=1;
			}			
			break;
		case R.id.k_prefix:
			bgColor();
			k_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			k_prefix.setTextColor(Color.WHITE);
			xs_text.setText("K");
			if(F4==0) {
				method_type=54;
				desc="选择火车类型";
				DataEmbedding(method_type,desc);
				F4=1;
			}			
			break;
		case R.id.t_prefix:
			bgColor();
			t_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			t_prefix.setTextColor(Color.WHITE);
			xs_text.setText("T");
			if(F5==0) {
				method_type=54;
				desc="选择火车类型";
				DataEmbedding(method_type,desc);
				F5=1;
			}			
			break;
		case R.id.z_prefix:
			bgColor();
			z_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			z_prefix.setTextColor(Color.WHITE);
			xs_text.setText("Z");
			if(F6==0) {
				method_type=54;
				desc="选择火车类型";
				DataEmbedding(method_type,desc);
				F6=1;
			}			
			break;
		case R.id.other:
			bgColor();
			other.setBackgroundResource(R.drawable.pay_dianji_bg);
			other.setTextColor(Color.WHITE);
			xs_text.setText("");
			// For "other", the prefix display is emptied and qt_text replaces trip_text. bgColor
			// undoes this swap when another prefix is tapped.
			xs_image.setVisibility(View.VISIBLE);
			trip_text.setVisibility(View.GONE);
			qt_text.setVisibility(View.VISIBLE);
			if(F7==0) {
				method_type=54;
				desc="选择火车类型";
				DataEmbedding(method_type,desc);
				F7=1;
			}			
			break;
		case R.id.confirm:
			// The tracking event is sent before any validation, so confirming with empty input is
			// also tracked.
			method_type=3;
			desc="单击确认车次";
			DataEmbedding(method_type,desc);
			// The prefix comes from xs_text, not from which button was pressed. For example, after
			// tapping K and typing "1234", type is "K", su is "1234" and train is "K1234". Any
			// other text, including the empty string set by "other", reads qt_text instead.
			type = xs_text.getText().toString();
			if (type.equals("G")|| type.equals("D")
					|| type.equals("C")|| type.equals("K")
					|| type.equals("T")|| type.equals("Z")) {
				su = trip_text.getText().toString().trim();
			}else {
				su = qt_text.getText().toString().trim();
			}
			train =type+su;
			// Only the typed part is checked, so a chosen prefix with no number still shows the
			// toast.
			if(su.equals("")){
				toastIfActive("请输入列车信息！");
			}else {
				// 判断是否登录
				if (GlobalCache.getInst().isLoggedIn()) {
					//调用判断车次是否存在的接口
					Trainjudgment();
				} else {
					// The login screen opens while this screen stays; the train check is not
					// retried afterwards.
					startActivity(LoginActivity.class);
				}
			}
			break;
		}
	}
	/**
	 * 数据埋点
	 */
	private void DataEmbedding(int method_type, String desc) {
		// When offline, nothing is sent, but callers still set their one-shot flag, so that event
		// is never sent later.
		if (!NetworkUtils.isNetworkAvaliable(this.getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// Every event from this screen uses module 3 and action 5; only method_type and desc vary.
		module_type = 3;				//模块类型
		actionType=5;					//操作类型
		if (GlobalCache.getInst().isLoggedIn()) {   //用户昵称
			user_nikc_name=GlobalCache.getInst().getUser().memberNickName;
		}else {
			user_nikc_name="";
		}
		log_from ="";						//LOG号

		ip = IPAddressUtils.getIp(BaseApplication.getInst());//获取IP地址
		// When getIp returns "0", the local interface address is used instead.
		if (ip.equals("0")) {
			ip = IPAddressUtils.getLocalIpAddress();
		}
		new DataEmbeddingAPI(activity, module_type, method_type, user_nikc_name, actionType, desc, ip, log_from,
				new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				// The success branch is empty, so a failed tracking request has no effect on the
				// screen.
				if (response.error == BasicResponse.SUCCESS) {
					
				}
			}
		}).executeRequest(0);
	}
	
	/**
	 * Reads the su and type fields, so it relies on the confirm branch having set them first.
	 */
	private void Trainjudgment() {
		if (!NetworkUtils.isNetworkAvaliable(this.getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		new TrainJudgmentAPI(this, su, type, new BasicResponse.RequestListener() {
			
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					trainDeatils = (TrainDetailsModel) response.model;
					// 请求成功
					trainDeatils.isOurTrain.toString();
					
					// Returns the same value as train, with result code 1, and closes the screen.
					Intent intent =new Intent();
					intent.putExtra(KEY_TRAIN, type+su);
					setResult(1, intent);
					finish();
				} else {
					// Any non-success response keeps the user on this screen and shows the dialog.
					judgmentDialog();
				}
			}
		}).executeRequest(0);
	}
	/**
	 * 验证车次对话框
	 */
	public void judgmentDialog() {

		// The layout and Dialog are created again on each failure, and the dialog field is
		// overwritten each time.
		View mView = LayoutInflater.from(this).inflate(R.layout.judgment, null);
		TextView tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(mView);
		dialog.getWindow().setGravity(Gravity.CENTER);
		Display d = this.getWindowManager().getDefaultDisplay(); 
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
		// The dialog width is set to the display width, so it spans the screen horizontally.
		p.width = d.getWidth(); 
		dialog.getWindow().setAttributes(p); 
		dialog.show();
		//取消按钮事件
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only dismisses the dialog; the typed number and chosen prefix stay as they were.
				dialog.dismiss();
			}
		});
	}
	
 /**
  * Puts all seven buttons back to their unselected look, hides xs_image, shows trip_text, hides
  * qt_text and clears both fields, leaving the layout used by the six lettered prefixes.
  */
 public void bgColor() {
	 g_prefix.setBackgroundResource(R.drawable.pay_btn_bg);
	 d_prefix.setBackgroundResource(R.drawable.pay_btn_bg);
	 c_prefix.setBackgroundResource(R.drawable.pay_btn_bg);
	 k_prefix.setBackgroundResource(R.drawable.pay_btn_bg);
	 t_prefix.setBackgroundResource(R.drawable.pay_btn_bg);
	 z_prefix.setBackgroundResource(R.drawable.pay_btn_bg);
	 other.setBackgroundResource(R.drawable.pay_btn_bg);
	 g_prefix.setTextColor(Color.RED);
	 d_prefix.setTextColor(Color.RED);
	 c_prefix.setTextColor(Color.RED);
	 k_prefix.setTextColor(Color.RED);
	 t_prefix.setTextColor(Color.RED);
	 z_prefix.setTextColor(Color.RED);
	 other.setTextColor(Color.RED);
	 xs_image.setVisibility(View.GONE);
	 trip_text.setVisibility(View.VISIBLE);
	 qt_text.setVisibility(View.GONE);
	 qt_text.setText("");
	 trip_text.setText("");
	}
}
