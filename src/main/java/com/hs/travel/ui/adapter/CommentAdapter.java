/*
 * Binds each comment row: it loads the commenter's avatar as a circular bitmap and fills in the
 * name, time, text and like count. It picks the like icon from the praise status and hides the
 * divider under the last row. Taps on the like area go out through the adapter's item-child click
 * listener, so the hosting screen handles liking.
 */
package com.hs.travel.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.CommentListBean;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {

    /**
     * Holds the same list reference given to the base adapter. It is read only to find the last
     * position for the divider.
     */
    private List<CommentListBean> mList;

    public CommentAdapter( List<CommentListBean> data) {
        super(R.layout.item_comment, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item) {

        final ImageView imageView = helper.getView(R.id.iv_avatar);

        //用户头像
        Glide.with(mContext)
                .asBitmap()
                .load(item.getMemberheadImg())
                .into(new BitmapImageViewTarget(imageView) {
                    // Overrides Glide's bitmap target so the decoded bitmap is wrapped in a
                    // circular drawable instead of being set raw, which makes the avatar appear
                    // round.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });

        //昵称、创建时间、评论内容、点赞数量、点赞状态
        helper.setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_comment_content, item.getText())
                .setText(R.id.tv_like_num,item.getPraiseCount()+"")
                .addOnClickListener(R.id.rl_like);

        // "0" shows the normal like icon and "1" the pressed one. Any other value, null included,
        // leaves whatever icon the recycled holder already had.
        String praiseStatus = item.getPraiseStatus();
        if("0".equals(praiseStatus)){
            helper.setImageDrawable(R.id.iv_like, ContextCompat.getDrawable(mContext,R.drawable.img_comment_like_normal));
        }else if("1".equals(praiseStatus)){
            helper.setImageDrawable(R.id.iv_like, ContextCompat.getDrawable(mContext,R.drawable.img_comment_like_pressed));
        }

        // setGone(id, false) hides the view and true shows it. With 5 items, position 4 hides its
        // divider and positions 0–3 show one. A null or empty list skips this step and leaves the
        // divider as it was.
        int position = helper.getLayoutPosition();
        if(mList!=null && mList.size()>0){
            if(position == mList.size()-1){
                helper.setGone(R.id.v_dividing,false);
            }else{
                helper.setGone(R.id.v_dividing,true);
            }
        }
    }
}
