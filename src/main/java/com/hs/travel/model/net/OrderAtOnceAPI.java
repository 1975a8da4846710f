/*
 * Places an immediate order for a segment of a train journey and reports the server's verdict to a
 * listener. The constructor turns the caller's carriage number, station indexes and date into the
 * strings the server expects. It reads the station names and times from the train's station list.
 * getObject then sends those strings with the cached user ID. onSucceed parses a plain BasicModel,
 * for which a flag of 0 means success.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.hs.travel.model.entity.Train;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAtOnceAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/order/orderatonce";

    /**
     * Last parsed reply, passed to the listener on success.
     */
    private BasicModel model;

    private Train train;

    /**
     * All order details are stored as strings and fixed when the request is constructed; later
     * changes to the Train are not reflected in them.
     */
    private String carriage, start, end, day, stations, startStationNo, endStationNo;

    /**
     * startSiteNo and endSiteNo must be valid indexes into the train's station list, because the
     * constructor reads from that list immediately.
     */
    public OrderAtOnceAPI(Activity activity, Train train, int carriage, int startSiteNo,
                          int endSiteNo, String date, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.train = train;
        // The carriage number is turned into text, so carriage 5 is sent as "5".
        this.carriage = carriage + "";
        // The segment label joins the two station names with a hyphen; with indexes 0 and 3 it is
        // the name at index 0, a hyphen, then the name at index 3.
        this.stations = train.trainInFoModel.stationList.get(startSiteNo).no_stationName + "-" +
                        train.trainInFoModel.stationList.get(endSiteNo).no_stationName;
        // Departure time comes from the start station's no_sTime and arrival time from the end
        // station's no_aTime.
        this.start = train.trainInFoModel.stationList.get(startSiteNo).no_sTime;
        this.end = train.trainInFoModel.stationList.get(endSiteNo).no_aTime;
        this.day = date;
        // Station numbers sent to the server are one-based: index 0 becomes "1" and index 3
        // becomes "4".
        this.startStationNo = (startSiteNo + 1) + "";
        this.endStationNo = (endSiteNo + 1) + "";
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();

        // The user ID is taken from the global cache when the body is built.
        object.put("userId", GlobalCache.getInst().getUserID());
        // The server's train field receives the train's partnerName, not the Train object itself.
        object.put("train", train.partnerName);
        object.put("carriage", carriage);
        object.put("stations", stations);
        object.put("startStationNo", startStationNo);
        object.put("endStationNo", endStationNo);
        object.put("start", start);//开车时间
        object.put("end", end);//到达时间
        object.put("day", day);

        return object;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        // Queues this object as both request and listener so its callbacks handle the reply.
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
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // A flag of 0 means the order was accepted; any other value delivers the server's msg
            // as a failure.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<BasicModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
