/*
 * Binds the same item_travel_xiehou row as the encounter list, but reads each field from a raw Map
 * keyed by property name instead of a typed bean. Numeric fields arrive as Double and become ints
 * through stringToInt, which keeps the digits before the decimal point.
 */
package com.hs.travel.appointment.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Map;

public class HomeAppointmentAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {


    public HomeAppointmentAdapter(List<Map<String, Object>> data) {
        super(R.layout.item_travel_xiehou, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        RoundedImageView roundIv = helper.getView(R.id.roundIv);
        roundIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundIv.setCornerRadius(20f, 20f, 0f, 0f);//设置圆角
        // A missing memberHeadImg becomes the text "null" through string concatenation.
        Glide.with(mContext).load(item.get("memberHeadImg") + "").into((RoundedImageView) helper.getView(R.id.roundIv));
        helper.setText(R.id.tv_content, item.get("memberNickName") + "");
        // memberAge and memberSex must be Double values, or the cast throws ClassCastException; a
        // missing value becomes "null", which stringToInt turns into 0.
        helper.setText(R.id.tv_age, stringToInt("" + (Double) item.get("memberAge")) + "");
        int memberSex = stringToInt("" + (Double) item.get("memberSex"));
        if (memberSex == 1) {
            helper.setBackgroundRes(R.id.ll_age, R.drawable.shape_background_blue);
            helper.setBackgroundRes(R.id.iv_gender, R.drawable.icon_boy);
        } else if (memberSex == 2) {
            helper.setBackgroundRes(R.id.ll_age, R.drawable.shape_background_pink);
            helper.setBackgroundRes(R.id.iv_gender, R.drawable.icon_girl);
        }
        // havaMeet must be a non-null Boolean, because setGone takes a primitive boolean.
        helper.setGone(R.id.rl_look_appointment, (Boolean) item.get("havaMeet"));
        String partnerName = (String) item.get("partnerName");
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

    /**
     * Truncates the decimal text of a number to its integer part: "25.0" gives 25 and "3.9" gives
     * 3. Empty strings and strings without a dot, including "null", give 0. A non-numeric part
     * before the dot makes Integer.parseInt throw.
     */
    public int stringToInt(String stringToInt) {
        if (!TextUtils.isEmpty(stringToInt)) {
            if (stringToInt.contains(".")) {
                String substring = stringToInt.substring(0, stringToInt.indexOf("."));
                return Integer.parseInt(substring);//double转换类型时的时候在这块做的兼容，
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
