/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.widget.adapter.MessageListAdapter), which no
 * registry serves: the rows of the conversation screen. Each message is drawn by the provider
 * RongIM has for its content type, in a row aligned right for sent and left for received
 * messages.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIMessage> items = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Message> messages) {
        items.clear();
        for (Message message : messages) {
            items.add(new UIMessage(message));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).mMessage.getMessageId();
    }

    /** The provider for the row's message, or null when RongIM has none for its content type. */
    public IContainerItemProvider.MessageProvider getProvider(int position) {
        return RongIM.getInstance().getMessageProvider(getItem(position).getContent().getClass());
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage message = getItem(position);
        IContainerItemProvider.MessageProvider provider = getProvider(position);
        LinearLayout row = (LinearLayout) convertView;
        if (row == null || row.getTag() != provider) {
            row = new LinearLayout(context);
            row.setTag(provider);
            if (provider != null) {
                row.addView(provider.newView(context, row));
            }
        }
        boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
        row.setGravity(sent ? Gravity.END : Gravity.START);
        if (provider != null) {
            provider.bindView(row.getChildAt(0), position, message.getContent(), message);
        }
        return row;
    }
}
