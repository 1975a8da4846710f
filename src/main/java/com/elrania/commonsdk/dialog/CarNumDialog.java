/*
 * Lets the user pick a carriage number from a grid of 1 to 16 and reports it on confirm.
 * initContent builds the list and adapter, and a tap stores the chosen number in selectNum and
 * marks only that item. Confirm will not close until a number is chosen. The back key and outside
 * taps cannot close the dialog, so only the two buttons end it.
 */
package com.elrania.commonsdk.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.bean.CarNumSelectBean;
import com.elrania.commonsdk.dialog.adapter.CarNumAdApter;

import java.util.ArrayList;

public class CarNumDialog extends BaseDialog {

    private ArrayList<CarNumSelectBean> carNums;
    private SelectCarNumListener mSelectCarNumListenerl;
    private String selectNum;
    private Context mContext;

    public interface SelectCarNumListener {
        void onSelect(String carNum);

        void onCancel();
    }

    /**
     * The one-argument super call passes null content and shows the cancel button.
     */
    public CarNumDialog(Context context, SelectCarNumListener selectCarNumListenerl) {
        super(context);
        mContext = context;
        mSelectCarNumListenerl = selectCarNumListenerl;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.layout_car_num;
    }

    @Override
    protected void initContent(View itemView, Object content) {
        carNums = new ArrayList<>();
        // Runs from 1 to 16 inclusive; with the 8 columns set below, this fills two rows.
        for (int i = 1; i < 17; i++) {
            carNums.add(new CarNumSelectBean(String.valueOf(i)));
        }


        RecyclerView recyclerView = itemView.findViewById(R.id.car_num_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 8, RecyclerView.VERTICAL, false));
        final CarNumAdApter carNumAdApter = new CarNumAdApter(carNums);
        recyclerView.setAdapter(carNumAdApter);
        carNumAdApter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectNum = carNums.get(position).getNum();
                // Clearing every other item before the full refresh keeps at most one selected.
                for (int i = 0; i < carNums.size(); i++) {
                    carNums.get(i).setSelect(i == position);
                }
                carNumAdApter.notifyDataSetChanged();

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it neither cancels nor dismisses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onCancel() {
        if (mSelectCarNumListenerl != null) {
            mSelectCarNumListenerl.onCancel();
        }

        dismiss();
    }

    @Override
    protected void onConfirm() {
        // Until an item is tapped, selectNum is still null, so a toast is shown and the dialog
        // stays open.
        if (StringUtils.isEmpty(selectNum)) {
            ToastUtils.showShort("请选择车厢");
            return;
        }

        if (mSelectCarNumListenerl != null) {
            mSelectCarNumListenerl.onSelect(selectNum);
        }
        dismiss();
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }


}
