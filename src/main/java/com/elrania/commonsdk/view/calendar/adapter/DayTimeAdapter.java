/*
 * Binds one month's day cells for a range picker and records taps in the static fields
 * CalendarFragment.startDay and CalendarFragment.stopDay, which the adapter of every month reads.
 * onCreateViewHolder captures the layout's default text colors once. onBindViewHolder restores
 * those colors, applies holiday and status labels and attaches the tap handler. It calls
 * notifyView last, so the start, stop and in-range styling overrides the earlier coloring. A tap
 * updates the shared fields and posts UpdataCalendar with this adapter's monthPosition; the
 * adapter does not refresh itself.
 */
package com.elrania.commonsdk.view.calendar.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.calendar.CalendarFragment;
import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;
import com.elrania.commonsdk.view.calendar.bean.UpdataCalendar;
import com.elrania.commonsdk.view.calendar.holder.DayTimeViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 日历中某个月的日期列表
 */
public class DayTimeAdapter extends RecyclerView.Adapter<DayTimeViewHolder> {

    /**
     * These are the month's cells, read by index in onBindViewHolder; the list may be null, in
     * which case getItemCount reports 0.
     */
    private List<DayTimeEntity> days;
    private Context context;
    /**
     * This is the index of this month, sent in every UpdataCalendar event posted from a tap.
     */
    private int monthPosition;
    /**
     * These are the default text colors from the inflated layout. They are reapplied on every bind
     * to undo the red or white set for an earlier day.
     */
    private ColorStateList dayTextColors;
    private ColorStateList specialTextColors;

    public DayTimeAdapter(List<DayTimeEntity> days, Context context,int monthPosition) {
        this.days = days;
        this.context = context;
        this.monthPosition = monthPosition;
    }

    /**
     * Swaps in another month's cells and returns this for chaining. It does not notify, so the
     * caller has to refresh the list afterwards.
     */
    public DayTimeAdapter setDays(List<DayTimeEntity> days, int monthPosition) {
        this.monthPosition = monthPosition;
        this.days = days;
        return this;
    }

