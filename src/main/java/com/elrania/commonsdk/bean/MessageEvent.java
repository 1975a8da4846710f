package com.elrania.commonsdk.bean;

/**
 * EventBus event asking the open web screen to load url.
 */
public class MessageEvent {

    private final String url;

    public MessageEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
