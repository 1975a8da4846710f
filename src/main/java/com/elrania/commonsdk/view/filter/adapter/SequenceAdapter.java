/*
 * Lists plain strings and highlights the one equal to the current title with a visible check mark,
 * red text and the common_bg background; every other row gets a hidden check, color_33 text and a
 * white background. setTitle swaps the compared title and rebinds all rows.
 */
package com.elrania.commonsdk.view.filter.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;

import java.util.List;

public class SequenceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String currentTitle;

    public SequenceAdapter(String title, List<String> data) {
        super(R.layout.selectorpopu_item, data);
        currentTitle = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null or empty title highlights nothing, and duplicate entries equal to the title are
        // all highlighted. Both branches set all three properties so a recycled row never keeps
        // old styling.
        if (!TextUtils.isEmpty(currentTitle) && currentTitle.equals(item)) {
            helper.setVisible(R.id.personal_bill_duigou_, true);
            helper.setTextColor(R.id.text_, mContext.getResources().getColor(R.color.red));
            helper.setBackgroundColor(R.id.selectorpopu_rl, mContext.getResources().getColor(R.color.common_bg));
        } else {
            helper.setVisible(R.id.personal_bill_duigou_, false);
            helper.setTextColor(R.id.text_, mContext.getResources().getColor(R.color.color_33));
            helper.setBackgroundColor(R.id.selectorpopu_rl, mContext.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.text_, item);
    }

    public void setTitle(String title) {
        this.currentTitle = title;
        notifyDataSetChanged();
    }
}
