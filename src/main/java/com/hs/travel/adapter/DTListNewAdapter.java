/*
 * Binds a List of HomenNewdynamicList posts to rows inflated from listitem_new_dt, showing avatar,
 * nickname, text, comment and praise counts, up to three labels, a sex icon and up to three
 * images. Each new row gets a ViewHolder kept in its tag, and recycled rows are rebound with fresh
 * listeners for their current item. A praise tap by a signed-in user updates the item's isPraise
 * flag and count string in memory and sends the change through doPraiseNew, which adds the user's
 * ID, avatar and nickname from GlobalCache. Avatar taps open PeerDetailsActivity, image taps open
 * ImagePagerActivity, and signed-out praise taps open LoginActivity.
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

import com.hs.model.DTPraiseNewModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CancelDTPraiseAPI;
import com.hs.model.net.DTPraiseAPI;
import com.hs.model.net.DTPraiseNewAPI;
import com.hs.travel.R;
import com.hs.travel.ui.activity.ImagePagerActivity;
import com.hs.travel.ui.activity.PeerDetailsActivity;
import com.hs.travel.view.MultiImageView;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.dto.HomeNewlabelList;
import com.elrania.dto.HomenNewdynamicList;
import com.elrania.dto.User;
import com.tl.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class DTListNewAdapter extends BaseAdapter {

	/**
	 * Package-private and assigned without copying; null is treated as an empty list by getCount.
	 */
	List<HomenNewdynamicList> dynamicList;
	/**
	 * Shared by all rows and overwritten on each praise tap with that post's id, a String here
	 * that is passed on as is.
	 */
	private String dynamicId;
	private Activity mActivity;

	public DTListNewAdapter(Activity activity, List<HomenNewdynamicList> list) {
		dynamicList = list;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so no item is requested from it.
		return dynamicList == null ? 0 : dynamicList.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// New rows are inflated with no parent and have their ViewStub inflated once in
		// findAndCacheViews; recycled rows reuse the holder from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_new_dt, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HomenNewdynamicList entity = dynamicList.get(position);

		// Null or empty avatar URLs show the app logo; anything else is loaded by Glide.
		if (entity.heakImg == null) {
			holder.img_user.setImageResource(R.drawable.logo);
		} else if (entity.heakImg.equals("")) {
			holder.img_user.setImageResource(R.drawable.logo);
		} else {
			GlideUtils.displayImage(mActivity, entity.heakImg, holder.img_user);
		}

		holder.tv_nickname.setText(entity.nickName);
		holder.tv_comment_count.setText(entity.dynamicCommentCount);
		holder.tv_content.setText(entity.dynamicText);
		holder.praise_count.setText(entity.dynamicPraiseCount);
		holder.tv_train.setText(entity.dynamicTrian);
		holder.tv_time.setText(entity.dynamicTimeAgo);

		// 标签
		List<HomeNewlabelList> labelList = entity.labelList;
		// Up to three labels fill the three slots in order; each branch sets all three slots so
		// stale labels from a recycled row are hidden. With one label only the first slot shows.
		if (labelList.size() >= 3) {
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

		// 性别
		if (entity.infoSex == null) {
			holder.iv_sex.setImageResource(R.drawable.woman);
		} else {
			// "1" selects the man icon; null and every other value fall back to the woman icon.
			if (entity.infoSex.equals("1")) {
				holder.iv_sex.setImageResource(R.drawable.man);
			} else {
				holder.iv_sex.setImageResource(R.drawable.woman);
			}
		}
		// Zero shows the praise icon unselected, any other value selected.
		if (entity.isPraise == 0) {
			holder.iv_praise_state.setSelected(false);
		} else {
			holder.iv_praise_state.setSelected(true);
		}

		// 图片
		if (entity.imgList != null) {

			// An empty but non-null image list still makes the view visible, with zero URLs.
			holder.multiImageView.setVisibility(View.VISIBLE);
			final ArrayList<String> urls = new ArrayList<String>();
			// Caps the list at three: with four images only indices 0 to 2 are copied.
			for (int i = 0; i < (entity.imgList.size() < 3 ? entity.imgList.size() : 3); i++) {
				urls.add(entity.imgList.get(i).dynamicImgImg);
			}
			holder.multiImageView.setList(urls);
			holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

				@Override
				public void onItemClick(View view, int position) {
					Intent intent = new Intent(mActivity, ImagePagerActivity.class);
					// The pager receives the capped list and the tapped position, so it opens on
					// the tapped image.
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", position);
					mActivity.startActivity(intent);
				}

			});

		} else {
			holder.multiImageView.setVisibility(View.GONE);
		}
		final ImageView praise_state = holder.iv_praise_state;
		final TextView tv_commtent_praisenum = holder.praise_count;
		// The click handler captures this row's entity, so it must be set again on every bind of a
		// recycled row.
		holder.iv_praise_state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (GlobalCache.getInst().isLoggedIn()) {
					if (entity.isPraise == 0) {// 未赞
						// The count string must parse as a decimal integer; for example "12"
						// becomes "13" on praise and "11" on unpraise.
						entity.dynamicPraiseCount = "" + (Integer.parseInt(entity.dynamicPraiseCount) + 1);
						String praise = entity.dynamicText;
						if (praise.length() > 30) {
							// Text longer than 30 characters is cut to its first 30; shorter text
							// is sent unchanged.
							praise = praise.substring(0, 30);
						}
						dynamicId = entity.dynamicId;
						// The same String id is passed as both id and dynamicId; flag "1" marks a
						// praise.
						doPraiseNew(entity.dynamicId, praise, entity.dynamicCustId, "1", dynamicId);
						// The count and icon update right after the request is started, without
						// waiting for its response.
						tv_commtent_praisenum.setText(entity.dynamicPraiseCount);
						praise_state.setSelected(true);// 选中效果
						entity.isPraise = 1;// 设为已赞
					} else {// 已赞
						entity.dynamicPraiseCount = "" + (Integer.parseInt(entity.dynamicPraiseCount) - 1);
						String praise = entity.dynamicText;
						if (praise.length() > 30) {
							praise = praise.substring(0, 30);
						}
						dynamicId = entity.dynamicId;
						// Flag "0" asks the same request type to remove the praise.
						doPraiseNew(entity.dynamicId, praise, entity.dynamicCustId, "0", dynamicId);// 取消赞
						praise_state.setSelected(false);// 非选中效果
						tv_commtent_praisenum.setText(entity.dynamicPraiseCount);
						entity.isPraise = 0;// 设为未赞
					}
				} else {
					// Without a signed-in user only the login screen opens; the item and the icon
					// stay unchanged.
					Intent intent = new Intent(mActivity, LoginActivity.class);
					mActivity.startActivity(intent);
				}

			}
		});

		// 头像查看其他用户信息
		holder.img_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PeerDetailsActivity.class);
				intent.putExtra("targetCustId", entity.dynamicCustId);
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds one row's child views; multiImageView is set only when the stub's inflated layout
	 * contains multiImagView, and stays null otherwise.
	 */
	public static class ViewHolder {
		LinearLayout mItem;
		ImageView img_user, iv_sex, iv_praise_state;
		TextView tv_nickname, tv_train, tv_time, praise_count;
		TextView tv_content, tv_icon, tv_icon2, tv_icon3, tv_comment_count;
		MultiImageView multiImageView;

		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mItem = (LinearLayout) view.findViewById(R.id.item);
			viewHolder.img_user = (ImageView) view.findViewById(R.id.img_user);
			viewHolder.iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
			viewHolder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
			viewHolder.tv_train = (TextView) view.findViewById(R.id.tv_train);
			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			viewHolder.tv_icon = (TextView) view.findViewById(R.id.tv_icon);
			viewHolder.tv_icon2 = (TextView) view.findViewById(R.id.tv_icon2);
			viewHolder.tv_icon3 = (TextView) view.findViewById(R.id.tv_icon3);
			viewHolder.iv_praise_state = (ImageView) view.findViewById(R.id.iv_praise_state);
			viewHolder.praise_count = (TextView) view.findViewById(R.id.praise_count);
			viewHolder.tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
			ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewstub);
			// The stub's layout resource must be set before inflate, and a stub can be inflated
			// just once per row.
			viewStub.setLayoutResource(R.layout.viewstub_imgbody);
			View inflateView = viewStub.inflate();
			MultiImageView multiView = (MultiImageView) inflateView.findViewById(R.id.multiImagView);
			if (multiView != null) {
				viewHolder.multiImageView = multiView;
			}

			// Kept as the row's tag so getView can reuse it when the row is recycled.
			view.setTag(viewHolder);
			return viewHolder;
		}
	}

	/**
	 * Starts one praise request with commentType fixed at "2"; the signed-in user's ID, avatar and
	 * nickname are read from GlobalCache, and flag "1" or "0" chooses praise or unpraise. It is
	 * called only after the click handler has checked isLoggedIn().
	 */
	protected void doPraiseNew(String id, String text, String targetCustId, String flag, String dynamicId) {

		String custId = GlobalCache.getInst().getUserID();
		// 点赞的头像
		User user = GlobalCache.getInst().getUser();

		String headImg = user.memberHeadImg;
		String memberNickName = user.memberNickName;
		String commentType = "2";
		DTPraiseNewAPI api = new DTPraiseNewAPI(mActivity, commentType, custId, text, id, targetCustId, flag, headImg,
				memberNickName, dynamicId, new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						// Only a SUCCESS response is cast to DTPraiseNewModel; the row's local
						// state was already changed before this runs.
						if (response.error == BasicResponse.SUCCESS) {
							DTPraiseNewModel praiseModel = (DTPraiseNewModel) response.model;
						}
					}
				});
		api.executeRequest(0);
	}

	/**
	 * Starts a CancelDTPraiseAPI request for the given id; its response is not handled.
	 */
	protected void cancelPraise(String id) {

		CancelDTPraiseAPI api = new CancelDTPraiseAPI(mActivity, id, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
			}
		});
		api.executeRequest(0);
	}

	/**
	 * Starts a DTPraiseAPI request for the given id; its response is not handled.
	 */
	protected void doPraise(String id) {

		DTPraiseAPI api = new DTPraiseAPI(mActivity, id, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
			}
		});
		api.executeRequest(0);
	}

}
