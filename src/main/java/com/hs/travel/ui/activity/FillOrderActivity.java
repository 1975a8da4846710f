/*
 * Confirms a train trip and takes the amount the user will spend before payment. The launching
 * Intent supplies the stations, times, carriage and seat, and the screen adds today's date and
 * weekday. As the amount is typed it is reformatted into money_text. A coupon picked in
 * NotUsingCouponsActivity (request code 1) is subtracted from that amount in onActivityResult.
 * Confirming sends AddPreAPI, and on success opens PayOnlineActivity with the order data plus the
 * userName and userPhone that getAccount loaded earlier. Clicking the amount field for the first
 * time, opening coupons and confirming each also send an analytics event through DataEmbedding.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.AddPreorderModel;
import com.hs.model.AddTrainAPI;
import com.hs.model.MemberInfoModel;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.resultList;
import com.hs.model.net.AddPreAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.FillOrderAddTripAPI;
import com.hs.model.net.MemberInfoAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.UserInfo;
import com.elrania.dto.stationList;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 行程确认
 */
public class FillOrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * money_text shows the formatted amount due and coupon_text shows the chosen coupon's
	 * description; an empty coupon_text means no coupon is applied.
	 */
	private TextView hairstation, trips, tostation, hairstation_time, cars, tostation_time, 
	                 money_text,coupon_text,confirm,date_view,car2_view,car1_view;
	
	private EditText money_edit;
	
	private BaseApplication bApplication;
	
	Intent intent;
	/** 返回件 */
	private LinearLayout btn_back,lay;
	private TextView tv_titlename;
	/** 列车车次 */
	private String train;
	
	/**
	 * Overwritten from the Intent; when seat is empty, only "1" and "9" are turned into
	 * carriage-range labels.
	 */
	private String carriage = "1";

	private String seat = "",lengthType="";
	private String date;
	String week;
	
	private String hairstationTime, tostationTime;
	
	String userName,userPhone;
	
	private String user_nikc_name;
	
	private String log_from;
	
	private String ip;
	
	private int module_type;
    private int method_type;
    
    private int actionType;
    private String desc;
    /**
     * Stays 0 until the amount field is first clicked, then becomes 1, so event 16 is sent at most
     * once per screen instance.
     */
    private int Flag=0;
    /**
     * Static, so it is shared by every instance; countStr only adds to it, so the TextWatcher
     * resets it to 0 after each count.
     */
    private static int counter=0;
    
    ArrayList<resultList>result;
    
    ArrayList<stationList>stationList;
    
    private ImageView iv_top;
	
	/**
	 * Set from the coupon screen's result and cleared by Payment whenever coupon_text is empty.
	 */
	String mcCouponId;
	
	/** 车次 是否直达 */
	private String isDirect="";
	
	AddTrainAPI addtrain;
	TrainDetailsModel trainDeatils;
	
	private UserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fillorder_new);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//设置透明状态栏,这样才能让 ContentView 向上
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		bApplication = (BaseApplication) getApplication();
        
		// initView reads all its extras from this field, so it must be assigned before initView
		// runs.
		intent = getIntent();
		initView();
	}

	private void initView(){
		iv_top=(ImageView) findViewById(R.id.iv_top);
		// Without this spacer the layout would start underneath the translucent status bar turned
		// on in onCreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//把顶部占位视图的高度设为状态栏的高度
			ViewGroup.LayoutParams layoutParams = iv_top.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = getStatusBarHeight();
			iv_top.setLayoutParams(layoutParams);
			iv_top.setVisibility(View.VISIBLE);
		}
		
		btn_back = findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		hairstation = (TextView) findViewById(R.id.hairstation);
		trips = (TextView) findViewById(R.id.trips);
		tostation = (TextView) findViewById(R.id.tostation);
		hairstation_time = (TextView) findViewById(R.id.hairstation_time);
		cars = (TextView) findViewById(R.id.cars);
		tostation_time = (TextView) findViewById(R.id.tostation_time);
		money_edit = (EditText) findViewById(R.id.money_edit);
		coupon_text = (TextView) findViewById(R.id.coupon_text);
		coupon_text.setOnClickListener(this);
		money_text=(TextView) findViewById(R.id.money_text);
		confirm =findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		date_view=(TextView) findViewById(R.id.date_view);
		// The hairstationTime, tostationTime and seat extras must be present, because calling
		// toString() on a missing one throws NullPointerException.
		hairstationTime = intent.getStringExtra("hairstationTime").toString();
		tostationTime = intent.getStringExtra("tostationTime").toString();
		
		carriage = intent.getStringExtra("carriage");
		seat = intent.getStringExtra("seat").toString();
		
		hairstation_time.setText(hairstationTime);
		tostation_time.setText(tostationTime);
		
		// With no seat, carriage "1" shows "1-8 车厢", "9" shows "9-16 车厢" and any other value
		// leaves the label unchanged; with a seat, carriage "5" and seat "12A" show "5车厢12A".
		if(StringUtils.isEmpty(seat)){
			if(carriage.equals("1")){
				cars.setText("1-8 车厢");
			}else if(carriage.equals("9")){
				cars.setText("9-16 车厢");
			}
		}else{
			cars.setText(carriage + "车厢" + seat);
		}
		
		// The date uses the device's default time zone while the weekday below is computed in
		// GMT+8, so near midnight the two can name different days.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		date = sdf.format(new Date());
		 Calendar calendar = Calendar.getInstance();
		 
		 /**  
	      * Calendar.DAY_OF_WEEK指示一个星期中的某天。
	      */
		  calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		  
		  // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); for example 4 maps to 三, which gives
		  // 星期三.
		  String mWay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		  
		  if ("1".equals(mWay)) {  
	            mWay = "天";  
	        } else if ("2".equals(mWay)) {  
	            mWay = "一";  
	        } else if ("3".equals(mWay)) {  
	            mWay = "二";  
	        } else if ("4".equals(mWay)) {  
	            mWay = "三";  
	        } else if ("5".equals(mWay)) {  
	            mWay = "四";  
	        } else if ("6".equals(mWay)) {  
	            mWay = "五";  
	        } else if ("7".equals(mWay)) {  
	            mWay = "六";  
	        }  
		
		week = "星期"+mWay;
		
		date_view.setText(date+" "+week);
		hairstation.setText(intent.getStringExtra("hairstation"));
		train = intent.getStringExtra("train");
        trips.setText(train);
		tostation.setText(intent.getStringExtra("tostation"));
		if(!TextUtils.isEmpty(intent.getStringExtra("isDirect"))){
			isDirect=intent.getStringExtra("isDirect");
		}
		
		
		money_edit.addTextChangedListener(new TextWatcher() {
	           
	            public void onTextChanged(CharSequence s, int start, int before, int count) {    
	                              
	            }    
	            
	            public void beforeTextChanged(CharSequence s, int start, int count,  
	                    int after) {   
	                
	            }   
	            
	            // Rewrites money_text on every change: it counts the dots, formats the amount as
	            // ￥0.00 and then clears any chosen coupon. Text with two or more dots leaves
	            // money_text as it was.
	            public void afterTextChanged(Editable s) {
	            	if(!s.toString().equals("")) {
	            		// countStr adds to the static counter, which must be 0 here; every
	            		// non-empty branch below sets it back to 0.
	            		int count=countStr(money_edit.getText().toString(), ".");
	                	if (money_edit.getText().toString().indexOf(".") > -1) {
		                   
		                    if(count==0) {
		                    	 String str = "0" + s;
		 		                DecimalFormat df = new DecimalFormat("￥0.00");
		 		                float num=Float.parseFloat(str);
		 		                String p = df.format(num);
		 		                money_text.setText(p);
		 		                
		                    }else if(count==1) {
		                    	 // A leading 0 lets ".5" parse as 0.5; "3.5" becomes "03.5" and is
		                    	 // shown as ￥3.50.
		                    	 float num=Float.parseFloat("0" + s.toString());
		 		                 DecimalFormat df = new DecimalFormat("￥0.00");
		 		                 String p = df.format(num);
		 		                 money_text.setText(p);
		                    }
		                    counter=0;
		                }else{
		                	// With no dot, "12" becomes "12.00" and is shown as ￥12.00.
		                	String str = s + ".00";
			                DecimalFormat df = new DecimalFormat("￥0.00");
			                float num=Float.parseFloat(str);
			                String p = df.format(num);
			                money_text.setText(p);
			                counter=0;
		                }
	            		// Any change to the amount drops a chosen coupon, because its discount was
	            		// subtracted from the old amount.
	            		if(!coupon_text.getText().toString().equals("")) {
	            			coupon_text.setText("");
	                	}
	            	}else {
	            		// Clearing the field also clears the coupon, so Payment then sends an
	            		// empty coupon id.
	            		money_text.setText("");
		                coupon_text.setText("");
	                }
	            }    
	        });
		
		//首次点击金额输入框时上报埋点
		money_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Flag is never set back to 0, so later clicks send nothing.
				if(Flag==0) {
					method_type = 16;
		  			desc="填写消费金额";
			  		DataEmbedding(method_type,desc);
			  		Flag=1;
				}
			}
		});
		//个人信息
		getAccount();
	}
	
	/**
	 * Counts the occurrences of str2 by recursing on the text after each match and adding to the
	 * static counter. The recursive results are ignored, and the outer call returns the shared
	 * counter. For example, "1.2.3" with counter at 0 gives 1, then 2, then the last call finds no
	 * dot, so 2 is returned. Because counter is never reset here, a second call without a reset
	 * adds to the previous total.
	 */
	public static int countStr(String str1,String str2) {  
		   if(str1.indexOf(str2)==-1)return 0;
	       else if(str1.indexOf(str2)!=-1){  
	           counter++;  
	           countStr(str1.substring(str1.indexOf(str2)+str2.length()),str2);  
	           return counter;  
	       }else  
	           return 0;  
	}

	/**
	 * Loads the member's real name and account into userName and userPhone, which Payment's
	 * success callback forwards to PayOnlineActivity. When offline it only shows a toast, and both
	 * fields stay null.
	 */
	private void getAccount() {
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}

		MemberInfoAPI api = new MemberInfoAPI(FillOrderActivity.this, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse result) {
				if (result.error == BasicResponse.SUCCESS) {
					MemberInfoModel info = (MemberInfoModel) result.model;
					userInfo =info.result;
					userName=userInfo.infoRealName.toString();
					userPhone=userInfo.memberAccount.toString();
				} else {
					toastIfActive(result.desc);
				}
			}
		});
		api.executeRequest(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back returns RESULT_CANCELED with an empty Intent to whoever launched this screen.
		case R.id.btn_back:
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.confirm:
			// Event 18 is sent before the amount check, so it is logged even when the amount is
			// empty.
			method_type = 18;
  			desc="点击确认提交订单";
	  		DataEmbedding(method_type,desc);
			if(!money_edit.getText().toString().equals("")) {
				Payment();
			}else {
				ToastUtils.showShort("消费金额不能为空");
			}
			break;
		case R.id.coupon_text:
			method_type = 17;
  			desc="点击进入优惠券";
	  		DataEmbedding(method_type,desc);
			if(!money_edit.getText().toString().equals("")) {
				// Request code 1 is the one onActivityResult handles; the raw typed amount is
				// passed as "money".
				startActivityForResult(new Intent(this, NotUsingCouponsActivity.class).putExtra("money", money_edit.getText().toString()), 1);
			}else {
				ToastUtils.showShort("消费金额不能为空");
			}

			break;
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key gives the caller the same RESULT_CANCELED as btn_back.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Sends one analytics event with the fixed module 1 and action 5, the caller's method code and
     * description, the logged-in member's nickname or an empty string, and the device IP. The
     * parameters hide the fields of the same name, but the fields are still assigned by the
     * callers. When offline the event is dropped after a toast.
     */
    private void DataEmbedding(final int method_type,final String desc){
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		module_type = 1;
	      actionType=5;
       //判断用户是否有登录
	   if(GlobalCache.getInst().isLoggedIn()){
		   user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
	   }else{
		   user_nikc_name ="";
	   }
	   log_from ="";
		
		ip = IPAddressUtils.getIp(BaseApplication.getInst());
	    // When IPAddressUtils.getIp returns "0", the local interface address is used instead.
	    if (ip.equals("0")) {
	    	ip=IPAddressUtils.getLocalIpAddress();
		}
		
		DataEmbeddingAPI api = new DataEmbeddingAPI(activity,module_type,method_type,user_nikc_name,actionType,desc,ip,log_from,
			                                new BasicResponse.RequestListener() {
				
				@Override
				public void onComplete(BasicResponse result) {
					// The outcome is read but not acted on, so a failed event changes nothing on
					// screen.
					int flag = result.error;
				}
			});
			api.executeRequest(0);
	}
	
	
	
	//提交订单
	private void AddtrainInfo(String orderNo) {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		FillOrderAddTripAPI api = new FillOrderAddTripAPI(FillOrderActivity.this, orderNo,hairstation.getText().toString(),tostation.getText().toString(),
				hairstationTime,tostationTime,date,carriage, seat,"1","1",new BasicResponse.RequestListener() { 

			@Override 
			public void onComplete(BasicResponse result) { 
				if (0 == result.error) {
					 
					addtrain = (AddTrainAPI) result.model;  
					Payment();
					dismissProgressView();
				} else { 
					dismissProgressView(); 
				} 
			} 
		}); 
		api.executeRequest(0);
		showProgressView();
	}
	
	
	//支付
		private void Payment() {
			// isLoading blocks a second submission while a request is pending; it is set before
			// executeRequest and cleared in the callback on both success and failure.
			if (isLoading)
				return;
			if (!NetworkUtils.isNetworkAvaliable(FillOrderActivity.this)) {
				toastIfActive(R.string.errcode_network_unavailable);
				return;
			}
			
			// A coupon that was cleared by editing the amount must not be sent, so its id is
			// emptied to match coupon_text.
			if(coupon_text.getText().toString().equals("")) {
				mcCouponId="";
			}
			AddPreAPI api = new AddPreAPI(FillOrderActivity.this,train,carriage,money_edit.getText().toString(),mcCouponId,"12",new BasicResponse.RequestListener() { 
 
				@Override
				public void onComplete(BasicResponse result) {
					if (result.error == BasicResponse.SUCCESS) {
						// Records the train as the current trip before opening the payment screen;
						// this screen is not finished, so it stays on the back stack.
						BaseApplication.setCurrentTrip(train);
					    AddPreorderModel model = (AddPreorderModel) result.model;
						
						Intent intent = new Intent(FillOrderActivity.this, PayOnlineActivity.class);
						intent.putExtra("orderNo", model.orderNo);
						intent.putExtra("total", model.total);
						intent.putExtra("duePay", model.duePay);
						intent.putExtra("hairstation", hairstation.getText().toString());
						intent.putExtra("tostation", tostation.getText().toString());
						intent.putExtra("train", train);
						intent.putExtra("week", week);
						intent.putExtra("date", date);
						intent.putExtra("userName", userName);
						intent.putExtra("userPhone", userPhone);
						intent.putExtra("tripSeat", cars.getText().toString().trim());
						intent.putExtra("hairstationTime", hairstation_time.getText().toString());
						intent.putExtra("tostationTime", tostation_time.getText().toString());
						startActivity(intent);

					} else {
						toastIfActive(result.desc);
					}
					isLoading = false;
					dismissProgressView();
				}
			});
			isLoading = true;
			api.executeRequest(1);
			showProgressView();
		}
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// Only the coupon picker (request code 1) is handled; this expects a data Intent
			// carrying mcCouponSub and mcCouponId. An empty mcCouponSub leaves the coupon and the
			// total unchanged.
			if(requestCode==1) {
				
				if(data.getStringExtra("mcCouponSub").toString().equals("")) {
				
				}else {
					coupon_text.setText(data.getStringExtra("mcCouponSub").toString());
					mcCouponId=data.getStringExtra("mcCouponId").toString();
					
					// The discount is the text after the first 减. For example "满100减20" gives 20,
					// and an amount of "150" becomes ￥130.00. Without a 减, start is 0 and the
					// whole description is parsed.
					int start=coupon_text.getText().toString().indexOf("减")+1;

					int end=coupon_text.getText().toString().length();

					double coupon=Double.valueOf((coupon_text.getText().toString().substring(start, end)));

					double money=Double.valueOf((money_edit.getText().toString()))-coupon;

					DecimalFormat df = new DecimalFormat("￥0.00");
					String p = df.format(money);
					money_text.setText(p);
				}
				
			}
		}
		
		/**
		 * 获取状态栏的高度
		 */
		public int getStatusBarHeight() {
			// Returns 0 when the system has no status_bar_height dimension, which leaves the top
			// spacer with no height.
			int result = 0;
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}
			return result;
		}



}
