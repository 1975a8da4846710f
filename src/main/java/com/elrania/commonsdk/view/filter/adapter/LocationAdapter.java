/*
 * Binds each CityBean into a sequence_popu_item row, showing its location name in text_yes and
 * making the image view visible only when getIsSelect returns true.
 */
package com.elrania.commonsdk.view.filter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.dto.CityBean;

import java.util.List;

/**
 * 城市定位
 */
public class LocationAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public LocationAdapter(List<CityBean> data) {
        super(R.layout.sequence_popu_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.text_yes, item.getLocationName());
        helper.setVisible(R.id.image, item.getIsSelect());
    }

}
