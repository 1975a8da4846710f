/*
 * Binds invitation entries in one of two layouts, selected by type. Type 1 shows an invitee row
 * with a circular avatar, nickname, and ignore and agree buttons. Any other type shows a strip of
 * circular avatars whose last cell may become a "more" icon. The constructor keeps the data list
 * so that convert can read its size.
 */
package com.hs.travel.appointment.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.AppointmentDetailResp;

import java.util.List;

public class AvatarAdapter extends BaseQuickAdapter<AppointmentDetailResp.InvicateInfoBean, BaseViewHolder> {
    /**
     * The same list reference handed to the superclass, used to find the last position.
     */
    private List<AppointmentDetailResp.InvicateInfoBean> mInfoList;
    /**
     * Set once at construction and decides which view ids convert expects, so it must match
     * layoutResId.
     */
    private int type;

    public AvatarAdapter(int layoutResId, List<AppointmentDetailResp.InvicateInfoBean> data, int type) {
        super(layoutResId, data);
        mInfoList = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentDetailResp.InvicateInfoBean item) {
        if (type == 1) {
            Glide.with(mContext).load(item.meetImage).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_name, item.memberNickName);
            helper.addOnClickListener(R.id.bt_ignore);
            helper.addOnClickListener(R.id.bt_agree);
        } else {
            if (ListUtil.isEmpty(mInfoList)) {
                return;
            }
            int size = mInfoList.size();
            int layoutPosition = helper.getLayoutPosition();
            // With more than 13 entries the final position shows the more icon in place of that
            // entry: with 14 items, position 13 gets the icon and positions 0 to 12 show avatars.
            if (size > 13 && layoutPosition == size - 1) {
                Glide.with(mContext)
                        .load(ContextCompat.getDrawable(mContext, R.drawable.icon_avatar_more))
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView) helper.getView(R.id.iv));
            } else {
                Glide.with(mContext).load(item.meetImage).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.iv));
            }
        }

    }
}
