/*
 * Renders news category tabs the same way as the video title adapter, sharing the
 * item_news_home_title layout but reading titleName and selectStatu from its beans.
 */
package com.hs.travel.ui.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.hs.travel.bean.NewsHomeTitleBean;

import java.util.List;

public class NewsHomeTitleAdapter extends BaseQuickAdapter<NewsHomeTitleBean, BaseViewHolder> {

    public NewsHomeTitleAdapter(List<NewsHomeTitleBean> data) {
        super(R.layout.item_news_home_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsHomeTitleBean item) {
        helper.setText(R.id.tv_title, item.titleName);
        // setGone's flag means visible, so only the selected tab shows its indicator. Because both
        // branches set the colour and the visibility, a recycled row never keeps a previous tab's
        // styling.
        if (item.selectStatu) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.bt_blue));
            helper.setGone(R.id.v, true);
        } else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_33));
            helper.setGone(R.id.v, false);
        }
    }
}
