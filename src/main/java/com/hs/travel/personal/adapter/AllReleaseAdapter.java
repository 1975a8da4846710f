/*
 * Binds each published appointment into the same item_release_list row layout as the promise list,
 * with the same picture, time, payment, count, date and address handling. The difference is the
 * status label: a single showStatus code from 0 to 4 picks the label and color, unless the record
 * is expired. setOverdue turns the expiry check off for rows bound after the call. Taps on
 * item_click go to the library's child-click callback.
 */
package com.hs.travel.personal.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.dto.MyReleaseFinish;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllReleaseAdapter extends BaseQuickAdapter<MyReleaseFinish.ResultBean, BaseViewHolder> {
    /**
     * 1 disables the expiry check; any other value, including the default 2, lets isExpired
     * decide.
     */
    private  int overDue=2;

    public AllReleaseAdapter(List<MyReleaseFinish.ResultBean> list) {
        super(R.layout.item_release_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyReleaseFinish.ResultBean item) {
        String imagePic = item.getMeetImage();
        RoundImageView mRelease_iv = helper.getView(R.id.release_iv);
        Glide.with(mContext).load(imagePic).into(mRelease_iv);

        int payWay = item.getPayWay();
        //具体时间 1.时间随意 2.上午 3.下午
        int specificTime = item.getSpecificTime();
        // Codes outside 1 to 3 set no new text on release_time, and the same holds for payWay on
        // release_pay_way.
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
        // For example 15 shows "10+" and 7 shows "7".
        if (invitedNum > 10) {
            invitedNums="10+";

        }else{
            invitedNums=invitedNum+"";
        }
        Long meetDate = item.getMeetDate();
        // 0 means no fixed date and shows the anytime label; other values are epoch millis shown
        // as MM-dd in the default time zone.
        if(meetDate!=0){
            String data ="";
            SimpleDateFormat sdf=new SimpleDateFormat("MM-dd");
            data=sdf.format(new Date(meetDate));
            helper.setText(R.id.release_dates,data);
        }else{
            helper.setText(R.id.release_dates, "随时都可以");
        }

        // The address line joins meetAddress and detailAddress directly, with no separator.
        helper.setText(R.id.release_content, item.getMeetDescribe())
                .setText(R.id.release_address, item.getMeetAddress()+item.getDetailAddress())
                .setText(R.id.release_reservation_num, invitedNums + "人预约");
        //0待应约 1等待回复对方 2已同意 3对方已取消 4您已取消
        int showStatus= item.getShowStatus();
        int isExpired = item.getIsExpired();//1:已过期
        int status=0;
        if(overDue==1){
            status  =0; //overDue 为 1 时不判断是否过期
        }else{
            status=isExpired;
        }
        // Expiry overrides showStatus: an expired record shows the expired label in #ff666666
        // whatever its code.
        if (status == 1) {
            helper.setText(R.id.release_or_allow, "已过期");
            helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff666666"));
        }else{
            // Codes 0 to 2 are active states drawn in #ff3895ff, 3 and 4 are cancellations drawn
            // in #ff666666, and any other code sets neither text nor color.
            if(showStatus==0){  //0待应约
                helper.setText(R.id.release_or_allow, "待应约");
                helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff3895ff"));
            }else if(showStatus==1){ //1等待回复对方
                helper.setText(R.id.release_or_allow, "等待回复对方");
                helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff3895ff"));
            }
            else if(showStatus==2){  //2已同意
                helper.setText(R.id.release_or_allow, "已同意约会");
                helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff3895ff"));
            }
            else if(showStatus==3){  //3对方已取消
                helper.setText(R.id.release_or_allow, "对方已取消应约");
                helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff666666"));
            }else if(showStatus==4){ // 4 您已取消
                helper.setText(R.id.release_or_allow, "您已取消约会");
                helper.setTextColor(R.id.release_or_allow, Color.parseColor("#ff666666"));
            }
        }
        // Taps on item_click reach the host through the item-child click listener.
        helper.addOnClickListener(R.id.item_click);
    }

    /**
     * Only stores the flag; rows already on screen keep their status until they are bound again.
     */
    public void setOverdue(int i) {
        this.overDue=i;
    }

}
