/*
 * Lists comment details: avatar, author name, text, time, and a related text line per row. getView
 * recycles rows through the tag-stored ViewHolder. It picks one of two text forms by
 * commentConnectCommentId: a plain comment when the id is 0, or a reply line with the replied-to
 * author in blue when it is positive. A null or empty avatar URL falls back to the bundled logo
 * instead of going through Glide.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.model.entity.CommentListDetalis;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

/**
 *  评论详情Adapter
 */
public class CommentDetailsAdapter extends BaseAdapter {

	private Activity mActivity;// 上下文对象，在构造中传入
	private ArrayList<CommentListDetalis> mList;// 数据源，在构造中传入

	public CommentDetailsAdapter(Activity c, ArrayList<CommentListDetalis> list) {
		this.mActivity = c;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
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
			// 找到需要的控件并且缓存
			 convertView = LayoutInflater.from(mActivity).inflate(
					 R.layout.comment_details_listview, null);
			 holder = ViewHolder.findAndCacheViews(convertView);
	        } else {
	        	holder = (ViewHolder)convertView.getTag();
	        }

		// 实体类对象
		final CommentListDetalis entity = mList.get(position);

		//头像
		if (entity.commentCustHead == null) {
			// Null is checked before equals so a missing avatar does not throw, and both null and
			// an empty string show the logo.
			holder.user_head.setImageResource(R.drawable.logo);
		}else if (entity.commentCustHead.equals("")) {
			holder.user_head.setImageResource(R.drawable.logo);
		}else {
            GlideUtils.displayImage(mActivity,entity.commentCustHead,holder.user_head);
        }
		holder.user_view.setText(entity.commentCustName);
		if (entity.commentConnectCommentId == 0) {
			holder.text.setText(entity.commentText);
		}
		if (entity.commentConnectCommentId > 0) {
			// The reply line reads 回复了, then the replied-to name, a colon and the comment text.
			String str = "回复了" + entity.commentConnectCustName + ":" + entity.commentText;
			SpannableStringBuilder style = new SpannableStringBuilder(str);
	        // The colour span starts at index 3, just after the three-character prefix, and ends
	        // at the first colon, so only the replied-to name is coloured. For name Li and text
	        // ok, str is 回复了Li:ok and indices 3 to 5 cover Li. A colon inside the name ends the
	        // colour early.
	        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2b7fc1")), 3, str.indexOf(":"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.text.setText(style);
		}
		//时间
		holder.time.setText(entity.commentCreateTime);
		holder.context.setText(entity.reltiveDynamicText);
	        return convertView;
	    }

	
	/**
	 * Filled once per inflated row and kept as that row's tag.
	 */
	public static class ViewHolder {

        RoundImageView user_head;// 头像
        TextView user_view;
        TextView text;
        TextView time;
        TextView context;
        
        // 传一个条目的view,获得这个对象可以实现所有控件的初始化
        public static ViewHolder findAndCacheViews(View v) {
        	ViewHolder holder = new ViewHolder();

        	holder.user_head =  (RoundImageView) v.findViewById(R.id.user_head);
			holder.user_view = (TextView) v.findViewById(R.id.user_view);
			holder.text = (TextView) v.findViewById(R.id.text);
			holder.time = (TextView) v.findViewById(R.id.time);
			holder.context = (TextView) v.findViewById(R.id.context);
            v.setTag(holder);
            return holder;
        }
    }

}
