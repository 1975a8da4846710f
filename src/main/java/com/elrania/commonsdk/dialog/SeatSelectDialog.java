/*
 * Shows a bottom sheet with three pickers for car, row and seat, filled from fixed lists that
 * dialogData builds. Each picker's select callback overwrites one of three string fields, and
 * confirm passes the three current strings to the listener. Every dismissal, whether from cancel,
 * confirm or elsewhere, goes through the overridden dismiss and so reports onDismiss to the
 * listener.
 */
package com.elrania.commonsdk.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class SeatSelectDialog extends BottomDialogBase {

    private Context mContext;
    private SeatSelectListener mSeatSelectListenerl;
    private List<String> carlist, rowlist, seatlist;
    /**
     * Defaults equal the first entry of each list built in dialogData, so a picker the user never
     * moves reports its first entry.
     */
    private String carName = "1车厢", rowName = "1排", seatName = "无座";

    public SeatSelectDialog(Context context, SeatSelectListener listener) {
        super(context);
        mContext = context;
        mSeatSelectListenerl = listener;
        // dialogData must run before initView, because initView hands the three lists to the
        // pickers.
        dialogData();
        initView();
    }

    private void initView() {
        View viewContent = LayoutInflater.from(mContext).inflate(R.layout.carseatdialog, null);
        TextView cancel = viewContent.findViewById(R.id.cancel);
        TextView confirm = viewContent.findViewById(R.id.confirm);

        PickerView car = viewContent.findViewById(R.id.car);
        PickerView row = viewContent.findViewById(R.id.row);
        PickerView seat = viewContent.findViewById(R.id.seat);

        car.setData(carlist);
        row.setData(rowlist);
        seat.setData(seatlist);

        car.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                carName = text;
            }
        });

        row.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                rowName = text;
            }
        });

        seat.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                seatName = text;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSeatSelectListenerl != null) {
                    // Reports the last value each picker delivered, or the field default for an
                    // untouched picker; dismiss below then fires onDismiss as well, so a confirm
                    // yields onSelect followed by onDismiss.
                    mSeatSelectListenerl.onSelect(carName, rowName, seatName);
                }
                dismiss();
            }
        });

        setContentView(viewContent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the sheet is closed, so the listener gets onDismiss for cancel and confirm
        // alike.
        if (mSeatSelectListenerl != null) {
            mSeatSelectListenerl.onDismiss();
        }
    }

    public interface SeatSelectListener {
        void onSelect(String car, String row, String seat);

        void onDismiss();
    }

    public void dialogData() {
        carlist = new ArrayList<>();
        rowlist = new ArrayList<>();
        seatlist = new ArrayList<>();
        // Upper bounds are exclusive, giving cars 1 to 16 here and rows 1 to 18 below.
        for (int i = 1; i < 17; i++) {
            carlist.add(i + "车厢");
        }
        for (int i = 1; i < 19; i++) {
            rowlist.add(i + "排");
        }
        seatlist.add("无座");
        seatlist.add("A座");
        seatlist.add("B座");
        seatlist.add("C座");
        seatlist.add("D座");
        seatlist.add("E座");
        seatlist.add("F座");

    }
}
