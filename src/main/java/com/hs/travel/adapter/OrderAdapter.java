/*
 * Shows Order entries in listitem_order_new rows: a status label, goods name, train, order number,
 * creation time, item count, total paid and a goods image. A flag string fixed at construction
 * decides whether each row's delete button is shown. The row container and the delete button are
 * both wired to this adapter's onClick with the row position as a tag, so the listener receives
 * the tapped view and can tell the two apart. Status colours are resolved from resources once in
 * the constructor and reused for every row.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.entity.Order;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<Order> mList;
    private Context context;
    private IListItemClickListener mListener;
    /**
     * "0" hides the delete button and "1" shows it; any other value leaves the visibility the view
     * already had.
     */
    private String flag;
    private int red;
    private int black;
    public OrderAdapter(Context context, ArrayList<Order> mList,String flag, IListItemClickListener mListener) {
        this.context = context;
        this.mList = mList;
        this.flag = flag;
        this.mListener = mListener;
        // Colour ints are looked up once here, so getView does no resource lookup per row.
        red = context.getResources().getColor(R.color.red);
        black = context.getResources().getColor(R.color.text_color_primary);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_order_new,null);
            holder = ViewHolder.findAndCacheViews(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if (flag.equals("0")) {
            holder.btn_delete.setVisibility(View.GONE);
        } else if (flag.equals("1")) {
            holder.btn_delete.setVisibility(View.VISIBLE);
        }
        final Order dt = mList.get(position);
        // The colour is reset to black first because a recycled row may still be red from an
        // earlier order; only the paid and unpaid branches switch it back to red.
        holder.tv_order_type.setTextColor(black);
        // The checks run in priority order: refunded, closed, completed, paid, then unpaid. For
        // example, an order with orderIsRefound "1" and orderPayStatus "1" shows the refunded
        // label in black, because the first match wins.
        if (dt.orderIsRefound.equals("1")) {
            holder.tv_order_type.setText("已退款");
        } else if (dt.orderIsClose.equals("1")) {
            holder.tv_order_type.setText("订单已关闭");
        } else if(dt.orderIsComplete.equals("1")){
            holder.tv_order_type.setText("已完成");
        }else if (dt.orderPayStatus.equals("1")) {
            holder.tv_order_type.setText("订单已支付");
            holder.tv_order_type.setTextColor(red);
        } else {
            holder.tv_order_type.setText("订单未支付");
            holder.tv_order_type.setTextColor(red);
        }
        // With no orderMemberIsSeat value the default goods name is shown. Otherwise the name of
        // the first entry in orderGoodsList is shown, or a blank when that list is null.
        if(TextUtils.isEmpty(dt.orderMemberIsSeat)){
            holder.tv_type.setText(dt.orderDefGoodsName.toString());
        }else{
            if(dt.orderGoodsList != null){
                holder.tv_type.setText(dt.orderGoodsList.get(0).ogComGoodsName.toString());
            }else{
                holder.tv_type.setText("");
            }
        }

        holder.train_view.setText(dt.orderMemberTrain.toString());
        holder.tv_order_no.setText("订单号："+dt.orderNo.toString());
        holder.tv_order_time.setText(dt.orderCreateDate.toString());
        holder.tv_order_num.setText("总计" + dt.orderDefTotalNum.toString() + "件商品");
        holder.tv_order_total.setText("￥" + dt.orderPay.toString());
        // The order's image path is appended to a fixed base URL and handed to GlideUtils to load
        // into img_good.
        String imageUrl = "http://images.example/";
        GlideUtils.displayImage(context, imageUrl + dt.orderDefGoodsImg , holder.img_good);
        // Both targets get the same position tag. onItemlick receives the clicked view, so the
        // listener can tell a row tap from a delete tap.
        setOnClickListener(holder.mItem,position);
        setOnClickListener(holder.btn_delete,position);
        return convertView;
    }

    public static class ViewHolder {
        LinearLayout mItem;
        ImageView img_good;
        ImageView btn_delete;
        ImageView arrow;
        TextView tv_order_type;
        TextView tv_order_no;
        TextView tv_order_time;
        TextView tv_order_num;
        TextView tv_order_total;
        TextView tv_type;
        TextView train_view;

        public static ViewHolder findAndCacheViews(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.mItem = (LinearLayout) convertView.findViewById(R.id.item);
            holder.img_good = (ImageView) convertView.findViewById(R.id.img_good);
            holder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.tv_order_total = (TextView) convertView.findViewById(R.id.tv_order_total);
            holder.btn_delete = (ImageView) convertView.findViewById(R.id.delete_view);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.train_view = (TextView) convertView.findViewById(R.id.train_view);
            convertView.setTag(holder);
            return holder;
        }
    }
    @Override
    public void onClick(View v) {
        // Reads back the Integer position that setOnClickListener stored on whichever view was
        // tapped.
        int position = (int)v.getTag(R.id.position);
        mListener.onItemlick(v,position);
    }
    public void setOnClickListener(View v, int position) {
        v.setTag(R.id.position,position);
        v.setOnClickListener(this);
    }

}
