/*
 * Binds each encounter-list item to the item_travel_xiehou row: a cover photo with rounded top
 * corners, nickname, age, gender styling, and optional meet and partner sections. The photoFrom
 * field chooses the image source, either a local drawable id or a remote head image. Three child
 * views are registered for clicks, so the host's child-click listener receives taps on them.
 */
package com.hs.travel.appointment.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.AppointmentHomeResp;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AppointmentAdapter extends BaseQuickAdapter<AppointmentHomeResp.ResultBean, BaseViewHolder> {
    public AppointmentAdapter(List<AppointmentHomeResp.ResultBean> data) {
        super(R.layout.item_travel_xiehou, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentHomeResp.ResultBean item) {
        RoundedImageView roundIv = helper.getView(R.id.roundIv);
        roundIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the two top corners get a 20px radius, so the photo's bottom edge meets the text
        // below it squarely.
        roundIv.setCornerRadius(20f, 20f, 0f, 0f);//设置圆角
        if (item.photoFrom==1){
            // When photoFrom is 1, falseData holds a drawable resource id as text, and
            // Integer.valueOf throws NumberFormatException if it is not numeric.
            Glide.with(mContext).load(Integer.valueOf(item.falseData)).into((RoundedImageView) helper.getView(R.id.roundIv));
        }else {
            Glide.with(mContext).load(item.memberHeadImg).into((RoundedImageView) helper.getView(R.id.roundIv));
        }
        helper.setText(R.id.tv_content, item.memberNickName);
        helper.setText(R.id.tv_age, item.memberAge + "");
        int memberSex = item.memberSex;
        // Sex 1 gets the blue background and boy icon, and 2 gets pink and girl; any other value
        // sets neither background.
        if (memberSex == 1) {
            helper.setBackgroundRes(R.id.ll_age, R.drawable.shape_background_blue);
            helper.setBackgroundRes(R.id.iv_gender, R.drawable.icon_boy);
        } else if (memberSex == 2) {
            helper.setBackgroundRes(R.id.ll_age, R.drawable.shape_background_pink);
            helper.setBackgroundRes(R.id.iv_gender, R.drawable.icon_girl);
        }
        // setGone shows the meet row when havaMeet is true and hides it otherwise.
        helper.setGone(R.id.rl_look_appointment, item.havaMeet);

        String partnerName = item.partnerName;
        // A null or empty partnerName hides the partner row; otherwise the row is shown with the
        // name.
        if (TextUtils.isEmpty(partnerName)) {
            helper.setGone(R.id.ll_train, false);
        } else {
            helper.setGone(R.id.ll_train, true);
            helper.setText(R.id.tv_train, partnerName);
        }
        helper.addOnClickListener(R.id.tv_look_appointment);
        helper.addOnClickListener(R.id.roundIv);
        helper.addOnClickListener(R.id.rl_greet);
    }
}
