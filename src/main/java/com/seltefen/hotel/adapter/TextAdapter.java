/*
 * Binds each search history entry to a single text row that shows its location name.
 */
package com.seltefen.hotel.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.dto.HotelSearchHistory;
import com.seltefen.hotel.R;

import java.util.List;

public class TextAdapter extends BaseQuickAdapter<HotelSearchHistory, BaseViewHolder> {
    public TextAdapter(@Nullable List<HotelSearchHistory> data) {
        super(R.layout.item_text,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelSearchHistory item) {
        // The layout has no other fields, so only the location name is shown.
        helper.setText(R.id.hotel_text,item.getLocationName());

    }
}
