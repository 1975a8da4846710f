package com.hs.travel.ui.activity;

import android.os.Bundle;

import com.hs.travel.BaseActivity;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * My messages: the chat conversation list (RongIM); a tap opens the conversation.
 */
public class ChatMessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("消息");
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new ConversationListFragment()).commit();
		}
	}
}
