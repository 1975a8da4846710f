/*
 * Offers a wheel of arrival hours starting after the current time and reports the chosen string
 * when confirm is pressed. The picker's selection is tracked in selectTime, which confirm passes
 * to the listener before dismissing; cancel dismisses without notifying.
 */
package com.seltefen.hotel.view;

import android.content.Context;
import android.view.View;

import com.elrania.commonsdk.dialog.BottomDialogBase;
import com.elrania.commonsdk.view.DataPickerWheelView;
import com.seltefen.hotel.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ReservedTimeDialog extends BottomDialogBase {
    private Context mContext;

    public interface ReservedTimeListener {
        void onSelect(String itmes);
    }

    private ReservedTimeListener mReservedTimeListener;
    /**
     * Holds the picker's current entry. It is set to the first entry before any scroll, so
     * confirming without scrolling still reports a value.
     */
    private String selectTime;

    public ReservedTimeDialog(Context context, ReservedTimeListener reservedTimeListener) {
        super(context);
        this.mReservedTimeListener = reservedTimeListener;
        this.mContext = context;
        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.layout_reserved_time, null);
        DataPickerWheelView dataPick = (DataPickerWheelView) inflate.findViewById(R.id.data_pick);
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReservedTimeListener != null) {
                    mReservedTimeListener.onSelect(selectTime);
                }
                dismiss();
            }
        });
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ArrayList<String> times = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // Rounds up to the next whole hour when the minutes are past zero, and the list then
        // starts one hour later. So 16:20 gives 18:00 first, while 16:00 gives 17:00.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        if (minute > 0) {
            ++hour;
        }
        // Offer whole hours from 14:00 onward, continuing past midnight into the early morning
        for (int i = 1; i < 17 - (hour - 14); i++) {
            if (hour + i >= 14) {
                if (hour + i > 24) {
                    times.add("0" + (hour + i - 24) + ":00");
                } else {
                    times.add((hour + i) + ":00");
                }
            }
        }
        // Preselected value: the first list entry, which the picker shows; for example, hour 16
        // gives "17:00", a morning hour "14:00" and hour 24 "01:00".
        selectTime = times.get(0);
        dataPick.setItems(times);
        dataPick.setOnWheelViewListener(new DataPickerWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // The index refers to the same list handed to setItems.
                selectTime = times.get(selectedIndex);
            }
        });
        setContentView(inflate);
    }
}
