/*
 * Lists goods as rows with a name, description and picture. Taps on a row or its order button are
 * reported to the IListItemClickListener given to the constructor. getView binds each recycled row
 * through the ViewHolder cached in its tag. It then tags both clickable views with the current
 * position, so the single shared onClick can tell which row was tapped.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.entity.Goods;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private ArrayList<Goods> mList;
	private IListItemClickListener mListener;
	
	/**
	 * 构造方法
	 * @param context
	 * @param mlist
	 */
	public GoodsAdapter(Context context, ArrayList<Goods> mlist,IListItemClickListener listener) {
		this.context = context;
		this.mList=mlist;
		this.mListener = listener;
	}
	
	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		return mList.size();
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.listitem_good, null);
			viewHolder=ViewHolder.findAndCacheViews(view);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		Goods bean = mList.get(position);
		viewHolder.tv_good_name.setText(bean.shopGoodsClassName);
		viewHolder.tv_good_desc.setText(bean.shopGoodsDesc);
		// Goods with no image path fall back to the local drawable in ImgRid. Otherwise the path
		// is appended to a fixed base address and loaded through GlideUtils.
		if (TextUtils.isEmpty(bean.shopGoodsImg)) {
			viewHolder.img_good.setImageResource(bean.ImgRid);
		} else {
			GlideUtils.displayImage(context,
					"http://images.example/" +bean.shopGoodsImg,
					viewHolder.img_good);
		}
		
		// The position tag is rewritten on every bind, so a recycled row reports its current
		// position, not the one it was created for.
		setOnClickListener(viewHolder.mItem, position);
		setOnClickListener(viewHolder.btn_order, position);
		
		return view;
	}
	

	@Override
	public void onClick(View v) {
		// Both the row and the order button land here. The view argument lets the listener tell
		// them apart.
		int position = (int) v.getTag(R.id.position);
		mListener.onItemlick(v, position);
	}

	public void setOnClickListener(View view, int position) {
		view.setTag(R.id.position, position);
		view.setOnClickListener(this);
	}
	
	
	public static class ViewHolder {
		RelativeLayout mItem;
		ImageView img_good;
		TextView tv_good_name;
		TextView tv_good_desc;
		TextView btn_order;

		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder viewHoder = new ViewHolder();
			viewHoder.mItem = (RelativeLayout) view.findViewById(R.id.item);
			viewHoder.img_good = (ImageView) view.findViewById(R.id.img_good);
			viewHoder.tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
			viewHoder.tv_good_desc = (TextView) view.findViewById(R.id.tv_good_desc);
			viewHoder.btn_order = (TextView) view.findViewById(R.id.btn_order);
			view.setTag(viewHoder);
			return viewHoder;
		}

	}
}
