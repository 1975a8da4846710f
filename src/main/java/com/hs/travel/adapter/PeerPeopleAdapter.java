/*
 * Lists MemberListDetalis entries in peer_listitem rows, showing an avatar, nickname, the train
 * from the member's tripModel and a sex icon. The adapter only displays data and sets no click
 * handling. Views are inflated once per row and reused through a ViewHolder kept in the row's tag.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.model.entity.MemberListDetalis;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

public class PeerPeopleAdapter  extends BaseAdapter {
    private ArrayList<MemberListDetalis> mList;
    private Activity mActivity;
    public PeerPeopleAdapter(Activity mActivity, ArrayList<MemberListDetalis> list){
        mList = list;
        this.mActivity = mActivity;
    }
    @Override
    public int getCount() {
        return mList==null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the MemberListDetalis at the position, so callers get the same object the row
        // was bound from.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.peer_listitem,null);
            holder = PeerPeopleAdapter.ViewHolder.findAndCacheViews(convertView);
        }else{
            holder = (PeerPeopleAdapter.ViewHolder) convertView.getTag();
        }
        MemberListDetalis mld = mList.get(position);
        // A missing or empty headImg falls back to the logo drawable; any other value is passed to
        // GlideUtils to load into the avatar view.
        if(TextUtils.isEmpty(mld.headImg)){
            holder.img_user.setImageResource(R.drawable.logo);
        }else if (mld.headImg.equals("")) {
            holder.img_user.setImageResource(R.drawable.logo);
        } else {
            GlideUtils.displayImage(mActivity, mld.headImg, holder.img_user);
        }
        holder.tv_nickname.setText(mld.memberNickName);
        // The train comes from the member's nested tripModel rather than from a field of the
        // member itself.
        holder.tv_train.setText(mld.tripModel.tripTrain);
        // A missing sex value shows the man icon, as does "1"; every other value shows the woman
        // icon.
        if (TextUtils.isEmpty(mld.infoSex)) {
            holder.iv_sex.setImageResource(R.drawable.man);
        } else if (mld.infoSex.equals("1")) {
            holder.iv_sex.setImageResource(R.drawable.man);
        } else {
            holder.iv_sex.setImageResource(R.drawable.woman);
        }
        return convertView;
    }
    public static class ViewHolder {
        ImageView img_user;
        ImageView iv_sex;
        TextView tv_nickname;
        TextView tv_train;
        /**
         * Looks up the four child views once and stores the holder as the row's tag, which getView
         * reads back for recycled rows.
         */
        public static ViewHolder findAndCacheViews(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.img_user = (ImageView)convertView.findViewById(R.id.img_user);
            holder.iv_sex = (ImageView)convertView.findViewById(R.id.iv_sex);
            holder.tv_nickname = (TextView)convertView.findViewById(R.id.tv_nickname);
            holder.tv_train = (TextView)convertView.findViewById(R.id.tv_train);
            convertView.setTag(holder);
            return holder;
        }
    }
}
