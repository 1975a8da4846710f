/*
 * Binds each dating-room entry to item_dating_room: a photo with 10dp rounded top corners,
 * nickname, description, age, address, gender styling, and a date-plus-slot label. The date string
 * is reformatted from year-month-day to month-day, or replaced by a fixed "any time" text when it
 * is empty. The photo and the view button are registered for child clicks.
 */
package com.hs.travel.appointment.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.DatingRoomResp;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DatingRoomAdapter extends BaseQuickAdapter<DatingRoomResp.ResultBean, BaseViewHolder> {

    /**
     * Date text for the row being bound; the meetDate branch writes it and the time-label branch
     * below reads it.
     */
    private String mFormat;

    public DatingRoomAdapter(List<DatingRoomResp.ResultBean> data) {
        super(R.layout.item_dating_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DatingRoomResp.ResultBean item) {
        RoundedImageView ivPhoto = helper.getView(R.id.iv_photo);
        // setCornerRadius takes pixels, so 10dp is converted for the current screen density.
        float dp2px = SizeUtils.dp2px(10);
        ivPhoto.setCornerRadius(dp2px, dp2px, 0, 0);
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(item.meetImager).into(ivPhoto);
        helper.setText(R.id.tv_name, item.memberNickName)
                .setText(R.id.tv_content, item.meetDescribe)
                .setText(R.id.tv_age, item.memberAge + "")
                .setText(R.id.tv_position, item.detailAddress);
        int memberSex = item.memberSex;
        if (memberSex == 1) {
            helper.setBackgroundRes(R.id.ll_age, R.drawable.shape_background_blue);
            helper.setBackgroundRes(R.id.iv_gender, R.drawable.icon_boy);
        } else if (memberSex == 2) {
            helper.setBackgroundRes(R.id.ll_age, R.drawable.shape_background_pink);
            helper.setBackgroundRes(R.id.iv_gender, R.drawable.icon_girl);
        }
        int specificTime = item.specificTime;
        String meetDate = item.meetDate;
        // A null or empty meetDate gives the fixed text "随时都可以" ("any time works").
        if (TextUtils.isEmpty(meetDate)) {
            mFormat = "随时都可以";
        } else {
            // Parsing with yyyy-MM-dd and formatting with MM-dd keeps only the month and day,
            // zero-padded.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat toSimpleDateFormat = new SimpleDateFormat("MM-dd");
            try {
                Date parse = simpleDateFormat.parse(meetDate);
                mFormat = toSimpleDateFormat.format(parse);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The label is the date text, two spaces, then the slot; for example, slot 2 gives the
        // date followed by "  上午". Values other than 1 to 3 leave tv_time unchanged.
        if (specificTime == 1) {
            helper.setText(R.id.tv_time, mFormat + "  时间随意");
        } else if (specificTime == 2) {
            helper.setText(R.id.tv_time, mFormat + "  上午");
        } else if (specificTime == 3) {
            helper.setText(R.id.tv_time, mFormat + "  下午");
        }
        helper.addOnClickListener(R.id.bt_view_appointment);
        helper.addOnClickListener(R.id.iv_photo);
    }
}
