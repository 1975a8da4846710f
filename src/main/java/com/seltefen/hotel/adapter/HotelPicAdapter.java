/*
 * Shows hotel photos grouped under section headers. Header rows take the header text of PicBean,
 * photo rows load its t value through GlideUtils, and each photo registers a child click for the
 * hosting screen.
 */
package com.seltefen.hotel.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.glide.GlideUtils;
import com.seltefen.hotel.R;
import com.seltefen.hotel.bean.PicBean;

import java.util.List;

public class HotelPicAdapter extends BaseSectionQuickAdapter<PicBean, BaseViewHolder> {
    public HotelPicAdapter(List<PicBean> data) {
        super(R.layout.item_pic, R.layout.item_pic_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PicBean item) {
        // The row at layout position 0 hides both divider lines, so only later sections get a
        // separator above their title.
        helper.getView(R.id.line).setVisibility(helper.getLayoutPosition() == 0 ? View.GONE : View.VISIBLE);
        helper.getView(R.id.sp_line).setVisibility(helper.getLayoutPosition() == 0 ? View.GONE : View.VISIBLE);
        helper.setText(R.id.pic_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicBean item) {
        ImageView imageView = helper.getView(R.id.pic_img);
        GlideUtils.displayImage(mContext, item.t, imageView);
        helper.addOnClickListener(R.id.pic_img);
    }
}
