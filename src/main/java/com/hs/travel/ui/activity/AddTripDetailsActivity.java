/*
 * Collects a train trip (boarding stop, alighting stop, date, carriage and seat, plus two yes/no
 * toggles) and sends it as either a new trip or an edit of an existing one. The "tag" extra picks
 * the mode: "1" starts from a train number and today's date, and "2" prefills every field from the
 * intent and changes the title and button text. Tapping a station field fetches the train's stops
 * into a list, and the "flag" field tells the shared item handler whether a tap sets the boarding
 * or the alighting stop. Confirm checks the fields and calls the add or update request. On success
 * it records the current trip, returns result 1 and closes. Station taps, the seat and date
 * confirms and the confirm button also send a usage log through DataEmbedding.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.AddTrainAPI;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.TrainDetail;
import com.hs.model.entity.TripList;
import com.hs.model.entity.resultList;
import com.hs.model.net.AddTrainInfo;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.TrainDetailsAPI;
import com.hs.model.net.UpdateTripAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.AddTrainDetailsAdapter;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.PickerView;
import com.elrania.dto.stationList;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddTripDetailsActivity extends BaseActivity implements View.OnClickListener{
     TextView title_view,onstation,understation,carseat,daytime,confirm,cancel;
     PickerView car,row,seat;
	 private Dialog dialog;
	 ImageView details_fanhui,hook_image,hook_image1,circle_image,circle_image1;
	 TrainDetailsModel trainDeatils;
	 ArrayList<resultList> result;
	 ArrayList<stationList> stationList;
	 PickerView data;
	 String dataName;
	 String carName = "1车厢", rowName = "1排", seatName = "无座" ;
	 /**
	  * 1 means the toggle is ticked and 2 means unticked. These are kept in step with the "1"/"0"
	  * strings tripIsNow and isRemind that are sent with the trip.
	  */
	 int tripIsNowState=1,isRemindState=1;
	 ListView detalis_list;
	 LinearLayout layout,layout1;
	 Button comfire;
	 private AddTrainDetailsAdapter addtrainAdapter;
	 /**
	  * One past the list index of the chosen boarding stop, and 0 until one is picked. It rejects
	  * alighting stops at or before the boarding stop and is handed to the station adapter.
	  */
	 int Position = 0;
	 String train = "";
	 String startStationName="";
	 String endStationName = "";
	 String startStationTime = "";
	 String endStationTime = "";
	 String goDate = "";
	 /**
	  * The carriage number and the row-plus-seat text sent with the trip. In add mode both stay
	  * empty until the seat dialog is confirmed, which blocks confirm until then.
	  */
	 String carriage = "";
	 String Seat = "";
	 String tripIsNow = "1";
	 String isRemind = "1";
	 Intent intent;
	 /**
	  * "1" while choosing the boarding stop and "2" while choosing the alighting stop. It is set
	  * before each station fetch and read by the list's item handler.
	  */
	 String flag;
	 TripList entity;
	 String tripId;
	 /**
	  * "1" for adding a trip and "2" for editing one. It is read at start-up, in the current-trip
	  * toggle and on confirm.
	  */
	 String tag;
	 /**
	  * Assigned only when the "stroke" extra is non-empty. When it is "1" in edit mode, the
	  * current-trip tick cannot be removed.
	  */
	 String stroke;
	 /**
	  * "3" selects the 8-carriage seat lists; any other value, empty included, gives 16 carriages.
	  */
	 private String lengthType = "";
	 AddTrainAPI addtrain;
     private BaseApplication bApplication;
     
     private int module_type,method_type,actionType; 
     private String user_nikc_name,log_from,ip,desc,onstationText,understationText;
	 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtripdetails);
        bApplication = (BaseApplication)getApplication();
        // Kept in a field because initView reads every extra from it.
        intent = getIntent();
        initView();
    }
         /**
          * Finds the views, registers this activity as the click listener for each tappable one,
          * and then fills the form according to the mode in tag.
          */
         private void initView(){
        	 details_fanhui = (ImageView) findViewById(R.id.details_fanhui);
        	 details_fanhui.setOnClickListener(this);
        	 title_view = (TextView) findViewById(R.id.title_view);
        	 comfire = (Button) findViewById(R.id.comfire);
        	 comfire.setOnClickListener(this);
        	 onstation = (TextView)findViewById(R.id.onstation);
        	 onstation.setOnClickListener(this);
        	 understation = (TextView)findViewById(R.id.understation);
        	 understation.setOnClickListener(this);
        	 carseat = (TextView)findViewById(R.id.carseat);
        	 carseat.setOnClickListener(this);
        	 layout = (LinearLayout) findViewById(R.id.layout);
        	 layout.setOnClickListener(this);
        	 layout1 = (LinearLayout)findViewById(R.id.layout1);
        	 layout1.setOnClickListener(this);
        	 daytime = (TextView) findViewById(R.id.daytime);
        	 daytime.setOnClickListener(this);
        	 circle_image = (ImageView) findViewById(R.id.circle_image);
        	 circle_image.setOnClickListener(this);
        	 circle_image1 = (ImageView) findViewById(R.id.circle_image1);
        	 circle_image1.setOnClickListener(this);
        	
			
			detalis_list = (ListView)findViewById(R.id.detalis_list);
			detalis_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Both station taps set flag before the list is fetched, so once items exist
					// it holds "1" or "2".
					if(flag.equals("1")){
						// The last stop cannot be a boarding stop because nothing follows it, so
						// tapping it shows judgmentDialog instead.
						if(position!=stationList.size()-1){
							onstation.setText(stationList.get(position).no_stationName.toString());
							// Storing index plus one lets the alighting check below be a strict
							// comparison. Example: boarding at index 2 gives Position 3. An
							// alighting tap at index 3 passes because 2 < 3, while index 2 or
							// lower is ignored.
							Position= position+1;
							detalis_list.setVisibility(View.INVISIBLE);
							startStationTime = stationList.get(position).no_sTime.toString();
							// An alighting stop chosen earlier may now lie before the new boarding
							// stop, so it is cleared and must be chosen again.
							understation.setText("");
	                	}else{
	                		judgmentDialog();
	                	}
					}else if(flag.equals("2")){
						 // Taps that fail this check leave the list open, so another stop can be
						 // picked.
						 if(Position-1 < position){
		                	 understation.setText(stationList.get(position).no_stationName.toString());
		     				detalis_list.setVisibility(View.INVISIBLE);
		     				endStationTime = stationList.get(position).no_aTime.toString();
		                }
					}
					
				}
			});
		        if(!intent.getStringExtra("stroke").toString().equals("")){
		    		stroke = intent.getStringExtra("stroke").toString();
				}
		       
	    	   tag = intent.getStringExtra("tag");
	           // Add mode: only the train and lengthType come from the intent. The stations and
	           // seat are picked by the user, and the date is preset to today in yyyy-MM-dd form.
	           if(tag.equals("1")){
	        	   train =   intent.getStringExtra("train");
	        	   lengthType = intent.getStringExtra("lengthType");
	        	   //当前日期
	        	   Calendar calendar = Calendar.getInstance();
	        	   String today = new SimpleDateFormat("yyyy-MM-dd").format(
	        			   new java.sql.Date(calendar.getTimeInMillis()));
	        	   calendar.add(Calendar.DATE, 1);
	        	   daytime.setText(today);
	        	   
	           }else if(tag.equals("2")){
	        	   // Edit mode: every field comes from the intent. The seat label is rebuilt in
	        	   // the same carriage+"车厢"+Seat shape that CarseatDialog produces, so an
	        	   // unchanged form can be confirmed directly.
	        	   train =   intent.getStringExtra("train");
	        	   startStationName = intent.getStringExtra("startStationName");
	        	   endStationName = intent.getStringExtra("endStationName");
	        	   startStationTime = intent.getStringExtra("startStationTime");
	        	   endStationTime = intent.getStringExtra("endStationTime");
	        	   goDate = intent.getStringExtra("goDate");
	        	   carriage = intent.getStringExtra("carriage");
	        	   Seat = intent.getStringExtra("Seat");
	        	   tripIsNow = intent.getStringExtra("tripIsNow");
	        	   isRemind = intent.getStringExtra("isRemind");
	        	   tripId = intent.getStringExtra("tripId");
	        	   lengthType = intent.getStringExtra("lengthType");
	        	   onstation.setText(startStationName);
	        	   understation.setText(endStationName);
	        	   carseat.setText(carriage+"车厢"+Seat);
	        	   daytime.setText(goDate);
	        	   title_view.setText("修改行程");
	        	   comfire.setText("确认修改");
	        	   // The tick images and state counters start out matching the stored values. The
	        	   // counters default to 1, so only the unset case needs to change them.
	        	   if(tripIsNow.equals("1")){
	        		   circle_image.setBackgroundResource(R.drawable.hook);
	        	   }else{
	        		   circle_image.setBackgroundResource(R.drawable.circle);
	        		   tripIsNowState=2;
	        	   }
	        	   if(isRemind.equals("1")){
	        		   circle_image1.setBackgroundResource(R.drawable.hook);
	        	   }else{
	        		   circle_image1.setBackgroundResource(R.drawable.circle);
	        		   isRemindState=2;
	        	   }
	           };
	           
         }

         
         
		/**
		 * Shows a full-width, centred dialog saying the terminal stop cannot be the boarding stop;
		 * its cancel text only dismisses it. Every dialog in this class is stored in the same
		 * dialog field, so each dismiss listener closes whichever dialog was shown last.
		 */
		public void judgmentDialog(){ // 弹出选
		     View localView = LayoutInflater.from(this).inflate(R.layout.judgment, null);
			 TextView btnCancel = (TextView) localView.findViewById(R.id.tv_cancel);
			 TextView text = (TextView) localView.findViewById(R.id.tv_camera);
			 text.setText("不可选择终点站为起始站");
			 dialog = new Dialog(this, R.style.custom_dialog);
			 dialog.setContentView(localView);
			 Window window = dialog.getWindow();
			 window.setGravity(Gravity.CENTER);
			 Display display = getWindowManager().getDefaultDisplay();
			 WindowManager.LayoutParams layoutParams = window.getAttributes();
			 layoutParams.width = display.getWidth();
			 window.setAttributes(layoutParams);
			 dialog.show();
			 btnCancel.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
			   dialog.dismiss();
			  }
			 });
			}
			
		

		/**
		 * Routes every tap registered in initView. Each image shares a case with its surrounding
		 * layout, so either one toggles the same setting.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.details_fanhui://返回
				// The back button returns the same result code 1 as a successful save.
				setResult(1);
			    this.finish();
				break;
			case R.id.circle_image:
			case R.id.layout://是否是当前行程
				// tripIsNowState tracks the current-trip toggle: 1 means ticked (hook) and 2 means unticked
				// (circle). isRemindState below does the same for the reminder.
				if(tripIsNowState==1){
	    			   // In edit mode with stroke "1", the trip is the current one and may not be
	    			   // unticked. A dialog explains this and the state stays 1. Ticking it again
	    			   // is always allowed.
	    			   if(tag.equals("2")&&"1".equals(stroke)){
	    				   TripNowDialog();
	    			   }else{
	    				   circle_image.setBackgroundResource(R.drawable.circle);
	        			   tripIsNow = "0";
	            		   tripIsNowState=2;
	    			   }
	    		   }else{
	    			   circle_image.setBackgroundResource(R.drawable.hook);
	    			   tripIsNow = "1";
	    			   tripIsNowState=1;
	    		   }
				break;
			case R.id.circle_image1:
			case R.id.layout1://是否开启行程提醒
				if(isRemindState==1){
	    			   circle_image1.setBackgroundResource(R.drawable.circle);
	    			   isRemind = "0";
	    			   isRemindState=2;
	    		   }else{
	    			   circle_image1.setBackgroundResource(R.drawable.hook);
	    			   isRemind = "1";
	    			   isRemindState=1;
	    		   }
				break;
			case R.id.comfire://确认
				// The log call runs before validation, so the confirm tap is recorded even when a
				// field is missing.
				method_type = 60;
				desc = "确认添加（新增行程）";
				DataEmbedding(method_type,desc);
				// The station names and date are read back from the text views, which hold the
				// intent values in edit mode and the picked values otherwise.
				startStationName = onstation.getText().toString();
	       	    endStationName = understation.getText().toString();
	       	    goDate = daytime.getText().toString();
				// Checks run in screen order (boarding, alighting, then seat), and only the first
				// missing item gets a toast. A tag other than "1" or "2" passes the checks but
				// sends nothing.
				if(!startStationName.equals("")){
					if(!endStationName.equals("")){
						if(!carriage.equals("")&&!Seat.equals("")){
							if(tag.equals("1")){
								AddtrainInfo(train);
							}else if(tag.equals("2")){
								UpdatetrainInfo(train);
							}
						}else{
		       	          Toast.makeText(getApplicationContext(), "请选择车厢座位号", Toast.LENGTH_SHORT).show();
						}
					}else{
					  Toast.makeText(getApplicationContext(), "请选择下车站", Toast.LENGTH_SHORT).show();
					}
				}else{
				  Toast.makeText(getApplicationContext(), "请选择上车站", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.daytime://选择出行日期
				DateDialog();
				break;
			case R.id.onstation://选择上车站
				method_type = 56;
				desc = "选择上车站";
				DataEmbedding(method_type,desc);
				flag="1";
				// The stop list is fetched again on each tap, and a new adapter is built with the
				// current flag and Position.
				TrainInfo(train);
				break;
			case R.id.understation://选择下车站
				method_type = 57;
				desc = "选择下车站";
				DataEmbedding(method_type,desc);
				flag="2";
				 // Choosing the alighting stop needs a boarding stop first, because the boarding
				 // index limits which stops may be taken.
				 if(!onstation.getText().toString().equals("")){
						TrainInfo(train);
				  }else{
					  Toast.makeText(getApplicationContext(), "请先选择上车站", Toast.LENGTH_SHORT).show();
				  }
				break;
			case R.id.carseat://选择车厢座位号
				CarseatDialog();
				break;
			default:
				break;
			}
		}
		//提示不可取消当前行程
		public void TripNowDialog(){ // 弹出选
		     // The same full-width, centred message dialog as judgmentDialog with a different
		     // text. It is reached only from the current-trip toggle in edit mode.
		     View localView = LayoutInflater.from(this).inflate(R.layout.judgment, null);
			 TextView btnCancel = (TextView) localView.findViewById(R.id.tv_cancel);
			 TextView text = (TextView) localView.findViewById(R.id.tv_camera);
			 text.setText("不可取消当前行程");
			 dialog = new Dialog(this, R.style.custom_dialog);
			 dialog.setContentView(localView);
			 Window window = dialog.getWindow();
			 window.setGravity(Gravity.CENTER);
			 Display display = getWindowManager().getDefaultDisplay();
			 WindowManager.LayoutParams layoutParams = window.getAttributes();
			 layoutParams.width = display.getWidth();
			 window.setAttributes(layoutParams);
			 dialog.show();
			 btnCancel.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
				   dialog.dismiss();
				  }
				 });
		}
		//添加行程
		private void AddtrainInfo(final String train){
			// Without a network, the request is skipped and only a toast is shown; the form stays
			// open.
			if(!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
				toastIfActive(R.string.errcode_network_unavailable);
				return;
			}
			new AddTrainInfo(this,train,startStationName,endStationName,startStationTime,endStationTime,goDate,carriage,Seat,tripIsNow,isRemind,new BasicResponse.RequestListener(){
				@Override
				public void onComplete(BasicResponse response) {
					if(response.error == BasicResponse.SUCCESS){
						addtrain = (AddTrainAPI)response.model;
						// On success, the train is stored as the app's current trip before the
						// activity closes with result 1. On failure, the server's description is
						// toasted and the form stays open.
						BaseApplication.setCurrentTrip(train);
						setResult(1);
						AddTripDetailsActivity.this.finish();
					}else{
						toastIfActive(response.desc);
					}
				}
			}).executeRequest(0);
		}
		//修改行程
		private void UpdatetrainInfo(final String train){
			// Follows the same flow as AddtrainInfo, plus the tripId from the intent that
			// identifies which trip to change. A progress view covers the wait and is dismissed in
			// both callback branches.
			if(!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
				toastIfActive(R.string.errcode_network_unavailable);
				return;
			}
			new UpdateTripAPI(this,train,startStationName,endStationName,startStationTime,endStationTime,goDate,carriage,Seat,tripIsNow,isRemind,tripId,new BasicResponse.RequestListener(){
				@Override
				public void onComplete(BasicResponse response) {
					if(response.error == BasicResponse.SUCCESS){
						addtrain = (AddTrainAPI)response.model;
						BaseApplication.setCurrentTrip(train);
						setResult(1);
						AddTripDetailsActivity.this.finish();
						AddTripDetailsActivity.this.dismissProgressView();
					}else{
						toastIfActive(response.desc);
						AddTripDetailsActivity.this.dismissProgressView();
					}
				}
			}).executeRequest(0);
			showProgressView();
		}
		/**
		 * Fetches the train's stop list and shows it in detalis_list for the pending station
		 * choice. Only the first element of the result list is read. If the stop list is null, the
		 * list view is not made visible, but the progress view is still dismissed.
		 */
		private
		void TrainInfo(final String train){
			if(!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
				toastIfActive(R.string.errcode_network_unavailable);
				return;
			}
			new TrainDetailsAPI(this,train,new BasicResponse.RequestListener(){
				@Override
				public void onComplete(BasicResponse response) {
					if(response.error == BasicResponse.SUCCESS){
						trainDeatils = (TrainDetailsModel)response.model;
						result = trainDeatils.result;
						TrainDetail trainDetail = result.get(0).trainInFoModel;
						stationList = trainDetail.stationList;
						if(stationList!=null){
							detalis_list.setVisibility(View.VISIBLE);
							// The adapter receives flag and Position so it can render the list for
							// the current choice.
							addtrainAdapter = new  AddTrainDetailsAdapter(AddTripDetailsActivity.this,stationList,flag,Position);
							detalis_list.setAdapter(addtrainAdapter);
						}
						AddTripDetailsActivity.this.dismissProgressView();
					}else{
						toastIfActive(response.desc);
						AddTripDetailsActivity.this.dismissProgressView();
					}
				}
			}).executeRequest(0);
			showProgressView();
		}
		
		/**
		 * A bottom-anchored dialog with three pickers for carriage, row and seat. The chosen
		 * values reach the carseat text, carriage and Seat only on confirm; cancel drops them.
		 */
		public void CarseatDialog(){ // 弹出选
		     View localView = LayoutInflater.from(this).inflate(R.layout.carseatdialog, null);
		     cancel = (TextView)localView.findViewById(R.id.cancel);
		     confirm = (TextView)localView.findViewById(R.id.confirm);
			 car = (PickerView)localView.findViewById(R.id.car);
			 row = (PickerView)localView.findViewById(R.id.row);
			 seat = (PickerView)localView.findViewById(R.id.seat);
			 carName = "1车厢"; rowName = "1排"; seatName = "无座";
			 // lengthType "1" and any unknown value share dialogData, so only "3" changes the
			 // lists.
			 if(lengthType.equals("1")){
				dialogData();
			 }else if(lengthType.equals("3")){
				 dialogDataNew();
			 }else{
				 dialogData();
			 }
			 dialog = new Dialog(this, R.style.custom_dialog);
			 dialog.setContentView(localView);
			 Window window = dialog.getWindow();
			 window.setGravity(Gravity.BOTTOM);
			 Display display = getWindowManager().getDefaultDisplay();
			 WindowManager.LayoutParams layoutParams = window.getAttributes();
			 layoutParams.width = display.getWidth();
			 window.setAttributes(layoutParams);
			 dialog.show();
			 car.setOnSelectListener(new PickerView.onSelectListener() {
				 @Override
				 public void onSelect(String text) {
					 carName = text;
				 }
		     });
			row.setOnSelectListener(new PickerView.onSelectListener() {
				 @Override
				 public void onSelect(String text) {
					 rowName = text;
				 }
				 });
			 seat.setOnSelectListener(new PickerView.onSelectListener() {
				 @Override
				 public void onSelect(String text) {
					 seatName = text;
				 }
				 });
			 
			  cancel.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
					  dialog.dismiss();
				  }
				 });
			  
			 confirm.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
				    method_type = 58;
		     		desc = "选择车厢座位号";
		     		DataEmbedding(method_type,desc);
				    // carName, rowName and seatName are reset on each opening. Until a picker
				    // reports a selection, they keep their defaults,
				    // which are the first entry of each list.
				    carseat.setText(carName+rowName+seatName);
				    // carriage keeps only the text before "车", so "12车厢" becomes "12". Seat joins
				    // row and seat, so "5排" and "A座" give "5排A座", and the defaults give "1排无座".
				    carriage = carName.substring(0, carName.indexOf("车"));
				    Seat = rowName+seatName;
				    dialog.dismiss();
			    
					  }
				 });
			 
			}
		/**
		 * A bottom-anchored date picker over the 30 days starting today. dataName starts at
		 * today's date, which is the first picker entry, so confirming without scrolling sets
		 * today.
		 */
		public void DateDialog(){ // 弹出选
		     View localView = LayoutInflater.from(this).inflate(R.layout.datadialog, null);
		     cancel = (TextView)localView.findViewById(R.id.cancel);
		     confirm = (TextView)localView.findViewById(R.id.confirm);
			 data = (PickerView)localView.findViewById(R.id.data);
			 daytimeData();
			 dialog = new Dialog(this, R.style.custom_dialog);
			 dialog.setContentView(localView);
			 Window window = dialog.getWindow();
			 window.setGravity(Gravity.BOTTOM);
			 Display display = getWindowManager().getDefaultDisplay();
			 WindowManager.LayoutParams layoutParams = window.getAttributes();
			 layoutParams.width = display.getWidth();
			 window.setAttributes(layoutParams);
			 dialog.show();
			 Calendar c = Calendar.getInstance();
			 dataName = new SimpleDateFormat("yyyy-MM-dd").format(
						new java.sql.Date(c.getTimeInMillis()));
			 data.setOnSelectListener(new PickerView.onSelectListener() {
				 @Override
				 public void onSelect(String text) {
					 dataName = text;
				 }
		     });
			 cancel.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {
					  dialog.dismiss();
				  }
				 });
			 confirm.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {            
					  method_type = 59;
			     		desc = "选择日期";
			     		DataEmbedding(method_type,desc);
					  if(dataName!=null){
						  daytime.setText(dataName);
					  }
					    dialog.dismiss();
					  }
				 });
			 
		}
		
		/**
		 * Carriages 1 to 16, rows 1 to 17, and seats "无座" followed by A to F. It must run after
		 * CarseatDialog has found the three pickers, because it writes into them.
		 */
		public void dialogData(){
			List<String> cars = new ArrayList();
			List<String> rows = new ArrayList();
			List<String> seats = new ArrayList();
			for(int i=1;i<17;i++){
				cars.add(i+"车厢");
			};
			for(int i=1;i<18;i++){
				rows.add(i+"排");
			};
			seats.add("无座");
			seats.add("A座");
			seats.add("B座");
			seats.add("C座");
			seats.add("D座");
			seats.add("E座");
			seats.add("F座");
			car.setData(cars);
			row.setData(rows);
			seat.setData(seats);
		}
		/**
		 * The same lists as dialogData, except that carriages run only from 1 to 8.
		 */
		public void dialogDataNew(){
			List<String> cars = new ArrayList();
			List<String> rows = new ArrayList();
			List<String> seats = new ArrayList();
			for(int i=1;i<9;i++){
				cars.add(i+"车厢");
			};
			for(int i=1;i<18;i++){
				rows.add(i+"排");
			};
			seats.add("无座");
			seats.add("A座");
			seats.add("B座");
			seats.add("C座");
			seats.add("D座");
			seats.add("E座");
			seats.add("F座");
			car.setData(cars);
			row.setData(rows);
			seat.setData(seats);
		}
		
		/**
		 * Each date is formatted before the calendar advances, so i = 0 gives today and i = 29
		 * gives the date 29 days later.
		 */
		public void daytimeData(){
			List<String> days = new ArrayList<String>();
			Calendar c = Calendar.getInstance();
			for(int  i=0;i<30; i++){
				String data = new SimpleDateFormat("yyyy-MM-dd").format(
						new java.sql.Date(c.getTimeInMillis()));
				c.add( Calendar.DATE, 1);
				days.add(data);
			}
			data.setData(days);
		}
		
	/**
    * 数据埋点
    * @param method_type 操作事件
    */
    private void DataEmbedding(final int method_type,final String desc){
		// Sends a usage event with the given method_type and desc; module_type 1 and actionType 5
		// are fixed for this screen. With no network, it toasts and returns without sending.
		if(!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		module_type = 1;
		actionType = 5;
		// The nickname is sent only for a logged-in user; otherwise an empty string takes its
		// place.
		if (GlobalCache.getInst().isLoggedIn()) {
			user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
		}else{
			user_nikc_name = "";
		}
		log_from = "";
		ip = IPAddressUtils.getIp(BaseApplication.getInst());//获取手机的ip
		// When getIp returns "0", the address from getLocalIpAddress is sent instead.
		if(ip.equals("0")){
			ip = IPAddressUtils.getLocalIpAddress();
		}
		// The callback ignores the response, so the log result never changes the form.
		new DataEmbeddingAPI(activity,module_type,method_type,user_nikc_name,actionType,desc,ip,log_from,new BasicResponse.RequestListener(){
			@Override
			public void onComplete(BasicResponse response) {
			}
		}).executeRequest(0);
	}
	
}
