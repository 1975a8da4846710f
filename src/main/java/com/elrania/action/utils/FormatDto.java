/*
 * Builds the JSON body for the older endpoints. It copies the caller's parameters and adds the
 * device id, the current time and a token that BasicRequest derives from those two.
 */
package com.elrania.action.utils;

import android.content.Context;
import android.provider.Settings;

import com.elrania.commonsdk.utils.TimeUtils;
import com.google.gson.Gson;
import com.hs.model.net.BasicRequest;

import java.util.HashMap;

/**
 * 类注释：旧接口（BasicModel 返回）的 JSON 请求体：业务参数加上设备、时间和 token
 */
public class FormatDto {

    public static String formatBasicReq2Json(Context context, HashMap<String, Object> req) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String time = TimeUtils.TimeToUpload(System.currentTimeMillis());
        // The copy leaves the caller's map untouched. Any deviceId, time or token key it already
        // held is overwritten by the puts below.
        HashMap<String, Object> body = new HashMap<>(req);
        body.put("deviceId", deviceId);
        body.put("time", time);
        body.put("token", BasicRequest.token(deviceId, time));
        return new Gson().toJson(body);
    }
}
