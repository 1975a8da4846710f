/*
 * Builds OkGo GET and POST requests and attaches the converter that parses the response. The
 * static methods use JsonConvert and yield a ServerModel that has passed its state check. The
 * instance methods use BasicConvert and parse the body straight into the class's T.
 */
package com.elrania.action;

import android.content.Context;

import com.elrania.http.OkGo;
import com.elrania.http.request.GetRequest;
import com.elrania.http.request.PostRequest;

import java.lang.reflect.Type;

/**
 * 类注释：服务器返回数据的包装方式
 */
public class ActionService<T> {

    public static PostRequest<ServerModel> postRequest(Context context, String url, Type type) {
        return OkGo.<ServerModel>post(url).converter(new JsonConvert(type));
    }
    public PostRequest<T> basicPostRequest(String url, Type cls) {
        return OkGo.<T>post(url).converter(new BasicConvert<T>(cls));
    }

    public GetRequest<T> basicGetRequest(String url, Type type) {
        return OkGo.<T>get(url).converter(new BasicConvert<T>(type));
    }

    public static GetRequest<ServerModel> getRequest(String url, Type type) {
        return OkGo.<ServerModel>get(url).converter(new JsonConvert(type));
    }
}
