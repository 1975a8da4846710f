/*
 * Binds a list of MonthTimeEntity items to rows that each show a month title and a nested day
 * grid. Each holder gets its own seven-column GridLayoutManager. Each bind gives the grid a new
 * DayTimeAdapter for that month's days and the month's list position.
 */
package com.elrania.commonsdk.view.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.calendar.bean.MonthTimeEntity;
import com.elrania.commonsdk.view.calendar.holder.MonthTimeViewHolder;

import java.util.ArrayList;

/**
 * @Description: 日历外层 (CalendarFragment): one row per month, a title over a seven-column day
 * grid whose taps post the month's position.
 */
public class MonthTimeAdapter extends RecyclerView.Adapter<MonthTimeViewHolder> {

    private ArrayList<MonthTimeEntity> datas;
    private Context context;

    public MonthTimeAdapter(ArrayList<MonthTimeEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public MonthTimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_timeplan, viewGroup, false);
        // A layout manager can serve only one RecyclerView, so each holder needs a new one.
        return new MonthTimeViewHolder(view, context, new GridLayoutManager(context, 7));
    }

    @Override
    public void onBindViewHolder(MonthTimeViewHolder holder, int position) {
        MonthTimeEntity month = datas.get(position);
        holder.plan_time_txt_month.setText(month.getSticky());
        // A new adapter on every bind makes a recycled row show the month now bound to it.
        holder.plan_time_recycler_content.setAdapter(new DayTimeAdapter(month.getDays(), context, position));
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }
}
