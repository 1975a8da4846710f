/*
 * Draws a strip of video category tabs: each shows its name, and the selected tab is blue with its
 * indicator view shown, while the others are dark with the view hidden.
 */
package com.hs.travel.ui.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.HomeVideoTitleResp;

import java.util.List;

public class HomeVideoTitleAdapter extends BaseQuickAdapter<HomeVideoTitleResp, BaseViewHolder> {

    public HomeVideoTitleAdapter(List<HomeVideoTitleResp> datas) {
        super(R.layout.item_news_home_title, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVideoTitleResp item) {
        helper.setText(R.id.tv_title, item.name);
        // Selection lives on each item, so the caller must set selectStatus and refresh the
        // adapter to move the highlight; convert only reflects the flag.
        if (item.selectStatus) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.bt_blue));
            helper.setGone(R.id.v, true);
        } else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_33));
            helper.setGone(R.id.v, false);
        }
    }
}
