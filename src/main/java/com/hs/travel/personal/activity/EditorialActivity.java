/*
 * Lets the signed-in member edit their profile (nickname, phone, sex, birthday, usual city,
 * hometown, signature text and head picture) and shows how many album photos they have. Fields are
 * first filled from the current user in UserType, then from a HomePagerInfoResp passed in the
 * launching intent. The album is fetched again on every resume, and Save is refused until a fetch
 * has returned at least one photo. City choice uses a three-level province/city/district picker
 * whose lists are cached in Hawk; when that cache is incomplete the data is fetched, flattened on
 * a background thread and stored for the next tap. A new head picture comes back from ImagePicker
 * through onActivityResult and is uploaded as Base64, while Save posts an EditUserInfo and may
 * then open AppointmentActivity and refresh the cached user.
 */
package com.hs.travel.personal.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.UploadHeadAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.AppointmentActivity;
import com.hs.travel.appointment.bean.ProvinceCityBean;
import com.hs.travel.personal.adapter.PerSonalAlbumAdapter;
import com.hs.travel.view.dialog.MyTimePicker;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.glide.GlideImageLoader;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.ImageDispose;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.EditUserInfo;
import com.elrania.dto.GetPersonalPhoto;
import com.elrania.dto.HomePagerInfoResp;
import com.elrania.dto.ProvinceCityDistrictResp;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The ARouter path lets this screen be opened by route as well as by explicit intent. Clicks on
 * the location fields, album arrow, birthday dialog buttons and head-picture button all go through
 * the single onClick switch; Back and Save have their own anonymous listeners.
 */
