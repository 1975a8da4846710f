/*
 * Captures a train ticket photo, crops it to the on-screen frame, uploads it to object storage,
 * sends its URL to an OCR endpoint, and lets the user confirm or edit the recognized trip in an
 * OcrTrainDialog. The flow runs through three steps: takePhoto writes the crop to a fixed cache
 * file, the OK button's updatePic uploads that file, and ocr opens the dialog. The dialog's
 * callbacks either finish the activity or return to capture through preView. The crop path comes
 * from getCropFile, so each new photo overwrites the last one. stationList and ocrTrainDialog are
 * shared between the dialog callbacks and the train lookups.
 */
package com.hs.travel.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.resultList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.travel.R;
import com.elrania.action.BasicConvert;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.StoreConstants;
import com.elrania.commonsdk.dialog.OcrTrainDialog;
import com.elrania.commonsdk.utils.AliOssUtils;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.collectionpic.CameraPreview;
import com.elrania.dto.OcrTrainTicketsRES;
import com.elrania.dto.stationList;
import com.elrania.http.OkGo;
import com.elrania.http.model.Response;
import com.elrania.http.request.PostRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * 相机拍照
 */
public class CameraCropActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Callers start this screen with REQUEST_CODE through openCertificateCamera. RESULT_CODE is
     * set when the activity finishes with a confirmed trip or through goBack.
     */
    public static final int REQUEST_CODE = 19;
    public static final int RESULT_CODE = 20;

    private CameraPreview cameraPreview;

    /**
     * The full-width container's top and bottom give the vertical bounds of the crop, and
     * cropView's left and right give the horizontal bounds.
     */
    private View containerView;
    private ImageView cropView;

    private ImageView flashImageView;

    /**
     * optionView holds the capture controls and is hidden while a shot is processed. resultView
     * holds the OK and cancel buttons, which are shown once the crop is saved.
     */
    private View optionView;
    private View resultView;

    /**
     * The dialog is created only after a successful OCR response, so station lookups push data to
     * it only when it is non-null.
     */
    private OcrTrainDialog ocrTrainDialog;

    public static void openCertificateCamera(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CameraCropActivity.class), REQUEST_CODE);
    }

    /**
     * Returns the "result" extra, which goBack fills with the crop file path, or an empty string
     * when there is no intent.
     */
    public static String getResult(Intent data) {
        if (data != null) {
            return data.getStringExtra("result");
        }
        return "";
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {

        setTitle("扫描票面");
        cameraPreview = findViewById(R.id.camera_surface);

        // The smaller screen side is used so the preview fits either orientation. The preview is
        // that side wide and 16/9 of it tall, so 1080 gives 1080x1920.
        int min = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                min, (int) (min / 9f * 16)
        );
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cameraPreview.setLayoutParams(layoutParams);

        containerView = findViewById(R.id.camera_crop_container);
        cropView = findViewById(R.id.camera_crop);
        // The crop box is 80% of the smaller side wide and 0.65 of that width tall. For 1080 this
        // gives 864 by 561, since 561.6 is truncated. The container gets the same height so that
        // its top and bottom bound the crop.
        int cropWidth = (int) (min * 0.8);
        int cropHeight = (int) (cropWidth * 0.65);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                cropHeight
        );
        LinearLayout.LayoutParams cropLayoutParams = new LinearLayout.LayoutParams(
                cropWidth,
                cropHeight
        );
        containerView.setLayoutParams(containerLayoutParams);
        cropView.setLayoutParams(cropLayoutParams);
        cropView.setImageResource(R.drawable.camera_crop_bg);
        flashImageView = findViewById(R.id.camera_flash);
        optionView = findViewById(R.id.camera_option);
        resultView = findViewById(R.id.camera_result);
    }

    @Override
    protected void initListener() {
        cameraPreview.setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
        findViewById(R.id.camera_take).setOnClickListener(this);
        flashImageView.setOnClickListener(this);
        findViewById(R.id.camera_result_ok).setOnClickListener(this);
        findViewById(R.id.camera_result_cancel).setOnClickListener(this);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_surface:
                cameraPreview.focus();
                break;
            case R.id.camera_close:
                finish();
                break;
            case R.id.camera_take:
                takePhoto();
                break;
            case R.id.camera_flash:
                // switchFlashLight returns the new flash state, and the icon is set to match it.
                boolean flashLightOn = cameraPreview.switchFlashLight();
                flashImageView.setImageResource(flashLightOn ? R.drawable.camera_flash_on : R.drawable.camera_flash_off);
                break;
            case R.id.camera_result_ok:
                updatePic();
                break;
            case R.id.camera_result_cancel:
                preView();
                break;

        }
    }

    /**
     * Restores capture mode by showing the controls, re-enabling and restarting the preview, and
     * hiding the result buttons. It is used after cancel, after an upload, write or OCR failure,
     * and after the dialog is cancelled.
     */
    private void preView() {
        optionView.setVisibility(View.VISIBLE);
        cameraPreview.setEnabled(true);
        resultView.setVisibility(View.GONE);
        cameraPreview.startPreview();
    }

    private void takePhoto() {
        // Controls are hidden and the preview disabled before capture, so no tap can focus or
        // shoot again while the callback runs.
        optionView.setVisibility(View.GONE);
        cameraPreview.setEnabled(false);
        cameraPreview.takePhoto(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // A picture wider than it is tall is rotated 90 degrees to match the portrait
                    // preview that the crop frame was measured against.
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        bitmap = ImageUtils.rotate(bitmap, 90, 0, 0);
                    }

                    // Crop bounds are computed as fractions of the preview size and then scaled to
                    // the bitmap's pixels, so they hold at any picture resolution. The container's
                    // top and bottom are shifted by the preview's top so they are relative to the
                    // preview. For example, a left fraction of 0.1 on a 3000-pixel-wide bitmap
                    // starts the crop at x 300.
                    float left = (float) cropView.getLeft() / cameraPreview.getWidth();
                    float top = (float) (containerView.getTop() - cameraPreview.getTop()) / cameraPreview.getHeight();
                    float right = (float) cropView.getRight() / cameraPreview.getWidth();
                    float bottom = (float) (containerView.getBottom() - cameraPreview.getTop()) / cameraPreview.getHeight();
                    // Width and height are the differences between opposite fractions, multiplied
                    // by the bitmap's width or height.
                    Bitmap cropBitmap = Bitmap.createBitmap(bitmap, (int) (left * bitmap.getWidth()),
                            (int) (top * bitmap.getHeight()), (int) ((right - left) * bitmap.getWidth()),
                            (int) ((bottom - top) * bitmap.getHeight()));

                    // 保存文件
                    File file = getCropFile();
                    Log.e("cropFile ", file.getAbsolutePath());
                    // The crop is written as a JPEG at quality 100 to the fixed crop file,
                    // replacing any earlier capture. updatePic reads this same path.
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                    cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                    bufferedOutputStream.close();

                    // The OK and cancel buttons appear and the camera stops only after the file is
                    // written. The preview stays disabled until preView runs.
                    resultView.setVisibility(View.VISIBLE);
                    cameraPreview.stopCamera();
                    cameraPreview.setEnabled(false);
                } catch (IOException e) {
                    e.printStackTrace();
                    showErrorTip("扫描失败请重试");
                    preView();
                }
            }
        });
    }

    @Override
    protected void click(View v) {

    }

    /**
     * Holds the last station list fetched. getStations clears it before each new lookup.
     */
    private ArrayList<stationList> stationList;

    /**
     * Looks up a train by number and type letter. If the first result has a non-empty station
     * list, the station dialog opens. A missing result or an empty list shows an error, and a
     * failed response shows the server's description. Without a network, no request is made.
     */
    private void trainjudgment(String train, String type) {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            new TrainJudgmentAPI(this, train, type, new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse response) {
                    hideLoading();
                    if (response.error == BasicResponse.SUCCESS) {
                        TrainDetailsModel model = (TrainDetailsModel) response.model;
                        if (model == null || model.result == null || model.result.size() <= 0 || model.result.get(0) == null) {
                            showErrorTip("车次信息错误");
                            return;
                        }
                        resultList result = model.result.get(0);
                        stationList = result.trainInFoModel.stationList;
                        if (!ListUtil.isEmpty(stationList)) {
                            if (ocrTrainDialog != null) {
                                ocrTrainDialog.showStationDialog(stationList);
                            }
                        } else {
                            showErrorTip("车次信息错误");
                        }
                    } else {
                        ToastUtils.showShort(response.desc);
                    }
                }
            }).executeRequest(0);
        } else {
            showErrorTip("网络错误，请稍后重试");
        }
    }

    private void updatePic() {
        showLoading();
        // The object key is the prefix plus current milliseconds, an underscore, a random value
        // from 0 to 999, and ".png". Two uploads in the same millisecond collide only when their
        // random values match.
        String random_num = System.currentTimeMillis() + "_" + new Random().nextInt(1000) + ".png";
        String imageFileName = "upload/app/ocr/" + random_num;

        // The upload reads the crop file written by takePhoto. On success the loading indicator
        // stays on through the OCR request, and it is hidden only on failure.
        AliOssUtils.upLoadImg(this, getCropFile().getPath(), imageFileName, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is built by appending the object key to the image host, then
                // passed to ocr.
                ocr("http://img.travel.example/" + imageFileName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // On failure the loading indicator is hidden and capture resumes, then client or
                // service exception details are logged.
                hideLoading();
                showErrorTip("扫描失败请重试");
                preView();

                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    private void ocr(String url) {
        // Posts the image URL as the form parameter imgFileUrl. BasicConvert parses the body into
        // OcrTrainTicketsRES through the TypeToken.
        PostRequest<OcrTrainTicketsRES> request = OkGo.<OcrTrainTicketsRES>post("http://203.0.113.10:8082/lvtu/api/v1/trainTickets/ocr")
                .converter(new BasicConvert<OcrTrainTicketsRES>(new TypeToken<OcrTrainTicketsRES>() {
                }.getType()))
                .params("imgFileUrl", url);

        // Results are observed on the main thread because the handlers touch views and dialogs.
        request.adapt(new ObservableResponse<OcrTrainTicketsRES>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<OcrTrainTicketsRES>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<OcrTrainTicketsRES> response) {
                        hideLoading();
                        OcrTrainTicketsRES data = response.body();
                        // A null body, a null result and an unsuccessful result are all handled
                        // the same way: a tip is shown and capture resumes.
                        if (data == null || data.getResult() == null || !data.getResult().isSuccess()) {
                            showErrorTip("扫描失败，请重试");
                            preView();
                        } else {
                            ocrTrainDialog = new OcrTrainDialog(CameraCropActivity.this,
                                    data.getResult(), new OcrTrainDialog.OcrTrainDialogListener() {
                                @Override
                                public void onConfirm(OcrTrainTicketsRES.OcrTrainInfo trainInfo) {
                                    // Keeps the date text up to and including the first 日, parses
                                    // it with the yyyy年MM月dd日 pattern, and checks whether it is
                                    // today. For today, the trip is stored in Hawk under OCR_TRAIN
                                    // and returned with RESULT_CODE. For any other day, the user
                                    // gets a toast and the activity finishes without a result.
                                    // With no 日 in the text, the user gets a toast and the dialog
                                    // stays open.
                                    String trim = trainInfo.getDate().trim();
                                    int i = trim.indexOf("日");
                                    String substring = "";
                                    if (i != -1) {
                                        substring = trim.substring(0, i + 1);
                                        if (TimeUtils.isToday(substring, new SimpleDateFormat("yyyy年MM月dd日"))) {
                                            Hawk.put(StoreConstants.OCR_TRAIN, trainInfo);
                                            setResult(RESULT_CODE, new Intent().putExtra(StoreConstants.OCR_TRAIN, trainInfo));
                                            finish();
                                        } else {
                                            ToastUtils.showShort("抱歉，暂时只提供当日点餐，请移步餐车自取");
                                            finish();
                                        }
                                    } else {
                                        ToastUtils.showShort("车票日期扫描失败请重试");
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    preView();
                                }

                                //车次确定修改后发的点击事件
                                @Override
                                public void onEditStroke(String content) {
                                    if (!StringUtils.isEmpty(content)) {
                                        // The first character is the train type and the rest is
                                        // the number, so "G123" gives type G and number 123 for
                                        // trainjudgment.
                                        String trainType = content.substring(0, 1);
                                        String trainInfo = content.substring(1);
                                        trainjudgment(trainInfo, trainType);
                                    } else {
                                        ToastUtils.showShort("车次信息有误，请重新输入");
                                    }
                                }

                                @Override
                                public void getStations(String stroke) {
                                    // The previous list is cleared so a failed lookup leaves it
                                    // null. The stroke is split the same way as in onEditStroke,
                                    // but the result updates the open dialog through setStation
                                    // instead of showing a station dialog.
                                    stationList = null;
                                    if (StringUtils.isEmpty(stroke)) {
                                        return;
                                    }
                                    if (NetworkUtils.isNetworkAvaliable(CameraCropActivity.this)) {
                                        // The loading indicator is shown before the request and
                                        // hidden in onComplete.
                                        showLoading();
                                        new TrainJudgmentAPI(CameraCropActivity.this, stroke.substring(1), stroke.substring(0, 1), new BasicResponse.RequestListener() {
                                            @Override
                                            public void onComplete(BasicResponse response) {
                                                loadData();
                                                hideLoading();
                                                if (response.error == BasicResponse.SUCCESS) {
                                                    TrainDetailsModel model = (TrainDetailsModel) response.model;
                                                    if (model == null || model.result == null || model.result.size() <= 0 || model.result.get(0) == null) {
                                                        showErrorTip("车次信息错误");
                                                        return;
                                                    }
                                                    resultList result = model.result.get(0);
                                                    stationList = result.trainInFoModel.stationList;
                                                    if (!ListUtil.isEmpty(stationList)) {
                                                        if (ocrTrainDialog != null) {
                                                            ocrTrainDialog.setStation(stationList);
                                                        }
                                                    } else {
                                                        showErrorTip("车次信息错误");
                                                    }
                                                } else {
                                                    ToastUtils.showShort(response.desc);
                                                }
                                            }
                                        }).executeRequest(0);
                                    } else {
                                        showErrorTip("网络错误，请稍后重试");
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    // Dismissing the dialog hides any loading indicator still
                                    // shown by a station lookup.
                                    hideLoading();
                                }
                            });
                            ocrTrainDialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        showErrorTip("扫描失败，请重试");
                        hideLoading();
                        preView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The file has a fixed name in the external cache, so each capture replaces the previous one,
     * and the upload reads whatever was written last.
     */
    private File getCropFile() {
        return new File(getExternalCacheDir(), "pictureCrop.jpg");
    }

    private File getFile() {
        return new File(getExternalCacheDir(), "picture.jpg");
    }

    /**
     * Returns the crop file path under "result", which getResult reads back.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("result", getCropFile().getPath());
        setResult(RESULT_CODE, intent);
        finish();
    }
}
