/*
 * Runs a once-per-second countdown for a timed purchase and writes the remaining time as HH:MM:SS,
 * after a prefix, into a TextView. With type 0 it counts down to the start. On finish it swaps the
 * waiting button for the buy button and passes the views and end time to the listener, which can
 * start the next countdown. Any other type counts down to the end and, on finish, shows the ended
 * text and button. The timer starts itself in the constructor.
 */
package com.elrania.commonsdk.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class BuyingTimeCount extends CountDownTimer {
    TextView time;
    TextView btn_wait;
    TextView btn_buy;
    TextView btn_end;
    String str;

    int type;
    long begintime, endtime;
    TimeCountListener listener;

    public BuyingTimeCount(int type, TextView time, TextView btn_wait, TextView btn_buy, TextView btn_end, String str, long begintime, long endtime, long toftime, TimeCountListener listener) {
        super(toftime, 1000);
        this.type = type;
        this.str = str;
        this.btn_wait = btn_wait;
        this.btn_buy = btn_buy;
        this.btn_end = btn_end;
        this.time = time;
        this.listener = listener;
        this.begintime = begintime;
        this.endtime = endtime;
        startTime();
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        if (type == 0) {
            btn_wait.setVisibility(View.GONE);
            btn_buy.setVisibility(View.VISIBLE);
            listener.change(this, time, btn_buy, btn_end,endtime);
        } else {
            time.setText("活动已结束");
            btn_buy.setVisibility(View.GONE);
            btn_end.setVisibility(View.VISIBLE);
        }
    }

    public void startTime() {
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        if (time != null) {
            time.setText(str + time(millisUntilFinished));
        }
    }

    /**
     * Example: 3,725,000 ms gives 1 h, 2 min and 5 s, shown as 01:02:05. Hours are not capped at
     * 24.
     */
    public String time(long millis) {
        long hour = millis / (60 * 60 * 1000);
        long minute = (millis - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (millis - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }


    public interface TimeCountListener {
        void change(BuyingTimeCount myTimeCount, TextView time, TextView btn_buy, TextView btn_end, long endtime);
    }
}
