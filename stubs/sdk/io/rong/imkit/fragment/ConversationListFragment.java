/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.fragment.ConversationListFragment), which no
 * registry serves: lists the current user's conversations from RongIM's local store through a
 * ConversationListAdapter; a tap opens the conversation (RongIM.startConversation). The view is
 * the app's layout rc_fr_conversationlist with its ListView rc_list when the app has one, else a
 * bare ListView. setUri chooses the conversation types shown, as
 * rong://<package>/conversationlist?<type name>=<aggregate> (an aggregated type shows its latest
 * conversation only); without a uri every type is shown.
 */
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {

    private Uri mUri;
    private ConversationListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onRestoreUI();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String pkg = requireContext().getPackageName();
        int layout = getResources().getIdentifier("rc_fr_conversationlist", "layout", pkg);
        View view;
        ListView list;
        if (layout != 0) {
            view = inflater.inflate(layout, container, false);
            list = view.findViewById(getResources().getIdentifier("rc_list", "id", pkg));
        } else {
            list = new ListView(requireContext());
            view = list;
        }
        mAdapter = new ConversationListAdapter(requireContext());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                UIConversation item = mAdapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                        item.getConversationTargetId(), item.getUIConversationTitle());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIM.getInstance().registerObserver(mObserver);
        onRestoreUI();
    }

    @Override
    public void onStop() {
        RongIM.getInstance().unregisterObserver(mObserver);
        super.onStop();
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    /** Reloads the list from RongIM's store with the current uri. */
    public void onRestoreUI() {
        if (mAdapter == null) {
            return;
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UIConversation> items = new ArrayList<>();
                Set<Conversation.ConversationType> aggregated = new HashSet<>();
                for (Conversation c : conversations) {
                    String mode = mUri == null ? "false" : mUri.getQueryParameter(c.getConversationType().getName());
                    if (mode != null && !aggregated.contains(c.getConversationType())) {
                        items.add(new UIConversation(c));
                        if ("true".equals(mode)) {
                            aggregated.add(c.getConversationType());
                        }
                    }
                }
                mAdapter.setItems(items);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
