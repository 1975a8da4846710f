/*
 * Binds a list of goods to menu rows, showing name, stock, discounted price, image, and the
 * quantity already in the cart. The cart quantity is looked up by goods id in a shared
 * SparseArray. getView reuses recycled rows through ViewHolder, which finds the child views once
 * and stores itself as the row's tag. Each add and subtract button carries its row position as a
 * keyed tag and uses this adapter as its click listener. onClick reads that tag back and passes
 * the button and position to the IListItemClickListener, which decides what each button does.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.entity.Cart;
import com.hs.model.entity.Goods;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.StringUtil;

import java.util.ArrayList;

public class MenuGoodsAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<Goods> mList;
	private Context context;
	/**
	 * Cart entries keyed by integer goods id, held by reference. Changes the caller makes to this
	 * same array show the next time rows are bound. When null, every row shows no quantity.
	 */
	private SparseArray<Cart> mCartList;

	private IListItemClickListener mListener;
	public MenuGoodsAdapter(Context context, ArrayList<Goods> mList,SparseArray<Cart>  mCartList, IListItemClickListener mListener) {
		this.context = context;
		this.mList = mList;
		this.mCartList = mCartList;
		this.mListener = mListener;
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
		ViewHolder holder = null;
		// A null convertView means no recycled row is offered, so the layout is inflated and its
		// views cached; otherwise the holder stored as the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_good_menu, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else
			holder = (ViewHolder) convertView.getTag();
		Goods bean = mList.get(position);
		holder.tv_good_name.setText(bean.shopGoodsName);
		holder.tv_good_inventory.setText("库存" + bean.shopGoodsStore +"份");
		holder.tv_good_price.setText(StringUtil.toPrice(bean.shopGoodsPriceDiscount));
		int num = 0;
		if(mCartList!=null){
			// shopGoodsId and cartShopGoodsNum are strings parsed as integers, and a non-numeric
			// value throws NumberFormatException. Example: goods id "12" with a cart entry whose
			// count is "3" gives num 3.
			Cart cart = mCartList.get(Integer.valueOf(bean.shopGoodsId));
			if(cart!=null){
				num = Integer.valueOf(cart.cartShopGoodsNum);
			}
		}
		// Both visibility states are set on every bind because a recycled row keeps the visibility
		// of the row it showed before.
		if(num==0){
			holder.ll_num.setVisibility(View.GONE);
		}else {
			holder.ll_num.setVisibility(View.VISIBLE);
			holder.tv_good_num.setText(num + "");
		}
		
		GlideUtils.displayImage(context, "http://images.example/" + bean.shopGoodsImg, holder.img_good);
		
		// Buttons are re-tagged on every bind so a recycled button reports the position it now
		// shows, not the one it was created for.
		setOnClickListener(holder.btn_cut, position);
		setOnClickListener(holder.btn_add, position);
		return convertView;
	}

	public static class ViewHolder {
		RelativeLayout mItem;
		TextView tv_good_name;
		TextView tv_good_inventory;
		TextView tv_good_price;
		TextView tv_good_num;
		ImageView img_good;
		ImageButton btn_add;
		ImageButton btn_cut;
		LinearLayout ll_num;
		
		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder holder = new ViewHolder();
			holder.mItem = (RelativeLayout) view.findViewById(R.id.item);
			holder.img_good = (ImageView) view.findViewById(R.id.img_good);
			holder.tv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
			holder.tv_good_inventory = (TextView) view.findViewById(R.id.tv_good_inventory);
			holder.tv_good_price = (TextView) view.findViewById(R.id.tv_good_price);
			holder.tv_good_num = (TextView) view.findViewById(R.id.tv_good_num);
			holder.ll_num = (LinearLayout) view.findViewById(R.id.ll_num);
            
			holder.btn_add = (ImageButton) view.findViewById(R.id.btn_add_g);
			holder.btn_cut = (ImageButton) view.findViewById(R.id.btn_cut_g);
			view.setTag(holder);
			return holder;
		}
	}

	public void onClick(View v) {
		// Only views registered through setOnClickListener carry this keyed position tag.
		int position = (Integer) v.getTag(R.id.position);
		mListener.onItemlick(v, position);
	}

	/**
	 * The keyed tag under R.id.position is separate from the plain tag slot that holds the
	 * ViewHolder, so both can live on views.
	 */
	public void setOnClickListener(View v, int position) {
		v.setTag(R.id.position, position);
		v.setOnClickListener(this);
	}

}
