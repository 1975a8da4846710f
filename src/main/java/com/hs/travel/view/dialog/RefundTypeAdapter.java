/*
 * Wheel adapter for six fixed refund reasons. The wheel shows each label and getText returns it by
 * index, so the chosen reason can be read back from the wheel position.
 */
package com.hs.travel.view.dialog;

import android.content.Context;

import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

public class RefundTypeAdapter extends AbstractWheelTextAdapter {

    public Context context;
    public String[] dates;

    public RefundTypeAdapter(Context context) {
        super(context);
        dates = new String[6];
        dates[0] = "商品缺货";
        dates[1] = "商品质量问题";
        dates[2] = "配送时间过长";
        dates[3] = "商品与描述严重不符";
        dates[4] = "订购错误";
        dates[5] = "其他";

    }

    @Override
    public int getItemsCount() {
        return dates.length;
    }

    /**
     * Valid indices are 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
     */
    public String getText(int index) {
        return dates[index];
    }

    @Override
    protected CharSequence getItemText(int index) {
        return dates[index];
    }
}
