/*
 * Lists the nightly rates of a booking, one row per night, showing the date and the member price
 * times the number of rooms.
 */
package com.seltefen.hotel.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.dto.RatePlansBean;
import com.seltefen.hotel.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<RatePlansBean.NightlyRatesBean, BaseViewHolder> {

    /**
     * Starts at 1 until setRommSize is called, and every row shares the value.
     */
    private int mRoomSize = 1;

    public OrderDetailAdapter(@Nullable List<RatePlansBean.NightlyRatesBean> data) {
        super(R.layout.item_order_detail, data);
    }

    public void setRommSize(int roomSzie) {
        this.mRoomSize = roomSzie;
        // notifyDataSetChanged rebinds all rows so each one shows the new count.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RatePlansBean.NightlyRatesBean item) {
        helper.setText(R.id.day, TimeUtils.millis2String(item.getDate(), new SimpleDateFormat("yyyy-MM-dd")));
        // For example, a member price of 300 with a room size of 2 shows the rmb string followed
        // by "300 * 2间".
        helper.setText(R.id.money, mContext.getResources().getString(R.string.rmb) + item.getMember() + " * " + mRoomSize + "间");
    }
}
