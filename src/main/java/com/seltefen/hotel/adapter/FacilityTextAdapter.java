/*
 * Shows each string of a list as one row of item_facility_text; HotelFacilityAdapter creates one
 * of these for each facility block to fill its three-column grid.
 */
package com.seltefen.hotel.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltefen.hotel.R;

import java.util.List;

/**
 * @describe:酒店设施字符串
 */
public class FacilityTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public FacilityTextAdapter(@Nullable List<String> data) {
        super(R.layout.item_facility_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.facility_text, item);
    }
}
