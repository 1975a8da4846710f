/*
 * Binds a list of DTComment rows into the listitem_comment layout and lets a logged-in user toggle
 * a praise on each row. getView inflates or reuses a row, keeps its child views in a ViewHolder
 * stored on the view tag, fills the text and avatar, and attaches click listeners bound to that
 * row's entity. A praise click changes the entity's count and flag and the row's views at once,
 * then sends DTPraiseAPI or CancelDTPraiseAPI through doPraise or cancelPraise. Users who are not
 * logged in are sent to LoginActivity instead.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.entity.DTComment;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CancelDTPraiseAPI;
import com.hs.model.net.DTPraiseAPI;
import com.hs.travel.R;
import com.hs.travel.ui.activity.PeerDetailsActivity;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.tl.login.LoginActivity;

import java.util.ArrayList;

public class DTCommentAdapter extends BaseAdapter {
	private Activity mActivity;
	/**
	 * Backing rows, held by reference, so getView and the praise listeners read and modify the
	 * caller's entries directly; a null list shows as empty through getCount.
	 */
	private ArrayList<DTComment> mList;

	public DTCommentAdapter(Activity activity, ArrayList<DTComment> mList) {
		super();
		this.mActivity = activity;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return (null == mList ? 0 : mList.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads rows from mList itself, so binding does
		// not go through this method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when there is nothing to recycle; findAndCacheViews stores the
		// holder in the view's tag, which the else branch casts back on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_comment, null);
			viewHolder = ViewHolder.findAndCacheViews(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final DTComment entity = mList.get(position);
		viewHolder.tv_username.setText(entity.custNickName);
		viewHolder.tv_comment.setText(entity.dynamicText);
		viewHolder.tv_commtent_praisenum.setText(entity.dynamicPraiseCount);
		viewHolder.tv_createtime.setText(entity.dynamicTimeAgo);
		// A null or empty head image shows the bundled logo; otherwise Glide loads the image, and
		// on the logged-in user's own rows the cached user's head image replaces the one stored in
		// the comment.
		if(entity.member.memberHeadImg == null){
			viewHolder.img_user.setImageResource(R.drawable.logo);
		}else if(entity.member.memberHeadImg.equals("")){
			viewHolder.img_user.setImageResource(R.drawable.logo);
		}else{
			if (GlobalCache.getInst().isLoggedIn()) {
				if(GlobalCache.getInst().getUserID().equals(entity.member.memberId)){
					GlideUtils.displayImage(mActivity, GlobalCache.getInst().getUser().memberHeadImg, viewHolder.img_user);
			    }else{
			    	GlideUtils.displayImage(mActivity, entity.member.memberHeadImg, viewHolder.img_user);
			    }
			} else {
				GlideUtils.displayImage(mActivity, entity.member.memberHeadImg, viewHolder.img_user);
			}
		}
		// Any non-null isPraise means praised. Both states are set because a recycled row may
		// still show the previous entity's selection.
		if(entity.isPraise == null){
			viewHolder.praise_state.setSelected(false);
		}else{
			viewHolder.praise_state.setSelected(true);
		}
		// Final copies let the listeners below update this row's views; the listeners are replaced
		// on every bind, so they always capture the current entity.
		final ImageView praise_state = viewHolder.praise_state;
		final TextView tv_commtent_praisenum = viewHolder.tv_commtent_praisenum;
		viewHolder.img_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PeerDetailsActivity.class);
				intent.putExtra("targetCustId", entity.dynamicCustId);
				mActivity.startActivity(intent);
			}
		});
		
		//点赞功能
		viewHolder.praise_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalCache.getInst().isLoggedIn()) { // 判断是否登录
					if(entity.isPraise != null){
						// The count is kept as a decimal string and must parse as an int, or
						// parseInt throws; "5" becomes "4" on cancel and "6" on praise. The entity
						// and views change before any response arrives.
						entity.dynamicPraiseCount = (Integer.parseInt(entity.dynamicPraiseCount)-1)+ "";
						cancelPraise(entity.dynamicId);
						
						tv_commtent_praisenum.setText(entity.dynamicPraiseCount);
						praise_state.setSelected(false);
						entity.isPraise=null;
					}else{
						entity.dynamicPraiseCount = (Integer.parseInt(entity.dynamicPraiseCount)+1)+ "";
						doPraise(entity.dynamicId);
						
						praise_state.setSelected(true);
						tv_commtent_praisenum.setText(entity.dynamicPraiseCount);
						entity.isPraise= "1";
					}
				} else {
					Intent intent = new Intent(mActivity, LoginActivity.class);
					mActivity.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Sends the cancel request with the dynamic id as a decimal string; the listener reads
	 * nothing, so the state already set in getView stays whatever the server answers.
	 */
	private void cancelPraise(long dynamic_id) {
		BasicResponse.RequestListener requestListener = new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse basicResponse) {
			}
		};
		CancelDTPraiseAPI praiseAPI = new CancelDTPraiseAPI(mActivity, Long.toString(dynamic_id), requestListener);
		praiseAPI.executeRequest(0);
	}
	
	/**
	 * Same as cancelPraise but sends DTPraiseAPI to add the praise.
	 */
	private void doPraise(long dynamic_id) {
		BasicResponse.RequestListener requestListener = new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse basicResponse) {
			}
		};
		DTPraiseAPI praiseAPI = new DTPraiseAPI(mActivity, Long.toString(dynamic_id), requestListener);
		praiseAPI.executeRequest(0);
	}

	
	/**
	 * Holds a row's child views so a recycled row skips findViewById; findAndCacheViews must run
	 * once per inflated view, because getView casts the tag back to this type.
	 */
	public static class ViewHolder {
		LinearLayout mItem;
		RoundImageView img_user;
		TextView tv_username;
		TextView tv_comment;
		TextView tv_createtime;
		ImageView praise_state;
		TextView tv_commtent_praisenum;
		
		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mItem = (LinearLayout) view.findViewById(R.id.item);
			viewHolder.img_user = (RoundImageView) view.findViewById(R.id.img_user);
			viewHolder.tv_username = (TextView) view.findViewById(R.id.tv_username);
			viewHolder.tv_comment = (TextView) view.findViewById(R.id.tv_comment);
			viewHolder.tv_createtime = (TextView) view.findViewById(R.id.tv_createtime);
			viewHolder.praise_state = (ImageView) view.findViewById(R.id.praise_state);
			viewHolder.tv_commtent_praisenum = (TextView) view.findViewById(R.id.tv_commtent_praisenum);
			view.setTag(viewHolder);
			return viewHolder;
		}
	}
}
