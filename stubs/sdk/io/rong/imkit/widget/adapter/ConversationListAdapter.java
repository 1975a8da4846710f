/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.widget.adapter.ConversationListAdapter), which
 * no registry serves: the rows of the conversation list. A row is the app's layout
 * rc_item_conversation (title in rc_conversation_title, summary in rc_conversation_content) when
 * the app has one, else two plain text lines.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;

/**
 * Lists conversations for a ListView: setItems copies the given list and refreshes, and getView
 * reuses a recycled row or builds one, keeping its title and summary TextViews in the row's tag
 * for bindView. A view id the layout lacks leaves that slot null, and bindView then skips it.
 */
public class ConversationListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        int layout = context.getResources().getIdentifier("rc_item_conversation", "layout", context.getPackageName());
        TextView[] holder = new TextView[2];
        View view;
        if (layout != 0) {
            view = LayoutInflater.from(context).inflate(layout, group, false);
            holder[0] = view.findViewById(id(context, "rc_conversation_title"));
            holder[1] = view.findViewById(id(context, "rc_conversation_content"));
        } else {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            holder[0] = new TextView(context);
            holder[1] = new TextView(context);
            row.addView(holder[0]);
            row.addView(holder[1]);
            view = row;
        }
        view.setTag(holder);
        return view;
    }

    protected void bindView(View v, int position, UIConversation data) {
        TextView[] holder = (TextView[]) v.getTag();
        if (holder[0] != null) {
            holder[0].setText(data.getUIConversationTitle());
        }
        if (holder[1] != null) {
            holder[1].setText(data.getConversationContent());
        }
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
