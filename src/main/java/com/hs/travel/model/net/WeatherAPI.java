/*
 * Fetches weather for a city id from a fixed weather-service URL and reports it to a listener as a
 * TripIsNowModel. The constructor builds the URL and also stores the id in a static field that
 * every instance shares, which getHttpUrl reads back. executeRequest hands the listener to setBody
 * and queues the request with itself as the handler. Replies end in onComplete, carrying the model
 * on flag 1 or a failure message otherwise.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.TripIsNowModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherAPI extends BasicRequest {
    private final static String INTERFACE = "/trip/tripisnow";
    private final BasicResponse.RequestListener mListener;
    /**
     * Static, so it holds the id from the most recently constructed instance, and getHttpUrl
     * reflects that latest id.
     */
    private static String cityId;
    private TripIsNowModel model;
    public WeatherAPI(Activity activity,  String cityId,BasicResponse.RequestListener listener) {
        super(activity, WeatherAPI.buildUrl(cityId));
        this.mListener=listener;
        WeatherAPI.cityId=cityId;

    }
    @Override
    public JSONObject getObject() throws JSONException {
        // Returns the inherited JSON object unchanged.
        JSONObject json = super.getObject();

        return json;
    }
    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return buildUrl(cityId);
    }

    private static String buildUrl(String cityId) {
        // The id is concatenated without encoding; for example, id 101010100 gives a path ending
        // in /cityinfo/101010100.html.
        return "http://www.weather.com.cn/data/cityinfo/"+cityId+".html";
    }
    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), TripIsNowModel.class);
            // In this class success is flag 1; any other value fails with the reply's msg.
            if(model.flag==1)
                this.mListener.onComplete(new BasicResponse<TripIsNowModel>(model));
            else
                this.mListener.onComplete(new BasicResponse<TripIsNowModel>(BasicResponse.FAIL,model.msg));
        } catch (Exception e) {
            // Parse errors, including a null model, share the network-unavailable text with
            // transport failures.
            this.mListener.onComplete(new BasicResponse<TripIsNowModel>(BasicResponse.FAIL,BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {
        this.mListener.onComplete(new BasicResponse<TripIsNowModel>(BasicResponse.FAIL,BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }
    @Override
    public void onFinish(int what) {

    }

}
