/*
 * Shows goods rows built from maps, each row holding two items with a name, description and image.
 * Both images lead to the same navigation. A user who is not logged in goes to LoginActivity. A
 * logged-in user with an empty current trip goes to AddTripActivity with type=add, and otherwise
 * to OnlineChooseActivity. Crequest makes the same choice from a server fetch of the current
 * itinerary instead of the cached trip, after checking the network.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.model.CurrentItineraryModel;
import com.hs.model.entity.CurrentItinerary;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CurrentTripAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.ui.activity.AddTripActivity;
import com.hs.travel.ui.activity.OnlineChooseActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.tl.login.LoginActivity;

import java.util.List;
import java.util.Map;

public class GoodsAdapterNew extends BaseAdapter {
	private Context context;
	private BaseApplication bApplication;
	private List<Map<String, Object>> listItems;
	private IListItemClickListener mListener;
	private CurrentItineraryModel currentmodel;
	private CurrentItinerary tripResult;

	public GoodsAdapterNew(Context context, BaseApplication bApplication,
						   List<Map<String, Object>> listItems, IListItemClickListener listener) {
		this.context = context;
		this.bApplication = bApplication;
		this.listItems = listItems;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		if (listItems == null) {
			return 0;
		} else {
			return listItems.size();
		}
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
		ViewHolder holder = null;
		// A new row looks up its six child views once and caches them in a ViewHolder tag. A
		// recycled row reuses them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.goodlist, null);
			holder = new ViewHolder();
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);
			holder.text3 = (TextView) convertView.findViewById(R.id.text3);
			holder.text4 = (TextView) convertView.findViewById(R.id.text4);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each map must hold all four text keys with non-null values, and both image keys as
		// Integer resource ids. A missing text key throws on toString, and a non-Integer image
		// value throws on the cast.
		holder.text1.setText(listItems.get(position).get("shopGoodsClassName").toString());
		holder.text2.setText(listItems.get(position).get("shopGoodsDesc").toString());
		holder.text3.setText(listItems.get(position).get("shopGoodsClassName1").toString());
		holder.text4.setText(listItems.get(position).get("shopGoodsDesc1").toString());
		holder.image1.setImageResource((Integer) listItems.get(position).get("myimages"));
		holder.image2.setImageResource((Integer) listItems.get(position).get("myimages1"));

		holder.image1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Login is checked at tap time, not bind time, so a row bound before login still
				// routes by the login state at the moment of the tap.
				if(GlobalCache.getInst().isLoggedIn()) {
					// An empty string from getCurrentTrip().toString() means no trip is stored
					// yet, so the user is sent to add one with type=add.
					if (BaseApplication.getCurrentTrip().toString().equals("")) {
						Intent intent = new Intent(context, AddTripActivity.class);
						intent.putExtra("type", "add");
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, OnlineChooseActivity.class);
						context.startActivity(intent);
					}
				}else{
					Intent intent=new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			}
		});
		// Uses the same routing as image1, so either picture in a row starts the same flow.
		holder.image2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(GlobalCache.getInst().isLoggedIn()) {
					if (BaseApplication.getCurrentTrip().toString().equals("")) {
						Intent intent = new Intent(context, AddTripActivity.class);
						intent.putExtra("type", "add");
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, OnlineChooseActivity.class);
						context.startActivity(intent);
					}
				}else{
					Intent intent=new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Without a network, a toast is shown and no request is made. The cast requires the context to
	 * be a BaseActivity.
	 */
	private void Crequest() {
		if (!NetworkUtils.isNetworkAvaliable(context)) {
			((BaseActivity) context).toastIfActive(R.string.errcode_network_unavailable);
			return;
		} else {
			final CurrentTripAPI api = new CurrentTripAPI(((Activity) context),
					new BasicResponse.RequestListener() {
						@Override
						public void onComplete(BasicResponse response) {
							// The response model is cast to CurrentItineraryModel and kept in
							// fields. A null tripResult sends the user to add a trip; otherwise
							// the user goes to choose online.
							currentmodel = (CurrentItineraryModel) response.model;
							//更新
							tripResult = currentmodel.tripResult;
							if (tripResult != null) {
								Intent intent = new Intent(context, OnlineChooseActivity.class);
								context.startActivity(intent);
							} else {
								Intent intent = new Intent(context, AddTripActivity.class);
								intent.putExtra("type", "add");
								context.startActivity(intent);
							}
						}
					});
			// executeRequest(0) starts the call, and its result is handled in onComplete above.
			api.executeRequest(0);

		}
	}

	public static class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;

		ImageView image1;
		ImageView image2;
	}
}
