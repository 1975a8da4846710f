/*
 * Runs a daily spinning-wheel draw: onCreate sizes the wheel and pointer to the screen and calls
 * getCount, whose success sets isCan to allow a draw. The confirm button opens a cost prompt;
 * accepting it calls getlottery, which picks a random prize id into couponId and spins the wheel
 * for six seconds. When the spin ends, onAnimationEnd calls getCoupon, which sends couponId to the
 * server, clears isRotate and isCan, and on success shows the result dialog and queries the
 * allowance again. isRotate blocks new spins while one is running, and the isLoading flag shared
 * with the base activity keeps only one request in flight.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.net.AddLuckDrawAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.GetLuckDrawCountAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.Random;

public class IntegralLuckDrawActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {

    private RelativeLayout rl_zhanpan;
    private ImageView iv_zhanpan;
    private ImageView iv_zhizhen;
    private RotateAnimation animation;
    private Random random;
    /**
     * Index into coupons chosen by getlottery; read by getCoupon for the request and by
     * getConfirmDialog for the message.
     */
    private int couponId;
    private Dialog dialog;
    private Dialog mSuccessDialog;
    private Dialog mTipDialog;
    /**
     * True from the start of a spin until getCoupon either returns early or gets a response.
     */
    private boolean isRotate;
    /**
     * Indexed by couponId; entry 0 is unused and entry 1 is the no-prize text, so couponId 2 reads
     * "10积分".
     */
    private String[] coupons = {"", "谢谢参与", "10积分", "1000积分", "1元优惠券", "20元优惠券", "手机电影3个月会员", "iphone7", "巴黎7日游"};
    /**
     * Set true only by a successful getCount and set false after every draw response, so one draw
     * is allowed per successful count query.
     */
    private boolean isCan = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_luck_draw);

        int margin = getResources().getDimensionPixelSize(R.dimen.default_spacing_large);

        isRotate = false;

        showBackBtn();
        setTitle("天天抽奖");
        setTitleButton("规则", this);

        rl_zhanpan = (RelativeLayout) findViewById(R.id.rl_zhanpan);
        iv_zhanpan = (ImageView) findViewById(R.id.iv_zhanpan);
        iv_zhizhen = (ImageView) findViewById(R.id.iv_zhizhen);

        ViewGroup.LayoutParams layoutParams = rl_zhanpan.getLayoutParams();
        // The wheel is square, with a side of screen width minus three large margins.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 3 * margin;
        layoutParams.height = getResources().getDisplayMetrics().widthPixels - 3 * margin;
        LogUtil.i(layoutParams.width + " " + layoutParams.height);
        rl_zhanpan.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = iv_zhizhen.getLayoutParams();
        // The pointer keeps the 148:215 proportions of a 574-unit wheel, e.g. a 574 px wheel gives
        // a 148 x 215 px pointer.
        layoutParams2.width = (int) (layoutParams.width * 148f / 574f);
        layoutParams2.height = (int) (layoutParams.height * 215f / 574f);
        LogUtil.i(layoutParams2.width + " " + layoutParams2.height);
        iv_zhizhen.setLayoutParams(layoutParams2);

        findViewById(R.id.btn_confirm).setOnClickListener(this);

        getCount();

    }

    /**
     * 弹框
     */
    public Dialog getTipDialog() {
        // Built once and reused on later presses.
        if (mTipDialog == null) {
            mTipDialog = DialogFactory.getTipDialog(this, "", "活动奖品：\n1元优惠，手机电影，10积分，20元优惠，1000积分，巴黎7日游,iphone7。\n" +
                    "活动参与：\n每天拥有三次抽奖机会，用户点击“点击抽奖”抽取奖品。");
        }
        return mTipDialog;
    }

    /**
     * 弹框
     */
    public Dialog getConfirmDialog() {
        // Rebuilt on every call so the message reflects the current couponId; couponId 1 shows the
        // thanks text and any other id shows the prize name, while both listener callbacks do
        // nothing.
        mSuccessDialog = DialogFactory.getConfirm2Dialog(this, couponId == 1 ? "谢谢参与" : "亲，恭喜您抽中" + coupons[couponId] + "请注意查收哦！", new IConfirmListener() {
            @Override
            public void onCancel(int dlgId) {
            }

            @Override
            public void onConfirm(int dlgId) {
            }
        });


        return mSuccessDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                PointsDrawDialog();
                break;
            case R.id.btn_right_text:
                getTipDialog().show();
                break;

        }

    }

    /**
     * 抽奖命令
     */

    public void PointsDrawDialog() {
        // A new prompt dialog, centred and as wide as the display, is created on each press; only
        // its confirm button starts a draw.
        View inflate = LayoutInflater.from(this).inflate(R.layout.prompt, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView tv_confirm = (TextView) inflate.findViewById(R.id.confirm);
        TextView tv_camera = (TextView) inflate.findViewById(R.id.tv_camera);
        tv_camera.setText("本次抽奖需要花费您10个积分，是否继续");
        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        dialog.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getlottery runs before dismiss, and its own checks decide whether a spin starts.
                getlottery();
                dialog.dismiss();
            }
        });
    }

    /**
     * 抽奖转动
     */
    private void getlottery() {
        // Taps while the wheel is turning are ignored.
        if (isRotate) {

        } else if (!isCan) {
            toastIfActive("今天抽奖次数已用完，谢谢您的参与！");
        } else {
            isRotate = true;
            random = new Random();
            // nextInt(100) yields 0 to 99: 0 to 89 give couponId 1 and 90 to 99 give couponId 2.
            // The end angle is 2880 degrees (eight full turns) plus a fraction of a turn for the
            // prize sector, e.g. i = 42 gives 2880 + 45 = 2925 and i = 95 gives 2880 + 315 = 3195.
            int i = random.nextInt(100);
            LogUtil.i(i + "=================");
            float mTo = 0;
            if (i >= 90 && i <= 99) {
                couponId = 2;
                mTo = 2880 + 360 * 0.875f;
            } else if (i >= 90 && i <= 94) {
                couponId = 4;
                mTo = 2880 + 360 * 0.625f;
            } else if (i == 100) {
                couponId = 3;
                mTo = 2880 + 360 * 0.5f;
            } else if (i >= 0 && i <= 89) {
                couponId = 1;
                mTo = 2880 + 360 * 0.125f;
            } else {
                mTo = 2880;
            }
            // Rotates about the wheel's centre; setFillAfter keeps the final angle on screen, and
            // each new spin starts again from 0 degrees.
            animation = new RotateAnimation(0, mTo, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(6000);//设置动画持续时间
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            // The listener is this activity, so the end of the spin triggers getCoupon.
            animation.setAnimationListener(this);
            iv_zhanpan.startAnimation(animation);
        }
    }

    /**
     * 领取奖励
     */
    private void getCoupon() {
        // Early returns must clear isRotate, or the wheel could never spin again; isCan stays true
        // so the user can retry.
        if (isLoading) {
            isRotate = false;
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            isRotate = false;
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        AddLuckDrawAPI mAddLuckDrawAPI = new AddLuckDrawAPI(this, "" + couponId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                isRotate = false;
                // isLoading is cleared before the getCount call below, which would otherwise stop
                // at its own isLoading check.
                isLoading = false;
                dismissProgressView();
                // Cleared whatever the outcome, so a failed submission also uses up the allowance
                // until getCount succeeds again.
                isCan = false;
                if (response.error == BasicResponse.SUCCESS) {
                    getConfirmDialog().show();

                    getCount();

                }
            }
        });

        isLoading = true;
        mAddLuckDrawAPI.executeRequest(0);
        showProgressView();
    }

    /**
     * 查询抽奖次数
     */
    private void getCount() {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        GetLuckDrawCountAPI mGetLuckDrawCountAPI = new GetLuckDrawCountAPI(this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    // A failed query leaves isCan as it was.
                    isCan = true;
                }

                isLoading = false;
                dismissProgressView();
            }
        });

        isLoading = true;
        mGetLuckDrawCountAPI.executeRequest(0);
        showProgressView();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The prize is only submitted after the full six-second spin.
        getCoupon();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
