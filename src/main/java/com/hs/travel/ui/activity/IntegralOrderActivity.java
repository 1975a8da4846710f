/*
 * Shows an order form for redeeming one points-mall good in a chosen quantity, then submits the
 * redemption. A caller opens it through startActivity with the good and count, and onCreate fills
 * the summary. The add button or the address row opens IntegralOrderAddrActivity, and
 * onActivityResult stores the address it returns and swaps the add button for the filled row.
 * Confirming sends CashGoodsAPI with the good, count, address and total; on success it sets result
 * code 99 and closes.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.entity.AddressObj;
import com.hs.model.entity.IntegralGoods;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CashGoodsAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.NetworkUtils;

public class IntegralOrderActivity extends BaseActivity implements View.OnClickListener
{

	private static final String KEY_GOOD = "good";
	private static final String KEY_COUNT = "count";

	/**
	 * Launches for a result with request code 1; the good travels as an extra that onCreate reads
	 * back as a Serializable.
	 */
	public static void startActivity(Activity activity, IntegralGoods good, int count)
	{
		Intent intent = new Intent(activity, IntegralOrderActivity.class);
		intent.putExtra(KEY_GOOD, good);
		intent.putExtra(KEY_COUNT, count);
		activity.startActivityForResult(intent, 1);
	}

	private TextView btn_add;
	private RelativeLayout rl_addr;
	private ImageView img_good;
	private TextView tv_user_name;
	private TextView tv_addr;
	private TextView tv_name;
	private TextView tv_integral;
	private TextView tv_price;
	private TextView tv_count;
	private TextView tv_total;
	private AddressObj addr;
	private IntegralGoods good;
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_order);
		setTitle("订单填写");
		showBackBtn();
		good = (IntegralGoods) getIntent().getSerializableExtra(KEY_GOOD);
		// Falls back to a count of 1 when the launcher supplied none.
		count = getIntent().getIntExtra(KEY_COUNT, 1);
		btn_add = (TextView) findViewById(R.id.btn_add);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_total = (TextView) findViewById(R.id.tv_total);
		rl_addr = (RelativeLayout) findViewById(R.id.rl_addr);
		// The filled address row stays hidden until onActivityResult receives an address with a
		// user name; until then btn_add is the only way to reach the address screen.
		rl_addr.setVisibility(View.GONE);
		img_good = (ImageView) findViewById(R.id.img_good);
		GlideUtils.displayImage(this, good.integralGoodsImg, img_good);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		btn_add.setOnClickListener(this);
		rl_addr.setOnClickListener(this);
		tv_name.setText(good.infoName);
		tv_integral.setText(good.integralGoodsPrice + "积分");
		tv_price.setText("市场参考价：" + good.integralGoodsPrice + "元");
		tv_count.setText("x" + count);
		// The total is price times count, e.g. price "200" and count 3 shows 600; the price string
		// must parse as an int.
		tv_total.setText(""
				+ Integer.parseInt(good.integralGoodsPrice) * count);
		// Starts with an empty address so the confirm check and the address screen both have an
		// object to read.
		addr = new AddressObj();
	}

	private void getData()
	{
		if (isLoading)
		{
			return;
		}
		if (!NetworkUtils.isNetworkAvaliable(this))
		{
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// The total sent to the server is recomputed the same way as the displayed one, and the
		// count is sent as a string.
		CashGoodsAPI api = new CashGoodsAPI(this, good.integralGoodsId, count
				+ "", addr.addrCompleteAddress, addr.addrUserNname,
				addr.addrNphone, Integer.parseInt(good.integralGoodsPrice)
						* count + "", new BasicResponse.RequestListener()
				{

					@Override
					public void onComplete(BasicResponse response)
					{
						if (response.error == BasicResponse.SUCCESS)
						{
							toastIfActive("兑换成功!");
							setResult(99);
							finish();
						}
						else
						{
							toastIfActive(response.desc);
						}
						// Reset on both outcomes so a failed redemption can be retried.
						isLoading = false;
						dismissProgressView();
					}
				});
		// Set after the request is built and before it runs, so a second confirm tap while waiting
		// returns early in the guard above.
		isLoading = true;
		api.executeRequest(0);
		showProgressView();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_confirm:
				// A user name is taken as the sign of a filled address, because the address screen
				// only returns one after every field is non-empty.
				if (TextUtils.isEmpty(addr.addrUserNname))
				{// 未填写地址
					toastIfActive("请填写地址!");
					return;
				}
				getData();
				break;
			case R.id.btn_add:
			case R.id.rl_addr:
				// Passes the current address so the address screen can prefill it; both entry
				// points share this path.
				IntegralOrderAddrActivity.startActivity(this, addr);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// data is null when the address screen is left without a result
		if (requestCode == 1 && data != null)
		{
			// The returned address replaces the local one, and the complete address joins
			// province, city, area and detail with single spaces, e.g. "P C A D".
			addr = (AddressObj) data.getSerializableExtra("addr");
			addr.addrCompleteAddress = addr.addrProvince + " " + addr.addrCity
					+ " " + addr.addrArea + " " + addr.addrDetailedAddress;
			if (!TextUtils.isEmpty(addr.addrUserNname))
			{
				btn_add.setVisibility(View.GONE);
				rl_addr.setVisibility(View.VISIBLE);
				tv_user_name.setText(addr.addrUserNname + "\t" + addr.addrNphone);
				tv_addr.setText(addr.addrCompleteAddress);
			}
		}
	}

}
