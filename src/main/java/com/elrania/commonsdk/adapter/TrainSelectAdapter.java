package com.elrania.commonsdk.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.bean.TrainSelectBean;

import java.util.List;

/**
 * The station picker's index: the hot block (type 0) and one block per initial (type 1), each a
 * heading over a grid of its stations once they are loaded. The heading is the item child click
 * (the screen loads that initial's stations); a station tap goes to OnSelectTrain.
 */
public class TrainSelectAdapter extends BaseQuickAdapter<TrainSelectBean, BaseViewHolder> {

    public interface OnSelectTrain {
        void selectHotTrain(String train);

        void selectTrain(String train);
    }

    private OnSelectTrain mOnSelectTrain;

    public TrainSelectAdapter(List<TrainSelectBean> data) {
        super(R.layout.item_train_select, data);
    }

    public void setOnSelectTrainListener(OnSelectTrain onSelectTrain) {
        mOnSelectTrain = onSelectTrain;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainSelectBean item) {
        helper.setText(R.id.tv_first_char, item.firstChar);
        helper.addOnClickListener(R.id.tv_first_char);
        RecyclerView stations = helper.getView(R.id.rv_station);
        stations.setLayoutManager(new GridLayoutManager(mContext, 3));
        TrainSearchAdapter adapter = new TrainSearchAdapter(item.mInfoBeans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnSelectTrain == null) {
                    return;
                }
                String name = item.mInfoBeans.get(position).stationName;
                if (item.type == 0) {
                    mOnSelectTrain.selectHotTrain(name);
                } else {
                    mOnSelectTrain.selectTrain(name);
                }
            }
        });
        stations.setAdapter(adapter);
    }
}
