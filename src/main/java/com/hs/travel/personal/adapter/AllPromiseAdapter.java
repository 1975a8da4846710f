/*
 * Binds each appointment record into an item_release_list row: Glide loads the picture, coded
 * time-of-day and payment values become labels, the reservation count is capped, the meeting date
 * is formatted and one status label and color are chosen. Status follows a fixed precedence:
 * expired first, then a cancellation by either side, then agreed or waiting. The host can call
 * setOverdue to make expiry be ignored on rows bound after the call. Taps on the item_click view
 * are reported through the library's child-click callback.
 */
package com.hs.travel.personal.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.dto.MyPromiseFinish;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllPromiseAdapter extends BaseQuickAdapter<MyPromiseFinish.ResultBean, BaseViewHolder> {
    /**
     * Expiry switch: 1 ignores the record's expired flag, and any other value, including the
     * default 2, lets it decide; it is read on every bind.
     */
    private  int overDue=2;
    public AllPromiseAdapter(List<MyPromiseFinish.ResultBean>list) {
        super(R.layout.item_release_list,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyPromiseFinish.ResultBean item) {
        String imagePic = item.getMeetImage();
        RoundImageView mRelease_iv = helper.getView(R.id.release_iv);
        Glide.with(mContext).load(imagePic).into(mRelease_iv);

        int payWay = item.getPayWay();
        //具体时间 1.时间随意 2.上午 3.下午
        int specificTime = item.getSpecificTime();
        // Codes other than 1, 2 or 3 set no text on release_time; payWay below works the same way
        // on release_pay_way.
        if (specificTime == 1) {
            helper.setText(R.id.release_time, "时间随意");
        } else if (specificTime == 2) {
            helper.setText(R.id.release_time, "上午");
        } else if (specificTime == 3) {
            helper.setText(R.id.release_time, "下午");
        }
        //付款方式 1.AA制 2.我请客 3.随意
        if (payWay == 1) {
            helper.setText(R.id.release_pay_way, "AA制");
        } else if (payWay == 2) {
            helper.setText(R.id.release_pay_way, "我请客");
        } else if (payWay == 3) {
            helper.setText(R.id.release_pay_way, "随意");
        }
        int invitedNum = item.getInvitedNum();
        String invitedNums="";
        // Counts above 10 collapse to a fixed label: 11 shows "10+", while 10 shows "10".
        if (invitedNum > 10) {
            invitedNums="10+";

        }else{
            invitedNums=invitedNum+"";
        }
        Long meetDate = item.getMeetDate();
        // A date of 0 means no fixed date and shows the anytime label; otherwise the epoch millis
        // are formatted as month-day in the default time zone, so a 5 March date shows "03-05".
        if(meetDate!=0){
            String data ="";
            SimpleDateFormat sdf=new SimpleDateFormat("MM-dd");
            data=sdf.format(new Date(meetDate));
            helper.setText(R.id.release_dates,data);
        }else{
            helper.setText(R.id.release_dates, "随时都可以");
        }

        // Address and detail address are concatenated with no separator between them.
        helper.setText(R.id.release_content, item.getMeetDescribe())
                .setText(R.id.release_address, item.getMeetAddress()+item.getDetailAddress())
                .setText(R.id.release_reservation_num, invitedNums + "人预约");
        int isExpired = item.getIsExpired();//1:已过期
        //判断是否取消约会
        int isCancel = item.getIsCancel();  //1:对方取消
        int invitedCancel = item.getInvitedCancel();  //1:我取消
        int isAgree=item.getIsAgree();//1:同意
        int status=0;
        if(overDue==1){
            status  =0; //overDue 为 1 时不判断是否过期
        }else{
            status=isExpired;
        }
        if (status == 1) {
            helper.setText(R.id.release_or_allow, "已过期");
            helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff666666"));
        } else if (isCancel == 1 || invitedCancel == 1) {
            helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff666666"));
            // If both cancel flags are 1, the other party's cancellation is shown because isCancel
            // is tested first.
            if(isCancel == 1){ //对方取消约会
                helper.setText(R.id.release_or_allow, "对方已取消约会");
            }else if(invitedCancel==1){ //我取消邀约
                helper.setText(R.id.release_or_allow, "您已取消约会");
            }
        } else{
            // Reached only when the record is neither counted as expired nor cancelled; agreed and
            // waiting share the #ff3895ff color and differ only in text.
            if(isAgree==1){  //对方已同意
                helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff3895ff"));
                helper.setText(R.id.release_or_allow, "对方已同意");
            }else{
                helper.setText(R.id.release_or_allow, "等待对方同意");
                helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff3895ff"));
            }

        }

        // Registers item_click as a child view, so its taps go to the host's item-child click
        // listener rather than the whole-row listener.
        helper.addOnClickListener(R.id.item_click);
    }

    /**
     * Only stores the flag and does not refresh the list, so rows already on screen keep their
     * status until they are bound again.
     */
    public void setOverdue(int i) {
       this.overDue=i;
    }
}
