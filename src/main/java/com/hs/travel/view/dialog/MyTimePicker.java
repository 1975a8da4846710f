package com.hs.travel.view.dialog;

import android.app.Activity;
import android.view.View;

import com.hs.travel.R;
import com.hs.travel.view.wheelview.NumericWheelAdapter;
import com.hs.travel.view.wheelview.OnWheelChangedListener;
import com.hs.travel.view.wheelview.WheelView;

import java.util.Calendar;

/**
 * 选择日期 (the birthday picker): year, month and day wheels in the given view (ids year, month,
 * day); the day wheel follows the length of the chosen month. getTime gives "yyyy-MM-dd". Only
 * dates are picked (every caller passes hasTime false).
 */
public class MyTimePicker {

	private static final int DEFAULT_START_YEAR = 1900;

	private Activity mActivity;
	private View view;
	private int startYear;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;

	public MyTimePicker(Activity activity, View view, boolean hasTime) {
		this.mActivity = activity;
		this.view = view;
	}

	/** Years from 1900 to this year. */
	public void initDateTimePicker() {
		initDateTimePicker(DEFAULT_START_YEAR, Calendar.getInstance().get(Calendar.YEAR));
	}

	public void initDateTimePicker(int startYear, int endYear) {
		this.startYear = startYear;
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_year.setViewAdapter(new NumericWheelAdapter(mActivity, startYear, endYear));
		wv_year.setVisibleItems(7);
		wv_month.setViewAdapter(new NumericWheelAdapter(mActivity, 1, 12));
		wv_month.setVisibleItems(7);
		wv_month.setCyclic(true);
		wv_day.setVisibleItems(7);
		wv_day.setCyclic(true);
		OnWheelChangedListener monthLength = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(monthLength);
		wv_month.addChangingListener(monthLength);
		// Starts at the middle of the range, on the 1st of January.
		wv_year.setCurrentItem((endYear - startYear) / 2);
		updateDays();
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		wv_day.setViewAdapter(new NumericWheelAdapter(mActivity, 1, days));
		if (wv_day.getCurrentItem() >= days) {
			wv_day.setCurrentItem(days - 1);
		}
	}

	public String getTime() {
		return String.format("%d-%02d-%02d", startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem() + 1,
				wv_day.getCurrentItem() + 1);
	}
}
