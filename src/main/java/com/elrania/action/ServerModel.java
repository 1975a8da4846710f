/*
 * A reply envelope with a success flag, a message, a payload of type T and a total count.
 */
package com.elrania.action;

import java.io.Serializable;

/**
 * 类注释：酒店接口的返回包装 {state, msg, data, total}
 */
public class ServerModel<T> implements Serializable {

    private boolean state;
    private String msg;
    /**
     * data and total have getters but no setters, so they can only be filled reflectively, as Gson
     * does when parsing.
     */
    private T data;
    private int total;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
