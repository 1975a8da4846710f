/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.RongContext), which no registry serves: gives
 * the display settings of a conversation type. Every type shows its portrait on the left.
 */
package io.rong.imkit;

import io.rong.imkit.model.ConversationProviderTag;

public class RongContext {

    private static final RongContext INSTANCE = new RongContext();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public ConversationProviderTag getConversationProviderTag(String conversationType) {
        return new ConversationProviderTag(ConversationProviderTag.PORTRAIT_LEFT);
    }
}
