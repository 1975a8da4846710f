/*
 * Renders one month's day cells for a range picker and turns taps into updates of the start and
 * stop days held in the static fields CalendarDialog.startDay and CalendarDialog.stopDay. convert
 * first resets the recycled cell, then labels holidays and special days, then sets text and
 * enabled state from the day number and status, and then paints the range background against the
 * shared start and stop. A tap rewrites those shared fields and posts an UpdataCalendar event; the
 * adapter never refreshes itself, so the redraw is left to that event's subscriber.
 */
package com.elrania.commonsdk.view.calendar.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.calendar.CalendarDialog;
import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;
import com.elrania.commonsdk.view.calendar.bean.UpdataCalendar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 日历Adapter
 */
public class DayAdapter extends BaseQuickAdapter<DayTimeEntity, BaseViewHolder> {
    /**
     * data is the month's cell list, including blank cells whose day is 0; each cell is bound to
     * item_recycler_selectday.
     */
    public DayAdapter(List<DayTimeEntity> data) {
        super(R.layout.item_recycler_selectday, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayTimeEntity item) {
        RelativeLayout select_ly_day = helper.getView(R.id.select_ly_day);
        // The text color is reset before anything else because views are recycled; without it, a
        // holiday's red would carry over to the next day bound into this view.
        helper.setTextColor(R.id.select_txt_day,mContext.getResources().getColor(R.color.color_33));
        // A non-empty nonWorkDay wins over workDay, giving red text and 休; a workday gets 班;
        // otherwise the label is cleared so a recycled view shows no stale mark.
        if (!TextUtils.isEmpty(item.getNonWorkDay())){
            helper.setTextColor(R.id.select_txt_day,mContext.getResources().getColor(R.color.red));
            helper.setText(R.id.Special_day,"休");
        }else if (!TextUtils.isEmpty(item.getWorkDay())){
            helper.setText(R.id.Special_day,"班");
        }else {
            helper.setText(R.id.Special_day,"");
        }
        // A special-day name replaces the 休/班 label that was just set and turns the text red.
        if (!TextUtils.isEmpty(item.getCalendarSpecial())){
            helper.setTextColor(R.id.select_txt_day,mContext.getResources().getColor(R.color.red));
            helper.setText(R.id.Special_day, item.getCalendarSpecial());
        }
        // Day 0 is a blank, disabled cell. Status 101 shows 今天 in place of the number. Status 100
        // is colored after the holiday step, so its disabled color overrides red.
        if (item.getDay() != 0) {
            if (item.getStatus() == 100) { //不可选
                helper.setText(R.id.select_txt_day, item.getDay() + "");
                helper.setTextColor(R.id.select_txt_day,mContext.getResources().getColor(R.color.text_color_enable));
                select_ly_day.setEnabled(false);
            } else if (item.getStatus() == 101) {//今天
                helper.setText(R.id.select_txt_day, "今天");
                select_ly_day.setEnabled(true);
            } else {
                helper.setText(R.id.select_txt_day, item.getDay() + "");
                select_ly_day.setEnabled(true);
            }
        } else {
            helper.setText(R.id.select_txt_day, "");
            select_ly_day.setEnabled(false);//空白日期不可点击
        }

        // The background and check-in/check-out label are reset before the range tests, so a
        // recycled cell loses its old highlight when it falls outside the range.
        select_ly_day.setBackgroundResource(R.color.white);//恢复日期默认颜色
        helper.setText(R.id.in_leave,"");
        // This test comes first because a day that is both start and stop would otherwise match
        // only the start branch. A one-day range arises when the second tap hits the start day,
        // since the tap handler accepts day >= start.
        if (CalendarDialog.startDay.getYear() == item.getYear() && CalendarDialog.startDay.getMonth() == item.getMonth() && CalendarDialog.startDay.getDay() == item.getDay() && CalendarDialog.stopDay.getYear() == item.getYear() && CalendarDialog.stopDay.getMonth() == item.getMonth() && CalendarDialog.stopDay.getDay() == item.getDay()) { //当同选一天是，设置同样的背景
            select_ly_day.setBackgroundResource(R.drawable.bg_time_startstop);
        }else if (CalendarDialog.startDay.getYear() == item.getYear() && CalendarDialog.startDay.getMonth() == item.getMonth() && CalendarDialog.startDay.getDay() == item.getDay()) { //开始日期设置颜色
            select_ly_day.setBackgroundResource(R.drawable.bg_time_start);
            helper.setText(R.id.in_leave,"入住");
        }else if (CalendarDialog.stopDay.getYear() == item.getYear() && CalendarDialog.stopDay.getMonth() == item.getMonth() && CalendarDialog.stopDay.getDay() == item.getDay()) { //结束日期设置颜色
            select_ly_day.setBackgroundResource(R.drawable.bg_time_stop);
            helper.setText(R.id.in_leave,"离店");
        } else if (item.getMonthPosition() >= CalendarDialog.startDay.getMonthPosition() && item.getMonthPosition() <= CalendarDialog.stopDay.getMonthPosition()) {//判断当前日期有没有处在指定范围内
            if (item.getMonthPosition() == CalendarDialog.startDay.getMonthPosition() && item.getMonthPosition() == CalendarDialog.stopDay.getMonthPosition()){//如果开始结束日期在同一个月
                // In the same month only days strictly between the ends are filled; for example,
                // start 5 and stop 9 fill 6, 7 and 8, while 5 and 9 were styled above.
                if (item.getDay() > CalendarDialog.startDay.getDay() && item.getDay() < CalendarDialog.stopDay.getDay()) { //当前日期在开始日期和结束日期之间
                    select_ly_day.setBackgroundResource(R.color.blue_select);
                } else {
                    if (item.getStatus() != 100) select_ly_day.setBackgroundResource(R.color.white);
                }
            }else if (CalendarDialog.startDay.getMonthPosition() != CalendarDialog.stopDay.getMonthPosition()){//开始结束日期不在同一个月
                // Take a start at position 2 day 28 and a stop at position 4 day 3. Position 2
                // fills days above 28 and position 4 fills days below 3. Other days in those two
                // months go white, and every cell of position 3 reaches the final else and is
                // filled.
                if (item.getMonthPosition() == CalendarDialog.startDay.getMonthPosition() && item.getDay() > CalendarDialog.startDay.getDay()){ //如果当前日期的月份为开始日期
                    select_ly_day.setBackgroundResource(R.color.blue_select);
                }else if (item.getMonthPosition() == CalendarDialog.stopDay.getMonthPosition() && item.getDay() < CalendarDialog.stopDay.getDay()){ //如果当前日期的月份为结束日期
                    select_ly_day.setBackgroundResource(R.color.blue_select);
                }else if (item.getMonthPosition() == CalendarDialog.startDay.getMonthPosition() || item.getMonthPosition() == CalendarDialog.stopDay.getMonthPosition()) { //当前日期不在范围内
                    if (item.getStatus() != 100) select_ly_day.setBackgroundResource(R.color.white);
                }else { //当前日期在范围内
                    select_ly_day.setBackgroundResource(R.color.blue_select);
                }
            }

        } else {//当前日期不在范围内
            if (item.getStatus() != 100) select_ly_day.setBackgroundResource(R.color.white);
        }

        // The listener is attached on every bind so it captures this item and holder; disabled
        // cells (status 100 or day 0) do not fire onClick.
        select_ly_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("start",System.currentTimeMillis()+"");
                // A start year of 0 means nothing is chosen yet, so the first tap fills only
                // startDay.
                if(CalendarDialog.startDay.getYear() == 0){//如果等于零就赋值开始日期
                    CalendarDialog.startDay.setDayTimeEntity(item);//赋值给开始日期天
                    CalendarDialog.startDay.setMonthPosition(item.getMonthPosition());//赋值给开始日期所在月份的数据位置
                    CalendarDialog.startDay.setDayPosition(helper.getLayoutPosition());//赋值给开始日期天的位置
                }else if (CalendarDialog.startDay.getYear() > 0 && CalendarDialog.stopDay.getYear() == -1){//如果开始日期年大于0且结束日期年等于-1就赋值结束日期
                    if (item.getYear() > CalendarDialog.startDay.getYear()){//判断选中的年是否和第一次开始的年一样，如果比开始的年大就赋值结束日期
                        CalendarDialog.stopDay.setDayTimeEntity(item);
                        CalendarDialog.stopDay.setMonthPosition(item.getMonthPosition());
                        CalendarDialog.stopDay.setDayPosition(helper.getLayoutPosition());
                    }else if (item.getYear() == CalendarDialog.startDay.getYear()){//当前年和开始年一样就判断哪一天大
                        if (item.getMonth() > CalendarDialog.startDay.getMonth()) {//判断选中的月是否比开始的月大，如果大就赋值结束日期，否则就判断天
                            CalendarDialog.stopDay.setDayTimeEntity(item);
                            CalendarDialog.stopDay.setMonthPosition(item.getMonthPosition());
                            CalendarDialog.stopDay.setDayPosition(helper.getLayoutPosition());
                        } else if (item.getMonth() == CalendarDialog.startDay.getMonth()) {//如果月份一样就判断天
                            // Equal days count, so tapping the start day again sets the stop to
                            // that same day, which convert draws with bg_time_startstop.
                            if (item.getDay() >= CalendarDialog.startDay.getDay()) {//判断选中的那一天是不是比开始那一天大，如果大就赋值结束日期
                                CalendarDialog.stopDay.setDayTimeEntity(item);
                                CalendarDialog.stopDay.setMonthPosition(item.getMonthPosition());
                                CalendarDialog.stopDay.setDayPosition(helper.getLayoutPosition());
                            } else {//如果比开始日期小就把选中的那一天赋值给开始日期
                                CalendarDialog.startDay.setDayTimeEntity(item);
                                CalendarDialog.startDay.setMonthPosition(item.getMonthPosition());
                                CalendarDialog.startDay.setDayPosition(helper.getLayoutPosition());
                                CalendarDialog.stopDay.setDayTimeEntity(-1, -1, -1);//重置结束日期
                                CalendarDialog.stopDay.setMonthPosition(-1);
                                CalendarDialog.stopDay.setDayPosition(-1);
                            }
                        } else {//如果比开始日期的月小就把选中的那一天赋值给开始日期
                            CalendarDialog.startDay.setDayTimeEntity(item);
                            CalendarDialog.startDay.setMonthPosition(item.getMonthPosition());
                            CalendarDialog.startDay.setDayPosition(helper.getLayoutPosition());
                            CalendarDialog.stopDay.setDayTimeEntity(-1, -1, -1);//重置结束日期
                            CalendarDialog.stopDay.setMonthPosition(-1);
                            CalendarDialog.stopDay.setDayPosition(-1);
                        }
                    }else {//如果比开始日期的年小就把选中的那一天赋值给开始日期
                        CalendarDialog.startDay.setDayTimeEntity(item);
                        CalendarDialog.startDay.setMonthPosition(item.getMonthPosition());
                        CalendarDialog.startDay.setDayPosition(helper.getLayoutPosition());
                        CalendarDialog.stopDay.setDayTimeEntity(-1, -1, -1);//重置结束日期
                        CalendarDialog.stopDay.setMonthPosition(-1);
                        CalendarDialog.stopDay.setDayPosition(-1);
                    }
                } else if (CalendarDialog.startDay.getYear() > 0 && CalendarDialog.startDay.getYear() > 1) {//开始和结束日期都已选择时，重新赋值开始日期并把结束日期赋值默认
                    CalendarDialog.startDay.setDayTimeEntity(item);
                    CalendarDialog.startDay.setMonthPosition(item.getMonthPosition());
                    CalendarDialog.startDay.setDayPosition(helper.getLayoutPosition());

                    CalendarDialog.stopDay.setDayTimeEntity(-1, -1, -1);//重置结束日期
                    CalendarDialog.stopDay.setMonthPosition(-1);
                    CalendarDialog.stopDay.setDayPosition(-1);
                }
                // Every tap posts UpdataCalendar with 0, whichever month was tapped.
                EventBus.getDefault().post(new UpdataCalendar(0));
            }
        });

    }
}
