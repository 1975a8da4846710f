/*
 * Requests one page of notices from a single notice class and passes the parsed NoticeListModel to
 * a listener. The class ID and page number come from the constructor, and getObject adds them with
 * a fixed page size. executeRequest queues the request with itself as listener. onSucceed logs the
 * raw reply before parsing it, and then treats a flag of 0 as success.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.NoticeListModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;

    /**
     * 一页请求个数
     */
    private final static int PAGESIZE = 10;

    /**
     * Endpoint path appended to the shared base URL in getHttpUrl.
     */
    private static final String INTERFACE = "/member/noticelist";

    /**
     * 当前第几页
     */
    private int pageno;

    private String noticeClassId;

    /**
     * Holds the reply from the most recent successful parse.
     */
    private NoticeListModel model;

    public NoticeListAPI(Activity activity,
                         String noticeClassId,
                         int pageno,
                       BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.noticeClassId = noticeClassId;
        this.pageno = pageno;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();

        // The class ID is sent as given; with org.json a null value removes the key rather than
        // sending null.
        object.put("noticeClassId", noticeClassId);
        object.put("pageno", pageno);
        // Every page is requested with the same size of 10, and pageno selects which page.
        object.put("pagesize", PAGESIZE);

        return object;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }


    /**
     * Public, so the URL can be read without building a request.
     */
    public static String getHttpUrl() {

        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // The raw reply is logged before parsing, so it appears in the debug log even when the
            // parse below fails.
            LogUtil.d(response.get());
            model = JSON.parseObject(response.get(), NoticeListModel.class);
            // Here a flag of 0 means success; any other flag reports the server's msg.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
