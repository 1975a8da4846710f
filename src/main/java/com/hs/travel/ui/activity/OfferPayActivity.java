/*
 * Lets the user name a train by choosing a letter prefix (G, D, C, K, T, Z) or "other" and typing
 * the number, then starts a discounted bill for that train. On confirm, a logged-in user goes
 * through Trainjudgment, which asks the server whether the train takes part. If it does,
 * Trainjudgment chains to TrainInfo, which fetches the stations and opens FillOrderActivity; a
 * train that does not take part gets a dialog. A user who is not logged in is sent to login as a
 * result request, after which the cached current trip leads either to StrokeManagementActivity or
 * to a fetch by Crequest. DataEmbedding posts analytics events along the way, and bgColor resets
 * the buttons and fields before each prefix selection.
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
import android.widget.TextView;
import android.widget.Toast;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.model.CurrentItineraryModel;
import com.hs.travel.model.TrainDetailsModel;
import com.hs.travel.model.entity.CurrentItinerary;
import com.hs.travel.model.entity.resultList;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.CurrentTripAPI;
import com.hs.travel.model.net.DataEmbeddingAPI;
import com.hs.travel.model.net.TrainDetailsAPI;
import com.hs.travel.model.net.TrainJudgmentAPI;
import com.hs.travel.view.MaxLengthEditText;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.User;
import com.elrania.dto.stationList;

import java.util.ArrayList;

/**
 * 优惠买单页面
 */

