/*
 * Places an immediate order for one stretch of a train trip and reports the server's result to a
 * listener. The constructor takes a Train, a carriage number, two indexes into the train's station
 * list, and a day. From these it derives the boarding and alighting names, departure and arrival
 * times, and 1-based station numbers. getObject sends these with the cached user ID and the
 * train's partnerName. onSucceed parses a BasicModel and treats flag 0 as success.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.entity.Train;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即下单
 */

public class OrderAtOnceAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private BasicModel model;
    private static final String INTERFACE = "/order/orderatonce"; // 接口
    /**
     * Only partnerName from this object is read again, in getObject; the other derived values are
     * copied out in the constructor.
     */
    private Train train;
    private String carriage;
    /**
     * Built as "<boarding name>-<alighting name>" from the two station entries.
     */
    private String stations; //乘车站到下车站的汉字名称
    private String startStationNo; //乘车站的编号
    private String endStationNo; //下车站的编号
    private String start; //发车时间
    private String end;     // 到达时间
    private String day;

    /**
     * @param carriageNo 车厢号
     */
    public OrderAtOnceAPI(Activity activity, Train train, int carriageNo, int startIndex, int endIndex, String day, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());// 基本地址
        this.mListener = listener;
        this.train = train;
        // The carriage number is turned into a decimal string; for example, 5 becomes "5".
        this.carriage = carriageNo + "";
        this.stations = train.trainInFoModel.stationList.get(startIndex).no_stationName + "-" + train.trainInFoModel.stationList.get(endIndex).no_stationName;
        // Departure time is taken from the boarding station's no_sTime, and arrival time from the
        // alighting station's no_aTime.
        this.start = train.trainInFoModel.stationList.get(startIndex).no_sTime;
        this.end = train.trainInFoModel.stationList.get(endIndex).no_aTime;
        this.day = day;
        // Station numbers are the list indexes plus one; for example, startIndex 0 and endIndex 3
        // give startStationNo "1" and endStationNo "4".
        startStationNo = String.valueOf(startIndex + 1);
        endStationNo = String.valueOf(endIndex + 1);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();// 将基类基本参数加入进来
        object.put("userId", GlobalCache.getInst().getUserID());
        // The train is identified to the server by partnerName, not by any other field of Train.
        object.put("train",train.partnerName);
        object.put("carriage", carriage);
        object.put("stations", stations);
        object.put("startStationNo", startStationNo);
        object.put("endStationNo", endStationNo);
        object.put("start", start);
        object.put("end", end);
        // day is sent unchanged; this class does not check its format.
        object.put("day", day);

        return object;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);

            // Success is flag 0 for this endpoint; any other value forwards the server's msg as a
            // FAIL response.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors and null replies are reported with the network-unavailable text, so a
            // failed order and a failed connection look alike to the listener only when no msg is
            // available.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
            networkMillis) {
        // Every transport failure, whatever the HTTP code, produces the same message.
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }

    /**
     * 用于得到接口全路径
     *
     * @return 接口全路径
     */
    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/app/api/v1" + INTERFACE;
    }
}
