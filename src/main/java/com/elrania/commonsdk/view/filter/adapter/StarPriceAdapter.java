/*
 * Draws each StarPriceBean as a chip labelled with its name, using the red outline and red text
 * when selected and the grey outline with color_66 text otherwise; the owner changes the select
 * flags and refreshes.
 */
package com.elrania.commonsdk.view.filter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.filter.bean.StarPriceBean;

import java.util.List;

public class StarPriceAdapter extends BaseQuickAdapter<StarPriceBean, BaseViewHolder> {
    public StarPriceAdapter(List<StarPriceBean> data) {
        super(R.layout.item_star_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StarPriceBean item) {
        helper.setText(R.id.tvName, item.getStarName());
        // Both branches set background and colour because row views are reused, so a chip must be
        // reset when it becomes unselected.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.tvName, R.drawable.bg_red_line_btn);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.red));
        } else {
            helper.setBackgroundRes(R.id.tvName, R.drawable.bg_grey_line_btn);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.color_66));
        }
    }
}
