/*
 * Renders video rows from untyped maps, reading the "title" and "videoCover" keys, and hides the
 * divider under the last row. It keeps its own reference to the constructor's list so that convert
 * can compare a row's position with the list size.
 */
package com.hs.travel.ui.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.utils.ListUtil;

import java.util.List;
import java.util.Map;

public class HomeVideoAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    /**
     * The same list instance handed to the base class; convert reads only its size.
     */
    public List<Map<String, Object>> data;

    public HomeVideoAdapter(List<Map<String, Object>> datas) {
        super(R.layout.item_home_video, datas);
        this.data = datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        int position = helper.getLayoutPosition();
        // setGone's flag means visible, so false hides the divider: with 5 items, position 4 loses
        // its divider while positions 0 to 3 show it.
        if (!ListUtil.isEmpty(data) && position == data.size() - 1) {
            helper.setGone(R.id.v_dividing, false);
        } else {
            helper.setGone(R.id.v_dividing, true);
        }
            // Both casts assume the map values are Strings; any other type throws
            // ClassCastException.
            helper.setText(R.id.tv_title, (String) item.get("title"));
            Glide.with(mContext).load((String) item.get("videoCover")).into(((RoundImageView) helper.getView(R.id.iv)));
    }
}
