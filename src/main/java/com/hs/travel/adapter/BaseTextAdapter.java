package com.hs.travel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One line of text per item, shown in the layout's android.R.id.text1.
 */
public class BaseTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BaseTextAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(android.R.id.text1, item);
    }
}
