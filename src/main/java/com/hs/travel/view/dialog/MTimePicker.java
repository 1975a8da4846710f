/*
 * Builds a day/hour/minute picker from three wheels inside a given view and reads the choice back
 * as a string. initDateTimePicker must run before getTime, because it looks up the wheels and
 * builds the day list. The earliest selectable moment is twenty minutes after the later of now and
 * the start time. All three change listeners share that earliest hour and minute, and they push
 * the hour and minute wheels back up when the first day is selected.
 */
package com.hs.travel.view.dialog;

import android.content.Context;
import android.view.View;

import com.hs.travel.R;
import com.hs.travel.view.wheelview.NumericWheelAdapter;
import com.hs.travel.view.wheelview.OnWheelChangedListener;
import com.hs.travel.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择时间
 */
public class MTimePicker {

	private Context mContext;
	private View view;

	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private List<MyDay> mList;
	private long bTime;
	private long eTime;
	public int screenheight;

	public MTimePicker(Context context, View view,long btime,long etime) {
		this.view = view;
		// Times arrive in seconds and are stored as milliseconds.
		bTime = btime*1000;
		eTime = etime*1000;
		mContext=context;
	}

	public void initDateTimePicker() {
		long times = System.currentTimeMillis();
		Calendar calendars = Calendar.getInstance();

		// A start time still in the future replaces now as the base for the earliest slot.
		if (times < bTime) {
			times = bTime;
		}

		calendars.setTime(new Date(times));
		// The added 20 minutes can cross midnight: 23:50 becomes 00:10, and day index 0 is then
		// the next calendar day.
		calendars.add(Calendar.MINUTE, 20);
		times = calendars.getTimeInMillis();
		// Hour and minute twenty minutes after the start time become the lowest values allowed while
		// day index 0 is selected; 14:05 gives hour 14 and minute 25.
		final int hour = calendars.get(Calendar.HOUR_OF_DAY);
		final int mins = calendars.get(Calendar.MINUTE);

		mList = new ArrayList<>();
		// Builds 16 entries, offsets 0 through 15 days. text keeps the year-month-day form that
		// getTime reads, and show is the label on the wheel.
		for(int i=0;i<=15;i++) {
			MyDay myDay = new MyDay();
			Calendar calendar = Calendar.getInstance();
			Date date = new Date(times + i*24*3600*1000L);
			calendar.setTime(date);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int week = calendar.get(Calendar.DAY_OF_WEEK);

			myDay.text = year+"-"+month+"-"+day;
			myDay.show = month+"月"+day+"日 " + getWeekDay(week);
			mList.add(myDay);
		}

		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setViewAdapter(new DayAdapter(mContext,mList));
		wv_day.setVisibleItems(7);

		wv_day.setCurrentItem(0);

		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_mins = (WheelView) view.findViewById(R.id.min);

		wv_hours.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23));
		wv_hours.setCyclic(true);
		wv_hours.setVisibleItems(7);
		wv_hours.setCurrentItem(hour);

		// 添加"分钟"
		wv_mins.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59));
		wv_mins.setCyclic(true);
		wv_mins.setVisibleItems(7);

		wv_mins.setCurrentItem(mins);

		OnWheelChangedListener dayListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Acts only when returning to the first day. The minute is raised only when the
				// hour was also too early, so a minimum hour paired with an early minute is left
				// as it is here.
				if((newValue) == 0) {
					if(wv_hours.getCurrentItem() < hour) {
						wv_hours.setCurrentItem(hour);
						if(wv_mins.getCurrentItem() < mins) {
							wv_mins.setCurrentItem(mins);
						}
					}
				}
			}
		};
		OnWheelChangedListener hoursListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv_day.getCurrentItem() == 0) {
					// On the first day, hours below the earliest hour snap back; later days accept
					// any hour.
					if(newValue < hour) {
						wv_hours.setCurrentItem(hour);
					}
				}
			}
		};
		OnWheelChangedListener minsListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(wv_day.getCurrentItem() == 0) {
					// Minutes are limited only at the earliest hour; any later hour on the first
					// day accepts every minute.
					if(wv_hours.getCurrentItem() == hour) {
						if(newValue < mins) {
							wv_mins.setCurrentItem(mins);
						}
					}
				}
			}
		};
		wv_day.addChangingListener(dayListener);
		wv_hours.addChangingListener(hoursListener);
		wv_mins.addChangingListener(minsListener);
	}

	public String getTime() {
		StringBuffer sb = new StringBuffer();
		// Minutes below 10 are zero-padded but the hour is not, so hour 9 minute 7 gives 9:07.
		String temp = wv_mins.getCurrentItem() < 10 ? "0" + wv_mins.getCurrentItem() : wv_mins.getCurrentItem() + "";
		sb.append(mList.get(wv_day.getCurrentItem()).text);
		sb.append(" ");
		sb.append(wv_hours.getCurrentItem()).append(":").append(temp);
		return sb.toString();
	}

	/**
	 * Any value outside Calendar.SUNDAY to SATURDAY falls back to Monday's label.
	 */
	public String getWeekDay(int week){
		switch(week){
			case  Calendar.SUNDAY:
				return "星期日";
			case Calendar.MONDAY:
				return "星期一";
			case Calendar.TUESDAY:
				return "星期二";
			case Calendar.WEDNESDAY:
				return "星期三";
			case Calendar.THURSDAY:
				return "星期四";
			case Calendar.FRIDAY:
				return "星期五";
			case Calendar.SATURDAY:
				return "星期六";
			default:
				return "星期一";
		}
	}
}
