package com.hs.travel.view.dialog;

import android.app.Activity;
import android.view.View;

import com.hs.travel.R;
import com.hs.travel.view.wheelview.NumericWheelAdapter;
import com.hs.travel.view.wheelview.OnWheelChangedListener;
import com.hs.travel.view.wheelview.WheelView;

import java.util.Calendar;

/**
 * 选择日期: year, month and day wheels in the dialog view; getTime gives the date as yyyy-MM-dd.
 */
public class MyTimePicker {

	private Activity mActivity;
	private View view;
	private WheelView wv_year, wv_month, wv_day;
	private int startYear;

	/** hasTime: callers pass false, the picker shows the date only. */
	public MyTimePicker(Activity activity, View view, boolean hasTime) {
		mActivity = activity;
		this.view = view;
	}

	/** Years from a hundred years ago to this year. */
	public void initDateTimePicker() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		initDateTimePicker(year - 100, year);
	}

	/** Years startYear..endYear; the wheels start at endYear, January 1. */
	public void initDateTimePicker(int startYear, int endYear) {
		this.startYear = startYear;
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_year.setViewAdapter(new NumericWheelAdapter(mActivity, startYear, endYear));
		wv_year.setCurrentItem(endYear - startYear);
		wv_month.setViewAdapter(new NumericWheelAdapter(mActivity, 1, 12));
		wv_month.setCyclic(true);
		wv_day.setCyclic(true);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
		updateDays();
	}

	/** The day wheel holds the days of the chosen month. */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		wv_day.setViewAdapter(new NumericWheelAdapter(mActivity, 1, days));
		if (wv_day.getCurrentItem() >= days) {
			wv_day.setCurrentItem(days - 1);
		}
	}

	public String getTime() {
		return String.format("%d-%02d-%02d", startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
	}
}
