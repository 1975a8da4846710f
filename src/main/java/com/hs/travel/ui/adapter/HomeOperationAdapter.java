/*
 * Binds each operation entry to an item_operation row by loading its image id into the row's
 * ImageView with Glide. The base adapter owns the list and calls convert once for each row it
 * shows.
 */
package com.hs.travel.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.entity.HomeOperationEntity;

import java.util.List;

public class HomeOperationAdapter extends BaseQuickAdapter<HomeOperationEntity, BaseViewHolder> {

    public HomeOperationAdapter(List<HomeOperationEntity> data) {
        super(R.layout.item_operation, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeOperationEntity item) {

        // A failed load shows the glide_error drawable, centerCrop fills the view, and dontAnimate
        // turns off the transition so recycled rows swap images at once.
        Glide.with(mContext).load(item.getImageId())
                .apply(new RequestOptions()
                        .error(R.drawable.glide_error)
                        .centerCrop()
                        .dontAnimate())
                .into(((ImageView) holder.getView(R.id.home_operation_iv)));
    }
}
