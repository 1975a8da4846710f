/*
 * Lists likeLists entries one per ListView row, with an avatar, a name, a title, a memo and a
 * relative time. getView reuses the cached ViewHolder from a recycled row's tag, or inflates
 * comment_details_listview and caches a new one. It then binds the entry at the same position. A
 * missing avatar address falls back to a bundled logo drawable.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.hs.model.entity.likeLists;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

public class LikeDetalisAdapter extends BaseAdapter{

    private Activity mActivity;
    private ArrayList<likeLists> mList;


    public LikeDetalisAdapter(Activity activity, ArrayList<likeLists> list) {
        this.mActivity = activity;
        this.mList = list;

    }

    @Override
    public int getCount() {
        // A null list gives a count of zero.
        int count = mList == null ? 0 : mList.size();
        return count;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.comment_details_listview, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        likeLists likeLists = mList.get(position);
        // An empty or null avatar string takes the fallback path. Setting the logo here also
        // replaces any avatar left over from the row's previous use.
        if (!StringUtils.isEmpty(likeLists.relativeObjectHead)) {
            GlideUtils.displayImage(mActivity, likeLists.relativeObjectHead, holder.user_head);
        } else {
            holder.user_head.setImageResource(R.drawable.logo);
        }
        holder.user_view.setText(likeLists.relativeObjectName);
        holder.text.setText(likeLists.likesTitle);
        // Here `context` is a TextView field of the holder, not an Android Context, and it shows
        // the memo text.
        holder.context.setText(likeLists.relativeObjectMemo);
        holder.time.setText(likeLists.likeTimeAgo);
        return convertView;
    }

    public static class ViewHolder {


        TextView user_view,text,context,time;
        RoundImageView user_head;

        /**
         * Finds the five child views once and stores the holder as the view's tag for later reuse.
         */
        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder holder = new ViewHolder();
            holder.user_head = (RoundImageView) view.findViewById(R.id.user_head);
            holder.user_view = (TextView) view.findViewById(R.id.user_view);
            holder.text = (TextView) view.findViewById(R.id.text);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.context = (TextView) view.findViewById(R.id.context);
            view.setTag(holder);
            return holder;
        }
    }


}
