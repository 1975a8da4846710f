/*
 * Lets the user fill in a profile form and send it to the server, and separately replace the
 * avatar. The province/city wheels, the date picker, the sex chooser and the avatar source chooser
 * are dialogs built on first use and cached in fields. Their buttons route back into onClick,
 * which copies the chosen values into hometown, oftenCity, birthday and sex for modify to send.
 * The avatar path chains three activity results: camera or gallery, then a square crop, then a
 * Base64 upload. The profile request and the avatar upload share the isLoading flag, so only one
 * of them runs at a time.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.CityModel;
import com.hs.model.ProvinceModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.ChangeInfoAPI;
import com.hs.model.net.UploadHeadAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.CityAdapter;
import com.hs.travel.adapter.ProvinceAdapter;
import com.hs.travel.utils.DBQueryUtils;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.MyTimePicker;
import com.hs.travel.view.dialog.SexAdapter;
import com.hs.travel.view.wheelview.OnWheelChangedListener;
import com.hs.travel.view.wheelview.WheelView;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.ImageDispose;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.UserInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InputBasicInfoActivity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener{
	
	private ImageView user_head,iv_open;
	private EditText et_nickname, et_sign,et_work,et_school;
	private TextView tv_sex,tv_hometown,tv_oftencity,tv_birthday;
	private Button btn_finish;
	private LinearLayout ll_hide;
	/**
	 * Each dialog is created once by its getter and reused on every later show.
	 */
	private Dialog mCityDialog,mOftenCityDialog,mBirthdayDialog,mSexDialog;
	/**
	 * Both location dialogs write into these same two wheel fields. bindWheels re-points them at
	 * the dialog about to be shown, so onChanged compares against that dialog's wheels.
	 */
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private ProvinceAdapter mProAdapter;
	private CityAdapter mCityAdapter;
	private ArrayList<ProvinceModel> list_province;
	private ArrayList<CityModel> list_city;
	/**
	 * The current selection, updated by onChanged and bindWheels and read when a location dialog's
	 * finish button is pressed.
	 */
	protected CityModel mCurrentCityModel;
	protected ProvinceModel mCurrentProvinceModel;
	private String hometown = "";
	private String oftenCity = "";
	private String birthday = "";
	/**
	 * Stays 0 until it is set from userInfo or from the sex dialog; in that case modify sends "0".
	 */
	private int sex;//1男，2女；
	private MyTimePicker mTimePicker;
	private Dialog mHeadDialog = null;
	/**
	 * Read once when the instance is created. The camera branches compare against this snapshot,
	 * not the storage state at the time of the click.
	 */
	String state = Environment.getExternalStorageState();
	private UserInfo userInfo;
	private boolean isShow = false;

    /**
     * The same name serves as the camera's output file and as the temporary file for the cropped
     * PNG.
     */
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    /* 请求识别码 */
    private static final int CAMERA_REQUEST_CODE = 11;
    /**
     * These codes route onActivityResult: 10 is the gallery, 11 the camera and 12 the crop screen,
     * whose result carries the final bitmap.
     */
    private static final int IMAGE_REQUEST_CODE = 10;
    private static final int RESULT_REQUEST_CODE = 12;
    private Dialog mRefundDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_basic_info);
        showBackBtn();
        setTitle("填写基本资料");
        userInfo = GlobalCache.getInst().getUserInfo();
        user_head = (ImageView) findViewById(R.id.user_head);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_sign = (EditText) findViewById(R.id.et_sign);
        et_work = (EditText) findViewById(R.id.et_work);
        et_school = (EditText) findViewById(R.id.et_school);
        tv_oftencity = (TextView) findViewById(R.id.tv_oftencity);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_hometown = (TextView) findViewById(R.id.tv_hometown);
        iv_open = (ImageView) findViewById(R.id.iv_open);
        ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
        
        btn_finish = (Button) findViewById(R.id.btn_finish);
        
        tv_sex.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_hometown.setOnClickListener(this);
        user_head.setOnClickListener(this);
        iv_open.setOnClickListener(this);
        tv_oftencity.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        
		// isShow starts false, so the extra section opens INVISIBLE and keeps its space.
		// Collapsing it later through iv_open uses GONE instead.
		if (isShow) {
			iv_open.setImageResource(R.drawable.arrow_down);
			ll_hide.setVisibility(View.VISIBLE);
		} else {
			iv_open.setImageResource(R.drawable.arrow_top);
			ll_hide.setVisibility(View.INVISIBLE);
		}
		
		// Integer.valueOf throws NumberFormatException on non-numeric text. Any parsed value other
		// than 1 shows 女.
		if(userInfo != null){
			if (!TextUtils.isEmpty(userInfo.infoSex)) {
				sex = Integer.valueOf(userInfo.infoSex);
				if(sex == 1){
					tv_sex.setText("男");
				}else{
					tv_sex.setText("女");
				}
			}
		}

		// An empty head image URL on the cached user falls back to the bundled logo.
		if(!GlobalCache.getInst().getUser().memberHeadImg.equals("")){
			GlideUtils.displayImage(this, GlobalCache.getInst().getUser().memberHeadImg, user_head);
		}else{
			user_head.setImageResource(R.drawable.logo);
		}
	}

	@Override
	public void onClick(View v) {
		// Handles both the page's own views and the dialog buttons, because each dialog getter
		// registers its buttons with this same listener.
		switch (v.getId()) {
		case R.id.iv_open:
			if (isShow) {
				isShow = !isShow;
				iv_open.setImageResource(R.drawable.arrow_top);
				ll_hide.setVisibility(View.GONE);
			} else {
				isShow = !isShow;
				iv_open.setImageResource(R.drawable.arrow_down);
				ll_hide.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.user_head:
			getDialog().show();
			break;
		case R.id.btn_finish:
			modify();
			break;
		case R.id.tv_oftencity:
			getOftenCityDialog().show();
			break;
		case R.id.tv_hometown:
			getCityDialog().show();
			break;
		case R.id.cancle_city:
			getCityDialog().dismiss();
			break;
		case R.id.cancle_oftencity:
			getOftenCityDialog().dismiss();
			break;
		// The label joins the province and city names with a comma. The stored oftenCity value
		// joins them with nothing between.
		case R.id.finish_oftencity:
			getOftenCityDialog().dismiss();
			tv_oftencity.setText(mCurrentProvinceModel.getProvince()+","+mCurrentCityModel.getCity());
			oftenCity = mCurrentProvinceModel.getProvince()+mCurrentCityModel.getCity();
			break;
		// hometown keeps the same comma form as its label.
		case R.id.finish_city:
			getCityDialog().dismiss();
			tv_hometown.setText(mCurrentProvinceModel.getProvince()+","+mCurrentCityModel.getCity());
			hometown = mCurrentProvinceModel.getProvince()+","+mCurrentCityModel.getCity();
			
			break;
		case R.id.tv_birthday:
			getDateDialog().show();
			break;
		case R.id.tv_sex:
			getSexDialog().show();
			break;
		// finish and cancle are the birthday dialog's buttons. The picker's time text goes to both
		// the label and the birthday field.
		case R.id.finish:
			getDateDialog().dismiss();
			tv_birthday.setText(mTimePicker.getTime());
			birthday = mTimePicker.getTime();
			break;
		case R.id.cancle:
			getDateDialog().dismiss();
			break;
		}
	}

	/**
	 * Returns early if a request is running, the network is down or userInfo is null. It sends the
	 * trimmed text fields, the chosen locations, the birthday and sex, and the age from the cached
	 * user info. On success it returns RESULT_OK and closes; otherwise it toasts the server's
	 * desc. Either way the callback clears isLoading and the spinner.
	 */
	private void modify() {
		if(isLoading) return;
		if(!NetworkUtils.isNetworkAvaliable(this)){
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		if(userInfo == null){
			toastIfActive("用户信息错误，请重试");
			return;
		}
		ChangeInfoAPI changeInfoAPI = new ChangeInfoAPI(this,hometown,et_work.getText().toString().trim(),
				et_school.getText().toString().trim(),userInfo.infoId+"",et_nickname.getText().toString().trim(),
				userInfo.memberAccount,GlobalCache.getInst().getUserRealName(),et_sign.getText().toString().trim(),
				oftenCity,GlobalCache.getInst().getUserInfo().infoAge,sex+"",birthday,new BasicResponse.RequestListener() {
					
					@Override
					public void onComplete(BasicResponse basicResponse) {
						if(basicResponse.error == BasicResponse.SUCCESS){
							setResult(RESULT_OK);
							finish();
						}else{
							toastIfActive(basicResponse.desc);
						}
						isLoading = false;
						dismissProgressView();
					}
				});
			// The flag is set after the request object is built. Only the callback clears it, so
			// repeat taps on finish are dropped until the response arrives.
			isLoading = true;
			changeInfoAPI.executeRequest(0);
			showProgressView();
	}
	
	
	/**
	 * On first use, loads the provinces from DBQueryUtils, adds the wheel listeners and starts on
	 * the first province and its first city. This needs a non-empty province list and a non-empty
	 * first city list, because get(0) throws otherwise. bindWheels then runs on every call.
	 */
	public Dialog getOftenCityDialog() {
		if (mOftenCityDialog == null) {
			View root = LayoutInflater.from(InputBasicInfoActivity.this).inflate(R.layout.dialog_select_add2, null);
			TextView cancle = (TextView) root.findViewById(R.id.cancle_oftencity);
			TextView finish = (TextView) root.findViewById(R.id.finish_oftencity);
			mViewProvince = (WheelView) root.findViewById(R.id.id_province);
			mViewCity = (WheelView) root.findViewById(R.id.id_city);
			list_province = DBQueryUtils.getInstance(this).getList();
			mProAdapter = new ProvinceAdapter(this, list_province);
			mViewProvince.setViewAdapter(mProAdapter);
			mCurrentProvinceModel = list_province.get(0);
			updateCities(0);
			mViewProvince.addChangingListener(this);
			mViewCity.addChangingListener(this);
			cancle.setOnClickListener(this);
			finish.setOnClickListener(this);
			mOftenCityDialog = new Dialog(InputBasicInfoActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
			mOftenCityDialog.setContentView(root);
		}
		bindWheels(mOftenCityDialog);
		return mOftenCityDialog;
	}
	
	/**
	 * Same construction as the often-city dialog but with its own layout and button IDs. It
	 * reloads list_province into the shared field.
	 */
	public Dialog getCityDialog() {
		if (mCityDialog == null) {
			View root = LayoutInflater.from(InputBasicInfoActivity.this).inflate(R.layout.dialog_select_add, null);
			TextView cancle = (TextView) root.findViewById(R.id.cancle_city);
			TextView finish = (TextView) root.findViewById(R.id.finish_city);
			mViewProvince = (WheelView) root.findViewById(R.id.id_province);
			mViewCity = (WheelView) root.findViewById(R.id.id_city);
			list_province = DBQueryUtils.getInstance(this).getList();
			mProAdapter = new ProvinceAdapter(this, list_province);
			mViewProvince.setViewAdapter(mProAdapter);
			mCurrentProvinceModel = list_province.get(0);
			updateCities(0);
			mViewProvince.addChangingListener(this);
			mViewCity.addChangingListener(this);
			cancle.setOnClickListener(this);
			finish.setOnClickListener(this);
			mCityDialog = new Dialog(InputBasicInfoActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
			mCityDialog.setContentView(root);
		}
		bindWheels(mCityDialog);
		return mCityDialog;
	}
	
	/**
	 * Re-reads the wheels from the given dialog and sets the current province and city from their
	 * positions. This keeps the shared fields matching whichever dialog is shown, even after the
	 * other one moved its own wheels.
	 */
	private void bindWheels(Dialog dialog) {
		mViewProvince = (WheelView) dialog.findViewById(R.id.id_province);
		mViewCity = (WheelView) dialog.findViewById(R.id.id_city);
		mCurrentProvinceModel = list_province.get(mViewProvince.getCurrentItem());
		list_city = mCurrentProvinceModel.list;
		mCurrentCityModel = list_city.get(mViewCity.getCurrentItem());
	}
	
	/**
	 * Swaps the city wheel to the given province's cities and resets it to the first one. Example:
	 * picking province 3 shows province 3's list at index 0, and mCurrentCityModel becomes that
	 * list's first entry.
	 */
	private void updateCities(int index) {
        list_city = list_province.get(index).list;

        mCityAdapter = new CityAdapter(this,list_city);
        mViewCity.setViewAdapter(mCityAdapter);
        mViewCity.setCurrentItem(0);
        mCurrentCityModel = list_city.get(0);
    }
	
	/**
	 * A province change rebuilds the city wheel through updateCities. A city change indexes into
	 * list_city, which always holds the currently selected province's cities.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			mCurrentProvinceModel = list_province.get(newValue);
            updateCities(newValue);
        }else if(wheel == mViewCity){
        	mCurrentCityModel = list_city.get(newValue);
        }
	}
	
	
	
	/**
	 * The MyTimePicker is built once with the dialog, so a reopened dialog keeps the last picked
	 * date.
	 */
	public Dialog getDateDialog(){
		if (mBirthdayDialog == null) {
			View root = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);
			TextView cancle_exchange_pay = (TextView) root.findViewById(R.id.cancle);
			TextView finish_exchange_pay = (TextView) root.findViewById(R.id.finish);
			mTimePicker = new MyTimePicker(this, root, false);
			mTimePicker.initDateTimePicker();
			cancle_exchange_pay.setOnClickListener(this);
			finish_exchange_pay.setOnClickListener(this);
			mBirthdayDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			mBirthdayDialog.setContentView(root);
		}
		return mBirthdayDialog;
	}
	/**
	 * The list position maps to the stored code as position 0 to 1 (男) and position 1 to 2 (女).
	 */
	public Dialog getSexDialog(){
		if (mSexDialog == null) {
			mSexDialog = DialogFactory.getTrainSingleDialog(this, new SexAdapter(this), new IConfirmListener() {

				@Override
				public void onConfirm(int position) {
					sex = position+1;
					if(sex == 1){
						tv_sex.setText("男");
					}else{
						tv_sex.setText("女");
					}
				}

				@Override
				public void onCancel(int position) {
				}
			});
		}
		return mSexDialog;
	}
	public Dialog getDialog(){
		if (mHeadDialog == null) {
			mHeadDialog = DialogFactory.getPicImgDialog(this, new View.OnClickListener() {
				
				@Override
				public void onClick(View clickedView) {
					if(clickedView.getId() == R.id.camera){
						getDialog().dismiss();
						Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						//判断存储卡是否可以用，可用进行存储
						if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
							Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
							intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						}
						startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
					}else if(clickedView.getId() == R.id.gallery){
						getDialog().dismiss();
						Intent intentFromGallery = new Intent();
						intentFromGallery.setType("image/*"); // 设置文件类型  
						intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
					}
				}
			});
		}
		return mHeadDialog;
	}
	/**
	 * Each source result feeds startPhotoZoom, and the crop result, code 12, reaches
	 * getImageToView and the upload.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop screen does nothing here.
		if((resultCode)!=RESULT_CANCELED){
			if (requestCode == IMAGE_REQUEST_CODE) {
				// Resolves the picked content URI to a file path through the DATA column, then
				// rewraps it as a file URI for the crop screen.
				Cursor cursor = this.getContentResolver().query(data.getData(),null, null, null, null); 
				/*获取columnIndex为MediaStore.Images.Media.DATA的索引，MediaStore.Images.Media.DATA 获取真实路径*/
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
				cursor.moveToFirst();
				String imgPath = cursor.getString(columnIndex); 
				cursor.close();
				Uri uri=Uri.fromFile(new File(imgPath));
				startPhotoZoom(uri);
            }
            // Reads back the file the camera was told to write through EXTRA_OUTPUT.
            if (requestCode == CAMERA_REQUEST_CODE) {
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory(),
                            IMAGE_FILE_NAME);
                   startPhotoZoom(Uri.fromFile(tempFile));
                   
                } else {
                    toastIfActive("未找到存储卡，无法存储照片！");
                }
            }
            if (requestCode == RESULT_REQUEST_CODE) {
                 if (data != null) {
                     getImageToView(data);
                 }
            }
            // Checked against resultCode alone, so a RESULT_REFUND from any request code shows the
            // tip dialog.
            if(resultCode == RefundActivity.RESULT_REFUND){
				if(data != null){
					String tip = data.getExtras().getString(RefundActivity.KEY_TIP);
					if(!TextUtils.isEmpty(tip)){
						getRefundDialog(tip).show();
					}
				}
			}
		}
	}
	
	/**
	 * Asks the crop activity for a 1:1 crop scaled to 320 by 320. With return-data set, the bitmap
	 * comes back in the result extras under "data".
	 */
	public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320); 
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }
	/**
	 * Writes the cropped bitmap as PNG to the temporary file, Base64-encodes its bytes and starts
	 * the upload. An IOException while writing toasts 上传失败 and skips the upload.
	 */
	private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap photo = extras.getParcelable("data");
            photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] photo_byte=baos.toByteArray();
            Drawable drawable = new BitmapDrawable(photo);
            File temp_file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + IMAGE_FILE_NAME);
            FileOutputStream fileOutputStream=null;
    		try {
    			fileOutputStream = new FileOutputStream(temp_file);
    			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
    			bufferedOutputStream.write(photo_byte);
    			bufferedOutputStream.close();
    			try {
					String photodata = Base64.encodeToString(ImageDispose.Bitmap2Bytes(photo), Base64.DEFAULT);
					uploadImg(drawable, photodata);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The upload already holds the Base64 string in memory, so the temporary file can
				// be removed right after the request starts.
				temp_file.delete();
    		} catch (IOException e) {
    			e.printStackTrace();
    			toastIfActive("上传失败");
    		}
        }
    }
	
	/**
	 * Follows the same guard and isLoading rules as modify. The new drawable is shown only after
	 * the server reports success.
	 */
	private void uploadImg(final Drawable drawable,String photo){
		if(isLoading) return;
		if(!NetworkUtils.isNetworkAvaliable(this)){
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		UploadHeadAPI uploadHeadAPI = new UploadHeadAPI(this,photo,new BasicResponse.RequestListener() {
			
			@Override
			public void onComplete(BasicResponse basicResponse) {
				if(basicResponse.error == BasicResponse.SUCCESS){
					user_head.setImageDrawable(drawable);
				}else{
					toastIfActive(basicResponse.desc);
				}
				isLoading = false;
				dismissProgressView();
			}
		});
		isLoading = true;
		uploadHeadAPI.executeRequest(3);
		showProgressView();
	}
	
	/**
	 * Builds a new dialog on each call and replaces the field. Both listeners do nothing, so the
	 * dialog only displays the tip.
	 */
	public Dialog getRefundDialog(String tip){
		mRefundDialog = DialogFactory.getConfirm2Dialog(this, tip, new IConfirmListener() {
			
			@Override
			public void onConfirm(int position) {
				
			}
			
			@Override
			public void onCancel(int position) {
				
			}
		}); 
		return mRefundDialog;
	}
}
