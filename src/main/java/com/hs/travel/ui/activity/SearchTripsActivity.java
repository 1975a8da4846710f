/*
 * Finds a train by number and checks whether meals can be ordered on it, keeping a short search
 * history. The number comes from TrainKeyBoardDialog or from a tap on a history row, and each path
 * calls trainjudgment. That method splits the text into a type letter and a number. On success it
 * updates the history stored in Hawk under HISTORY_TRAIN. If the server marks the train as theirs,
 * it opens FoodMenuActivity and finishes with result 1110. initListener and initLocalData rely on
 * the adapter and views that initView creates.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.model.TrainDetailsModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.travel.R;
import com.hs.travel.adapter.BaseTextAdapter;
import com.hs.travel.ui.home.FoodMenuActivity;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.StoreConstants;
import com.elrania.commonsdk.dialog.TrainKeyBoardDialog;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * 车次信息
 */

public class SearchTripsActivity extends BaseActivity {


    private TextView trainTv;
    private TextView tripsHistoryTip;

    private BaseTextAdapter baseTextAdapter;
    private ArrayList<String> historyTrains;
    private View tripsHistoryGroup;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_search_trips;
    }

    @Override
    protected void initView() {
        setTitle("车次信息");
        historyTrains = new ArrayList<>();
        RecyclerView historyList = findViewById(R.id.trips_history_list);
        tripsHistoryGroup = findViewById(R.id.trips_history_group);
        trainTv = findViewById(R.id.search_trips);
        // The adapter is bound to historyTrains itself, so changes to that list show up once
        // notifyDataSetChanged is called.
        baseTextAdapter=  new BaseTextAdapter(R.layout.item_trips_history, historyTrains);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(baseTextAdapter);
        tripsHistoryTip = findViewById(R.id.trips_history_tip);
    }

    @Override
    protected void initListener() {
        //清除历史记录
        findViewById(R.id.trips_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored history as well as the list on screen, so initLocalData will
                // find nothing next time.
                Hawk.delete(StoreConstants.HISTORY_TRAIN);
                historyTrains.clear();
                baseTextAdapter.notifyDataSetChanged();
                tripsHistoryTip.setText("温馨提示：目前仅支持高铁、动车的在线点餐哦");
                tripsHistoryGroup.setVisibility(View.GONE);
            }
        });
        //开始检索
        findViewById(R.id.start_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trainStr = trainTv.getText().toString().trim();
                if (!StringUtils.isEmpty(trainStr)) {
                    // The first character is taken as the train type and the rest as the number:
                    // "G1234" becomes trainjudgment("1234", "G").
                    trainjudgment(trainStr.substring(1), trainStr.substring(0, 1));
                } else {
                    ToastUtils.showShort("请输入车次");
                }
            }
        });

        //点击列车输入框
        trainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TrainKeyBoardDialog(SearchTripsActivity.this, trainTv.getText().toString().trim(), new TrainKeyBoardDialog.OnTrainKeyBoardClick() {
                    @Override
                    public void onClick(String StrTrain) {
                        trainTv.setText(StrTrain);
                        // Picking a new train removes the car number, train info, trip info, cart
                        // and OCR train data saved for the earlier train.
                        deleteCache();
                    }

                    @Override
                    public void onDismiss() {
                        // Closing the keyboard starts the check by itself whenever the field is
                        // not empty.
                        String trainStr = trainTv.getText().toString().trim();
                        if (!StringUtils.isEmpty(trainStr)) {
                            trainjudgment(trainStr.substring(1), trainStr.substring(0, 1));
                        }
                    }
                }).show();
            }
        });
        //点击搜索历史
        baseTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String trainNo = historyTrains.get(position);
                if (!StringUtils.isEmpty(trainNo)) {
                    trainjudgment(trainNo.substring(1), trainNo.substring(0, 1));
                }
            }
        });
    }

    /**
     * 清理车辆缓存信息
     */
    private void deleteCache() {
        // Each key is removed from Hawk on its own. Keys that were never stored are simply absent.
        Hawk.delete(StoreConstants.CAR_NUM);
        Hawk.delete(StoreConstants.TRAIN_INFO);
        Hawk.delete(StoreConstants.STROKE_INFO_CACHE);
        Hawk.delete(StoreConstants.CART_LIST);
        Hawk.delete(StoreConstants.OCR_TRAIN);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initLocalData() {
        // Hawk returns null when nothing was saved, and that case shows the tip text instead of
        // the history.
        ArrayList<String> trains = (ArrayList<String>) Hawk.get(StoreConstants.HISTORY_TRAIN);
        if (trains != null) {
            historyTrains.addAll(trains);
            baseTextAdapter.notifyDataSetChanged();
            tripsHistoryGroup.setVisibility(View.VISIBLE);
            tripsHistoryTip.setText("历史查询");
        } else {
            tripsHistoryGroup.setVisibility(View.GONE);
            tripsHistoryTip.setText("温馨提示：目前仅支持高铁、动车的在线点餐哦");
        }
    }


    @Override
    protected void click(View v) {

    }

    @Override
    protected void loadData() {

    }

    /**
     * 判断列车车次是否在点餐范围
     */
    private void trainjudgment(final String train, final String trainType) {
        // With no network, shows an error and sends no request, so the loading indicator is never
        // shown.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }
        showLoading();
        TrainJudgmentAPI trainJudgmentAPI = new TrainJudgmentAPI(this, train, trainType, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // Hides the loading indicator first, so it goes away on both success and error.
                hideLoading();
                if (response.error == BasicResponse.SUCCESS) {
                    TrainDetailsModel trainDetailsModel = (TrainDetailsModel) response.model;
                    // Caps the history at four entries. While it has 0 to 3 entries, a new train
                    // is appended. Once it has 4, the oldest is removed before the new one is
                    // added, so it stays at 4. Trains already in the list are not added twice. The
                    // value stored is the text field's content, not the train argument.
                    if (historyTrains.size() > 3) {
                        if (StringUtil.notEmpty(trainTv.getText().toString().trim()) && !historyTrains.contains(trainTv.getText().toString().trim())) {
                            historyTrains.remove(0);
                            historyTrains.add(trainTv.getText().toString().trim());
                        }
                    } else {
                        if (StringUtil.notEmpty(trainTv.getText().toString().trim()) && !historyTrains.contains(trainTv.getText().toString().trim())) {
                            historyTrains.add(trainTv.getText().toString().trim());
                        }
                    }
                    baseTextAdapter.notifyDataSetChanged();
                    tripsHistoryTip.setText("历史查询");
                    tripsHistoryGroup.setVisibility(View.VISIBLE);
                    // Writes the whole list back after every successful check, even when nothing
                    // changed.
                    Hawk.put(StoreConstants.HISTORY_TRAIN, historyTrains);
                    // The server reports isOurTrain as the string "1" for trains that take meal
                    // orders. Any other value only shows a toast.
                    if ("1".equals(trainDetailsModel.isOurTrain)) {
                        Intent intent = new Intent(SearchTripsActivity.this, FoodMenuActivity.class);
                        intent.putExtra(StoreConstants.TRAIN_INFO, trainDetailsModel);
                        // Passes on any OCR_TRAIN extra this screen was started with.
                        intent.putExtra(StoreConstants.OCR_TRAIN, getIntent().getSerializableExtra(StoreConstants.OCR_TRAIN));
                        startActivity(intent);
                        // Returns the train as type letter plus number, e.g. "G" + "1234" =
                        // "G1234", under the key "TRAIN".
                        setResult(1110,new Intent().putExtra("TRAIN",trainType+train));
                        finish();
                    } else {
                        ToastUtils.showShort("当前行程车次不可以在线点餐");
                    }
                } else {
                    ToastUtils.showShort(response.desc);
                }
            }
        });
        trainJudgmentAPI.executeRequest(0);
    }

}
