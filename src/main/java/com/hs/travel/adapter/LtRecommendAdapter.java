/*
 * Binds a list of items into item_recommend cards using BaseQuickAdapter. What each item holds
 * depends on the type given to the constructor. In convert, type 1 treats items as ArticleListBean
 * and type 2 treats them as News. Both paths pass a cover URL and text fields to setData, which
 * loads the rounded cover through Glide and fills the title, summary and counts. Only type 1
 * registers the like and comment child click ids and sets the like icon from the praise status.
 */
package com.hs.travel.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.ArticleListBean;
import com.elrania.dto.News;

import java.util.List;

public class LtRecommendAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * This value must agree with the real item class: 1 for ArticleListBean and 2 for News. Any
     * other value leaves cards unbound.
     */
    private int type;

    public LtRecommendAdapter(List<T> data, int type) {
        super(R.layout.item_recommend, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (type == 1) {
            ArticleListBean articleListBean = (ArticleListBean) item;
            //Glide 加载图片简单用法
            setData(helper,articleListBean.getImgSrc(),articleListBean.getTitle(),articleListBean.getSummary(),""+articleListBean.getReadCount(),
                    ""+articleListBean.getPraiseCount(),""+articleListBean.getCommentCount());
            // These ids are registered for item child clicks, so taps on the like and comment
            // areas go to the adapter's child click listener instead of the whole card.
            helper.addOnClickListener(R.id.ll_like).addOnClickListener(R.id.ll_comment);
            ImageView view = helper.getView(R.id.iv_like);
            // The status "0" picks the normal icon and "1" the pressed icon. Any other value
            // leaves whatever background the recycled view already had.
            String pStatus = articleListBean.getPraiseStatus();
            if ("0".equals(pStatus)) {
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.img_article_like_normal));
            } else if ("1".equals(pStatus)) {
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.img_article_like_pressed));
            }

        } else if (type == 2) {
            News newsBean = (News) item;
            // The News counts are passed through as strings, while the article counts above are
            // turned into strings with "" +.
            setData(helper,newsBean.imgSrc,newsBean.title,newsBean.summary,newsBean.readCount,newsBean.praiseCount,
                    newsBean.commentCount);
        }
    }

    private void setData(BaseViewHolder helper, String url, String title, String summary, String readCount, String praiseCount,
                         final String commentCount){
        // Glide first shows a thumbnail at 10% of full size, and uses def_head while loading and
        // glide_error on failure. The image is center-cropped first and then given 8-pixel rounded
        // corners, so the corners apply to the cropped image.
        Glide.with(mContext)
                .load(url)
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .error(R.drawable.glide_error)
                        .placeholder(R.drawable.def_head)
                        .dontAnimate()//避免设置placeholder("loading\"图)时，Glide默认的动画影响
                        .transforms(new CenterCrop(),new RoundedCorners(8))//图片变换（圆角，模糊等 变换效果）
                )
                .into((ImageView) helper.getView(R.id.recommend_cover));
        // The three count views show read, praise and comment counts in that order.
        helper.setText(R.id.recommend_title,title)
                .setText(R.id.recommend_des,summary)
                .setText(R.id.read,readCount)
                .setText(R.id.like,praiseCount)
                .setText(R.id.msg,commentCount);
    }
}
