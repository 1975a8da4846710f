/*
 * Binds a flat news list using the same item layout as the home feed's news card. It parses the
 * cover JSON for the first image, shows the source with a relative publish time, and sets the
 * title.
 */
package com.hs.travel.ui.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.travel.R;
import com.hs.travel.utils.DataUtils;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.dto.NewsHomeListImageListResp;
import com.elrania.dto.NewsHomeListReps;

import java.lang.reflect.Type;
import java.util.List;

public class HomeNewsListAdapter extends BaseQuickAdapter<NewsHomeListReps, BaseViewHolder> {

    public HomeNewsListAdapter(List<NewsHomeListReps> data) {
        super(R.layout.item_home_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsHomeListReps item) {

        Gson gson = new Gson();

        Type type = new TypeToken<List<NewsHomeListImageListResp>>() {
        }.getType();

        // cover is a JSON array of image entries. A null or empty cover parses to null and takes
        // the else branch.
        List<NewsHomeListImageListResp> list = gson.fromJson(item.cover, type);

        if (list != null && list.size() > 0) {
            NewsHomeListImageListResp imgList = list.get(0);
            RoundImageView iv = helper.getView(R.id.iv);

            Glide.with(mContext)
                    .load(imgList.src)
                    .into(iv);
        } else {
            RoundImageView iv = helper.getView(R.id.iv);
            // Loading a null model clears the previous row's picture from a recycled view.
            Glide.with(mContext)
                    .load((String) null)
                    .into(iv);
        }


        // When present, releaseTime must be decimal integer text. It is formatted by
        // DataUtils.formatFriendly and joined after the source with three spaces. Without it, only
        // the source is shown.
        if (!TextUtils.isEmpty(item.releaseTime)) {
            Long time = Long.valueOf(item.releaseTime);
            helper.setText(R.id.tv_source_time, item.source + "   " + DataUtils.formatFriendly(time));
        } else {
            helper.setText(R.id.tv_source_time, item.source);
        }

        helper.setText(R.id.tv_title, item.title);


    }
}
