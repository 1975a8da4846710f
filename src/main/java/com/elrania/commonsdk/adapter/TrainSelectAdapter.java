package com.elrania.commonsdk.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.bean.TrainInfoBean;
import com.elrania.commonsdk.bean.TrainSelectBean;

import java.util.List;

/**
 * The station picker's sections: each shows its initial (a tap on it is the child click that
 * loads the section's stations) and its stations in a grid; the hot section (type 0) reports a
 * pick as selectHotTrain, the lettered ones as selectTrain.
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
        helper.setText(R.id.tv_initials, item.firstChar);
        helper.addOnClickListener(R.id.tv_initials);
        RecyclerView rv = helper.getView(R.id.rv_station);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        TrainSearchAdapter stations = new TrainSearchAdapter(item.mInfoBeans);
        stations.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnSelectTrain == null) {
                    return;
                }
                String name = ((TrainInfoBean.DataBean) adapter.getData().get(position)).stationName;
                if (item.type == 0) {
                    mOnSelectTrain.selectHotTrain(name);
                } else {
                    mOnSelectTrain.selectTrain(name);
                }
            }
        });
        rv.setAdapter(stations);
    }
}
