/*
 * Binds FacilityBean items into item_facility rows the same way FacilityAdapter does: the name
 * goes into text_ and the select flag sets the selected state of the check view.
 */
package com.elrania.commonsdk.view.filter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.filter.bean.FacilityBean;

import java.util.List;

public class HotelBrandAdapter extends BaseQuickAdapter<FacilityBean, BaseViewHolder> {
    public HotelBrandAdapter(List<FacilityBean> data) {
        super(R.layout.item_facility, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FacilityBean item) {
        holder.setText(R.id.text_, item.getFacilityName());
        holder.getView(R.id.personal_bill_duigou_).setSelected(item.isSelect());
    }

}
