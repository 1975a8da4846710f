/*
 * Binds feature shortcuts in a single layout, type 0. Each entry's name becomes the label, and its
 * icon, a drawable resource id, is resolved through ContextCompat.
 */
package com.hs.travel.ui.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.entity.HomeBizEntity;

import java.util.List;

/**
 * Desc：首页-业务  adapter
 */

public class HomeFeaturesAdapter extends BaseMultiItemQuickAdapter<HomeBizEntity, BaseViewHolder> {

    public HomeFeaturesAdapter(List<HomeBizEntity> data) {
        super(data);
        // Only type 0 is registered for this adapter.
        addItemType(0, R.layout.item_home_features);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBizEntity item) {
        holder.setText(R.id.biz_name, item.getName());
        holder.setImageDrawable(R.id.biz_icon, ContextCompat.getDrawable(mContext, item.getIcon()));

    }
}
