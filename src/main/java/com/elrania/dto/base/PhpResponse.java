/*
 * Generic envelope of a response: a status code and message plus the payload T, which may be null
 * when the call failed.
 */
package com.elrania.dto.base;

/**
 * 类注释：api.travel.example 接口的返回包装 {code, message, data}，code 200 为成功
 */
public class PhpResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
