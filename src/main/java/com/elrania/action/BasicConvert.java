/*
 * Turns an OkHttp response body straight into an object of the Type given at construction, with no
 * check of any server status field. convertResponse hands off to parseType, which reads the whole
 * body once as a string and parses it with Convert.fromJson.
 */
package com.elrania.action;

import android.text.TextUtils;
import android.util.Log;

import com.elrania.http.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 类注释：只负责 结果封装  表单复用公用实体类
 */
public class BasicConvert<T> implements Converter<T> {

    private Type type;

    public BasicConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {        
        return parseType(response,type);
    }

    private T parseType(Response response, Type type) throws JsonConvertException {
        // A null type, a missing body or an empty body each give null rather than an exception.
        if (type == null) return null;

        ResponseBody body = response.body();
        if (body == null) return null;

        T t = null;
        try {
            String bodyStr = body.string();
            if (TextUtils.isEmpty(bodyStr)) {
                Log.e("JsonConvert", "Response JSON is empty!");
                return null;
            }
            //如果有数据，返回实体
            t = Convert.fromJson(bodyStr,type);
        } catch (Exception e) {
            // Any read or parse failure, including one from Convert.fromJson, is rethrown as
            // JsonConvertException with the cause's message appended.
            throw new JsonConvertException("数据解析失败: " + e.getMessage());
        }

        //关闭流
        response.close();

        return t;
    }
}
