/*
 * Shows cart lines held in a SparseArray of Cart and reads them by index with valueAt, so row
 * order follows the array's ascending key order. getView recycles rows through the tag-stored
 * ViewHolder, binds the name, count and line total, and registers the add and cut buttons with
 * this adapter. A button click reaches onClick, which reads the position tag and hands the button
 * and position to the listener. The listener can tell add from cut by the view it receives.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.entity.Cart;
import com.hs.travel.R;
import com.elrania.commonsdk.utils.StringUtil;

/**
 * 使用adapter的步骤：
 * 1.添加一个ListView，设置adapter和onItemClick
 * 2.实例化adapter，传入context和一个外部传入的数据的list
 */
public class CartAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;// 上下文对象，在构造中传入
    private SparseArray<Cart> mList;// 数据源，在构造中传入
    private IListItemClickListener mListener;// 点击监听的实现回调，在构造中传入

    public CartAdapter(Context c, SparseArray<Cart> list, IListItemClickListener l) {
        this.context = c;
        this.mList = list;
        this.mListener = l;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so no rows are shown.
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_cart, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // position is an index from 0 to size()-1, not a key. With keys 5 and 9, position 1
        // returns the Cart stored under key 9.
        final Cart entity = mList.valueAt(position);//得到一个商品对象

        holder.tv_good_name.setText(entity.cartShopGoodsName);
        // The empty-string concatenation turns the count into a String for setText.
        holder.tv_good_num.setText("" + entity.cartShopGoodsNum);
        holder.tv_good_price.setText(StringUtil.toPrice(entity.cartShopGoodsTotal));


        // Tags are set again on every bind because the buttons of a recycled row would otherwise
        // still report the position they were first bound for.
        setOnClickListener(holder.btn_cut, position);
        setOnClickListener(holder.btn_add, position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int p = (Integer) v.getTag(R.id.position);
        // The listener receives the button itself, so it can check its id to tell btn_add from
        // btn_cut.
        mListener.onItemlick(v, p);
    }

    public void setOnClickListener(View convertView, int position) {
        convertView.setTag(R.id.position, position);
        convertView.setOnClickListener(this);
    }


    public static class ViewHolder {

        RelativeLayout mItem;// 整个条目
        TextView tv_good_name;
        TextView tv_good_num;
        TextView tv_good_price;

        ImageButton btn_add;
        ImageButton btn_cut;


        // 传一个条目的view,获得这个对象可以实现所有控件的初始化
        public static ViewHolder findAndCacheViews(View v) {
            ViewHolder holder = new ViewHolder();

            holder.mItem = (RelativeLayout) v.findViewById(R.id.item);
            holder.tv_good_name = (TextView) v.findViewById(R.id.tv_good_name);
            holder.tv_good_num = (TextView) v.findViewById(R.id.tv_good_num);
            holder.tv_good_price = (TextView) v.findViewById(R.id.tv_good_price);

            holder.btn_add = (ImageButton) v.findViewById(R.id.btn_add);
            // Both buttons must exist in listitem_cart, because getView registers them on every
            // bind.
            holder.btn_cut = (ImageButton) v.findViewById(R.id.btn_cut);


            v.setTag(holder);
            return holder;
        }
    }

}
