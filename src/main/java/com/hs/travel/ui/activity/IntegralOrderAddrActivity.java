/*
 * Edits a delivery address for a redemption order and hands it back to the screen that opened it.
 * The address passed in prefills the form when it has a user name. Province, city and area come
 * from a lazily built dialog of three linked wheels fed from DBQueryUtils, where turning a wheel
 * resets the wheels below it through updateCities and updateAreas. The dialog's finish button
 * copies the current wheel models into the form. Confirm checks that every field is filled, writes
 * the fields into the address and passes it back under the key "addr", which IntegralOrderActivity
 * reads.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.model.AreaModel;
import com.hs.model.CityModel;
import com.hs.model.ProvinceModel;
import com.hs.model.entity.AddressObj;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.AreaAdapter;
import com.hs.travel.adapter.CityAdapter;
import com.hs.travel.adapter.ProvinceAdapter;
import com.hs.travel.utils.DBQueryUtils;
import com.hs.travel.view.wheelview.OnWheelChangedListener;
import com.hs.travel.view.wheelview.WheelView;

import java.util.ArrayList;

public class IntegralOrderAddrActivity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener
{

	private static final String KEY_ADDR = "addr";

	/**
	 * Uses request code 1, the code that IntegralOrderActivity.onActivityResult checks.
	 */
	public static void startActivity(Activity activity, AddressObj addr)
	{
		Intent intent = new Intent(activity, IntegralOrderAddrActivity.class);
		intent.putExtra(KEY_ADDR, addr);
		activity.startActivityForResult(intent, 1);
	}

	private TextView tv_p;
	private TextView tv_c;
	private TextView tv_a;
	private EditText et_user_name;
	private EditText et_phone;
	private EditText et_addr;
	/**
	 * Picked region names; they stay null until prefilled or chosen with the dialog's finish
	 * button, and confirm rejects them while empty.
	 */
	private String province;
	private String city;
	private String area;
	private Dialog dialog;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private ArrayList<ProvinceModel> list_province;
	private ArrayList<CityModel> list_city;
	private ArrayList<AreaModel> list_area;
	private ProvinceAdapter mProAdapter;
	private CityAdapter mCityAdapter;
	private AreaAdapter mAreaAdapter;
	private AddressObj addr;

	/**
	 * The current models follow the wheel positions as they change and are copied into province,
	 * city and area only on finish, so cancel leaves the form untouched.
	 */
	protected ProvinceModel mCurrentProvinceModel;

	protected CityModel mCurrentCityModel;

	protected AreaModel mCurrentAreaModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_order_addr);
		setTitle("收货地址");
		showBackBtn();
		addr = (AddressObj) getIntent().getSerializableExtra(KEY_ADDR);
		tv_p = (TextView) findViewById(R.id.tv_p);
		tv_c = (TextView) findViewById(R.id.tv_c);
		tv_a = (TextView) findViewById(R.id.tv_a);
		tv_p.setOnClickListener(this);
		tv_c.setOnClickListener(this);
		tv_a.setOnClickListener(this);
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_addr = (EditText) findViewById(R.id.et_addr);
		findViewById(R.id.btn_confirm).setOnClickListener(this);

		// Only an address that already has a user name counts as filled; otherwise the form starts
		// blank.
		if (!TextUtils.isEmpty(addr.addrUserNname))
		{
			province = addr.addrProvince;
			city = addr.addrCity;
			area = addr.addrArea;
			tv_p.setText(addr.addrProvince);
			tv_c.setText(addr.addrCity);
			tv_a.setText(addr.addrArea);
			et_user_name.setText(addr.addrUserNname);
			et_phone.setText(addr.addrNphone);
			et_addr.setText(addr.addrDetailedAddress);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Cancel, finish, the three region labels and confirm all arrive here, because the
			// dialog's buttons also use this activity as their listener.
			case R.id.cancle:
				getDialog().dismiss();
				break;
			case R.id.finish:
				// The dialog already exists here because finish lives inside it, so getDialog
				// returns that same instance.
				province = mCurrentProvinceModel.getProvince();
				city = mCurrentCityModel.getCity();
				area = mCurrentAreaModel.getArea();
				tv_p.setText(province);
				tv_c.setText(city);
				tv_a.setText(area);
				getDialog().dismiss();
				break;
			case R.id.tv_a:
			case R.id.tv_c:
			case R.id.tv_p:
				// Opening from any label reuses one dialog, so the wheels keep their last
				// positions between openings.
				getDialog().show();
				break;
			case R.id.btn_confirm:
				// Any blank field stops the submit, including a region that was never chosen.
				if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)
						|| TextUtils.isEmpty(area)
						|| TextUtils.isEmpty(et_user_name.getText().toString())
						|| TextUtils.isEmpty(et_phone.getText().toString())
						|| TextUtils.isEmpty(et_addr.getText().toString()))
				{
					toastIfActive("信息不完整！");
					return;
				}
				// Writes into the object received from the intent, so any other fields it carried
				// are kept.
				addr.addrProvince = province;
				addr.addrCity = city;
				addr.addrArea = area;
				addr.addrUserNname = et_user_name.getText().toString();
				addr.addrNphone = et_phone.getText().toString();
				addr.addrDetailedAddress = et_addr.getText().toString();
				Bundle bundle = new Bundle();
				bundle.putSerializable("addr", addr);
				// Activity has no Bundle overload of setResult, so this is BaseActivity's; the key
				// must stay "addr" to match the reader.
				setResult(bundle);
				break;

			default:
				break;
		}
	}

	/**
	 * 区域选择弹出框
	 */
	public Dialog getDialog()
	{
		// Built once on first use; the province list is loaded from DBQueryUtils at that moment.
		if (dialog == null)
		{
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_addr, null);
			TextView cancle = (TextView) view.findViewById(R.id.cancle);
			TextView finish = (TextView) view.findViewById(R.id.finish);
			mViewProvince = (WheelView) view.findViewById(R.id.id_province);
			mViewCity = (WheelView) view.findViewById(R.id.id_city);
			mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
			list_province = DBQueryUtils.getInstance(this).getList();
			mProAdapter = new ProvinceAdapter(this, list_province);
			mViewProvince.setViewAdapter(mProAdapter);
			// The initial selection is index 0 at every level, so the province list and the first
			// entries' nested lists must be non-empty.
			mCurrentProvinceModel = list_province.get(0);
			updateCities(0);
			mViewProvince.addChangingListener(this);
			mViewCity.addChangingListener(this);
			mViewDistrict.addChangingListener(this);
			cancle.setOnClickListener(this);
			finish.setOnClickListener(this);
			dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(view);
		}
		return dialog;
	}

	/**
	 * 刷新区
	 */
	private void updateAreas(int index)
	{
		// Reads the city list that updateCities sets, so updateCities must assign list_city before
		// it calls this.
		list_area = list_city.get(index).list;
		mCurrentAreaModel = list_area.get(0);
		mAreaAdapter = new AreaAdapter(this, list_area);
		mViewDistrict.setViewAdapter(mAreaAdapter);
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * 刷新市
	 */
	private void updateCities(int index)
	{
		// Replaces the city adapter and resets both lower wheels to their first entry. For
		// example, moving the province wheel to index 2 loads that province's cities and selects
		// city 0 and area 0.
		list_city = list_province.get(index).list;
		mCityAdapter = new CityAdapter(this, list_city);
		mViewCity.setViewAdapter(mCityAdapter);
		mViewCity.setCurrentItem(0);
		mCurrentCityModel = list_city.get(0);
		updateAreas(0);
	}

	/**
	 * 区域选择监听
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		// Only the changed wheel and the wheels below it are refreshed; a district change just
		// updates its model.
		if (wheel == mViewProvince)
		{
			mCurrentProvinceModel = list_province.get(newValue);
			updateCities(newValue);
		}
		else if (wheel == mViewCity)
		{
			mCurrentCityModel = list_city.get(newValue);
			updateAreas(newValue);
		}
		else if (wheel == mViewDistrict)
		{
			mCurrentAreaModel = list_area.get(newValue);
		}
	}
}
