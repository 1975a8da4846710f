/*
 * Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.Message), which no registry serves: a
 * message of a conversation; RongIM gives it its id, direction and extra when it stores it.
 */
package io.rong.imlib.model;

/**
 * A plain holder: obtain sets target, type and content, while id, direction and extra stay at 0,
 * SEND and null until their setters change them.
 */
public class Message {

    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private int messageId;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private String extra;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
