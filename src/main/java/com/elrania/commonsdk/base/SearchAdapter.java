package com.elrania.commonsdk.base;

import android.content.Context;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.citySelect.city.utils.CommonAdapter;
import com.elrania.commonsdk.view.citySelect.city.utils.ViewHolder;
import com.elrania.dto.CityBean;

import java.util.List;

/**
 * Rows of the hotel place search: a city by its name, a business area, landmark or district by its
 * place name, each with its kind (type 0 city, 1 business area, 2 landmark, 3 district; 5 is the
 * "no result" row).
 */
public class SearchAdapter extends CommonAdapter<CityBean> {
    private String key;

    public SearchAdapter(Context context, List<CityBean> data) {
        super(context, R.layout.item_search, data);
    }

    @Override
    public void convert(ViewHolder holder, CityBean item) {
        String[] kinds = {"城市", "商圈", "地标", "行政区"};
        holder.setText(R.id.search_name, item.getType() == 0 ? item.getCityName() : item.getLocationName());
        holder.setText(R.id.search_type, item.getType() < kinds.length ? kinds[item.getType()] : "");
    }

    /**
     * Stores the search key; convert does not read it.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
