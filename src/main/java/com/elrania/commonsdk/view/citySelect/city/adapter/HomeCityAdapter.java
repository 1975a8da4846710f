/*
 * Binds each HomeCityBean into an item_select_city row that shows only the city name. Inflation
 * and holder reuse are handled by CommonAdapter.
 */
package com.elrania.commonsdk.view.citySelect.city.adapter;

import android.content.Context;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.citySelect.city.utils.CommonAdapter;
import com.elrania.commonsdk.view.citySelect.city.utils.ViewHolder;
import com.elrania.dto.HomeCityBean;

import java.util.List;

public class HomeCityAdapter extends CommonAdapter<HomeCityBean> {
    public HomeCityAdapter(Context context, List<HomeCityBean> data) {
        super(context, R.layout.item_select_city, data);
    }

    @Override
    public void convert(ViewHolder holder, HomeCityBean item) {
        holder.setText(R.id.tvCity, item.getCityName());
    }
}
