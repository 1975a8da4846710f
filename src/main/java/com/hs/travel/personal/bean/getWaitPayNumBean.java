/*
 * Plain holder for a response's message text, an integer code and an integer data value.
 */
package com.hs.travel.personal.bean;

public class getWaitPayNumBean {

    public String message;
    public int code;
    public int data;
}
