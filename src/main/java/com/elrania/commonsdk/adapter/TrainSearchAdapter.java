package com.elrania.commonsdk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.bean.TrainInfoBean;

import java.util.List;

/**
 * Station names, one per row: the search results of the station picker and the stations of each
 * block of its index.
 */
public class TrainSearchAdapter extends BaseQuickAdapter<TrainInfoBean.DataBean, BaseViewHolder> {

    public TrainSearchAdapter(List<TrainInfoBean.DataBean> data) {
        super(R.layout.item_train_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainInfoBean.DataBean item) {
        helper.setText(R.id.tv_name, item.stationName);
    }
}
