/*
 * Fills the same coupon row layout and shows the unavailable overlay when the spend threshold,
 * read from a coupon's description, is above money. Row views are cached in a ViewHolder stored as
 * the view tag and reused when rows are recycled. getView attaches no click listener. A row
 * reports taps through onClick only after setOnClickListener has tagged it with its position.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.travel.R;
import com.elrania.commonsdk.utils.StringUtil;
import com.elrania.commonsdk.utils.TimeUtils;
import com.elrania.dto.Coupon;

import java.util.ArrayList;

public class NotUsingCouponsAdapter extends BaseAdapter implements  View.OnClickListener {
	private Context context;
	private ArrayList<Coupon> mList;
	private IListItemClickListener mListener;
	private float money;

	public NotUsingCouponsAdapter(Context context, ArrayList<Coupon> results, float money,
			IListItemClickListener mListener) {
		this.context = context;
		this.mList = results;
		this.mListener = mListener;
		this.money = money;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of throwing.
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_coupon, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 赋值操作
		Coupon entity = mList.get(position);
		holder.tv_price.setText(StringUtil.toPrice4(entity.mcCouponValue));
		holder.tv_name.setText(entity.mcCouponSub);
		// Both dates are parsed without any emptiness check, so an empty or non-numeric value
		// throws NumberFormatException.
		holder.tv_time.setText("有效期："+TimeUtils.DateToDisplay2(Long.valueOf(entity.mcCreateDateStamp))
				+ "-" +TimeUtils.DateToDisplay2(Long.valueOf(entity.mcEndDate)));
		holder.tv_name.setText(entity.mcCouponSub);
		
		// 取"满"与"减"之间的金额作为使用门槛
		int indexStart = entity.mcCouponSub.toString().indexOf("满");
		int endIndex = entity.mcCouponSub.toString().indexOf("减");
		// For a subject of 满100减20, indexStart is 0 and endIndex is 4, giving "100" and a
		// threshold of 100.0. Without 减, endIndex is -1 and substring throws. A non-numeric middle
		// part makes parseFloat throw.
		float threshold = Float.parseFloat(entity.mcCouponSub.toString().substring(indexStart+1, endIndex));
		// Equal amounts count as usable: a threshold of 100 with money of 100 hides the overlay.
		// Both branches set visibility because rows are recycled.
		if (threshold <= money){
			holder.view_not.setVisibility(View.GONE);
		}else{
			holder.view_not.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.position);
		mListener.onItemlick(v, position);
	}

	public void setOnClickListener(View v, int position) {
		v.setTag(R.id.position, position);
		v.setOnClickListener(this);
	}

	public static class ViewHolder {
		RelativeLayout mItem;
		TextView tv_price;
		TextView tv_name;
		TextView tv_time;
		View view_not;

		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mItem = (RelativeLayout) view.findViewById(R.id.item);
			viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.view_not = view.findViewById(R.id.view_not);
			view.setTag(viewHolder);
			return viewHolder;
		}
	}
}
