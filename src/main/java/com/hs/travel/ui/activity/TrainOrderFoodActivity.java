/*
 * Lets the user find a train by typing its number, pick boarding and alighting stations, a
 * carriage and a date, then sends an order request and opens the menu screen. Each short,
 * non-empty input runs a TrainAPI search for the selected train type, and tapping a result fills
 * every field with defaults. The station, carriage and date pickers are dialogs built lazily and
 * cached in fields; the two station dialogs clear each other's cache when a choice changes, so
 * their lists follow the current begin and end indices. A shared isLoading flag lets only one
 * search or order request run at a time.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.TrainNoAdapter;
import com.hs.travel.model.TrainModel;
import com.hs.travel.model.entity.Station;
import com.hs.travel.model.entity.Train;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.OrderAtOnceAPI;
import com.hs.travel.model.net.TrainAPI;
import com.hs.travel.view.dialog.DateWheelAdapter;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.TrainRoomWheelAdapter;
import com.hs.travel.view.dialog.TrainStationWheelAdapter;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeUtils;

import java.util.ArrayList;

/**
 * The activity is its own listener for clicks, result-list item clicks, text changes, keys and
 * focus, so all input is handled by the methods below.
 */
public class TrainOrderFoodActivity extends BaseActivity implements View.OnClickListener,IListItemClickListener,TextWatcher, View.OnKeyListener,View.OnFocusChangeListener {
	private EditText et_train_num;
	private TextView tv_train_begin,tv_train_end,tv_train_room,tv_train_time;
	private LinearLayout ll_list;
	private ListView listview;

	private ArrayList<Train> mList;
	private TrainNoAdapter  mAdapter;

	private Dialog mTrainBeginDialog,mTrainEndDialog,mTrainRoomDialog,mTimeDialog;
	private Dialog mTipDialog,mConfirmDialog;
	private DateWheelAdapter mDateWheelAdapter;

	/**
	 * Read only when a search starts, so switching type affects later searches and leaves the
	 * current list as it is.
	 */
	private int mTrainType;// 0高铁 1 动车
	private Train train;
	/**
	 * beginPosition and endPosition are indices into the selected train's stationList, and the
	 * dialogs keep begin below end; roomPotion is a 1-based carriage number; dayPosition is the
	 * date-wheel index, where 0 is the first date offered.
	 */
	private int beginPosition,endPosition,roomPotion,dayPosition;

	/**
	 * logoHeight stays 0 until the input field is first clicked, because the view only has a
	 * height after layout; the scroll target is logoHeight plus spacing.
	 */
	private int spacing,logoHeight;
	private ScrollView scrollView;
	private TextView tv_g,tv_d;
	private ImageView iv_logo;

	/**
	 * Stays null until a train is picked or a date is confirmed, and the order button refuses to
	 * proceed while it is empty.
	 */
	private String day;
	private TextView tv_tip;

