/*
 * Loads each string in the list into the rounded image view of item_image, with Glide taking the
 * string as its image model.
 */
package com.hs.travel.appointment.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter(List<String> data) {
        super(R.layout.item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView = helper.getView(R.id.iv);
        Glide.with(mContext).load(item).into(imageView);
    }
}
