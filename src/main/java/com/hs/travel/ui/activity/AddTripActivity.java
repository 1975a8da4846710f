/*
 * Lets the user add a train trip. If the user is logged in and a current trip is already cached,
 * the screen forwards straight to StrokeManagementActivity. Otherwise a bottom dialog asks for a
 * train-class letter, or "other", and a number. Confirm sends both parts to TrainJudgmentAPI and,
 * for request 1, opens AddTripDetailsActivity or NoServiceActivity. Login runs as request 2;
 * onActivityResult then forwards by the "type" extra once a current trip exists, or asks
 * CurrentTripAPI for one. Taps are reported through DataEmbedding, and per-control flags limit
 * most of these reports to the first time.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.CurrentItineraryModel;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.CurrentItinerary;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.BasicResponse.RequestListener;
import com.hs.model.net.CurrentTripAPI;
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

public class AddTripActivity extends BaseActivity implements OnClickListener {
	

	/**
	 * Filled only by Crequest's successful response; it is used only to reach tripResult.
	 */
	private CurrentItineraryModel currentmodel;
	private CurrentItinerary tripResult;
	ImageView fanhui_btn;

	/**
	 * The number typed after the class letter; it is sent to TrainJudgmentAPI apart from the
	 * letter held in type.
	 */
	String trainNumberPart;
	TextView addtrip, confirm, historytrip, xs_text;
	MaxLengthEditText qt_text, trip_text;
	Button high_speed_rail, moving_iron, intercity, k_prefix, t_prefix,
			z_prefix, other;
	private BaseApplication bApplication;
	ImageView xs_image, delect;

	/**
	 * Each listener assigns this just before calling DataEmbedding, which reads its own parameter
	 * rather than this field.
	 */
	private int method_type;   //参数类型
	private  int  module_type;   //	接口类型
	private int actionType; //	动作标识

	private String desc;  //附加参数
	private String ip;
	private String user_nikc_name;   //用户别名
	private String log_from;

	/**
	 * Read from xs_text on confirm: one of "G", "D", "C", "K", "T", "Z", or empty after "other"
	 * was chosen.
	 */
	String type;
	private Dialog dialog;
	private Intent intent;
	TrainDetailsModel trainDeatils;
	private String stroke = "", train;
	/**
	 * lengthType is copied from the first judgment result when the train is served; addtype holds
	 * the launching intent's "type" extra, compared with "add" and "pay".
	 */
	private String lengthType = "", addtype = "";


	//以下标记保证各项数据埋点只上报一次
	private int trainInputFlag = 0;   //手动输入车次
	/**
	 * Each class button has its own flag, so each class is reported at most once per activity
	 * instance.
	 */
	private int highSpeedRailSelected = 0;   //高铁
	private int movingIronSelected = 0;      //动车
	private int intercitySelected = 0;     	 //城铁
	private int kPrefixSelected = 0;      	 //普快（快速）
	private int tPrefixSelected = 0;         //特快
	private int zPrefixSelected = 0;          //直达特快
	private int otherSelected = 0;         //其他

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notrip);
		bApplication = (BaseApplication) getApplication();
		// Cached before initView because initView reads the "type" extra from it.
		intent = getIntent();
		
		initView();


	}


	private void initView() {
		

		addtype = intent.getStringExtra("type");
		fanhui_btn = (ImageView) findViewById(R.id.fanhui);
		addtrip = (TextView) findViewById(R.id.addtrip);
		historytrip = (TextView) findViewById(R.id.historytrip);
		fanhui_btn.setOnClickListener(this);
		addtrip.setOnClickListener(this);
		historytrip.setOnClickListener(this);


		// A logged-in user who already has a current trip never sees this screen: it forwards to
		// trip management and finishes.
		if (GlobalCache.getInst().isLoggedIn()) {
			if (!(BaseApplication.getCurrentTrip().equals(""))) {

				startActivity(StrokeManagementActivity.class);
				this.finish();
			}
		}



	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		case R.id.fanhui:
			this.finish();
			break;
		case R.id.addtrip:
			// Logged-out users go to login with request code 2; onActivityResult then decides
			// where to go next.
			if (GlobalCache.getInst().isLoggedIn()) {
				
				showdialog();
			} else {
				startActivityForResult(LoginActivity.class, 2);
				
			}
			break;
		case R.id.historytrip:
			startActivity(HistoricalItineraryActivity.class);
			break;
		
		default:
			break;
		}

	}

	/**
	 * Runs after login returned but no current trip was cached. If the server reports a trip, it
	 * opens trip management and finishes; otherwise this screen stays.
	 */
	private void Crequest() {
		
		// When offline it returns before the progress view is shown, so nothing is left to
		// dismiss.
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}

		new CurrentTripAPI(this, new RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					
					currentmodel = (CurrentItineraryModel) response.model;
					tripResult = currentmodel.tripResult;
					if (tripResult != null) {
						startActivity(StrokeManagementActivity.class);
						AddTripActivity.this.finish();
					}

				

					// The progress view is dismissed on both response branches, whether or not a
					// trip was found.
					dismissProgressView();
				} else {
					
					dismissProgressView();
				}

			}
		}).executeRequest(0);

		showProgressView();
	}

	// 实例化出现的dialog
	// 弹出的dialog界面控件的实例化

	private void showdialog() {


		// Each call inflates a fresh view and reassigns the widget fields, so bgColor and the
		// listeners always act on the latest dialog.
		View add_view = LayoutInflater.from(AddTripActivity.this).inflate(
				R.layout.dialog_addtrip_add, null);
		high_speed_rail = (Button) add_view.findViewById(R.id.high_speed_rail);
		moving_iron = (Button) add_view.findViewById(R.id.moving_iron);
		intercity = (Button) add_view.findViewById(R.id.intercity);
		k_prefix = (Button) add_view.findViewById(R.id.k_prefix);
		t_prefix = (Button) add_view.findViewById(R.id.t_prefix);
		z_prefix = (Button) add_view.findViewById(R.id.z_prefix);
		other = (Button) add_view.findViewById(R.id.other);
		xs_text = (TextView) add_view.findViewById(R.id.xs_text);
		trip_text = (MaxLengthEditText) add_view.findViewById(R.id.trip_text);
		qt_text = (MaxLengthEditText) add_view.findViewById(R.id.qt_text);
		confirm = (TextView) add_view.findViewById(R.id.confirm);
		delect = (ImageView) add_view.findViewById(R.id.delect);
		xs_image = (ImageView) add_view.findViewById(R.id.xs_image);


		// Both input fields register the same one-time "input train number" report; only one of
		// them is visible at a time.
		qt_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				//数据埋点	未选择直接输入
				if (trainInputFlag == 0){
					method_type = 55;
					desc = "输入车次";
					DataEmbedding(method_type, desc);
					trainInputFlag = 1;
				}

			}
		});
		trip_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				//数据埋点	未选择直接输入
				if (trainInputFlag == 0){
					method_type = 55;
					desc = "输入车次";
					DataEmbedding(method_type, desc);
					trainInputFlag = 1;
				}

			}
		});
		// The dialog is shown before the confirm, delete and class listeners are attached; all of
		// them are set within this same call.
		dialog = new Dialog(AddTripActivity.this, R.style.dialog);
		dialog.setContentView(add_view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		// Width and height are set to the full display size, and alpha 0.8 keeps the activity
		// faintly visible behind.
		p.width = d.getWidth(); // 宽度设置为屏幕

		p.height = d.getHeight();
		p.alpha = 0.8f;
		dialog.getWindow().setAttributes(p); // 设置生效
		dialog.show();
		// 弹出的dialog界面的监听点击
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				//数据埋点	单击确认
				method_type = 3;
				desc = "单击确认（进入添加行程）";
				DataEmbedding(method_type, desc);

				type = xs_text.getText().toString();
				// For the six lettered classes the number comes from trip_text, otherwise from
				// qt_text. Example: tap "K" and type " 1234 " gives type "K", trainNumberPart
				// "1234" and train "K1234". Choosing "other" and typing "Y567" gives type "", so
				// train is "Y567".
				if (type.equals("G")||type.equals("D")||type.equals("C")||type.equals("K")||type.equals("T")||type.equals("Z")) {
					trainNumberPart = trip_text.getText().toString().trim();
				} else {
					trainNumberPart = qt_text.getText().toString().trim();
				}
				train = type + trainNumberPart;

				//这个其实就是判定车次是否存在
				if (!trainNumberPart.equals("")) {
					// Only an empty number, after trimming, stops the request; an empty class
					// letter is still sent.
					Trainjudgment();

				} else {

					Toast.makeText(getApplicationContext(),
							"请输入车次信息", Toast.LENGTH_SHORT).show();
				}

			}
		});
		delect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		high_speed_rail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// bgColor resets all seven buttons and clears both inputs, so switching class
				// discards any number already typed.
				bgColor();
				high_speed_rail.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("G");

				//数据埋点	只记录第一次触发（首次）
				if (highSpeedRailSelected == 0){
					method_type = 54;
					desc = "选择火车类型";
					DataEmbedding(method_type, desc);
					highSpeedRailSelected = 1;
				}

			}
		});
		moving_iron.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				moving_iron.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("D");

				//数据埋点	只记录第一次触发（首次）
				if (movingIronSelected == 0){
					method_type = 54;
					desc = "选择火车类型";
					DataEmbedding(method_type, desc);
					movingIronSelected = 1;
				}
			}
		});
		intercity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				intercity.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("C");

				//数据埋点	只记录第一次触发（首次）
				if (intercitySelected == 0){
					method_type = 54;
					desc = "选择火车类型";
					DataEmbedding(method_type, desc);
					intercitySelected = 1;
				}
			}
		});
		k_prefix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				k_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("K");

				//数据埋点	只记录第一次触发（首次）
				if (kPrefixSelected == 0){
					method_type = 54;
					desc = "选择火车类型";
					DataEmbedding(method_type, desc);
					kPrefixSelected = 1;
				}
			}
		});
		t_prefix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				t_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("T");

				//数据埋点	只记录第一次触发（首次）
				if (tPrefixSelected == 0){
					method_type = 54;
					desc = "选择火车类型";
					DataEmbedding(method_type, desc);
					tPrefixSelected = 1;
				}
			}
		});
		z_prefix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				z_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("Z");

				//数据埋点	只记录第一次触发（首次）
				if (zPrefixSelected == 0){
					method_type = 54;
					desc = "选择火车类型";
					DataEmbedding(method_type, desc);
					zPrefixSelected = 1;
				}
			}
		});
		// After bgColor, the "other" button swaps the visible field to qt_text, shows xs_image and
		// empties the class letter.
		other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("");
				xs_image.setVisibility(View.VISIBLE);
				trip_text.setVisibility(View.GONE);
				qt_text.setVisibility(View.VISIBLE);

				//数据埋点	只记录第一次触发（首次）
				if (otherSelected == 0){
					method_type = 54;
					desc = "选择火车类型";
					DataEmbedding(method_type, desc);
					otherSelected = 1;
				}
			}
		});
	}

	// 车次判定
	private void Trainjudgment() {

		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		
		
		// Sends the number and the letter as separate parameters; the joined train string is used
		// only in the intent extras.
		new TrainJudgmentAPI(this, trainNumberPart, type, new RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					trainDeatils = (TrainDetailsModel) response.model;
					// "1" opens the details screen with the first result's lengthType, and "0"
					// opens the no-service screen, both as request 1. Any other value only closes
					// the dialog.
					String isOurTrain = trainDeatils.isOurTrain.toString();
					if (isOurTrain.equals("1")) {
						// Assumes a served train comes back with at least one result entry.
						lengthType = trainDeatils.result.get(0).lengthType
								.toString();
						Intent intent = new Intent(AddTripActivity.this,
								AddTripDetailsActivity.class);
						intent.putExtra("train", train);
						intent.putExtra("tag", "1");
						intent.putExtra("stroke", stroke);
						intent.putExtra("lengthType", lengthType);
						startActivityForResult(intent, 1);
						dialog.dismiss();
					} else if (isOurTrain.equals("0")) {
						Intent intent = new Intent(AddTripActivity.this,
								NoServiceActivity.class);
						intent.putExtra("train", train);
						intent.putExtra("tag", "1");
						intent.putExtra("stroke", stroke);
						startActivityForResult(intent, 1);
						dialog.dismiss();
					}
					// Closes the input dialog whatever isOurTrain was, including values other than
					// "1" and "0".
					dialog.dismiss();
					dismissProgressView();
				} else {
					// On an error response a separate notice is shown; the input dialog is
					// not dismissed and stays open beneath it.
					judgmentDialog();
					dismissProgressView();
				}

			}
		}).executeRequest(0);

		showProgressView();
	}

	/**
	 * Builds a new bottom notice each time, sized to the display width, whose tv_cancel view
	 * closes only that notice.
	 */
	public void judgmentDialog() {
		View dedatailt_view = LayoutInflater.from(AddTripActivity.this)
				.inflate(R.layout.judgment, null);
		TextView delect = (TextView) dedatailt_view
				.findViewById(R.id.tv_cancel);
		// 创建dialog
		final Dialog judgment = new Dialog(AddTripActivity.this, R.style.custom_dialog);
		judgment.setContentView(dedatailt_view);
		judgment.getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = judgment.getWindow()
				.getAttributes(); // 获取对话框当前的参数值

		p.width = d.getWidth(); // 宽度设置为屏幕
		judgment.getWindow().setAttributes(p); // 设置生效
		judgment.show();
		delect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				judgment.dismiss();
			}
		});

	}

	/**
	 * Restores the unselected background on all seven class buttons and returns the dialog to
	 * lettered-input mode: trip_text shown, qt_text and xs_image hidden, and both fields emptied.
	 * It needs the widgets that showdialog assigns.
	 */
	public void bgColor() {
		high_speed_rail.setBackgroundResource(R.drawable.addtrip_btn_bg);
		moving_iron.setBackgroundResource(R.drawable.addtrip_btn_bg);
		intercity.setBackgroundResource(R.drawable.addtrip_btn_bg);
		k_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);
		t_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);
		z_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);
		other.setBackgroundResource(R.drawable.addtrip_btn_bg);
		xs_image.setVisibility(View.INVISIBLE);
		trip_text.setVisibility(View.VISIBLE);
		qt_text.setVisibility(View.INVISIBLE);
		qt_text.setText("");
		trip_text.setText("");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// resultCode is not checked; the next step depends only on whether a current trip is
		// cached once the launched screen returns.
		switch (requestCode) {
		
		case 1:
			if (!(BaseApplication.getCurrentTrip()).equals("")) {
				// "add" and "pay" are checked independently; any other value leaves this activity
				// open.
				if (addtype.equals("add")) {

					startActivity(StrokeManagementActivity.class);
					this.finish();
				}

				if (addtype.equals("pay")) {

					startActivity(OnlineChooseActivity.class);
					this.finish();
				}
			}
			break;
		case 2:
			// On return from login, a cached trip leads on at once; without one, the server is
			// asked through Crequest.
			if (!(BaseApplication.getCurrentTrip()).equals("")) {

				if (addtype.equals("add")) {

					startActivity(StrokeManagementActivity.class);
					this.finish();
				}

				if (addtype.equals("pay")) {

					startActivity(OnlineChooseActivity.class);
					this.finish();
				}


			} else {

				Crequest();

			}

			break;

		default:
			break;
		}

	}

	//数据埋点
	private void DataEmbedding(int methodType, String description) {
		// When offline the report is dropped after a toast; the caller's once-only flag is still
		// set.
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// Every report from this screen sends module 1 and action 5; only methodType and
		// description vary.
		module_type = 1;
		actionType = 5;
		if (GlobalCache.getInst().isLoggedIn()){
			// Logged-out reports send an empty nickname.
			user_nikc_name =  GlobalCache.getInst().getUser().memberNickName;
		} else {
			user_nikc_name = "";
		}
		log_from = "";
		ip = IPAddressUtils.getIp(BaseApplication.getInst());
		// When getIp yields "0", the local interface address is sent instead.
		if (ip.equals("0")) {
			ip = IPAddressUtils.getLocalIpAddress();
		}

		new DataEmbeddingAPI(activity,module_type,methodType,user_nikc_name,actionType,description,ip,log_from, new RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {

				// The response is read into a local and otherwise ignored, so a failed report is
				// not retried.
				int error = response.error;
			}
		}).executeRequest(0);

	}

}
