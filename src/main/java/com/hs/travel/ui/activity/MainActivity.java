package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.travel.BaseFragmentActivity;
import com.hs.travel.R;
import com.hs.travel.model.MemberDetailsModel;
import com.hs.travel.model.TokenModel;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.MemberDetailsAPI;
import com.hs.travel.model.net.RongTokenAPI;
import com.hs.travel.ui.fragment.Fragment1;
import com.hs.travel.ui.fragment.Fragment1New;
import com.hs.travel.ui.fragment.Fragment2new;
import com.hs.travel.ui.fragment.Fragment3;
import com.hs.travel.ui.fragment.Fragment4;
import com.hs.travel.ui.fragment.Fragment5;
import com.hs.travel.view.BottomBar;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.AndroidWorkaround;
import com.elrania.commonsdk.utils.NetworkUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener,
		BottomBar.OnItemChangedListener,Fragment1.OnSelectedListener,Fragment1.OnCgSelectedListener,Fragment1.OnfgSelectedListener ,RongIM.UserInfoProvider,
		Fragment5.OnperNewSelectedListener{

	public static final String TAB_1 = "tab_1";
	public static final String TAB_2 = "tab_2";
	public static final String TAB_3 = "tab_3";
	public static final String TAB_4 = "tab_4";
	public static final String TAB_5 = "tab_5";
	public static final String TAB = "tab";
	public Fragment mContent;
	private int tab;
	public BottomBar bottomBar;
	public Fragment1New mFragment1New;
	public Fragment2new mFragment2new;
	public Fragment3 mFragment3;
	public Fragment4 mFragment4;
	public Fragment5 mFragment5;
	public TextView red_view;
	public TextView red_view1;
	private FragmentTransaction transaction;
	private ViewGroup.LayoutParams frameLayoutParams;
	MemberDetailsModel model;
	UserInfo userInfo;
	public static void startActivity(Activity activity, int tab) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra(TAB, tab);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setContentView(R.layout.activity_main);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_main);
		RongIM.setUserInfoProvider(this, true);
		AndroidWorkaround.assistActivity(layout);
		tab = getIntent().getIntExtra(TAB,0);
		bottomBar = (BottomBar) findViewById(R.id.ll_bottom_bar);
		red_view = (TextView)findViewById(R.id.red_view);
		red_view1 = (TextView)findViewById(R.id.red_view1);
		transaction = getSupportFragmentManager().beginTransaction();
		mFragment1New = new Fragment1New();
		mFragment2new = new Fragment2new();
		mFragment3 = new Fragment3();
		mFragment5 = new Fragment5();
		mFragment4 = new Fragment4();
		switch (tab){
			case 0:
				mContent = mFragment1New;
				break;
			case 1:
				mContent = mFragment2new;
				break;
			case 2:
				mContent = mFragment3;
				break;
			case 3:
				mContent = mFragment4;
				break;
			case 4:
				mContent = mFragment5;
				break;
		}
		transaction.replace(R.id.fragments, mContent).commit();
		bottomBar.setOnItemChangedListener(this);
		bottomBar.setSelectedState(tab);
		if(GlobalCache.getInst().isLoggedIn()) {
			getToken();
		}
	}

	public void getToken(){
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
		}else{
			RongTokenAPI api1=new RongTokenAPI(this, new BasicResponse.RequestListener() {
				@Override
				public void onComplete(BasicResponse response) {
					if (response.error == BasicResponse.SUCCESS) {
						TokenModel model = (TokenModel) response.model;
						connect(model.token.token);
					} else {
						toastIfActive(response.desc);
					}
					isLoading = false;
				}
			});
			api1.executeRequest(1);
		}
	}
	private void connect(String token) {

		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				Log.e("LOGINACTIVITY","CUOWU");
			}
			@Override
			public void onSuccess(String userid) {
				Log.e("LOGINACTIVITY", userid);
			}
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				Log.e("LOGINACTIVITY","ERROR");
			}
		});
	}

	@Override
	public void onClick(View view) {}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	private boolean isFirst = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFirst) {

			switch (tab){
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					mFragment5.refresh();
					break;
			}
		}
		isFirst = false;

	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onItemChanged(int index) {
		showDetails(index);
	}
	public void showDetails(int index) {

		switch (index) {
		case 0:
			if(tab!=0){}
			tab = 0;
			switchContent(mContent, mFragment1New);
			break;
		case 1:
			if(tab!=1){}
			tab = 1;
			switchContent(mContent, mFragment2new);
			break;
		case 2:
			if(tab!=2){}
			tab = 2;
			switchContent(mContent, mFragment3);
			break;
		case 3:
			if(tab!=3){}
			if (GlobalCache.getInst().isLoggedIn()) {
				tab = 3;
				switchContent(mContent, mFragment4);
			} else {
				tab = 3;
				switchContent(mContent, mFragment4);
				if(GlobalCache.getInst().getFragmentFlg()==2){
					GlobalCache.getInst().setFragmentFlg(0);
				}
			}
			break;
		case 4:
			if(tab!=4){
				mFragment5.refresh();
			}
			tab = 4;
			switchContent(mContent, mFragment5);
			break;
		}

	}

	public void switchContent(Fragment from, Fragment to) {

		if (mContent != to) {
			mContent = to;
			transaction = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.fragments, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
			mContent = to;
		}
	}

	// 双击返回退出
	private boolean mFinish = false;

	private void confirmFinish() {
		if (mFinish) {
			finish();
		} else {
			toastIfActive(R.string.exit_by_back_again);
			mFinish = true;
			mHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	@Override
	public void onBackPressed() {
		confirmFinish();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			resetFinishToast();
		};
	};

	private void resetFinishToast() {
		mFinish = false;
	}

	@Override
	public void onSelected(int fragmentFlg) {
		GlobalCache.getInst().setFragmentFlg(fragmentFlg);
		onItemChanged(3);
		bottomBar.setNormalState(0);
		bottomBar.setSelectedState(3);
	}

	@Override
	public void onfgSelected(int Notice) {
	}

	public void onberSelected(int chat) {
		if (chat > 0) {
			red_view.setVisibility(View.VISIBLE);
		} else {
			red_view.setVisibility(View.INVISIBLE);
		}
	}

	// Fragment5's counts: new notices mark the "mine" tab, unread comments and likes the feed tab.
	private int commentCount, priseCount;

	@Override
	public void onperNewSelected(int number) {
		onberSelected(number);
	}

	@Override
	public void onperCountSelected(int number) {
	}

	@Override
	public void onpercommentCount(int commentCount) {
		this.commentCount = commentCount;
		red_view1.setVisibility(commentCount + priseCount > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onperPriseCount(int prise) {
		priseCount = prise;
		red_view1.setVisibility(commentCount + priseCount > 0 ? View.VISIBLE : View.INVISIBLE);
	}
	@Override
	public UserInfo getUserInfo(String id) {
		return getUser(id);
	}
	private UserInfo getUser(final String id) {
		MemberDetailsAPI api=new MemberDetailsAPI(this, id, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if(response.error==BasicResponse.SUCCESS){
					model=(MemberDetailsModel) response.model;
					userInfo = new UserInfo(id, model.infoResult.memberNickName, Uri.parse(model.infoResult.headImg));// uri内填写头像url
					RongIM.getInstance().refreshUserInfoCache(userInfo);
				}
			}
		});
		api.executeRequest(0);
		return userInfo != null && id.equals(userInfo.getUserId()) ? userInfo : null;
	}
	@Override
	public void onCgSelected(int chatGroup) {}
}
