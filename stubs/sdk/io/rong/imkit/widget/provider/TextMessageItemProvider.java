/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.widget.provider.TextMessageItemProvider),
 * which no registry serves: draws a TextMessage as a TextView holding its text, on the app's bubble
 * for its direction (rc_ic_bubble_right for sent, rc_ic_bubble_left for received messages).
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Rows are bare TextViews padded 10dp; bindView sets the text and finds the bubble by name, where
 * a missing drawable gives id 0 and no background. Clicks do nothing.
 */
@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        ((TextView) v).setText(content.getContent());
        String bubble = message.getMessageDirection() == Message.MessageDirection.SEND ? "rc_ic_bubble_right" : "rc_ic_bubble_left";
        v.setBackgroundResource(v.getResources().getIdentifier(bubble, "drawable", v.getContext().getPackageName()));
    }

    @Override
    public Spannable getContentSummary(TextMessage content) {
        return new SpannableString(content.getContent() == null ? "" : content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
