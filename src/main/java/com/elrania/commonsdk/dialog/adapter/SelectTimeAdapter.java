/*
 * Binds each SelectTimeBean in the list to one item_select_time row, showing its time in millis as
 * hour and minute and its select flag on the row's check box.
 */
package com.elrania.commonsdk.dialog.adapter;

import android.widget.CheckBox;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.bean.SelectTimeBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Delivery time slots as HH:mm, the chosen one checked.
 */
public class SelectTimeAdapter extends BaseQuickAdapter<SelectTimeBean, BaseViewHolder> {

    public SelectTimeAdapter(List<SelectTimeBean> data) {
        super(R.layout.item_select_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTimeBean item) {
        // The "HH:mm" pattern keeps only hour and minute in the default time zone, so 14:30 on any
        // day shows as 14:30.
        helper.setText(R.id.time_title, TimeUtils.millis2String(item.getTime(), new SimpleDateFormat("HH:mm")));
        CheckBox select = helper.getView(R.id.time_select);
        // The check state is set on every bind because a recycled row still carries the check
        // state of the item it showed before.
        select.setChecked(item.isSelect());
    }
}
