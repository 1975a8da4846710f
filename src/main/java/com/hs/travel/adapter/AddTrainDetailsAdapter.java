/*
 * Binds a train's ordered station list to rows showing each station name and a marker icon.
 * Stations named like the first station get a start icon, stations named like the last get an end
 * icon, and the rest hide the icon. Text colour follows the flag given at construction: "1" greys
 * only the final row, and "2" greys every row before the stored position. Rows reuse inflated
 * views through ViewHolder, which caches the two child views in the row's tag.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.travel.R;
import com.elrania.dto.stationList;

import java.util.ArrayList;

public class AddTrainDetailsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<stationList> mList;
    /**
     * CityName and CitylastName are recomputed on every getView call rather than once per list.
     */
    private String CityName;
    private String CitylastName;
    private String flag;
    /**
     * Used only when flag is "2" as the first row drawn in black.
     */
    private int Position;

    public AddTrainDetailsAdapter(Context context,ArrayList<stationList> mList,String flag,int position) {
        super();
        this.context = context;
        this.mList = mList;
        this.flag = flag;
        this.Position = position;

    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read mList directly, and no item is exposed here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_addtrain, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        stationList info = mList.get(position);
        holder.name.setText(info.no_stationName.toString());

        // getView runs only when getCount is above zero, so index 0 and the last index both exist
        // here.
        CityName = mList.get(0).no_stationName;
        CitylastName = mList.get(mList.size() - 1).no_stationName;

        // The end check runs after the start check, so in a one-station list the end icon wins.
        // Matching is by name, so any middle station named like an endpoint also gets that icon.
        if (info.no_stationName.equals(CityName)) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setBackgroundResource(R.drawable.beginning);
        } else {
            // INVISIBLE keeps the icon's space, so names stay aligned whether or not a marker
            // shows.
            holder.image.setVisibility(View.INVISIBLE);
        }
        if (info.no_stationName.equals(CitylastName)) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setBackgroundResource(R.drawable.end);
        }

        // Example for flag "2" with Position 3: rows 0 to 2 are grey, rows from 3 on are black.
        // Any other flag leaves the colour that a recycled row already had.
        if(flag.equals("1")) {
            if(position == mList.size()-1) {
                holder.name.setTextColor(Color.GRAY);
            } else {
                holder.name.setTextColor(Color.BLACK);
            }
        } else if(flag.equals("2")) {

            if(Position > position) {
                holder.name.setTextColor(Color.GRAY);
            } else {
                holder.name.setTextColor(Color.BLACK);
            }
        }

        return convertView;
    }

    public static class ViewHolder {
        ImageView image;
        TextView name;

        public static ViewHolder findAndCacheViews(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
            return holder;
        }
    }
}