    @Override
    public DayTimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_selectday,viewGroup,false);
        DayTimeViewHolder dayTimeViewHolder = new DayTimeViewHolder(view);
        // The null check keeps the colors of the first holder created; every holder is inflated
        // from the same layout.
        if (dayTextColors == null) {
            dayTextColors = dayTimeViewHolder.select_txt_day.getTextColors();
            specialTextColors = dayTimeViewHolder.SpecialDay.getTextColors();
        }
        return dayTimeViewHolder;
    }

    @Override
    public void onBindViewHolder(DayTimeViewHolder holder, final int position) {
        // Both texts are cleared and the default colors restored first because holders are
        // recycled; the later steps then set only what differs from the default.
        DayTimeEntity dayTimeEntity = days.get(position);
        holder.select_txt_day.setText("");
        holder.SpecialDay.setText("");
        holder.select_txt_day.setTextColor(dayTextColors);
        holder.SpecialDay.setTextColor(specialTextColors);

        // nonWorkDay gives red text and 休; otherwise workDay gives 班. A special-day name then
        // overrides the label and turns the text red.
        if (!TextUtils.isEmpty(dayTimeEntity.getNonWorkDay())){
            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.red));
            holder.SpecialDay.setText("休");
        }else if (!TextUtils.isEmpty(dayTimeEntity.getWorkDay())){
            holder.SpecialDay.setText("班");
        }
        if (!TextUtils.isEmpty(dayTimeEntity.getCalendarSpecial())){
            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.red));
            holder.SpecialDay.setText(dayTimeEntity.getCalendarSpecial());
        }

        // Status 100 keeps the number but is disabled and drawn in a fixed color literal that
        // overrides any holiday red. Status 101 shows 今天. Day 0 keeps the empty text and is
        // disabled.
        if (dayTimeEntity.getDay() != 0){
            if (dayTimeEntity.getStatus() == 100){ //不可选
                holder.select_txt_day.setText(dayTimeEntity.getDay()+"");
                holder.select_ly_day.setEnabled(false);
                holder.select_txt_day.setTextColor(Color.parseColor("#999999"));
            }else if (dayTimeEntity.getStatus() == 101){//今天
                holder.select_txt_day.setText("今天");
                holder.select_ly_day.setEnabled(true);
            }else {
                holder.select_txt_day.setText(dayTimeEntity.getDay()+"");
                holder.select_ly_day.setEnabled(true);
            }
        }else {
            holder.select_ly_day.setEnabled(false);//空白日期不可点击
        }

        // position is the index at bind time, captured by the listener and stored as dayPosition.
        holder.select_ly_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("start",System.currentTimeMillis()+"");

                // A start year of 0 means no start is chosen, so the tap becomes the start. Every
                // stopDay field is set to -1, which is the state the next branch tests for.
                if(CalendarFragment.startDay.getYear() == 0){//如果等于零就赋值开始日期
                    CalendarFragment.startDay.setDay(dayTimeEntity.getDay());//赋值给开始日天
                    CalendarFragment.startDay.setMonth(dayTimeEntity.getMonth());//赋值给开始日月
                    CalendarFragment.startDay.setYear(dayTimeEntity.getYear());//赋值给开始日年
                    CalendarFragment.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());//赋值给开始日期所在月份的数据位置
                    CalendarFragment.startDay.setDayPosition(position);//赋值给开始日期天的位置

                    CalendarFragment.stopDay.setDay(-1);//赋值给结束日天
                    CalendarFragment.stopDay.setMonth(-1);//赋值给结束日月
                    CalendarFragment.stopDay.setYear(-1);
                    CalendarFragment.stopDay.setMonthPosition(-1);//赋值给结束日期所在月份的数据位置
                    CalendarFragment.stopDay.setDayPosition(-1);//赋值给结束日期天的位置

                }else if (CalendarFragment.startDay.getYear() > 0 && CalendarFragment.stopDay.getYear() == -1){//如果开始日期年大于0且结束日期年等于-1就赋值结束日期
                    if (dayTimeEntity.getYear() > CalendarFragment.startDay.getYear()){//判断选中的年是否和第一次开始的年一样，如果比开始的年大就赋值结束日期
                        CalendarFragment.stopDay.setDay(dayTimeEntity.getDay());
                        CalendarFragment.stopDay.setMonth(dayTimeEntity.getMonth());
                        CalendarFragment.stopDay.setYear(dayTimeEntity.getYear());
                        CalendarFragment.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                        CalendarFragment.stopDay.setDayPosition(position);
                    }else if (dayTimeEntity.getYear() == CalendarFragment.startDay.getYear()){//当前年和开始年一样就判断哪一天大
                        if (dayTimeEntity.getMonth() > CalendarFragment.startDay.getMonth()) {//判断选中的月是否比开始的月大，如果大就赋值结束日期，否则就判断天
                            CalendarFragment.stopDay.setDay(dayTimeEntity.getDay());
                            CalendarFragment.stopDay.setMonth(dayTimeEntity.getMonth());
                            CalendarFragment.stopDay.setYear(dayTimeEntity.getYear());
                            CalendarFragment.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                            CalendarFragment.stopDay.setDayPosition(position);
                        } else if (dayTimeEntity.getMonth() == CalendarFragment.startDay.getMonth()) {//如果月份一样就判断天
                            // The test is strictly greater. With the start on day 10, tapping day
                            // 10 again restarts the selection at day 10, while tapping day 15 sets
                            // the stop, so start and stop never share a date here.
                            if (dayTimeEntity.getDay() > CalendarFragment.startDay.getDay()) {//判断选中的那一天是不是比开始那一天大，如果大就赋值结束日期
                                CalendarFragment.stopDay.setDay(dayTimeEntity.getDay());
                                CalendarFragment.stopDay.setMonth(dayTimeEntity.getMonth());
                                CalendarFragment.stopDay.setYear(dayTimeEntity.getYear());
                                CalendarFragment.stopDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                CalendarFragment.stopDay.setDayPosition(position);
                            } else {//如果不比开始日期大就把选中的那一天赋值给开始日期
                                CalendarFragment.startDay.setDay(dayTimeEntity.getDay());
                                CalendarFragment.startDay.setMonth(dayTimeEntity.getMonth());
                                CalendarFragment.startDay.setYear(dayTimeEntity.getYear());
                                CalendarFragment.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                                CalendarFragment.startDay.setDayPosition(position);

                                CalendarFragment.stopDay.setDay(-1);//赋值给结束日天
                                CalendarFragment.stopDay.setMonth(-1);//赋值给结束日月
                                CalendarFragment.stopDay.setYear(-1);
                                CalendarFragment.stopDay.setMonthPosition(-1);//赋值给结束日期所在月份的数据位置
                                CalendarFragment.stopDay.setDayPosition(-1);//赋值给结束日期天的位置
                            }
                        } else {//如果比开始日期的月小就把选中的那一天赋值给开始日期
                            CalendarFragment.startDay.setDay(dayTimeEntity.getDay());
                            CalendarFragment.startDay.setMonth(dayTimeEntity.getMonth());
                            CalendarFragment.startDay.setYear(dayTimeEntity.getYear());
                            CalendarFragment.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                            CalendarFragment.startDay.setDayPosition(position);

                            CalendarFragment.stopDay.setDay(-1);//赋值给结束日天
                            CalendarFragment.stopDay.setMonth(-1);//赋值给结束日月
                            CalendarFragment.stopDay.setYear(-1);
                            CalendarFragment.stopDay.setMonthPosition(-1);//赋值给结束日期所在月份的数据位置
                            CalendarFragment.stopDay.setDayPosition(-1);//赋值给结束日期天的位置
                        }
                    }else {//如果比开始日期的年小就把选中的那一天赋值给开始日期
                        CalendarFragment.startDay.setDay(dayTimeEntity.getDay());
                        CalendarFragment.startDay.setMonth(dayTimeEntity.getMonth());
                        CalendarFragment.startDay.setYear(dayTimeEntity.getYear());
                        CalendarFragment.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                        CalendarFragment.startDay.setDayPosition(position);

                        CalendarFragment.stopDay.setDay(-1);//赋值给结束日天
                        CalendarFragment.stopDay.setMonth(-1);//赋值给结束日月
                        CalendarFragment.stopDay.setYear(-1);
                        CalendarFragment.stopDay.setMonthPosition(-1);//赋值给结束日期所在月份的数据位置
                        CalendarFragment.stopDay.setDayPosition(-1);//赋值给结束日期天的位置
                    }
                } else if (CalendarFragment.startDay.getYear() > 0 && CalendarFragment.startDay.getYear() > 1) {//开始和结束日期都已选择时，重新赋值开始日期并把结束日期赋值默认
                    CalendarFragment.startDay.setDay(dayTimeEntity.getDay());
                    CalendarFragment.startDay.setMonth(dayTimeEntity.getMonth());
                    CalendarFragment.startDay.setYear(dayTimeEntity.getYear());
                    CalendarFragment.startDay.setMonthPosition(dayTimeEntity.getMonthPosition());
                    CalendarFragment.startDay.setDayPosition(position);

                    CalendarFragment.stopDay.setDay(-1);//赋值给结束日天
                    CalendarFragment.stopDay.setMonth(-1);//赋值给结束日月
                    CalendarFragment.stopDay.setYear(-1);
                    CalendarFragment.stopDay.setMonthPosition(-1);//赋值给结束日期所在月份的数据位置
                    CalendarFragment.stopDay.setDayPosition(-1);//赋值给结束日期天的位置

                }

                // The event carries this month's position; redrawing is left to the subscriber,
                // since nothing here calls notify.
                EventBus.getDefault().post(new UpdataCalendar(monthPosition));
            }
        });
        // This call comes last so the endpoint white text and the range backgrounds override the
        // holiday and status colors set above.
        notifyView(holder,dayTimeEntity);
    }

    /**
     * Styles one cell against the shared selection. The start test runs before the stop test, so a
     * cell that matched both would get the start style. Only the label is reset at the top. Each
     * branch sets the background, except for status-100 cells outside the range, which keep
     * whatever background they had.
     */
    private void notifyView(DayTimeViewHolder holder,DayTimeEntity dayTimeEntity){
        holder.inLeave.setText("");

        if (CalendarFragment.startDay.getYear() == dayTimeEntity.getYear() && CalendarFragment.startDay.getMonth() == dayTimeEntity.getMonth() && CalendarFragment.startDay.getDay() == dayTimeEntity.getDay()) { //开始日期设置颜色
            holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_start);
            holder.inLeave.setText("入住");
            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.white));
            holder.SpecialDay.setTextColor(context.getResources().getColor(R.color.white));
        }else if (CalendarFragment.stopDay.getYear() == dayTimeEntity.getYear() && CalendarFragment.stopDay.getMonth() == dayTimeEntity.getMonth() && CalendarFragment.stopDay.getDay() == dayTimeEntity.getDay()) { //结束日期设置颜色
            holder.select_ly_day.setBackgroundResource(R.drawable.bg_time_stop);
            holder.inLeave.setText("离店");
            holder.select_txt_day.setTextColor(context.getResources().getColor(R.color.white));
            holder.SpecialDay.setTextColor(context.getResources().getColor(R.color.white));
        } else if (dayTimeEntity.getMonthPosition() >= CalendarFragment.startDay.getMonthPosition() && dayTimeEntity.getMonthPosition() <= CalendarFragment.stopDay.getMonthPosition()) {//判断当前日期有没有处在指定范围内
            if (dayTimeEntity.getMonthPosition() == CalendarFragment.startDay.getMonthPosition() && dayTimeEntity.getMonthPosition() == CalendarFragment.stopDay.getMonthPosition()){//如果开始结束日期在同一个月
                // In the same month only days strictly between the ends are filled; for example,
                // start 5 and stop 9 fill 6, 7 and 8.
                if (dayTimeEntity.getDay() > CalendarFragment.startDay.getDay() && dayTimeEntity.getDay() < CalendarFragment.stopDay.getDay()) { //当前日期在开始日期和结束日期之间
                    holder.select_ly_day.setBackgroundResource(R.color.light_red);
                } else {
                    if (dayTimeEntity.getStatus() != 100) holder.select_ly_day.setBackgroundResource(R.color.white);
                }
            }else if (CalendarFragment.startDay.getMonthPosition() != CalendarFragment.stopDay.getMonthPosition()){//开始结束日期不在同一个月
                // Take a start at position 1 day 20 and a stop at position 3 day 4. Position 1
                // fills days above 20 and position 3 fills days below 4. Other days in those two
                // months go white, and all of position 2 reaches the final else and is filled.
                if (dayTimeEntity.getMonthPosition() == CalendarFragment.startDay.getMonthPosition()  && dayTimeEntity.getDay() > CalendarFragment.startDay.getDay()){ //如果当前日期的月份为开始日期
                    holder.select_ly_day.setBackgroundResource(R.color.light_red);
                }else if (dayTimeEntity.getMonthPosition() == CalendarFragment.stopDay.getMonthPosition() && dayTimeEntity.getDay() < CalendarFragment.stopDay.getDay()){ //如果当前日期的月份为结束日期
                    holder.select_ly_day.setBackgroundResource(R.color.light_red);
                }else if (dayTimeEntity.getMonthPosition() == CalendarFragment.startDay.getMonthPosition() || dayTimeEntity.getMonthPosition() == CalendarFragment.stopDay.getMonthPosition()) { //当前日期不在范围内
                    if (dayTimeEntity.getStatus() != 100) holder.select_ly_day.setBackgroundResource(R.color.white);
                }else { //当前日期在范围内
                    holder.select_ly_day.setBackgroundResource(R.color.light_red);
                }
            }

        } else {//当前日期不在范围内
            if (dayTimeEntity.getStatus() != 100) holder.select_ly_day.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero cells instead of throwing.
        return days!=null?days.size():0;
    }
}
