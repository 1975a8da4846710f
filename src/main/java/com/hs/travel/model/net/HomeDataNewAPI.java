/*
 * Fetches the home page's dynamic list and reports it to a listener as HomeDataNewModel. getObject
 * always includes a custId key. Its value is the cached user id when logged in and an empty string
 * otherwise, so the request can be made before login. executeRequest sets the body and queues this
 * object, which receives its own callbacks. Parsed responses with flag 1 are successes. Other
 * flags, exceptions and transport failures all produce FAIL responses.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.HomeDataNewModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataNewAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private HomeDataNewModel model;
    private final static String INTERFACE = "/dynamic/findDynamiclistNews";

    /**
     * 首页动态列表
     * @param activity
     * @param mListener
     */

    public HomeDataNewAPI(Activity activity, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject jsonObject = super.getObject();

        // The key is written in both branches, so its presence never depends on login state; only
        // its value changes.
        if (GlobalCache.getInst().isLoggedIn())
            jsonObject.put("custId", GlobalCache.getInst().getUserID());
        else
            jsonObject.put("custId", "");
        return jsonObject;
    }

    public void executeRequest(int what) {
        // setBody has to precede add so the queued object already carries its body.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;

    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), HomeDataNewModel.class);
            // flag 1 means success. Otherwise the server's msg is reported.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<HomeDataNewModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<HomeDataNewModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any exception is logged at info level and turned into the generic
            // network-unavailable message.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse<HomeDataNewModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures carry the same text as parse failures.
        mListener.onComplete(new BasicResponse<HomeDataNewModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }

    @Override
    public void onFinish(int what) {
    }

}
