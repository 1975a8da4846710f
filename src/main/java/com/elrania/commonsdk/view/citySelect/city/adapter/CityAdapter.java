/*
 * Binds each CityBean to an item_select_city row by writing its city name into tvCity. Inflation,
 * positions and click callbacks come from CommonAdapter.
 */
package com.elrania.commonsdk.view.citySelect.city.adapter;

import android.content.Context;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.citySelect.city.utils.CommonAdapter;
import com.elrania.commonsdk.view.citySelect.city.utils.ViewHolder;
import com.elrania.dto.CityBean;

import java.util.List;

/**
 * One plain row per hotel city, showing only its name.
 */
public class CityAdapter extends CommonAdapter<CityBean> {
    public CityAdapter(Context context, List<CityBean> data) {
        super(context, R.layout.item_select_city, data);
    }

    @Override
    public void convert(ViewHolder holder, CityBean item) {
        holder.setText(R.id.tvCity, item.getCityName());
    }
}
