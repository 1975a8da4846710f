/*
 * Fills an item_appointment_list row from an appointment result: image, date, description,
 * address, a capped booking count, and Chinese labels for the time slot and payment way. Codes
 * outside the mapped values leave those two labels unchanged.
 */
package com.hs.travel.appointment.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.dto.InquireAppointmentListResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppointmentListAdapter extends BaseQuickAdapter<InquireAppointmentListResp.ResultBean, BaseViewHolder> {
    public AppointmentListAdapter(List<InquireAppointmentListResp.ResultBean> data) {
        super(R.layout.item_appointment_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquireAppointmentListResp.ResultBean item) {
        Glide.with(mContext).load(item.meetImage).into((RoundImageView) helper.getView(R.id.roundIv));
        int invitedNum = item.invitedNum;
        String invitedNumFormat;
        // Counts above 10 are capped: 11 gives "10+人预约", while 10 gives "10人预约".
        if (invitedNum > 10) {
            invitedNumFormat = "10+";
        } else {
            invitedNumFormat = invitedNum + "";
        }
        Long meetDate = item.meetDate;
        // meetDate is epoch milliseconds formatted as month-day in the default time zone; a null
        // value skips the date text.
        if (meetDate != null) {
            helper.setText(R.id.tv_date, new SimpleDateFormat("MM-dd").format(new Date(meetDate)));
        }
        helper.setText(R.id.tv_content, item.meetDescribe)
                .setText(R.id.tv_position, item.detailAddress)
                .setText(R.id.tv_reservation_num, invitedNumFormat + "人预约");
        int specificTime = item.specificTime;
        // specificTime codes 1, 2 and 3 map to "any time", morning and afternoon.
        if (specificTime == 1) {
            helper.setText(R.id.tv_time, "时间随意");
        } else if (specificTime == 2) {
            helper.setText(R.id.tv_time, "上午");
        } else if (specificTime == 3) {
            helper.setText(R.id.tv_time, "下午");
        }
        int payWay = item.payWay;
        if (payWay==1){
            helper.setText(R.id.tv_pay_way,"AA制");
        }else if (payWay==2){
            helper.setText(R.id.tv_pay_way,"我请客");
        }else if (payWay==3){
            helper.setText(R.id.tv_pay_way,"随意");
        }
    }

}
