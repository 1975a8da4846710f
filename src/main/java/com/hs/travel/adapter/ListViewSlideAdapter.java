/*
 * Shows TripList entries one per ListView row, covering date, stations, train, times and seat,
 * with a delete area in each row. getView binds the trip at the given position and attaches a
 * fresh click listener to delete_layout. That listener passes the position and the trip's tripId
 * to the OnClickListenerEditOrDelete set through setOnClickListenerEditOrDelete. Until a callback
 * is set, delete taps do nothing. Row child views are cached in a ViewHolder stored in the row's
 * tag.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.entity.TripList;
import com.hs.travel.R;

import java.util.ArrayList;

public class ListViewSlideAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TripList> list;
    private OnClickListenerEditOrDelete onClickListenerEditOrDelete;

    public ListViewSlideAdapter(Context context, ArrayList<TripList> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the real TripList at the position.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_slide_delete_edit, null);
            holder = ViewHolder.findAndCacheViews(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final TripList trainList = list.get(position);
        // Each field on which toString() is called must be non-null when bound.
        holder.tripStartDate.setText(trainList.tripStartDate.toString()+trainList.tripStartDay.toString());
        holder.tripOnStationName.setText(trainList.tripOnStationName.toString());
        holder.tripTrain.setText(trainList.tripTrain);
        holder.tripOnStationTime.setText(trainList.tripOnStationTime.toString());
        holder.tripOutStationTime.setText(trainList.tripOutStationTime.toString());
        // The seat line is built only when tripCarriage is non-empty, as carriage plus a fixed
        // label plus seat. Otherwise it is cleared so that a recycled row does not show an earlier
        // trip's seat.
        if(!trainList.tripCarriage.toString().equals("")){
            holder.tripSeat.setText(trainList.tripCarriage.toString()+"车厢"+trainList.tripSeat.toString());
        }else {
            holder.tripSeat.setText("");
        }
        holder.tripOutStationName.setText(trainList.tripOutStationName.toString());
        // A new listener is created on each bind and captures the final position and trip. This
        // way a recycled row deletes the trip it currently shows.
        holder.delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets rows be shown and tapped before any callback has been set.
                if (onClickListenerEditOrDelete != null) {
                    onClickListenerEditOrDelete.OnClickListenerDelete(position,trainList.tripId);
                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        LinearLayout delete_layout;
        TextView tripStartDate,tripOnStationName,tripOutStationName,tripTrain,tripSeat,tripOnStationTime,tripOutStationTime;

        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder holder = new ViewHolder();
            holder.delete_layout = (LinearLayout) view.findViewById(R.id.delete_layout);
            holder.tripStartDate = (TextView) view.findViewById(R.id.tripStartDate);
            holder.tripOnStationName = (TextView) view.findViewById(R.id.tripOnStationName);
            holder.tripOutStationName = (TextView) view.findViewById(R.id.tripOutStationName);
            holder.tripTrain = (TextView) view.findViewById(R.id.tripTrain);
            holder.tripSeat = (TextView) view.findViewById(R.id.tripSeat);
            holder.tripOnStationTime = (TextView) view.findViewById(R.id.tripOnStationTime);
            holder.tripOutStationTime = (TextView) view.findViewById(R.id.tripOutStationTime);
            view.setTag(holder);
            return holder;
        }
    }

    /**
     * Only one callback is held; calling this again replaces the previous one.
     */
    public void setOnClickListenerEditOrDelete(OnClickListenerEditOrDelete onClickListenerEditOrDelete) {
        this.onClickListenerEditOrDelete = onClickListenerEditOrDelete;
    }

    public interface OnClickListenerEditOrDelete{
        void OnClickListenerEdit(int positon);
        void OnClickListenerDelete(int position,String tripId);
    }
}
