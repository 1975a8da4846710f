/*
 * Binds news items in three layouts chosen by item type: 1 has no picture, 3 one large picture and
 * 5 one small picture. Picture cards parse the item's cover JSON into image entries and load the
 * first src with a centre crop and 20-pixel rounded corners; they clear the view when there is no
 * image. Text cards show the title, source and a publish time relative to the current clock,
 * computed from releaseTime by TimeUtils.
 */
package com.hs.travel.ui.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.travel.R;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.HomeNewsBean;
import com.elrania.dto.NewsHomeListImageListResp;

import java.lang.reflect.Type;
import java.util.List;

public class HomeCotentNewAdapter extends BaseMultiItemQuickAdapter<HomeNewsBean.DataBean, BaseViewHolder> {

    public HomeCotentNewAdapter(List<HomeNewsBean.DataBean> data) {
        super(data);
        addItemType(1, R.layout.item_home_news_no_photo);
        addItemType(3, R.layout.item_home_news_big_photo);
        addItemType(5, R.layout.item_home_news_small_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewsBean.DataBean item) {

        // Types other than 1, 3 and 5 fall through without binding anything.
        switch (helper.getItemViewType()) {//  5:单图小 3：大图   1:无图
            case 1:
                String source_time1 = TimeUtils.getFriendlyTimeSpanByNow(item.releaseTime);
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_source, item.source)
                        .setText(R.id.tv_source_time, source_time1);
                break;
            // The large-photo card sets only the image and the title; source and time are not
            // shown.
            case 3:
                Gson gson = new Gson();

                Type type = new TypeToken<List<NewsHomeListImageListResp>>() {
                }.getType();

                List<NewsHomeListImageListResp> list = gson.fromJson(item.cover, type);

                if (!ListUtil.isEmpty(list)) {
                    NewsHomeListImageListResp imgList = list.get(0);
                    ImageView iv = helper.getView(R.id.iv_big);

                    // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                    // image.
                    Glide.with(mContext)
                            .load(imgList.src)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                            .into(iv);

                } else {
                    // Clearing cancels any pending load and removes the previous item's picture
                    // from a recycled holder.
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_big));
                }

                helper.setText(R.id.tv_title, item.title);

                break;
            case 5:
                // Shows the time relative to now, rather than as an absolute time.
                String source_time3 = TimeUtils.getFriendlyTimeSpanByNow(item.releaseTime);
                helper.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_source, item.source)
                        .setText(R.id.tv_source_time, source_time3);

                Gson gson1 = new Gson();

                Type type1 = new TypeToken<List<NewsHomeListImageListResp>>() {
                }.getType();

                List<NewsHomeListImageListResp> list1 = gson1.fromJson(item.cover, type1);

                if (!ListUtil.isEmpty(list1)) {
                    NewsHomeListImageListResp imgList = list1.get(0);
                    ImageView iv = helper.getView(R.id.iv);

                    Glide.with(mContext)
                            .load(imgList.src)
                            .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                            .into(iv);

                } else {
                    // Same clearing as the large card, here for the small image view.
                    Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv));
                }


                break;
        }
    }
}
