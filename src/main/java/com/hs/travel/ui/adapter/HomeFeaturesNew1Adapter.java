/*
 * Binds market entries from HomeFeaturesBean.DataBean into the shared feature layout. The market
 * name fills the label, and Glide loads the marketLogo URL into the icon view, replacing any image
 * left from a recycled row.
 */
package com.hs.travel.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.HomeFeaturesBean;

import java.util.List;

/**
 * 惠省数据类型
 */
public class HomeFeaturesNew1Adapter extends BaseQuickAdapter<HomeFeaturesBean.DataBean, BaseViewHolder> {

public HomeFeaturesNew1Adapter(List<HomeFeaturesBean.DataBean> data) {
        super(R.layout.item_home_features,data);
        }

@Override
protected void convert(BaseViewHolder helper, HomeFeaturesBean.DataBean item) {
        helper.setText(R.id.biz_name, item.marketName);
        ImageView imageView = helper.getView(R.id.biz_icon);
        Glide.with(mContext).load(item.marketLogo).into(imageView);

        }

        }
