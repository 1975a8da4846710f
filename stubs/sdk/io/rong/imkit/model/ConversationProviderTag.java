/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.model.ConversationProviderTag), which no
 * registry serves: how rows of a conversation type are shown (where the portrait sits).
 */
package io.rong.imkit.model;

public class ConversationProviderTag {

    public static final int PORTRAIT_LEFT = 1;

    private final int portraitPosition;

    public ConversationProviderTag(int portraitPosition) {
        this.portraitPosition = portraitPosition;
    }

    public int portraitPosition() {
        return portraitPosition;
    }
}
