/*
 * Lets the user check and correct train ticket details from a recognized OcrTrainInfo before
 * confirming: train number, start and end stations, and seat. It uses its own layout without the
 * base buttons and is pinned to the top of the screen. The listener receives the train number
 * through getStations and station-edit taps through onEditStroke. setStation and showStationDialog
 * are the public entry points that take a station list and resolve the start and end stations.
 * Confirm succeeds only once a seat and both stations are set, and every dismissal first reports
 * onDismiss.
 */
package com.elrania.commonsdk.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.OcrTrainTicketsRES;
import com.elrania.dto.stationList;

import java.util.ArrayList;

public class OcrTrainDialog extends BaseDialog {

    private TextView mTripsContent;
    private TextView mStrokeStart;
    private TextView mStrokeEnd;
    private TextView mSeatCar;
    private View placeholderTv1;
    private View placeholderTv2;
    private Context mContext;

    public interface OcrTrainDialogListener {
        void onDismiss();

        void onCancel();

        void onConfirm(OcrTrainTicketsRES.OcrTrainInfo result);

        void onEditStroke(String number);

        void getStations(String number);
    }

    private OcrTrainDialogListener mOcrTrainDialogListener;
    /**
     * Edits are written into this same object, which onConfirm then passes out.
     */
    private OcrTrainTicketsRES.OcrTrainInfo mOcrTrainTicketsRES;
    private ArrayList<stationList> mStations;
    private stationList mStartStation;
    private stationList mEndStation;
    /**
     * Kept so a placeholder tap can close the keyboard instead of this dialog.
     */
    private TrainKeyBoardDialog trainKeyBoardDialog;

    public OcrTrainDialog(Context context, OcrTrainTicketsRES.OcrTrainInfo ocrTrainInfo, OcrTrainDialogListener ocrTrainDialogListener) {
        super(context);
        mContext = context;
        mOcrTrainTicketsRES = ocrTrainInfo;
        mOcrTrainDialogListener = ocrTrainDialogListener;
        // loadData runs after super, so the views found in initContent already exist. Those view
        // fields have no initializers, which keeps the values set during the super constructor.
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pins the dialog window to the top edge each time it starts.
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.layout_ocr_train;
    }

    private void loadData() {
        if (mOcrTrainDialogListener != null) {
            // Stations are requested at once for the recognized number, and empty recognized
            // fields show as blank text.
            mOcrTrainDialogListener.getStations(mOcrTrainTicketsRES.getNumber());
        }

        mSeatCar.setText(StringUtils.isEmpty(mOcrTrainTicketsRES.getPlace()) ? "" : mOcrTrainTicketsRES.getPlace());
        mStrokeStart.setText(StringUtils.isEmpty(mOcrTrainTicketsRES.getOrigin()) ? "" : mOcrTrainTicketsRES.getOrigin());
        mStrokeEnd.setText(StringUtils.isEmpty(mOcrTrainTicketsRES.getDestination()) ? "" : mOcrTrainTicketsRES.getDestination());
        mTripsContent.setText(!StringUtils.isEmpty(mOcrTrainTicketsRES.getNumber()) ? mOcrTrainTicketsRES.getNumber() : "");
    }

