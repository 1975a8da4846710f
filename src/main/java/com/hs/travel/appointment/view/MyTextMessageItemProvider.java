/*
 * Extends the default text message provider to use 14sp text, white on sent messages and black on
 * received ones, matching the bubble colors in AgreeMessageItemProvider.
 */
package com.hs.travel.appointment.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showReadState = true)
public class MyTextMessageItemProvider extends TextMessageItemProvider {
    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        // The superclass binds first, so these overrides win over its styling.
        super.bindView(v, position, content, message);
        // The cast relies on the default provider's item view being the TextView itself.
        TextView tv = (TextView) v;
        tv.setTextSize(14);
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setTextColor(Color.BLACK);
        }
    }
}
