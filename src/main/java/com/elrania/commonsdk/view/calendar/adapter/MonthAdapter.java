/*
 * Shows each month as a year-and-month title above a seven-column grid of its days, which a fresh
 * DayAdapter binds on every convert.
 */
package com.elrania.commonsdk.view.calendar.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.calendar.bean.MonthTimeEntity;

import java.util.List;

/**
 * @Description: 日历外层
 */
public class MonthAdapter extends BaseQuickAdapter<MonthTimeEntity, BaseViewHolder> {
    public MonthAdapter(List<MonthTimeEntity> data) {
        super(R.layout.item_recycler_timeplan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthTimeEntity item) {
        // The title is the year followed by 年, then the month followed by 月.
        helper.setText(R.id.plan_time_txt_month, item.getYear()+"年"+item.getMonth()+"月");
        RecyclerView recyclerView = helper.getView(R.id.plan_time_recycler_content);
        // Seven columns, one per weekday.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7, GridLayoutManager.VERTICAL, false));
        // A new DayAdapter is created on each bind because the nested grid is recycled along with
        // its month row; every one of them reads and writes the same selection on CalendarDialog.
        recyclerView.setAdapter(new DayAdapter(item.getDays()));
    }
}
