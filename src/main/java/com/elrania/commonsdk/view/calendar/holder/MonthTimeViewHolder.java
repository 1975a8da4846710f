/*
 * Holds one month block of the calendar: a title and a nested RecyclerView that lays out that
 * month's days. The constructor attaches the given layout manager to the nested list. A
 * LayoutManager can serve only one RecyclerView, so each holder needs its own manager instance.
 */
package com.elrania.commonsdk.view.calendar.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.R;

/*
 * 周月视图内容ViewHolder
 */
public class MonthTimeViewHolder extends RecyclerView.ViewHolder {

    public TextView plan_time_txt_month;//月视图标题
    public RecyclerView plan_time_recycler_content;//月视图内容主体
    public Context context;

    public MonthTimeViewHolder(View inflate, final Context context, GridLayoutManager manager) {
        super(inflate);
        this.context = context;
        plan_time_recycler_content = (RecyclerView) inflate.findViewById(R.id.plan_time_recycler_content);
        //解决焦点事件
        plan_time_recycler_content.setFocusableInTouchMode(false);
        plan_time_recycler_content.requestFocus();

        plan_time_txt_month = (TextView) inflate.findViewById(R.id.plan_time_txt_month);
        plan_time_recycler_content.setLayoutManager(manager);
    }
}
