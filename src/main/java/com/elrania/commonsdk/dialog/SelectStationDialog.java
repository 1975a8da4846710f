/*
 * Lets the user pick a boarding stop and an alighting stop from a list of stations, and marks
 * stops whose time has already passed. initData turns each stationList entry into a
 * StationPickerView.Station whose selectable flag comes from comparing that stop's arrival or
 * departure time today with the current time. initView feeds the same list to two pickers, and
 * their callbacks map the chosen name back to a stationList entry held in startStation or
 * endStation. Confirm checks these two entries before passing them to the listener, and dismissal
 * reports onDismiss.
 */
package com.elrania.commonsdk.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.StationPickerView;
import com.elrania.dto.stationList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SelectStationDialog extends BottomDialogBase {

    private Context mContext;
    private SelectStationListener mSelectStationListener;
    private ArrayList<stationList> mStationList;

    private ArrayList<StationPickerView.Station> stations;
    /**
     * Shared across the loop in initData and not reset per station, so a station with no usable
     * time, or whose parse throws, keeps the value left by an earlier station; it stays 0 only
     * until the first time is parsed.
     */
    private long millis = 0;

    private stationList startStation, endStation;
    /**
     * Only the end picker updates this, so confirm fails until an end stop with a future or
     * unknown time has been picked.
     */
    private boolean canSelect = false;

    public SelectStationDialog(Context context, ArrayList<stationList> stationList, SelectStationListener listener) {
        super(context);
        mContext = context;
        mStationList = stationList;
        mSelectStationListener = listener;
        initData();
        initView();
    }

    private void initData() {
        //是否可选=预计到达时间还没到  可选=！过车
        stations = new ArrayList<>();
        for (int i=0;i<mStationList.size();i++){
            // Both ends start at the first station; because confirm rejects equal names, the user
            // must move at least the end picker.
            if (i==0) {
                startStation = mStationList.get(0);
                endStation = mStationList.get(0);
            }
            stationList bean = mStationList.get(i);
            try {
                // Arrival time is preferred, and departure is used when arrival is empty or the
                // placeholder "----"; the HH:mm value is joined to today's date, so 14:05 becomes
                // today at 14:05 in milliseconds.
                if (!StringUtils.isEmpty(bean.no_aTime) && !"----".equals(bean.no_aTime)) {
                    millis = TimeUtils.string2Millis(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")) + " " + bean.no_aTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                } else if (!StringUtils.isEmpty(bean.no_sTime) && !"----".equals(bean.no_sTime)) {
                    millis = TimeUtils.string2Millis(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")) + " " + bean.no_sTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
                }
            }catch (Exception e){}
            // Selectable when that time is still ahead of now, or when millis is still 0 because
            // no time has been parsed yet.
            stations.add(new StationPickerView.Station(TimeUtils.getNowMills() < millis || millis == 0, bean.no_stationName));
        }
    }

    private void initView() {
        View viewContent = LayoutInflater.from(mContext).inflate(R.layout.layout_select_station, null);
        StationPickerView start = viewContent.findViewById(R.id.start);
        StationPickerView end = viewContent.findViewById(R.id.end);

        start.setData(stations);
        end.setData(stations);

        start.setOnSelectListener(new StationPickerView.onSelectListener() {
            @Override
            public void onSelect(StationPickerView.Station station) {
                for (int i=0;i<mStationList.size();i++){
                    // Scans the whole list by name without breaking, so with duplicate names the
                    // last match wins.
                    if (station.getStationName().equals(mStationList.get(i).no_stationName)) {
                        startStation = mStationList.get(i);
                    }
                }
            }
        });

        end.setOnSelectListener(new StationPickerView.onSelectListener() {
            @Override
            public void onSelect(StationPickerView.Station station) {
                for (int i=0;i<mStationList.size();i++){
                    if (station.getStationName().equals(mStationList.get(i).no_stationName)) {
                        canSelect = station.isCanSelect();
                        endStation = mStationList.get(i);
                    }
                }
            }
        });

        viewContent.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        viewContent.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startStation == null) {
                    ToastUtils.showShort("请选择上车站");
                    return;
                }
                if (endStation == null) {
                    ToastUtils.showShort("请选择下车站");
                    return;
                }
                if (startStation.no_stationName.equals(endStation.no_stationName)) {
                    ToastUtils.showShort("不能选择始发站");
                    return;
                }
                // Only the end stop's flag is checked; the start stop may be one whose time has
                // passed.
                if (!canSelect) {
                    ToastUtils.showShort("不能选择已过站点");
                    return;
                }
                if (mSelectStationListener != null) {
                    mSelectStationListener.onSelect(startStation, endStation);
                }
                dismiss();
            }
        });

        setContentView(viewContent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mSelectStationListener != null) {
            mSelectStationListener.onDismiss();
        }
    }

    public interface SelectStationListener {
        void onSelect(stationList start, stationList end);

        void onDismiss();
    }
}
