/*
 * Binds each selectable number item in the room-count grid: a selected item gets the red outline
 * and red text, any other gets the grey outline and dark text. The label is the item's number
 * string.
 */
package com.seltefen.hotel.view;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.bean.CarNumSelectBean;
import com.seltefen.hotel.R;

import java.util.List;

public class RoomSizeAdapter extends BaseQuickAdapter<CarNumSelectBean, BaseViewHolder> {

    public RoomSizeAdapter(@Nullable List<CarNumSelectBean> data) {
        super(R.layout.item_room_num, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarNumSelectBean item) {
        helper.setBackgroundRes(R.id.car_num, item.isSelect() ? R.drawable.bg_red_line_btn : R.drawable.bg_grey_line_btn);
        helper.setTextColor(R.id.car_num, item.isSelect() ? mContext.getResources().getColor(R.color.red) : mContext.getResources().getColor(R.color.color_33));
        helper.setText(R.id.car_num, item.getNum());
    }
}
