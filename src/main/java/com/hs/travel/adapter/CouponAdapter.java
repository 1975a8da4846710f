/*
 * Fills coupon list rows with value, description, validity range and a hotel or meal type label. A
 * row becomes tappable only when the order price reaches the coupon's requirement. getView
 * inflates a row once, caches its child views in a ViewHolder kept as the row's tag, and reuses
 * both when rows are recycled. For a tappable row, setOnClickListener stores its position under
 * R.id.position. onClick then reads that position back and passes the view and position to the
 * IListItemClickListener.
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

public class CouponAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ArrayList<Coupon> mList;
	private IListItemClickListener mListener;
	/**
	 * Order amount that each coupon is checked against; at zero or below, no row becomes tappable
	 * and none shows the unavailable overlay.
	 */
	private float price;

	public CouponAdapter(Context context, ArrayList<Coupon> results,
			float price, IListItemClickListener mListener) {
		this.context = context;
		this.mList = results;
		this.mListener = mListener;
		this.price = price;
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
			// A recycled row already carries the ViewHolder that findAndCacheViews set as its tag.
			holder = (ViewHolder) convertView.getTag();
		}
		// 赋值操作
		Coupon entity = mList.get(position);
		holder.tv_price.setText(StringUtil.toPrice4(entity.mcCouponValue));
		holder.tv_name.setText(entity.mcCouponSub);
		// Both dates must be non-empty, and each is parsed with Long.valueOf, so a non-numeric
		// value throws NumberFormatException.
		if (StringUtil.notEmpty(entity.mcCreateDateStamp)
				&& StringUtil.notEmpty(entity.mcEndDate)) {
			holder.tv_time.setText("有效期："
					+ TimeUtils.DateToDisplay2(Long.valueOf(entity.mcCreateDateStamp))
					+ "-"
					+ TimeUtils.DateToDisplay2(Long.valueOf(entity.mcEndDate)));
		} else {
			holder.tv_time.setText("");
		}

		holder.tv_name.setText(entity.mcCouponSub);
		// The overlay and listener are reset first because a recycled row may still hold the state
		// of the coupon it showed before.
		holder.view_not.setVisibility(View.GONE);
		holder.mItem.setOnClickListener(null);
		holder.mItem.setClickable(false);
		holder.tv_type.setText(entity.isHotel ? "酒店" : "点餐");
		if (price > 0) {
			// Integer division truncates the requirement: 1550 becomes 15, so a price of 15.0
			// makes the row tappable and 14.9 shows the overlay instead.
			if (price >= Integer.valueOf(entity.mcCouponReq) / 100) {
				setOnClickListener(holder.mItem, position);
			} else {
				holder.view_not.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The cast holds because setOnClickListener stored an Integer under R.id.position before
		// this listener was attached.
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
		TextView tv_type;
		View view_not;

		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mItem = (RelativeLayout) view.findViewById(R.id.item);
			viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
			viewHolder.view_not = view.findViewById(R.id.view_not);
			// The tag is read back in getView when this row is recycled.
			view.setTag(viewHolder);
			return viewHolder;
		}
	}
}
