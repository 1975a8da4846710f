/*
 * Shows each personal photo in an item_list_album cell, loading getMemberImage with Glide as a
 * rounded, resized bitmap.
 */
package com.hs.travel.personal.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.GetPersonalPhoto;

import java.util.List;

public class PerSonalAlbumAdapter extends BaseQuickAdapter<GetPersonalPhoto, BaseViewHolder> {

    public PerSonalAlbumAdapter(List<GetPersonalPhoto> list) {
        super(R.layout.item_list_album, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPersonalPhoto item) {
        // Corners are rounded with a 10 pixel radius, and override requests a fixed 300 by 300
        // pixel target size, whatever the size of the cell.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
        ImageView imageView = helper.getView(R.id.item_album);
        Glide.with(mContext).load(item.getMemberImage()).apply(options).into(imageView);
    }
}
