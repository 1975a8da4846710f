/*
 * Sends an add-to-cart request for the user whose id is in the global cache and reports the
 * outcome to a listener. The constructor stores shop, goods, total, count and add type. getObject
 * adds them, with the cached user id, to the base body. executeRequest sets the body and queues
 * this object as both request and response callback. The reply reaches onSucceed, which parses it
 * into the cart query model, or onFailed.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.QueryCartModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

	/*
	添加购物车*/
public class AddCartAPI extends BasicRequest {
	private static final String INTERFACE = "/product/addcart";

	private String shopId;
	private String goodsId;
	private String total;
	private String num;//添加数量
	private String add;//添加类型


	private final BasicResponse.RequestListener mListener;

	public AddCartAPI(Activity activity,String shopId ,String goodsId , String total ,int num ,int add,
					   BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		this.mListener = listener;
		this.shopId = shopId;
		this.goodsId = goodsId;
		this.total = total;
		// num and add are kept as decimal strings, so a count of 3 goes into the body as "3", not
		// as a JSON number.
		this.num = num+"";
		this.add = add+"";
	}

	@Override
	public JSONObject getObject() throws JSONException {
		JSONObject object = super.getObject();
		// The user id is read from the global cache each time getObject runs; it is not stored at
		// construction.
		object.put("userId", GlobalCache.getInst().getUserID());
		object.put("shopId", shopId);
		object.put("goodsId", goodsId);
		object.put("total", total);
		object.put("num", num);
		object.put("add", add);
		return object;
	}

	public void executeRequest(int what) {
		setBody(mListener);
		BaseApplication.getInst().getRequestQueue().add(what, this, this);
	}

	private QueryCartModel model;

	@Override
	public void onStart(int what) {

	}

	@Override
	public void onSucceed(int what, Response<String> response) {
		try {
			model = JSON.parseObject(response.get(), QueryCartModel.class);
			// Success is flag 0; any other flag passes the server's msg to the listener as a
			// failure. A body that fails to parse, or parses to no model, throws at model.flag and
			// lands in the catch.
			if (0 == model.flag) {
				mListener.onComplete(new BasicResponse<QueryCartModel>(model));
			} else {
				mListener.onComplete(new BasicResponse<QueryCartModel>(BasicResponse.FAIL, model.msg));
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
			mListener.onComplete(new BasicResponse<QueryCartModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
		}
	}

	@Override
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
		mListener.onComplete(new BasicResponse<QueryCartModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
	}

	@Override
	public void onFinish(int what) {
	}

	public static String getHttpUrl() {
		return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
	}
}