public class OfferPayActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton btn_back;
	private TextView tv_titlename;
	/**
	 * Prefix buttons: the chosen one writes its letter into xs_text, while other clears it.
	 */
	private Button g_prefix;
	private Button d_prefix;
	private Button c_prefix;
	private Button k_prefix;
	private Button t_prefix;
	private Button z_prefix;
	private Button other;

	private TextView xs_text;
	private TextView confirm;
	private ImageView xs_image;
	private MaxLengthEditText trip_text;
	private MaxLengthEditText qt_text;

	private CurrentItineraryModel currentmodel;
	private CurrentItinerary tripResult;
	private BaseApplication bApplication;
	/**
	 * trainDeatils, lengthType and isDirect are filled by the train check and read later when
	 * FillOrderActivity is started.
	 */
	TrainDetailsModel trainDeatils;
	private String train = "";
	ArrayList<resultList> result;
	ArrayList<stationList> stationList;
	private String lengthType = "";
	private String isDirect = "";

	/**
	 * Values sent with each analytics call built in DataEmbedding.
	 */
	private int module_type;// 事件的类型
	private int method_type;// 方法类型
	private String user_nikc_name;// 用户昵称
	private int actionType;// 操作类型
	private String desc;// 描述
	private String log_from;
	private String ip;
	/**
	 * Flags goes from 0 to 1 on the first tap on either number field, so the input event is logged
	 * only once per activity instance.
	 */
	private int Flags = 0;
	/**
	 * su holds the typed number and type the prefix; both are set on confirm.
	 */
	String su;
	String type;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offerpay);
		bApplication = (BaseApplication) getApplication();
		initView();
	}

	private void initView() {
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setVisibility(View.VISIBLE);
		tv_titlename.setText("优惠买单");
		g_prefix = (Button) findViewById(R.id.g_prefix);
		d_prefix = (Button) findViewById(R.id.d_prefix);
		c_prefix = (Button) findViewById(R.id.c_prefix);
		k_prefix = (Button) findViewById(R.id.k_prefix);
		t_prefix = (Button) findViewById(R.id.t_prefix);
		z_prefix = (Button) findViewById(R.id.z_prefix);
		other = (Button) findViewById(R.id.other);
		g_prefix.setOnClickListener(this);
		d_prefix.setOnClickListener(this);
		c_prefix.setOnClickListener(this);
		k_prefix.setOnClickListener(this);
		t_prefix.setOnClickListener(this);
		z_prefix.setOnClickListener(this);
		other.setOnClickListener(this);

		xs_text = (TextView) findViewById(R.id.xs_text);
		trip_text = (MaxLengthEditText) findViewById(R.id.trip_text);
		qt_text = (MaxLengthEditText) findViewById(R.id.qt_text);
		xs_image = (ImageView) findViewById(R.id.xs_image);
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		trip_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on either field sends method_type 55 with desc 输入车次 ("enter train
				// number").
				if (Flags == 0) {
					method_type = 55;
					desc = "输入车次";
					DataEmbedding(method_type, desc);
					Flags = 1;
				}
			}
		});
		qt_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Flags == 0) {
					method_type = 55;
					desc = "输入车次";
					DataEmbedding(method_type, desc);
					Flags = 1;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other:
			// other clears the prefix, shows xs_image and swaps the prefixed field for the
			// free-form field qt_text.
			bgColor();
			other.setBackgroundResource(R.drawable.pay_dianji_bg);
			other.setTextColor(Color.WHITE);
			xs_text.setText("");
			xs_image.setVisibility(View.VISIBLE);
			trip_text.setVisibility(View.GONE);
			qt_text.setVisibility(View.VISIBLE);
			break;

		case R.id.confirm:
			// 若车次中没输入车次信息
			type = xs_text.getText().toString();
			// Any of the six letters means trip_text is in use; the empty prefix left by other
			// means qt_text is.
			if (type.equals("G") || type.equals("D") || type.equals("C")
					|| type.equals("K") || type.equals("T") || type.equals("Z")) {
				su = trip_text.getText().toString().trim();
			} else {
				su = qt_text.getText().toString().trim();
			}
			// Example: prefix G and number 1234 give train "G1234"; after other, typing Y12 gives
			// "Y12" because type is empty.
			train = type + su;
			// An empty number stops here with a toast and no request.
			if (!su.equals("")) {
				// A logged-in user goes straight to the train check; anyone else is sent to login
				// with request code 2, which onActivityResult handles.
				if (GlobalCache.getInst().isLoggedIn()) {
					Trainjudgment();
					method_type = 3;
					desc = "单击确认车次";
					DataEmbedding(method_type, desc);
				} else {
					startActivityForResult(LoginNewActivity.class, 2);
				}
			} else {
				Toast.makeText(getApplicationContext(), "请输入车次信息", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.k_prefix:
			// Each prefix case first resets every button and both fields through bgColor, so
			// switching prefix erases any typed number.
			bgColor();
			k_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			k_prefix.setTextColor(Color.WHITE);
			xs_text.setText("K");
			break;
		case R.id.t_prefix:
			bgColor();
			t_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			t_prefix.setTextColor(Color.WHITE);
			xs_text.setText("T");

			break;
		case R.id.z_prefix:
			bgColor();
			z_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			z_prefix.setTextColor(Color.WHITE);
			xs_text.setText("Z");

			break;
		case R.id.g_prefix:
			bgColor();
			g_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			g_prefix.setTextColor(Color.WHITE);
			xs_text.setText("G");
			break;
		case R.id.d_prefix:
			bgColor();
			d_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			d_prefix.setTextColor(Color.WHITE);
			xs_text.setText("D");
			break;
		case R.id.c_prefix:
			bgColor();
			c_prefix.setBackgroundResource(R.drawable.pay_dianji_bg);
			c_prefix.setTextColor(Color.WHITE);
			xs_text.setText("C");
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 is the login started from confirm.
		switch (requestCode) {
		// 单击确认按钮
		case 2:
			// A login that did not succeed leaves the page as it was.
			if (!GlobalCache.getInst().isLoggedIn()) {
				break;
			}
			// With a current trip already cached in the application, the user goes to
			// StrokeManagementActivity and this page closes. Otherwise the trip is fetched, and
			// confirm must be pressed again to check the train.
			if (!bApplication.getCurrentTrip().equals("")) {
				startActivity(StrokeManagementActivity.class);
				finish();
			} else {
				Crequest();
			}
			break;
		default:
			break;
		}
	}

	// 获取当前行程信息
	private void Crequest() {
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
		} else {
			// On success, stores the current trip's train in the application so the next return
			// from login takes the StrokeManagementActivity branch; a null tripResult stores
			// nothing.
			new CurrentTripAPI(this, new BasicResponse.RequestListener() {
				@Override
				public void onComplete(BasicResponse response) {
					if (response.error == BasicResponse.SUCCESS) {
						currentmodel = (CurrentItineraryModel) response.model;
						tripResult = currentmodel.tripResult;
						if (tripResult != null) {
							bApplication.setCurrentTrip(tripResult.tripTrain
									.toString());
						}
						dismissProgressView();
					} else {
						// 取消进度条
						dismissProgressView();
					}

				}

			}).executeRequest(0);
			// The progress view is shown after the request is queued and is dismissed in both
			// callback branches.
			showProgressView();
		}
	}

	// 判断是否是本车次
	private void Trainjudgment() {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
		} else {
			// The server receives the number and prefix separately and answers through isOurTrain.
			new TrainJudgmentAPI(this, su, type, new BasicResponse.RequestListener() {
				@Override
				public void onComplete(BasicResponse response) {
					if (response.error == BasicResponse.SUCCESS) {
						trainDeatils = (TrainDetailsModel) response.model;
						String iso = trainDeatils.isOurTrain.toString();
						// For "1", lengthType and isDirect are taken from the first result and
						// TrainInfo is called, which ends the progress view. For "0", a dialog
						// explains that the train has no pay service.
						if (iso.equals("1")) {
							lengthType = trainDeatils.result.get(0).lengthType
									.toString();
							isDirect = trainDeatils.result.get(0).isDirect
									.toString();
							TrainInfo(train);
						} else if (iso.equals("0")) {
							judgmentDialog();
							dismissProgressView();
						}
					} else {
						// 取消进度条
						toastIfActive(response.desc);
						dismissProgressView();
					}

				}

			}).executeRequest(0);
			showProgressView();
		}
	}

	// 数据打点
	private void DataEmbedding(int method_type, String desc2) {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
		} else {
			// module_type 1 and actionType 5 are fixed for every event; only method_type and the
			// description vary (55 for field taps, 3 for confirm).
			module_type = 1;
			actionType = 5;
			// The nickname is sent only when logged in; otherwise it is an empty string.
			if (GlobalCache.getInst().isLoggedIn()) {
				User user = GlobalCache.getInst().getUser();
				user_nikc_name = user.memberNickName;
			} else {
				user_nikc_name = "";
			}
			log_from = "";
			ip = IPAddressUtils.getIp(BaseApplication.getInst());
			// When getIp yields "0", the address from getLocalIpAddress is used instead.
			if (ip.equals("0")) {
				ip = IPAddressUtils.getLocalIpAddress();
			}
			// The response is not acted on, so a server failure of this call is never shown to the
			// user.
			new DataEmbeddingAPI(activity, module_type, method_type,
					user_nikc_name, actionType, desc2, ip, log_from,
					new BasicResponse.RequestListener() {
						@Override
						public void onComplete(BasicResponse response) {
							if (response.error == BasicResponse.SUCCESS) {
							}
						}

					}).executeRequest(0);
		}
	}

	// 获取列车详情信息
	private void TrainInfo(final String train) {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
		} else {

			// The detail request uses the combined train string, such as G1234.
			new TrainDetailsAPI(this, train, new BasicResponse.RequestListener() {

				@Override
				public void onComplete(BasicResponse response) {
					if (response.error == BasicResponse.SUCCESS) {
						trainDeatils = (TrainDetailsModel) response.model;
						result = trainDeatils.result;
						// Only the first result is read; its station list supplies the order's
						// endpoints.
						stationList = result.get(0).trainInFoModel.stationList;
						if (stationList != null) {
							// With stations A, B, C, the order gets hairstation A with A's
							// no_sTime and tostation C with C's no_aTime.
							Intent intent = new Intent(getApplicationContext(),
									FillOrderActivity.class);
							intent.putExtra("train", train);
							intent.putExtra("hairstation",
									stationList.get(0).no_stationName
											.toString());
							intent.putExtra(
									"tostation",
									stationList.get(stationList.size() - 1).no_stationName
											.toString());
							intent.putExtra("hairstationTime",
									stationList.get(0).no_sTime.toString());
							intent.putExtra(
									"tostationTime",
									stationList.get(stationList.size() - 1).no_aTime
											.toString());
							// lengthType and isDirect come from the earlier TrainJudgmentAPI
							// response, so TrainInfo depends on running after it.
							intent.putExtra("lengthType", lengthType.toString());
							intent.putExtra("isDirect", isDirect.toString());
							// No carriage or seat is chosen here: the bill is for cars 1-8.
							intent.putExtra("carriage", "1");
							intent.putExtra("seat", "");
							startActivity(intent);
						}
						// This dismissal also ends the progress view shown by Trainjudgment, since
						// TrainInfo shows none of its own.
						dismissProgressView();
					} else {
						// 取消进度条
						toastIfActive(response.desc);
						dismissProgressView();
					}

				}
			}).executeRequest(0);

		}
	}

	/**
	 * Shows a centered dialog, as wide as the screen, saying this train does not yet offer the pay
	 * service; its cancel text closes it. The dialog is kept in a field so the click handler can
	 * reach it.
	 */
	public void judgmentDialog() {
		View cityView = LayoutInflater.from(this).inflate(R.layout.judgment,
				null);
		TextView delect = (TextView) cityView.findViewById(R.id.tv_cancel);
		TextView tv_camera = (TextView) cityView.findViewById(R.id.tv_camera);
		tv_camera.setText("此车次暂未开通买单服务功能，我们会陆续尽快开通，请先体验其他功能");
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(cityView);
		dialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		// 获取对话框当前的参数值
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(p);
		dialog.show();
		delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 点击之前
	public void bgColor() {
		// Returns all seven prefix buttons to the unselected background with red text. It then
		// restores the default layout: prefixed field visible, free-form field and xs_image
		// hidden, and both fields cleared. Callers then highlight their own button in white.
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
