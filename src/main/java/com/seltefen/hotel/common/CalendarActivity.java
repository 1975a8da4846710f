/*
 * Lets the user pick a check-in and a check-out day and returns them to the caller. initLocalData
 * first fills the header with today and the next day as a one-night default. Each range picked in
 * the embedded CalendarFragment then overwrites the header and is stored in startDay and endDay.
 * The title bar's right button checks those two fields and, if they are set, finishes with
 * RESULT_OK, carrying them as the START_TIME and END_TIME extras.
 */
package com.seltefen.hotel.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.view.CommonTitleBar;
import com.elrania.commonsdk.view.calendar.CalendarFragment;
import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;
import com.seltefen.hotel.R;

import java.text.SimpleDateFormat;

public class CalendarActivity extends BaseActivity {

    private TextView mCalendarInDay;
    private TextView mCalendarInMonth;
    private TextView mCalendarInWeek;
    private TextView mCalendarOutDay;
    private TextView mCalendarOutMonth;
    private TextView mCalendarOutWeek;
    private TextView mCalendarSelectDay;

    /**
     * Both stay null until the fragment first reports a range, which the confirm button treats as
     * nothing chosen.
     */
    private DayTimeEntity startDay;
    private DayTimeEntity endDay;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_selsect_calendar;
    }

    @Override
    protected void initView() {
        setTitle("选择入住离店日期");
        getTitleBar().setRightText("确定");

        mCalendarInDay = findViewById(R.id.calendar_in_day);
        mCalendarInMonth = findViewById(R.id.calendar_in_month);
        mCalendarInWeek = findViewById(R.id.calendar_in_week);
        mCalendarOutDay = findViewById(R.id.calendar_out_day);
        mCalendarOutMonth = findViewById(R.id.calendar_out_month);
        mCalendarOutWeek = findViewById(R.id.calendar_out_week);
        mCalendarSelectDay = findViewById(R.id.calendar_select_day);

        // The fragment is looked up by id from the layout; if it is absent, the cast yields null
        // and setting the listener throws.
        CalendarFragment calendar = (CalendarFragment)getSupportFragmentManager().findFragmentById(R.id.calendar);
        calendar.setCalendarPickerListener(new CalendarFragment.CalendarPickerListener() {
            @Override
            public void onSelect(DayTimeEntity start, DayTimeEntity end) {
                // The weekdays come from getTime strings parsed as yyyy-MM-dd; the night count is
                // end minus start in whole days, so two consecutive days show 已选择1晚.
                startDay = start;
                endDay = end;
                mCalendarInWeek.setText(TimeUtils.getChineseWeek(start.getTime(), new SimpleDateFormat("yyyy-MM-dd")));
                mCalendarOutWeek.setText(TimeUtils.getChineseWeek(end.getTime(), new SimpleDateFormat("yyyy-MM-dd")));
                mCalendarInDay.setText(start.getDay()+"");
                mCalendarOutDay.setText(end.getDay()+"");
                mCalendarInMonth.setText(start.getMonth() + "月");
                mCalendarOutMonth.setText(end.getMonth() + "月");
                // 时间跨度按天（86400000 毫秒）计算
                mCalendarSelectDay.setText("已选择" + TimeUtils.getTimeSpan(end.getTime(),start.getTime(),new SimpleDateFormat("yyyy-MM-dd"),TimeConstants.DAY)+"晚");
            }
        });
    }

    @Override
    protected void initListener() {
        getTitleBar().setOnClickRightListener(new CommonTitleBar.OnTitleBarClickRightListener() {
            @Override
            public void onClickRightBtn() {
                // A start with year 0 or an end with year -1 is rejected the same way as a missing
                // selection.
                if(startDay == null || startDay.getYear()==0 || endDay == null || endDay.getYear() == -1){
                    showErrorTip("请选择起止日期");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("START_TIME",startDay);
                    intent.putExtra("END_TIME",endDay);
                    // Only this branch sets a result; if the user leaves any other way, no result
                    // is set and the caller gets RESULT_CANCELED.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void click(View view) {

    }

    @Override
    protected void initLocalData() {
        // Uses the TextViews bound in initView. The MM-dd output is split on the dash, taking
        // index 0 as the month and index 1 as the day. The check-out time is now plus 86400000 ms,
        // one day, which matches the fixed 已选择1晚 text.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        // 默认离店时间为一天后
        long outTime = TimeUtils.getNowMills()+86400000L;
        String inDay = TimeUtils.getNowString(format);
        String outDay = TimeUtils.millis2String(outTime, format);
        mCalendarInWeek.setText(TimeUtils.getChineseWeek(TimeUtils.getNowMills()));
        mCalendarOutWeek.setText(TimeUtils.getChineseWeek(outTime));
        mCalendarInDay.setText(inDay.split("-")[1]);
        mCalendarOutDay.setText(outDay.split("-")[1]);
        mCalendarInMonth.setText(inDay.split("-")[0]);
        mCalendarOutMonth.setText(outDay.split("-")[0]);
        mCalendarSelectDay.setText("已选择1晚");
    }

    @Override
    protected void loadData() {

    }
}
