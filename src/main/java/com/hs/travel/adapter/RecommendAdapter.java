/*
 * Lists infoListDateils entries in the same peer_listitem row layout the member list uses, showing
 * an avatar, nickname and sex icon while hiding the train text. The adapter only displays data and
 * sets no click listener. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.model.entity.infoListDateils;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {
    private ArrayList<infoListDateils> mList;
    private Activity mActivity;
    public RecommendAdapter(Activity mActivity, ArrayList<infoListDateils> list){
        mList = list;
        this.mActivity = mActivity;
    }
    @Override
    public int getCount() {
        return mList==null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry itself, so callers get the object the row was bound from.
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
            holder = ViewHolder.findAndCacheViews(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        infoListDateils idt = mList.get(position);
        // A null or empty headImg shows the logo drawable; otherwise the value goes to GlideUtils
        // for loading.
        if(idt.headImg == null){
            holder.img_user.setImageResource(R.drawable.logo);
        }else if(idt.headImg.equals("")){
            holder.img_user.setImageResource(R.drawable.logo);
        }else {
            GlideUtils.displayImage(mActivity,idt.headImg,holder.img_user);
        }
        holder.tv_nickname.setText(idt.memberNickName);
        // INVISIBLE hides the train text but keeps its space, so the row's layout stays the same
        // as when the field is filled.
        holder.tv_train.setVisibility(View.INVISIBLE);
        // Here the default differs from the member list: a null or empty infoSex shows the woman
        // icon, only "1" shows the man icon, and any other value also shows woman.
        if(idt.infoSex == null){
            holder.iv_sex.setImageResource(R.drawable.woman);
        }else if(idt.infoSex.equals("")) {
            holder.iv_sex.setImageResource(R.drawable.woman);
        }
        else if(idt.infoSex.equals("1")){
            holder.iv_sex.setImageResource(R.drawable.man);
        }else{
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
         * Caches the four child views once per inflated row and tags the row with the holder.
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
