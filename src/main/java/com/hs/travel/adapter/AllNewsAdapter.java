/*
 * Binds notices to list rows: a title wrapped with a type label, the creation time formatted from
 * milliseconds by TimeUtils, and the content text.
 */
package com.hs.travel.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.NoticeRES;

import java.util.List;

public class AllNewsAdapter extends BaseQuickAdapter<NoticeRES, BaseViewHolder>{


    public AllNewsAdapter(List<NoticeRES> data) {
        super(R.layout.item_all_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeRES item) {
        // Type 1 is labelled hotel and every other type is labelled ordering. For example, type 2
        // with title X shows 点餐(X).
        String title = item.getNoticeType()==1?"酒店(":"点餐(";
        helper.setText(R.id.all_news_type, title+item.getNoticeTitle()+")");

        helper.setText(R.id.all_news_order_type, TimeUtils.millis2String(item.getCreateTime()));
        helper.setText(R.id.all_news_des, item.getNoticeContent());

    }

}
