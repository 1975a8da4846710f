/*
 * Edits an existing trip: it reads the date, train number, two yes/no flags and trip ids from the
 * launching intent and shows them. The user can change the train through a custom keyboard dialog,
 * pick a date from a 30-day picker dialog, and toggle two check marks. On confirm, the train text
 * is split into its leading letter and the rest and sent to TrainJudgmentAPI. A successful lookup
 * forwards every edited value to DownStationActivity. All three dialogs share the one dialog
 * field, so it always refers to the dialog opened last. Both the back key and the return layout
 * finish with RESULT_CANCELED.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.TrainDetailsModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeUtils;
import com.elrania.commonsdk.view.PickerView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * OnItemClickListener is implemented with an empty body, so item clicks routed here do nothing.
 */
public class RevisionActivity extends BaseActivity implements
		View.OnClickListener ,AdapterView.OnItemClickListener{
	private TextView title;

	private RelativeLayout calendar_lay;// 点击出发日期整个布局
	private TextView daytime;// 日期
	private TextView week_layout;// 星期

	private LinearLayout layout;// 点击激活布局
	private LinearLayout layout1;// 点击提醒布局
	private ImageView circle_image;// 激活钩背景
	private ImageView circle_image1;// 提醒钩背景
	private TextView confirm;
	private LinearLayout return_img;

	private Dialog dialog;
	private TextView cancel_view;
	private TextView confirm_view;
	/**
	 * Date in the yyyy-MM-dd form produced by the picker; starts as the "daytime" extra, is
	 * replaced only when the date dialog is confirmed, and is sent onward as the "date" extra.
	 */
	private String dataName;
	private PickerView data;
	private String week;

	/**
	 * Replaced by the "tripIsNow" extra in initView, then flipped between "1" and "0" by the
	 * layout click together with tripState.
	 */
	private String tripIsNow = "1";
	/**
	 * Replaced by the "isRemind" extra in initView, then flipped between "1" and "0" by the
	 * layout1 click together with remindState.
	 */
	private String isRemind = "1";//是否提醒


	private Intent intent;
	private String sDateTime;
	private String sTrain;
	private TextView train;//车次
	private String tripIds;
	private ImageView iv_top;
	
	private TextView  g_car;
	private TextView  d_car;
	private TextView  c_car;
	private TextView  z_car;
	private TextView  t_car;
	private TextView   k_car;
	private TextView   one_car;
	private TextView   two_car;
	private TextView   l_car;
	private TextView  y_car;
	private TextView   three_car;
	private TextView   four_car;
	private TextView   five_car;
	private TextView   six_car;
	private TextView   seven_car;
	private TextView   eight_car;
	private TextView   nine_car;
	private TextView   zero_car;
	private LinearLayout  delete_car;
	private TextView   confirm_car;
	private BaseApplication bApplication;
	/**
	 * Working copy of the train text while the keyboard dialog is open; every key edits this
	 * string and then copies it into the train label.
	 */
	private String train_view = "";
	private int tripState = 1;  //1 勾选（tripIsNow 为 "1"） 2 未勾选（tripIsNow 为 "0"）
	private int remindState = 1;  //是否提醒 2 不提醒 1 提醒
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView runs, because every findViewById there searches
		// it.
		setContentView(R.layout.activity_addtrip);
		bApplication = (BaseApplication)getApplication();
		// Stored before initView, which reads all its extras from this intent.
		intent = getIntent();
		initView();
	}

	private void initView() {
		title = (TextView) this.findViewById(R.id.title);
		title.setText("行程修改");
		train = (TextView) this.findViewById(R.id.train);
		train.setOnClickListener(this);
		calendar_lay = (RelativeLayout) this.findViewById(R.id.calendar_lay);//出发日期
		
		calendar_lay.setOnClickListener(this);
		// 得到当前显示的日期
		daytime = (TextView) this.findViewById(R.id.daytime);
		week_layout = (TextView) this.findViewById(R.id.week_layout);
	
		layout = (LinearLayout) this.findViewById(R.id.layout);
		layout1 = (LinearLayout) this.findViewById(R.id.layout1);
		layout.setOnClickListener(this);
		layout1.setOnClickListener(this);
		circle_image = (ImageView) this.findViewById(R.id.circle_image);
		circle_image1 = (ImageView) this.findViewById(R.id.circle_image1);
		confirm = (TextView) this.findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		return_img = (LinearLayout) this.findViewById(R.id.return_img);
		return_img.setOnClickListener(this);
		
		sDateTime = intent.getStringExtra("daytime");
		sTrain = intent.getStringExtra("train");
		tripIsNow = intent.getStringExtra("tripIsNow");
		isRemind = intent.getStringExtra("isRemind");
		tripIds = intent.getStringExtra("tripIds");
		train.setText(sTrain);
		
		String data = sDateTime.substring(0, 4);
		
		// Reads the tens digit of the month in a yyyy-MM-dd string so a leading zero is dropped,
		// e.g. month "03" shows as "3" while "11" stays "11".
		String monthTens = sDateTime.substring(5, 6);
		String month;
		if (monthTens.equals("0")){
			month = sDateTime.substring(6, 7);
		}else{
			month = sDateTime.substring(5,7);
		}
		// The day is everything from index 8 on, so its leading zero is kept, e.g. "05" is shown
		// as "05日".
		String day = sDateTime.substring(8, sDateTime.length());
		String time = month + "月" + day + "日";
		daytime.setText(time);

		dataName = sDateTime;
		
		week = TimeUtils.getWeek(dataName);
		week_layout.setText(week);
		
		// Only the exact string "0" shows the empty circle and state 2; any other value shows the
		// hook and state 1.
		if (tripIsNow.equals("0")) {
			circle_image.setBackgroundResource(R.drawable.circle);
			tripState = 2;
		}else{
			circle_image.setBackgroundResource(R.drawable.hook);
			tripState = 1;
		}
		// Same rule as the trip flag: only "0" means unchecked, mapped to remindState 2.
		if (isRemind.equals("0")) {
			circle_image1.setBackgroundResource(R.drawable.circle);
			remindState = 2;
		}else{
			circle_image1.setBackgroundResource(R.drawable.hook);
			remindState = 1;
		}
		BaseApplication.addDestoryActivity(this, "RevisionActivity");
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return 状态栏高度，取不到时为 0
	 */
	public int getStatusBarHeight() {
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.calendar_lay:
			DateDialog();
			break;
		case R.id.confirm:
			// The train text is checked before the date label, so an empty train gives its own
			// message even if the date is also empty.
			if (!train.getText().toString().trim().equals("")) {
				if (!daytime.getText().toString().trim().equals("")) {
					// The first character is taken as the letter and the rest as the number, e.g.
					// "G123" gives name "G" and number "123". Note the call passes number first
					// and name second.
					String name = train.getText().toString().trim().substring(0, 1);
					String number = train.getText().toString().trim().substring(1,train.getText().toString().trim().length());
					Trainjudgment(number,name);
				} else {
					Toast.makeText(this, "出发日期不能为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "车次号不能为空", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.return_img:
			// An empty result intent with RESULT_CANCELED, the same result the back key sends.
			setResult(RESULT_CANCELED, new Intent());
			finish();
			break;
		case R.id.train:
			// 车次弹出框
			TrainDialog();
			
			
			break;
		case R.id.layout:
			// tripState and tripIsNow are always changed together, so the state int and the string
			// sent onward stay in step.
			if(tripState == 1){
				circle_image.setBackgroundResource(R.drawable.circle);
				tripIsNow = "0";
				tripState = 2;
			}else{
				circle_image.setBackgroundResource(R.drawable.hook);
				tripIsNow = "1";
				tripState = 1;
			}
			break;
		case R.id.layout1:
			// Mirrors the trip toggle, keeping remindState and isRemind in step.
			if(remindState == 1){
				circle_image1.setBackgroundResource(R.drawable.circle);
				isRemind = "0";
				remindState = 2;
			}else{
				circle_image1.setBackgroundResource(R.drawable.hook);
				isRemind = "1";
				remindState = 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the split train number to TrainJudgmentAPI and reacts to the reply. With no network it
	 * shows a message and returns before any request, so no progress view is shown.
	 */
	private void Trainjudgment(String number,String name) {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// 通过车次名查出所有的车次信息
		TrainJudgmentAPI api = new TrainJudgmentAPI(this, number,name,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse resp) {
						// Three outcomes: SUCCESS opens DownStationActivity with the current
						// values, FAIL only hides the progress view, and any other code shows the
						// not-found dialog. Every branch calls dismissProgressView.
						if (resp.error == BasicResponse.SUCCESS) {
							TrainDetailsModel model = (TrainDetailsModel) resp.model;
							Intent intent = new Intent(RevisionActivity.this,
									DownStationActivity.class);
							// The train label is read again at reply time rather than using the
							// values split at confirm.
							intent.putExtra("train",
									train.getText().toString().trim());
							intent.putExtra("date", dataName);
							intent.putExtra("tripIsNow", tripIsNow);
							intent.putExtra("isRemind", isRemind);
							intent.putExtra("tripIds", tripIds);
							// Constant extras for the next screen, passed the same on every
							// successful lookup.
							intent.putExtra("features", "0");
							intent.putExtra("page", "1");
							startActivity(intent);
							// 未打开过弹出框时 dialog 为空
							if (dialog != null) {
								dialog.dismiss();
							}
							dismissProgressView();
						} else if (resp.error == BasicResponse.FAIL) {
							dismissProgressView();
						} else {
							judgmentDialog();
							dismissProgressView();
						}
					}
				});
		// The request is started first and the progress view shown right after; onComplete is what
		// hides it again.
		api.executeRequest(0);
		showProgressView();
	}

	/**
	 * 判断未搜索到
	 */
	public void judgmentDialog() {
		// Builds the not-found dialog at full screen width, centered. Assigning the shared dialog
		// field replaces any reference to an earlier dialog, which then can no longer be dismissed
		// through it.
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.judgment, null);
		TextView judgment_cancel = (TextView) dialogView
				.findViewById(R.id.tv_cancel);
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(dialogView);
		dialog.getWindow().setGravity(Gravity.CENTER);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = display.getWidth();
		dialog.getWindow().setAttributes(params);
		dialog.show();
		/**
		 * 车次查询判断取消
		 */
		judgment_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismisses through the field, which is this dialog unless another dialog has been
				// opened since.
				dialog.dismiss();
			}
		});
	}
	
	
	
	//返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on key-down reports RESULT_CANCELED and finishes. The event is still passed to
		// super afterward, and other keys go straight to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN){
	        switch (keyCode)
	        {
	        case KeyEvent.KEYCODE_BACK:
	        	setResult(RESULT_CANCELED, new Intent());
				finish();
	        }
	    }

		return super.onKeyDown(keyCode, event);
	}
	
	/*************************************车次自定义键盘**************************************/

	/**
	 * 车次键盘弹出框
	 */
	public void TrainDialog() {
		

		// Seeded from the current label, so typing continues from the shown text instead of
		// starting empty.
		train_view = train.getText().toString().trim();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.car_keyboard, null);


		// Key views are looked up again on every opening because each call inflates a new keyboard
		// view; the fields then point at the newest keyboard.
		g_car = (TextView) dialogView.findViewById(R.id.g_car);
		d_car = (TextView) dialogView.findViewById(R.id.d_car);
		c_car = (TextView) dialogView.findViewById(R.id.c_car);
		z_car = (TextView) dialogView.findViewById(R.id.z_car);
		t_car = (TextView) dialogView.findViewById(R.id.t_car);
		k_car = (TextView) dialogView.findViewById(R.id.k_car);
		one_car = (TextView) dialogView.findViewById(R.id.one_car);
		two_car = (TextView) dialogView.findViewById(R.id.two_car);
		l_car = (TextView) dialogView.findViewById(R.id.l_car);
		y_car = (TextView) dialogView.findViewById(R.id.y_car);
		three_car = (TextView) dialogView.findViewById(R.id.three_car);
		four_car = (TextView) dialogView.findViewById(R.id.four_car);
		five_car = (TextView) dialogView.findViewById(R.id.five_car);
		six_car = (TextView) dialogView.findViewById(R.id.six_car);
		seven_car = (TextView) dialogView.findViewById(R.id.seven_car);
		eight_car = (TextView) dialogView.findViewById(R.id.eight_car);
		nine_car = (TextView) dialogView.findViewById(R.id.nine_car);
		zero_car = (TextView) dialogView.findViewById(R.id.zero_car);
		delete_car = (LinearLayout) dialogView.findViewById(R.id.delete_car);
		confirm_car = (TextView) dialogView.findViewById(R.id.confirm_car);

		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(dialogView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = display.getWidth();
		dialog.getWindow().setAttributes(p);
		dialog.show();

		one_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A digit is appended only when the text already has at least one character and
				// fewer than 5. This makes the letter come first and caps the length at 5, e.g.
				// "G12" becomes "G123", while on empty text the key does nothing.
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "1";
					train.setText(train_view);
				}
			}
		});
		two_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "2";
					train.setText(train_view);
				}
			}
		});

		three_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "3";
					train.setText(train_view);
				}
			}
		});
		four_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "4";
					train.setText(train_view);
				}
			}
		});
		five_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "5";
					train.setText(train_view);
				}
			}
		});
		six_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "6";
					train.setText(train_view);
				}
			}
		});
		seven_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "7";
					train.setText(train_view);
				}
			}
		});
		eight_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "8";
					train.setText(train_view);
				}
			}
		});
		nine_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "9";
					train.setText(train_view);
				}
			}
		});
		zero_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (train_view.length() > 0 && train_view.length() < 5) {
					train_view = train_view + "0";
					train.setText(train_view);
				}
			}
		});
		
		
		/*****************************车次*********************************/
		g_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets every letter key before highlighting this one, so at most one letter
				// appears selected.
				changeColor();
				g_car.setBackgroundResource(R.drawable.red_rect_bg_r);
				g_car.setTextColor(Color.parseColor("#ffffff"));
				// On empty text the letter becomes the whole text; otherwise it replaces the first
				// character, e.g. "D12" becomes "G12". The digits typed so far are kept.
				if (train_view.length() == 0) {
					train_view += "G";
					train.setText(train_view);
				} else {
					train_view = train_view.substring(1,train_view.length());
					train_view = "G" + train_view;
				    train.setText(train_view);
				}
			}
		});
		d_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeColor();
				d_car.setBackgroundResource(R.drawable.red_rect_bg_r);
				d_car.setTextColor(Color.parseColor("#ffffff"));
				if (train_view.length() == 0) {
					train_view += "D";
					train.setText(train_view);
				} else {
					train_view = train_view.substring(1,train_view.length());
					train_view = "D" + train_view;
				    train.setText(train_view);
				}
			}
		});
		c_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeColor();
				c_car.setBackgroundResource(R.drawable.red_rect_bg_r);
				c_car.setTextColor(Color.parseColor("#ffffff"));
				if (train_view.length() == 0) {
					train_view += "C";
					train.setText(train_view);
				} else {
					train_view = train_view.substring(1,train_view.length());
					train_view = "C" + train_view;
				    train.setText(train_view);
				}
			}
		});
		z_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeColor();
				z_car.setBackgroundResource(R.drawable.red_rect_bg_r);
				z_car.setTextColor(Color.parseColor("#ffffff"));
				if (train_view.length() == 0) {
					train_view += "Z";
					train.setText(train_view);
				} else {
					train_view = train_view.substring(1,train_view.length());
					train_view = "Z" + train_view;
				    train.setText(train_view);
				}
			}
		});
		t_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeColor();
				t_car.setBackgroundResource(R.drawable.red_rect_bg_r);
				t_car.setTextColor(Color.parseColor("#ffffff"));
				if (train_view.length() == 0) {
					train_view += "T";
					train.setText(train_view);
				} else {
					train_view = train_view.substring(1,train_view.length());
					train_view = "T" + train_view;
				    train.setText(train_view);
				}
			}
		});
		k_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeColor();
				k_car.setBackgroundResource(R.drawable.red_rect_bg_r);
				k_car.setTextColor(Color.parseColor("#ffffff"));
				if (train_view.length() == 0) {
					train_view += "K";
					train.setText(train_view);
				} else {
					train_view = train_view.substring(1,train_view.length());
					train_view = "K" + train_view;
				    train.setText(train_view);
				}
			}
		});
		l_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeColor();
				l_car.setBackgroundResource(R.drawable.red_rect_bg_r);
				l_car.setTextColor(Color.parseColor("#ffffff"));
				if (train_view.length() == 0) {
					train_view += "L";
					train.setText(train_view);
				} else {
					train_view = train_view.substring(1,train_view.length());
					train_view = "L" + train_view;
				    train.setText(train_view);
				}
			}
		});
		y_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeColor();
				y_car.setBackgroundResource(R.drawable.red_rect_bg_r);
				y_car.setTextColor(Color.parseColor("#ffffff"));
				if (train_view.length() == 0) {
					train_view += "Y";
					train.setText(train_view);
				} else {
					train_view = train_view.substring(1,train_view.length());
					train_view = "Y" + train_view;
				    train.setText(train_view);
				}
			}
		});
		delete_car.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the last character, e.g. "G12" becomes "G1". When this empties the text,
				// the letter highlight is cleared, since no letter is left.
				if (train_view.length() > 0) {
					train_view = train_view.substring(0,
							train_view.length() - 1);
					train.setText(train_view);
					if (train_view.length() <= 0) {
						changeColor();
					}
				}
			}
		});
		confirm_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes the keyboard; the train label has already been updated on each key
				// press.
				dialog.dismiss();
			}
		});
	}
	/**
	 * 初始化车次键盘颜色
	 */
	public void changeColor() {
		g_car.setBackgroundResource(R.drawable.keyboard_bg);
		d_car.setBackgroundResource(R.drawable.keyboard_bg);
		c_car.setBackgroundResource(R.drawable.keyboard_bg);
		z_car.setBackgroundResource(R.drawable.keyboard_bg);
		t_car.setBackgroundResource(R.drawable.keyboard_bg);
		k_car.setBackgroundResource(R.drawable.keyboard_bg);
		l_car.setBackgroundResource(R.drawable.keyboard_bg);
		y_car.setBackgroundResource(R.drawable.keyboard_bg);
		
		l_car.setTextColor(Color.parseColor("#999999"));
		y_car.setTextColor(Color.parseColor("#999999"));
		
		g_car.setTextColor(Color.parseColor("#ef574a"));
		d_car.setTextColor(Color.parseColor("#ef574a"));
		c_car.setTextColor(Color.parseColor("#ef574a"));
	
		z_car.setTextColor(Color.parseColor("#999999"));
		t_car.setTextColor(Color.parseColor("#999999"));
		k_car.setTextColor(Color.parseColor("#999999"));
	}

	/*************************************出发日期**************************************/

	/**
	 * 弹出日历
	 */
	public void DateDialog() {

		// 引入窗口配置文件
		View dialogView = LayoutInflater.from(this).inflate(R.layout.datadialog,null);

		// 取消按钮
		cancel_view = (TextView) dialogView.findViewById(R.id.cancel);
		// 确定按钮
		confirm_view = (TextView) dialogView.findViewById(R.id.confirm);
		// 时间控件
		data = (PickerView) dialogView.findViewById(R.id.data);

		// Fills the picker with the 30 dates before the dialog is shown.
		daytimeData();

		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(dialogView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = display.getWidth();
		dialog.getWindow().setAttributes(p);
		dialog.show();

		Calendar c = Calendar.getInstance();
		// Same pattern as the picker entries in daytimeData, so the default value matches the
		// picker's first entry.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		// Starts from today, the picker's first entry, so confirming uses today unless onSelect has
		// reported another value first. dataName changes only on confirm.
		final String[] picked = { dateformat.format(new Date(c.getTimeInMillis())) };

		data.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// Only records the selection; nothing visible changes until confirm.
				picked[0] = text;
			}
		});

		cancel_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closes without touching dataName or the labels, so the previous date is kept.
				dialog.dismiss();

			}
		});

		confirm_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Copies the chosen string into dataName, which is sent onward as "date", then
				// rebuilds the week and day labels the same way initView does.
				dataName = picked[0];
				if (dataName != null) {
					week = TimeUtils.getWeek(dataName);
					week_layout.setText(week);
					
					String data = dataName.substring(0, 4);
					String monthTens = dataName.substring(5, 6);
					String month;
					if (monthTens.equals("0")){
						month = dataName.substring(6, 7);
					}else{
						month = dataName.substring(5,7);
					}
					String day = dataName.substring(8, dataName.length());
					String time = month + "月" + day + "日";
					daytime.setText(time);
				}
				dialog.dismiss();

			}
		});
	}
	
	/**
	 * 得到从今天起的30天日期（年月日）
	 */
	public void daytimeData() {

		List<String> timeData = new ArrayList<String>();

		SimpleDateFormat dateFormat;
		// 得到当前的时间
		Calendar c = Calendar.getInstance();

		// Builds exactly 30 entries, the first being today. Calendar.add carries over month and
		// year ends, so the list stays continuous across them.
		for (int i = 0; i < 30; i++) {

			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// 得到年月日
			String y_m_d = dateFormat.format(new Date(c.getTimeInMillis()));

			// Incremented after formatting so that today, not tomorrow, is the first entry.
			c.add(Calendar.DAY_OF_MONTH, 1);// 日期自增一

			timeData.add(y_m_d);

		}

		// Replaces whatever list the newly inflated picker held with these 30 dates.
		data.setData(timeData);
	}


	/**
	 * Required by AdapterView.OnItemClickListener; left empty, so it has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}


	
}
