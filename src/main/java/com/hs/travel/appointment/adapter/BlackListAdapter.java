/*
 * Shows each blacklisted member as a circle-cropped head image and a nickname in item_black_list.
 * The cancel button is registered as a child click, so taps on it reach the host's child-click
 * listener.
 */
package com.hs.travel.appointment.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.BlacklistResp;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlacklistResp, BaseViewHolder> {
    public BlackListAdapter(List<BlacklistResp> data) {
        super(R.layout.item_black_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlacklistResp item) {
        Glide.with(mContext).load(item.memberHeadImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.memberNickName);
        helper.addOnClickListener(R.id.tv_cancel_black);
    }
}
