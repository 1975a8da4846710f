/*
 * Fills the search result list with one item_search row per HomeCityBean. Each row shows the city
 * name and the fixed type label "城市". setKey stores a search term on the adapter for later use.
 */
package com.elrania.commonsdk.view.citySelect.city.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.citySelect.city.utils.CommonAdapter;
import com.elrania.commonsdk.view.citySelect.city.utils.ViewHolder;
import com.elrania.dto.HomeCityBean;

import java.util.List;

public class HomeSearchAdapter extends CommonAdapter<HomeCityBean> {
    private String key;

    public HomeSearchAdapter(Context context, List<HomeCityBean> data) {
        super(context, R.layout.item_search, data);
    }

    @Override
    public void convert(ViewHolder holder, HomeCityBean item) {
        TextView text = holder.getView(R.id.search_name);
        text.setText(item.getCityName());
        // Every row here is a city, so the type label is a constant rather than coming from the
        // item.
        holder.setText(R.id.search_type, "城市");
    }

    public void setKey(String key) {
        this.key = key;
    }
}
