/*
 * Fills each item_mine_features row with a feature's market name and uses Glide to load its
 * marketLogo into biz_icon; the adapter keeps no state and adds no click handling.
 */
package com.hs.travel.personal.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.HomeFeaturesBean;

import java.util.List;

public class MineFeaturesAdapter extends BaseQuickAdapter<HomeFeaturesBean.DataBean, BaseViewHolder> {
    public MineFeaturesAdapter(List<HomeFeaturesBean.DataBean> list) {
        super(R.layout.item_mine_features,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeFeaturesBean.DataBean item)
    {
        helper.setText(R.id.biz_name,item.marketName);
       ImageView imageView=helper.getView(R.id.biz_icon);
       Glide.with(mContext).load(item.marketLogo).into(imageView);
    }
}
