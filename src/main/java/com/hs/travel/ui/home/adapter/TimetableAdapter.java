/*
 * Binds each timetable station into one row of R.layout.activity_station_list, filling the name
 * and three time fields and choosing connector views by row position so the first and last
 * stations get their own markers.
 */
package com.hs.travel.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.travel.R;
import com.elrania.dto.stationList;

import java.util.List;

public class TimetableAdapter extends BaseQuickAdapter<stationList, BaseViewHolder> {

    private List<stationList> mData;

    public TimetableAdapter(List<stationList> data) {
        super(R.layout.activity_station_list, data);
        mData = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, stationList item) {
        helper.setText(R.id.name, item.no_stationName);
        helper.setText(R.id.a_time, item.no_aTime);
        helper.setText(R.id.l_time, item.no_lTime);
        helper.setText(R.id.s_time, item.no_sTime);

        // Position is compared with the current getData() size. With three stations, row 0 shows
        // start and view, row 1 shows mid and view, and row 2 shows only end. A single station is
        // both first and last, so start and end both show while view and mid stay hidden.
        helper.setVisible(R.id.view, helper.getLayoutPosition() != getData().size()-1);
        helper.setVisible(R.id.end, helper.getLayoutPosition() == getData().size()-1);
        helper.setVisible(R.id.start, helper.getLayoutPosition() == 0);
        helper.setVisible(R.id.mid, helper.getLayoutPosition() != 0 && helper.getLayoutPosition() != getData().size()-1);

    }
}
