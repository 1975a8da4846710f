/*
 * Fetches the user's trip list from StrokeManageAPI and shows it. It lets the user add a trip, or
 * edit one, in a bottom dialog where a type button sets the letter prefix and an edit box holds
 * the number. On confirm, the prefix and number are checked with TrainJudgmentAPI. If the train is
 * covered ("1"), AddTripDetailsActivity starts for a result; if not ("0"), a notice dialog
 * appears. The tag field picks add ("1") or edit ("2") and must be set before Addshowdialog,
 * because both the dialog title and the judgment callback read it. Edit mode is entered from the
 * adapter's row callback through clickHandle, which copies the row's values into fields that later
 * become intent extras.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.StrokeManageModel;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.TripList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.StrokeManageAPI;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.ReplTicketTripAdapter;
import com.hs.travel.view.MaxLengthEditText;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 选择管理
 */
public class ChooseManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    // 返回键
    ImageView fanhui_btn, delectdialog, xs_image;

    // 线索编辑
    TextView confirm, xs_text, title, title_text;

    // 车次
    MaxLengthEditText trip_text, qt_text;

    // 车次按钮
    Button high_speed_rail, moving_iron, intercity, k_prefix, t_prefix, z_prefix, other;


    // 列表布局
    LinearLayout strokelayout, strokelayout1;

    //数据model
    StrokeManageModel model;

    // 列表
    ListView strokelist;

    // dialog
    Dialog dialog;

    //标识
    String tag, Seat, tripId, goDate,
            startStationName, endStationName, startStationTime, endStationTime, type, su, stroke;

    /**
     * train is rebuilt on each confirm as the prefix letter plus the typed number, and is sent as
     * the "train" extra. carriage is filled from the edited row in clickHandle and forwarded only
     * in edit mode.
     */
    private String train = "", carriage = "", seat = "";
    private String deptime = "", depName = "", arrivaltime = "", arrivalName = "";


    // 模型
    TrainDetailsModel trainDeatils;

    // 行程列表适配器
    private ReplTicketTripAdapter replAdapter;

    // 行程数据
    ArrayList<TripList> triplist;

    // 行程数据
    TripList entity;
    // 是否已添加列表头
    boolean add;
    // 是否在用 是在用为1
    String tripIsNow = "1";

    // 是否提醒
    String isRemind = "1";

    // 车次判断接口返回的类型
    String lengthType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strokemanage);
        initView();
    }

    /**
     * 寻找初始化
     */
    private void initView() {

        fanhui_btn = (ImageView) findViewById(R.id.details_fanhui);
        fanhui_btn.setOnClickListener(this);

        strokelayout = (LinearLayout) findViewById(R.id.strokelayout);
        strokelayout.setOnClickListener(this);

        strokelayout1 = (LinearLayout) findViewById(R.id.strokelayout1);
        strokelayout1.setOnClickListener(this);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("选择管理");

        strokelist = (ListView) findViewById(R.id.strokelist);

        // Tapping a row only shows a toast; row actions reach clickHandle through the adapter's
        // own ClickListener instead.
        strokelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Toast.makeText(getApplicationContext(), "点击成功", Toast.LENGTH_SHORT).show();
            }
        });


        // The list is requested at once on creation; with no network it shows a toast and returns,
        // leaving the list empty.
        Strokerequest();

    }

    //页面的点击事件
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.details_fanhui:
                finish();
                break;

            // 历史行程
            case R.id.strokelayout:
                startActivity(HistoricalItineraryActivity.class);
                break;
            // 增加新的行程
            case R.id.strokelayout1:
                // tag must be "1" before the dialog opens: Addshowdialog uses it for the title,
                // and Trainjudgment uses it again to choose which extras to send.
                tag = "1";
                Addshowdialog();
                break;
            default:
                break;
        }
    }

    /**
     * 添加弹窗
     */
    private void Addshowdialog() {

        // Each call inflates a fresh layout and rebinds every dialog view field to it, so those
        // fields always point at the most recently opened dialog.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_addtrip_add, null);

        // 线索编辑
        title = (TextView) v.findViewById(R.id.title);

        // 判断点击不同的按钮区分线索编辑
        if (tag.equals("1")) {

            title.setText("添加行程");

        } else if (tag.equals("2")) {

            title.setText("修改行程");

        }

        // 车次按钮
        high_speed_rail = (Button) v.findViewById(R.id.high_speed_rail);

        moving_iron = (Button) v.findViewById(R.id.moving_iron);

        intercity = (Button) v.findViewById(R.id.intercity);

        k_prefix = (Button) v.findViewById(R.id.k_prefix);

        t_prefix = (Button) v.findViewById(R.id.t_prefix);

        z_prefix = (Button) v.findViewById(R.id.z_prefix);

        other = (Button) v.findViewById(R.id.other);

        // 字母
        xs_text = (TextView) v.findViewById(R.id.xs_text);

        // 车次数字
        trip_text = (MaxLengthEditText) v.findViewById(R.id.trip_text);

        qt_text = (MaxLengthEditText) v.findViewById(R.id.qt_text);

        confirm = (TextView) v.findViewById(R.id.confirm);

        delectdialog = (ImageView) v.findViewById(R.id.delect);

        xs_image = (ImageView) v.findViewById(R.id.xs_image);

        // The new Dialog replaces the field's previous value; the confirm callback later dismisses
        // whatever the field holds at that moment.
        dialog = new Dialog(this, R.style.dialog);

        dialog.setContentView(v);

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Display dis = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        Window w = dialog.getWindow();

        w.setGravity(Gravity.BOTTOM);

        w.setWindowAnimations(R.style.mystyle);

        // Stretches the dialog window to the full display size; alpha 0.8 makes the whole window
        // partly transparent.
        layoutParams.width = dis.getWidth();

        layoutParams.height = dis.getHeight();

        layoutParams.alpha = 0.8f;

        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();

        // 确定添加
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 根据车次类型取输入的车次号
                type = xs_text.getText().toString();

                // The six letters set by the standard buttons read the number from trip_text.
                // Anything else, including the "" that the other button leaves, reads from
                // qt_text. For example, G with "305" gives train "G305"; other with "X12" gives
                // type "" and train "X12".
                if (type.equals("G") || type.equals("D") || type.equals("C") || type.equals("K")
                        || type.equals("T") || type.equals("Z")) {

                    su = trip_text.getText().toString().trim();

                } else {

                    su = qt_text.getText().toString().trim();

                }

                // 拼接 查询(如：G305)
                train = type + su;

                // 车次调用判断
                if (!su.equals("")) {

                    Trainjudgment();

                } else {

                    Toast.makeText(getApplicationContext(), "请输入车次信息", Toast.LENGTH_SHORT).show();

                }

            }

        });

        // 关闭弹窗
        delectdialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }

        });

        // 车次选择按钮字母区分 高铁
        high_speed_rail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // bgColor first clears every highlight and empties both boxes, so switching type
                // always discards the number typed so far.
                bgColor();

                high_speed_rail.setBackgroundResource(R.drawable.addtrip_dianji_bg);

                xs_text.setText("G");

            }
        });
        // 动车
        moving_iron.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                bgColor();

                moving_iron.setBackgroundResource(R.drawable.addtrip_dianji_bg);

                xs_text.setText("D");
            }
        });

        // 城际
        intercity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                bgColor();

                intercity.setBackgroundResource(R.drawable.addtrip_dianji_bg);

                xs_text.setText("C");
            }
        });

        // K开头
        k_prefix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                bgColor();

                k_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);

                xs_text.setText("K");
            }
        });

        // T开头
        t_prefix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                bgColor();

                t_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);

                xs_text.setText("T");
            }
        });
        // Z开头
        z_prefix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                bgColor();

                z_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);

                xs_text.setText("Z");
            }
        });

        // 其它
        other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                bgColor();

                other.setBackgroundResource(R.drawable.addtrip_dianji_bg);

                // Clearing the letter makes type "", so the confirm step takes the whole free-form
                // number from qt_text.
                xs_text.setText("");

                // 显示其它车次输入
                xs_image.setVisibility(View.VISIBLE);
                trip_text.setVisibility(View.GONE);
                qt_text.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 页面点击变色以及EditText控制器
     */
    public void bgColor() {

        // Resets all seven buttons to the unselected background and returns to the standard
        // layout: trip_text shown, qt_text and xs_image hidden. Both boxes are emptied, which is
        // why clickHandle calls this before it fills in the stored number.
        high_speed_rail.setBackgroundResource(R.drawable.addtrip_btn_bg);

        moving_iron.setBackgroundResource(R.drawable.addtrip_btn_bg);

        intercity.setBackgroundResource(R.drawable.addtrip_btn_bg);

        k_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);

        t_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);

        z_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);

        other.setBackgroundResource(R.drawable.addtrip_btn_bg);

        xs_image.setVisibility(View.GONE);
        trip_text.setVisibility(View.VISIBLE);
        qt_text.setVisibility(View.GONE);

        qt_text.setText("");

        trip_text.setText("");

    }

    /**
     * 车次调用判断
     */
    private void Trainjudgment() {

        // Without a network, the input dialog stays open and nothing is sent.
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {

            toastIfActive(R.string.errcode_network_unavailable);

            return;

        }

        // The API receives the number and the prefix separately, not the joined train string.
        new TrainJudgmentAPI(this, su, type,
                new BasicResponse.RequestListener() {

                    @Override
                    public void onComplete(BasicResponse response) {

                        if (response.error == BasicResponse.SUCCESS) {

                            // 返回实体类
                            trainDeatils = (TrainDetailsModel) response.model;

                            // 判断是否收录
                            String isOurTrain = trainDeatils.isOurTrain
                                    .toString();

                            // 车次判断接口返回的类型
                            lengthType = trainDeatils.result.get(0).lengthType.toString();

                            // lengthType is taken from the first result entry and forwarded in
                            // both modes. Only "1" and "0" are handled here; for any other value
                            // the input dialog stays open with no message.
                            if (isOurTrain.equals("1")) {

                                if (tag.equals("1")) {

                                    // Add mode forwards only the train number, tag, stroke and
                                    // lengthType; request code 1 is used for both modes.
                                    Intent ti = new Intent(ChooseManageActivity.this,
                                            AddTripDetailsActivity.class);

                                    ti.putExtra("train", train);
                                    ti.putExtra("tag", "1");
                                    ti.putExtra("stroke", stroke);
                                    ti.putExtra("lengthType", lengthType);
                                    startActivityForResult(ti, 1);

                                    // The input dialog is closed only after the details screen has
                                    // been launched.
                                    dialog.dismiss();

                                } else if (tag.equals("2")) {

                                    // Edit mode also forwards the row values that clickHandle
                                    // stored, including tripId, so the details screen receives the
                                    // trip being edited.
                                    Intent dity = new Intent(ChooseManageActivity.this,
                                            AddTripDetailsActivity.class);
                                    dity.putExtra("train", train);
                                    dity.putExtra("tag", "2");
                                    dity.putExtra("startStationName", startStationName);
                                    dity.putExtra("endStationName", endStationName);
                                    dity.putExtra("startStationTime", startStationTime);
                                    dity.putExtra("endStationTime", endStationTime);
                                    dity.putExtra("goDate", goDate);
                                    dity.putExtra("carriage", carriage);
                                    dity.putExtra("Seat", Seat);
                                    dity.putExtra("tripIsNow", tripIsNow);
                                    dity.putExtra("isRemind", isRemind);
                                    dity.putExtra("tripId", tripId);
                                    dity.putExtra("stroke", stroke);
                                    dity.putExtra("lengthType", lengthType);
                                    startActivityForResult(dity, 1);

                                    dialog.dismiss();

                                }

                            } else if (isOurTrain.equals("0")) {

                                // The input dialog is not dismissed here, and the dialog field
                                // still holds it.
                                judgmentDialog();

                            }

                        } else

                            toastIfActive(response.desc);

                    }
                }).executeRequest(0);

    }

    // 车次未收录
    public void judgmentDialog() {

        View v = LayoutInflater.from(this).inflate(R.layout.judgment, null);

        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

        // This local dialog shadows the field, so the field still refers to the input dialog
        // beneath it.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);

        dialog.setContentView(v);

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Display dis = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        // Only the width is set to the display width; the height stays as the layout defines it.
        layoutParams.width = dis.getWidth();

        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();

        // 关闭
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }

        });

    }

    /**
     * Runs from the adapter's row callback and acts only when itemTag is "2". It opens the dialog
     * in edit mode, then fills it from the row. The order matters: Addshowdialog binds the views,
     * bgColor resets them, and only then are the letter and number written. trainNum must be
     * non-empty, since substring(0, 1) is taken on it.
     */
    public void clickHandle(String itemTripId, String itemTag, String trainNum,
                            final TripList entity) {

        if (!itemTag.equals("1") && itemTag.equals("2")) {

            // tag is set before the dialog opens so that the title reads as edit and Trainjudgment
            // later takes the edit branch.
            tag = "2";

            Addshowdialog();

            bgColor();

            // These row values are kept in fields until a confirm sends them as extras; each
            // toString call needs a non-null field on the entity.
            startStationName = entity.tripOnStationName.toString();

            endStationName = entity.tripOutStationName.toString();

            startStationTime = entity.tripOnStationTime.toString();

            endStationTime = entity.tripOutStationTime.toString();

            goDate = entity.tripStartDate.toString();

            carriage = entity.tripCarriage.toString();

            Seat = entity.tripSeat.toString();

            tripIsNow = entity.tripIsNow.toString();

            isRemind = entity.tripIsRemind.toString();

            tripId = entity.tripId.toString();

            // 取列车字母
            xs_text.setText(trainNum.substring(0, 1));

            // 非常用车次字母时按其它处理
            if (!trainNum.substring(0, 1).equals("G") && !trainNum.substring(0, 1).equals("D")
                    && !trainNum.substring(0, 1).equals("C") && !trainNum.substring(0, 1).equals("K")
                    && !trainNum.substring(0, 1).equals("T") && !trainNum.substring(0, 1).equals("Z")) {

                // Mirrors the other button's listener: highlight it, clear the letter and switch
                // to the free-form box.
                bgColor();

                other.setBackgroundResource(R.drawable.addtrip_dianji_bg);

                xs_text.setText("");

                xs_image.setVisibility(View.VISIBLE);
                trip_text.setVisibility(View.GONE);
                qt_text.setVisibility(View.VISIBLE);

                // The whole number goes to qt_text, so "X12" shows "X12". A standard number such as
                // "G305" puts "305" into trip_text in the else branch.
                qt_text.setText(trainNum);

            } else {

                // 列车数字
                trip_text.setText(trainNum.substring(1, trainNum.length()));

            }
            // 判断高铁 动车 城际 K开头 T开头 Z开头 其它
            if (trainNum.substring(0, 1).equals("G")) {

                // Each branch highlights the button for its letter; the final else applies the
                // other highlight again, which the non-standard branch above already set.
                high_speed_rail.setBackgroundResource(R.drawable.addtrip_dianji_bg);

            } else if (trainNum.substring(0, 1).equals("D")) {

                moving_iron.setBackgroundResource(R.drawable.addtrip_dianji_bg);

            } else if (trainNum.substring(0, 1).equals("C")) {

                intercity.setBackgroundResource(R.drawable.addtrip_dianji_bg);

            } else if (trainNum.substring(0, 1).equals("K")) {

                k_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);

            } else if (trainNum.substring(0, 1).equals("T")) {

                t_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);

            } else if (trainNum.substring(0, 1).equals("Z")) {

                z_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);

            } else {

                other.setBackgroundResource(R.drawable.addtrip_dianji_bg);

            }
        }
    }


    //请求管理
    private void Strokerequest() {

        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {

            toastIfActive(R.string.errcode_network_unavailable);

            return;

        }

        // On success the list comes from the model; a null triplist leaves the screen unchanged,
        // and a failure shows response.desc.
        new StrokeManageAPI(this, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {

                if (response.error == BasicResponse.SUCCESS) {

                    model = (StrokeManageModel) response.model;

                    triplist = model.triplist;

                    if (triplist != null) {

                        // A new adapter is built on every successful response; its row callback
                        // forwards to clickHandle.
                        replAdapter = new ReplTicketTripAdapter(ChooseManageActivity.this, triplist,
                                new ReplTicketTripAdapter.ClickListener() {

                                    @Override
                                    public void onClick(String tripId, String tag,
                                                        String trainNum, TripList entity) {

                                        clickHandle(tripId, tag, trainNum, entity);

                                    }
                                });

                        // The add flag keeps the header from being inflated twice if the request
                        // runs again. The header sits at position 0 of the ListView.
                        if (!add) {
                            strokelist.addHeaderView(LayoutInflater.from(ChooseManageActivity.this).inflate(R.layout.triplisthead, null));
                            add = true;
                        }
                        // addHeaderView runs before setAdapter, the order that older Android
                        // versions require.
                        strokelist.setAdapter(replAdapter);
                    }

                } else {

                    toastIfActive(response.desc);
                }
            }
        }).executeRequest(0);
    }


    /**
     * The activity-level item listener does nothing; strokelist uses the anonymous listener set in
     * initView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
