/*
 * Holds the child views of one day cell in the calendar grid. The constructor looks each one up
 * once by id, and binding code writes to the public fields directly.
 */
package com.elrania.commonsdk.view.calendar.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.R;

/*
 * 日视图ViewHolder
 */
public class DayTimeViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout select_ly_day;//背景图层
    public TextView select_txt_day;//天
    public View specialView;
    public TextView SpecialDay;//特殊日期
    public TextView inLeave;

    public DayTimeViewHolder(View view) {
        super(view);
        // The casts assume the layout gives these ids these widget types; if it does not, creating
        // the holder throws ClassCastException.
        select_ly_day = (RelativeLayout) view.findViewById(R.id.select_ly_day);
        select_txt_day = (TextView) view.findViewById(R.id.select_txt_day);
        specialView = view.findViewById(R.id.special_View);
        SpecialDay = (TextView) view.findViewById(R.id.Special_day);
        inLeave = (TextView) view.findViewById(R.id.in_leave);
    }
}
