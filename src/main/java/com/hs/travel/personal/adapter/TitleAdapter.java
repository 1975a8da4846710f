/*
 * Renders a list of titles; each TitleBean's selectStatu flag picks the text color and whether the
 * item_v indicator shows.
 */
package com.hs.travel.personal.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.hs.travel.personal.bean.TitleBean;

import java.util.List;

public class TitleAdapter extends BaseQuickAdapter<TitleBean, BaseViewHolder> {
    public TitleAdapter(List<TitleBean> list) {
        super(R.layout.item_list_title, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleBean item) {
        helper.setText(R.id.item_title, item.titleName);
        // In this BaseViewHolder setGone(id, true) makes the view visible, so item_v shows only
        // under selected titles; both branches set color and visibility, so a recycled row cannot
        // keep its old look.
        if (item.selectStatu) {
            helper.setTextColor(R.id.item_title, ContextCompat.getColor(mContext, R.color.home_news_title));
            helper.setGone(R.id.item_v, true);
        } else {
            helper.setTextColor(R.id.item_title, ContextCompat.getColor(mContext, R.color.color_33));
            helper.setGone(R.id.item_v, false);
        }
    }
}
