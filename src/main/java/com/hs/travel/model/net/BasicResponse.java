/*
 * Wraps each request outcome as an error code with an optional message and model, and defines the
 * listener through which the request classes deliver it. Only the model constructor sets SUCCESS.
 * The other two take the code from the caller.
 */
package com.hs.travel.model.net;

/**
 * 服务返回通用包装类
 */

public class BasicResponse<T> {

    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public static final int TOKEN_EXPIRED = -2;

    public int error;
    public String desc;
    public T model;

    public BasicResponse(T model) {
        this.model = model;
        this.error = SUCCESS;
    }

    public BasicResponse(int error) {
        this.error = error;
    }

    public BasicResponse(int error, String message) {
        this.error = error;
        this.desc = message;
        if (error == TOKEN_EXPIRED) {

        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only error and desc are printed. The model is left out of the text.
        sb.append("error = " + error).append(" ");
        sb.append("desc = " + desc).append(" ");
        return sb.toString();
    }

    /**
     * 数据请求监听，只需要实现其中的onComplete函数
     */
    public interface RequestListener {
        void onComplete(BasicResponse response);
    }
}
