/*
 * Binds a user's hotel orders into item_hotel_order_list rows. For each order it chooses the
 * status text, which of the cancel and pay buttons show, and whether the row is greyed out.
 * Prepaid orders are judged by their trade status string, and pay-on-arrival orders by their show
 * status, whose text comes from HotelType.getOrderTypeStr. The cancel and pay buttons are
 * registered as child clicks, so the screen holding the adapter handles them through the adapter's
 * child-click listener.
 */
package com.seltefen.hotel.adapter;

import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.dto.OrderListRES;
import com.seltefen.hotel.R;
import com.seltefen.hotel.common.HotelType;

import java.util.List;

public class HotelOrderListAdapter extends BaseQuickAdapter<OrderListRES, BaseViewHolder> {
    public HotelOrderListAdapter(@Nullable List<OrderListRES> data) {
        super(R.layout.item_hotel_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRES item) {
        // Both buttons and their container are hidden first because rows are recycled; each later
        // branch only turns on what the current order needs.
        helper.getView(R.id.hotel_order_item_cancel).setVisibility(View.GONE);
        helper.getView(R.id.hotel_order_item_pay).setVisibility(View.GONE);
        helper.getView(R.id.pay_cancel_r).setVisibility(View.GONE);
        // At this point isBCancel alone decides whether cancel shows, and the prepaid branches
        // below may hide it again.
        if (item.isBCancel()) {
            helper.getView(R.id.hotel_order_item_cancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.pay_cancel_r).setVisibility(View.VISIBLE);
        }
        if (item.isPrePay()) {
            //预付
            if ("-1".equals(item.getTradeStatus())) {
                helper.setText(R.id.hotel_order_type, "订单关闭");
                helper.getView(R.id.hotel_order_item_cancel).setVisibility(View.GONE);
            } else if ("0".equals(item.getTradeStatus())) {
                //待支付
                helper.getView(R.id.hotel_order_item_pay).setVisibility(View.VISIBLE);
                helper.getView(R.id.pay_cancel_r).setVisibility(View.VISIBLE);
                helper.setText(R.id.hotel_order_type, "等待支付");
            } else if ("1".equals(item.getTradeStatus())) {
                helper.setText(R.id.hotel_order_type, HotelType.getOrderTypeStr(item.getShowStatus()));
            } else if ("2".equals(item.getTradeStatus())) {
                //已退款
                helper.setText(R.id.hotel_order_type, "已退款");
                helper.getView(R.id.hotel_order_item_cancel).setVisibility(View.GONE);

            } else if ("3".equals(item.getTradeStatus())) {
                //退款中
                helper.getView(R.id.hotel_order_item_cancel).setVisibility(View.GONE);
                helper.setText(R.id.hotel_order_type, "退款中");
            } else {
                // This gives the same text as the "1" case, so an unlisted trade status still gets
                // a label.
                helper.setText(R.id.hotel_order_type, HotelType.getOrderTypeStr(item.getShowStatus()));
            }

        } else {
            //到付
            helper.setText(R.id.hotel_order_type, HotelType.getOrderTypeStr(item.getShowStatus()));
        }
        helper.setText(R.id.hotel_order_name, item.getHotelName());
        helper.setText(R.id.hotel_order_money, item.getTotalPrice() + "");
        helper.setText(R.id.hotel_order_time, item.getDateDescription());
        // For example, 2 nights, 1 room and a room named Twin give "2晚 1间 Twin".
        helper.setText(R.id.hotel_order_room, item.getNumberOfDays() + "晚 " + item.getNumberOfRooms() + "间 " + item.getRoomName());

        helper.addOnClickListener(R.id.hotel_order_item_cancel)
                .addOnClickListener(R.id.hotel_order_item_pay);
        if (item.isPrePay()) {
            // A prepaid order with trade status "-1" turns the six text views to color_99 and
            // swaps the icon to icon_hotel_order_over. Any other status restores color_33 and
            // icon_hotel, which also undoes greying left behind by a recycled row.
            helper.setTextColor(R.id.hotel_order_type, mContext.getResources().getColor("-1".equals(item.getTradeStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_name, mContext.getResources().getColor("-1".equals(item.getTradeStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_money, mContext.getResources().getColor("-1".equals(item.getTradeStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_time, mContext.getResources().getColor("-1".equals(item.getTradeStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_room, mContext.getResources().getColor("-1".equals(item.getTradeStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_list_title, mContext.getResources().getColor("-1".equals(item.getTradeStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setBackgroundRes(R.id.hotel_list_detail_icon, "-1".equals(item.getTradeStatus()) ? R.drawable.icon_hotel_order_over : R.drawable.icon_hotel);
        } else {
            // Pay-on-arrival orders are greyed the same way, but the test is show status "256"
            // instead of trade status.
            helper.setTextColor(R.id.hotel_order_type, mContext.getResources().getColor("256".equals(item.getShowStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_name, mContext.getResources().getColor("256".equals(item.getShowStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_money, mContext.getResources().getColor("256".equals(item.getShowStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_time, mContext.getResources().getColor("256".equals(item.getShowStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_room, mContext.getResources().getColor("256".equals(item.getShowStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setTextColor(R.id.hotel_order_list_title, mContext.getResources().getColor("256".equals(item.getShowStatus()) ? R.color.color_99 : R.color.color_33));
            helper.setBackgroundRes(R.id.hotel_list_detail_icon, "256".equals(item.getShowStatus()) ? R.drawable.icon_hotel_order_over : R.drawable.icon_hotel);
        }

    }
}
