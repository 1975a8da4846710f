/*
 * Binds DTCommentList rows, the comments on one dynamic whose id is fixed at construction, into
 * the listitem_comment layout, colors the replied-to name in replies, and lets a logged-in user
 * toggle a praise on each comment. getView reuses rows through the tag-cached ViewHolder, fills
 * text and avatar, and attaches listeners bound to the row's entity. A praise click flips the
 * entity's isPriase and count, updates the row at once, and sends one DTPraiseNewAPI request
 * through doPraiseNew with status "1" to praise or "0" to cancel. Users who are not logged in are
 * sent to LoginActivity.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.DTPraiseNewModel;
import com.hs.model.entity.DTCommentList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CancelDTPraiseAPI;
import com.hs.model.net.DTPraiseAPI;
import com.hs.model.net.DTPraiseNewAPI;
import com.hs.travel.R;
import com.hs.travel.ui.activity.PeerDetailsActivity;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.dto.User;
import com.tl.login.LoginActivity;

import java.util.ArrayList;

public class DTCommentNewAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<DTCommentList> mList;
	/**
	 * Id of the dynamic the comments belong to; passed unchanged with every doPraiseNew request.
	 */
	private String dynamicId;

	public DTCommentNewAdapter(Activity activity, ArrayList<DTCommentList> mList,String dynamicId) {
		super();
		this.mActivity = activity;
		this.mList = mList;
		this.dynamicId=dynamicId;
	}

	@Override
	public int getCount() {
		return (null == mList ? 0 : mList.size());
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
		ViewHolder viewHolder;
		// A row is inflated only when there is nothing to recycle; findAndCacheViews stores the
		// holder in the tag that the else branch reads back.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_comment, null);
			viewHolder = ViewHolder.findAndCacheViews(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final DTCommentList entity = mList.get(position);
			
		// commentConnectCommentId 0 marks a plain comment and a value above 0 a reply; a negative
		// value matches neither branch, so the name and comment views keep the text last bound to
		// the recycled row.
		if (entity.commentConnectCommentId == 0) {
			viewHolder.tv_username.setText(entity.commentCustName);
			viewHolder.tv_comment.setText(entity.commentText);
		}
		
		if(entity.commentConnectCommentId > 0){
			viewHolder.tv_username.setText(entity.commentCustName);
			// Reply text is the three-character prefix, the replied-to name, a colon and the
			// comment. FcStart 3 skips the prefix and FcEnd is the first colon, so only the name
			// is colored: for name Ann and text hi, the span covers indices 3 to 6. A colon inside
			// the name ends the color early.
			String content="回复了"+entity.commentConnectCustName+":"+entity.commentText;
			SpannableStringBuilder style = new SpannableStringBuilder(content);
			int FcStart=3;
			int FcEnd = content.indexOf(":");
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2b7fc1")), FcStart, FcEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			viewHolder.tv_comment.setText(style);
		}
		
		viewHolder.tv_commtent_praisenum.setText(entity.praiseCount);
		viewHolder.tv_createtime.setText(entity.commentDynamicTimeAgo);
	
		// The literal string "null" is treated like an empty head value and shows the bundled
		// logo; on the logged-in user's own comments the cached user's head image replaces the
		// row's.
		if (TextUtils.isEmpty(entity.commentCustHead) || entity.commentCustHead.equals("null")) {
			viewHolder.img_user.setImageResource(R.drawable.logo);
		} else {
			if (GlobalCache.getInst().isLoggedIn()) {
				if(GlobalCache.getInst().getUserID().equals(entity.commentCustId)){
					GlideUtils.displayHead(mActivity, GlobalCache.getInst().getUser().memberHeadImg, viewHolder.img_user);
				}else{
					GlideUtils.displayHead(mActivity, entity.commentCustHead, viewHolder.img_user);
				}
			} else {
				GlideUtils.displayHead(mActivity, entity.commentCustHead, viewHolder.img_user);
			}
		}
		// isPriase 0 means not praised and any other value means praised; both states are set
		// because a recycled row may carry the previous entity's selection.
		if (entity.isPriase == 0) {
			viewHolder.praise_state.setSelected(false);
		} else {
			viewHolder.praise_state.setSelected(true);
		}
		// Final copies let the listeners update this row's views; the listeners are replaced on
		// every bind, so each captures the current entity.
		final ImageView praise_state = viewHolder.praise_state;
		final TextView tv_commtent_praisenum = viewHolder.tv_commtent_praisenum;
		viewHolder.img_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PeerDetailsActivity.class);
				intent.putExtra("targetCustId", entity.commentCustId);
				mActivity.startActivity(intent);
			}
		});

		// 点赞功能
		viewHolder.praise_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalCache.getInst().isLoggedIn()) { // 判断是否登录
					if (entity.isPriase != 0) {
						// praiseCount must parse as an int or parseInt throws; on cancel "5"
						// becomes "4".
						entity.praiseCount = (Integer.parseInt(entity.praiseCount) - 1) + "";
						
						String type="4";
						String contentString =entity.commentText;
						String resourceIdString=entity.commentId;	
						// type is "4" for a plain comment, "3" for a reply and empty for a
						// negative link id: 0 gives "4", 12 gives "3", -1 gives "".
						if(entity.commentConnectCommentId != 0){
							type="";
						}
						if(entity.commentConnectCommentId > 0){
							type="3";
						}
						// Only the first 30 characters are sent, so a 45-character comment is cut
						// to characters 0 to 29; commentText must be non-null here.
						if (contentString.length() > 30) {
							contentString = contentString.substring(0, 30);
						}
						// Status "0" asks for the praise to be removed; the praise branch below
						// sends "1" through the same API.
						String status = "0";
						String secondPraisePartyId = entity.commentCustId;
						
						// Nothing waits on the request, so the row shows the new state at once
						// whatever the server answers.
						doPraiseNew(type,resourceIdString, contentString, secondPraisePartyId, status,dynamicId);
						tv_commtent_praisenum.setText(entity.praiseCount);
						praise_state.setSelected(false);
						entity.isPriase = 0;
					} else {
						// The praise branch mirrors the cancel branch, with the count raised by
						// one ("5" becomes "6"), status "1" and the same type and truncation
						// rules.
						entity.praiseCount = (Integer.parseInt(entity.praiseCount) + 1) + "";

						String type="4";
						String resourceIdString=entity.commentId;
					
						if(entity.commentConnectCommentId != 0){
							type="";
						}
						if(entity.commentConnectCommentId > 0){
							type="3";
						}
						String contentString = entity.commentText;
						if (contentString.length() > 30) {
							contentString = contentString.substring(0, 30);
						}
						String status = "1";
						String secondPraisePartyId = entity.commentCustId;
			
						doPraiseNew(type,resourceIdString, contentString, secondPraisePartyId, status,dynamicId);
			
						praise_state.setSelected(true);
						tv_commtent_praisenum.setText(entity.praiseCount);
						entity.isPriase = 1;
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
	 * Sends one praise or cancel to DTPraiseNewAPI. The praising user's id, head image and
	 * nickname come from GlobalCache, so a logged-in user is required; the listener in getView
	 * checks isLoggedIn before calling. On success the response model is cast to DTPraiseNewModel
	 * and changes no state, so the local state set in getView is never rolled back.
	 */
	protected void doPraiseNew(String type,String resourceIdString, String Content, String secondPraisePartyIdString, String statusString,String dynamicId) {
		String userId = GlobalCache.getInst().getUserID();//点赞人Id
		User user = GlobalCache.getInst().getUser();
		String secondPraisePartyHeadString=user.memberHeadImg;
		String secondPraisePartyName=user.memberNickName;
				
		BasicResponse.RequestListener requestListener = new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse basicResponse) {
				if (basicResponse.error == BasicResponse.SUCCESS) {
					DTPraiseNewModel model=(DTPraiseNewModel)basicResponse.model;	
				}
			}
		};
		DTPraiseNewAPI praiseNewAPI=new DTPraiseNewAPI(mActivity, type,userId,Content, resourceIdString,
				secondPraisePartyIdString, statusString,secondPraisePartyHeadString,secondPraisePartyName,dynamicId,requestListener);
	
		praiseNewAPI.executeRequest(0);
	}
	
	/**
	 * Sends the cancel request keyed by a dynamic id as a decimal string; the response is not
	 * read.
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
	 * Holds a row's child views so a recycled row skips findViewById; getView casts the tag set by
	 * findAndCacheViews back to this type.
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
