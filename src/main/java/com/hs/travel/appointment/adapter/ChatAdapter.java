/*
 * Subclasses the RongCloud message list adapter without changing any of its behaviour.
 */
package com.hs.travel.appointment.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.MessageListAdapter;

public class ChatAdapter extends MessageListAdapter {
    public ChatAdapter(Context context) {
        super(context);
    }
}
