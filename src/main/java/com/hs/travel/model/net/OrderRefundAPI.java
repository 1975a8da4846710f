/*
 * Submits a refund request for an order, giving its refund type and detail text, to a different
 * host than the JSON endpoints. executeRequest does not use a JSON body. It adds order_no,
 * ref_detail and ref_type as separate parameters, then a token built from the device id and the
 * current time, and only then queues the request. The reply is parsed into the generic BasicModel,
 * and flag 0 counts as success. Parse errors are logged before the listener gets a
 * network-unavailable FAIL.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.TimeUtils;

public class OrderRefundAPI extends BasicRequest {

	/**
	 * The three values are only stored here; they are added to the request when executeRequest
	 * runs.
	 */
	private String orderNo,ref_type,ref_detail;

	private BasicModel model;

	private final BasicResponse.RequestListener mListener;

	public OrderRefundAPI(Activity activity,String orderNo,String ref_type,String ref_detail,
			BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		mListener = listener;
		this.orderNo = orderNo;
		this.ref_type = ref_type;
		this.ref_detail = ref_detail;
	}

	public void executeRequest(int requestCode) {
		add("order_no", orderNo);
		add("ref_detail", ref_detail);
		add("ref_type", ref_type);
		// The timestamp is taken at send time, so a request built early and sent later carries the
		// later time.
		addToken2(BaseApplication.getInst().getDeviceId_2(),
				TimeUtils.TimeToUpload(System.currentTimeMillis()));
		BaseApplication.getInst().getRequestQueue()
				.add(requestCode, this, this);
	}

	/**
	 * The form-encoded content type goes with the add() parameters used in executeRequest, in
	 * place of the setBody path the other requests use.
	 */
	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}

	public static String getHttpUrl() {
		return "http://app.example/index.php/Api/getOrderRefund";
	}

	@Override
	public void onStart(int requestCode) {

	}

	@Override
	public void onSucceed(int requestCode, Response<String> response) {
		try {
			model = JSON.parseObject(response.get(), BasicModel.class);
			if (model.flag == 0) {
				mListener.onComplete(new BasicResponse(model));
			} else {
				mListener.onComplete(new BasicResponse(
						BasicResponse.FAIL, model.msg));
			}
		} catch (Exception e) {
			// Only the exception message is logged before the listener is told; the stack trace is
			// dropped.
			LogUtil.e(e.getMessage());
			mListener.onComplete(new BasicResponse(
					BasicResponse.FAIL, BaseApplication.getInst()
							.getString(R.string.errcode_network_unavailable)));
		}

	}

	@Override
	public void onFailed(int requestCode, String url, Object tag,
			Exception exception, int responseCode, long networkMillis) {
		mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
				BaseApplication.getInst().getString(
						R.string.errcode_network_unavailable)));

	}

	@Override
	public void onFinish(int requestCode) {


	}

}
