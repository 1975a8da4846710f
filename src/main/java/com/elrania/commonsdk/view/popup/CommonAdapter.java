/*
 * Binds a list of Menu items into item_popup_base rows, writing each item's convertTitle() text
 * into its menu_name view.
 */
package com.elrania.commonsdk.view.popup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;

import java.util.List;

/**
 * The type parameter named Menu hides the interface Menu, so its bound must use the fully
 * qualified name.
 */
public class CommonAdapter<Menu extends com.elrania.commonsdk.view.popup.Menu> extends BaseQuickAdapter<Menu, BaseViewHolder> {

    public CommonAdapter(List<Menu> data) {
        super(R.layout.item_popup_base, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu item) {
        helper.setText(R.id.menu_name, item.convertTitle());
    }
}
