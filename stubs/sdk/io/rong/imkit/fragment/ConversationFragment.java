/*
 * Stand-in for RongCloud IMKit 2.x (io.rong.imkit.fragment.ConversationFragment), which no
 * registry serves: the body of the conversation screen. The app's conversation activity
 * (ChatActivity, opened by the rong://<package>/conversation/<type>?targetId=.. intent) holds it
 * in its layout. It shows the conversation's messages from RongIM's local store through a
 * MessageListAdapter (drawn by the registered providers) and sends typed text as a TextMessage;
 * a message the IM service does not accept is reported as "发送失败".
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Reads the conversation type and target from the hosting activity's intent and lists that
 * conversation's stored messages, reloading the whole list whenever RongIM reports a change while
 * started. Unlike the library's fragment, it offers only a plain text box and a send button, with
 * no voice, emoji or plugin panel and no paging through older history.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType mType;
    private String mTargetId;
    private MessageListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (type.getName().equals(uri.getLastPathSegment())) {
                    mType = type;
                }
            }
        }
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        mAdapter = new MessageListAdapter(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IContainerItemProvider.MessageProvider provider = mAdapter.getProvider(position);
                UIMessage message = mAdapter.getItem(position);
                if (provider != null) {
                    provider.onItemClick(((ViewGroup) view).getChildAt(0), position, message.getContent(), message);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout input = new LinearLayout(context);
        final EditText text = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString();
                if (TextUtils.isEmpty(content) || mType == null || mTargetId == null) {
                    return;
                }
                Message message = Message.obtain(mTargetId, mType, TextMessage.obtain(content));
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        text.setText("");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIM.getInstance().registerObserver(mObserver);
        reload();
    }

    @Override
    public void onStop() {
        RongIM.getInstance().unregisterObserver(mObserver);
        super.onStop();
    }

    private void reload() {
        if (mType != null && mTargetId != null) {
            mAdapter.setItems(RongIM.getInstance().getMessages(mType, mTargetId));
        }
    }
}
