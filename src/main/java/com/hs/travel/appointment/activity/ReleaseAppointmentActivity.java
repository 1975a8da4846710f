/*
 * Collects the details of a new appointment and publishes it: photos from the camera or an album
 * screen, a payment choice, a date, a time slot, a three-level region, an address and a
 * declaration. Every selection handler calls changeColor, which switches the release button
 * background once all inputs are present. Region data is read from the Hawk cache or fetched,
 * parsed on a worker thread and handed back to the main thread through mHandler before the picker
 * opens. Release validates the inputs in a fixed order, uploads the photos to OSS one at a time,
 * collecting their URLs in pathList, and only then sends the appointment request.
 */
package com.hs.travel.appointment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.travel.R;
import com.hs.travel.appointment.adapter.ImageAdapter;
import com.hs.travel.appointment.bean.ProvinceCityBean;
import com.hs.travel.personal.activity.SecondActivity;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.AliOssUtils;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.commonsdk.view.RewriteRecyclerView;
import com.elrania.dto.ProvinceCityDistrictResp;
import com.elrania.dto.ReleaseAppointment;
import com.elrania.dto.base.PhpResponse;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReleaseAppointmentActivity extends BaseActivity {
    private View mV;
    private RelativeLayout mRlTitle;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private View mVTitle;
    private TextView mTvDate;
    private TextView mTvArea;
    private EditText mEtAddress;
    private EditText mEtDeclaration;
    private Button mBtRelease;
    private LinearLayout upPhoto;
    private TextView photoNum;
    private RewriteRecyclerView appointRecycler;
    private LinearLayout photoShow;
    /**
     * Paths returned by the album screen in its latest result, replaced on each result.
     */
    private ArrayList<String> list;
    private TextView editLimit;
    private LoadingView loadingView;
    private ImageAdapter imageAdapter;
    /**
     * Target file for the current camera shot, set before the camera starts and read back in
     * onActivityResult under request code 1.
     */
    private File tempFile;
    private LinearLayout aa;
    private ImageView aaImg;
    private LinearLayout followMe;
    private LinearLayout listenYou;
    private LinearLayout allOk;
    private ImageView followMeImg;
    private ImageView listenYouImg;
    private ImageView allOkImg;
    private ImageView morImg;
    private ImageView aftImg;
    private TextView aaText;
    private TextView followMeText;
    private TextView listenYouText;
    private TextView allOkText;
    private TextView morText;
    private TextView aftText;
    private LinearLayout morning;
    private LinearLayout afternoon;
    /**
     * Every photo shown in the grid and uploaded on release; the adapter holds this same list, so
     * it must be changed in place and followed by notifyDataSetChanged.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Filled in initView with the three payment icons; yseOrNoChoose iterates these lists, so they
     * must hold their views before it runs.
     */
    private ArrayList<ImageView> payImage;
    private ArrayList<ImageView> timeImage;
    private ArrayList<TextView> payText;
    private ArrayList<TextView> timeText;
    /**
     * Whether any payment or time option has been picked yet; while false, yseOrNoChoose resets
     * that whole group to the unselected look.
     */
    private boolean pay = false;
    private boolean time = false;
    private OptionsPickerView mPvOptions;
    /**
     * Parallel picker levels: index i of the first list is a province, mOptions2Items.get(i) holds
     * its city names and mOptions3Items.get(i).get(j) the district names of city j.
     */
    private List<ProvinceCityBean> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;
    /**
     * Selected payment option: 0 means none, and 1, 2 and 3 match the aaz, follow_me and
     * listen_you buttons.
     */
    private int payWay = 0;
    /**
     * Selected time slot: 0 means none, and 1, 2 and 3 match the all_ok, morning and afternoon
     * buttons.
     */
    private int specificTime = 0;
    private String meetDate;
    /**
     * Sent with the appointment: 0 when the date is the any-time entry, 1 for a concrete date;
     * release always sets it before use, so the initial 3 is never sent.
     */
    private int expireType = 3;
    /**
     * Names and codes of the picked region, taken from the cached raw response when a picker row
     * is chosen; they stay empty strings until then.
     */
    private String provinceName = "", cityName = "", districtName = "";
    private String provinceCode = "", cityCode = "", districtCode = "";
    private ExecutorService mSingleThreadExecutor;
    /**
     * Public URLs of uploaded photos, in upload order; cleared at the start of each release and
     * passed to the appointment request.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * The latest photo-source popup; the camera, album and cancel clicks dismiss it through this
     * reference.
     */
    private PopupWindow popup;
    private Thread thread;
    /**
     * Created on the main thread, so its messages run there; the worker thread posts here after
     * parsing so the picker is built on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showPickerView();
        }
    };
    /**
     * Camera photos taken so far; kept apart so that an album result, which rebuilds photoList,
     * can put these back in front of the album picks.
     */
    private List<String> xiangList = new ArrayList<>();

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_release_appointment;
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(this, "page_initiate_appointment");
        mV = (View) findViewById(R.id.v);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mVTitle = (View) findViewById(R.id.v_title);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mEtDeclaration = (EditText) findViewById(R.id.et_declaration);
        mBtRelease = (Button) findViewById(R.id.bt_release);
        mBtRelease.setOnClickListener(this);

        upPhoto = findViewById(R.id.appoint_photos);
        upPhoto.setOnClickListener(this);
        photoNum = findViewById(R.id.appoint_photo_num);
        appointRecycler = findViewById(R.id.appoint_recycler);
        photoShow = findViewById(R.id.photo_show);
        editLimit = findViewById(R.id.edit_limit);
        imageAdapter = new ImageAdapter(photoList);
        // Photos show three per row; the adapter renders photoList directly.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
        appointRecycler.setLayoutManager(layoutManager);
        appointRecycler.setHasFixedSize(true);
        appointRecycler.setAdapter(imageAdapter);

        // initList must run before the add calls below, since it creates the payImage, timeImage,
        // payText and timeText lists that would otherwise be null.
        initList();
        findViewById(R.id.release_back).setOnClickListener(this);
        aa = findViewById(R.id.aaz);
        aa.setOnClickListener(this);
        followMe = findViewById(R.id.follow_me);
        followMe.setOnClickListener(this);
        listenYou = findViewById(R.id.listen_you);
        listenYou.setOnClickListener(this);
        allOk = findViewById(R.id.all_ok);
        allOk.setOnClickListener(this);
        morning = findViewById(R.id.morning);
        morning.setOnClickListener(this);
        afternoon = findViewById(R.id.afternoon);
        afternoon.setOnClickListener(this);
        loadingView = findViewById(R.id.loadingView1);
        aaImg = findViewById(R.id.aaz_image);
        followMeImg = findViewById(R.id.follow_me_image);
        listenYouImg = findViewById(R.id.listen_you_image);
        payImage.add(aaImg);
        payImage.add(followMeImg);
        payImage.add(listenYouImg);
        allOkImg = findViewById(R.id.all_ok_img);
        morImg = findViewById(R.id.mor_img);
        aftImg = findViewById(R.id.aft_img);
        timeImage.add(allOkImg);
        timeImage.add(morImg);
        timeImage.add(aftImg);
        aaText = findViewById(R.id.aaz_text);
        followMeText = findViewById(R.id.follow_me_text);
        listenYouText = findViewById(R.id.listen_you_text);
        payText.add(aaText);
        payText.add(followMeText);
        payText.add(listenYouText);
        allOkText = findViewById(R.id.all_ok_text);
        morText = findViewById(R.id.mor_text);
        aftText = findViewById(R.id.aft_text);
        timeText.add(allOkText);
        timeText.add(morText);
        timeText.add(aftText);
        // With pay and time still false, this paints all six option icons and labels as
        // unselected.
        yseOrNoChoose();
        mTvDate.setOnClickListener(this);
        mTvArea.setOnClickListener(this);
        // Despite its name, this only attaches the declaration length watcher; no data is loaded
        // here.
        getData();
    }

    /**
     * Keeps the declaration counter current and reevaluates the release button on every edit.
     */
    private void getData() {
        mEtDeclaration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a 50-character label, e.g. "12/50字" after
                // twelve characters.
                int length = s.length();
                editLimit.setText(length + "/50字");
                changeColor();
            }
        });
    }

    /**
     * Picks the release button background from the form state: btn_enable2_bg only when photos
     * exist, a payment option and time slot are set and the date, area, address and declaration
     * are all non-empty; any gap falls back to btn_enable_bg. It checks the same conditions in the
     * same order as release, but only changes appearance, not whether the button can be clicked.
     */
    private void changeColor() {
        if (photoList.size() > 0) {
            if (payWay != 0) {
                if (!TextUtils.isEmpty(mTvDate.getText().toString())) {
                    // The any-time entry maps to expireType 0 and any picked date to 1; release
                    // repeats this mapping before sending.
                    if (mTvDate.getText().toString().equals("随时都可以")) {
                        expireType = 0;
                    } else {
                        expireType = 1;
                    }
                    if (specificTime != 0) {
                        if (!TextUtils.isEmpty(mTvArea.getText().toString())) {
                            if (!TextUtils.isEmpty(mEtAddress.getText().toString())) {
                                if (!TextUtils.isEmpty(mEtDeclaration.getText().toString())) {
                                    mBtRelease.setBackground(getResources().getDrawable(R.drawable.btn_enable2_bg));
                                } else {
                                    mBtRelease.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg));
                                }
                            } else {
                                mBtRelease.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg));
                            }
                        } else {
                            mBtRelease.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg));
                        }
                    } else {
                        mBtRelease.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg));
                    }
                } else {
                    mBtRelease.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg));
                }
            } else {
                mBtRelease.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg));
            }
        } else {
            mBtRelease.setBackground(getResources().getDrawable(R.drawable.btn_enable_bg));
        }
    }

    /**
     * Only resets groups with nothing chosen; a group whose flag is true is left as the click
     * handlers painted it.
     */
    private void yseOrNoChoose() {
        if (!pay) {
            for (ImageView imageView : payImage) {
                imageView.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
            }
            for (TextView textView : payText) {
                textView.setTextColor(getResources().getColor(R.color.text_unselect));
            }
        }

        if (!time) {
            for (ImageView imageView : timeImage) {
                imageView.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
            }
            for (TextView textView : timeText) {
                textView.setTextColor(getResources().getColor(R.color.text_unselect));
            }
        }

    }

    /**
     * Creates the picker level lists and the view lists that initView fills right after.
     */
    private void initList() {
        mOptions1Items = new ArrayList<>();
        mOptions2Items = new ArrayList<>();
        mOptions3Items = new ArrayList<>();
        payImage = new ArrayList<>();
        timeImage = new ArrayList<>();
        payText = new ArrayList<>();
        timeText = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Payment options: the picked one gets icon_select and the title colour, the other two
            // are reset, and payWay takes 1, 2 or 3.
            case R.id.aaz:
                aaImg.setBackground(getResources().getDrawable(R.drawable.icon_select));
                aaText.setTextColor(getResources().getColor(R.color.home_news_title));
                followMeImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                followMeText.setTextColor(getResources().getColor(R.color.text_unselect));
                listenYouImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                listenYouText.setTextColor(getResources().getColor(R.color.text_unselect));
                pay = true;
                payWay = 1;
                changeColor();
                break;

            case R.id.follow_me:
                aaImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                aaText.setTextColor(getResources().getColor(R.color.text_unselect));
                followMeImg.setBackground(getResources().getDrawable(R.drawable.icon_select));
                followMeText.setTextColor(getResources().getColor(R.color.home_news_title));
                listenYouImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                listenYouText.setTextColor(getResources().getColor(R.color.text_unselect));
                pay = true;
                payWay = 2;
                changeColor();
                break;

            case R.id.listen_you:
                aaImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                aaText.setTextColor(getResources().getColor(R.color.text_unselect));
                followMeImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                followMeText.setTextColor(getResources().getColor(R.color.text_unselect));
                listenYouImg.setBackground(getResources().getDrawable(R.drawable.icon_select));
                listenYouText.setTextColor(getResources().getColor(R.color.home_news_title));
                pay = true;
                payWay = 3;
                changeColor();
                break;

            // Time slots work like the payment group, with specificTime taking 1, 2 or 3.
            case R.id.all_ok:
                aftImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                aftText.setTextColor(getResources().getColor(R.color.text_unselect));
                morImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                morText.setTextColor(getResources().getColor(R.color.text_unselect));
                allOkImg.setBackground(getResources().getDrawable(R.drawable.icon_select));
                allOkText.setTextColor(getResources().getColor(R.color.home_news_title));
                time = true;
                specificTime = 1;
                changeColor();
                break;

            case R.id.morning:
                aftImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                aftText.setTextColor(getResources().getColor(R.color.text_unselect));
                morImg.setBackground(getResources().getDrawable(R.drawable.icon_select));
                morText.setTextColor(getResources().getColor(R.color.home_news_title));
                allOkImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                allOkText.setTextColor(getResources().getColor(R.color.text_unselect));
                time = true;
                specificTime = 2;
                changeColor();
                break;

            case R.id.afternoon:
                aftImg.setBackground(getResources().getDrawable(R.drawable.icon_select));
                aftText.setTextColor(getResources().getColor(R.color.home_news_title));
                morImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                morText.setTextColor(getResources().getColor(R.color.text_unselect));
                allOkImg.setBackground(getResources().getDrawable(R.drawable.icon_unselect));
                allOkText.setTextColor(getResources().getColor(R.color.text_unselect));
                time = true;
                specificTime = 3;
                changeColor();
                break;

            // Clicks always go through release, which shows a toast naming the first missing input
            // instead of sending.
            case R.id.bt_release:
                MobclickAgent.onEvent(this, "appointment_room_post_appointment_button");
                release();
                break;

            case R.id.release_back:
                finish();
                break;

            case R.id.appoint_photos:
                showPop();
                break;

            case R.id.tv_date:
                // The date list has seven entries: the any-time option at index 0, then today and
                // the following five days as yyyy-MM-dd.
                List<String> optionOne = new ArrayList<>();
                optionOne.clear();
                optionOne.add("随时都可以");
                Calendar calendar = Calendar.getInstance();
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                for (int i = 0; i < 6; i++) {
                    // Adding one day at a time rolls a day past the end of the month into the
                    // next month. For example, day 30 plus 2 in a 31-day month becomes the 1st.
                    if (i > 0) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    // A new formatter per entry; it uses the default locale and time zone of the
                    // device.
                    String time = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                    optionOne.add(time);
                }
                // The picker starts on index 0, the any-time entry; picking sets the text, darkens
                // it and refreshes the button.
                OptionPicker picker = onOptionPicker(optionOne, this);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        mTvDate.setText(item);
                        mTvDate.setTextColor(ContextCompat.getColor(ReleaseAppointmentActivity.this, R.color.color_33));
                        changeColor();
                    }
                });
                picker.show();
                break;

            case R.id.tv_area:
                // The region picker can open straight from the three cached lists only when all
                // three keys exist and none of the lists is empty; otherwise the data is fetched
                // and the picker opens after parsing.
                boolean hasProvinces = Hawk.contains("OPTIONONE");
                boolean hasCities = Hawk.contains("OPTIONTWO");
                boolean hasDistricts = Hawk.contains("OPTIONTHREE");
                if (hasProvinces && hasCities && hasDistricts) {
                    List<ProvinceCityBean> provinces = Hawk.get("OPTIONONE");
                    ArrayList<ArrayList<String>> cities = Hawk.get("OPTIONTWO");
                    ArrayList<ArrayList<ArrayList<String>>> districts = Hawk.get("OPTIONTHREE");
                    if (!ListUtil.isEmpty(provinces) && !ListUtil.isEmpty(cities) && !ListUtil.isEmpty(districts)) {
                        mOptions1Items.clear();
                        mOptions2Items.clear();
                        mOptions3Items.clear();
                        mOptions1Items.addAll(provinces);
                        mOptions2Items.addAll(cities);
                        mOptions3Items.addAll(districts);
                        showPickerView();
                    } else {
                        getProvinceCityDistrict();
                    }
                } else {
                    getProvinceCityDistrict();
                }

                // This runs right after the picker opens or the fetch starts, before any region is
                // chosen; the selection callback in showPickerView refreshes the button again.
                changeColor();
                break;

            case R.id.pai_photos:
                // 指定拍照结果保存的文件
                String fileName = System.currentTimeMillis() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo is written to the root of external storage under a name made from the
                // current time in milliseconds, e.g. 1700000000000.jpg.
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        fileName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                // Request code 1 is the one onActivityResult checks for a camera result.
                startActivityForResult(intent, 1);
                popup.dismiss();
                break;
            case R.id.choose_photo_by_album:
                // The album screen gets "have" only when photos already exist, type 2 and a
                // maximum of 9 picks; its result arrives with request code 536.
                Intent album = new Intent(this, SecondActivity.class);
                if (photoList.size() > 0) {
                    album.putExtra("have", "have");
                }
                album.putExtra("type", 2);
                album.putExtra("maxNum", 9);
                startActivityForResult(album, 536);
                popup.dismiss();
                break;
            case R.id.cancle_choose_photo:
                popup.dismiss();
                break;
            default:
                break;
        }
    }

    //选择照片弹窗
    private void showPop() {
        // Builds a new popup on each call, keeps it in popup so the button handlers can dismiss
        // it, and routes its three buttons through onClick.
        View popupView = View.inflate(this, R.layout.choose_photos, null);
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置焦点
        popup.setTouchable(true);
        popup.setFocusable(true);
        //设置透明
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Dims the activity to half opacity while the popup is up; the dismiss listener below sets
        // alpha back to 1.
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        //pop里内容
        View take_photo = popupView.findViewById(R.id.pai_photos);
        take_photo.setOnClickListener(this);
        View choose_photo = popupView.findViewById(R.id.choose_photo_by_album);
        choose_photo.setOnClickListener(this);
        View cancle_choose = popupView.findViewById(R.id.cancle_choose_photo);
        cancle_choose.setOnClickListener(this);
        // Shown at the bottom across the full width, with its height set by the popup_photos
        // content.
        popup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popWindow消失后恢复为原来的透明度
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);

            }
        });
    }

    /**
     * Checks the inputs in the order photos, payment, date, time slot, area, address, declaration,
     * and shows a toast for the first one missing. With all present it shows the loader and starts
     * the upload chain that ends in reLeaseApp.
     */
    private void release() {
        if (photoList.size() > 0) {
            if (payWay != 0) {
                meetDate = mTvDate.getText().toString();
                if (!TextUtils.isEmpty(meetDate)) {
                    // For the any-time entry the date sent is an empty string with expireType 0; a
                    // concrete date is sent as shown with expireType 1.
                    if (meetDate.equals("随时都可以")) {
                        expireType = 0;
                        meetDate = "";
                    } else {
                        expireType = 1;
                    }
                    if (specificTime != 0) {
                        if (!TextUtils.isEmpty(mTvArea.getText().toString())) {
                            if (!TextUtils.isEmpty(mEtAddress.getText().toString())) {
                                if (!TextUtils.isEmpty(mEtDeclaration.getText().toString())) {
                                    // Already true from the outer check, so the album toast is not
                                    // reached from here.
                                    if (photoList.size() > 0) {
                                        loadingView.show();
                                        //上传图片
                                        pathList.clear();
                                        // A copy is uploaded because ossUpload removes each
                                        // finished path from its list; passing photoList itself
                                        // would empty the grid.
                                        ossUpload(new ArrayList<>(photoList));

                                    } else {
                                        Toast.makeText(this, "请选择相册", Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(this, "请填写约会宣言", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, "请选填写详细地址", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "请选择约会地点", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "请选择约会时间", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "请选择约会日期", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "请选择消费方式", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "请选择个人照片", Toast.LENGTH_LONG).show();
        }
    }

    private void reLeaseApp() {
        // Sends the collected state: region codes and names, declaration text in two positions,
        // address, expireType, area text, meetDate, payWay, specificTime and the uploaded URLs in
        // pathList.
        ReleaseAppointment app = new ReleaseAppointment(cityCode, cityName, mEtDeclaration.getText().toString(), mEtAddress.getText().toString(), districtCode, districtName, expireType, mTvArea.getText().toString(), meetDate, mEtDeclaration.getText().toString(), payWay, provinceCode, provinceName, specificTime, pathList);
        UserType.setNeed(true);
        Action.getInstance().releaseAppointment(app).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull PhpResponse phpResponse) {
                int code = phpResponse.getCode();
                loadingView.hide();
                // Only code 200 shows the success toast and closes the screen; any other code just
                // hides the loader and leaves the form as it is.
                if (code == 200) {
                    Toast.makeText(ReleaseAppointmentActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed request only hides the loader; no message is shown and the form stays
                // filled, so the user can press release again.
                loadingView.hide();

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 536 && resultCode == 325) {
            list = data.getStringArrayListExtra("list");
            // An empty album result leaves photoList unchanged. Otherwise the list is rebuilt as
            // camera shots first, then album picks: two earlier shots plus three picks give five
            // photos and the label "共5张".
            if (list.size() > 0) {
                upPhoto.setVisibility(View.GONE);
                photoShow.setVisibility(View.VISIBLE);
                photoList.clear();
                if (xiangList.size() > 0) {
                    for (int i = 0; i < xiangList.size(); i++) {
                        photoList.add(xiangList.get(i));
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    photoList.add(list.get(i));
                }

            }
            photoNum.setText("约会照片: 共" + photoList.size() + "张");
            imageAdapter.notifyDataSetChanged();

            changeColor();
            // Once photos exist, the arrow next to the grid reopens the same photo-source popup;
            // the listener is set again on each result.
            findViewById(R.id.arrow_to_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPop();
                }
            });
        }
        // 拍照返回
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String uri = Uri.fromFile(tempFile).toString();
            String path = uri.substring(7);
            photoList.add(path);
            // Also kept in xiangList so a later album result puts this shot back in front of the
            // picks.
            xiangList.add(path);
            if (photoList.size() > 0) {
                upPhoto.setVisibility(View.GONE);
                photoShow.setVisibility(View.VISIBLE);
            }
            photoNum.setText("约会照片: 共" + photoList.size() + "张");
            imageAdapter.notifyDataSetChanged();

            findViewById(R.id.arrow_to_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPop();
                }
            });
        }
        // Runs for every result, including cancelled ones, so the button always matches the
        // current photoList.
        changeColor();
    }

    /**
     * Builds a single-column option picker that starts on the first item, does not wrap around,
     * stays open on outside touches and uses red for the divider, shadow and selected text.
     */
    public static OptionPicker onOptionPicker(List<String> items, Activity activity) {
        OptionPicker picker = new OptionPicker(activity, items);
        picker.setCanceledOnTouchOutside(false);
        //设置分割线的比例
        picker.setDividerRatio(0);
        //设置阴影颜色
        picker.setShadowColor(Color.RED, 1);
        //选中的值
        picker.setSelectedIndex(0);
        //设置不循环滚动
        picker.setCycleDisable(true);
        //设置字号:
        picker.setTextSize(18);
        //分割线颜色
        picker.setDividerColor(Color.RED);
        //选中项文字颜色
        picker.setPressedTextColor(Color.RED);
        return picker;
    }

    //请求数据
    private void getProvinceCityDistrict() {
        // Fetches the full province, city and district tree; on success the raw list is cached and
        // parsed on a worker thread, and an empty or failed response only shows a toast, so the
        // picker does not open.
        Action.getInstance().getProvinceCityDistrict().subscribe(new Observer<List<ProvinceCityDistrictResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<ProvinceCityDistrictResp> provinceCityDistrictRespJsonBaseResp) {
                if (!ListUtil.isEmpty(provinceCityDistrictRespJsonBaseResp)) {
                    // The raw response is kept so that showPickerView can map the picked indices
                    // back to codes and names.
                    Hawk.put("PROVINCECITYDISTRICTLIST", provinceCityDistrictRespJsonBaseResp);
                    createThread(provinceCityDistrictRespJsonBaseResp);
                } else {
                    ToastUtils.showShort("获取省市区信息失败，请稍后重试！");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.showShort("获取省市区信息失败，请稍后重试！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs the parse of the fetched tree off the main thread.
     */
    private void createThread(List<ProvinceCityDistrictResp> provinceCityDistrictRespJsonBaseResp) {
        // A new single-thread executor is made for each parse. It is shut down right after the
        // task is queued, so its thread ends once the parse is done.
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        //在子线程操作数据
        Runnable provinceAndCityAndDistrict = new Runnable() {
            @Override
            public void run() {
                setProvinceCityDistrict(provinceCityDistrictRespJsonBaseResp);
            }
        };
        mSingleThreadExecutor.execute(provinceAndCityAndDistrict);
        mSingleThreadExecutor.shutdown();
    }

    /**
     * Turns the response into the three parallel picker lists, caches them in Hawk and then asks
     * the main thread to show the picker. It is synchronized so two parses started by repeated
     * clicks do not fill the shared lists at the same time.
     */
    private synchronized void setProvinceCityDistrict(List<ProvinceCityDistrictResp> provinceCityDistrictRespJsonBaseResp) {
        if (!ListUtil.isEmpty(provinceCityDistrictRespJsonBaseResp)) {
            List<ProvinceCityBean> options1 = new ArrayList<>();
            options1.clear();
            for (int i = 0; i < provinceCityDistrictRespJsonBaseResp.size(); i++) {
                ProvinceCityDistrictResp resp = provinceCityDistrictRespJsonBaseResp.get(i);
                ProvinceCityBean bean = new ProvinceCityBean();
                bean.provinceId = resp.provinceId;
                bean.provinceName = resp.provinceName;
                options1.add(bean);
            }
            // The shared lists are cleared and refilled in place because the picker and the
            // selection callback read these same objects.
            mOptions1Items.clear();
            mOptions2Items.clear();
            mOptions3Items.clear();
            mOptions1Items.addAll(options1);

            // One entry is added to both deeper lists per province, even if it has no cities, so
            // index i stays the same province on all three levels. A province with two cities, the
            // first with three districts, gives mOptions2Items.get(i) of size 2 and
            // mOptions3Items.get(i).get(0) of size 3.
            for (int i = 0; i < provinceCityDistrictRespJsonBaseResp.size(); i++) {
                ArrayList<String> provinceCodes = new ArrayList<>();
                ArrayList<ArrayList<String>> provinceCodesAreaName = new ArrayList<>();
                List<ProvinceCityDistrictResp.AreaInfoBeanX> areaInfoBeanX = provinceCityDistrictRespJsonBaseResp.get(i).areaInfo;
                if (!ListUtil.isEmpty(areaInfoBeanX)) {
                    for (int j = 0; j < areaInfoBeanX.size(); j++) {
                        ProvinceCityDistrictResp.AreaInfoBeanX bean = areaInfoBeanX.get(j);
                        provinceCodes.add(bean.cityName);
                        ArrayList<String> areaName = new ArrayList<>();
                        for (int k = 0; k < bean.areaInfo.size(); k++) {
                            areaName.add(bean.areaInfo.get(k).areaName);
                        }
                        provinceCodesAreaName.add(areaName);
                    }
                }
                mOptions2Items.add(provinceCodes);
                mOptions3Items.add(provinceCodesAreaName);
            }
            // Caches the parsed lists under the keys the area click checks, so later openings skip
            // both the fetch and the parse.
            Hawk.put("OPTIONONE", mOptions1Items);
            Hawk.put("OPTIONTWO", mOptions2Items);
            Hawk.put("OPTIONTHREE", mOptions3Items);
        }
        // The executor was already shut down in createThread; a second shutdown call has no
        // further effect.
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.shutdown();
        }
        //需要发送消息通知主线程，否则界面无反应
        mHandler.sendEmptyMessage(0);
    }

    //选择省市执行方法
    private void showPickerView() {
        // Only one picker is kept; an earlier one is dismissed before the new one is built.
        if (mPvOptions != null) {
            mPvOptions.dismiss();
        }
        // The selection callback builds the area text from the picker lists and reads codes and
        // names from the cached raw response, using the same three indices on both; this works
        // because both were built from the same list in the same order.
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            private String tx;

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                if (mOptions1Items.get(options1).provinceName.equals(mOptions2Items.get(options1).get(option2))) {
                    // When the province and city names match, the city is left out of the text, so
                    // province "X", city "X" and district "Y" read "XY" instead of "XXY".
                    tx = mOptions1Items.get(options1).provinceName
                            + mOptions3Items.get(options1).get(option2).get(options3);
                } else {
                    tx = mOptions1Items.get(options1).provinceName
                            + mOptions2Items.get(options1).get(option2)
                            + mOptions3Items.get(options1).get(option2).get(options3);
                }

                // Codes and names are only updated when the raw response is in the cache; each
                // deeper level is read only if the level above has entries.
                List<ProvinceCityDistrictResp> provinceCityDistrictResps = Hawk.get("PROVINCECITYDISTRICTLIST");
                if (!ListUtil.isEmpty(provinceCityDistrictResps)) {
                    provinceCode = provinceCityDistrictResps.get(options1).provinceId;
                    provinceName = provinceCityDistrictResps.get(options1).provinceName;
                    List<ProvinceCityDistrictResp.AreaInfoBeanX> areaInfoBeanX = provinceCityDistrictResps.get(options1).areaInfo;
                    if (!ListUtil.isEmpty(areaInfoBeanX)) {
                        cityCode = areaInfoBeanX.get(option2).cityId;
                        cityName = areaInfoBeanX.get(option2).cityName;
                        List<ProvinceCityDistrictResp.AreaInfoBeanX.AreaInfoBean> areaInfoBean = areaInfoBeanX.get(option2).areaInfo;
                        if (!ListUtil.isEmpty(areaInfoBean)) {
                            districtCode = areaInfoBean.get(options3).areaId;
                            districtName = areaInfoBean.get(options3).areaName;
                        }
                    }
                }

                // The area text drives both the button state and the area check in release; the
                // codes set above are what the request sends.
                mTvArea.setText(tx);
                mTvArea.setTextColor(ContextCompat.getColor(ReleaseAppointmentActivity.this, R.color.color_33));
                changeColor();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three levels are linked, so changing the first wheel switches the lists shown by the
        // other two.
        mPvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);
        mPvOptions.show();
    }

    //逐张上传图片，全部完成后发布
    private void ossUpload(List<String> image) {
        // Uploads photos one at a time in list order. Each success removes the head of the given
        // list and recurses; an empty list means every photo has been uploaded, so the appointment is
        // released.
        if (image.size() > 0) {
            // Each photo gets a new object key "upload/app/ocr/" + time in milliseconds + "_" + a
            // number from 0 to 999 + ".png", e.g. "upload/app/ocr/1700000000000_42.png".
            AliOssUtils.upLoadImg(this, image.get(0), "upload/app/ocr/" + System.currentTimeMillis() + "_" + new Random().nextInt(1000) + ".png", new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The public URL is built by adding the object key to a fixed host prefix.
                    String filename = "http://images.example/" + request.getObjectKey();
                    pathList.add(filename);
                    // Removing the head makes the next call upload the following photo. With 3
                    // photos, the third success leaves the list empty and pathList holding 3
                    // URLs.
                    image.remove(0);
                    ossUpload(image);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // A failure ends the chain: the loader hides, a toast asks the user to upload
                    // again, and the appointment is not sent. URLs already collected stay in
                    // pathList until the next release clears it.
                    loadingView.hide();
                    ToastUtils.showShort("选择图片失败，请稍后重新上传！");
                }
            });
        } else {
            // Only reached once the list is empty, so pathList holds one URL per uploaded photo.
            reLeaseApp();
        }
    }
}
