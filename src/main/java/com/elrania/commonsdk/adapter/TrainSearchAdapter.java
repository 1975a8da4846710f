package com.elrania.commonsdk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.bean.TrainInfoBean;

import java.util.List;

/**
 * Stations found by the station search, one name per row.
 */
public class TrainSearchAdapter extends BaseQuickAdapter<TrainInfoBean.DataBean, BaseViewHolder> {

    public TrainSearchAdapter(List<TrainInfoBean.DataBean> data) {
        super(R.layout.item_city_station, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainInfoBean.DataBean item) {
        helper.setText(R.id.city_station, item.stationName);
    }
}
