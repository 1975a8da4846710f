/*
 * Binds CityStationRES items to item_city_station rows in a BaseQuickAdapter list, showing only
 * each item's station name.
 */
package com.hs.travel.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.CityStationRES;

import java.util.List;

/**
 * 车站列表适配器
 */
public class CityStationAdapter extends BaseQuickAdapter<CityStationRES, BaseViewHolder> {

    public CityStationAdapter(List<CityStationRES> data) {
        super(R.layout.item_city_station, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityStationRES item) {
        // Runs for every bound row, so a reused holder always gets its text reset here.
        helper.setText(R.id.city_station, item.getStationName());
    }
}
