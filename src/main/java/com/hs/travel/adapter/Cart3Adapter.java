/*
 * Fills a list of order goods rows from an ArrayList of OrderGoods, one row per element. getView
 * inflates or recycles a row and binds the name, the count, the discounted price, and an image URL
 * built from a fixed base plus the item's image path. It then picks the row background by
 * position. ViewHolder.findAndCacheViews stores the holder as the row's tag, so recycled rows skip
 * the view lookups. Clicks go through setOnClickListener, which tags a view with its position, and
 * then onClick, which passes that view and position to the listener.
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

import com.hs.model.entity.OrderGoods;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.StringUtil;

import java.util.ArrayList;

/**
 * 使用adapter的步骤：
 * 1.添加一个ListView，设置adapter和onItemClick
 * 2.实例化adapter，传入context和一个外部传入的数据的list
 */
public class Cart3Adapter extends BaseAdapter implements View.OnClickListener {

    private Context context;// 上下文对象，在构造中传入
    private ArrayList<OrderGoods> mList;// 数据源，在构造中传入
    /**
     * Receives the view and position of each click routed through onClick, so it must be non-null
     * once setOnClickListener has been used.
     */
    private IListItemClickListener mListener;// 点击监听的实现回调，在构造中传入

    public Cart3Adapter(Context c, ArrayList<OrderGoods> list, IListItemClickListener l) {
        this.context = c;
        this.mList = list;
        this.mListener = l;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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
        ViewHolder holder = null;
        if (convertView == null) {
            // 找到需要的控件并且缓存
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_cart2, null);
            // Runs only for a newly inflated row; it also stores the holder as the row tag that
            // the else branch reads back.
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // position runs from 0 to getCount()-1, so mList must not shrink without a
        // notifyDataSetChanged call.
        final OrderGoods entity = mList.get(position);//得到一个商品对象

        holder.tv_good_name.setText(entity.ogComGoodsName);
        // Quantity is shown with an X prefix; ogShopGoodsNum 3 gives X3.
        holder.tv_good_num.setText("X" + entity.ogShopGoodsNum);
        holder.tv_good_price.setText("金额：" + StringUtil.toPrice(entity.ogComGoodsPriceDiscount));
        GlideUtils.displayImage(context, "http://images.example/" + entity.ogComGoodsImg, holder.img_good);

        // The total block and the background are both reset first, because a recycled row may
        // still carry the white background or visibility left from the position it showed before.
        holder.ll_total.setVisibility(View.GONE);
        holder.mItem.setBackgroundResource(0);

        // With one row, and for the first and last rows of a longer list, the background stays
        // cleared; only rows strictly between them turn white. With 4 rows, positions 1 and 2 are
        // white.
        if (getCount() == 1) {
            // 只有一条时保持原背景
        } else {
            if (position == 0) {
                holder.ll_total.setVisibility(View.GONE);

            } else if (position == mList.size() - 1) {
                // 最后一条保持原背景
            } else {
                holder.mItem.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.ll_total.setVisibility(View.GONE);

            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in setOnClickListener. A view that never went
        // through it has no tag, and unboxing that null throws.
        int p = (Integer) v.getTag(R.id.position);
        mListener.onItemlick(v, p);
    }

    public void setOnClickListener(View convertView, int position) {
        convertView.setTag(R.id.position, position);
        convertView.setOnClickListener(this);
    }


    public static class ViewHolder {

        LinearLayout mItem;// 整个条目
        TextView tv_total;
        LinearLayout ll_total;
        ImageView img_good;
        TextView tv_good_name;
        TextView tv_good_num;
        TextView tv_good_price;

        // 传一个条目的view,获得这个对象可以实现所有控件的初始化
        public static ViewHolder findAndCacheViews(View v) {
            ViewHolder holder = new ViewHolder();

            holder.mItem = (LinearLayout) v.findViewById(R.id.item);
            holder.tv_total = (TextView) v.findViewById(R.id.tv_total);
            holder.ll_total = (LinearLayout) v.findViewById(R.id.ll_total);
            holder.img_good = (ImageView) v.findViewById(R.id.img_good);
            holder.tv_good_name = (TextView) v.findViewById(R.id.tv_good_name);
            holder.tv_good_num = (TextView) v.findViewById(R.id.tv_good_num);
            holder.tv_good_price = (TextView) v.findViewById(R.id.tv_good_price);


            v.setTag(holder);
            return holder;
        }
    }

}
