/*
 * Parses a response body into a ServerModel in two passes. The first pass reads it as
 * ServerModel<Object> to get its state flag; only when state is true is it parsed again into the
 * Type given at construction. A false state keeps the first-pass model, so the caller still gets
 * the server's message. An empty body yields a built ServerModel with state false and a fixed
 * message instead of null.
 */
package com.elrania.action;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.elrania.http.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 类注释：服务器响应捆绑，错误统一封装
 */
public class JsonConvert implements Converter<ServerModel> {

    private Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    @Override
    public ServerModel convertResponse(Response response) throws Throwable {        
        return parseType(response,type);
    }

    private ServerModel parseType(Response response, Type type) throws JsonConvertException {
        if (type == null) return null;

        ResponseBody body = response.body();
        if (body == null) return null;
        ServerModel serverModel = null;
        try {
            String bodyStr = body.string();
            if (TextUtils.isEmpty(bodyStr)) {
                Log.e("JsonConvert", "Response JSON is empty!");
                // Building a failure model here, instead of returning null, sends observers such
                // as ResponseObservable down their error branch.
                serverModel = new ServerModel<>();
                serverModel.setMsg("服务器无返回");
                serverModel.setState(false);
                return serverModel;
            }
            //解析完成
            serverModel = Convert.fromJson(bodyStr, new TypeToken<ServerModel<Object>>() {}.getType());

            //如果出错了  不需要再解析  直接返回
            if (serverModel.isState()) {
                //如果有数据，返回实体
                serverModel = Convert.fromJson(bodyStr, type);
            }
        } catch (Exception e) {
            // Exceptions from either parse pass, or from reading the body, are wrapped in
            // JsonConvertException with the original message.
            throw new JsonConvertException("数据解析失败: " + e.getMessage());
        }

        //关闭流
        response.close();

        return serverModel;
    }
}
