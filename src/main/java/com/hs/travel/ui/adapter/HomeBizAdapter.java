/*
 * Binds home-page business entries. Each item's type selects the large layout (0) or the small one
 * (1). The name goes to the label, and the icon is either a bundled animated GIF or the drawable
 * resource id the item supplies.
 */
package com.hs.travel.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.entity.HomeBizEntity;

import java.util.List;

/**
 * Desc：首页-业务  adapter
 */

public class HomeBizAdapter extends BaseMultiItemQuickAdapter<HomeBizEntity, BaseViewHolder> {

    public HomeBizAdapter(List<HomeBizEntity> data) {
        super(data);
        addItemType(0, R.layout.item_home_biz);
        addItemType(1, R.layout.item_home_biz_small);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBizEntity item) {
        holder.setText(R.id.biz_name, item.getName());
        // GIF items ignore getIcon and always show the same bundled animation.
        if (item.isGif()) {
            Glide.with(mContext)
                    .asGif()
                    .load(R.drawable.to_shop_gif)
                    .into((ImageView) holder.getView(R.id.biz_icon));
        }else{
            holder.setImageDrawable(R.id.biz_icon, mContext.getResources().getDrawable(item.getIcon()));
        }
    }
}
