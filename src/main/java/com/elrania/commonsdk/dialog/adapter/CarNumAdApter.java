/*
 * Binds each carriage number chip, taking its selected look from the bean. The adapter never
 * changes the selection itself, so the caller sets isSelect on the beans and refreshes the list.
 */
package com.elrania.commonsdk.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.bean.CarNumSelectBean;

import java.util.List;

/**
 * Carriage number chips; the chosen one gets a red border and text (as the hotel's room chips).
 */
public class CarNumAdApter extends BaseQuickAdapter<CarNumSelectBean, BaseViewHolder> {

    public CarNumAdApter(List<CarNumSelectBean> data) {
        super(R.layout.item_room_num, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarNumSelectBean item) {
        // Border and text colour are set on every bind, because a recycled row may still show the
        // other state.
        helper.setBackgroundRes(R.id.car_num, item.isSelect() ? R.drawable.bg_red_line_btn : R.drawable.bg_grey_line_btn);
        helper.setTextColor(R.id.car_num, mContext.getResources().getColor(item.isSelect() ? R.color.red : R.color.color_33));
        helper.setText(R.id.car_num, item.getNum());
    }
}
