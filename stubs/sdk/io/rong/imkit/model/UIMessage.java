/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.model.UIMessage), which no registry serves: a
 * stored message as a row of the conversation screen.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class UIMessage {

    public Message mMessage;

    public UIMessage(Message message) {
        mMessage = message;
    }

    public String getTargetId() {
        return mMessage.getTargetId();
    }

    public MessageContent getContent() {
        return mMessage.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return mMessage.getMessageDirection();
    }

    public String getExtra() {
        return mMessage.getExtra();
    }
}
