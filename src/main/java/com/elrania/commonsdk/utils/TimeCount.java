/*
 * Runs a resend countdown for a verification code on a button. The constructor sets the initial
 * label and enables the button, and startTime disables it and starts ticking. Each tick shows the
 * whole seconds left, and on finish the button is re-enabled with the resend label. The default
 * length is 60 seconds with 1-second ticks.
 */
package com.elrania.commonsdk.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.elrania.commonsdk.R;

public class TimeCount extends CountDownTimer {
    Context context;
    Button button;//按钮

    public TimeCount(Context context, Button button) {
        this(context, 60 * 1000, 1000,button);
    }

    public TimeCount(Context context, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.context = context;
        this.button = button;
        button.setText("发送验证码");
        button.setClickable(true);
        button.setSelected(true);
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        if (button != null) {
            button.setText("重新发送");
            button.setClickable(true);
            button.setSelected(true);
            button.setBackgroundResource(R.drawable.xc_btn_bg);
        }

    }

    public void startTime() {
        start();
        button.setSelected(false);
        button.setClickable(false);
        button.setBackgroundResource(R.drawable.btn_enable_bg);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        if (button != null) {
            // Integer division drops the remainder, e.g. 59,400 ms shows 59.
            button.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
