/*
 * Shows a bottom-sheet range picker that lists the current month and the next three as vertically
 * scrolling month blocks, with a floating month header kept in step with the scroll. The
 * constructor inflates the layout, wires the list and header, builds the month data and then
 * registers on the default EventBus. Each UpdataCalendar event redraws the list. Once both static
 * range ends hold a day other than -1, it schedules the listener callback two seconds later, and
 * that callback reports the range and closes the dialog. dismiss cancels any pending message and
 * unregisters.
 */
package com.elrania.commonsdk.view.calendar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.dialog.BottomDialogBase;
import com.elrania.commonsdk.view.calendar.adapter.MonthAdapter;
import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;
import com.elrania.commonsdk.view.calendar.bean.MonthTimeEntity;
import com.elrania.commonsdk.view.calendar.bean.UpdataCalendar;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarDialog extends BottomDialogBase {
    /**
     * Static range ends, reset by initData each time a dialog is built; stopDay starts with day
     * -1, which keeps onEventMainThread from scheduling the callback until it is replaced.
     */
    public static DayTimeEntity startDay;
    public static DayTimeEntity stopDay;
    private TextView plan_time_txt_month;
    private RecyclerView reycycler;
    private MonthAdapter adapter;
    /**
     * Day of month when the dialog was built, static; initData compares each date of the first
     * month against it.
     */
    public static int today;
    private Context mContext;
    private CalendarPickerListener mCalendarPickerListener;
    /**
     * Adapter position of the month whose label the header currently shows.
     */
    private int mCurrentPosition = 0;
    /**
     * Header height, read on every scroll state change, so it stays 0 until the first one.
     */
    private int mSuspensionHeight;
    private ArrayList<MonthTimeEntity> datas;

    /**
     * Message 0, sent with a two-second delay, delivers the range and closes the dialog; without a
     * listener it does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mCalendarPickerListener != null) {
                mCalendarPickerListener.onSelect(startDay, stopDay);
                dismiss();
            }
        }
    };

    public CalendarDialog(Context context, CalendarPickerListener calendarPickerListener) {
        super(context);
        mContext = context;
        mCalendarPickerListener = calendarPickerListener;
        setContentView(R.layout.layout_calendar_picker);
        initView();
        initData();
        // 注册事件
        EventBus.getDefault().register(this);
    }

    private void initView() {
        plan_time_txt_month = findViewById(R.id.plan_time_txt_month);
        reycycler = findViewById(R.id.plan_time_calender);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        reycycler.setLayoutManager(layoutManager);
        reycycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取相对于当前position的高度
                View view = layoutManager.findViewByPosition(mCurrentPosition + 1);
                if (view != null) {
                    // When the next month's top rises into the header's height, the header is
                    // shifted up by the overlap so the next block pushes it out; for example a
                    // height of 60 and a top of 20 gives setY(-40).
                    if (view.getTop() <= mSuspensionHeight) {
                        plan_time_txt_month.setY(-(mSuspensionHeight - view.getTop()));
                    } else {
                        plan_time_txt_month.setY(0);
                    }
                }

                // When a new month becomes the first visible item, the header snaps back to 0 and
                // takes that month's label.
                if (mCurrentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = layoutManager.findFirstVisibleItemPosition();
                    plan_time_txt_month.setY(0);
                    plan_time_txt_month.setText(datas.get(mCurrentPosition).getSticky());
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取Sticky的高度
                mSuspensionHeight = plan_time_txt_month.getHeight();
            }

        });
    }

    private void initData() {
        // startDay starts at day 0 and stopDay at -1; only the -1 checks in onEventMainThread
        // decide when the range is complete.
        startDay = new DayTimeEntity(0, 0, 0, 0);
        stopDay = new DayTimeEntity(-1, -1, -1, -1);
        datas = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DATE);

        // current month, 1-based
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        plan_time_txt_month.setText(year + "年" + month + "月");
        // Builds four consecutive months; at December the month is set to 0 before the increment,
        // so a start of 11 yields 11, 12, then 1 and 2 of the next year.
        for (int k = 0; k < 4; k++) {
            datas.add(new MonthTimeEntity(year, month, (year + "年" + month + "月")));
            if (month == 12) {
                month = 0;
                year++;
            }
            month++;
        }
        for (int k = 0; k < datas.size(); k++) {
            MonthTimeEntity monthTimeBean = datas.get(k);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.YEAR, monthTimeBean.getYear());
            calendar1.set(Calendar.MONTH, monthTimeBean.getMonth() - 1);
            calendar1.set(Calendar.DATE, 1);
            int dayOfWeek = calendar1.get(Calendar.DAY_OF_WEEK);
            ArrayList<DayTimeEntity> days = new ArrayList<>();
            // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday (4) gets three day-0
            // placeholders and day 1 lands in the fourth column.
            for (int i = 0; i < dayOfWeek - 1; i++) {
                days.add(new DayTimeEntity(0, monthTimeBean.getMonth(), monthTimeBean.getYear(), k));
            }
            // Moving to the 1st of the next month and back one day leaves this month's last date,
            // for example 30 for a 30-day month, as the loop bound.
            calendar1.add(Calendar.MONTH, 1);
            calendar1.add(Calendar.DATE, -1);
            for (int i = 1; i <= calendar1.get(Calendar.DATE); i++) {
                // Only the first month tags dates against today: earlier dates pass 100, today
                // passes 101, and later dates and all other months use the four-argument
                // constructor.
                if (k == 0) {
                    if (i < today) {
                        days.add(new DayTimeEntity(i, monthTimeBean.getMonth(), monthTimeBean.getYear(), k,
                                100));
                    } else if (i == today) {
                        days.add(new DayTimeEntity(i, monthTimeBean.getMonth(), monthTimeBean.getYear(), k,
                                101));
                    } else {
                        days.add(new DayTimeEntity(i, monthTimeBean.getMonth(), monthTimeBean.getYear(), k));
                    }
                } else {
                    days.add(new DayTimeEntity(i, monthTimeBean.getMonth(), monthTimeBean.getYear(), k));
                }
            }
            datas.get(k).setDays(days);
        }
        adapter = new MonthAdapter(datas);
        reycycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataCalendar entity) {
        // Redraws every month so selection changes show, then cancels any pending callback so only
        // the latest complete range is reported.
        adapter.notifyDataSetChanged();
        Log.e("end", "" + System.currentTimeMillis());
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        if (startDay.getDay() != -1 && stopDay.getDay() != -1) {
            // Both ends are chosen, so the range is reported two seconds later unless another
            // event or dismiss cancels it first.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    public interface CalendarPickerListener {
        void onSelect(DayTimeEntity startDay, DayTimeEntity endDay);
    }

    @Override
    public void dismiss() {
        // Cancelling first keeps a queued message from calling the listener after the dialog is
        // gone; the EventBus registration made in the constructor is released last.
        mHandler.removeMessages(0);
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
