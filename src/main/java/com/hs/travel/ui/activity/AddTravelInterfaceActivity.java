/*
 * Starts adding a trip. The user enters a train number on a custom keyboard dialog, picks a
 * departure date from a 30-day picker dialog and sets two yes/no toggles. Confirm splits the
 * number into its leading letter and its digits and sends them to TrainJudgmentAPI. Only a success
 * response opens DownStationActivity, with the number, the yyyy-MM-dd date and both toggle values
 * as extras; any other response shows a failure dialog. The keyboard, picker and failure dialogs
 * share one dialog field, so each dismiss acts on whichever was created last. The daytime label
 * shows only month and day, while dataName holds the full date that is sent.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.TrainDetailsModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeUtils;
import com.elrania.commonsdk.view.PickerView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*添加行程第一个画面*/
public class AddTravelInterfaceActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_img;
    private RelativeLayout calendar_lay;
    private LinearLayout layout, layout1;
    private TextView daytime, week_layout;
    private PickerView data;
    private TextView train;
    private TextView confirm_view;
    /**
     * Key views of the train-number keyboard. They are looked up again each time TrainDialog
     * inflates it, so they always point at the latest keyboard.
     */
    private TextView g_car, d_car, c_car, z_car, t_car, k_car, l_car, y_car, one_car, two_car, three_car, four_car, five_car,
            six_car, seven_car, eight_car, nine_car, zero_car, confirm_car;
    private LinearLayout delete_car;
    /**
     * Shared by the keyboard, date picker and failure dialogs. TrainDialog, DateDialog and
     * judgmentDialog each overwrite it, so every dismiss call reaches the most recently built
     * dialog.
     */
    private Dialog dialog;
    /**
     * Train number being typed: empty, or one letter from G, D, C, Z, T, K, L, Y followed by at
     * most four digits. Being a field, it keeps its text when the keyboard is closed and reopened.
     */
    private String train_view = "";
    private BaseApplication bApplication;
    /**
     * Cancel and confirm of the date dialog, looked up each time DateDialog inflates it;
     * confirm_view is the screen's own confirm button.
     */
    private TextView cancel, confirm;
    /**
     * Departure date as yyyy-MM-dd. It is set to today in initView, replaced only by the date
     * picker's confirm, and sent as the date extra.
     */
    private String dataName;
    private ImageView circle_image, circle_image1, hook_image, hook_image1;
    /**
     * State 1 pairs with the string value "1" and state 2 with "0" in the matching fields below;
     * onClick always flips a state and its string together.
     */
    private int tripIsNowState = 1,isRemindState = 1;
    private TextView day_time;
    /**
     * Values sent as the tripIsNow and isRemind extras; both start at "1".
     */
    private String tripIsNow = "1",isRemind = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtrip);
        bApplication = (BaseApplication) getApplication();
        initView();
    }

    private void initView() {
        train = (TextView) findViewById(R.id.train);
        train.setOnClickListener(this);
        return_img = (LinearLayout) findViewById(R.id.return_img);
        return_img.setOnClickListener(this);
        calendar_lay = (RelativeLayout) findViewById(R.id.calendar_lay);
        calendar_lay.setOnClickListener(this);
        daytime = (TextView) findViewById(R.id.daytime);
        week_layout = (TextView) findViewById(R.id.week_layout);
        layout = (LinearLayout) findViewById(R.id.layout);
        layout.setOnClickListener(this);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout1.setOnClickListener(this);
        confirm_view =  (TextView) findViewById(R.id.confirm);
        confirm_view.setOnClickListener(this);
        circle_image = (ImageView) findViewById(R.id.circle_image);
        circle_image.setOnClickListener(this);
        circle_image1 = (ImageView) findViewById(R.id.circle_image1);
        circle_image1.setOnClickListener(this);
        // The label drops the month's leading zero but keeps the day's. For a month below ten the
        // formatted text starts with 0, so only its second character is kept, e.g. 03 becomes 3.
        // dayPart starts at index 2, so it is the 月 sign plus the two-digit day, leading zero
        // included.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        String date = simpleDateFormat.format(new java.sql.Date(System.currentTimeMillis()));
        String dayPart = date.substring(2, date.length());
        String monthTens = date.substring(0, 1);
        String month;
        if (monthTens.equals("0")) {
            month = date.substring(1, 2);
        } else {
            month = date.substring(0, 2);
        }
        daytime.setText(month + dayPart);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        // Kept apart from the label so the request and the next screen get a full yyyy-MM-dd value
        // rather than the month-day text.
        dataName = simpleDateFormat1.format(new Date(System.currentTimeMillis()));
        // Registers this activity with the application under the given name.
        BaseApplication.addDestoryActivity(this, "AddTravelInterfaceActivity");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.return_img:
                // Result code 0 with an empty intent, the same result the back key gives in
                // onKeyDown.
                Intent i = new Intent();
                this.setResult(0, i);
                finish();
                break;
            //车次号选择
            case R.id.train:
                TrainDialog();
                break;
            case R.id.calendar_lay:
                DateDialog();
                break;
            // The circle image and its row flip the same state: tripIsNowState 1 goes with the
            // hook drawable and "1", 2 goes with the circle and "0".
            case R.id.circle_image:
            case R.id.layout:
                if (tripIsNowState == 1) {
                    circle_image.setBackgroundResource(R.drawable.circle);
                    tripIsNow = "0";
                    tripIsNowState = 2;
                } else {
                    circle_image.setBackgroundResource(R.drawable.hook);
                    tripIsNow = "1";
                    tripIsNowState = 1;
                }
                break;
            // Same two-state toggle as above: isRemindState == 1 goes with the hook and isRemind "1", and isRemindState ==
            // 2 goes with the circle and "0".
            case R.id.circle_image1:
            case R.id.layout1:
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
            case R.id.confirm:
                // The train number is checked first, then the date label. Each empty case shows
                // its own toast and sends no request.
                if (!train.getText().toString().trim().equals("")) {
                    if (!daytime.getText().toString().trim().equals("")) {
                        // The first character is the type letter and the rest are the digits, so
                        // G1234 gives f = G and s = 1234. They are passed to Trainjudgment in the
                        // order (number, flag).
                        String f = train.getText().toString().trim().substring(0, 1);
                        String s = train.getText().toString().trim().substring(1, train.getText().toString().trim().length());
                        Trainjudgment(s, f);
                    } else {
                        Toast.makeText(AddTravelInterfaceActivity.this, "出发日期不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddTravelInterfaceActivity.this, "车次号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * With no network it shows a toast and returns before any request. Otherwise it sends number
     * and flag through TrainJudgmentAPI and handles the answer in the listener. The request is
     * started before the progress view is shown, and both branches of the listener hide it again.
     */
    private void Trainjudgment(String number, String flag) {
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        TrainJudgmentAPI trainJudgmentAPI = new TrainJudgmentAPI(this, number, flag, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // Success opens DownStationActivity with the typed number, dataName, both toggle
                // values and fixed features and page values of "1".
                if (response.error == BasicResponse.SUCCESS) {
                    TrainDetailsModel trainDetailsModel = (TrainDetailsModel) response.model;
                    Intent intent = new Intent(AddTravelInterfaceActivity.this, DownStationActivity.class); // 跳转页面
                    intent.putExtra("train", train.getText().toString().trim());
                    intent.putExtra("date",dataName);
                    intent.putExtra("tripIsNow", tripIsNow);
                    intent.putExtra("isRemind", isRemind);
                    intent.putExtra("features","1");
                    intent.putExtra("page","1");
                    startActivity(intent);
                    // Dismisses whatever dialog the shared field holds at this point.
                    dialog.dismiss();
                    dismissProgressView();
                } else {
                    // Any non-success code shows the failure dialog and leaves the user on this
                    // screen.
                    judgmentDialog();
                    dismissProgressView();
                }
            }
        });
        trainJudgmentAPI.executeRequest(0);
        showProgressView();
    }

    /*校验失败时弹出提示*/
    public void judgmentDialog() {
        // Full-width dialog centred on screen. It replaces the shared dialog field, and its cancel
        // text closes it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.judgment, null);
        TextView tv_cncel = (TextView) inflate.findViewById(R.id.tv_cancel);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The display's width is copied into the window attributes so the dialog spans the screen.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.show();
        tv_cncel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled. The back key ends the screen with result 0, as
        // return_img does, and the event is still passed on to the superclass.
        if (event.getAction() == event.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Intent i = new Intent();
                    this.setResult(0, i);
                    finish();
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a full-width keyboard dialog at the bottom of the screen and binds each key to edit
     * train_view, copying the new value into train after each change.
     */
    public void TrainDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.car_keyboard, null);
        g_car = (TextView) inflate.findViewById(R.id.g_car);
        d_car = (TextView) inflate.findViewById(R.id.d_car);
        c_car = (TextView) inflate.findViewById(R.id.c_car);
        z_car = (TextView) inflate.findViewById(R.id.z_car);
        t_car = (TextView) inflate.findViewById(R.id.t_car);
        k_car = (TextView) inflate.findViewById(R.id.k_car);
        l_car = (TextView) inflate.findViewById(R.id.l_car);
        y_car = (TextView) inflate.findViewById(R.id.y_car);
        one_car = (TextView) inflate.findViewById(R.id.one_car);
        two_car = (TextView) inflate.findViewById(R.id.two_car);
        three_car = (TextView) inflate.findViewById(R.id.three_car);
        four_car = (TextView) inflate.findViewById(R.id.four_car);
        five_car = (TextView) inflate.findViewById(R.id.five_car);
        six_car = (TextView) inflate.findViewById(R.id.six_car);
        seven_car = (TextView) inflate.findViewById(R.id.seven_car);
        eight_car = (TextView) inflate.findViewById(R.id.eight_car);
        nine_car = (TextView) inflate.findViewById(R.id.nine_car);
        zero_car = (TextView) inflate.findViewById(R.id.zero_car);
        delete_car = (LinearLayout) inflate.findViewById(R.id.delete_car);
        confirm_car = (TextView) inflate.findViewById(R.id.confirm_car);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.show();
        // Digit keys append only when a type letter is already present and the length is below
        // five, so at most four digits follow the letter: G123 plus 4 gives G1234, and a further
        // digit is ignored. The other digit keys below follow the same rule.
        one_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "1";
                    train.setText(train_view);
                }
            }
        });
        two_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "2";
                    train.setText(train_view);
                }
            }
        });

        three_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "3";
                    train.setText(train_view);
                }
            }
        });

        four_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "4";
                    train.setText(train_view);
                }
            }
        });

        five_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "5";
                    train.setText(train_view);
                }
            }
        });

        six_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "6";
                    train.setText(train_view);
                }
            }
        });

        seven_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "7";
                    train.setText(train_view);
                }
            }
        });

        eight_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "8";
                    train.setText(train_view);
                }
            }
        });

        nine_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "9";
                    train.setText(train_view);
                }
            }
        });

        zero_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0&&train_view.length()<5) {
                    train_view = train_view + "0";
                    train.setText(train_view);
                }
            }
        });

        // Letter keys first reset every letter key's colours, then highlight the pressed one. With
        // an empty number the letter is appended. Otherwise the first character is replaced, so
        // pressing G on D12 gives G12 and keeps the digits. The seven other letter keys repeat
        // this with their own letter.
        g_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeColor();
                g_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                g_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view = train_view + "G";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "G" + train_view;
                    train.setText(train_view);
                }
            }
        });

        d_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeColor();
                d_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                d_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view = train_view + "D";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "D" + train_view;
                    train.setText(train_view);
                }
            }
        });

        c_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeColor();
                c_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                c_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view = train_view + "C";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "C" + train_view;
                    train.setText(train_view);
                }
            }
        });

        z_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeColor();
                z_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                z_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view = train_view + "Z";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "Z" + train_view;
                    train.setText(train_view);
                }

            }
        });

        t_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeColor();
                t_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                t_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view = train_view + "T";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "T" + train_view;
                    train.setText(train_view);
                }
            }
        });

        k_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeColor();
                k_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                k_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view = train_view + "K";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "K" + train_view;
                    train.setText(train_view);
                }
            }
        });
        l_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeColor();
                l_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                l_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view = train_view + "L";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "L" + train_view;
                    train.setText(train_view);
                }
            }
        });
        y_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeColor();
                y_car.setBackgroundResource(R.drawable.red_rect_bg_r);
                y_car.setTextColor(Color.parseColor("#ffffff"));
                if (train_view.length() == 0) {
                    train_view = train_view + "Y";
                    train.setText(train_view);
                } else {
                    train_view = train_view.substring(1, train_view.length());
                    train_view = "Y" + train_view;
                    train.setText(train_view);
                }
            }
        });
        // Removes the last character and does nothing on an empty number. Once the number becomes
        // empty the letter highlight is cleared, because no type letter remains.
        delete_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (train_view.length() > 0) {
                    train_view = train_view.substring(0, train_view.length() - 1);
                    train.setText(train_view);
                    if (train_view.length() > 0) {
                    } else {
                        changeColor();
                    }
                }
            }
        });
        // Closes the keyboard only; train already holds the typed value from each key press.
        confirm_car.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Returns all eight letter keys to the unselected background. G, D and C get one text colour
     * and the other five get another.
     */
    public void changeColor() {
        g_car.setBackgroundResource(R.drawable.keyboard_bg);
        d_car.setBackgroundResource(R.drawable.keyboard_bg);
        c_car.setBackgroundResource(R.drawable.keyboard_bg);
        z_car.setBackgroundResource(R.drawable.keyboard_bg);
        t_car.setBackgroundResource(R.drawable.keyboard_bg);
        k_car.setBackgroundResource(R.drawable.keyboard_bg);
        l_car.setBackgroundResource(R.drawable.keyboard_bg);
        y_car.setBackgroundResource(R.drawable.keyboard_bg);
        g_car.setTextColor(Color.parseColor("#ef574a"));
        d_car.setTextColor(Color.parseColor("#ef574a"));
        c_car.setTextColor(Color.parseColor("#ef574a"));
        l_car.setTextColor(Color.parseColor("#999999"));
        y_car.setTextColor(Color.parseColor("#999999"));
        z_car.setTextColor(Color.parseColor("#999999"));
        t_car.setTextColor(Color.parseColor("#999999"));
        k_car.setTextColor(Color.parseColor("#999999"));

    }

    /**
     * Builds a full-width date picker dialog at the bottom of the screen. Cancel leaves dataName
     * and both labels unchanged; only confirm updates them.
     */
    public void DateDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.datadialog, null);
        cancel = (TextView) inflate.findViewById(R.id.cancel);
        confirm = (TextView) inflate.findViewById(R.id.confirm);
        data = (PickerView) inflate.findViewById(R.id.data);
        // daytimeData fills the picker just looked up, so it must run after data is assigned.
        daytimeData();
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.show();
        Calendar calendar = Calendar.getInstance();
        // The pending choice starts at today each time the picker opens. onSelect then overwrites it
        // with the chosen entry, and only confirm copies it into dataName.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        // A one-element array lets the anonymous listeners change the value while the variable
        // itself stays final.
        final String[] pickedName = {simpleDateFormat1.format(new java.sql.Date(calendar.getTimeInMillis()))};
        data.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pickedName[0] = text;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dataName = pickedName[0];
                if (dataName != null) {
                        // Sets the weekday label from TimeUtils.getWeek, then rebuilds the
                        // month-day label from positions in yyyy-MM-dd. The month is taken from
                        // indexes 5 to 6 with a leading zero dropped, so 03 becomes 3. The day
                        // runs from index 8 to the end and keeps its zero.
                        String week = TimeUtils.getWeek(dataName);
                        week_layout.setText(week);
                        String year = dataName.substring(0, 4);
                        String monthTens = dataName.substring(5, 6);
                        String month;
                        if (monthTens.equals("0")) {
                            month = dataName.substring(6, 7);
                        } else {
                            month = dataName.substring(5, 7);
                        }
                        String day = dataName.substring(8, dataName.length());
                        String data = month  + "月" + day + "日";
                        daytime.setText(data);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the picker with 30 consecutive days as yyyy-MM-dd. Each value is formatted before the
     * calendar moves on one day, so the list runs from today to today plus 29 days. The local
     * dataName only names each entry and does not change the field.
     */
    public void daytimeData() {
        List<String> ceshi = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 30; i++) {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            String dataName = simpleDateFormat1.format(new Date(calendar.getTimeInMillis()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            ceshi.add(dataName);
        }
        data.setData(ceshi);
    }



}
