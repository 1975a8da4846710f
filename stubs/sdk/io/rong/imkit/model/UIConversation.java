/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.model.UIConversation), which no registry
 * serves: a conversation as a row of the conversation list: the partner's name (from RongIM's
 * user infos, else the target id) and the summary of the latest message.
 */
package io.rong.imkit.model;

import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {

    public enum UnreadRemindType {
        REMIND_ONLY,
        REMIND_WITH_COUNTING
    }

    private final Conversation conversation;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public void setUnreadType(UnreadRemindType type) {
        unreadType = type;
    }

    public String getUIConversationTitle() {
        UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        return info != null && info.getName() != null ? info.getName() : conversation.getTargetId();
    }

    @SuppressWarnings("unchecked")
    public Spannable getConversationContent() {
        MessageContent content = conversation.getLatestMessage().getContent();
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageProvider(content.getClass());
        return provider != null ? provider.getContentSummary(content) : new SpannableString("");
    }
}
