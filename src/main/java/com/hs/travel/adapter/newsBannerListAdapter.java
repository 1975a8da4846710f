/*
 * Supplies the pages of a news banner pager, one page per list entry, each with an image, a date,
 * a read count and a summary. Each page is inflated fresh in instantiateItem, added to the
 * container and returned as its own key. isViewFromObject matches that key by identity, and
 * destroyItem removes the page. Taps on a page's image or summary go to this adapter's onClick,
 * which reads back the position stored on the tapped view and passes it to the listener.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.hs.model.entity.HomeNewnewsBannerList;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.List;

public class newsBannerListAdapter extends PagerAdapter implements View.OnClickListener{
	 private Context context;
	 private IListItemClickListener mListener;
	 private List<HomeNewnewsBannerList> mList;
    public newsBannerListAdapter(Context context, List<HomeNewnewsBannerList> Loop_List,IListItemClickListener mListener) {
		this.context = context;
		this.mList = Loop_List;
		this.mListener = mListener;
	}
	@Override
	public int getCount() {
    	return mList == null ? 0 :mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
   
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.banneritem_loop_news, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView date=(TextView) view.findViewById(R.id.date);
		TextView count=(TextView) view.findViewById(R.id.count);
		TextView title=(TextView) view.findViewById(R.id.title);
		count.setText(mList.get(position).readCount);
		date.setText(mList.get(position).createOn);
		title.setText(mList.get(position).summary);
		// The image address is formed by appending imgSrc to a fixed host prefix.
		GlideUtils.displayImage(context,"http://img.travel.example/"+mList.get(position).imgSrc, img);
		setOnClickListener(img,position);
		setOnClickListener(title,position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	// Stores the item position on the view so the click can be reported with it
	public  void setOnClickListener(View view,int position) {
		view.setTag(R.id.position, position);
		view.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The position tag is set only by setOnClickListener, so only views registered there
		// should reach this handler.
		int postion = (Integer)v.getTag(R.id.position);	
		mListener.onItemlick(v,postion);
	}

}
