/*
 * Binds MyDynamicList posts to feed rows showing author avatar and name, counts, text, train,
 * time, up to three labels, a sex icon, up to three images and a like toggle. Tapping an image
 * opens ImagePagerActivity at that index with the displayed URLs. Tapping the like icon while
 * logged in flips the entity's isPraise, moves its praise count by one, updates the row and fires
 * DTPraiseAPI or CancelDTPraiseAPI. When logged out it opens LoginActivity. Because the entity
 * itself is changed, a row bound again later shows the new state.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import java.util.List;

public class BlogAdapter extends BaseQuickAdapter<MyDynamicList, BaseViewHolder> {

    public BlogAdapter(List<MyDynamicList> data) {
        super(R.layout.item_blog, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyDynamicList entity) {
        ImageView imgUser = helper.getView(R.id.img_user);
        // An empty or missing avatar URL falls back to the bundled logo.
        if (StringUtils.isEmpty(entity.heakImg)) {
            imgUser.setImageResource(R.drawable.logo);
        } else {
            GlideUtils.displayImage(mContext, entity.heakImg, imgUser);
        }

        helper.setText(R.id.tv_nickname, entity.custNickName);
        helper.setText(R.id.tv_comment_count, entity.dynamicCommentCount);
        helper.setText(R.id.tv_content, entity.dynamicText);
        helper.setText(R.id.praise_count, entity.dynamicPraiseCount);
        helper.setText(R.id.tv_train, entity.dynamicTrian);
        helper.setText(R.id.tv_time, entity.dynamicTimeAgo);

        // The cast requires labelList to be a non-null ArrayList at runtime.
        ArrayList<mylabelList> labelList = (ArrayList<mylabelList>) entity.labelList;
        // Each branch sets all three label views, because rows are recycled. More than three
        // labels show the first three.
        if (labelList.size() >= 3) {
            helper.setVisible(R.id.tv_icon,true);
            helper.setVisible(R.id.tv_icon2,true);
            helper.setVisible(R.id.tv_icon3,true);
            helper.setText(R.id.tv_icon,labelList.get(0).labelName);
            helper.setText(R.id.tv_icon2,labelList.get(1).labelName);
            helper.setText(R.id.tv_icon3,labelList.get(2).labelName);
        } else if (labelList.size() == 2) {
            helper.setVisible(R.id.tv_icon,true);
            helper.setVisible(R.id.tv_icon2,true);
            helper.setVisible(R.id.tv_icon3,false);
            helper.setText(R.id.tv_icon,labelList.get(0).labelName);
            helper.setText(R.id.tv_icon2,labelList.get(1).labelName);
        } else if (labelList.size() == 1) {
            helper.setVisible(R.id.tv_icon,true);
            helper.setVisible(R.id.tv_icon2,false);
            helper.setVisible(R.id.tv_icon3,false);
            helper.setText(R.id.tv_icon,labelList.get(0).labelName);
        } else {
            helper.setVisible(R.id.tv_icon,false);
            helper.setVisible(R.id.tv_icon2,false);
            helper.setVisible(R.id.tv_icon3,false);
        }

        // Only the exact string "1" shows the man icon, and any other value, null included, shows
        // the woman icon.
        helper.setImageResource(R.id.iv_sex, "1".equals(entity.infoSex) ? R.drawable.man : R.drawable.woman);

        final ImageView ivPraiseState = helper.getView(R.id.iv_praise_state);
        // Any non-empty isPraise counts as liked, and the click handler relies on the same test.
        ivPraiseState.setSelected(!StringUtils.isEmpty(entity.isPraise));

        final MultiImageView multiImageView = helper.getView(R.id.multiImagView);
        if (entity.imgList != null && entity.imgList.size() > 0) {
            multiImageView.setVisibility(View.VISIBLE);
            // These URLs are captured by the click listener, so the pager receives at most the
            // three images shown.
            final ArrayList<String> urls = new ArrayList<>();
            // 最多显示三张图片
            for (int i = 0; i < (entity.imgList.size() < 3?entity.imgList.size():3); i++) {
                urls.add(entity.imgList.get(i).dynamicImgImg);
            }
            multiImageView.setList(urls);
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                @Override

                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    mContext.startActivity(intent);

                }
            });
        }else{
            // Hidden rather than left as is, because a recycled row may still hold another post's
            // images.
            multiImageView.setVisibility(View.GONE);
        }

        // The row and entity are updated at once, without waiting for the server. The request
        // listeners' onComplete bodies are empty, so a failed reply does not change the local
        // count or state.
        ivPraiseState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalCache.getInst().isLoggedIn()) {
                    if (StringUtils.isEmpty(entity.isPraise)) {
                        // dynamicPraiseCount must be a decimal integer string. For example, "5"
                        // becomes "6" here, and "6" becomes "5" when unliked.
                        entity.dynamicPraiseCount = "" + (Integer.parseInt(entity.dynamicPraiseCount) + 1);
                        doPraise(entity.dynamicId);
                        helper.setText(R.id.praise_count, entity.dynamicPraiseCount);
                        ivPraiseState.setSelected(true);
                        entity.isPraise = "1";
                    } else {
                        entity.dynamicPraiseCount = "" + (Integer.parseInt(entity.dynamicPraiseCount) - 1);
                        cancelPraise(entity.dynamicId);
                        ivPraiseState.setSelected(false);
                        helper.setText(R.id.praise_count, entity.dynamicPraiseCount);
                        // Clearing isPraise makes the next tap count as a new like.
                        entity.isPraise = null;
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    protected void cancelPraise(String dynamicId) {
        // The context is cast to Activity, so this adapter must be created within an Activity.
        new CancelDTPraiseAPI((Activity) mContext, dynamicId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
            }
        }).executeRequest(0);
    }

    protected void doPraise(String dynamicId) {
        new DTPraiseAPI((Activity) mContext, dynamicId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
            }
        }).executeRequest(0);
    }
}
