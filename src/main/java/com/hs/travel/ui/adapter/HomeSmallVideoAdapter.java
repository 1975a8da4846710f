/*
 * Fills item_home_small_video rows with a video's title and cover image, one row for each element
 * of the list passed to the constructor.
 */
package com.hs.travel.ui.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.dto.HomeSmallVideoResp;

import java.util.List;

public class HomeSmallVideoAdapter extends BaseQuickAdapter<HomeSmallVideoResp, BaseViewHolder> {

    public HomeSmallVideoAdapter(List<HomeSmallVideoResp> datas) {
        super(R.layout.item_home_small_video, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSmallVideoResp item) {
        helper.setText(R.id.tv_title,item.title);
        // Glide loads the cover URL asynchronously into the rounded image view; no placeholder or
        // error drawable is set here.
        Glide.with(mContext).load(item.videoCover).into(((RoundImageView) helper.getView(R.id.iv)));
    }

}
