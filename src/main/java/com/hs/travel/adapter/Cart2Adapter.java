/*
 * Lists cart lines for an order summary, each row showing goods name, quantity, discounted price
 * and image. When there is more than one line, the last row also shows the total, converted from
 * cents to yuan, and the coupon's label and amount if one is set. setTotal replaces both values
 * and redraws. The adapter also serves as a click listener: setOnClickListener stores a position
 * in a view's tag, and onClick reads it back and passes the view and position to
 * IListItemClickListener.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.entity.Cart;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.AmountUtil;
import com.elrania.commonsdk.utils.StringUtil;
import com.elrania.dto.Coupon;

import java.util.ArrayList;

public class Cart2Adapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<Cart> mList;
    private IListItemClickListener mListener;
    /**
     * Amount in cents, converted with AmountUtil.centToYuan only when displayed.
     */
    private String total;
    private Coupon coupon;

    /**
     * Redraws all rows, because only the last row shows these values.
     */
    public void setTotal(String total, Coupon coupon) {
        this.total = total;
        this.coupon = coupon;
        notifyDataSetChanged();
    }

    public Cart2Adapter(Context context, ArrayList<Cart> list, IListItemClickListener listener, String total) {
        super();
        this.context = context;
        this.mList = list;
        this.mListener = listener;
        this.total = total;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read mList directly, and no item is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_cart2, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Cart modle = mList.get(position);
        holder.tv_good_name.setText(modle.cartShopGoodsName);
        holder.tv_good_num.setText("X" + modle.cartShopGoodsNum);
        holder.tv_good_price.setText("金额："+ StringUtil.toPrice(modle.cartShopGoodsPriceDiscount));

        // cartShopGoodsImg is treated as a relative path appended to a fixed image host.
        GlideUtils.displayImage(context, "http://lvtudiandian.img-cn-hangzhou.aliyuncs.com/" + modle.cartShopGoodsImg, holder.img_good);

        // Both summary views are hidden first, because a recycled row may have been the last row
        // before.
        holder.ll_total.setVisibility(View.GONE);
        holder.tv_coupon.setVisibility(View.GONE);
        // 多于一项时，最后一项显示优惠券和合计
        if (getCount() != 1 && position != 0 && position == mList.size() - 1) {
            if(coupon != null){
                // The coupon line shows the coupon label, spacing, then the value formatted as a
                // negative price.
                holder.tv_coupon.setText(coupon.mcCouponSub + "      -" + StringUtil.toPrice(coupon.mcCouponValue));
                holder.tv_coupon.setVisibility(View.VISIBLE);
            }
            holder.ll_total.setVisibility(View.VISIBLE);
            // The total is converted from cents to yuan before being formatted as a price.
            holder.tv_total.setText(StringUtil.toPrice(AmountUtil.centToYuan(total)));
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Works only for views registered through setOnClickListener below, which stores the
        // position under R.id.position.
        int position = (int) v.getTag(R.id.position);
        mListener.onItemlick(v, position);
    }

    /**
     * getView never calls this, so any view that should report clicks must be registered here by
     * the caller.
     */
    public void setOnClickListener(View v, int position) {
        v.setTag(R.id.position, position);
        v.setOnClickListener(this);
    }

    public static class ViewHolder {
        ImageView img_good;
        TextView tv_good_name;
        TextView tv_good_num;
        TextView tv_good_price;
        LinearLayout ll_total;
        TextView tv_total;
        TextView tv_coupon;
        LinearLayout mItem;

        public static ViewHolder findAndCacheViews(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.mItem = (LinearLayout) convertView.findViewById(R.id.item);
            holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            holder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
            holder.ll_total = (LinearLayout) convertView.findViewById(R.id.ll_total);
            holder.img_good = (ImageView) convertView.findViewById(R.id.img_good);
            holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tv_good_num = (TextView) convertView.findViewById(R.id.tv_good_num);
            holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
            convertView.setTag(holder);
            return holder;
        }
    }
}
