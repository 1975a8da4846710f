/*
 * Shows news categories as ViewPager pages with a tab indicator. The category list comes from the
 * launching intent, with one extra entry placed in front of it. Three shortcut labels and a more
 * button control a panel whose visibility is tracked by isShow. Each of these clicks first reports
 * an event through DataEmbedding, which sends the event with the user's nickname and IP address to
 * DataEmbeddingAPI.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hs.model.entity.Newsvpi;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.travel.BaseFragmentActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.TabAdapter;
import com.hs.view.loopviews.listener.TabPageIndicator;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class NewsListActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView tv_railway, tv_out, tv_square;
	private ViewPager vp_news;
	private TabPageIndicator vps_tab;
	private ImageButton iv_more;
	private FrameLayout fl_hide;
    private TabAdapter mAdapter;
	private ArrayList<Newsvpi> vpiList = new ArrayList<Newsvpi>();
	/**
	 * Starts false, so the panel begins hidden; the more button and the shortcut labels flip it.
	 */
	private boolean isShow = false;
	private String user_nikc_name, log_from, ip;
	private int module_type, method_type, actionType;
	private String desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		showBackBtn();
		setTitle("旅途头条");

		// Must run before the adapter is built below, because TabAdapter is given vpiList.
		initData();

		tv_railway = (TextView) findViewById(R.id.tv_railway);
		tv_out = (TextView) findViewById(R.id.tv_out);
		tv_square = (TextView) findViewById(R.id.tv_square);
		vp_news = (ViewPager) findViewById(R.id.vp_news);
		fl_hide = (FrameLayout) findViewById(R.id.fl_hide);
		iv_more = (ImageButton) findViewById(R.id.iv_more);

		tv_railway.setOnClickListener(this);
		tv_out.setOnClickListener(this);
		tv_square.setOnClickListener(this);
		iv_more.setOnClickListener(this);

		if (isShow){
			fl_hide.setVisibility(View.VISIBLE);
		}else{
			fl_hide.setVisibility(View.INVISIBLE);
		}
        vps_tab = (TabPageIndicator) findViewById(R.id.vps_tab);
        mAdapter = new TabAdapter(getSupportFragmentManager(),vpiList);
        vp_news.setAdapter(mAdapter);
        vps_tab.setViewPager(vp_news);
	}

	private void initData() {
		// The leading entry has only its type name set. The list from the intent extra named
		// vpiList is appended after it, so intent entry i ends up at index i+1.
		Newsvpi vpi = new Newsvpi();
		vpi.newsTypeName = "推荐";
		vpiList.add(vpi);
		vpiList.addAll((ArrayList<Newsvpi>) getIntent().getSerializableExtra("vpiList"));
	}	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_railway:
			method_type = 66;
			desc = "点击头条标题";
			DataEmbedding(66, "点击头条标题");
			// Selects the page whose type name matches this label and hides the panel; if no entry
			// matches, only the event report happens.
			for (int i = 0; i < vpiList.size(); i++) {
				String s = vpiList.get(i).newsTypeName;
				if ("铁路".equals(s)) {
					vps_tab.setCurrentItem(i);
					isShow = !isShow;
					iv_more.setImageResource(R.drawable.arrow_top);
					fl_hide.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.tv_out:
			method_type = 66;
			desc = "点击头条标题";
			DataEmbedding(66, "点击头条标题");
			for (int i = 0; i < vpiList.size(); i++) {
				String s = vpiList.get(i).newsTypeName;
				if ("出行".equals(s)) {
					vps_tab.setCurrentItem(i);
					isShow = !isShow;
					iv_more.setImageResource(R.drawable.arrow_top);
					fl_hide.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.tv_square:
			method_type = 66;
			desc = "点击头条标题";
			DataEmbedding(66, "点击头条标题");
			for (int i = 0; i < vpiList.size(); i++) {
				String s = vpiList.get(i).newsTypeName;
				if ("广场".equals(s)) {
					vps_tab.setCurrentItem(i);
					isShow = !isShow;
					iv_more.setImageResource(R.drawable.arrow_top);
					fl_hide.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.iv_more:
			method_type = 66;
			desc = "点击头条标题";
			DataEmbedding(66, "点击头条标题");
			// Each press flips isShow. When isShow is false before the press, the panel is shown
			// with the down arrow; when it is true, the panel is hidden with the up arrow.
			if(!isShow){
				isShow = !isShow;
				iv_more.setImageResource(R.drawable.arrow_down);
				fl_hide.setVisibility(View.VISIBLE);
			}else{
				isShow = !isShow;
				iv_more.setImageResource(R.drawable.arrow_top);
				fl_hide.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	// Reports a click event to the data embedding service
	private void DataEmbedding(int method,String desc) {
		// Without a network connection the event is not sent and only a toast is shown.
		if (! NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		module_type = 8;
		actionType = 5;
		// Logged-out users are reported with an empty nickname.
		if (GlobalCache.getInst().isLoggedIn()) {
			user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
		} else {
			user_nikc_name = "";
		}
		log_from = "";
		ip= IPAddressUtils.getIp(BaseApplication.getInst());
		// When getIp returns the string 0, the local IP address is used instead.
		if(ip.equals("0")){
			ip=IPAddressUtils.getLocalIpAddress();
		}

		// The request is built from the values gathered above, with method and desc taken from the
		// caller.
		DataEmbeddingAPI contactsapi = new DataEmbeddingAPI(activity,module_type,method,user_nikc_name,
				actionType,desc,ip,log_from,new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse response) {
				int error = response.error;
			}
		});
		contactsapi.executeRequest(0);
	}
	
	
}
