/*
 * Offers delivery times in 15-minute steps, with a title row for the earliest slot and a list of
 * nine later slots, and rejects any slot that is not before an HH:mm cutoff today. loadData
 * computes the slots and writes into timeTitle and selectTimeAdapter, so it depends on initContent
 * having already created them. A valid tap on the title or on a list row formats the chosen time
 * as yyyy-MM-dd HH:mm, passes it to the listener and closes the dialog.
 */
package com.elrania.commonsdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.bean.SelectTimeBean;
import com.elrania.commonsdk.dialog.adapter.SelectTimeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SelectTimeDialog extends BaseDialog {

    private Context mContext;
    private SelectTimeListener mSelectTimeListener;
    private String mEndTime;

    /**
     * Fifteen minutes in milliseconds, 900000.
     */
    private long interval = 15 * 60 * 1000;
    private long first;
    private long mEndTimeMills;
    private ArrayList<SelectTimeBean> selectTimeBeans;
    private SelectTimeAdapter selectTimeAdapter;
    private TextView timeTitle;

    public SelectTimeDialog(Context context, String endTime, SelectTimeListener listener) {
        super(context);
        mContext = context;
        mEndTime = endTime;
        mSelectTimeListener = listener;
        loadData();
    }

    @Override
    protected int inflateContentView() {
        return R.layout.layout_select_time;
    }

    private void loadData() {
        long now = TimeUtils.getNowMills();
        // The cutoff is the HH:mm end time placed on today's date.
        mEndTimeMills = TimeUtils.string2Millis(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")) + " " + mEndTime, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        // The earliest slot is two intervals, thirty minutes, after now; for example, now 10:00
        // gives first 10:30 and list slots 10:45 through 12:45.
        first = now + 2 * interval;
        selectTimeBeans = new ArrayList<>();
        // i is advanced inside the body, giving offsets 1..9 intervals after first
        for (int i=0;i<9;){
            selectTimeBeans.add(new SelectTimeBean(first  + ++i * interval, false));
        }
        timeTitle.setText("尽快送达("+ TimeUtils.millis2String(first, new SimpleDateFormat("HH:mm")) + ")");
        selectTimeAdapter.setNewData(selectTimeBeans);
    }

    @Override
    protected boolean useBaseButton() {
        return false;
    }

    @Override
    protected void initContent(View viewContent, Object bean) {
        timeTitle = viewContent.findViewById(R.id.time_title);
        CheckBox timeSelect = viewContent.findViewById(R.id.time_select);
        RecyclerView mRecycleView = viewContent.findViewById(R.id.recycle);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        selectTimeAdapter = new SelectTimeAdapter(selectTimeBeans);
        mRecycleView.setAdapter(selectTimeAdapter);
        timeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // first minus two intervals is the now captured in loadData, so this rejects when
                // the cutoff is at most thirty minutes after it, that is, when the cutoff is not
                // later than first.
                if (mEndTimeMills - (first - 2 * interval) <= 2 * interval) {
                    ToastUtils.showShort("送餐时间必须在" + mEndTime + "之前");
                    return;
                }
                timeSelect.setChecked(true);
                if (mSelectTimeListener != null) {
                    mSelectTimeListener.onSelect(TimeUtils.millis2String(first, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                }
                dismiss();
            }
        });

        selectTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Simplifies to rejecting when the cutoff is not after the slot: cutoff 12:00 with
                // slot 12:00 gives 12:00 - 11:30 = 30 minutes and is rejected, while slot 11:45
                // gives 45 minutes and is accepted.
                if (mEndTimeMills - (selectTimeBeans.get(position).getTime() - 2 * interval) <= 2 * interval) {
                    ToastUtils.showShort("送餐时间必须在" + mEndTime + "之前");
                    return;
                }
                // Marks only the tapped row as selected and clears the rest before the adapter
                // redraws.
                for (int i = 0; i < selectTimeBeans.size(); i++) {
                    selectTimeBeans.get(i).setSelect(i == position);
                }
                selectTimeAdapter.notifyDataSetChanged();
                if (mSelectTimeListener != null) {
                    mSelectTimeListener.onSelect(TimeUtils.millis2String(selectTimeBeans.get(position).getTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected void onConfirm() {

    }

    public interface SelectTimeListener {
        void onSelect(String time);
    }
}
