/*
 * Shows the user's trip list, lets them pick a trip to enter, and lets them add or edit a trip's
 * train number through a bottom dialog with a train-prefix picker. At startup, Strokerequest loads
 * the trips and builds the adapter, whose row buttons call clickHandle. Tapping a row copies that
 * trip into the activity's fields, then checks carriage, seat, date and time to choose between
 * PerfectItineraryActivity, MenuActivity and a prompt. Confirming the add/edit dialog runs
 * Trainjudgment, which opens PerfectItineraryActivity or NoServiceActivity with request code 1,
 * and onActivityResult then reloads the list. All dialogs share one `dialog` field, so it always
 * refers to the most recently created one.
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
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.StrokeManageModel;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.TripList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.StrokeManageAPI;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.model.net.TripisnowAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.ReplTicketTripAdapter;
import com.hs.travel.view.MaxLengthEditText;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OnlineChooseActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	ImageView fanhui_btn;
	private TextView title_text;
	LinearLayout strokelayout; // 历史行程
	LinearLayout strokelayout1; // 添加行程
	private ReplTicketTripAdapter replAdapter;
	ListView strokelist;
	TripList entity;
	StrokeManageModel model;
	ArrayList<TripList> triplist;
	/**
	 * Shared by every dialog in this class; each new dialog overwrites it, so dismiss() only
	 * reaches the latest one.
	 */
	Dialog dialog;
	private String train = "";       // 车次
	private String carriage = "";    // 车厢
	private String seat = "";        // 座位号
	private String deptime="";       // 出发时间
	private String depName="";       // 出发站名称
	private String arrivaltime="";   // 到达时间
	private String arrivalName="";   // 到达站名称
	private String goDate;           // 日期
	private String endStationName;   // 终点站名称
	private String endStationTime;   // 终点站时间
	private String startStationName; // 起始站名称
	private String startStationTime; // 起始站时间
	/**
	 * Set from the adapter callback in clickHandle for every status, and forwarded as the "stroke"
	 * extra; empty until a row button has been pressed.
	 */
	private String Stroke="";
    /**
     * "1" means add and "2" means edit; it must be set before Addshowdialog, which picks the title
     * from it, and Trainjudgment, which picks the extras from it.
     */
    String tag;
    private String tripId;
    private String isRemind = "1";
    private String tripIsNow = "1";
    /**
     * Taken from the first result of the train-judgment response, with null mapped to empty; sent
     * to PerfectItineraryActivity.
     */
    private String lengthType="";

	private String Seat;
	/**
	 * Train prefix letter read from xs_text on confirm; sent with su to TrainJudgmentAPI.
	 */
	private String type;
    /**
     * Train number typed by the user, trimmed; an empty value blocks the request.
     */
    private String su;

    TextView title;
	Button high_speed_rail,moving_iron,intercity,k_prefix,t_prefix,z_prefix,other;
	TextView xs_text;
	MaxLengthEditText trip_text;
	MaxLengthEditText qt_text;
	TextView confirm;
	ImageView delectdialog;
	ImageView xs_image;
	TrainDetailsModel trainDeatils;
	Intent intent;
	private String tripStartDay = "";

	private BaseApplication bApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strokemanage);
		bApplication = (BaseApplication)getApplication();
		intent=getIntent();
		initView();
	}

	private void initView(){
		fanhui_btn=(ImageView)findViewById(R.id.details_fanhui);
		fanhui_btn.setOnClickListener(this);

		title_text=(TextView)findViewById(R.id.title_text);
		title_text.setText("选择行程");

		strokelayout=(LinearLayout)findViewById(R.id.strokelayout);
		strokelayout.setOnClickListener(this);

		strokelayout1=(LinearLayout)findViewById(R.id.strokelayout1);
		strokelayout1.setOnClickListener(this);

		strokelist = (ListView) findViewById(R.id.strokelist);
		strokelist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// position 0 is the list header
				if (position > 0 && triplist.size()>0) {
					// Logs a trip-selection event through DataEmbedding before any navigation; the
					// request result is ignored.
					method_type = 30;
					desc = "选择行程";
					DataEmbedding(method_type,desc);
					TripList entity;
					// Subtracting one maps the list position to the triplist index, so the first
					// trip is at position 1.
					entity = triplist.get(position-1);
					// Copies the chosen trip into the activity fields so that the intents built
					// here and in PromptDialog use this trip.
					seat = entity.tripSeat.toString();
					train = entity.tripTrain.toString();
					startStationName = entity.tripOnStationName.toString();
					endStationName = entity.tripOutStationName.toString();
					startStationTime = entity.tripOnStationTime.toString();
					endStationTime = entity.tripOutStationTime.toString();
					goDate = entity.tripStartDate.toString();
					carriage = entity.tripCarriage.toString();
					tripIsNow = entity.tripIsNow.toString();
					isRemind = entity.tripIsRemind.toString();
					tripId = entity.tripId.toString();
					tripStartDay = entity.tripStartDay.toString();
					// With no carriage the trip cannot be entered, so only the no-service dialog
					// is shown.
					if (carriage.equals("")) {
						NoServiceDialog();
					} else {
						// A trip with a carriage but no seat goes to PerfectItineraryActivity in
						// edit mode ("2") to be completed; the result reloads the list.
						if (seat.equals("")) {
							Intent intent = new Intent(OnlineChooseActivity.this, PerfectItineraryActivity.class);
							intent.putExtra("train", train);
							intent.putExtra("tag", "2");
							intent.putExtra("startStationName", startStationName);
							intent.putExtra("endStationName", endStationName);
							intent.putExtra("startStationTime", startStationTime);
							intent.putExtra("endStationTime", endStationTime);
							intent.putExtra("goDate", goDate);
							intent.putExtra("carriage", carriage);
							intent.putExtra("Seat", seat);
							intent.putExtra("tripIsNow", tripIsNow);
							intent.putExtra("isRemind", isRemind);
							intent.putExtra("tripId", tripId);
							intent.putExtra("stroke",Stroke);
                            intent.putExtra("lengthType",lengthType);
							OnlineChooseActivity.this.startActivityForResult(intent,1);
						} else {
						    // Only a trip whose goDate is today, in yyyy-MM-dd form, can be
						    // entered directly; any other date goes to PromptDialog.
						    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
							String date =sdf.format(new Date());
							if (date.equals(goDate)) {
								Calendar calendar = Calendar.getInstance();
								// Minutes since midnight, e.g. 14:05 gives 845.
								int nowMinutes = calendar.get(Calendar.HOUR_OF_DAY)*60+calendar.get(Calendar.MINUTE);
								// Times are read as "H:mm" around the colon, so "08:30" gives hour
								// 8 and minute 30, that is 510 minutes.
								int sHour = Integer.parseInt(startStationTime.substring(0,startStationTime.indexOf(":")));
								int eHour = Integer.parseInt(endStationTime.substring(0,endStationTime.indexOf(":")));
								int sMinute = Integer.parseInt(startStationTime.substring(startStationTime.indexOf(":")+1,startStationTime.length()));
								int eMinute = Integer.parseInt(endStationTime.substring(endStationTime.indexOf(":")+1,endStationTime.length()));
								int startTime = sHour*60+sMinute;
								// The window closes 30 minutes before arrival. For 08:30 to 10:00,
								// startTime is 510 and endTime is 600 - 30 = 570, so 09:00 (540)
								// is inside it. If arrival is earlier in the day than boarding,
								// the window is empty.
								int endTime = eHour*60+eMinute-30;
								if (nowMinutes >= startTime && nowMinutes <= endTime) {
									// The open window must last at least 30 minutes, so the ride
									// must take at least an hour. For 08:30 to 09:20, 560 - 30 -
									// 510 = 20, and the trip falls through to PromptDialog.
									if (endTime-startTime>=30) {
										Intent intent = new Intent(OnlineChooseActivity.this.getApplicationContext(), MenuActivity.class);
										intent.putExtra("tripId", tripId);
										intent.putExtra("goDate", goDate);
										intent.putExtra("startStationName", startStationName);
										intent.putExtra("startStationTime", startStationTime);
										intent.putExtra("endStationName", endStationName);
										intent.putExtra("endStationTime", endStationTime);
										intent.putExtra("carriage", carriage);
										intent.putExtra("Seat", seat);
										intent.putExtra("train", train);
										intent.putExtra("tripStartDay", tripStartDay);
										// Status "0" marks entry through the time check;
										// PromptDialog sends "1" for entry after the user
										// confirms.
										intent.putExtra("status", "0");
										startActivity(intent);
									} else {
										PromptDialog();
									}
								} else {
									PromptDialog();
								}
							} else {
								PromptDialog();
							}
						}
					}
				}
			}
		});
		// Loads the trip list as soon as the views are wired.
		Strokerequest();
	}

	/**
	 * Centered dialog that fills the display width; its cancel text only closes it.
	 */
	public void NoServiceDialog() {
		View inflate = LayoutInflater.from(this).inflate(R.layout.activity_noservice, null);
		TextView tv_cancel = (TextView)inflate.findViewById(R.id.tv_cancel);
		dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(inflate);
		Window dlgwin = dialog.getWindow();
		dlgwin.setGravity(Gravity.CENTER);   // 屏幕居中
		Display d = this.getWindowManager().getDefaultDisplay();
		LayoutParams al = dialog.getWindow().getAttributes();
		al.width = d.getWidth();
		dialog.getWindow().setAttributes(al);
        dialog.show();
		
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * The back arrow closes the screen, the history row opens the past-trips screen, and the add
	 * row opens the trip dialog in add mode.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.details_fanhui:
			OnlineChooseActivity.this.finish();
			break;

		case R.id.strokelayout:
			startActivity(HistoricalItineraryActivity.class);
			break;

		case R.id.strokelayout1:
			// Must come before Addshowdialog, because the dialog title and the later train check
			// both read tag.
			tag = "1";
			Addshowdialog();
			break;
		}
	}

    /**
	 * 添加行程弹窗-------------------------------------------------------start
	 */
	private void Addshowdialog(){
		// A fresh layout is inflated on every call and all widget fields are rebound to it, so
		// later code, including clickHandle, works on the newest dialog's widgets.
		View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_addtrip_add, null);
		title = (TextView)inflate.findViewById(R.id.title);
		if (tag.equals("1")) {
			title.setText("添加行程");
		} else if (tag.equals("2")) {
			title.setText("修改行程");
		}
		high_speed_rail = (Button)inflate.findViewById(R.id.high_speed_rail);
		moving_iron = (Button)inflate.findViewById(R.id.moving_iron);
		intercity = (Button)inflate.findViewById(R.id.intercity);
		k_prefix = (Button)inflate.findViewById(R.id.k_prefix);
		t_prefix = (Button)inflate.findViewById(R.id.t_prefix);
		z_prefix = (Button)inflate.findViewById(R.id.z_prefix);
		other = (Button)inflate.findViewById(R.id.other);
		xs_text = (TextView)inflate.findViewById(R.id.xs_text);
		trip_text = (MaxLengthEditText)inflate.findViewById(R.id.trip_text);
		qt_text = (MaxLengthEditText)inflate.findViewById(R.id.qt_text);
		confirm = (TextView)inflate.findViewById(R.id.confirm);
		delectdialog = (ImageView)inflate.findViewById(R.id.delect);
		xs_image = (ImageView)inflate.findViewById(R.id.xs_image);
		
		// Bottom-anchored dialog with the display's full width and height, drawn at 0.8 alpha with
		// the mystyle animation.
		dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(inflate);
		Window dlgwin = dialog.getWindow();
		dlgwin.setGravity(Gravity.BOTTOM);   // 屏幕底部
		Display d = this.getWindowManager().getDefaultDisplay();
		LayoutParams al = dialog.getWindow().getAttributes();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		al.width = d.getWidth();
		al.height = d.getHeight()/1;
		al.alpha = 0.8f;
		dialog.getWindow().setAttributes(al);
        dialog.show();
		
		// 确定按钮
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The six listed prefixes take the number from trip_text; any other case uses
				// qt_text with the empty prefix that "other" sets. For example, "G" plus "123"
				// gives "G123", while other plus "Y5" gives "Y5".
				type = xs_text.getText().toString();
				if (type.equals("G") || type.equals("D") || type.equals("C") || type.equals("K") || type.equals("T") || type.equals("Z")) {
					su = trip_text.getText().toString().trim();
				}else {
					su = qt_text.getText().toString().trim();
				}
				train = type+su;
				// An empty number shows a toast and sends no request.
				if (!su.equals("")) {
					Trainjudgment();
				} else {
					Toast.makeText(OnlineChooseActivity.this.getApplicationContext(), "请输入车次信息", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// 关闭按钮
		delectdialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// 高铁
		high_speed_rail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				high_speed_rail.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("G");
			}
		});
		
		// 动车
		moving_iron.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				moving_iron.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("D");
			}
		});
		
		// 城际
		intercity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				intercity.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("C");
			}
		});
		
		// K字头
		k_prefix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				k_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("K");
			}
		});
		
		// 特快
		t_prefix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				t_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("T");
			}
		});
		
		// 直达
		z_prefix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				z_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("Z");
			}
		});
		
		// 其他
		other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bgColor();
				other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("");
				xs_image.setVisibility(View.VISIBLE);
				trip_text.setVisibility(View.GONE);
				qt_text.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/* 重置按钮背景和输入框 */
	public void bgColor() {
		high_speed_rail.setBackgroundResource(R.drawable.addtrip_btn_bg);
		moving_iron.setBackgroundResource(R.drawable.addtrip_btn_bg);
		intercity.setBackgroundResource(R.drawable.addtrip_btn_bg);
		k_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);
		t_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);
		z_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);
		other.setBackgroundResource(R.drawable.addtrip_btn_bg);
		
		xs_image.setVisibility(View.GONE);
		trip_text.setVisibility(View.VISIBLE);
		qt_text.setVisibility(View.GONE);
		qt_text.setText("");
		trip_text.setText("");
	}
	/**
	 * 添加行程弹窗-------------------------------------------------------end
	 */
	
	private void Trainjudgment() {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		BasicResponse.RequestListener listener = new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error==BasicResponse.SUCCESS) {
					trainDeatils = (TrainDetailsModel)response.model;
					String isOurTrain = trainDeatils.isOurTrain.toString();

                    // Only the first entry of result is read, and it must exist.
                    if(trainDeatils.result.get(0).lengthType==null){
                        lengthType = "";
                    }else {
                        lengthType = trainDeatils.result.get(0).lengthType.toString();
                    }
					// isOurTrain "1" goes to PerfectItineraryActivity and "0" goes to
					// NoServiceActivity; in both cases edit mode also forwards the stored trip.
					// Any other value opens nothing, but the dialog is still dismissed.
					if (isOurTrain.equals("1")) {
						if (tag.equals("1")) {
							Intent intent = new Intent(OnlineChooseActivity.this, PerfectItineraryActivity.class);
							intent.putExtra("train", train);
							intent.putExtra("tag", "1");
							intent.putExtra("stroke",Stroke);
                            intent.putExtra("lengthType",lengthType);
							OnlineChooseActivity.this.startActivityForResult(intent,1);
						} else if("2".equals(tag)) {
							Intent intent = new Intent(OnlineChooseActivity.this, PerfectItineraryActivity.class);
							intent.putExtra("train", train);
							intent.putExtra("tag", "2");
							intent.putExtra("startStationName", startStationName);
							intent.putExtra("endStationName", endStationName);
							intent.putExtra("startStationTime", startStationTime);
							intent.putExtra("endStationTime", endStationTime);
							intent.putExtra("goDate", goDate);
							intent.putExtra("carriage", carriage);
							intent.putExtra("Seat", seat);
							intent.putExtra("tripIsNow", tripIsNow);
							intent.putExtra("isRemind", isRemind);
							intent.putExtra("tripId", tripId);
							intent.putExtra("stroke",Stroke);
                            intent.putExtra("lengthType",lengthType);
							OnlineChooseActivity.this.startActivityForResult(intent,1);
						}
					} else if (isOurTrain.equals("0")) {
						if (tag.equals("1")) {
							Intent intent = new Intent(OnlineChooseActivity.this, NoServiceActivity.class);
							intent.putExtra("train", train);
							intent.putExtra("tag", "1");
							intent.putExtra("stroke",Stroke);
							// The no-service path sends neither carriage, seat nor lengthType.
							OnlineChooseActivity.this.startActivityForResult(intent,1);
						} else if("2".equals(tag)) {
							Intent intent = new Intent(OnlineChooseActivity.this, NoServiceActivity.class);
							intent.putExtra("train", train);
							intent.putExtra("tag", "2");
							intent.putExtra("startStationName", startStationName);
							intent.putExtra("endStationName", endStationName);
							intent.putExtra("startStationTime", startStationTime);
							intent.putExtra("endStationTime", endStationTime);
							intent.putExtra("goDate", goDate);
							intent.putExtra("tripIsNow", tripIsNow);
							intent.putExtra("isRemind", isRemind);
							intent.putExtra("tripId", tripId);
							intent.putExtra("stroke",Stroke);
							OnlineChooseActivity.this.startActivityForResult(intent,1);
						}
					}
					// Closes the add/edit dialog once the next screen has been launched.
					dialog.dismiss();
					dismissProgressView();
				} else {
					// The add/edit dialog is dismissed before judgmentDialog replaces the shared
					// dialog field; reversing the order would close the new dialog instead.
					dialog.dismiss();
					judgmentDialog();
					dismissProgressView();
				}
			}
		};
		new TrainJudgmentAPI(this,su,type,listener).executeRequest(0);
		showProgressView();
	}
	
	/**
	 * 车次不存在提示对话框
	 */
	public void judgmentDialog() {
		// Shown when the train-judgment request fails; it only offers a close action.
		View inflate = LayoutInflater.from(this).inflate(R.layout.judgment, null);
		TextView tv_cancel = (TextView)inflate.findViewById(R.id.tv_cancel);
		dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(inflate);
		Window dlgwin = dialog.getWindow();
		dlgwin.setGravity(Gravity.CENTER);   // 屏幕居中
		Display d = this.getWindowManager().getDefaultDisplay();
		LayoutParams al = dialog.getWindow().getAttributes();
		al.width = d.getWidth();
		dialog.getWindow().setAttributes(al);
        dialog.show();
		
		// 关闭按钮
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
	}
	
	/**
	 * 提示对话框（进入行程）
	 */
	public void PromptDialog() {
		View inflate = LayoutInflater.from(this).inflate(R.layout.prompt, null);
		TextView cancel = (TextView)inflate.findViewById(R.id.cancel);
		TextView confirm = (TextView)inflate.findViewById(R.id.confirm);
		dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(inflate);
		Window dlgwin = dialog.getWindow();
		dlgwin.setGravity(Gravity.CENTER);   // 屏幕居中
		Display d = this.getWindowManager().getDefaultDisplay();
		LayoutParams al = dialog.getWindow().getAttributes();
		al.width = d.getWidth();
		dialog.getWindow().setAttributes(al);
        dialog.show();
		
		// 取消按钮
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		// Confirming enters MenuActivity with the fields of the last selected trip and status "1",
		// even when the time check failed.
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OnlineChooseActivity.this.getApplicationContext(), MenuActivity.class);
				intent.putExtra("tripId", tripId);
				intent.putExtra("goDate", goDate);
				intent.putExtra("startStationName", startStationName);
				intent.putExtra("startStationTime", startStationTime);
				intent.putExtra("endStationName", endStationName);
				intent.putExtra("endStationTime", endStationTime);
				intent.putExtra("tripStartDay", tripStartDay);
				intent.putExtra("carriage", carriage);
				intent.putExtra("Seat", seat);
				intent.putExtra("train", train);
				intent.putExtra("status", "1");
				startActivity(intent);
				dialog.dismiss();				
			}
		});
	}

	/**
	 * Asks TripisnowAPI to act on this trip id and, on success, reloads the list so that the rows
	 * reflect the change; on failure it shows the server's desc.
	 */
	private void TripIsNow(String tripId){
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		BasicResponse.RequestListener listener = new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error==BasicResponse.SUCCESS) {
					Strokerequest();
					dismissProgressView();
				} else {
					toastIfActive(response.desc);
					dismissProgressView();
				}
			}
		};
		new TripisnowAPI(this,tripId,listener).executeRequest(0);
		showProgressView();
	}

	/**
	 * Handles a row-button callback from the adapter: status "0" only shows a toast, "1" calls
	 * TripIsNow with the row's trip, and "2" opens the dialog in edit mode filled from that row.
	 * Other statuses only store stroke.
	 */
	public void clickHandle(String stroke, String status, String trainName,TripList list) {
		Stroke = stroke;
		if (status.equals("0")) {
			Toast.makeText(OnlineChooseActivity.this.getApplicationContext(), "已设置为当前行程", Toast.LENGTH_SHORT).show();
		} else if (status.equals("1")) {
			TripIsNow(list.tripId.toString());
		} else if (status.equals("2")) {
			tag = "2";
			// The dialog must be created first, since it rebinds the widget fields that the lines
			// below fill.
			Addshowdialog();
			bgColor();
			startStationName = list.tripOnStationName.toString();
			endStationName = list.tripOutStationName.toString();
			startStationTime = list.tripOnStationTime.toString();
			endStationTime = list.tripOutStationTime.toString();
			goDate = list.tripStartDate.toString();
			carriage = list.tripCarriage.toString();
			Seat = list.tripSeat.toString();
			seat = list.tripSeat.toString();
			tripIsNow = list.tripIsNow.toString();
			isRemind = list.tripIsRemind.toString();
			tripId = list.tripId.toString();
			// trainName must be non-empty. For "G123", xs_text becomes "G", trip_text gets "123"
			// and the G button is highlighted.
			xs_text.setText(trainName.substring(0,1));
			if (trainName.substring(0,1).equals("G") || trainName.substring(0,1).equals("D") || trainName.substring(0,1).equals("C") || trainName.substring(0,1).equals("K") || trainName.substring(0,1).equals("T") || trainName.substring(0,1).equals("Z")) {
				trip_text.setText(trainName.substring(1,trainName.length()));
			} else {
				// For an unlisted prefix the dialog switches to the "other" state, so "Y5" clears
				// xs_text and puts all of "Y5" into qt_text.
				bgColor();
				other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("");
				xs_image.setVisibility(View.VISIBLE);
				trip_text.setVisibility(View.GONE);
				qt_text.setVisibility(View.VISIBLE);
				qt_text.setText(trainName);
			}
			if (trainName.substring(0,1).equals("G")) {
				high_speed_rail.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			} else if (trainName.substring(0,1).equals("D")) {
				moving_iron.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			} else if (trainName.substring(0,1).equals("C")) {
				intercity.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			} else if (trainName.substring(0,1).equals("K")) {
				k_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			} else if (trainName.substring(0,1).equals("T")) {
				t_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			} else if (trainName.substring(0,1).equals("Z")) {
				z_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			} else {
				other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			}
		}
	}

	/**
	 * Fetches the trip list from StrokeManageAPI and rebuilds the adapter each time. The first
	 * trip's train is stored as the current trip in BaseApplication. A null list leaves the screen
	 * unchanged.
	 */
	private void Strokerequest(){
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		BasicResponse.RequestListener listener = new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error==BasicResponse.SUCCESS) {
					model = (StrokeManageModel)response.model;
					triplist = model.triplist;
					if (triplist != null) {
						if (!triplist.isEmpty()) {
							BaseApplication.setCurrentTrip(triplist.get(0).tripTrain);
						}
						replAdapter = new ReplTicketTripAdapter(OnlineChooseActivity.this, triplist, new ReplTicketTripAdapter.ClickListener() {
							@Override
							public void onClick(String stroke, String status, String trainName,TripList list) {
								clickHandle(stroke, status, trainName,list);
							}
						});
						// The header is added only once across reloads; the add flag stops headers
						// stacking, and it goes in before setAdapter, the order older ListView
						// versions require.
						if(!add){
							strokelist.addHeaderView(LayoutInflater.from(OnlineChooseActivity.this).inflate(R.layout.triplisthead,null));
							add = true;
						}
                        strokelist.setAdapter(replAdapter);
					}
					dismissProgressView();
				} else {
					toastIfActive(response.desc);
					dismissProgressView();
				}
			}
		};
		new StrokeManageAPI(this, listener).executeRequest(0);
		showProgressView();
	}

    /**
     * 返回后刷新行程列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every startActivityForResult in this class uses request code 1, so any return from those
        // screens reloads the list, whatever the result code.
        if (requestCode == 1) {
            Strokerequest();
        }
    }

    /**
     * Records whether the list header has already been added.
     */
    boolean add = false;

    private int module_type;
    private int actionType;
    private String user_nikc_name;
    private String log_from;
    private String ip;
    private int method_type;
    private String desc;
    /**
     * Sends a usage event with fixed module type 1 and action type 5, the nickname when logged in
     * or empty otherwise, and the device IP. The response is ignored and no progress view is
     * shown.
     */
    private void DataEmbedding(int method_type, String desc){
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        if (GlobalCache.getInst().isLoggedIn()) {
            user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
        } else {
            user_nikc_name = "";
        }
        module_type = 1;
        actionType = 5;
        log_from = "";
        ip = IPAddressUtils.getIp(BaseApplication.getInst());
        // When getIp returns "0", the local interface address is used instead.
        if (ip.equals("0")) {
            ip = IPAddressUtils.getLocalIpAddress();
        }

        BasicResponse.RequestListener dataEmbeddingListenr = new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // result is ignored
            }
        };

        new DataEmbeddingAPI(activity, module_type, method_type, user_nikc_name, actionType, desc, ip, log_from, dataEmbeddingListenr).executeRequest(0);
    }

    /**
     * Left empty; list taps go to the anonymous listener set in initView, and the activity is not
     * registered as the list's item listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
