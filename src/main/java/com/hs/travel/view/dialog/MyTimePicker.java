package com.hs.travel.view.dialog;

import android.content.Context;
import android.view.View;

import com.hs.travel.R;
import com.hs.travel.view.wheelview.NumericWheelAdapter;
import com.hs.travel.view.wheelview.OnWheelChangedListener;
import com.hs.travel.view.wheelview.WheelView;

import java.util.Calendar;

/**
 * 选择日期 (birthday): year, month and day wheels of the given view; the day wheel follows the
 * length of the chosen month.
 */
public class MyTimePicker {

	private static final int START_YEAR = 1900;

	private Context mContext;
	private View view;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private int startYear;

	/**
	 * hasTime asks for hour and minute wheels as well; every caller passes false and the layout
	 * has none, so the picker keeps to the date.
	 */
	public MyTimePicker(Context context, View view, boolean hasTime) {
		this.view = view;
		mContext = context;
	}

	/** Years from 1900 to this year; today is selected. */
	public void initDateTimePicker() {
		initDateTimePicker(START_YEAR, Calendar.getInstance().get(Calendar.YEAR));
	}

	/** Years from startYear to endYear; today is selected when it lies in them, else the first day. */
	public void initDateTimePicker(int startYear, int endYear) {
		this.startYear = startYear;
		Calendar today = Calendar.getInstance();

		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);

		wv_year.setViewAdapter(new NumericWheelAdapter(mContext, startYear, endYear));
		wv_month.setViewAdapter(new NumericWheelAdapter(mContext, 1, 12));
		wv_month.setCyclic(true);
		wv_day.setCyclic(true);

		int year = today.get(Calendar.YEAR);
		if (year >= startYear && year <= endYear) {
			wv_year.setCurrentItem(year - startYear);
			wv_month.setCurrentItem(today.get(Calendar.MONTH));
			updateDays();
			wv_day.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
		} else {
			updateDays();
		}

		OnWheelChangedListener monthListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(monthListener);
		wv_month.addChangingListener(monthListener);
	}

	// Gives the day wheel the days of the chosen month; a day past its end becomes its last day.
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = Math.min(wv_day.getCurrentItem(), days - 1);
		wv_day.setViewAdapter(new NumericWheelAdapter(mContext, 1, days));
		wv_day.setCurrentItem(day);
	}

	/** The chosen date as year-month-day, month and day in two digits: "1990-07-05". */
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		sb.append(startYear + wv_year.getCurrentItem()).append("-");
		int month = wv_month.getCurrentItem() + 1;
		int day = wv_day.getCurrentItem() + 1;
		sb.append(month < 10 ? "0" + month : month + "").append("-");
		sb.append(day < 10 ? "0" + day : day + "");
		return sb.toString();
	}
}