    @Override
    protected void initContent(View itemView, Object content) {
        mTripsContent = itemView.findViewById(R.id.trips_content);
        mStrokeStart = itemView.findViewById(R.id.stroke_start);
        mStrokeEnd = itemView.findViewById(R.id.stroke_end);
        mSeatCar = itemView.findViewById(R.id.seat_car);
        placeholderTv1 = itemView.findViewById(R.id.Placeholder_tv1);
        placeholderTv2 = itemView.findViewById(R.id.Placeholder_tv2);

        itemView.findViewById(R.id.trips_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyBoard();
            }
        });
        itemView.findViewById(R.id.stroke_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOcrTrainDialogListener != null) {
                    mOcrTrainDialogListener.onEditStroke(mOcrTrainTicketsRES.getNumber());
                }
            }
        });
        itemView.findViewById(R.id.seat_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext == null) {
                    return;
                }
                // Swaps the placeholders while the seat picker is open; its select and dismiss
                // callbacks both swap them back.
                changeLocation(true);
                new SeatSelectDialog(mContext, new SeatSelectDialog.SeatSelectListener() {
                    @Override
                    public void onSelect(String carNum, String rowNum, String culumn) {
                        changeLocation(false);
                        // The seat is the three parts joined with no separator: car 5, row 12 and
                        // column F become 512F. It is also saved into the info object so the
                        // confirm check sees it.
                        mSeatCar.setText(carNum + rowNum + culumn);
                        mOcrTrainTicketsRES.setPlace(carNum + rowNum + culumn);
                    }

                    @Override
                    public void onDismiss() {
                        changeLocation(false);
                    }
                }).show();

            }
        });
        itemView.findViewById(R.id.re_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the re-recognize path the listener hears onCancel, then onDismiss from the
                // overridden dismiss.
                if (mOcrTrainDialogListener != null) {
                    mOcrTrainDialogListener.onCancel();
                }
                dismiss();
            }
        });
        itemView.findViewById(R.id.orc_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A seat is checked first, then both resolved stations. If either is missing, a
                // toast is shown and the dialog stays open.
                if (StringUtils.isEmpty(mOcrTrainTicketsRES.getPlace())) {
                    ToastUtils.showShort("请选择座位信息");
                    return;
                }
                if (mStartStation == null || mEndStation == null) {
                    ToastUtils.showShort("不支持当前车次在线点餐");
                    return;
                }
                // Stations are copied into the info object only here, just before it is passed to
                // onConfirm.
                mOcrTrainTicketsRES.setmStartStation(mStartStation);
                mOcrTrainTicketsRES.setmEndStation(mEndStation);
                if (mOcrTrainDialogListener != null) {
                    mOcrTrainDialogListener.onConfirm(mOcrTrainTicketsRES);
                }
                dismiss();
            }
        });
        placeholderTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible placeholder works as an outside-tap area: it closes an open keyboard
                // first, otherwise this dialog.
                if (trainKeyBoardDialog != null && trainKeyBoardDialog.isShowing()) {
                    trainKeyBoardDialog.dismiss();
                } else {
                    dismiss();
                }
            }
        });
        placeholderTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (trainKeyBoardDialog != null && trainKeyBoardDialog.isShowing()) {
                    trainKeyBoardDialog.dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    private void showKeyBoard() {
        if (mContext == null) {
            return;
        }
        changeLocation(true);
        // The keyboard starts from the number currently shown.
        trainKeyBoardDialog = new TrainKeyBoardDialog(mContext,
                mTripsContent.getText().toString().trim(),
                new TrainKeyBoardDialog.OnTrainKeyBoardClick() {
                    @Override
                    public void onClick(String number) {
                        // A new number invalidates the stations, so the shown station names and
                        // both resolved stations are cleared.
                        mTripsContent.setText(number);
                        mStrokeStart.setText("");
                        mStrokeEnd.setText("");
                        mStations = null;
                        mStartStation = null;
                        mEndStation = null;
                    }

                    @Override
                    public void onDismiss() {
                        changeLocation(false);
                        // On close, the shown number is written back to the info object and
                        // stations are requested again, even when the number is unchanged.
                        mOcrTrainTicketsRES.setNumber(mTripsContent.getText().toString().trim());
                        if (mOcrTrainDialogListener != null) {
                            mOcrTrainDialogListener.getStations(mOcrTrainTicketsRES.getNumber());
                        }
                    }
                });
        trainKeyBoardDialog.show();
    }


    /**
     * Placeholder 1 shows while a child dialog is open and placeholder 2 otherwise; each call
     * leaves exactly one of them visible.
     */
    protected void changeLocation(boolean onKeyBook) {
        placeholderTv1.setVisibility(onKeyBook ? View.VISIBLE : View.GONE);
        placeholderTv2.setVisibility(onKeyBook ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the station picker over the given list. A choice sets both resolved stations, their
     * shown names, and the origin and destination in the info object.
     */
    public void showStationDialog(ArrayList<stationList> result) {
        changeLocation(true);
        new SelectStationDialog(mContext, result, new SelectStationDialog.SelectStationListener() {
            @Override
            public void onSelect(stationList start, stationList end) {
                changeLocation(false);
                mStartStation = start;
                mEndStation = end;
                mStrokeStart.setText(mStartStation.no_stationName);
                mStrokeEnd.setText(mEndStation.no_stationName);
                mOcrTrainTicketsRES.setOrigin(mStartStation.no_stationName);
                mOcrTrainTicketsRES.setDestination(mEndStation.no_stationName);

            }

            @Override
            public void onDismiss() {
                changeLocation(false);
            }
        }).show();
    }


    /**
     * Scans the whole list for exact name matches with the recognized origin and destination. When
     * names repeat, the last match wins. Without a match, the earlier start or end station is
     * kept. A null or empty list changes only mStations.
     */
    public void setStation(ArrayList<stationList> result) {
        mStations = result;
        if (!ListUtil.isEmpty(mStations)) {
            for (int i = 0; i < mStations.size(); i++) {
                if (mStations.get(i).no_stationName.equals(mOcrTrainTicketsRES.getOrigin())) {
                    mStartStation = mStations.get(i);
                }
                if (mStations.get(i).no_stationName.equals(mOcrTrainTicketsRES.getDestination())) {
                    mEndStation = mStations.get(i);

                }

            }
        }
    }

    @Override
    public void dismiss() {
        // Reporting onDismiss before the real dismiss means every close path notifies the
        // listener, including confirm and re-recognize.
        if (mOcrTrainDialogListener != null) {
            mOcrTrainDialogListener.onDismiss();
        }
        super.dismiss();
    }

    /**
     * Left empty because useBaseButton returns false, so there are no base buttons to call these.
     */
    @Override
    protected void onCancel() {

    }

    @Override
    protected void onConfirm() {

    }

    @Override
    protected boolean useBaseButton() {
        return false;
    }
}