@Route(path = "/travel/personal/activity")
public class EditorialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Name of the temporary file written at the external storage root while a picked head image is
     * processed; getImageToView deletes it after the upload call returns.
     */
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    private LinearLayout mLlBack;
    private TextView birthday;
    private RelativeLayout mLlSave;
    private OptionsPickerView mPvOptions;
    private MyTimePicker mTimePicker;
    private Dialog mBirthdayDialog;
    /**
     * Province beans; index i here matches index i in mOptions2Items and mOptions3Items, which the
     * picker callback relies on. Filled only from the Hawk cache in chooseCity.
     */
    private List<ProvinceCityBean> mOptions1Items;   //一级数据
    /**
     * Entry i holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> mOptions2Items;   //二级
    /**
     * Entry i, j holds the district names of city j in province i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;   //三级
    /**
     * Holds the executor from the latest createThread call; setProvinceCityDistrict calls shutdown
     * on it again, which a second time changes nothing.
     */
    private ExecutorService mSingleThreadExecutor;
    private View views;
    private RecyclerView personalCe;
    private EditUserInfo editUserInfo;
    private ImageView headPic;
    private EditText travelLanguage;
    private TextView live;
    private TextView homeTown;
    private EditText nickName_user;
    private EditText phone_user;
    /**
     * Sex code sent on save: 1 for the man button, 2 for the women button, 0 when neither is
     * checked, and 0 blocks saving.
     */
    private int sex = 0;
    private RadioButton man;
    private RadioButton women;
    /**
     * Profile from the "mHomePagerInfo" intent extra. When it is null, the fields keep the
     * UserType values, and save sends empty job and star-sign strings with the member id read from
     * Hawk.
     */
    private HomePagerInfoResp mHomePagerInfo;
    private TextView photo_num;
    /**
     * Set by getPhoto when the album fetch returns at least one photo; the Save listener checks it
     * before any field validation.
     */
    private boolean ynPhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorial);
        views = View.inflate(this, R.layout.activity_editorial, null);
        // initView must run before initData because initData writes into the views initView looks
        // up, so intent values overwrite the UserType values initView filled in.
        initView();
        initData();
        // Configures the ImagePicker instance before the user can tap the head-picture button.
        initImagePicker();
    }

    private void initData() {
        // No extra gives null here, and the whole prefill block is skipped.
        mHomePagerInfo = (HomePagerInfoResp) getIntent().getSerializableExtra("mHomePagerInfo");
        if (mHomePagerInfo != null) {
            // The head picture is cropped to a circle, matching the circle crop frame set for new
            // picks in initImagePicker.
            Glide.with(this).load(mHomePagerInfo.memberHeadImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headPic);
            nickName_user.setText(mHomePagerInfo.memberNickName);
            phone_user.setText(mHomePagerInfo.memberPhone);

            // Only 1 and 2 map to a radio button; any other value leaves both unchecked, so the
            // user must pick one before getPersonalData accepts the form.
            int infoSex = mHomePagerInfo.infoSex;
            if (infoSex == 1) {
                man.setChecked(true);
            } else if (infoSex == 2) {
                women.setChecked(true);
            }

            birthday.setText(mHomePagerInfo.infoBirthday);
            live.setText(mHomePagerInfo.infoCity);
            homeTown.setText(mHomePagerInfo.infoAddress);
            travelLanguage.setText(mHomePagerInfo.infoSign);
            live.setText(mHomePagerInfo.infoCity);
            homeTown.setText(mHomePagerInfo.infoAddress);
        }
        // The location and album listeners are attached here, after initView has looked up live
        // and homeTown.
        live.setOnClickListener(this);
        homeTown.setOnClickListener(this);
        findViewById(R.id.arrow_album).setOnClickListener(this);
    }

    /**
     * Image URLs from the last album fetch; onResume clears the list before refetching so entries
     * don't pile up, and the album arrow passes it to FourActivity under "photolist".
     */
    private ArrayList<String> photo_list = new ArrayList<>();


    private void getPhoto() {
        UserType.setNeed(true);
        int memberId = (int) UserType.getUser().memberId;
        Action.getInstance().getPersonalPhoto(memberId).subscribe(new Observer<List<GetPersonalPhoto>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<GetPersonalPhoto> personalPhotos) {

                // Example: a reply with 4 photos puts 4 in the counter text, installs a new
                // PerSonalAlbumAdapter on the grid and sets ynPhoto; an empty reply shows a toast
                // and leaves the earlier adapter, counter and flag as they were.
                if (personalPhotos.size() > 0) {

                    photo_num.setText("共" + personalPhotos.size() + "张");

                    PerSonalAlbumAdapter perSonalAlbumAdapter = new PerSonalAlbumAdapter(personalPhotos);

                    personalCe.setAdapter(perSonalAlbumAdapter);

                    ynPhoto = true;

                } else {

                    Toast.makeText(EditorialActivity.this, "还没有照片", Toast.LENGTH_LONG).show();
                }

                // URLs are collected whatever the count, so an empty reply leaves photo_list
                // empty.
                for (GetPersonalPhoto personalPhoto : personalPhotos) {

                    photo_list.add(personalPhoto.getMemberImage());
                }
            }

            // Errors are ignored, so the counter, grid, photo_list and ynPhoto keep whatever state
            // they had.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the birthday dialog on the first call and returns the same instance afterwards, so
     * the picker keeps its last position between openings. Its Cancel and Finish views route to
     * this activity's onClick.
     */
    public Dialog getDateDialog() {

        if (mBirthdayDialog == null) {
            //加载自定义view
            View timepickerview = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);

            TextView cancle = timepickerview.findViewById(R.id.cancle);
            TextView finish = timepickerview.findViewById(R.id.finish);

            // mTimePicker is only created here; onClick's finish case can use it because the
            // finish view exists only inside this dialog.
            mTimePicker = new MyTimePicker(this, timepickerview, false);
            mTimePicker.initDateTimePicker();

            cancle.setOnClickListener(this);
            finish.setOnClickListener(this);

            // Theme_Translucent_NoTitleBar gives a dialog with no title bar and a see-through
            // background around the picker layout.
            mBirthdayDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            mBirthdayDialog.setContentView(timepickerview);
        }

        return mBirthdayDialog;
    }

    private void initView() {

        findViewById(R.id.upload_headpic).setOnClickListener(this);
        headPic = findViewById(R.id.headic);
        birthday = findViewById(R.id.choose_birthday);
        photo_num = findViewById(R.id.photo_num);
        nickName_user = findViewById(R.id.nickName_user);
        phone_user = findViewById(R.id.phone_user);
        man = findViewById(R.id.radio_man);
        women = findViewById(R.id.radio_women);
        travelLanguage = findViewById(R.id.travel_language);
        mLlBack = findViewById(R.id.ll_back);
        mLlSave = findViewById(R.id.ll_save);

        /*保存*/
        mLlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album check comes first; the required-field check happens inside
                // getPersonalData.
                if (ynPhoto) {

                    getPersonalData();
                } else {

                    Toast.makeText(EditorialActivity.this, "请先上传相册", Toast.LENGTH_LONG).show();
                }
            }
        });

        /*返回*/
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        birthday.setOnClickListener(this);
        live = findViewById(R.id.always_live);
        homeTown = findViewById(R.id.home_town);
        // These list objects are created once and refilled in place by chooseCity, so
        // showPickerView always passes the same three lists to the picker.
        mOptions1Items = new ArrayList<>();
        mOptions2Items = new ArrayList<>();
        mOptions3Items = new ArrayList<>();
        personalCe = findViewById(R.id.personal_ce);

        /*瀑布流布局*/
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        personalCe.setLayoutManager(staggeredGridLayoutManager);
        // Tells RecyclerView that changes to the adapter's content do not change the grid's own
        // size, so it can skip relayout of the parent.
        personalCe.setHasFixedSize(true);


        // Defaults from the signed-in user; initData overwrites them when a profile extra is
        // present.
        nickName_user.setText(UserType.getUser().memberNickName);
        Glide.with(this).load(UserType.getUser().memberHeadImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headPic);
        phone_user.setText(UserType.getUser().memberPhone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Items are read only when data is present and the request code is IMAGE_PICKER.
        // resultCode is not examined, so a pick that returns no data lands in the else branch and
        // shows a toast.
        if (data != null && requestCode == IMAGE_PICKER) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (!ListUtil.isEmpty(images)) {
                // Only the first item is used, in line with the select limit of 1 set in
                // initImagePicker.
                path = images.get(0).path;
                LogUtils.e("path = " + path);
                getImageToView(path);
            } else {
                ToastUtils.showShort("获取图片失败");
            }
        } else {
            ToastUtils.showShort("没有数据");
        }
    }

    private String path;
    private String photoPath;

    /**
     * 显示并上传头像
     */
    private void getImageToView(String path) {
        // The picked image is shown straight away, before decoding or upload; uploadImg shows it
        // again only after a successful reply.
        GlideUtils.displayHead(this, path, headPic);
        if (!StringUtils.isEmpty(path)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap adjustBitmap = BitmapFactory.decodeFile(path);
            // PNG is lossless, so Bitmap.compress ignores the quality of 100 and bytes holds the
            // full re-encoded image.
            adjustBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            String sdcardpath = Environment.getExternalStorageDirectory().getAbsolutePath();//保存文件到sd卡
            // The file always has the same name at the storage root, so each pick overwrites the
            // last one.
            File file = new File(sdcardpath + "/" + IMAGE_FILE_NAME);
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(bytes);
                bufferedOutputStream.close();
                try {
                    // The Base64 payload is built from the decoded bitmap through
                    // ImageDispose.Bitmap2Bytes, not from the PNG bytes written above. Errors here
                    // are only printed, and the file is still deleted afterwards.
                    String base64 = Base64.encodeToString(ImageDispose.Bitmap2Bytes(adjustBitmap), Base64.DEFAULT);
                    uploadImg(path, base64);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShort("上传失败");
            }
        }
    }

    /**
     * Returns early with a network-error toast when offline. Otherwise it sends the Base64 image
     * through UploadHeadAPI; a SUCCESS reply displays the local path in the head view again, and
     * any other error code shows the reply's desc text.
     */
    private void uploadImg(String path, String base64) {

        boolean isAvaliable = NetworkUtils.isNetworkAvaliable(this);
        if (!isAvaliable) {
            ToastUtils.showShort(R.string.errcode_network_unavailable);
            return;
        }

        UploadHeadAPI uploadHeadAPI = new UploadHeadAPI(this, base64, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    GlideUtils.displayHead(EditorialActivity.this, path, headPic);
                } else {
                    ToastUtils.showShort(response.desc);
                }
            }
        });
        uploadHeadAPI.executeRequest(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is where the album is first loaded.
        // Clearing first keeps photo_list matching only the latest reply.
        photo_list.clear();
        getPhoto();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.always_live:
                // addr is set before chooseCity here but after it in the home_town case. Both work
                // because the picker reads addr only when the user confirms a choice, which
                // happens after onClick has returned.
                addr = 1;
                chooseCity();
                break;
            case R.id.arrow_album:
                Intent intent = new Intent(this, FourActivity.class);
                // Passes the collected URLs along with "have" set to "type".
                intent.putExtra("photolist", photo_list);
                intent.putExtra("have", "type");
                startActivity(intent);
                break;
            case R.id.cancle:
                getDateDialog().dismiss();
                break;
            case R.id.choose_birthday:
                getDateDialog().show();
                break;
            case R.id.finish:
                getDateDialog().dismiss();
                // Finish copies the picker's current time text into the birthday field, which
                // getPersonalData treats as required.
                birthday.setText(mTimePicker.getTime());
                break;
            case R.id.home_town:
                chooseCity();
                addr = 2;
                break;
            case R.id.upload_headpic:
                Intent imageGridActivity = new Intent(this, ImageGridActivity.class);
                // The result comes back in onActivityResult, matched by IMAGE_PICKER.
                startActivityForResult(imageGridActivity, IMAGE_PICKER);
                break;
            default:
                break;
        }
    }

    private void chooseCity() {
        // The picker opens at once only when all three Hawk keys exist and ListUtil reports none
        // of the lists empty. Otherwise a fetch starts that fills the cache in the background
        // without opening the picker, so the picker appears on a later tap.
        boolean optionone = Hawk.contains("OPTIONONE");
        boolean optiontwo = Hawk.contains("OPTIONTWO");
        boolean optionthree = Hawk.contains("OPTIONTHREE");
        if (optionone && optiontwo && optionthree) {//都有
            List<ProvinceCityBean> list1 = Hawk.get("OPTIONONE");
            ArrayList<ArrayList<String>> list2 = Hawk.get("OPTIONTWO");
            ArrayList<ArrayList<ArrayList<String>>> list3 = Hawk.get("OPTIONTHREE");
            if (ListUtil.isEmpty(list1) || ListUtil.isEmpty(list2) || ListUtil.isEmpty(list3)) {//有其中一个为空
                getProvinceCityDistrict();
            } else {//三个都有
                // Clearing before addAll keeps the three lists the same length after repeated
                // taps, so index i still means the same province in each.
                mOptions1Items.clear();
                mOptions2Items.clear();
                mOptions3Items.clear();
                mOptions1Items.addAll(list1);
                mOptions2Items.addAll(list2);
                mOptions3Items.addAll(list3);
                showPickerView();
            }
        } else {//有其中一个没有
            getProvinceCityDistrict();
        }
    }

    // 获取省市区
    private void getProvinceCityDistrict() {
        // The raw reply is stored under its own key only when it is not empty, but it is passed to
        // createThread either way; setProvinceCityDistrict writes nothing for an empty list.
        // Errors are dropped, so a failed fetch leaves the cache as it was.
        Action.getInstance().getProvinceCityDistrict().subscribe(new Observer<List<ProvinceCityDistrictResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ProvinceCityDistrictResp> provinceCityDistrictResps) {
                if (!ListUtil.isEmpty(provinceCityDistrictResps)) {
                    Hawk.put("PROVINCECITYDISTRICTLIST", provinceCityDistrictResps);
                }
                //设置三级联动的数据
                createThread(provinceCityDistrictResps);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 创建线程
    private void createThread(final List<ProvinceCityDistrictResp> provinceCityDistrictRespList) {
        // A new single-thread executor is created per fetch. It is shut down right after the task
        // is queued, so its thread ends once the parse is done.
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        //在子线程创建集合数据
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setProvinceCityDistrict(provinceCityDistrictRespList);
            }
        };
        mSingleThreadExecutor.execute(runnable);
        mSingleThreadExecutor.shutdown();
    }

    private int addr = 0;

    private void showPickerView() {// 弹出选择器
        // A new picker is built on every call, and it reads the three member lists at the moment
        // the user confirms.
        mPvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                // When the city name equals the province name, the city part is left out. Example
                // with positions (0, 1, 2) and province P: if mOptions2Items.get(0).get(1) equals
                // P, tx is P plus district mOptions3Items.get(0).get(1).get(2); otherwise tx is P,
                // then that city, then that district, joined without separators.
                if (mOptions1Items.get(options1).provinceName.equals(mOptions2Items.get(options1).get(options2))) {//判断是否为直辖市
                    tx = mOptions1Items.get(options1).provinceName + mOptions3Items.get(options1).get(options2).get(options3);
                } else {
                    tx = mOptions1Items.get(options1).provinceName + mOptions2Items.get(options1).get(options2) + mOptions3Items.get(options1).get(options2).get(options3);
                }
                // With addr 1 the text goes to live, with 2 to homeTown, and with 0 neither view
                // changes; the chosen view's text colour is also switched to color_33.
                if (addr == 1) {
                    live.setText(tx);
                    live.setTextColor(ContextCompat.getColor(EditorialActivity.this, R.color.color_33));
                } else if (addr == 2) {
                    homeTown.setText(tx);
                    homeTown.setTextColor(ContextCompat.getColor(EditorialActivity.this, R.color.color_33));
                }

            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20)
                .build();

        mPvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);//三级选择器
        mPvOptions.show();
    }

    /**
     * Runs on the executor thread from createThread, not on the main thread. It only builds the
     * three parallel lists and writes them to Hawk, so they reach the picker the next time
     * chooseCity runs.
     */
    private void setProvinceCityDistrict(List<ProvinceCityDistrictResp> provinceCityDistrictRespList) {
        // 选项1
        if (!ListUtil.isEmpty(provinceCityDistrictRespList)) {
            List<ProvinceCityBean> list = new ArrayList<>();
            list.clear();
            for (int i = 0; i < provinceCityDistrictRespList.size(); i++) {
                ProvinceCityDistrictResp provinceCityDistrictResp = provinceCityDistrictRespList.get(i);
                ProvinceCityBean provinceCityBean = new ProvinceCityBean();
                provinceCityBean.provinceId = provinceCityDistrictResp.provinceId;
                provinceCityBean.provinceName = provinceCityDistrictResp.provinceName;
                list.add(provinceCityBean);
            }

            ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
            ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
            for (int i = 0; i < provinceCityDistrictRespList.size(); i++) {  //遍历省
                ArrayList<String> options2Items_01 = new ArrayList<>();    //该省的城市列表（第二级）
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();     //该省的所有地区列表(第三级)

                //该省的城市列表（第二级）
                List<ProvinceCityDistrictResp.AreaInfoBeanX> areaInfoBeanXX = provinceCityDistrictRespList.get(i).areaInfo;
                if (!ListUtil.isEmpty(areaInfoBeanXX)) {
                    // Each city name is added together with its district list, so district list j
                    // sits at the same index as city name j.
                    for (int i1 = 0; i1 < areaInfoBeanXX.size(); i1++) { //遍历该省的城市
                        options2Items_01.add(areaInfoBeanXX.get(i1).cityName);
                        ArrayList<String> options3Items_01_01 = new ArrayList<>();
                        for (int i2 = 0; i2 < areaInfoBeanXX.get(i1).areaInfo.size(); i2++) {
                            options3Items_01_01.add(areaInfoBeanXX.get(i1).areaInfo.get(i2).areaName);
                        }
                        options3Items_01.add(options3Items_01_01);
                    }
                }
                // These are added for every province, even one with no cities, so the outer
                // indexes stay in step with list.
                options2Items.add(options2Items_01);
                options3Items.add(options3Items_01);
            }
            // The cache is written once after the loop, so it holds the full three-level data.
            Hawk.put("OPTIONONE", list);
            Hawk.put("OPTIONTWO", options2Items);
            Hawk.put("OPTIONTHREE", options3Items);
        }
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.shutdown();
        }
    }

    /**
     * Request code linking startActivityForResult in onClick to the check in onActivityResult.
     */
    private final int IMAGE_PICKER = 153;

    private void initImagePicker() {
        // The settings go onto the instance returned by getInstance, which ImageGridActivity then
        // uses for the pick started in onClick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        // Single mode, so the one image goes through the crop step; the result is still a list.
        imagePicker.setMultiMode(false);                    //是否是多选模式
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(1);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);     //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }


    /**
     * 保存个人资料
     */
    private void getPersonalData() {

        // Reads every field as text when Save is tapped. Only nickname, phone, birthday and sex
        // are required; live area, hometown and signature may be empty.
        String nickname = nickName_user.getText().toString();
        String phone = phone_user.getText().toString();
        if (man.isChecked()) {
            sex = 1;
        } else if (women.isChecked()) {
            sex = 2;
        } else {
            sex = 0;
        }
        String brithday = birthday.getText().toString();
        String travellanguage = travelLanguage.getText().toString();
        String live_area = live.getText().toString();
        String hometown = homeTown.getText().toString();

        // Example: nickname and phone filled, man checked (sex 1) but birthday empty still fails
        // here with a toast.
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(brithday) || sex == 0) {
            ToastUtils.showShort("必填项不完善！");
            return;
        }

        /*保存个人信息*/
        boolean isAvaliable = NetworkUtils.isNetworkAvaliable(this);
        if (!isAvaliable) {
            ToastUtils.showShort(R.string.errcode_network_unavailable);
            return;
        }

        // This Hawk id is used only in the else branch, when no profile extra was passed; with a
        // profile the id comes from UserType.
        Long memberId = Hawk.get("memberId");
        if (mHomePagerInfo != null) {
            // The head image sent is the one in UserType, not the path picked on this screen, and
            // the job and star sign from the profile are sent back unchanged.
            editUserInfo = new EditUserInfo(UserType.getUser().memberId,
                    UserType.getUser().memberHeadImg,
                    nickname,
                    sex,
                    phone,
                    brithday,
                    live_area,
                    mHomePagerInfo.infoJob,
                    mHomePagerInfo.infoStarSign,
                    "",
                    "",
                    travellanguage,
                    hometown);
        } else {
            editUserInfo = new EditUserInfo(memberId,
                    UserType.getUser().memberHeadImg,
                    nickname,
                    sex,
                    phone,
                    brithday,
                    live_area,
                    "",
                    "",
                    "",
                    "",
                    travellanguage,
                    hometown);
        }
        UserType.setNeed(true);
        Action.getInstance().editOrSaveUserInfo(editUserInfo).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                // Only code 200 counts as success. finish() only schedules the close, so the steps
                // after it still run.
                if (phpResponse.getCode() == 200) {
                    Toast.makeText(EditorialActivity.this, "修改成功", Toast.LENGTH_LONG).show();

                    finish();
                    // When the Hawk "showedit" value is 1, the user is sent on to
                    // AppointmentActivity and the cached user is refreshed, but only if an
                    // appointment token exists.
                    int showedit = (int) Hawk.get("showedit");
                    if (showedit == 1) {
                        Intent intent = new Intent(EditorialActivity.this, AppointmentActivity.class);
                        startActivity(intent);
                        String appointmentToken = UserType.getAppointmentToken();
                        if (!TextUtils.isEmpty(appointmentToken)) {
                            getUserInfo(appointmentToken);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the save request show a failure toast, and the screen stays open.
                ToastUtils.showShort("保存失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String token) {
        // On code 200 the returned User is passed to GlobalCache.getInst().login; errors are only
        // logged and change nothing on screen.
        Action.getInstance().getUserInfo(token).subscribe(new Observer<PhpResponse<User>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<User> userPhpResponse) {
                if (userPhpResponse.getCode() == 200) {
                    User data = userPhpResponse.getData();
                    GlobalCache.getInst().login(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
