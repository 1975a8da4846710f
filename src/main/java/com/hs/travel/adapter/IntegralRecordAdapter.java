/*
 * Shows one ListView row per IntegralGoodsLog record with the goods image, name, time, item count
 * and points total. getView inflates or reuses a row, binds the record at the same position, and
 * then tags the row container with that position. onClick reads the tag back and sends the
 * position to the IListItemClickListener. ViewHolder caches the looked-up child views in the row's
 * tag.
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

import com.hs.model.entity.IntegralGoodsLog;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

public class IntegralRecordAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<IntegralGoodsLog> mList;
    private IListItemClickListener mListener;

    public IntegralRecordAdapter(Context context, ArrayList<IntegralGoodsLog> list, IListItemClickListener listener) {
        this.context = context;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked to read from it.
        int count = mList == null ? 0 : mList.size();
        return count;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_integral_record, null);
            // The holder is stored as the row's tag here, and the else branch relies on that tag
            // when a view is recycled.
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IntegralGoodsLog entity = mList.get(position);
        holder.tv_name.setText(entity.integralGoodsLogGoodsName);
        holder.tv_time.setText(entity.integralGoodsLogCreateTime);
        // The count and the points total are wrapped in fixed label text before being shown.
        holder.tv_count.setText("总计" + entity.integralGoodsLogCount + "件商品");
        holder.tv_integrl.setText(entity.total + "积分");

        // The image is loaded on every bind, so a recycled row gets the current record's picture.
        GlideUtils.displayImage(context, entity.img, holder.img_good);

        // The position is reapplied on each bind, which keeps clicks on recycled rows reporting
        // the row now shown.
        setOnClickListener(holder.mItem, position);
        return convertView;
    }

    public static class ViewHolder {

        LinearLayout mItem;
        ImageView img_good;
        TextView tv_name, tv_time, tv_count, tv_integrl;

        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mItem = (LinearLayout) view.findViewById(R.id.item);
            holder.img_good = (ImageView) view.findViewById(R.id.img_good);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
            holder.tv_integrl = (TextView) view.findViewById(R.id.tv_integrl);

            view.setTag(holder);
            return holder;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set through setOnClickListener is a boxed Integer, which this line unboxes.
        int index = (int) v.getTag(R.id.position);
        mListener.onItemlick(v, index);
    }

    public void setOnClickListener(View view, int position) {
        view.setTag(R.id.position, position);
        view.setOnClickListener(this);
    }

}
