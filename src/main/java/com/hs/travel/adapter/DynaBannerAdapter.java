/*
 * Pages a fixed array of drawable resource ids as a ViewPager banner, one image page per position.
 * instantiateItem inflates each page and adds it to the container, and destroyItem removes it.
 * Tapping page 2 or 3 opens ActionActivity with a page-specific url extra, and taps on other pages
 * do nothing. setOnClickListener and onClick form a second tap route: they tag a view with its
 * position and forward taps to mListener.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.hs.travel.R;
import com.hs.travel.ui.activity.ActionActivity;

public class DynaBannerAdapter extends PagerAdapter implements View.OnClickListener{

	private Context context;
	private int[] ICONS;
	private IListItemClickListener mListener;

	public DynaBannerAdapter(Context mContext, int[] icons){
		this.context = mContext;
		this.ICONS = icons;
	}

	@Override
	public int getCount() {
		return ICONS.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own inflated view, so an identity comparison matches a page to its key.
		return view == object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_dt_loop,null);
		
		ImageView imageView = (ImageView)view.findViewById(R.id.img);
		// position stays within 0..ICONS.length-1, as bounded by getCount.
		imageView.setImageResource(ICONS[position]);
		
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(position==2){
					Intent intent=new Intent(context, ActionActivity.class);
					intent.putExtra("url","https://promo.example/v2/ump/promocard/fetch?alias=sample" );
					context.startActivity(intent);
				}
				if(position==3){
					Intent intent=new Intent(context, ActionActivity.class);
					intent.putExtra("url","https://store.example/item.htm?id=sample" );
					context.startActivity(intent);
				}
			}
		});

		// The page must be added to the container here. The same view is returned as the key that
		// isViewFromObject compares.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setOnClickListener(View view, int postion){
		view.setTag(R.id.position, postion);
		view.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Reads back the position stored by setOnClickListener. A view without that tag would fail
		// the int unboxing.
		int postion = (int) v.getTag(R.id.position);
		mListener.onItemlick(v, postion);
	}

}
