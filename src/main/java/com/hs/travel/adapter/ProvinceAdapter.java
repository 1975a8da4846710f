package com.hs.travel.adapter;

import android.content.Context;

import com.hs.model.ProvinceModel;
import com.hs.travel.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Wheel adapter showing each ProvinceModel's province text. mList is public, must be non-null, and is
 * read on every call.
 */
public class ProvinceAdapter extends AbstractWheelTextAdapter {

	private Context mContext;

	public List<ProvinceModel> mList;

	public ProvinceAdapter(Context context, List<ProvinceModel> list) {
		super(context);
		this.mList = list;
		mContext = context;
	}

	@Override
	protected CharSequence getItemText(int index) {
		ProvinceModel model = mList.get(index);
		return model.getProvince();
	}

	@Override
	public int getItemsCount() {
		return mList.size();
	}
}
