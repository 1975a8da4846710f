/*
 * Binds video list rows, showing the title, the publishing media's name with a friendly relative
 * publish time, and the cover image.
 */
package com.hs.travel.ui.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.hs.travel.utils.DataUtils;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.dto.HomeVideoListResp;

import java.util.List;

public class HomeVideoListAdapter extends BaseQuickAdapter<HomeVideoListResp, BaseViewHolder> {

    public HomeVideoListAdapter(List<HomeVideoListResp> datas) {
        super(R.layout.item_video_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVideoListResp item) {
        // The publish date string is first turned into a timestamp, which formatFriendly then
        // renders. Three spaces separate it from the media name, and item.media must be non-null
        // or the concatenation throws NullPointerException.
        Long timeStamp = DataUtils.dateTimeToTimeStamp(item.publishDate);
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_media_name_time, item.media.name + "   " + DataUtils.formatFriendly(timeStamp));
        Glide.with(mContext).load(item.videoCover).into(((RoundImageView) helper.getView(R.id.iv)));
    }
}
