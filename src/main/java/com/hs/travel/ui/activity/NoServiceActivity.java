/*
 * Lets the user add a new train trip or edit an existing one. The Intent extra "tag" picks the
 * mode: "1" adds a trip dated today, and "2" fills the form from extras and edits the trip named
 * by tripId. Tapping a station field fetches the train's stops into detalis_list. The shared
 * fields flag and Position tell the item-click handler and the adapter which station is being
 * picked and where alighting may start. Confirm validates the stations, posts AddTrainInfo or
 * UpdateTripAPI, and on success sets result 1 and finishes. Most taps also send a tracking event
 * through DataEmbedding.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.AddTrainAPI;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.TrainDetail;
import com.hs.model.entity.TripList;
import com.hs.model.entity.resultList;
import com.hs.model.net.AddTrainInfo;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.TrainDetailsAPI;
import com.hs.model.net.UpdateTripAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.AddTrainDetailsAdapter;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.PickerView;
import com.elrania.dto.stationList;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NoServiceActivity extends BaseActivity implements View.OnClickListener {
	TextView cancel, confirm;
	PickerView data, car, seat, row;
	TextView daytime;
	/**
	 * These are view-state twins of the string flags tripIsNow and isRemind: state 1 pairs with
	 * "1" and the hook image, and state 2 pairs with "0" and the circle image. Both halves must
	 * change together, or the next toggle flips the wrong way.
	 */
	int tripIsNowState = 1, isRemindState = 1;
	TextView onstation, understation;
	LinearLayout layout, layout1;
	ListView detalis_list;
	ImageView details_fanhui, circle_image, circle_image1,
			hook_image, hook_image1;
	Button comfire;
	Intent intent;
	TextView title_view;
	ArrayList<stationList> stationList;
	ArrayList<resultList> result;
	TripList entity;
	String tag;
	TrainDetailsModel trainDeatils;
	String dataName;
	private String onstationText, understationText;
	AddTrainAPI addtrain;
	String train;
	private Dialog dialog;
	private BaseApplication bApplication;

	private int actionType;
	private String desc;
	private String ip;
	private String log_from;
	private int method_type;
	private int module_type;
	private String user_nikc_name;

	private AddTrainDetailsAdapter addtrainAdapter;
	/**
	 * Holds the boarding stop's index plus one, so it is the first index allowed for alighting. It
	 * is also passed to the adapter.
	 */
	int Position = 0;
	/**
	 * flag is "1" while picking the boarding stop and "2" while picking the alighting stop.
	 * carriage and Seat stay empty strings and are sent as they are.
	 */
	String flag, stroke, carriage = "", Seat = "";
	String startStationName, endStationName; // 上车站 下车站
	String startStationTime, endStationTime; // 上车站时间 下车站时间
	String goDate;
	String tripIsNow = "1", isRemind = "1"; // tripIsNow 是否当前行程
											// isRemind是否开启提醒
	String tripId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noservice);
		bApplication = (BaseApplication) getApplication();
		intent = getIntent();
		initView();
	}

	private void initView() {
		details_fanhui = (ImageView) findViewById(R.id.details_fanhui);
		details_fanhui.setOnClickListener(this);
		title_view = (TextView) findViewById(R.id.title_view);
		comfire = (Button) findViewById(R.id.comfire);
		comfire.setOnClickListener(this);

		onstation = (TextView) findViewById(R.id.onstation);
		onstation.setOnClickListener(this);
		understation = (TextView) findViewById(R.id.understation);
		understation.setOnClickListener(this);
		layout = (LinearLayout) findViewById(R.id.layout);
		layout.setOnClickListener(this);
		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout1.setOnClickListener(this);
		daytime = (TextView) findViewById(R.id.daytime);
		daytime.setOnClickListener(this);
		circle_image = (ImageView) findViewById(R.id.circle_image);
		circle_image.setOnClickListener(this);
		circle_image1 = (ImageView) findViewById(R.id.circle_image1);
		circle_image1.setOnClickListener(this);

		detalis_list = (ListView) findViewById(R.id.detalis_list);
		detalis_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (flag.equals("1")) {
					// The last stop cannot be a boarding stop because no stop follows it, so
					// picking it only shows judgmentDialog and leaves the fields unchanged.
					if (position != stationList.size() - 1) {
						onstation.setText(stationList.get(position).no_stationName
								.toString());
						Position = position + 1;
						detalis_list.setVisibility(View.INVISIBLE);
						// Boarding keeps the stop's departure time (no_sTime), while alighting
						// keeps the arrival time (no_aTime).
						startStationTime = stationList.get(position).no_sTime
								.toString();
						// The alighting stop is cleared because an earlier choice may now lie at
						// or before the new boarding stop.
						understation.setText("");
					} else {
						judgmentDialog();
					}

				} else if (flag.equals("2")) {
					// Accepts only stops after the boarding stop. For example, boarding at index 2
					// gives Position 3: index 2 is rejected because 2 < 2 is false, and index 3 is
					// accepted. A rejected tap leaves the list open.
					if (Position - 1 < position) {
						understation
								.setText(stationList.get(position).no_stationName
										.toString());
						detalis_list.setVisibility(View.INVISIBLE);
						endStationTime = stationList.get(position).no_aTime
								.toString();
					}
				}

			}

		});

		// stroke is read only when non-empty. In edit mode, stroke "1" stops the current-trip mark
		// from being cleared.
		if (!intent.getStringExtra("stroke").equals("")) {
			stroke = intent.getStringExtra("stroke").toString();
		}
		tag = intent.getStringExtra("tag");
		// New trip: the date shown defaults to today in yyyy-MM-dd, the same format the date
		// picker offers.
		if (tag.equals("1")) {
			train = intent.getStringExtra("train");

			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(calendar.getTimeInMillis());
			String temp = format.format(date);
			calendar.add(Calendar.DATE, 1);
			daytime.setText(temp);

		} else if (tag.equals("2")) {
			train = intent.getStringExtra("train");

			startStationName = intent.getStringExtra("startStationName");
			endStationName = intent.getStringExtra("endStationName");
			startStationTime = intent.getStringExtra("startStationTime");
			endStationTime = intent.getStringExtra("endStationTime");
			goDate = intent.getStringExtra("goDate");
			tripIsNow = intent.getStringExtra("tripIsNow");
			isRemind = intent.getStringExtra("isRemind");
			tripId = intent.getStringExtra("tripId");

			onstation.setText(startStationName);
			understation.setText(endStationName);
			daytime.setText(goDate);
			title_view.setText("修改行程");
			comfire.setText("确认修改");

			if (tripIsNow.equals("1")) {
				circle_image.setBackgroundResource(R.drawable.hook);
			} else {
				circle_image.setBackgroundResource(R.drawable.circle);
				tripIsNowState = 2;
			}
			if (isRemind.equals("1")) {
				circle_image1.setBackgroundResource(R.drawable.hook);
			} else {
				circle_image1.setBackgroundResource(R.drawable.circle);
				isRemindState = 2;
			}
		}
	}

	/**
	 * 到达终点站不合法弹出框
	 */
	public void judgmentDialog() {
		// Each call builds a new full-width, centred Dialog and stores it in the shared dialog
		// field, which the cancel listener then dismisses.
		View view = LayoutInflater.from(this).inflate(R.layout.judgment, null);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
		tv_camera.setText("不可选择终点站为起始站");
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(view); // 设置自定义dialog的布局
		dialog.getWindow().setGravity(Gravity.CENTER);
		Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		layoutParams.width = display.getWidth(); // 宽度为屏幕宽度
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_fanhui:
			// Back returns result code 1, the same code the success paths return.
			setResult(1, new Intent());
			finish();
			break;
		case R.id.comfire:// 添加（新增行程）
			// The tracking event is sent before validation, so every confirm tap is logged even
			// when a station is missing.
			method_type = 60;
			desc = "确认添加（新增行程）";
			DataEmbedding(method_type, desc);

			// The request values are reread from the views, so what is shown on screen is what
			// gets sent.
			startStationName = onstation.getText().toString();
			endStationName = understation.getText().toString();
			goDate = daytime.getText().toString();

			// The boarding stop is checked first, so only the first missing field is reported.
			if (!startStationName.equals("")) {
				if (!endStationName.equals("")) {
					// With any tag other than "1" or "2", confirm sends nothing.
					if (tag.equals("1")) {
						AddtrainInfo(train);
					} else if (tag.equals("2")) {
						UpdatetrainInfo(train);
					}
				} else {
					Toast.makeText(getApplicationContext(), "请选择下车站",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "请选择上车站",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.onstation:// 选择上车站
			method_type = 56;
			desc = "选择上车站";
			DataEmbedding(method_type, desc);

			// flag must be set before TrainInfo because the adapter built in its response, and
			// later item clicks, read it.
			flag = "1";
			TrainInfo(train);
			break;
		case R.id.understation:// 选择下车站
			method_type = 57;
			desc = "选择下车站";
			DataEmbedding(method_type, desc);

			flag = "2";
			// The alighting list is fetched only once a boarding stop is chosen, since Position
			// depends on it.
			if (!onstation.getText().toString().equals("")) {
				TrainInfo(train);
			} else {
				Toast.makeText(getApplicationContext(), "请先选择上车站",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.daytime:
			DateDialog();
			break;
		case R.id.circle_image:
		case R.id.layout:
			if (tripIsNowState == 1) {
				// In edit mode with stroke "1", unchecking the current trip is refused with a
				// dialog. Checking it again is always allowed.
				if (tag.equals("2") && "1".equals(stroke)) {
					TripNowDialog();
				} else {
					circle_image.setBackgroundResource(R.drawable.circle);
					tripIsNow = "0";
					tripIsNowState = 2;

				}
			} else {
				circle_image.setBackgroundResource(R.drawable.hook);
				tripIsNow = "1";
				tripIsNowState = 1;
			}
			break;
		case R.id.circle_image1:
		case R.id.layout1:
			if (isRemindState == 1) {
				circle_image1.setBackgroundResource(R.drawable.circle);
				isRemind = "0";
				isRemindState = 2;
			} else {
				circle_image1.setBackgroundResource(R.drawable.hook);
				isRemind = "1";
				isRemindState = 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 取消当前行程合法性弹出框
	 */

	public void TripNowDialog() {
		// Uses the same layout and sizing as judgmentDialog but with a different message. It also
		// replaces the shared dialog field.
		View view = LayoutInflater.from(this).inflate(R.layout.judgment, null);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
		tv_camera.setText("不可取消当前行程");
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(view); // 设置自定义dialog的布局
		dialog.getWindow().setGravity(Gravity.CENTER);
		Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		layoutParams.width = display.getWidth(); // 宽度为屏幕宽度
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Tag为1时，直接添加行程
	 * 
	 * @param train
	 */
	private void AddtrainInfo(final String train) {
		// When offline, a toast is shown and no request is made, so the screen stays open.
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		new AddTrainInfo(this, train, startStationName, endStationName,
				startStationTime, endStationTime, goDate, carriage, Seat,
				tripIsNow, isRemind, new BasicResponse.RequestListener() {

					@Override
					public void onComplete(BasicResponse response) {
						// On success, the train becomes the app's current trip, the response model
						// is kept in addtrain, and the screen closes with result 1. On failure,
						// the server's desc is toasted and the form stays as it was.
						if (response.error == BasicResponse.SUCCESS) {
							BaseApplication.setCurrentTrip(train);
							addtrain = (AddTrainAPI) response.model;
							Intent intent = new Intent();
							setResult(1, intent);
							finish();
						} else {
							toastIfActive(response.desc);
						}
					}
				}).executeRequest(0);
	}

	/**
	 * Tag为2时，修改原有行程
	 * 
	 * @param train
	 */
	private void UpdatetrainInfo(final String train) {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// Sends the same fields as AddTrainInfo plus tripId, and handles the response in the same
		// way.
		new UpdateTripAPI(this, train, startStationName, endStationName,
				startStationTime, endStationTime, goDate, carriage, Seat,
				tripIsNow, isRemind, tripId, new BasicResponse.RequestListener() {

					@Override
					public void onComplete(BasicResponse response) {
						if (response.error == BasicResponse.SUCCESS) {
							BaseApplication.setCurrentTrip(train);
							addtrain = (AddTrainAPI) response.model;
							Intent intent = new Intent();
							setResult(1, intent);
							finish();
						} else {
							toastIfActive(response.desc);
						}
					}
				}).executeRequest(0);
	}

	/**
	 * 列车经停站信息 车次时使用
	 * 
	 * @param trainNo
	 */

	private void TrainInfo(String trainNo) {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// Only the first entry of result is read for the stop list. If that list is null,
		// detalis_list stays hidden and nothing is shown.
		new TrainDetailsAPI(this, trainNo, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					trainDeatils = (TrainDetailsModel) response.model;
					result = trainDeatils.result;
					TrainDetail trainInFoModel = result.get(0).trainInFoModel;
					stationList = trainInFoModel.stationList;
					if (stationList != null) {
						detalis_list.setVisibility(View.VISIBLE);
						addtrainAdapter = new AddTrainDetailsAdapter(
								NoServiceActivity.this, stationList, flag,
								Position);
						detalis_list.setAdapter(addtrainAdapter);
					}
				} else {
					toastIfActive(response.desc);
				}
			}
		}).executeRequest(0);
	}

	/**
	 * 日期选择对话框
	 */
	public void DateDialog() {
		View view = LayoutInflater.from(this)
				.inflate(R.layout.datadialog, null);
		cancel = (TextView) view.findViewById(R.id.cancel);
		confirm = (TextView) view.findViewById(R.id.confirm);
		data = (PickerView) view.findViewById(R.id.data);
		// Reset to today on each opening, so confirming without scrolling applies today's date.
		dataName = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Calendar.getInstance().getTimeInMillis()));
		daytimeData();

		dialog = new Dialog(this, R.style.custom_dialog);

		dialog.setContentView(view); // 设置自定义dialog的布局
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		layoutParams.width = display.getWidth(); // 宽度为屏幕宽度
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
		data.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// dataName starts at today, the picker's first entry, on each opening and then
				// keeps the last value scrolled to, so confirm applies the date the picker shows.
				dataName = text;
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				method_type = 59;
				desc = "选择日期";
				DataEmbedding(method_type, desc);

				// When dataName is null the shown date is kept. Either way the dialog closes.
				if (dataName != null) {
					daytime.setText(dataName);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Fills the picker with 30 consecutive dates starting today, from today to today plus 29 days.
	 * The local list shadows the picker field named data, hence this.data.
	 */
	public void daytimeData() {
		int numberOfDaysInTheFutrue = 30;
		List<String> data = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < numberOfDaysInTheFutrue; ++i) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(calendar.getTimeInMillis());
			String temp = format.format(date);
			calendar.add(Calendar.DATE, 1);
			data.add(temp);
		}
		this.data.setData(data);
	}

	/**
	 * 数据埋点
	 * 
	 * @param method_type
	 * @param desc
	 */
	private void DataEmbedding(int method_type, String desc) {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		module_type = 1;
		actionType = 5;
		if (GlobalCache.getInst().isLoggedIn()) {
			user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
		} else {
			user_nikc_name = "";
		}
		log_from = "";
		ip = IPAddressUtils.getIp(BaseApplication.getInst());
		// getIp returning "0" is treated as "no address", and the local address is used instead.
		if (ip.equals("0")) {
			ip = IPAddressUtils.getLocalIpAddress();
		}

		new DataEmbeddingAPI(activity, module_type, method_type, user_nikc_name,
				actionType, desc, ip, log_from, new BasicResponse.RequestListener() {

					@Override
					public void onComplete(BasicResponse response) {
						// The outcome is ignored: both branches do nothing, so a failed event
						// never affects the screen.
						switch (response.error) {
						case 0:
							break;
						default:
							break;
						}
					}
				}).executeRequest(0);
	}
}
