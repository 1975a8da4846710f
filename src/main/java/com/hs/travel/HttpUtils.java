/*
 * Static helpers that build OkHttp GET and POST requests (query string, form fields, JSON or XML
 * body, optional headers) and hand each one to send. send rewrites the URL through BackendHost,
 * executes the call synchronously on a new client and returns the response body text, or an empty
 * string when any exception is thrown. GET parameters are URL-encoded into the query by buildUrl,
 * while form fields go through FormBody. A caller cannot tell a failed call from an empty body.
 */
package com.hs.travel;

import com.elrania.commonsdk.utils.BackendHost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    /**
     * @param params 可以为空
     */
    public static String get(String url, Map<String, String> params) {
        // Appends the encoded query string, so the request carries parameters only in the URL.
        url = buildUrl(url, params);
        Request request = new Request.Builder()
                .url(url)
                .build();
        return send(request);
    }

    /**
     * @param params 可以为空
     */
    public static String post(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null && params.keySet().size() > 0) {
            for (String key : params.keySet()) {
                body.add(key,params.get(key));
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(body.build())
                .build();
        return send(request);
    }

    /**
     * @param params 可以为空
     */
    public static String post(String url, Map<String, String> params, Map<String,String> headers) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null && params.keySet().size() > 0) {
            for (String key : params.keySet()) {
                body.add(key,params.get(key));
            }
        }

        Request.Builder builder = new Request.Builder();
        // Unlike params, headers is dereferenced without a null check, so callers must pass a map,
        // even an empty one.
        if(!headers.isEmpty()){
            for (String key : headers.keySet()){
                builder.addHeader(key,headers.get(key));
            }
        }
        return send(builder.url(url).post(body.build()).build());
    }

    /**
     * 带固定请求头的get请求
     * @param params 可以为空
     */
    public static String getForHeader(String url, Map<String, String> params) {
        url = buildUrl(url, params);
        Request request = new Request.Builder()
                .addHeader("key","value")
                .url(url)
                .build();
        return send(request);
    }

    /**
     * json方式传参
     */
    public static String postJsonParams(String url, String json) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return send(request);
    }

    /**
     * json方式传参
     * @param headers 可为空
     */
    public static String postJsonParams(String url, String json,Map<String,String> headers) {
        // A null or empty headers map sends the JSON body with no extra headers.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),json);
        Request.Builder builder = new Request.Builder();
        if(headers != null && !headers.isEmpty()){
            for (String key : headers.keySet()){
                builder.addHeader(key,headers.get(key));
            }
        }
        return send(builder.url(url).post(body).build());
    }

    /**
     * xml方式传参,直接进xml内容
     */
    public static String postXmlParams(String url, String xml) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/xml; charset=utf-8"),xml);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return send(request);
    }

    //发送请求，失败时返回空字符串
    private static String send(Request request) {
        String result = "";
        Response response = null;
        try{
            OkHttpClient okHttpClient = new OkHttpClient();
            // The URL the caller built is replaced by whatever BackendHost.rewrite returns for it,
            // for every helper in this class.
            request = request.newBuilder().url(BackendHost.rewrite(request.url().toString())).build();
            // execute blocks the calling thread until the reply arrives. On the Android main
            // thread the platform's network check throws, which the catch below turns into an
            // empty string.
            response = okHttpClient.newCall(request).execute();
            // The status code is not checked, so the body of an error response is returned like
            // any other.
            result = response.body().string();
        }catch (Exception e){
            result = "";
        }finally {
            // Closing the response releases its connection, and the null check covers failures
            // before a response existed.
            if(response != null){
                response.close();
            }
        }

        return result;
    }

    //将get请求的url和参数拼接在一起
    private static String buildUrl(String url, Map<String, String> params) {
        StringBuffer sb = new StringBuffer(url);

        boolean isFirstKey = true;

        if (params != null && params.keySet().size() > 0) {
            Iterator<Map.Entry<String,String>> it=params.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<String,String> entry=it.next();
                if(isFirstKey){
                    sb.append("?"+entry.getKey()+"="+encodeValue(entry.getValue()));
                    isFirstKey = false;
                }else{
                    sb.append("&"+entry.getKey()+"="+encodeValue(entry.getValue()));
                }
            }
        }

        return sb.toString();

    }

    private static String encodeValue(String value) {
        // A null value comes back as null, and the string concatenation in buildUrl then writes
        // the text "null" into the URL.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


}
