/*
 * Sends a like or an unlike, chosen by the operate value, to /dynamic/addlikesNew and returns a
 * DTPraiseNewModel through the listener. Every body field comes straight from the constructor and
 * nothing is read from the global cache, so the caller must supply memberId and the other identity
 * fields. executeRequest queues the object as its own handler. onSucceed treats flag 1 as success,
 * and any other flag, a parse error or a null model as failure.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.DTPraiseNewModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞接口
 */
public class DTPraiseNewAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    private String agreeType;         //点赞类型
    private String memberId;         //用户id
    private String title;         //分享标题
    private String reltiveId;         //关联id
    private String authorId;         //作者id
    private String operate;         //操作标识 点赞或取消
    private String memberHead;         //点赞人头像
    private String memberName;         //点赞人名字
    private String dynamicId;         //动态id

    private DTPraiseNewModel model;

    private static final String INTERFACE = "/dynamic/addlikesNew";

    /**
     * Nine strings in a fixed order come before the listener, and each maps one-to-one onto a body
     * key in getObject. Since all of them are String, a swapped pair compiles without complaint
     * and is sent under the wrong key.
     */
    public DTPraiseNewAPI(Activity who, String agreeType,
                          String memberId,
                          String title,
                          String reltiveId,
                          String authorId,
                          String operate,
                          String memberHead,
                          String memberName,
                          String dynamicId,
                          BasicResponse.RequestListener listener) {
        // getHttpUrl is static because it runs inside super(...), before the fields below are
        // assigned.
        super(who, getHttpUrl());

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

    public void executeRequest(int what) {
        setBody(mListener);

        // The object is queued as both request and response listener.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        // Each key string matches its field name, including the spelling reltiveId, so renaming a
        // field must leave the key string unchanged.
        obj.put("agreeType", agreeType);
        obj.put("memberId", memberId);
        obj.put("title", title);
        obj.put("reltiveId", reltiveId);
        obj.put("authorId", authorId);
        obj.put("operate", operate);
        obj.put("memberHead", memberHead);
        obj.put("memberName", memberName);
        obj.put("dynamicId", dynamicId);

        return obj;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), DTPraiseNewModel.class);
            // Any other flag forwards the server's msg as the failure text.
            if (model.flag == 1) {    //1.请求成功
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors and a null model are not logged; the listener gets only the generic
            // message.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every transport failure is reported with the same generic message.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onStart(int what) {

    }

    private static String getHttpUrl() {
        // getHttpUrl is static because the constructor calls it inside super(...).
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
