/*
 * Renders a user's dynamic posts: avatar, nickname, sex icon, text, up to three label chips, up to
 * three images, and praise and comment counts. getView binds each MyDynamicList item into a
 * recycled row whose views ViewHolder caches, inflating the image-grid stub once per row. Tapping
 * an image opens ImagePagerActivity at that index with the row's URL list. When logged in, tapping
 * the praise icon toggles praise: it updates the entity's count, its isPraise flag and the row
 * views at once, then sends DTPraiseAPI or CancelDTPraiseAPI. When logged out, it opens
 * LoginActivity instead.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.entity.MyDynamicList;
import com.hs.model.entity.mylabelList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CancelDTPraiseAPI;
import com.hs.model.net.DTPraiseAPI;
import com.hs.travel.R;
import com.hs.travel.ui.activity.ImagePagerActivity;
import com.hs.travel.view.MultiImageView;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.tl.login.LoginActivity;

import java.util.ArrayList;

public class MyDynamicsAdapter extends BaseAdapter {
	private ArrayList<MyDynamicList> mList;
	private Activity mActivity;

	public MyDynamicsAdapter(Activity mActivity, ArrayList<MyDynamicList> mList) {
		this.mList = mList;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.mydynamicslist, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else
			holder = (ViewHolder) convertView.getTag();
		final MyDynamicList entity = mList.get(position);
		// A null or empty avatar URL falls back to the bundled logo, so a recycled row does not
		// keep the previous user's image.
		if (entity.heakImg != null && !entity.heakImg.equals("")) {
			GlideUtils.displayImage(mActivity, entity.heakImg, holder.img_user);
		} else {
			holder.img_user.setImageResource(R.drawable.logo);
		}
		holder.tv_nickname.setText(entity.custNickName);
		// Counts are stored as strings. dynamicPraiseCount must stay a decimal string because the
		// praise click parses it.
		holder.tv_comment_count.setText(entity.dynamicCommentCount);
		holder.tv_content.setText(entity.dynamicText);
		holder.praise_count.setText(entity.dynamicPraiseCount);
		holder.tv_train.setText(entity.dynamicTrian);
		holder.tv_time.setText(entity.dynamicTimeAgo);
		// Chips are filled from the first three labels, and each branch sets unused chips GONE so
		// recycled rows show no stale labels. Example: two labels show tv_icon and tv_icon2 and
		// hide tv_icon3. labelList must be non-null here.
		final ArrayList<mylabelList> labelList = (ArrayList<mylabelList>) entity.labelList;
		int labelSize = labelList.size();
		if (labelSize >= 3) {
			holder.tv_icon.setVisibility(View.VISIBLE);
			holder.tv_icon2.setVisibility(View.VISIBLE);
			holder.tv_icon3.setVisibility(View.VISIBLE);
			holder.tv_icon.setText(labelList.get(0).labelName);
			holder.tv_icon2.setText(labelList.get(1).labelName);
			holder.tv_icon3.setText(labelList.get(2).labelName);
		} else if (labelList.size() == 2) {
			holder.tv_icon.setVisibility(View.VISIBLE);
			holder.tv_icon2.setVisibility(View.VISIBLE);
			holder.tv_icon.setText(labelList.get(0).labelName);
			holder.tv_icon2.setText(labelList.get(1).labelName);
			holder.tv_icon3.setVisibility(View.GONE);
		} else if (labelList.size() == 1) {
			holder.tv_icon.setVisibility(View.VISIBLE);
			holder.tv_icon.setText(labelList.get(0).labelName);
			holder.tv_icon2.setVisibility(View.GONE);
			holder.tv_icon3.setVisibility(View.GONE);
		} else {
			holder.tv_icon.setVisibility(View.GONE);
			holder.tv_icon2.setVisibility(View.GONE);
			holder.tv_icon3.setVisibility(View.GONE);
		}

		// Sex "1" selects the man icon; any other value selects the woman icon. infoSex must be
		// non-null because equals is called on it.
		if (entity.infoSex.equals("1")) {
			holder.iv_sex.setImageResource(R.drawable.man);
		} else {
			holder.iv_sex.setImageResource(R.drawable.woman);
		}
		// A null isPraise means not praised. Any non-null value, such as the "1" set on click,
		// shows the selected state.
		if(entity.isPraise==null){
			holder.iv_praise_state.setSelected(false);
		}else {
			holder.iv_praise_state.setSelected(true);
		}
		
		if (entity.imgList != null) {
			holder.multiImageView.setVisibility(View.VISIBLE);

			// A new URL list is built on every bind, and the image-click listener captures it, so
			// taps open the images of the item currently bound to this row.
			final ArrayList<String> urls = new ArrayList<>();
			// show at most three images
			int size = entity.imgList.size() < 3 ? entity.imgList.size() : 3;
			for (int i = 0; i < size; i++) {
				urls.add(entity.imgList.get(i).dynamicImgImg);
			}

			holder.multiImageView.setList(urls);
			holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					Intent intent = new Intent(mActivity, ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", position);
					mActivity.startActivity(intent);
				}
			});
		} else {
			// The grid is hidden only when imgList is null. An empty non-null list leaves it
			// visible with no URLs.
			holder.multiImageView.setVisibility(View.GONE);
		}
		// Final copies of the row's views let the anonymous listener update them. A new listener
		// replaces the old one on each bind, so it always acts on the entity now shown.
		final ImageView praise_state = holder.iv_praise_state;
		final TextView tv_commtent_praisenum = holder.praise_count;
		holder.iv_praise_state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(GlobalCache.getInst().isLoggedIn()){
					if(entity.isPraise ==null){
						// Praising adds one locally before the request is sent and does not wait
						// for its result. Example: "7" becomes "8" and isPraise becomes "1". Since
						// the entity itself changes, the new count survives rebinding.
						entity.dynamicPraiseCount = (Integer.parseInt(entity.dynamicPraiseCount)+1)+"";
						doPraise(entity.dynamicId);
						tv_commtent_praisenum.setText(entity.dynamicPraiseCount);
						praise_state.setSelected(true);
						entity.isPraise="1";
					}else {
						// Cancelling subtracts one: "8" becomes "7", and isPraise returns to null
						// so the next tap praises again.
						entity.dynamicPraiseCount = (Integer.parseInt(entity.dynamicPraiseCount)-1)+"";
						cancelPraise(entity.dynamicId);
						praise_state.setSelected(false);
						tv_commtent_praisenum.setText(entity.dynamicPraiseCount);
						entity.isPraise=null;
					}
				}else{
					// Logged-out users are sent to login, and neither the entity nor the views
					// change.
					Intent intent = new Intent(mActivity, LoginActivity.class);
					mActivity.startActivity(intent);
				}

			}
		});

		return convertView;
	}
	/**
	 * Sends the cancel request for this post id with request code 0; the response is ignored.
	 */
	protected void cancelPraise(String dynamicId) {
		new CancelDTPraiseAPI(mActivity,dynamicId,new BasicResponse.RequestListener() {
			
			@Override
			public void onComplete(BasicResponse resp) {
			}
		}).executeRequest(0);
	}
	/**
	 * Sends the praise request for this post id with request code 0; the response is ignored.
	 */
	protected void doPraise(String dynamicId) {
		new DTPraiseAPI(mActivity,dynamicId,new BasicResponse.RequestListener() {
			
			@Override
			public void onComplete(BasicResponse resp) {
			}
		}).executeRequest(0);
	}
	public static class ViewHolder {
		LinearLayout mItem;
		ImageView img_user;
		ImageView iv_sex;
		ImageView iv_praise_state;
		TextView tv_nickname;
		TextView tv_train;
		TextView tv_time;
		TextView tv_icon;
		TextView tv_icon2;
		TextView tv_icon3;

		TextView tv_content;
		TextView praise_count;
		TextView tv_comment_count;
		MultiImageView multiImageView;

		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder holder = new ViewHolder();
			holder.mItem = (LinearLayout) view.findViewById(R.id.item);
			holder.img_user = (ImageView) view.findViewById(R.id.img_user);
			holder.iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
			holder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
			holder.tv_train = (TextView) view.findViewById(R.id.tv_train);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			holder.tv_icon = (TextView) view.findViewById(R.id.tv_icon);
			holder.tv_icon2 = (TextView) view.findViewById(R.id.tv_icon2);
			holder.tv_icon3 = (TextView) view.findViewById(R.id.tv_icon3);
			holder.iv_praise_state = (ImageView) view.findViewById(R.id.iv_praise_state);
			holder.praise_count = (TextView) view.findViewById(R.id.praise_count);
			holder.tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);

			// A ViewStub can be inflated only once, so the grid is inflated here at holder
			// creation and recycled rows reuse it.
			ViewStub stub = (ViewStub) view.findViewById(R.id.viewstub);
			stub.setLayoutResource(R.layout.viewstub_imgbody);
			View largerView = stub.inflate();
			MultiImageView multiImagView = (MultiImageView) largerView.findViewById(R.id.multiImagView);
			// If the inflated layout has no multiImagView, the holder field stays null.
			if (multiImagView != null) {
				holder.multiImageView = multiImagView;
			}
			view.setTag(holder);
			return holder;
		}
	}
}
