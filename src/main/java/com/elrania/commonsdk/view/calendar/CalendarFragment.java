/*
 * Embeds the same range picker as a Fragment, showing the current month and the next two as
 * vertically scrolling month blocks under a floating month header. onCreateView inflates the
 * layout, wires the list and header, builds the month data and registers on the default EventBus.
 * onDestroyView unregisters, so the subscription lasts as long as the view. Each UpdataCalendar
 * event redraws the list. Once both static range ends hold a day other than -1, it calls the
 * listener set through setCalendarPickerListener straight away, with no delay and without closing
 * anything.
 */
package com.elrania.commonsdk.view.calendar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.calendar.adapter.MonthTimeAdapter;
import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;
import com.elrania.commonsdk.view.calendar.bean.MonthTimeEntity;
import com.elrania.commonsdk.view.calendar.bean.UpdataCalendar;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends Fragment {
    /**
     * Static range ends, reset by initData on every view creation; stopDay's day of -1 keeps the
     * callback from firing until it is replaced.
     */
    public static DayTimeEntity startDay;
    public static DayTimeEntity stopDay;
    private TextView plan_time_txt_month;
    private RecyclerView reycycler;
    private MonthTimeAdapter adapter;
    /**
     * Day of month when the view was built, static; initData compares each date of the first month
     * against it.
     */
    public static int today;
    private Context mContext;
    private CalendarPickerListener mCalendarPickerListener;
    private int lastPosition=0;
    private int mCurrentPosition = 0;
    /**
     * Header height, read on every scroll state change, so it stays 0 until the first one.
     */
    private int mSuspensionHeight;
    private ArrayList<MonthTimeEntity> datas;

    /**
     * The listener is read when each event arrives, so it can be set or replaced at any time;
     * while it is null, completed ranges are not reported.
     */
    public void setCalendarPickerListener(CalendarPickerListener calendarPickerListener) {
        mCalendarPickerListener = calendarPickerListener;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mCalendarPickerListener != null) {
                mCalendarPickerListener.onSelect(startDay, stopDay);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_calendar_picker, container, false);
        initView(view);
        // initView has to run first, because initData writes the header text and sets the adapter
        // on the views it looks up.
        initData();
        // 注册事件
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        plan_time_txt_month = view.findViewById(R.id.plan_time_txt_month);
        reycycler = view.findViewById(R.id.plan_time_calender);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        reycycler.setLayoutManager(layoutManager);
        reycycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("onScrolled", "" + dx + " = " + dy);
                //获取相对于当前position的高度
                View view = layoutManager.findViewByPosition(mCurrentPosition + 1);
                if (view != null) {
                    // When the next month's top rises into the header's height, the header is
                    // shifted up by the overlap; for example a height of 60 and a top of 20 gives
                    // setY(-40).
                    if (view.getTop() <= mSuspensionHeight) {
                        plan_time_txt_month.setY(-(mSuspensionHeight - view.getTop()));
                    } else {
                        plan_time_txt_month.setY(0);
                    }
                }

                // When a new month becomes the first visible item, the header snaps back to 0 and
                // shows that month's label.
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
                Log.e("onScrollStateChanged",""+newState);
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
        // Builds three consecutive months; at December the month is set to 0 before the increment,
        // so a start of 12 yields 12, then 1 and 2 of the next year.
        for (int k = 0; k < 3; k++) {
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
            // DAY_OF_WEEK is 1 for Sunday, so a month starting on a Friday (6) gets five day-0
            // placeholders before day 1.
            for (int i = 0; i < dayOfWeek - 1; i++) {
                days.add(new DayTimeEntity(0, monthTimeBean.getMonth(), monthTimeBean.getYear(), k));
            }
            // Moving to the 1st of the next month and back one day leaves this month's last date,
            // for example 28 for a non-leap February, as the loop bound.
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

        // The adapter is built after every month has its day list, so it gets complete data from
        // the start.
        adapter = new MonthTimeAdapter(datas,getActivity());
        reycycler.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataCalendar entity) {
        // Redraws every month so selection changes show. The range is reported at once, and again
        // on each later event for as long as both ends stay set.
        adapter.notifyDataSetChanged();
        if (startDay.getDay() != -1 && stopDay.getDay() != -1) {
            if (mCalendarPickerListener != null) {
                mCalendarPickerListener.onSelect(startDay, stopDay);
            }
        }
    }

    public interface CalendarPickerListener {
        void onSelect(DayTimeEntity startDay, DayTimeEntity endDay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a view that is created again registers
        // anew without registering twice.
        EventBus.getDefault().unregister(this);
    }
}
