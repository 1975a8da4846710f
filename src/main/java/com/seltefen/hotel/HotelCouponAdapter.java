/*
 * Binds each Coupon to a list row: value, subtitle, validity range and a hotel or ordering label.
 * The view_not overlay is shown when the set total is above zero yet below the coupon's
 * requirement divided by 100, or whenever canUse was passed true.
 */
package com.seltefen.hotel;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.utils.AmountUtil;
import com.elrania.commonsdk.utils.StringUtil;
import com.elrania.commonsdk.utils.TimeUtils;
import com.elrania.dto.Coupon;

import java.util.List;

public class HotelCouponAdapter extends BaseQuickAdapter<Coupon,BaseViewHolder>{

    private double mTotalPrice=0;
    private boolean mCanUse=false;

    public HotelCouponAdapter(@Nullable List<Coupon> data,boolean canUse) {
        super(R.layout.listitem_coupon, data);
        mCanUse=canUse;
    }

    public void setTotalPrice(double totalPrice){
        mTotalPrice=totalPrice;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        helper.setText(R.id.tv_price,StringUtil.toPrice4(item.mcCouponValue));
        helper.setText(R.id.tv_name,item.mcCouponSub);
        // The range is shown only when both stamps are non-empty, each parsed as a long before
        // formatting; otherwise the text is cleared so a recycled row keeps no old value.
        if (StringUtil.notEmpty(item.mcCreateDateStamp)&&StringUtil.notEmpty(item.mcEndDate)){
            String time = "有效期：" + TimeUtils.DateToDisplay2(Long.valueOf(item.mcCreateDateStamp)) + "-" + TimeUtils.DateToDisplay2(Long.valueOf(item.mcEndDate));
            helper.setText(R.id.tv_time,time);
        }else{
            helper.setText(R.id.tv_time,"");
        }
        helper.setText(R.id.tv_type,item.isHotel?"酒店":"点餐");
        // With a total of 0, as when no TOTAL extra was given, no row is marked.
        helper.setVisible(R.id.view_not,mTotalPrice>0&&mTotalPrice<AmountUtil.divide(item.mcCouponReq,"100").doubleValue());
        if (mCanUse){
            helper.setVisible(R.id.view_not,true);
        }
    }
}
