/*
 * Shows the messages of one message type, passed in as the serializable "NomessageList" extra, in
 * a pull-to-refresh list titled with that type's mtName. Pulling in either direction reloads
 * nothing; it only schedules a runnable that ends the refresh animation after 500 ms. Tapping a
 * row opens AssistantDetailsActivity with that message as the "nomessagelost" extra.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.entity.NomessageList;
import com.hs.model.entity.NomessageListlost;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.MessageDetailsAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class NomessageDetailsListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
	Intent intent;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private NomessageList nomessageList;
	private List<NomessageListlost> nomessageListlost;
	private MessageDetailsAdapter messageAdapter;
	@SuppressWarnings("unused")
	private String pageno = "1";
	private String targetCustId;
	private TextView tv_titlename;
	private View btn_back;
	private ImageView iv_top;
	private NomessageListlost nomessagelost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_details);

		intent = getIntent();
		initView();
	}

	private void initView() {
		iv_top = (ImageView) findViewById(R.id.iv_top);
		// From KitKat on, a top image as tall as the status bar is shown so the content starts
		// below it. On older versions it keeps its layout state.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = getStatusBarHeight();
			iv_top.setLayoutParams(lp);
			iv_top.setVisibility(View.VISIBLE);
		}
		nomessageList = (NomessageList) intent.getSerializableExtra("NomessageList");

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		// The adapter shares this list, and tapped rows are looked up in it by index.
		nomessageListlost = nomessageList.messageList;

		messageAdapter = new MessageDetailsAdapter(this, nomessageListlost);
		
		
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshing();
		mListView.setAdapter(messageAdapter);
		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click position runs one ahead of the message list, so position 1
						// maps to index 0.
						nomessagelost = nomessageListlost.get(position - 1);
						Intent intent = new Intent(
								NomessageDetailsListActivity.this,
								AssistantDetailsActivity.class);
						intent.putExtra("nomessagelost", nomessagelost);
						startActivity(intent);
					}
				});
		
		// 返回按钮
		btn_back = findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_back.setVisibility(View.VISIBLE);
		
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setOnClickListener(this);
		tv_titlename.setText(nomessageList.typeModel.mtName);
	}

	final Handler handler = new Handler();
	/**
	 * Ends the refresh indicator, then removes any other pending posts of itself, so several pulls
	 * within 500 ms end with one completion.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			mPullToRefreshListView.onRefreshComplete();
			handler.removeCallbacks(runnable);
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status bar dimension by name and returns 0 when it is not found,
		// which gives the top image zero height.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both pull directions only schedule the refresh to end; the message list is never
		// reloaded.
		handler.postDelayed(runnable, 500);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.postDelayed(runnable, 500);
	}
}
