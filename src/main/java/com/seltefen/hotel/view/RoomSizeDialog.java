/*
 * Shows a five-column grid of room counts from 1 to 10 in a bottom sheet. A tap marks only that
 * cell as selected, reports its number to the listener and dismisses. initData must run before
 * initView, because the adapter is built over the list that initData fills.
 */
package com.seltefen.hotel.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.commonsdk.bean.CarNumSelectBean;
import com.elrania.commonsdk.dialog.BottomDialogBase;
import com.seltefen.hotel.R;

import java.util.ArrayList;
import java.util.List;

public class RoomSizeDialog extends BottomDialogBase {
    private Context mContext;
    private SelectRoomSizeListener mSelectRoomSizeListener;

    public RoomSizeDialog(Context context, SelectRoomSizeListener selectRoomSizeListener) {
        super(context);
        this.mContext = context;
        this.mSelectRoomSizeListener = selectRoomSizeListener;
        initData();
        initView();
    }

    private List<CarNumSelectBean> roomSize;

    private void initData() {
        roomSize = new ArrayList<>();
        // Labels are the strings "1" to "10", filling two rows of five.
        for (int i = 1; i < 11; i++) {
            roomSize.add(new CarNumSelectBean(String.valueOf(i)));
        }
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.layout_room_size, null);
        RecyclerView carNumList = (RecyclerView) inflate.findViewById(R.id.car_num_recyclerview);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        carNumList.setLayoutManager(layoutManager);
        RoomSizeAdapter roomSizeAdapter = new RoomSizeAdapter(roomSize);
        carNumList.setAdapter(roomSizeAdapter);
        roomSizeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < roomSize.size(); i++) {
                    // Clears every other selection so exactly one item is highlighted.
                    roomSize.get(i).setSelect(i == position);
                }
                roomSizeAdapter.notifyDataSetChanged();
                if (mSelectRoomSizeListener != null) {
                    // Parses the tapped label back to an int; for example, position 2 holds "3"
                    // and reports 3.
                    mSelectRoomSizeListener.onSelect(Integer.parseInt(roomSize.get(position).getNum()));
                }
                // A new dialog starts with nothing selected, since initData rebuilds the list on
                // each construction.
                dismiss();
            }
        });
        setContentView(inflate);
    }

    public interface SelectRoomSizeListener {
        void onSelect(int num);
    }
}
