/*
 * Shows TripList entries in stroke_list rows: start date and day, boarding and arrival station and
 * time, train, carriage and seat, plus a state button and a modify button. Taps on either button
 * are reported through the nested ClickListener as a stroke code, a type code, the train and the
 * trip entry. The codes are written into adapter fields shared by all rows just before each
 * callback, so they always reflect the latest click. A row with no tripIsNow value gets a blank,
 * inactive state button.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.model.entity.TripList;
import com.hs.travel.R;

import java.util.ArrayList;

public class ReplTicketTripAdapter extends BaseAdapter {
    private ArrayList<TripList> mList;
    private Context context;
    private ClickListener listener;
    /**
     * type, stroke and tripIsNow are shared by every row and are overwritten on each bind or click
     * rather than held per row.
     */
    String type;
    String stroke;
    String tripIsNow;
    /**
     * stroke and type are the codes set by the click that fired; tripTrain is the trip's train as
     * text, and tripList is the bound entry.
     */
    public interface ClickListener{
        void onClick(String stroke,String type,String tripTrain,TripList tripList);
    }
    public ReplTicketTripAdapter(Context context, ArrayList<TripList> mList, ClickListener listener){
        this.context =context;
        this.mList = mList;
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.stroke_list,null);
            holder = ViewHolder.findAndCacheViews(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final TripList entity = mList.get(position);
        // The start date and day are joined with no separator.
        holder.tripStartDate.setText(entity.tripStartDate.toString() + entity.tripStartDay.toString());
        holder.tripOnStationName.setText(entity.tripOnStationName.toString());
        holder.tripOnStationTime.setText(entity.tripOnStationTime.toString() +"出发");
        holder.tripTrain.setText(entity.tripTrain.toString());
        // Carriage and seat are shown only when the carriage is non-empty; otherwise the seat
        // field is cleared.
        if(!entity.tripCarriage.toString().equals("")){
            holder.tripSeat.setText(entity.tripCarriage.toString() + "车厢" +entity.tripSeat.toString());
        }else{
            holder.tripSeat.setText("");
        }
        holder.tripOutStationName.setText(entity.tripOutStationName.toString());
        holder.tripOutStationTime.setText(entity.tripOutStationTime.toString() + "到达");
        // A null or empty tripIsNow leaves the state button blank. "1" marks the current trip, and
        // any other value offers to set the trip as current.
        if(entity.tripIsNow != null && entity.tripIsNow.length()!=0 ){
            tripIsNow = entity.tripIsNow.toString();
            if(tripIsNow.equals("1")){
                holder.stroke_state_sz.setBackgroundResource(R.drawable.stroke_state_bg);
                holder.stroke_state_sz.setText("当前行程");
                holder.stroke_state_sz.setTextColor(Color.BLACK);
                // Tapping the current-trip button reports stroke "0" and type "0".
                holder.stroke_state_sz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = "0";
                        stroke = "0";
                        listener.onClick(stroke,type,entity.tripTrain.toString(),entity);
                    }
                });
            }else{
                holder.stroke_state_sz.setBackgroundResource(R.drawable.stroke_state_red);
                holder.stroke_state_sz.setTextColor(Color.WHITE);
                holder.stroke_state_sz.setText("设置当前");
                // Tapping the set-current button reports stroke "1" and type "1".
                holder.stroke_state_sz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = "1";
                        stroke = "1";
                        listener.onClick(stroke,type,entity.tripTrain.toString(),entity);
                    }
                });
            }
        }else{
            // Background, text and listener are all cleared because a recycled row may still hold
            // the button state of an earlier trip.
            holder.stroke_state_sz.setBackgroundResource(0);
            holder.stroke_state_sz.setText("");
            holder.stroke_state_sz.setOnClickListener(null);
        }
        // A new listener is attached on each bind, so the captured entity and position always
        // match the row now shown.
        holder.modify_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" marks a modify request, reported only when tripIsNow is set. stroke
                // copies "0" or "1" from tripIsNow, and for any other value keeps whatever the
                // last click stored. For example, the current trip reports stroke "1" and type
                // "2".
                type = "2";
                if(entity.tripIsNow != null && entity.tripIsNow.length()!=0 ){
                    tripIsNow = mList.get(position).tripIsNow.toString();
                    if(tripIsNow.equals("0")){
                        stroke = "0";
                    }else if(tripIsNow.equals("1")){
                        stroke = "1";
                    }
                    listener.onClick(stroke,type,entity.tripTrain.toString(),entity);
                }
            }
        });
        return convertView;
    }
    public static class ViewHolder {
        TextView tripStartDate;
        TextView tripOnStationName;
        TextView tripOnStationTime;
        TextView tripTrain;
        TextView tripSeat;
        TextView tripOutStationName;
        TextView tripOutStationTime;
        TextView stroke_state_sz;
        TextView modify_trip;
        public static ViewHolder findAndCacheViews(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.tripStartDate = (TextView) convertView.findViewById(R.id.tripStartDate);
            holder.modify_trip = (TextView) convertView.findViewById(R.id.modify_trip);
            holder.tripOnStationName = (TextView) convertView.findViewById(R.id.tripOnStationName);
            holder.tripOnStationTime = (TextView) convertView.findViewById(R.id.tripOnStationTime);
            holder.tripTrain = (TextView) convertView.findViewById(R.id.tripTrain);
            holder.tripSeat = (TextView) convertView.findViewById(R.id.tripSeat);
            holder.tripOutStationName = (TextView) convertView.findViewById(R.id.tripOutStationName);
            holder.tripOutStationTime = (TextView) convertView.findViewById(R.id.tripOutStationTime);
            holder.stroke_state_sz = (TextView) convertView.findViewById(R.id.stroke_state_sz);
            convertView.setTag(holder);
            return holder;
        }
    }
}
