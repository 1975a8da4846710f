package com.elrania.commonsdk.bean;

/**
 * EventBus event that tells the open web page to load another URL.
 */
public class MessageEvent {

    private String url;

    public String getUrl() {
        return url;
    }
}
