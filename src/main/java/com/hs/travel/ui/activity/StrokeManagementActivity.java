/*
 * Shows the user's trip list and lets them view a train's stops, make a trip the current one, or
 * add or edit a trip by choosing a train type and number. Strokerequest loads the list into
 * strokelist. Tapping a row starts TrainInfo and opens the stop dialog, while the adapter's
 * callback reaches clickHandle for the current-trip and edit actions. Adding and editing share
 * Addshowdialog, whose confirm button builds train from type plus number and calls Trainjudgment;
 * that opens AddTripDetailsActivity or NoServiceActivity with request code 1, and onActivityResult
 * then reloads the list. Most state (train, tag, su, type, the edit fields and the dialog views)
 * lives in fields shared by these steps, and most taps also send a tracking event through
 * DataEmbedding.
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
import com.hs.model.entity.resultList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.StrokeManageAPI;
import com.hs.model.net.TrainDetailsAPI;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.model.net.TripisnowAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.StrokeMangeAdapter;
import com.hs.travel.adapter.TrainDetailsAdapter;
import com.hs.travel.view.MaxLengthEditText;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.stationList;

import java.util.ArrayList;

/**
 * 行程管理
 */

public class StrokeManagementActivity extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener{

    ImageView fanhui_btn;                                    // 返回按钮
    LinearLayout strokelayout,strokelayout1;                // 历史行程的布局，添加行程的布局
    ListView strokelist,trainlistView;                      //行程管理的listView，车次信息列表的listView
    TextView title,xs_text;                                //title，车次类型编码
    TripList entity;
    StrokeManageModel model;
    TrainDetailsModel trainDeatils;
    /**
     * Rows from the last successful list response. Row position p in strokelist maps to
     * triplist.get(p - 1) because the header view occupies position 0.
     */
    ArrayList<TripList> triplist;
    /**
     * Result of the last TrainInfo response; only its first element's station list is shown.
     */
    ArrayList<resultList> result;
    ImageView delect,delectdialog,xs_image;                  //车次信息界面的关闭，添行程界面的关闭，车次为其他时的车次图标（默认数字图标）
    Button high_speed_rail,moving_iron,intercity,k_prefix,t_prefix,z_prefix,other; //车次类型按钮，high_speed_rail：高铁，moving_iron：动车，intercity：城际
    MaxLengthEditText trip_text,qt_text;                    //6种车次后输入框，其他车次输入框
    TextView confirm;                                       //确定按钮
    LinearLayout layout_delete;                             //取消按钮或退出按钮
    private Dialog dialog;                                  // 显示列表的dialog
    private StrokeMangeAdapter strokeAdapter;               //行程管理的listView的adapter
    private TrainDetailsAdapter trainDetailsAdapter;        //车次信息列表的adapter
    private int Flags = 0;                                  // 标志0，用于加上点击事件，防止多次点击重复上传后台
    private int F1 = 0,F2 = 0,F3 = 0,F4 = 0,F5 = 0,F6 = 0,F7 = 0;    //标志，用于7种车次加上点击事件，防止多次点击重复上传后台
    /**
     * Length type from the first result of the last train judgment, or empty when the server sent
     * none; it is forwarded only on the routes to AddTripDetailsActivity.
     */
    String lengthType = "";
    String type;                                            //添加行程时选中的车次类型
    String su;                                              //车次号，车次类型加车次号就是车次全号
    private String train,date,boarding,getoff,desc;         //车次全号，日期，上车站，下车站，描述
    String tag,startStationTime,endStationTime,goDate,carriage,Seat,tripId;  //tag为标志，点击了添加行程为1，点击了修改行程为2，tag不同跳转到不同界面去，其他都是传过去给修改行程界面的数据
    boolean add;                                            //这个标志是为了保证列表头布局只加一次
    /**
     * Holds the last value passed in by the adapter's click callback through clickHandle;
     * Trainjudgment forwards it as the stroke extra on every route.
     */
    private String Stroke = "0";                            //传给添加行程界面的值
    String tripIsNow = "1";                                 //传给修改界面的是否当前行程
    String isRemind = "1";                                  //传给修改界面的是否设置提醒
    String endStationName;                                  //到达车站名称
    String startStationName;                                //出发车站名称
    private BaseApplication bApplication;                   //定义BaseApplication
    //数据推送
    private int method_type;
    /**
     * module_type, actionType, user_nikc_name, log_from and ip are overwritten by each
     * DataEmbedding call just before its request is built, so they only carry values within that
     * method.
     */
    private int module_type;
    private int actionType;
    private String user_nikc_name;
    private String log_from;
    private String ip;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strokemanage);
        //获取BaseApplication对象
        bApplication =(BaseApplication) this.getApplication();
        // initView also starts the first list request, so the list begins loading as soon as the
        // activity is created.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView(){
        fanhui_btn = (ImageView) this.findViewById(R.id.details_fanhui);
        fanhui_btn.setOnClickListener(this);

        strokelayout = (LinearLayout)this.findViewById(R.id.strokelayout);     //历史行程的布局
        strokelayout.setOnClickListener(this);

        strokelayout1 = (LinearLayout)this.findViewById(R.id.strokelayout1);   //添加行程的布局
        strokelayout1.setOnClickListener(this);

        strokelist = (ListView)findViewById(R.id.strokelist);
        strokelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 是列表头布局
                if(triplist.size()>0 && position>0){
                    // Subtract one for the header added in Strokerequest; for example, a tap at
                    // position 1 shows triplist.get(0).
                    TripList entity = triplist.get(position-1);
                    train = entity.tripTrain.toString();
                    // The start date and day text are joined with no separator, and the result is
                    // only used as the day line in the stop dialog.
                    date = entity.tripStartDate.toString() + entity.tripStartDay.toString();
                    boarding = entity.tripOnStationName.toString();
                    getoff = entity.tripOutStationName.toString();
                    // TrainInfo fills trainlistView in its response callback, and that view is
                    // created by showdialog on the next line. The stop list is therefore only
                    // filled if showdialog has run by the time the response is delivered.
                    TrainInfo(train);
                    showdialog(); //此方法用于，车次信息功能
                }
            }
        });
        Strokerequest();   //此方法用于，请求用户行程列表
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.details_fanhui:
                finish();
                break;
            case R.id.strokelayout:
                // Each branch that records a tap calls DataEmbedding with its own method_type and
                // description before acting.
                method_type = 51;
                desc="历史行程（行程管理）";
                DataEmbedding(method_type,desc);
                startActivity(HistoricalItineraryActivity.class);           //跳转到历史行程界面
                break;
            case R.id.strokelayout1:
                method_type = 53;
                desc="添加行程（行程管理）";
                DataEmbedding(method_type,desc);
                // tag must be set before Addshowdialog, which reads it for the title, and before
                // confirm, because Trainjudgment chooses the add or edit route from it.
                tag = "1";
                Addshowdialog();
        default:
            break;
        }
    }

    /**
     * 数据推送
     * @param method_type       埋点位置
     * @param desc              埋点描述
     */
    private void DataEmbedding(int method_type, String desc){
        // Without a network the event is dropped and the network toast is shown. Because many taps
        // call this method, each such tap shows that toast while offline.
        if(!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        this.module_type = 3;
        this.actionType = 5;
        // The nickname is sent only for a logged-in user; otherwise an empty string is sent.
        if (GlobalCache.getInst().isLoggedIn()) {
            this.user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
        } else {
            this.user_nikc_name = "";
        }
        this.log_from = "";
        ip= IPAddressUtils.getIp(BaseApplication.getInst());
        // When getIp yields the string "0", the address from getLocalIpAddress is sent instead.
        if(ip.equals("0")){
            ip = IPAddressUtils.getLocalIpAddress();
        }
        // The callback only reads the error code, so the screen neither waits for nor reacts to
        // the outcome of the tracking request.
        DataEmbeddingAPI api = new DataEmbeddingAPI(activity, module_type, method_type, user_nikc_name, actionType,desc,ip,log_from,
                new BasicResponse.RequestListener() {

                    @Override
                    public void onComplete(BasicResponse response) {
                        int ErrorCode =response.error;
                    }

                });
        api.executeRequest(0);
    }

    /**
     * Builds the bottom add/edit dialog from a freshly inflated layout and rebinds every dialog
     * view field (type buttons, inputs, xs_text, xs_image, confirm) to it. Later code such as
     * bgColor and clickHandle therefore works on the views of the most recently built dialog.
     * Listeners are attached after show and only take effect for later taps.
     */
    private void Addshowdialog(){
        View localView = LayoutInflater.from(this).inflate(
                R.layout.dialog_addtrip_add, null);
        title = (TextView)localView.findViewById(R.id.title);
        // Any tag other than 1 or 2 leaves the layout's own title text.
        if(tag.equals("1")){
            title.setText("添加行程");
        }else if(tag.equals("2")){
            title.setText("修改行程");
        }
        high_speed_rail = (Button)localView.findViewById(R.id.high_speed_rail);
        moving_iron = (Button)localView.findViewById(R.id.moving_iron);
        intercity = (Button)localView.findViewById(R.id.intercity);
        k_prefix = (Button)localView.findViewById(R.id.k_prefix);
        t_prefix = (Button)localView.findViewById(R.id.t_prefix);
        z_prefix = (Button)localView.findViewById(R.id.z_prefix);
        other = (Button)localView.findViewById(R.id.other);

        xs_text = (TextView)localView.findViewById(R.id.xs_text);
        trip_text = (MaxLengthEditText)localView.findViewById(R.id.trip_text);
        qt_text = (MaxLengthEditText)localView.findViewById(R.id.qt_text);

        confirm = (TextView)localView.findViewById(R.id.confirm);
        delectdialog = (ImageView)localView.findViewById(R.id.delect);
        layout_delete = (LinearLayout)localView.findViewById(R.id.layout_delete);
        xs_image = (ImageView)localView.findViewById(R.id.xs_image);

        // Flags is shared by both inputs. The first tap on either one sends the input event and
        // sets Flags to 1, and nothing in this class resets it, so the event is sent at most once
        // per activity instance, even if the dialog is reopened.
        qt_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Flags==0){
                    method_type = 55;
                    desc="输入车次（行程管理）";
                    DataEmbedding(method_type,desc);
                    Flags = 1;
                }

            }
        });

        trip_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Flags==0){
                    method_type = 55;
                    desc="输入车次（行程管理）";
                    DataEmbedding(method_type,desc);
                    Flags = 1;
                }

            }
        });


        // The add dialog and the train information dialog are stored in the same dialog field,
        // and showdialog overwrites it too. Each dismiss() therefore closes whichever dialog was
        // created most recently, not necessarily the one that owns the button that was tapped.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(localView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Display display = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle);

        // 改变弹出窗的大小以及背景透明度
        layoutParams.width = display.getWidth();// 把获取的屏幕宽度赋值给width
        layoutParams.height = display.getHeight();// 把获取的屏幕高度赋值给height
        layoutParams.alpha = 0.8f;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                method_type = 3;
                desc="单击确认车次（行程管理）";
                DataEmbedding(method_type,desc);
                // xs_text holds the chosen type letter. The Other button clears it, so for other
                // trains type is empty and the whole code comes from qt_text.
                type = xs_text.getText().toString();
                if(type.equals("G")||type.equals("D")||type.equals("C")||type.
                        equals("K")||type.equals("T")||type.equals("Z")){
                    su = trip_text.getText().toString().trim();
                }else{
                    su = qt_text.getText().toString().trim();
                }
                // Example: G selected with 1234 typed gives type G, su 1234 and train G1234. Other
                // selected with Y123 typed gives an empty type, su Y123 and train Y123.
                train = type + su;

                // su is trimmed first, so input made only of spaces counts as empty and gets the
                // toast instead of a request.
                if(su.equals("")){
                    Toast.makeText(getApplicationContext(), "请输入车次信息", Toast.LENGTH_SHORT).show();
                }else{
                    Trainjudgment();
                }
            }
        });

        /**
         * 退出键
         */
        layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        /**
         * 高铁按钮
         */
        high_speed_rail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // bgColor runs first to clear every highlight, both inputs and the Other layout.
                // This button is then highlighted and its letter written to xs_text; the other
                // five letter buttons follow the same steps.
                bgColor();
                high_speed_rail.setBackgroundResource(R.drawable.addtrip_dianji_bg);
                xs_text.setText("G");
                // F1 to F7 each gate the type-choice event for one button, so each button sends it
                // at most once per activity instance; all of them use method_type 54.
                if(F1 == 0){
                    method_type = 54;
                    desc="选择火车类型（行程管理）";
                    DataEmbedding(method_type,desc);
                    F1 = 1;
                }

            }
        });

        /**
         * 动车按钮
         */
        moving_iron.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bgColor();
                moving_iron.setBackgroundResource(R.drawable.addtrip_dianji_bg);
                xs_text.setText("D");
                if(F2==0){
                    method_type = 54;
                    desc="选择火车类型（行程管理）";
                    DataEmbedding(method_type,desc);
                    F2 = 1;
                }

            }
        });

        /**
         * 城际按钮
         */
        intercity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bgColor();
                intercity.setBackgroundResource(R.drawable.addtrip_dianji_bg);
                xs_text.setText("C");
                if(F3==0){
                    method_type = 54;
                    desc="选择火车类型（行程管理）";
                    DataEmbedding(method_type,desc);
                    F3 = 1;
                }

            }
        });

        /**
         * k前缀按钮
         */
        k_prefix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bgColor();
                k_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
                xs_text.setText("K");
                if(F4 == 0){
                    method_type = 54;
                    desc="选择火车类型（行程管理）";
                    DataEmbedding(method_type,desc);
                    F4 = 1;
                }

            }
        });

        /**
         * t前缀按钮
         */
        t_prefix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bgColor();
                t_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
                xs_text.setText("T");
                if(F5== 0){
                    method_type = 54;
                    desc="选择火车类型（行程管理）";
                    DataEmbedding(method_type,desc);
                    F5= 1;
                }

            }
        });

        /**
         * z前缀按钮
         */
        z_prefix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bgColor();
                z_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
                xs_text.setText("Z");
                if(F6 == 0){
                    method_type = 54;
                    desc="选择火车类型（行程管理）";
                    DataEmbedding(method_type,desc);
                    F6 = 1;
                }

            }
        });


        /**
         * 其他按钮
         */
        other.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bgColor();
                other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
                // Other is the only type that swaps inputs. xs_text is emptied, the number icon is
                // shown and qt_text replaces trip_text, which makes confirm read qt_text.
                xs_text.setText("");
                xs_image.setVisibility(View.VISIBLE);
                trip_text.setVisibility(View.GONE);
                qt_text.setVisibility(View.VISIBLE);
               if(F7 == 0){
                   method_type = 54;
                   desc="选择火车类型（行程管理）";
                   DataEmbedding(method_type,desc);
                   F7 = 1;
               }

            }
        });


    }

    /**
     *  重置车次按钮背景和输入框
     */
    public void bgColor(){
        // Resets all seven buttons to the unselected background and returns the inputs to the
        // letter-type layout. xs_text is left unchanged, so callers that need a different letter
        // set it afterwards, as the type handlers and clickHandle do.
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
        // Clearing both inputs means that choosing another type discards any digits already typed.
        qt_text.setText("");
        trip_text.setText("");
    }

    /**
     *  请求行程列表
     */
    private void Strokerequest(){
        // Without a network the method returns before showProgressView, so no spinner is shown and
        // the current list stays as it is.
        if(!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        StrokeManageAPI api = new StrokeManageAPI(this,  new BasicResponse.RequestListener(){

            @Override
            public void onComplete(BasicResponse response){
                if(response.error == BasicResponse.SUCCESS){
                    model = (StrokeManageModel) response.model;

                    // triplist is replaced by each successful response, and strokelist is rebuilt
                    // only when the new value is not null.
                    triplist = model.triplist;

                    if(triplist !=null){
                        if(!triplist.isEmpty()){
                            // On each successful load, the first row's train code becomes the
                            // app-wide current trip; an empty list leaves the previous value in
                            // place.
                            BaseApplication.setCurrentTrip(triplist.get(0).tripTrain.toString());
                        }
                        strokeAdapter = new StrokeMangeAdapter(StrokeManagementActivity.this, triplist,new StrokeMangeAdapter.ClickListener() {

                            @Override
                            public void onClick(String stroke, String state, String trainCode, TripList triplist) {
                                clickHandle(stroke, state, trainCode, triplist);
                            }
                        });

                        // The add flag stops a reload, after TripIsNow or a returning activity,
                        // from stacking a second header, which would also break the position - 1
                        // mapping in the row click.
                        if (!add) {
                            strokelist.addHeaderView(LayoutInflater.from(StrokeManagementActivity.this).inflate(R.layout.triplisthead, null));
                            add = true;
                        }
                        // A new adapter is built for each load instead of refreshing the old one,
                        // and its click callback passes straight through to clickHandle.
                        strokelist.setAdapter(strokeAdapter);
                    }
                    // The spinner is dismissed on success and failure alike, including when
                    // triplist is null.
                    dismissProgressView();

                }else{
                    //下面的就是错误描述
                    toastIfActive(response.desc);
                    dismissProgressView();

                }

            }
        });
        api.executeRequest(0);
        // The spinner is shown after the request is started, and the callback's
        // dismissProgressView closes it on either outcome.
        showProgressView();
    }

    /**
     车次信息功能
     */
    private void showdialog() {
        // Inflates the stop dialog and stores its list in trainlistView for TrainInfo's callback
        // to fill; the title and day text come from the train and date fields set by the row tap.
        View localView = LayoutInflater.from(this).inflate(
                R.layout.train_information, null);
        trainlistView = (ListView)localView.findViewById(R.id.information_list);
        TextView title_trip = (TextView)localView.findViewById(R.id.title_trip);
        TextView title = (TextView)localView.findViewById(R.id.title_text);
        TextView day = (TextView)localView.findViewById(R.id.day);
        title.setText(train);
        day.setText(date);
        delect =(ImageView) localView.findViewById(R.id.delect);
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(localView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Display display = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();


        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // Full display width and height, with the window's opacity left unchanged, unlike the add
        // dialog.
        layoutParams.width = display.getWidth();// 把获取的屏幕宽度赋值给width
        layoutParams.height = display.getHeight();// 把获取的屏幕高度赋值给height
        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();
        delect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     车次信息列表请求方法
     */
    private void TrainInfo(String trainno){
        if(!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // trainno is the full train code taken from the tapped row.
        TrainDetailsAPI api = new TrainDetailsAPI(this, trainno, new BasicResponse.RequestListener(){

            @Override
            public void onComplete(BasicResponse response){
                if(response.error == BasicResponse.SUCCESS){

                    trainDeatils = (TrainDetailsModel) response.model;

                    result = trainDeatils.result;
                    // Only the first result is used, so the response must hold at least one
                    // element. Its station list is handed to the adapter together with the
                    // boarding and alighting station names from the tapped row.
                    ArrayList<stationList> slist = result.get(0).trainInFoModel.stationList;
                    if(slist !=null){
                        trainDetailsAdapter = new TrainDetailsAdapter(StrokeManagementActivity.this, slist, boarding,getoff);
                        trainlistView.setAdapter(trainDetailsAdapter);
                    }
                }else{
                    //下面的就是错误描述
                    toastIfActive(response.desc);
                }
            }

        });
        api.executeRequest(0);
    }

    /**
     车次判断请求方法
     */
    private void Trainjudgment(){
        if(!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // Sends the su and type fields set by the confirm handler just before this call, as a
        // number and a type rather than the joined train string.
        TrainJudgmentAPI api = new TrainJudgmentAPI(this, su,type, new BasicResponse.RequestListener(){

            @Override
            public void onComplete(BasicResponse response){
                if(response.error == BasicResponse.SUCCESS){

                    trainDeatils = (TrainDetailsModel) response.model;
                    // isOurTrain picks the target: 1 opens AddTripDetailsActivity, 0 opens
                    // NoServiceActivity, and any other value opens nothing and leaves the dialog
                    // in place.
                    String isOurTrain = trainDeatils.isOurTrain.toString();
                    // A missing length type is sent on as an empty string, so the extra below is
                    // never null.
                    if(trainDeatils.result.get(0).lengthType == null){
                        lengthType = "";
                    }else{
                        lengthType = trainDeatils.result.get(0).lengthType.toString();
                    }
                    if(isOurTrain.equals("1")){
                        // The add route passes only train, tag, stroke and lengthType. The edit
                        // route below also passes the trip fields copied in clickHandle, so that
                        // the details screen can show the existing trip.
                        if(tag.equals("1")){
                            Intent intent = new Intent(StrokeManagementActivity.this,AddTripDetailsActivity.class);
                            intent.putExtra("train", train);
                            intent.putExtra("tag", "1");
                            intent.putExtra("stroke",Stroke);
                            intent.putExtra("lengthType",lengthType);
                            // Request code 1 is the one that onActivityResult answers by reloading
                            // the list.
                            StrokeManagementActivity.this.startActivityForResult(intent, 1);
                            dialog.dismiss();
                        }else if(tag.equals("2")){
                            Intent intent = new Intent(StrokeManagementActivity.this,AddTripDetailsActivity.class);
                            intent.putExtra("train", train);
                            intent.putExtra("tag", "2");
                            intent.putExtra("startStationName", startStationName);
                            intent.putExtra("endStationName", endStationName);
                            intent.putExtra("startStationTime", startStationTime);
                            intent.putExtra("endStationTime", endStationTime);
                            intent.putExtra("goDate",goDate);
                            intent.putExtra("carriage",carriage);
                            intent.putExtra("Seat",Seat);
                            intent.putExtra("tripIsNow",tripIsNow);
                            intent.putExtra("isRemind",isRemind);
                            intent.putExtra("tripId", tripId);
                            intent.putExtra("stroke",Stroke);
                            intent.putExtra("lengthType",lengthType);
                            StrokeManagementActivity.this.startActivityForResult(intent, 1);
                            dialog.dismiss();
                        }

                    }else if(isOurTrain.equals("0")){
                        if(tag.equals("1")){
                            Intent intent = new Intent(StrokeManagementActivity.this,NoServiceActivity.class);
                            intent.putExtra("train", train);
                            intent.putExtra("tag", "1");
                            intent.putExtra("stroke",Stroke);
                            StrokeManagementActivity.this.startActivityForResult(intent, 1);
                            dialog.dismiss();
                        }else if(tag.equals("2")){
                            // The no-service edit route passes the same trip fields as the edit
                            // route above, except carriage, seat and lengthType.
                            Intent intent = new Intent(StrokeManagementActivity.this,NoServiceActivity.class);
                            intent.putExtra("train", train);
                            intent.putExtra("tag", "2");
                            intent.putExtra("startStationName", startStationName);
                            intent.putExtra("endStationName", endStationName);
                            intent.putExtra("startStationTime", startStationTime);
                            intent.putExtra("endStationTime", endStationTime);
                            intent.putExtra("goDate",goDate);
                            intent.putExtra("tripIsNow",tripIsNow);
                            intent.putExtra("isRemind",isRemind);
                            intent.putExtra("tripId", tripId);
                            intent.putExtra("stroke",Stroke);
                            StrokeManagementActivity.this.startActivityForResult(intent, 1);
                            dialog.dismiss();
                        }
                    }
                    dismissProgressView();
                }else{
                    // On a non-zero error this path shows the judgment dialog rather than toasting
                    // response.desc. That dialog is held locally, so the add dialog stays in the dialog field.
                    judgmentDialog();
                    dismissProgressView();
                }

            }

        });
        api.executeRequest(0);
        showProgressView();
    }

    /**
     * Builds a centered dialog from the judgment layout at full display width, with the height
     * left to the window default. tv_cancel is the only control wired, and it closes this dialog
     * instance.
     */
    public void judgmentDialog() {
        View localView = LayoutInflater.from(this).inflate(R.layout.judgment, null);
        TextView tv_cancel = (TextView)localView.findViewById(R.id.tv_cancel);
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(localView);
        dialog.getWindow().setGravity(Gravity.CENTER);

        Display display = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        layoutParams.width = display.getWidth();// 把获取的屏幕宽度赋值给width
        dialog.getWindow().setAttributes(layoutParams);

        dialog.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     行程是否当前请求方法
     */
    private void TripIsNow(String tripId){
        if(!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // On success the whole list is fetched again, so the rows and the stored current trip come
        // from the server's new state; a failure only shows the server's message.
        TripisnowAPI api = new TripisnowAPI(this, tripId, new BasicResponse.RequestListener(){

            @Override
            public void onComplete(BasicResponse response){
                if(response.error == BasicResponse.SUCCESS){
                    Strokerequest();
                }else{
                    //下面的就是错误描述
                    toastIfActive(response.desc);
                }

            }

        });
        api.executeRequest(0);
    }


    /**
     * Handles the adapter's row actions by state. State 0 only shows a toast that the trip is
     * already current; 1 sends a tracking event and asks the server to make the trip current; 2
     * opens the dialog in edit mode and prefills it from the row. Any other state does nothing
     * beyond storing stroke. For state 2, trainCode must be non-empty, since substring(0, 1)
     * throws on an empty string.
     */
    public void clickHandle(String stroke, String state,String trainCode, TripList triplist) {
        Stroke = stroke;
        if (state.equals("0")) {
            Toast.makeText(getApplicationContext(), "已设置为当前行程", Toast.LENGTH_SHORT).show();
        } else if (state.equals("1")){
            method_type = 52;
            desc="设为当前行程（行程管理）";
            DataEmbedding(method_type,desc);
            TripIsNow(triplist.tripId.toString());
        } else if (state.equals("2")){
            method_type = 7;
            desc="单击修改行程（行程管理）";
            DataEmbedding(method_type,desc);
            tag = "2";
            // Addshowdialog must run before the prefill below because it rebinds xs_text, the
            // inputs and the buttons to the new dialog's views. The trip fields are copied next so
            // Trainjudgment can forward them when the user confirms.
            Addshowdialog();
            bgColor();
            startStationName = triplist.tripOnStationName.toString();
            endStationName = triplist.tripOutStationName.toString();
            startStationTime = triplist.tripOnStationTime.toString();
            endStationTime = triplist.tripOutStationTime.toString();
            goDate = triplist.tripStartDate.toString();
            carriage = triplist.tripCarriage.toString();
            Seat = triplist.tripSeat.toString();
            tripIsNow = triplist.tripIsNow.toString();
            isRemind = triplist.tripIsRemind.toString();
            tripId = triplist.tripId.toString();

            // Example: trainCode G1234 sets xs_text to G and trip_text to 1234, and the chain
            // below highlights the high-speed button.
            xs_text.setText(trainCode.substring(0,1));
            if(trainCode.substring(0,1).equals("G")||trainCode.substring(0,1).equals("D")
            ||trainCode.substring(0,1).equals("C")||trainCode.substring(0,1).equals("K")
            ||trainCode.substring(0,1).equals("T")||trainCode.substring(0,1).equals("Z")){
                trip_text.setText(trainCode.substring(1,trainCode.length()));
            }else{
                bgColor();
                other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
                xs_text.setText("");
                xs_image.setVisibility(View.VISIBLE);
                trip_text.setVisibility(View.GONE);
                qt_text.setVisibility(View.VISIBLE);
                // In this branch qt_text receives the whole trainCode; for
                // example, "Y123" fills qt_text with "Y123".
                qt_text.setText(trainCode);
            }
            // This chain sets the highlight for the six letter types. For any other first letter
            // it highlights Other, which the else branch above already did.
            if(trainCode.substring(0,1).equals("G")){
                high_speed_rail.setBackgroundResource(R.drawable.addtrip_dianji_bg);
            }else if(trainCode.substring(0,1).equals("D")){
                moving_iron.setBackgroundResource(R.drawable.addtrip_dianji_bg);
            }else if(trainCode.substring(0,1).equals("C")){
                intercity.setBackgroundResource(R.drawable.addtrip_dianji_bg);
            }else if(trainCode.substring(0,1).equals("K")){
                k_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
            }else if(trainCode.substring(0,1).equals("T")){
                t_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
            }else if(trainCode.substring(0,1).equals("Z")){
                z_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
            }else{
                other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, which every Trainjudgment route uses, reloads the list. resultCode
        // is not checked, so leaving the opened screen with back also triggers a reload.
        switch (requestCode) {
            case 1:
                Strokerequest();
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
