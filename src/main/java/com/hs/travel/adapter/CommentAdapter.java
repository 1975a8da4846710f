/*
 * Lists comments with avatar, nickname, text, praise count, creation time and a praise toggle.
 * getView binds a recycled row and attaches a new click handler to its praise icon. That handler
 * first sends a tracking record through DataEmbedding. For a logged-in user it then flips the
 * comment's isPraise flag and praiseCount in place, updates the row at once, and sends a praise or
 * unpraise request whose reply is not read. Without a login it opens LoginActivity instead. The
 * Comment objects in mList are changed by these clicks, and the tracking fields are shared by all
 * rows and rewritten on each click.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.NewsDetailCommentNoPraiseAPI;
import com.hs.model.net.NewsDetailCommentPraiseAPI;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.TimeUtils;
import com.elrania.dto.Comment;
import com.tl.login.LoginActivity;

import java.util.ArrayList;

/**
 * 使用adapter的步骤：
 * 1.添加一个ListView，设置adapter和onItemClick
 * 2.实例化adapter，传入context和一个外部传入的数据的list
 */
public class CommentAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity mActivity;// 上下文对象，在构造中传入
    private ArrayList<Comment> mList;// 数据源，在构造中传入
    private IListItemClickListener mListener;// 点击监听的实现回调，在构造中传入
    /**
     * Tracking values, shared by all rows and rewritten on every praise click before DataEmbedding
     * sends them; they hold no per-row data.
     */
    private int module_type;
    private int method_type;
    private int actionType;
    private String user_nikc_name;
    private String log_from;
    private String ip;
    private String desc;

    public CommentAdapter(Activity c, ArrayList<Comment> list, IListItemClickListener l) {
        this.mActivity = c;
        this.mList = list;
        this.mListener = l;
    }

    @Override
    public int getCount() {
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
                    R.layout.listitem_comment, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 实体类对象
        final Comment entity = mList.get(position);
        holder.tv_username.setText(entity.custNickName);
        holder.tv_comment.setText(entity.commentText);
        // praiseCount and commentCreateTimestamp are strings, and the timestamp must parse as a
        // long, or Long.parseLong throws while binding.
        holder.tv_commtent_praisenum.setText(entity.praiseCount);
        holder.tv_createtime.setText(TimeUtils.DateToDisplay(Long.parseLong(entity.commentCreateTimestamp)));
        GlideUtils.displayImage(mActivity, entity.memberHeadImg, holder.img_user);
        Log.e("isPraise", entity.isPraise);
        // 点赞事件处理
        if (entity.isPraise.equals("0")) {
            // Only "0" shows as unpraised and any other value shows as praised, though the click
            // handler treats only "1" as praised.
            holder.praise_state.setSelected(false);
        } else {
            holder.praise_state.setSelected(true);
        }
        // The views are copied to final locals so the anonymous handler can reach them; the next
        // bind of this row replaces the handler, so a handler never outlives its row's current
        // comment.
        final ImageView praise_state = holder.praise_state;
        final TextView tv_commtent_praisenum = holder.tv_commtent_praisenum;
        holder.praise_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 写数据埋点日志
                method_type = 77;
                // The tracking record is sent before the login check, so it goes out on every
                // click, logged in or not.
                desc = "单击评论点赞";
                DataEmbedding(method_type, desc);
                // 判断是否登录
                if (GlobalCache.getInst().isLoggedIn()) {
                    // The entity is changed together with the row, so the new state survives a
                    // later rebind. With praiseCount "12" and isPraise "1", the click leaves "11"
                    // and "0" and sends cancelPraise. praiseCount must parse as an int.
                    if (entity.isPraise.equals("1")) {// 已点赞
                        // 将数量更改为原值
                        entity.praiseCount = "" + (Integer.parseInt(entity.praiseCount) - 1);
                        // 取消点赞
                        cancelPraise(Long.toString(entity.commentId));
                        // 更改UI
                        tv_commtent_praisenum.setText(entity.praiseCount);
                        praise_state.setSelected(false);
                        // 设置新的状态
                        entity.isPraise = "0";
                    } else {// 未点赞
                        // For any value other than "1", the count rises by one, so "12" becomes
                        // "13", and doPraise is sent; the request's reply is not read.
                        entity.praiseCount = "" + (Integer.parseInt(entity.praiseCount) + 1);
                        doPraise(Long.toString(entity.commentId));
                        praise_state.setSelected(true);
                        tv_commtent_praisenum.setText(entity.praiseCount);
                        entity.isPraise = "1";
                    }
                } else {
                    // Without a login the comment is left unchanged, and only the tracking record
                    // has been sent.
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reached only for views passed to setOnClickListener, which stores the position tag read
        // here.
        int p = (Integer) v.getTag(R.id.position);
        mListener.onItemlick(v, p);
    }

    private void cancelPraise(String newsid) {
        // Sends the unpraise request for the comment id given by the click handler. The row was
        // already updated before this call, and the reply is not read.
        NewsDetailCommentNoPraiseAPI api = new NewsDetailCommentNoPraiseAPI(
                mActivity, newsid, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // 结果不做处理
            }
        });
        api.executeRequest(0);

    }

    private void doPraise(String commentid) {
        // Works like cancelPraise but sends the praise request.
        NewsDetailCommentPraiseAPI api = new NewsDetailCommentPraiseAPI(
                mActivity, commentid, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // 获取结果不做处理
            }
        });
        api.executeRequest(0);

    }

    public void setOnClickListener(View convertView, int position) {
        convertView.setTag(R.id.position, position);
        convertView.setOnClickListener(this);
    }

    /**
     * Holds one row's views. findAndCacheViews stores the holder as the row tag, which getView
     * reads back for recycled rows.
     */
    public static class ViewHolder {

        LinearLayout mItem;// 整个条目

        RoundImageView img_user;
        TextView tv_username;
        TextView tv_comment;
        TextView tv_commtent_praisenum;
        TextView tv_createtime;
        ImageView praise_state;


        // 传一个条目的view,获得这个对象可以实现所有控件的初始化
        public static ViewHolder findAndCacheViews(View v) {
            ViewHolder holder = new ViewHolder();

            holder.mItem = (LinearLayout) v.findViewById(R.id.item);

            holder.img_user = (RoundImageView) v.findViewById(R.id.img_user);
            holder.tv_username = (TextView) v.findViewById(R.id.tv_username);
            holder.tv_comment = (TextView) v.findViewById(R.id.tv_comment);
            holder.tv_createtime = (TextView) v.findViewById(R.id.tv_createtime);

            holder.praise_state = (ImageView) v.findViewById(R.id.praise_state);
            holder.tv_commtent_praisenum = (TextView) v.findViewById(R.id.tv_commtent_praisenum);


            v.setTag(holder);
            return holder;
        }
    }

    /**
     * @param costType 类型
     * @param desc     描述
     * @category 数据埋点
     */
    private void DataEmbedding(int costType, String desc) {
        // 分类类型
        module_type = 8;
        // module_type 8 and actionType 5 are fixed for every record sent from this adapter, while
        // costType and desc come from the caller.
        actionType = 5;
        if (GlobalCache.getInst().isLoggedIn()) {
            // An anonymous user is logged with an empty nickname.
            user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
        } else {
            user_nikc_name = "";
        }
        log_from = "";
        ip = IPAddressUtils.getIp(BaseApplication.getInst());
        // When getIp yields "0", the address from getLocalIpAddress is sent instead.
        if (ip.equals("0")) {
            ip = IPAddressUtils.getLocalIpAddress();
        }
        DataEmbeddingAPI api = new DataEmbeddingAPI(mActivity, module_type,
                costType, user_nikc_name, actionType, desc, ip, log_from,
                new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse response) {
                        int result = response.error;
                    }
                });
        api.executeRequest(0);
    }

}
