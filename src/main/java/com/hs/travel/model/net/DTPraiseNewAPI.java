/*
 * Sends a like through the addlikesNew endpoint, with every value supplied by the caller. The
 * constructor copies nine Strings into fields, and getObject writes each one under a key of the
 * same name. No user id is taken from GlobalCache, so the caller must pass memberId and the other
 * identity fields. executeRequest queues the request with this object as its callback. onSucceed
 * parses the reply into DTPraiseNewModel and reports success on flag 1 or a failure with msg
 * otherwise; exceptions and transport errors become the network-unavailable message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.DTPraiseNewModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class DTPraiseNewAPI extends BasicRequest {
    private final static String INTERFACE = "/dynamic/addlikesNew";

    private final BasicResponse.RequestListener mListener;

    private DTPraiseNewModel model;


    /**
     * Each field below maps to the body key of the same name, including the spelling reltiveId.
     */
    private String agreeType;
    private String memberId;
    private String title;
    private String reltiveId;
    private String authorId;
    private String operate;
    private String memberHead;
    private String memberName;
    private String dynamicId;

    /**
     * The nine String arguments are positional, so their order must match the parameter list
     * exactly; a swap compiles but sends values under the wrong keys.
     */
    public DTPraiseNewAPI(Activity context, String agreeType, String memberId, String title, String reltiveId, String authorId, String operate, String memberHead, String memberName, String dynamicId, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.agreeType = agreeType;
        this.memberId = memberId;
        this.title = title;
        this.reltiveId = reltiveId;
        this.authorId = authorId;
        this.operate = operate;
        this.memberHead = memberHead;
        this.memberName = memberName;
        this.dynamicId = dynamicId;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }


    public void executeRequest(int id) {
        // The body is built from the fields already set by the constructor, then the request goes
        // on the queue with this instance as its listener.
        this.setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(id, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        // Nothing here checks for a logged-in user, so any identity sent comes only from the
        // caller's arguments.
        JSONObject object = super.getObject();
        // Values go out as Strings exactly as given, including null fields, with no conversion.
        object.put("agreeType", agreeType);
        object.put("memberId", memberId);
        object.put("title", title);
        object.put("reltiveId", reltiveId);
        object.put("authorId", authorId);
        object.put("operate", operate);
        object.put("memberHead", memberHead);
        object.put("memberName", memberName);
        object.put("dynamicId", dynamicId);

        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), DTPraiseNewModel.class);

            // flag 1 is success; any other value forwards model.msg as a failure.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any parse exception ends here and is not logged; the listener gets the
            // network-unavailable string.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                    .getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {

        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                .getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
