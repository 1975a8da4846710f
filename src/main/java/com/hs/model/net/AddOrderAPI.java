/*
 * Places an order for the user whose id is cached, built from a list of cart lines plus buyer,
 * seat, trip and coupon details. The constructor flattens the cart list into a JSON array string
 * and sums the item counts. getObject then writes every field into the base body, and
 * executeRequest sets that body and queues the object as its own callback. onSucceed passes on an
 * order model when flag is 0; onFailed reports a network-unavailable failure.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.AddOrderModel;
import com.hs.model.entity.Cart;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

	/*
	创建订单*/
public class AddOrderAPI extends BasicRequest {
	private static final String INTERFACE = "/order/addorder";

	private String train;
	private String shopId;
	private String isInvoice;
	private String dueTotal;
	private String mcCouponId;
	private String total;
	private String srcType;
	private String orderType;
	private String goodsStr;
	private String name;
	private String selectDate;
	private String seatNo;
	private String endStationTime;
	private String endDate;
	/**
	 * Holds the total item count across all cart lines. It is summed in the constructor and sent
	 * as a string.
	 */
	private int tonum;
	private String phone;
	private String isSeat;
	private String carriage;
	private String tripId;
	private String couponId;

	private final BasicResponse.RequestListener mListener;

	public AddOrderAPI(Activity activity, String train, String shopId, String couponId, String name,
					   String phone, String seatNo, String selectDate, int isInvoice,ArrayList<Cart> cartsList
	,String total,String dueTotal,String isSeat,String endDate,String carriage,String tripId,
					   BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		this.mListener = listener;
		this.train = train;
		// The couponId argument is kept in mcCouponId, which getObject sends under the key
		// couponId.
		this.mcCouponId = couponId;
		this.isInvoice = isInvoice+"";
		this.dueTotal = dueTotal;
		this.total = total;
		this.shopId = shopId;
		// Source type and order type are fixed here, not taken from the caller.
		srcType = "12";
		orderType = "1";

		//[{"ogShopGoodsTotal":"123.0","ogShopGoodsNum":"1","ogShopGoodsId":"119"},{"ogShopGoodsTotal":"345.0","ogShopGoodsNum":"1","ogShopGoodsId":"120"}]
		goodsStr = "[";
		for (int i = 0;i<cartsList.size() ;i++) {
			Cart cart = cartsList.get(i);
			// Each cartShopGoodsNum must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException out of the constructor. An empty list leaves tonum at 0 and
			// goodsStr as "[]".
			tonum+= Integer.valueOf(cart.cartShopGoodsNum);
			String star = "{\"ogShopGoodsTotal\":\""+cart.cartShopGoodsTotal+"\",\"ogShopGoodsNum\":\""
					+cart.cartShopGoodsNum+"\",\"ogShopGoodsId\":\""+cart.cartShopGoodsId+"\"}";
			// A comma goes after every entry except the last, so two carts give [{...},{...}].
			if (i != cartsList.size()-1) {
				star += ",";
			}
			goodsStr +=star;
		}
		goodsStr += "]";
		this.name = name;
		this.selectDate = selectDate;
		this.seatNo = seatNo;
		// The endDate argument is kept in endStationTime and sent back under the key endDate.
		this.endStationTime = endDate;
		this.phone = phone;
		this.isSeat = isSeat;
		this.carriage = carriage;
		this.tripId = tripId;
	}

	@Override
	public JSONObject getObject() throws JSONException {
		JSONObject object = super.getObject();
		object.put("userId", Integer.valueOf(GlobalCache.getInst().getUserID()));
		object.put("train", train);
		object.put("isInvoice", isInvoice);
		object.put("dueTotal", dueTotal);
		object.put("total", total);
		object.put("couponId", mcCouponId);
		object.put("shopId", shopId);
		object.put("srcType", srcType);
		object.put("orderType", orderType);
		// goodsStr is put in as a string, so the cart array reaches the server as quoted JSON
		// text, not as a nested array.
		object.put("goodsStr", goodsStr);

		object.put("name", name);
		object.put("selectDate", selectDate);
		object.put("seatNo", seatNo);
		object.put("endDate", endStationTime);

		// tonum is converted to text; for example, carts with counts 1 and 2 send "3".
		object.put("tonum", tonum+"");
		object.put("phone", phone);
		object.put("isSeat", isSeat);
		object.put("carriage", carriage);
		object.put("tripId", tripId);
		return object;
	}

	public void executeRequest(int what) {
		setBody(mListener);
		BaseApplication.getInst().getRequestQueue().add(what, this, this);
	}

	private AddOrderModel model;

	@Override
	public void onStart(int what) {

	}

	@Override
	public void onSucceed(int what, Response<String> response) {
		try {
			model = JSON.parseObject(response.get(), AddOrderModel.class);
			if (0 == model.flag) {
				mListener.onComplete(new BasicResponse<AddOrderModel>(model));
			} else {
				mListener.onComplete(new BasicResponse<AddOrderModel>(BasicResponse.FAIL, model.msg));
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
			mListener.onComplete(new BasicResponse<AddOrderModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
		}
	}

	@Override
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
		mListener.onComplete(new BasicResponse<AddOrderModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
	}

	@Override
	public void onFinish(int what) {
	}

	public static String getHttpUrl() {
		return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
	}
}
