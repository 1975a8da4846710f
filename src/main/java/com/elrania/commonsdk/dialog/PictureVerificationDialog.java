/*
 * Asks for an image verification code tied to a phone number. On creation it downloads the image
 * for that number and shows it, and a tap on the image fetches a fresh one. Only the base confirm
 * button is shown; it passes the typed code to the Confirm callback and closes. Closing also
 * cancels any download still tagged getPicVer.
 */
package com.elrania.commonsdk.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.http.OkGo;
import com.elrania.http.callback.BitmapCallback;
import com.elrania.http.model.Response;

import java.io.ByteArrayOutputStream;

public class PictureVerificationDialog extends BaseDialog<String> {
    public interface Confirm {
        void onConfirm(String verNum);
    }

    private Confirm mConfirm;

    public PictureVerificationDialog(Context context, String phone, Confirm confirm) {
        // Passing false hides the base cancel button, which is why onCancel is empty.
        super(context, phone, false);
        mConfirm = confirm;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.layout_picture_verification;
    }

    /**
     * These are set in initContent, which runs inside the super constructor; having no
     * initializers is what keeps those values.
     */
    private EditText picVerInput;
    private LoadingView loadingView;

    @Override
    protected void initContent(View itemView, String phone) {
        // The tap listener and the download callbacks share this view, so every refresh draws into
        // the same image.
        ImageView picVerIv = itemView.findViewById(R.id.pic_ver_iv);
        picVerInput = itemView.findViewById(R.id.pic_ver_input);
        picVerIv.setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                getPicVer(picVerIv, phone);
            }
        });
        itemView.findViewById(R.id.pic_ver_close).setOnClickListener(new Click() {
            @Override
            protected void click(View view) {
                dismiss();
            }
        });
        // loadingView is assigned before the first fetch so that fetch can show the spinner.
        loadingView = itemView.findViewById(R.id.loadingView);
        getPicVer(picVerIv, phone);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void onConfirm() {
        String picVer = picVerInput.getText().toString().trim();
        if (StringUtils.isEmpty(picVer)) {
            ToastUtils.showShort("请输入验证码");
        } else {
            // Without a callback, confirm does nothing and the dialog stays open.
            if (mConfirm != null) {
                KeyboardUtils.hideSoftInput(picVerInput);
                mConfirm.onConfirm(picVer);
                dismiss();
            }
        }
    }

    /**
     * Shows the spinner, then requests the image with the phone as the mobile parameter. Each
     * outcome hides the spinner, and failures show a retry toast.
     */
    private void getPicVer(ImageView picVerIv, String phone) {
        try {
            if (loadingView != null) {
                loadingView.show();
            }
            OkGo.<Bitmap>get("http://203.0.113.10:8082/lvtu/api/v1/user/verification")
                    .params("mobile", phone)
                    .tag("getPicVer")
                    .execute(new BitmapCallback() {
                        @Override
                        public void onSuccess(Response<Bitmap> response) {
                            if (loadingView != null) {
                                loadingView.hide();
                            }
                            try {
                                if (response != null && response.body() != null) {
                                    // The received bitmap is re-encoded as full-quality PNG bytes
                                    // for Glide, which draws it with no animation and falls back
                                    // to the error drawable.
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    Bitmap responseBody = response.body();
                                    responseBody.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] imageData = baos.toByteArray();
                                    Glide.with(getMContext())
                                            .load(imageData)
                                            .apply(new RequestOptions()
                                                    .error(R.drawable.glide_error)
                                                    .dontAnimate())
                                            .into(picVerIv);
                                } else {
                                    ToastUtils.showShort("获取图片验证码失败，请点击重试");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("获取图片验证码失败，请点击重试");
                            }

                        }

                        @Override
                        public void onError(Response<Bitmap> response) {
                            // On error the view shows the error drawable, and a tap on it still
                            // starts a new fetch.
                            super.onError(response);
                            if (loadingView != null) {
                                loadingView.hide();
                            }
                            Glide.with(getMContext())
                                    .load(R.drawable.glide_error)
                                    .apply(new RequestOptions()
                                            .error(R.drawable.glide_error)
                                            .dontAnimate())
                                    .into(picVerIv);
                            ToastUtils.showShort("获取图片验证码失败，请点击重试");
                        }
                    });

        } catch (Exception e) {
            // Handles failures thrown while building or starting the request.
            e.printStackTrace();
            if (loadingView != null) {
                loadingView.hide();
            }
            ToastUtils.showShort("获取图片验证码失败，请点击重试");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels by the same tag that getPicVer sets, after the dialog has closed.
        OkGo.getInstance().cancelTag("getPicVer");
    }
}
