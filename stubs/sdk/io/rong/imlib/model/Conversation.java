/*
 * Stand-in for RongCloud IMLib 2.x (io.rong.imlib.model.Conversation), which no registry serves:
 * one conversation of the local message store, with its latest message.
 */
package io.rong.imlib.model;

public class Conversation {

    /**
     * Only six named types; IMLib 2.x also has chatroom, customer service and push service types,
     * each with a numeric value.
     */
    public enum ConversationType {
        PRIVATE("private"),
        DISCUSSION("discussion"),
        GROUP("group"),
        SYSTEM("system"),
        PUBLIC_SERVICE("public_service"),
        APP_PUBLIC_SERVICE("app_public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }
}
