/*
 * An Android screen for entering or editing a train trip: boarding and alighting stations, travel
 * date, carriage and seat, plus two check toggles for "current trip" and "remind". The intent
 * extra "tag" picks the mode: "1" adds a trip and defaults the date to today, while "2" edits one
 * by pre-filling every field from extras and then re-querying the train to refresh lengthType.
 * Tapping a station field stores which station is being chosen in flag, fetches the train's stops
 * into detalis_list, and the list's item handler writes the pick back. The carriage/seat and date
 * dialogs keep PickerView choices in fields until their confirm button copies them to the screen.
 * The confirm button validates those fields and sends either an add or an update request, and on
 * success it sets result 1 and finishes.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.AddTrainAPI;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.TripList;
import com.hs.model.entity.resultList;
import com.hs.model.net.AddTrainInfo;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.BasicResponse.RequestListener;
import com.hs.model.net.TrainDetailsAPI;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.model.net.UpdateTripAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.AddTrainDetailsAdapter;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.PickerView;
import com.elrania.dto.stationList;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 完善行程
 */
public class PerfectItineraryActivity extends BaseActivity implements
        OnClickListener {
    /**
     * circle_image and circle_image1 show the hook drawable when their toggle is checked and the
     * circle drawable when it is not.
     */
    ImageView details_fanhui, hook_image, hook_image1, circle_image,
            circle_image1;
    /**
     * cancel and confirm are reassigned to the buttons of whichever dialog was inflated last.
     */
    TextView daytime, title_view, carseat, onstation, understation,
            cancel, confirm;
    Button comfire;
    Intent intent;
    String train, goDate;
    /**
     * Shared by all three dialogs; each builder overwrites it, so the dismiss listeners always
     * close the most recently built dialog.
     */
    private Dialog dialog;
    /**
     * data, car, row and seat are assigned only when their dialog is inflated, so the
     * picker-filling methods must run after that inflation.
     */
    PickerView data;
    PickerView car;
    PickerView row;
    PickerView seat;
    LinearLayout layout, layout1;
    ListView detalis_list;
    /**
     * Working selection of the carriage/seat dialog. For example "3车厢", "5排" and "A座" are
     * confirmed as the text "3车厢5排A座", with carriage "3" and Seat "5排A座".
     */
    String carName = "1车厢";
    String rowName = "1排";
    String seatName = "无座";
    int tripIsNowState = 1;
    int isRemindState = 1;
    /**
     * One-based index of the chosen boarding station, and 0 while none has been picked from the
     * list. It is passed to the adapter and used to reject alighting stations at or before the
     * boarding one.
     */
    int Position = 0;
    TrainDetailsModel trainDeatils;
    ArrayList<resultList> result;
    ArrayList<stationList> stationList;
    /**
     * flag is "1" while the boarding station is being chosen and "2" for the alighting station;
     * the station clicks set it before loading the list.
     */
    String flag, dataName;
    TripList entity;

    private AddTrainDetailsAdapter addtrainAdapter;
    AddTrainAPI addtrain;
    /**
     * carriage and Seat must both be non-empty before confirm submits. In add mode they start
     * empty, so the carriage/seat dialog has to be confirmed first.
     */
    String carriage = "";
    String Seat = "";
    /**
     * Request values: "1" for checked and "0" after a toggle to unchecked. In edit mode they start
     * from the extras.
     */
    String tripIsNow = "1";
    String isRemind = "1";
    private String tag;
    /**
     * Only set in edit mode, from the extras, and only sent by the update request.
     */
    String tripId;
    /**
     * startStationTime is the departure time (no_sTime) of the boarding stop and endStationTime
     * the arrival time (no_aTime) of the alighting stop, unless edit mode pre-fills them from
     * extras.
     */
    String startStationName, endStationTime;
    String endStationName, startStationTime;
    private String onstationText, understationText;
    private String stroke;
    /**
     * Chooses the seat-picker layout in CarseatDialog. It comes from the extra and may be
     * overwritten by Trainjudgment.
     */
    private String lengthType;
    /**
     * type and su are the leading part and the remainder of the train string, as split in initView
     * and sent by Trainjudgment.
     */
    private String type, su;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtripdetails);
        intent = this.getIntent();
        // initView calls findViewById, so it has to run after setContentView has installed the
        // layout.
        initView();
    }

    private void initView() {
        details_fanhui = (ImageView) findViewById(R.id.details_fanhui);
        details_fanhui.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);

        comfire = (Button) findViewById(R.id.comfire);
        comfire.setOnClickListener(this);
        onstation = (TextView) findViewById(R.id.onstation);
        onstation.setOnClickListener(this);
        understation = (TextView) findViewById(R.id.understation);
        understation.setOnClickListener(this);
        carseat = (TextView) findViewById(R.id.carseat);
        carseat.setOnClickListener(this);
        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setOnClickListener(this);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout1.setOnClickListener(this);
        daytime = (TextView) findViewById(R.id.daytime);
        daytime.setOnClickListener(this);
        circle_image = (ImageView) findViewById(R.id.circle_image);
        circle_image.setOnClickListener(this);

        circle_image1 = (ImageView) findViewById(R.id.circle_image1);
        circle_image1.setOnClickListener(this);
        detalis_list = (ListView) findViewById(R.id.detalis_list);
        detalis_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // flag is assigned before every TrainInfo call, and TrainInfo is the only code
                // that fills this list.
                if (flag.equals("1")) {
                    onstation.setText(stationList.get(position).no_stationName
                            .toString());
                    // Stored one-based: tapping index 2 gives Position 3.
                    Position = position + 1;
                    detalis_list.setVisibility(View.INVISIBLE);
                    startStationTime = stationList.get(position).no_sTime
                            .toString();

                } else if (flag.equals("2")) {
                    // Position - 1 is the boarding index. With boarding at index 2 (Position 3),
                    // taps on index 0–2 return and leave the list open, while index 3 is accepted.
                    // If Position is still 0, the limit is -1 and any stop is accepted.
                    if (Position - 1 >= position) {
                        return;
                    }
                    understation
                            .setText(stationList.get(position).no_stationName
                                    .toString());
                    detalis_list.setVisibility(View.INVISIBLE);
                    endStationTime = stationList.get(position).no_aTime
                            .toString();

                }
            }
        });

        train = intent.getStringExtra("train");

        lengthType = intent.getStringExtra("lengthType");
        // Codes of up to 5 characters split after the first character, so "G1234" gives type "G"
        // and su "1234". Longer codes split after two, so "ABCDEF" gives "AB" and "CDEF". train
        // must be a non-empty extra.
        if (train.length() <= 5) {
            type = train.substring(0, 1);
            su = train.substring(1, train.length());
        } else {
            type = train.substring(0, 2);
            su = train.substring(2, train.length());
        }
        // The "stroke" extra must be present, because equals is called on it directly; stroke is
        // only set when the extra is non-empty.
        if (!intent.getStringExtra("stroke").equals("")) {
            stroke = intent.getStringExtra("stroke");

        }
        tag = intent.getStringExtra("tag");
        // Add mode: only the date is pre-filled, and it is formatted from the current time as
        // yyyy-MM-dd.
        if (tag.equals("1")) {
            Calendar calendar = Calendar.getInstance();
            String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
                    calendar.getTimeInMillis()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            daytime.setText(now);

        } else if (tag.equals("2")) {
            startStationName = intent.getStringExtra("startStationName");
            endStationName = intent.getStringExtra("endStationName");
            startStationTime = intent.getStringExtra("startStationTime");
            endStationTime = intent.getStringExtra("endStationTime");
            goDate = intent.getStringExtra("goDate");
            carriage = intent.getStringExtra("carriage");
            if (!intent.getStringExtra("Seat").equals("")) {
                Seat = intent.getStringExtra("Seat");
            } else {
                Seat = "";
            }

            tripIsNow = intent.getStringExtra("tripIsNow");
            isRemind = intent.getStringExtra("isRemind");
            tripId = intent.getStringExtra("tripId");
            train = intent.getStringExtra("train");

            onstation.setText(startStationName);
            understation.setText(endStationName);
            // The carriage number plus "车厢" plus the seat text, for example "3" + "车厢" + "5排A座"
            // gives "3车厢5排A座".
            carseat.setText(carriage + "车厢" + Seat);
            daytime.setText(goDate);
            title_view.setText("完善行程");
            comfire.setText("确认");
            // Any value other than "1" shows the circle and sets the state to 2, so the state
            // field agrees with the drawable before the first toggle.
            if (tripIsNow.equals("1")) {
                circle_image.setBackgroundResource(R.drawable.hook);
            } else {
                circle_image.setBackgroundResource(R.drawable.circle);
                tripIsNowState = 2;
            }
            if (isRemind.equals("1")) {
                circle_image1.setBackgroundResource(R.drawable.hook);
            } else {
                circle_image1.setBackgroundResource(R.drawable.circle);
                isRemindState = 2;
            }
            // Runs only in edit mode; in add mode lengthType stays as passed in the extra.
            Trainjudgment();
        }
    }

    /**
     * On error 0, takes lengthType from the first result and turns null into "". An empty value
     * later falls through to the 16-carriage layout. Any other error code is ignored without a
     * message.
     */
    private void Trainjudgment() {
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        TrainJudgmentAPI request = new TrainJudgmentAPI(this, su, type,
                new RequestListener() {
                    @Override
                    public void onComplete(BasicResponse data) {
                        switch (data.error) {
                            case 0:
                                trainDeatils = (TrainDetailsModel) data.model;
                                trainDeatils.isOurTrain.toString();
                                if (trainDeatils.result.get(0).lengthType == null) {
                                    lengthType = "";
                                } else {
                                    lengthType = trainDeatils.result.get(0).lengthType
                                            .toString();
                                }
                                break;
                        }
                    }
                });
        request.executeRequest(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_fanhui:
                // The back button and a successful save both return result code 1 to the caller.
                setResult(1);
                finish();
                Log.e("finish", "-------------finish()-----------");
                break;
            case R.id.comfire:
                // Values are read from the views rather than the fields, so list picks, date picks
                // and edit-mode pre-fills all count.
                startStationName = onstation.getText().toString();
                endStationName = understation.getText().toString();
                goDate = daytime.getText().toString();

                if (startStationName.equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择上车站",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (endStationName.equals("")) {
                    Toast.makeText(getApplicationContext(), "请选择下车站",
                            Toast.LENGTH_SHORT).show();

                    return;
                }
                // Either part missing blocks the request, which covers add mode until the
                // carriage/seat dialog has been confirmed.
                if (carriage.equals("") || Seat.equals("")) {
                    Toast.makeText(getApplicationContext(), "请完善车厢座位号",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Add versus update depends on the mode; any other tag value makes confirm do
                // nothing after validation.
                if (tag.equals("1")) {

                    AddtrainInfo(train);
                } else if (tag.equals("2")) {

                    UpdatetrainInfo(train);
                }
                break;
            case R.id.onstation:
                flag = "1";
                TrainInfo(train);

                break;
            case R.id.understation:
                flag = "2";
                // In edit mode the boarding field is pre-filled, so alighting stops can be loaded
                // straight away.
                if (!onstation.getText().toString().equals("")) {
                    TrainInfo(train);
                } else {
                    Toast.makeText(getApplicationContext(), "请先选择上车站",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            case R.id.daytime:
                DateDialog();
                break;
            case R.id.carseat:
                CarseatDialog();

                break;
            case R.id.circle_image:
            case R.id.layout:
                // tripIsNowState and isRemindState are toggle states, where 1 means checked (hook) and 2 means unchecked
                // (circle). In edit mode, a trip already marked current cannot be unchecked, and a
                // notice dialog is shown instead.
                if (tripIsNowState == 1) {
                    // This checks the original "tripIsNow" extra, not the current field, so an
                    // edited trip that was not current at first can be checked and unchecked
                    // freely.
                    if (tag.equals("2")) {
                        if (intent.getStringExtra("tripIsNow").equals("1")) {
                            TripNowDialog();
                            return;
                        }
                    }
                    circle_image.setBackgroundResource(R.drawable.circle);
                    // The string sent to the server changes together with the state, keeping the
                    // drawable, the state field and tripIsNow in step.
                    tripIsNow = "0";
                    tripIsNowState = 2;
                } else {
                    circle_image.setBackgroundResource(R.drawable.hook);
                    tripIsNow = "1";
                    tripIsNowState = 1;
                }
                break;
            case R.id.circle_image1:
            case R.id.layout1:
                // Same two-state toggle as above but with no restriction, flipping isRemind
                // between "1" and "0".
                if (isRemindState == 1) {
                    circle_image1.setBackgroundResource(R.drawable.circle);
                    isRemind = "0";
                    isRemindState = 2;
                } else {
                    circle_image1.setBackgroundResource(R.drawable.hook);
                    isRemind = "1";
                    isRemindState = 1;
                }
                break;

        }
    }

    /******** 取消当前行程时的提示框 ******/
    public void TripNowDialog() {
        /* 设置为不可取消当前行程 */
        View destory = LayoutInflater.from(this).inflate(R.layout.judgment,
                null);
        // In the judgment layout, tv_camera carries the message text and tv_cancel is the only
        // control, used to dismiss the dialog.
        TextView tv_cancel = (TextView) destory.findViewById(R.id.tv_cancel);
        TextView tv_camera = (TextView) destory.findViewById(R.id.tv_camera);
        tv_camera.setText("不可取消当前行程");
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(destory);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // 设置大小
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        // The dialog window is stretched to the full display width.
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 完善行程
     */
    private void AddtrainInfo(String train) {
        // With no network a toast is shown and no request is sent, so the screen stays open.
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // Sends the values captured in onClick together with the station times set by list picks
        // or edit-mode extras.
        AddTrainInfo request = new AddTrainInfo(this, train, startStationName,
                endStationName, startStationTime, endStationTime, goDate,
                carriage, Seat, tripIsNow, isRemind, new RequestListener() {
            @Override
            public void onComplete(BasicResponse data) {
                switch (data.error) {
                    case 0:
                        addtrain = (AddTrainAPI) data.model;

                        // Error 0 ends the screen with result 1. Any other code only shows the
                        // server's desc text, so the user can correct the trip and confirm again.
                        setResult(1);
                        finish();
                        Log.e("finish", "-------------finish()-----------");
                        break;
                    default: {
                        toastIfActive(data.desc);
                        break;
                    }
                }
            }
        });
        request.executeRequest(0);

    }

    /**
     * 修改行程
     */
    private void UpdatetrainInfo(String train) {
        // Same network guard as the add request.
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // Same payload as the add request plus tripId, which identifies the trip being changed.
        UpdateTripAPI request = new UpdateTripAPI(this, train, startStationName,
                endStationName, startStationTime, endStationTime, goDate,
                carriage, Seat, tripIsNow, isRemind, tripId,
                new RequestListener() {
                    @Override
                    public void onComplete(BasicResponse data) {
                        switch (data.error) {
                            case 0:
                                addtrain = (AddTrainAPI) data.model;
                                // On success the result code matches the add path, so the caller
                                // handles both alike; on failure desc is shown and the screen
                                // stays open.
                                setResult(1);
                                finish();
                                break;
                            default: {
                                toastIfActive(data.desc);
                                break;
                            }
                        }
                    }
                });
        request.executeRequest(0);

    }

    /**
     * 车次详情
     */
    private void TrainInfo(String train) {
        // The station list is only fetched when a network is available; otherwise a toast is
        // shown.
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // On success the stops come from the first result's trainInFoModel. A null list leaves
        // detalis_list hidden, so nothing can be picked.
        TrainDetailsAPI request = new TrainDetailsAPI(this, train,
                new RequestListener() {
                    @Override
                    public void onComplete(BasicResponse data) {
                        switch (data.error) {
                            case 0:
                                trainDeatils = (TrainDetailsModel) data.model;

                                result = trainDeatils.result;
                                stationList = result.get(0).trainInFoModel.stationList;
                                if (stationList != null) {
                                    detalis_list.setVisibility(View.VISIBLE);
                                    // A fresh adapter is built on every load so it gets the
                                    // current flag and Position.
                                    addtrainAdapter = new AddTrainDetailsAdapter(
                                            PerfectItineraryActivity.this,
                                            stationList, flag, Position);
                                    detalis_list.setAdapter(addtrainAdapter);
                                }
                                break;
                            default: {
                                toastIfActive(data.desc);
                                break;
                            }
                        }
                    }
                });
        request.executeRequest(0);

    }

    /**
     * 完善行程 车厢座位
     */
    public void CarseatDialog() {
        View destory = LayoutInflater.from(this).inflate(
                R.layout.carseatdialog, null);
        cancel = (TextView) destory.findViewById(R.id.cancel);
        confirm = (TextView) destory.findViewById(R.id.confirm);
        car = (PickerView) destory.findViewById(R.id.car);
        row = (PickerView) destory.findViewById(R.id.row);
        seat = (PickerView) destory.findViewById(R.id.seat);
        // The working picks are reset on every open, so choices from a cancelled dialog do not
        // carry over. If no onSelect fires, confirm uses these first entries.
        carName = "1车厢"; rowName = "1排"; seatName = "无座";
        // lengthType "3" gives the 8-carriage layout; "1" and every other value give the
        // 16-carriage one.
        if (lengthType.equals("1")) {
            dialogData();
        } else if (lengthType.equals("3")) {
            dialogDataNew();
        } else {
            dialogData();
        }

        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(destory);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置大小
        WindowManager.LayoutParams layoutParams;
        Display display = getWindowManager().getDefaultDisplay();
        layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        // Each picker listener only records the text; nothing on screen changes until confirm is
        // pressed.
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
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                carseat.setText(carName + rowName + seatName);
                // Keeps the text before the first "车", so "12车厢" gives carriage "12".
                carriage = carName.substring(0, carName.indexOf("车"));
                Seat = rowName + seatName;
                dialog.dismiss();
            }
        });
    }

    /**
     * 完善行程 日期
     */
    public void DateDialog() {
        View destory = LayoutInflater.from(this).inflate(R.layout.datadialog,
                null);
        cancel = (TextView) destory.findViewById(R.id.cancel);
        confirm = (TextView) destory.findViewById(R.id.confirm);
        data = (PickerView) destory.findViewById(R.id.data);
        daytimeData();
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(destory);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置大小
        WindowManager.LayoutParams layoutParams;
        Display display = getWindowManager().getDefaultDisplay();
        layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        // dataName starts as today's date, so confirming without scrolling sets today.
        Calendar calendar = Calendar.getInstance();
        dataName = new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar
                .getTimeInMillis()));

        data.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                dataName = text;
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a non-null pick replaces the shown date; dismiss runs either way.
                if (dataName != null) {
                    daytime.setText(dataName);
                }
                dialog.dismiss();
            }
        });
    }

    /****** 老车次车厢座位号 *********/
    public void dialogData() {
        // The local car, row and seat lists shadow the picker fields, which is why the pickers are
        // reached through this.
        List<String> car = new ArrayList<String>();
        List<String> row = new ArrayList<String>();
        List<String> aa;
        String a[] = {"无座", "A座", "B座", "C座", "D座", "E座", "F座"};
        aa = Arrays.asList(a);
        // j runs from 1 to 16, giving "1车厢" to "16车厢"; rows run from 1 to 17. There are seven seat
        // options, starting with "无座".
        for (int j = 1; j < 17; j++) {
            car.add(j + "车厢");
        }
        for (int j = 1; j < 18; j++) {
            row.add(j + "排");
        }
        List<String> seat = new ArrayList<String>(aa);
        this.car.setData(car);
        this.row.setData(row);
        this.seat.setData(seat);
    }

    /****** 新车次车厢座位号 *********/
    public void dialogDataNew() {
        List<String> car = new ArrayList<String>();
        List<String> row = new ArrayList<String>();
        List<String> aa;
        String a[] = {"无座", "A座", "B座", "C座", "D座", "E座", "F座"};
        aa = Arrays.asList(a);
        // Same lists as dialogData, but with only carriages 1 to 8.
        for (int j = 1; j < 9; j++) {
            car.add(j + "车厢");
        }
        for (int j = 1; j < 18; j++) {
            row.add(j + "排");
        }
        List<String> seat = new ArrayList<String>(aa);

        this.car.setData(car);
        this.row.setData(row);
        this.seat.setData(seat);
    }

    /***** 日期 ******/
    public void daytimeData() {
        List<String> aa = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        // Each date is formatted before the day is advanced, so the 30 entries run from today to
        // today plus 29 days.
        for (int j = 0; j < 30; j++) {
            String dataTime = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(calendar.getTimeInMillis()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            aa.add(dataTime);
        }
        data.setData(aa);
    }

}
