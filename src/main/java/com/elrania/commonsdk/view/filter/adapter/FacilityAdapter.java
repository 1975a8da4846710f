/*
 * Binds each FacilityBean into an item_facility row, writing its name into text_ and mirroring its
 * select flag onto the check view's selected state; the data list comes from the caller.
 */
package com.elrania.commonsdk.view.filter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.filter.bean.FacilityBean;

import java.util.List;

public class FacilityAdapter extends BaseQuickAdapter<FacilityBean, BaseViewHolder> {
    public FacilityAdapter( List<FacilityBean> data) {
        super(R.layout.item_facility, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FacilityBean item) {
        helper.setText(R.id.text_, item.getFacilityName());
        helper.getView(R.id.personal_bill_duigou_).setSelected(item.isSelect());
    }
}