	// 延时滚动到输入框位置，避免被键盘遮挡
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// If focus arrives before the first click has measured the logo, this scrolls only by
			// spacing.
			scrollView.scrollTo(0, logoHeight+spacing);
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		//没有在生命周期中加登陆判断
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_order_food);

		spacing=getResources().getDimensionPixelSize(R.dimen.default_spacing_middle);

		setTitle("列车点餐");
		showBackBtn();

		scrollView=(ScrollView) findViewById(R.id.scrollView);
		iv_logo=(ImageView) findViewById(R.id.iv_logo);
		mDateWheelAdapter=new DateWheelAdapter(this);
		tv_g=(TextView) findViewById(R.id.tv_g);
		tv_d=(TextView) findViewById(R.id.tv_d);
		et_train_num=(EditText) findViewById(R.id.et_train_num);
		tv_train_begin=(TextView) findViewById(R.id.tv_train_begin);
		tv_train_end=(TextView) findViewById(R.id.tv_train_end);
		tv_train_room=(TextView) findViewById(R.id.tv_train_room);
		tv_train_time=(TextView) findViewById(R.id.tv_train_time);
		ll_list=(LinearLayout) findViewById(R.id.ll_list);
		listview=(ListView) findViewById(R.id.listview);

		tv_train_begin.setOnClickListener(this);
		tv_train_end.setOnClickListener(this);
		tv_train_room.setOnClickListener(this);
		tv_train_time.setOnClickListener(this);
		tv_g.setOnClickListener(this);
		tv_d.setOnClickListener(this);
		findViewById(R.id.btn_order).setOnClickListener(this);

		// Matches the default mTrainType of 0.
		tv_g.setSelected(true);// 默认高铁
		et_train_num.addTextChangedListener(this);

		mList=new ArrayList<Train>();
		// The adapter is given mList itself, so the search callback refreshes it by changing this
		// list and calling notifyDataSetChanged.
		mAdapter=new TrainNoAdapter(this, mList,this);
		listview.setAdapter(mAdapter);
		et_train_num.setOnKeyListener(this);
		et_train_num.setOnClickListener(this);
		et_train_num.setOnFocusChangeListener(this);

		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_tip.setOnClickListener(this);
	
		SpannableString ss=new SpannableString(tv_tip.getText().toString());
		// Colours the last four characters of the tip text red; for a 20-character text the span
		// covers indices 16 to 20.
		ss.setSpan(new ForegroundColorSpan(Color.RED), tv_tip.getText().toString().length()-4, tv_tip.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_tip.setText(ss);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Gaining focus gets the same delayed scroll as clicking the field, so the input sits
			// above the keyboard either way.
			mHandler.sendEmptyMessageDelayed(0, 200);
		}
	}

	/*按删除键时清空已选列车及相关信息*/
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half of a delete press is handled, so one press clears everything
		// once.
		if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN ){
			ll_list.setVisibility(View.GONE);
			
			// Returning true consumes the key, so delete empties the whole field instead of
			// removing one character. The cached dialogs are dropped so the next train gets fresh
			// lists. The chosen date is kept.
			train=null;
			et_train_num.setText("");
			tv_train_begin.setText("");
			tv_train_end.setText("");
			tv_train_room.setText("");
			
			mTrainRoomDialog=null;
			mTrainBeginDialog=null;
			mTrainEndDialog=null;
			return true;
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only non-empty text shorter than five characters searches: "G1" searches, "G1234" does
		// not. The empty text written by the delete handler therefore sends no request.
		if (!TextUtils.isEmpty(s)&&s.length()<5) {

			getTrainList(s.toString());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tip://点餐须知
			getTipDialog().show();
			break;
		case R.id.et_train_num://键盘
			// Measured once, at the first click, when layout is surely done.
			if(logoHeight==0){
				logoHeight=iv_logo.getHeight();
			}
			mHandler.sendEmptyMessageDelayed(0, 200);
			break;
		case R.id.tv_train_end:
			if(train==null){
				toastIfActive("请选择列车");
			}else{
				getEndDialog().show();
			}
			break;
		case R.id.tv_train_room:
			if(train==null){
				toastIfActive("请选择列车");
			}else{
				getRoomDialog().show();
			}
			break;
		case R.id.tv_g: // 高铁
			mTrainType=0;
			tv_g.setSelected(true);
			tv_d.setSelected(false);
			break;
		case R.id.tv_d: //动车
			mTrainType=1;
			tv_d.setSelected(true);
			tv_g.setSelected(false);

			break;
		case R.id.tv_train_begin:
			if(train==null){
				toastIfActive("请选择列车");
			}else{
				getBeginDialog().show();
			}
			break;
		case R.id.tv_train_time:
			getTimeDialog().show();
			break;
		case R.id.btn_order:
			// Login is checked before anything else, so a logged-out user is sent to login even
			// with nothing selected.
			if (!GlobalCache.getInst().isLoggedIn()) {
				startActivity(LoginActivity.class);
				return;
			}
			
			if(train==null){
				toastIfActive("请选择列车");
			}else if(TextUtils.isEmpty(day)){
				toastIfActive("请选择时间");
			}else if (!GlobalCache.getInst().isLoggedIn()) {
				startActivity(LoginActivity.class);
			}else{
				order();
			}

			break;

		default:
			break;
		}
	}


	/**
	 * 获取车次列表
	 */
	private void getTrainList(String text) {
		// A keystroke that arrives while a request is running is dropped, not queued, so the list
		// can match an earlier prefix of the typed text.
		if(isLoading){
			return;
		}
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return ;
		}
		TrainAPI api = new TrainAPI(this, mTrainType,text,new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {

				if(response.error==BasicResponse.SUCCESS){
					TrainModel model=(TrainModel)response.model;
					// The list is cleared on every successful response. An empty result leaves the
					// list empty without hiding the panel.
					mList.clear();
					mAdapter.notifyDataSetChanged();
					if(!ListUtil.isEmpty(model.result)){

						mList.addAll(model.result);
						mAdapter.notifyDataSetChanged();
						ll_list.setVisibility(View.VISIBLE);
					}
				}else{
					toastIfActive(response.desc);
				}
				// Reset on both success and failure so later keystrokes can search again.
				isLoading=false;
			}
		});
		// Set before executeRequest so the callback's reset always comes after it.
		isLoading = true;
		api.executeRequest(0);
	}

	@Override
	public void onItemlick(View v, int position) {
		ll_list.setVisibility(View.GONE);
		// A pick resets the stations to the first and last entries and the carriage to 1. It needs
		// a non-empty stationList.
		train=mList.get(position);
		mTrainRoomDialog=null;
		mTrainBeginDialog=null;
		mTrainEndDialog=null;
		beginPosition=0;
		endPosition=train.trainInFoModel.stationList.size()-1;
		et_train_num.setText(train.partnerName+"|("+train.trainInFoModel.stationList.get(beginPosition).no_stationName+"-"+train.trainInFoModel.stationList.get(endPosition).no_stationName+")");
		tv_train_begin.setText(train.trainInFoModel.stationList.get(beginPosition).no_stationName);
		tv_train_end.setText(train.trainInFoModel.stationList.get(endPosition).no_stationName);
		roomPotion=1;
		tv_train_room.setText(roomPotion+"车厢");
		// A date already chosen is kept. Otherwise the first date in the wheel is used, which
		// leaves dayPosition at 0.
		if(TextUtils.isEmpty(day)){
			day=mDateWheelAdapter.getDate(0);
			tv_train_time.setText(day);
		}
	}


	public Dialog getRoomDialog(){
		if(mTrainRoomDialog==null){
			// The wheel is sized from train.getStationLength(), which is read only when the dialog
			// is built. A new train needs the cache cleared, as the item-click and delete handlers
			// do.
			TrainRoomWheelAdapter  mTrainRoomWheelAdapter=new TrainRoomWheelAdapter(this,train.getStationLength());
			mTrainRoomDialog=DialogFactory.getTrainSingleDialog(this, mTrainRoomWheelAdapter, new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					// Wheel position 0 is carriage 1.
					roomPotion=position+1;
					tv_train_room.setText(roomPotion+"车厢");
				}
				@Override
				public void onCancel(int position) {

				}
			});
		}

		return mTrainRoomDialog;
	}


	public Dialog getBeginDialog(){
		if(mTrainBeginDialog==null){
			ArrayList<Station>list=new ArrayList<>();
			
			// Only stations 0 to endPosition-1 are offered, so the wheel position equals the
			// stationList index and begin can never reach end.
			for(int i=0;i<endPosition;i++){
				
				list.add(train.trainInFoModel.stationList.get(i));
			}
			
			
			TrainStationWheelAdapter	mStation=new TrainStationWheelAdapter(this,list);
			mTrainBeginDialog=DialogFactory.getTrainSingleDialog(this, mStation, new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					// The end dialog's list starts just after beginPosition, so it must be rebuilt
					// whenever begin changes.
					if(beginPosition!=position){
						mTrainEndDialog=null;
					}
					beginPosition=position;
					tv_train_begin.setText(train.trainInFoModel.stationList.get(beginPosition).no_stationName);
				}

				@Override
				public void onCancel(int position) {

				}
			});
		}

		return mTrainBeginDialog;
	}


	public Dialog getEndDialog(){
		if(mTrainEndDialog==null){

			ArrayList<Station>list=new ArrayList<>();

			// The end list starts after the boarding station, so wheel position p maps to
			// stationList index beginPosition+p+1.
			for(int i=beginPosition+1;i<train.trainInFoModel.stationList.size();i++){
				list.add(train.trainInFoModel.stationList.get(i));
			}
			TrainStationWheelAdapter	mStation=new TrainStationWheelAdapter(this,list);
			mTrainEndDialog=DialogFactory.getTrainSingleDialog(this, mStation, new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					// With beginPosition 2, picking wheel position 0 gives endPosition 3. A
					// changed end drops the begin dialog, whose list stops before endPosition.
					if(endPosition!=beginPosition+position+1){
						mTrainBeginDialog=null;
					}
					
					endPosition=beginPosition+position+1;
					tv_train_end.setText(train.trainInFoModel.stationList.get(endPosition).no_stationName);
				}

				@Override
				public void onCancel(int position) {

				}
			});
		}

		return mTrainEndDialog;
	}


	public Dialog getTimeDialog(){
		if(mTimeDialog==null){
			mTimeDialog=DialogFactory.getTrainSingleDialog(this, mDateWheelAdapter, new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					// dayPosition is kept so the order callback can tell whether the first date
					// was chosen.
					dayPosition=position;
					day=mDateWheelAdapter.getDate(position);
					tv_train_time.setText(day);
				}
				@Override
				public void onCancel(int position) {

				}
			});
		}

		return mTimeDialog;
	}

	public Dialog getConfirmDialog() {
		if (mConfirmDialog== null) {
			// Confirming opens the menu anyway; cancelling leaves the user on this screen.
			mConfirmDialog = DialogFactory.getConfirmDialog(this, "本次列车正常运行时间已经结束，如列车发生晚点等情况，系统将正常提供点餐服务（仅限餐吧自取），请您确认是否继续使用本服务！", new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					startActivity(MenuActivity.class);
				}
				@Override
				public void onCancel(int position) {

				}
			});
		}

		return mConfirmDialog;
	}
	
	
	public Dialog getTipDialog(){
		if(mTipDialog==null){
			mTipDialog=DialogFactory.getTipDialog(this, "点餐须知","1、送餐时间：为了您能享受到更好的服务，列车到达您的下车站前15分钟内不再提供配送服务，如果您急需或列车发生晚点等非常规情况，系统将正常提供点餐服务（仅限餐吧自取），下单支付成功后，请您及时移步餐车自取。\n" +
					"2、选择“立即配送”方式将在您下单支付成功后，约15分钟左右完成配送服务，如果您急需或现场购买商品请选择“餐吧自取”方式。\n" +
					"3、提前预订：系统提供3天内的预订点餐服务，需要预订餐食的旅客，请您注意修改配送时间，避免配送失败，耽误用餐。\n" +
					"4、请认真确认您的车次、车厢、座位、联系方式等信息，避免餐服人员找不到您，耽误用餐。\n" +
					"5、所有餐食以各列车餐车食物为准，食品类商品非质量问题，一经售出，不予退换。\n" +
					"6、如果因为您输入的车次、车厢、座位、联系方式等信息有误，造成列车服务人员不能及时联系到您，或您下单支付后未能及时到餐车自取商品，系统将不提供退款服务。\n" +
					"7、列车点餐服务正在各个列车上陆续开通，部分未开通的列车请旅客耐心等待，我们将尽快开通，请您先体验旅途点点提供的其它功能。");
		}
		return mTipDialog;
	}
	
	private void order() {
		if (isLoading) {
			return;
		}		

		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// Sends the train, carriage number, both station indices and the date string. The search
		// uses request argument 0 and the order uses 1.
		OrderAtOnceAPI api = new OrderAtOnceAPI(this, train,roomPotion,beginPosition,endPosition,day, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					// The time check applies only to the first date. It passes day plus the
					// alighting station's no_aTime to TimeUtils.canOrder, and a false result shows
					// the confirm dialog first. Later dates go straight to the menu.
					if(dayPosition==0&&!TimeUtils.canOrder(day+" "+train.trainInFoModel.stationList.get(endPosition).no_aTime)){
						getConfirmDialog().show();
					}else{
						startActivity(MenuActivity.class);
					}
					
				} else {
					toastIfActive(response.desc);
				}
				// The flag and progress view are cleared for both outcomes, so a failed order can
				// be retried.
				isLoading = false;
				dismissProgressView();
			}
		});
		isLoading = true;
		api.executeRequest(1);
		// The progress view is shown after the request is sent and is dismissed only in the
		// callback.
		showProgressView();
	}
}
