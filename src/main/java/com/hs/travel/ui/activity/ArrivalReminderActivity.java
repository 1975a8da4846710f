/*
 * Sets an arrival alarm for a train journey. The user types a train number, picks a train from the
 * search results, a travel day, an arrival station on that train and how long before arrival to be
 * reminded. Typing one to four characters runs a train search that fills the drop-down list.
 * Picking a train resets the station choice, and the delete key clears the whole selection. On
 * confirm, the day and the station's arrival time give a reminder time; if it is in the future,
 * any earlier alarm is cancelled and a new one is set to fire AlarmReceiver.
 */
package com.hs.travel.ui.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.TrainModel;
import com.hs.model.entity.Station;
import com.hs.model.entity.Train;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.TrainNoAdapter;
import com.hs.travel.receiver.AlarmReceiver;
import com.hs.travel.view.dialog.DateWheelAdapter;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.ReminderWheelAdapter;
import com.hs.travel.view.dialog.TrainStationWheelAdapter;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeUtils;

import java.util.ArrayList;

public class ArrivalReminderActivity extends BaseActivity implements View.OnClickListener, IListItemClickListener, TextWatcher, View.OnKeyListener {

	private TextView tv_train_begin_time, tv_train_end, tv_train_remind_time, tv_train_end_time;
	private EditText et_train_num;
	/**
	 * The travel day as text. It starts as the first entry of the date wheel and is joined with
	 * the station arrival time on confirm.
	 */
	private String day;
	/**
	 * An index into the reminder wheel; it stays 0 until the user confirms another entry.
	 */
	private int remindPosition;
	private Dialog mReminderDialog, mTimeDialog, mTrainEndDialog, mFailedDialog, mSuccessDialog;
	private ReminderWheelAdapter mReminderWheelAdapter;
	private DateWheelAdapter mDateWheelAdapter;
	private AlarmManager mAlarmManager;
	private ListView listview;
	private LinearLayout ll_list;
	private TrainNoAdapter mAdapter;
	private ArrayList<Train> mList;
	/**
	 * train and station hold the current choice. station must belong to train, so any change of
	 * train clears it.
	 */
	private Train train;
	private Station station;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrival_reminder);
		setTitle("到站提醒");
		showBackBtn();
		mReminderWheelAdapter = new ReminderWheelAdapter(this);
		mDateWheelAdapter = new DateWheelAdapter(this);
		et_train_num = (EditText) findViewById(R.id.et_train_num);
		tv_train_end_time = (TextView) findViewById(R.id.tv_train_end_time);
		tv_train_end = (TextView) findViewById(R.id.tv_train_end);
		tv_train_remind_time = (TextView) findViewById(R.id.tv_train_remind_time);
		tv_train_begin_time = (TextView) findViewById(R.id.tv_train_begin_time);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		listview = (ListView) findViewById(R.id.listview);
		tv_train_begin_time.setOnClickListener(this);
		tv_train_end.setOnClickListener(this);
		tv_train_remind_time.setOnClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		et_train_num.addTextChangedListener(this);
		mList = new ArrayList<Train>();
		mAdapter = new TrainNoAdapter(this, mList, this);
		listview.setAdapter(mAdapter);
		et_train_num.setOnKeyListener(this);

		day = mDateWheelAdapter.getDate(0);
		tv_train_begin_time.setText(day);
		tv_train_remind_time.setText(mReminderWheelAdapter.getText(remindPosition));
		mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Handles only the key-down of delete and consumes it, so one press wipes the train, the
		// station and the text instead of deleting a character. Clearing the text calls
		// afterTextChanged with an empty string, which runs no search.
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			ll_list.setVisibility(View.GONE);
			train = null;
			et_train_num.setText("");
			tv_train_end.setText("");
			tv_train_end_time.setText("");
			mTrainEndDialog = null;
			station = null;
			return true;
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Searches only for one to four characters; longer text, such as the label written when a
		// train is picked, runs no search.
		if (!TextUtils.isEmpty(s) && s.length() < 5) {
			getTrainList(s.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_train_begin_time:
			getTimeDialog().show();
			break;

		case R.id.tv_train_end:
			if (train == null) {
				toastIfActive("请选择列车");
				return;
			}
			getEndDialog().show();
			break;

		case R.id.tv_train_remind_time:
			getReminderDialog().show();
			break;
		case R.id.btn_confirm:
			if (train == null) {
				toastIfActive("请选择列车");
				return;
			}
			if (TextUtils.isEmpty(day)) {
				toastIfActive("请选择时间");
				return;
			}
			if (station == null) {
				toastIfActive("请选择到达站点");
				return;
			}
			// TimeUtils.remindTime gets the date and arrival time as one string, plus the value of
			// the chosen reminder entry. Only a result later than now is accepted.
			long time = TimeUtils.remindTime(day + " " + station.no_aTime, mReminderWheelAdapter.getTime(remindPosition));
			if (time > System.currentTimeMillis()) {
				getConfirmDialog().show();
				// The old alarm is cancelled before the new one is set, so only one reminder is
				// pending at a time.
				closeAlarm();
				openAlarm(time);
			} else {
				getFailedDialog().show();
			}
			break;
		}

	}

	private void getTrainList(String no) {
		// isLoading allows only one search at a time. Text typed during a search starts no new
		// one, and the flag is cleared in the response callback.
		if (isLoading)
			return;
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		TrainAPI api = new TrainAPI(this, 2, no, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse response) {
				// On error the old list stays. On success it is replaced, and the drop-down is
				// shown only when results came back.
				if (!(response.error == BasicResponse.SUCCESS)) {
					toastIfActive(response.desc);
				} else {
					TrainModel model = (TrainModel) response.model;
					mList.clear();
					if (!ListUtil.isEmpty(model.result)) {
						mList.addAll(model.result);
						ll_list.setVisibility(View.VISIBLE);
					}
					mAdapter.notifyDataSetChanged();
				}
				isLoading = false;
			}
		});
		isLoading = true;
		api.executeRequest(0);
	}

	@Override
	public void onItemlick(View v, int position) {
		ll_list.setVisibility(View.GONE);
		train = mList.get(position);
		mTrainEndDialog = null;
		// The label adds four fixed characters to the train name and the first and last station
		// names. With any non-empty name it is at least five characters long, so afterTextChanged
		// does not search again.
		et_train_num.setText(train.partnerName + "|(" + train.trainInFoModel.stationList.get(0).no_stationName + "-" + train.trainInFoModel.stationList.get(train.trainInFoModel.stationList.size() - 1).no_stationName + ")");
	}

	public Dialog getEndDialog() {
		if (mTrainEndDialog == null) {
			// Built from the train selected when it is first opened. onKey and onItemlick reset it
			// so the next train gets a fresh one.
			mTrainEndDialog = DialogFactory.getTrainSingleDialog(ArrivalReminderActivity.this, new TrainStationWheelAdapter(ArrivalReminderActivity.this, train.trainInFoModel.stationList), new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					// The chosen wheel index maps straight into the train's station list, giving
					// the station whose arrival time sets the alarm.
					station = train.trainInFoModel.stationList.get(position);
					tv_train_end.setText(station.no_stationName);
					tv_train_end_time.setText(station.no_aTime);
				}

				@Override
				public void onCancel(int position) {
				}
			});
		}
		return mTrainEndDialog;
	}

	public Dialog getTimeDialog() {
		if (mTimeDialog == null) {
			mTimeDialog = DialogFactory.getTrainSingleDialog(ArrivalReminderActivity.this, mDateWheelAdapter, new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					day = mDateWheelAdapter.getDate(position);
					tv_train_begin_time.setText(day);
				}

				@Override
				public void onCancel(int position) {
				}
			});
		}
		return mTimeDialog;
	}

	public Dialog getReminderDialog() {
		if (mReminderDialog == null) {
			mReminderDialog = DialogFactory.getTrainSingleDialog(ArrivalReminderActivity.this, mReminderWheelAdapter, new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					remindPosition = position;
					tv_train_remind_time.setText(mReminderWheelAdapter.getText(position));
				}

				@Override
				public void onCancel(int position) {
				}
			});
		}
		return mReminderDialog;
	}

	/**
	 * Shown after a successful set. Its cancel callback closes the screen, while confirm leaves it
	 * open for another reminder.
	 */
	public Dialog getConfirmDialog() {
		if (mSuccessDialog == null) {
			mSuccessDialog = DialogFactory.getConfirmDialog(this, "设置成功！", "确认并退出", "确认", new IConfirmListener() {

				@Override
				public void onConfirm(int position) {

				}

				@Override
				public void onCancel(int position) {
					finish();
				}
			});
		}
		return mSuccessDialog;
	}

	/**
	 * Shown when the computed reminder time is not in the future; both callbacks do nothing.
	 */
	public Dialog getFailedDialog() {
		if (mFailedDialog == null) {
			mFailedDialog = DialogFactory.getConfirm2Dialog(this, "请选择正确的时间！", new IConfirmListener() {
				@Override
				public void onConfirm(int position) {

				}

				@Override
				public void onCancel(int position) {
				}
			});
		}
		return mFailedDialog;
	}

	public void openAlarm(long time) {
		Intent intent = new Intent();
		intent.setClass(this, AlarmReceiver.class);
		// RTC_WAKEUP fires at the wall-clock time even while the device sleeps.
		// FLAG_UPDATE_CURRENT reuses a matching pending intent rather than adding another.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0xba, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, sender);
	}

	public void closeAlarm() {
		Intent intent = new Intent();
		intent.setClass(this, AlarmReceiver.class);
		// Request code 186 equals 0xba and the intent targets the same receiver, so this matches
		// and cancels the alarm set by openAlarm.
		PendingIntent sender = PendingIntent.getBroadcast(this, 186, intent, 0);
		mAlarmManager.cancel(sender);
	}

}
