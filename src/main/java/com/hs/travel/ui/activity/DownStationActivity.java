/*
 * Lets the user pick a boarding and an alighting station on one train and saves that pair as a new
 * or edited trip. initView reads the train, date and flags from the launching Intent and wires the
 * list, then TrainInfo fetches the train's stations. Taps on the list move the start and end
 * indexes, and the confirm button sends them through AddtrainInfo or ModifytrainInfo depending on
 * the features extra. Every way out of the screen sets result code 0 and finishes.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.AddTrainAPI;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.TrainDetail;
import com.hs.model.entity.resultList;
import com.hs.model.net.AddStrokeAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.ModifytrainInfoAPI;
import com.hs.model.net.TrainDetailsAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.DownStationAdapter;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.stationList;

import java.util.ArrayList;

public class DownStationActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout return_img;
	private Intent intent;
	private String trainName;
	private String date;
	private ListView detalis_list;
	private TrainDetailsModel trainDeatils;

	private TextView confirm;
	private String features;
	private String tripIds;
	private String page;
	private String startNo = "", endNo = "";
	private int Number = 0;
	/**
	 * Index into stationList of the boarding station; -1 means none is chosen. The click handler
	 * keeps start below end whenever both are set.
	 */
	private int start = -1;
	/**
	 * Index of the alighting station, or -1 when none is chosen; it is always greater than start
	 * when both are set.
	 */
	private int end = -1;
	private int number = -1;
	private DownStationAdapter downstationAdapter;
	private BaseApplication bApplication;
	private ArrayList<stationList> stationList;
	private ArrayList<resultList> result;
	/**
	 * Both defaults are overwritten in initView by getStringExtra, which yields null when the
	 * extra is missing.
	 */
	private String tripIsNow = "1";
	private String isRemind = "1";
	private String startName;
	private String endName;
	private String startTime;
	private String endTime;
	private AddTrainAPI addtrain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downstation);
		bApplication = (BaseApplication) getApplication();
		intent = getIntent();
		initView();
	}

	private void initView() {
		trainName = intent.getStringExtra("train");
		date = intent.getStringExtra("date");
		isRemind = intent.getStringExtra("isRemind");
		tripIsNow = intent.getStringExtra("tripIsNow");
		features = intent.getStringExtra("features");
		tripIds = intent.getStringExtra("tripIds");
		page = intent.getStringExtra("page");
		return_img = (LinearLayout) findViewById(R.id.return_img);
		return_img.setOnClickListener(this);
		detalis_list = (ListView) findViewById(R.id.detalis_list);
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		stationList = new ArrayList<>();
		// Starts with an empty list so the ListView has an adapter before TrainInfo's response
		// arrives.
		downstationAdapter = new DownStationAdapter(DownStationActivity.this, stationList, start, end);
		detalis_list.setAdapter(downstationAdapter);
		detalis_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Orders two taps into a range. With no start, the first tap sets start, a tap
				// below end becomes start, a tap on end clears it, and a tap above end shifts end
				// into start. Example: tapping 5 and then 2 gives start 2 and end 5.
				if (start == -1) {
					if (end == -1) {
						start = position;
					} else if (end > position) {
						start = position;
					} else if (end == position) {
						end = -1;
					} else if (end < position) {
						start = end;
						end = position;
					}
				} else {
					// A tap below start only forms a range when end is empty; with both set, taps
					// outside the range are ignored.
					if (start > position) {
						if (end == -1) {
							end = start;
							start = position;
						}
					} else if (start == position) {
						// Tapping the boarding station again deselects it and leaves end as it is.
						start = -1;
					} else if (start < position) {
						// A tap above start fills an empty end, or deselects end if it is the
						// tapped row; any other tap with both set does nothing.
						if (end == -1) {
							end = position;
						} else if (end == position) {
							end = -1;
						}
					}
				}
				// Boarding takes the station's departure time (no_sTime) and alighting takes its
				// arrival time (no_aTime); these names and times are what the add and modify
				// requests send. When an index is cleared the old name stays, but confirm sends
				// nothing until both indexes are set again.
				if (start != -1) {
					startName = stationList.get(start).no_stationName;
					startTime = stationList.get(start).no_sTime;
				}
				if (end != -1) {
					endName = stationList.get(end).no_stationName;
					endTime = stationList.get(end).no_aTime;
				}
				// A new adapter is built rather than updating the old one, so it receives the
				// current start and end for highlighting.
				downstationAdapter = new DownStationAdapter(DownStationActivity.this, stationList, start, end);
				detalis_list.setAdapter(downstationAdapter);
			}

		});
		// The listener reads the stationList field, which TrainInfo replaces when its response
		// arrives.
		TrainInfo(trainName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_img:
				setResult(0, new Intent());
				finish();
				break;
			case R.id.confirm:
				// Both stations must be chosen; otherwise a toast names the missing one and
				// nothing is sent.
				if (start != -1) {
					if (end != -1) {
						showProgressView();
						// A features extra of "1" adds a new trip; any other value edits the trip
						// named by tripIds.
						if (features.equals("1")) {
							AddtrainInfo();
						} else {
							ModifytrainInfo();
						}
					} else {
						Toast.makeText(DownStationActivity.this, "下车站不能为空", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(DownStationActivity.this, "上车站不能为空", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press returns result code 0 like the return button, then still passes the event
		// to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(0, new Intent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 添加车次（网络请求）
	 */
	private void AddtrainInfo() {
		// onClick has already shown the progress view, so it must be dismissed here before
		// returning.
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			dismissProgressView();
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		AddStrokeAPI api = new AddStrokeAPI(DownStationActivity.this, trainName, startName, endName, startTime, endTime, date, tripIsNow, isRemind,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						if (response.error == BasicResponse.SUCCESS) {
							dismissProgressView();
							addtrain = (AddTrainAPI) response.model;
							// A tripIsNow of "1" also marks this train as the current trip
							// application-wide.
							if (tripIsNow.equals("1")) {
								BaseApplication.setCurrentTrip(trainName);
							}
							// With page "0" only this screen closes; otherwise the
							// AddTravelInterfaceActivity screen is destroyed too, so the user goes
							// back past it.
							if (page.equals("0")) {
								Intent intent = new Intent();
								setResult(0, intent);
								finish();
							} else {
								BaseApplication.destoryActivity("AddTravelInterfaceActivity");
								Intent intent = new Intent();
								setResult(0, intent);
								finish();
							}
						} else {
							dismissProgressView();
							toastIfActive(response.desc);
						}
					}
				});
		api.executeRequest(0);
	}

	/**
	 * 修改车次（网络请求）
	 */
	private void ModifytrainInfo() {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			dismissProgressView();
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// Same request as AddtrainInfo plus tripIds, which identifies the trip being changed.
		ModifytrainInfoAPI api = new ModifytrainInfoAPI(DownStationActivity.this, trainName, startName, endName, startTime, endTime, date, tripIsNow, isRemind,
				tripIds, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					dismissProgressView();
					addtrain = (AddTrainAPI) response.model;
					if (tripIsNow.equals("1")) {
						BaseApplication.setCurrentTrip(trainName);
					}
					if (page.equals("0")) {
						Intent intent = new Intent();
						setResult(0, intent);
						finish();
					} else {
						// Mirrors the add path, but the extra screen closed here is
						// RevisionActivity.
						BaseApplication.destoryActivity("RevisionActivity");
						Intent intent = new Intent();
						setResult(0, intent);
						finish();
					}
				} else {
					dismissProgressView();
					toastIfActive(response.desc);
				}
			}
		});
		api.executeRequest(0);
	}


	/**
	 * 获取车次详情（网络请求）
	 */
	private void TrainInfo(String trainName) {
		// With no network, no progress view has been shown yet, so only a toast is needed.
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		TrainDetailsAPI api = new TrainDetailsAPI(DownStationActivity.this, trainName, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					trainDeatils = (TrainDetailsModel) response.model;
					result = trainDeatils.result;
					// Only the first result entry is used; its station list replaces the field, so
					// later taps index into it.
					TrainDetail trainInFoModel = result.get(0).trainInFoModel;
					stationList = trainInFoModel.stationList;
					if (stationList != null) {
						detalis_list.setVisibility(View.VISIBLE);
						// The adapter is rebuilt with the current start and end, so any selection
						// survives the reload.
						downstationAdapter = new DownStationAdapter(DownStationActivity.this, stationList, start, end);
						detalis_list.setAdapter(downstationAdapter);
					}
					dismissProgressView();
				} else {
					toastIfActive(response.desc);
					dismissProgressView();
				}
			}
		});
		api.executeRequest(0);
		// Progress is shown after the request is queued; both callback branches dismiss it.
		showProgressView();
	}
}
