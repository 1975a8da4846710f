/*
 * Shows the signed-in member's profile and lets the user replace the head image. Each onResume and
 * each pull-to-refresh runs doRequest, which fills the header (nickname, sex icon, meeting date,
 * head image). doRequest then chains into getAccount for the detail rows, whether the header call
 * succeeds or fails, and isLoading keeps a second detail request from starting while one is
 * pending. Tapping the head opens the image picker set up in initImagePicker. The cropped path
 * comes back through onActivityResult into getImageToView, which shows it, writes a PNG copy to
 * external storage, Base64-encodes the bitmap and passes it to uploadImg.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.MemberInfoModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.MemberInfoAPI;
import com.hs.model.net.UploadHeadAPI;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.glide.GlideImageLoader;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.ImageDispose;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.MemberDetailsModel;
import com.elrania.dto.PeerinfoResult;
import com.elrania.dto.UserInfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

//**********************************************
//个人信息界面
//
//**********************************************
public class PersonalInformActivity extends FragmentActivity implements View.OnClickListener, OnRefreshListener {

  private ImageView sex_img, sex_img1;
  private RoundImageView user_head;
  /**
   * Request code for the picker launch; onActivityResult only processes item results that carry
   * this code.
   */
  private final int IMAGE_PICKER = 153;
  /**
   * Name of the temporary PNG written directly under the external storage root in getImageToView;
   * it is deleted again only when the write succeeds.
   */
  private static final String IMAGE_FILE_NAME = "faceImage.jpg";

  private View comfire;
  private TextView tv_name, tv_nickname, tv_sex, tv_phone,
          tv_age, tv_constellation, tv_birthday, tv_address,
          tv_hometown, tv_sign, tv_profession, tv_school, tv_city;

  /**
   * Latest detail record from getAccount, replaced on every successful response.
   */
  private UserInfo userInfo;
  private TextView name, signature;
  //0 女 , 1 男
  private int sex;

  /**
   * True from the moment MemberInfoAPI is sent until its listener runs; getAccount returns early
   * while it is set, so overlapping refreshes send only one detail request.
   */
  private boolean isLoading = false;
  private SmartRefreshLayout refreshLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_inform);
    initView();
    initImagePicker();
  }


  @Override
  protected void onResume() {
    super.onResume();
    doRequest();
  }


  /**
   * Configures the shared ImagePicker instance: one image, a circular 800x800 crop frame, and a
   * saved output of 1000x1000 pixels.
   */
  private void initImagePicker() {
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
    imagePicker.setShowCamera(true);                      //显示拍照按钮
    imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
    // Single mode, so only one image can come back and it goes through the crop step.
    imagePicker.setMultiMode(false);
    imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
    imagePicker.setSelectLimit(1);              //选中数量限制
    imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
    imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
    imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
    imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
    imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
  }


  private void initView() {
    initHeaderView();
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    // Only pull-to-refresh is used because the page holds a single profile, not a list.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(this);
    comfire = findViewById(R.id.comfire);
    comfire.setOnClickListener(this);
    tv_name = (TextView) findViewById(R.id.tv_name);
    tv_nickname = (TextView) findViewById(R.id.tv_nickname);
    tv_sex = (TextView) findViewById(R.id.tv_sex);
    tv_phone = (TextView) findViewById(R.id.tv_phone);
    tv_age = (TextView) findViewById(R.id.tv_age);
    tv_constellation = (TextView) findViewById(R.id.tv_constellation);
    tv_birthday = (TextView) findViewById(R.id.tv_birthday);
    tv_address = (TextView) findViewById(R.id.tv_address);
    tv_hometown = (TextView) findViewById(R.id.tv_hometown);
    tv_sign = (TextView) findViewById(R.id.tv_sign);
    tv_profession = (TextView) findViewById(R.id.tv_profession);
    tv_school = (TextView) findViewById(R.id.tv_school);
    tv_city = (TextView) findViewById(R.id.tv_city);
  }

  /**
   * Fills the detail rows from MemberInfoAPI. When offline it only ends the refresh spinner and
   * returns, leaving isLoading untouched. On success each field is copied into its TextView; on
   * failure resp.desc is toasted. In both cases isLoading is cleared at the end.
   */
  private void getAccount() {
    if (isLoading) {
      return;
    }

    if (!NetworkUtils.isNetworkAvaliable(this)) {
      refreshLayout.finishRefresh();
      ToastUtils.showShort(R.string.errcode_network_unavailable);
      return;
    }

    BasicResponse.RequestListener requestListener = new BasicResponse.RequestListener() {
      @Override
      public void onComplete(BasicResponse resp) {
        refreshLayout.finishRefresh();
        if (resp.error == BasicResponse.SUCCESS) {
          MemberInfoModel model = (MemberInfoModel) resp.model;
          userInfo = model.result;
          tv_name.setText(userInfo.infoRealName);
          tv_nickname.setText(userInfo.memberNickName);
          if (!TextUtils.isEmpty(userInfo.infoSex)) {
            sex = Integer.valueOf(userInfo.infoSex);
            if (sex == 1) {
              tv_sex.setText("男");
            } else {
              tv_sex.setText("女");
            }
          }
          tv_phone.setText(userInfo.memberAccount);
          tv_age.setText(userInfo.infoAge);
          tv_constellation.setText(userInfo.starSign);
          // Only the birthday keeps its previous text when the value is empty; the other rows are
          // overwritten unconditionally.
          if (!TextUtils.isEmpty(userInfo.infoBirthday)) {
            tv_birthday.setText(userInfo.infoBirthday);
          }
          // The hometown row shows infoAddress and the address row shows infoCity.
          tv_hometown.setText(userInfo.infoAddress);
          tv_sign.setText(userInfo.infoSign);
          tv_profession.setText(userInfo.infoJob);
          tv_school.setText(userInfo.infoSchool);
          tv_address.setText(userInfo.infoCity);

        } else {
          ToastUtils.showShort(resp.desc);
        }

        isLoading = false;
      }
    };
    MemberInfoAPI getUserInfoAPI = new MemberInfoAPI(this, requestListener);
    // Set before executeRequest so that a refresh arriving during the call is dropped by the guard
    // at the top.
    isLoading = true;
    getUserInfoAPI.executeRequest(0);
  }


  private void initHeaderView() {
    findViewById(R.id.btn_back).setOnClickListener(this);
    name = (TextView) findViewById(R.id.name);
    signature = (TextView) findViewById(R.id.signature);
    user_head = (RoundImageView) findViewById(R.id.user_head);
    sex_img1 = (ImageView) findViewById(R.id.sex_img1);
    sex_img = (ImageView) findViewById(R.id.sex_img);
    user_head.setOnClickListener(this);
  }

  /**
   * Loads the header through Action's observable, passing the current user id as both arguments.
   * onSubscribe and onComplete are empty, so the Disposable is not kept.
   */
  private void doRequest() {
    // 网络不可用
    if ( !NetworkUtils.isNetworkAvaliable(getApplicationContext()) ) {
      ToastUtils.showShort(R.string.errcode_network_unavailable);
      refreshLayout.finishRefresh();
      return;
    }

    Action.getInstance().getUserInfo(
            this,
            UserType.getUserId(),
            UserType.getUserId()
    ).subscribe(new Observer<MemberDetailsModel>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(MemberDetailsModel memberDetailsModel) {

        // flag 1 is treated as success; any other flag only toasts msg when msg is non-empty.
        if ( memberDetailsModel.flag == 1 ) {
          PeerinfoResult object = memberDetailsModel.infoResult;
          if (object != null) {
            // Exactly one of the two sex icons is visible: "1" shows sex_img1, and any other
            // value, including null, shows sex_img.
            sex_img.setVisibility("1".equals(object.infoSex)? View.INVISIBLE : View.VISIBLE);
            sex_img1.setVisibility("1".equals(object.infoSex)? View.VISIBLE : View.INVISIBLE);

            if ( !StringUtils.isEmpty(object.infoCreateDate) ) {
              // replace removes every ".0" in the string, not only a trailing one; for example, a
              // value ending in "30.0" loses that ".0".
              if (object.infoCreateDate.contains(".0")) {
                signature.setText("相遇日: " + object.infoCreateDate.replace(".0", ""));
              }else {
                signature.setText("相遇日: " + object.infoCreateDate);
              }
            }
            name.setText(object.memberNickName);
            // An empty headImg falls back to the def_head drawable.
            if ( !StringUtils.isEmpty(object.headImg) ) {
              GlideUtils.displayHead(PersonalInformActivity.this,object.headImg,user_head);
            } else {
              user_head.setImageResource(R.drawable.def_head);
            }
          }
        } else if (!StringUtils.isEmpty(memberDetailsModel.msg)) {
          ToastUtils.showShort(memberDetailsModel.msg);
        }

        // The detail load always follows the header load, here and in onError, so the two requests
        // run in sequence and never in parallel.
        getAccount();
      }

      @Override
      public void onError(Throwable e) {
        getAccount();
      }

      @Override
      public void onComplete() {

      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Opens UserInfoActivity; returning from it triggers onResume and reloads both parts.
      case R.id.comfire:
        startActivity(new Intent(PersonalInformActivity.this, UserInfoActivity.class));
        break;
      case R.id.user_head:
        Intent intent = new Intent(PersonalInformActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);
        break;
      case R.id.btn_back:
        finish();
        break;
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the picker's RESULT_CODE_ITEMS is handled, so a cancelled pick does nothing; a missing
    // intent or a different request code shows "没有数据".
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
      //添加图片返回
      if (data != null && requestCode == IMAGE_PICKER) {
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (ListUtil.isEmpty(images)) {
          ToastUtils.showShort("获取图片失败");

        } else {
          // Only the first item is used, which matches the select limit of 1.
          String path = images.get(0).path;
          LogUtils.e("path = " + path);
          getImageToView(path);

        }
      } else {
        ToastUtils.showShort("没有数据");
      }
    }
  }

  /**
   * Looks up the platform dimension "status_bar_height" by name and returns 0 when that resource
   * id is not found.
   */
  public int getStatusBarHeight() {
    int result = 0;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * 保存裁剪之后的图片数据
   */

  private void getImageToView(String path) {
    // The picked image is shown before anything is written or uploaded, so the head changes even
    // if the steps below fail.
    GlideUtils.displayHead(this, path, user_head);
    if (!StringUtils.isEmpty(path)) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      Bitmap bitmap = BitmapFactory.decodeFile(path);
      // PNG is lossless, so the quality value 100 does not change the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

      byte[] bytes = baos.toByteArray();


      File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + IMAGE_FILE_NAME);
      FileOutputStream fileOutputStream;
      try {
        fileOutputStream = new FileOutputStream(file);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
        bufferedOutputStream.write(bytes);
        bufferedOutputStream.close();
        // Encoding and upload errors are caught here, separately from the file write, so execution
        // still reaches file.delete().
        try {
          byte[] bytes1 = ImageDispose.Bitmap2Bytes(bitmap);
          // Base64.DEFAULT inserts line breaks into the encoded text.
          String bitmapString = Base64.encodeToString(bytes1, Base64.DEFAULT);

          uploadImg(path, bitmapString);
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
   * url is the local file path of the picked image. On success the head is redisplayed from that
   * local path rather than reloaded from the server; on failure resp.desc is toasted. The offline
   * check returns before any request is built.
   */
  private void uploadImg(final String url, String data) {
    if (!NetworkUtils.isNetworkAvaliable(this)) {
      ToastUtils.showShort(R.string.errcode_network_unavailable);
      return;
    }

    BasicResponse.RequestListener requestListener = new BasicResponse.RequestListener() {
      @Override
      public void onComplete(BasicResponse resp) {
        //得到返回值进行判断
        if (resp.error == BasicResponse.SUCCESS) {
          GlideUtils.displayHead(PersonalInformActivity.this, url, user_head);

        } else {
          ToastUtils.showShort(resp.desc);
        }
      }
    };

    UploadHeadAPI api = new UploadHeadAPI(this, data, requestListener);
    api.executeRequest(3);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    doRequest();
  }
}
