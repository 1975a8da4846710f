/*
 * Lists the user's trips so one can be picked for a ticket flow, and lets the user add or edit a
 * trip. The list comes from StrokeManageAPI and is shown under a header row. Tapping a row returns
 * that trip's fields to the caller with result code 1 and stroke "exist". The add/edit dialog
 * builds a train code from a prefix letter plus a number, checks it with TrainJudgmentAPI, and
 * then opens AddTripDetailsActivity or NoServiceActivity with request code 1; when either returns,
 * the list is reloaded. Adapter callbacks go through clickHandle, and the fields tag, train, type,
 * su and Stroke are set before each request and read back in its callback.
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

import com.hs.model.StrokeManageModel;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.TripList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.StrokeManageAPI;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.model.net.TripisnowAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.ReplTicketTripAdapter;
import com.hs.travel.view.MaxLengthEditText;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Row taps are handled by the anonymous listener set in initView, not by the onItemClick method
 * this class declares.
 */
public class ReplTicketTripActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    
    private BaseApplication bApplication;
    ImageView fanhui_btn;
    Intent intent;
	TextView title;
	LinearLayout strokelayout,strokelayout1;
	Dialog dialog;
	Button  high_speed_rail,moving_iron,intercity,k_prefix,t_prefix,z_prefix,other;
	ImageView xs_image,delectdialog;
	TextView xs_text,confirm;
	MaxLengthEditText trip_text,qt_text;
	/**
	 * tag is "1" for add mode and "2" for edit mode; type is the prefix letter read from xs_text,
	 * and su is the number part typed by the user.
	 */
	String tag,type,su;
	ListView strokelist;
	StrokeManageModel model;
	ArrayList<TripList> triplist;
	private ReplTicketTripAdapter replAdapter;
	/**
	 * Becomes true once the list header is added, so the reloads after each result do not stack
	 * extra header rows.
	 */
	boolean add;
	TrainDetailsModel trainDeatils;
	String entryType;
	/**
	 * Hold the fields of the last tapped row for the result intent; train is also overwritten by
	 * the dialog's confirm button with the prefix plus the number.
	 */
	private String train = "", carriage = "", seat = "", deptime = "",depName = "",
            arrivaltime = "",arrivalName = "";
	/**
	 * Copied from the trip being edited in clickHandle and forwarded to the detail screens in edit
	 * mode.
	 */
	String startStationName,endStationName,startStationTime,endStationTime,goDate,Seat,tripId;
	/**
	 * Default to "1" for add mode; clickHandle replaces them with the edited trip's own values.
	 */
	String tripIsNow = "1",isRemind = "1";
	/**
	 * Taken from the first result entry of the train check and forwarded only to
	 * AddTripDetailsActivity.
	 */
	String lengthType = "";
	/**
	 * Last value passed by the adapter callback, forwarded as the "stroke" extra; add mode reuses
	 * whatever value it last held, "" at first.
	 */
	String Stroke = "";
	TripList entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strokemanage);
		bApplication = (BaseApplication)getApplication();
		// Stored before initView runs, because initView reads the "type" extra from it.
		intent = getIntent();
		initView();
	}

	private void initView() {
		
		fanhui_btn = (ImageView) findViewById(R.id.details_fanhui);
		fanhui_btn.setOnClickListener(this);
		
		strokelayout = (LinearLayout) findViewById(R.id.strokelayout);
		strokelayout.setOnClickListener(this);
		
		strokelayout1 = (LinearLayout) findViewById(R.id.strokelayout1);
		strokelayout1.setOnClickListener(this);
		
		strokelist = (ListView) findViewById(R.id.strokelist);
		
		// "0" makes both back paths return stroke "not"; any other value returns "no".
		entryType = intent.getStringExtra("type");
		
		strokelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		// position 0 is the list header
        		if (triplist.size() > 0 && position > 0){
        			TripList entity = triplist.get(position-1);
        			train = entity.tripTrain.toString();
                    carriage = entity.tripCarriage.toString();
                    seat = entity.tripSeat.toString();
                    deptime = entity.tripOnStationTime.toString();
                    depName = entity.tripOnStationName.toString();
                    arrivaltime = entity.tripOutStationTime.toString();
                    arrivalName = entity.tripOutStationName.toString();
        			
    				Intent profile_ticket = new Intent();
    				profile_ticket.putExtra("stroke","exist");
    				profile_ticket.putExtra("train", train);
    				profile_ticket.putExtra("carriage", carriage);
    				profile_ticket.putExtra("seat", seat);
    				profile_ticket.putExtra("deptime", deptime);
    				profile_ticket.putExtra("depName", depName);
    				profile_ticket.putExtra("arrivaltime", arrivaltime);
    				profile_ticket.putExtra("arrivalName", arrivalName);
    				// Result code 1 with stroke "exist" lets the caller tell a chosen trip apart
    				// from the "not" and "no" results of the back paths.
    				setResult(1, profile_ticket);
    				finish();
        		}
            }
        });
		
		// First load of the trip list; later reloads come from onActivityResult and TripIsNow.
		Strokerequest();
	}

	@Override
	public void onBackPressed() {
		// Same result as the back button in onClick, so the system back key and the on-screen
		// arrow behave alike.
		if(entryType.equals("0")){
    		Intent stroke_main = new Intent();
			stroke_main.putExtra("stroke","not");
			setResult(1,stroke_main);
			finish();
    	}else{
    		Intent stroke_main = new Intent();
			stroke_main.putExtra("stroke","no");
			setResult(1,stroke_main);
			finish();
    	}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.details_fanhui:
			if(entryType.equals("0")){
	    		Intent stroke_main = new Intent();
				stroke_main.putExtra("stroke","not");
				setResult(1,stroke_main);
				finish();
				break;
	    	}else{
	    		Intent stroke_main = new Intent();
				stroke_main.putExtra("stroke","no");
				setResult(1,stroke_main);
				finish();
				break;
	    	}
			
		case R.id.strokelayout:
			// Opens the history screen without a request code, so returning from it does not
			// reload this list.
			startActivity(HistoricalItineraryActivity.class);
			break;
			
		case R.id.strokelayout1:
			// Add mode; Addshowdialog reads this for the title, and the train check callback reads
			// it to choose the extras.
			tag = "1";
			Addshowdialog();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Each call inflates a fresh dialog view and reassigns every widget field and this.dialog, so
	 * bgColor and clickHandle act on the most recent dialog's widgets.
	 */
	private void Addshowdialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_addtrip_add, null);
		
		title = (TextView) view.findViewById(R.id.title);
		// A tag other than "1" or "2" leaves the title as the layout sets it.
		if(tag.equals("1")){
			title.setText("添加行程");
		}else if(tag.equals("2")){
			title.setText("修改行程");
		}

		high_speed_rail = (Button) view.findViewById(R.id.high_speed_rail);
		moving_iron = (Button) view.findViewById(R.id.moving_iron);
		intercity = (Button) view.findViewById(R.id.intercity);
		k_prefix = (Button) view.findViewById(R.id.k_prefix);
		t_prefix = (Button) view.findViewById(R.id.t_prefix);
		z_prefix = (Button) view.findViewById(R.id.z_prefix);
		other = (Button) view.findViewById(R.id.other);
		xs_text = (TextView) view.findViewById(R.id.xs_text);
		trip_text = (MaxLengthEditText) view.findViewById(R.id.trip_text);
		qt_text = (MaxLengthEditText) view.findViewById(R.id.qt_text);
		confirm= (TextView) view.findViewById(R.id.confirm);
		delectdialog= (ImageView) view.findViewById(R.id.delect);
		xs_image = (ImageView) view.findViewById(R.id.xs_image);
		
		this.dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		// The dialog fills the whole display at 0.8 opacity, anchored to the bottom with a slide
		// animation style.
		p.width = display.getWidth();
		p.height = display.getHeight();
		p.alpha = 0.8f;//透明度
		dialog.getWindow().setAttributes(p);
		dialog.show();
		
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For the six prefix letters the number comes from trip_text; in "other" mode
				// xs_text is empty and the whole code comes from qt_text. For example, G with
				// "123" gives train "G123", and other with "Y501" gives type "", su "Y501" and
				// train "Y501".
				type =  xs_text.getText().toString();

			 	 if(type.equals("G") || type.equals("D") || type.equals("C") 
			 			|| type.equals("K")|| type.equals("T")|| type.equals("Z")){
			 		
					 su = trip_text.getText().toString().trim();
			 	 }else{
			 		 su =  qt_text.getText().toString().trim();
			 	 }
   
			 	train = type+su ;
			 	
			 	// An empty number only shows a prompt toast and sends no request.
			 	if(!su.equals("")){
			 		Trainjudgment();
			 	}else{
					Toast.makeText(getApplicationContext(), "请输入车次信息", Toast.LENGTH_SHORT).show();
			 	}
			}
		});
		
		delectdialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		
	
		// Each prefix button first calls bgColor, which clears both inputs and resets every
		// highlight, then marks itself and sets its letter in xs_text.
		high_speed_rail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bgColor();
				high_speed_rail.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("G");
			}
		});
		
		moving_iron.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bgColor();
				moving_iron.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("D");
			}
		});
		
		intercity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bgColor();
				intercity.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("C");
			}
		});
		
		k_prefix.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bgColor();
				k_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("K");
			}
		});
		
		t_prefix.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bgColor();
				t_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("T");
			}
		});
		
		z_prefix.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bgColor();
				z_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("Z");
			}
		});
		
		
		// Clearing xs_text sends confirm down the qt_text branch, where the user types the full
		// train code.
		other.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bgColor();
				other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
				xs_text.setText("");
				xs_image.setVisibility(View.VISIBLE);
				trip_text.setVisibility(View.GONE);
				qt_text.setVisibility(View.VISIBLE);
				
			}
		});
	}
	
	/**
	 * Returns the dialog to the prefixed-input state: all buttons unhighlighted, trip_text shown,
	 * qt_text hidden, and both texts cleared. Switching prefix therefore discards any digits
	 * already typed.
	 */
	public void bgColor(){
		high_speed_rail.setBackgroundResource(R.drawable.addtrip_btn_bg);
		moving_iron.setBackgroundResource(R.drawable.addtrip_btn_bg);
		intercity.setBackgroundResource(R.drawable.addtrip_btn_bg);
		k_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);
		t_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);
		z_prefix.setBackgroundResource(R.drawable.addtrip_btn_bg);
		other.setBackgroundResource(R.drawable.addtrip_btn_bg);
		xs_image.setVisibility(View.GONE);
		trip_text.setVisibility(View.VISIBLE);
		qt_text.setVisibility(View.GONE);
		qt_text.setText("");
		trip_text.setText("");
	}
	
	
	/**
	 * Sends su and type for validation. The callback reads the fields tag, train and Stroke as
	 * they are when the response arrives, not as they were when the request was sent.
	 */
	private void Trainjudgment(){
		
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
			toastIfActive(R.string.errcode_network_unavailable);
            return;
		}
		
		TrainJudgmentAPI trainApi = new TrainJudgmentAPI(this, su,type,new BasicResponse.RequestListener() {
			
			@Override
			public void onComplete(BasicResponse response) {
				if(response.error == BasicResponse.SUCCESS){
					trainDeatils = (TrainDetailsModel)response.model;
					
					// "1" opens AddTripDetailsActivity and "0" opens NoServiceActivity; any other
					// value opens nothing, so the add dialog stays open after the progress view
					// closes.
					String tripOurTrain = trainDeatils.isOurTrain.toString();
					
					lengthType = trainDeatils.result.get(0).lengthType.toString();
					
					if(tripOurTrain.equals("1")){
						
						if(tag.equals("1")){
							Intent addTrip = new Intent(ReplTicketTripActivity.this, AddTripDetailsActivity.class);
				 			addTrip.putExtra("train", train);
				 			addTrip.putExtra("tag","1");
				 			addTrip.putExtra("stroke",Stroke);
				 			addTrip.putExtra("lengthType",lengthType);
				 			// Request code 1 is what makes onActivityResult reload the list after
				 			// the detail screen closes.
				 			startActivityForResult(addTrip, 1);
				 			dialog.dismiss();
						}else if(tag.equals("2")){
							// Edit mode forwards the stored trip so the detail screen can prefill
							// it; the NoServiceActivity version below leaves out carriage, Seat
							// and lengthType.
							Intent addTrip = new Intent(ReplTicketTripActivity.this, AddTripDetailsActivity.class);
				 			addTrip.putExtra("train", train);
				 			addTrip.putExtra("tag","2");
				 			addTrip.putExtra("startStationName",startStationName);
				 			addTrip.putExtra("endStationName",endStationName);
				 			addTrip.putExtra("startStationTime",startStationTime);
				 			addTrip.putExtra("endStationTime",endStationTime);
				 			addTrip.putExtra("goDate",goDate);
				 			addTrip.putExtra("carriage",carriage);
				 			addTrip.putExtra("Seat",Seat);
				 			addTrip.putExtra("tripIsNow", tripIsNow);
							addTrip.putExtra("isRemind", isRemind);
							addTrip.putExtra("tripId", tripId);
							addTrip.putExtra("stroke",Stroke);
							addTrip.putExtra("lengthType",lengthType);
				 			startActivityForResult(addTrip, 1);
				 			dialog.dismiss();
						}
			 			
			 			
					}else if(tripOurTrain.equals("0")){
						
						if(tag.equals("1")){
							Intent addTrip = new Intent(ReplTicketTripActivity.this, NoServiceActivity.class);
				 			addTrip.putExtra("train", train);
				 			addTrip.putExtra("tag","1");
				 			addTrip.putExtra("stroke",Stroke);
				 			startActivityForResult(addTrip, 1);
				 			dialog.dismiss();
						}else if(tag.equals("2")){
							Intent addTrip = new Intent(ReplTicketTripActivity.this, NoServiceActivity.class);
				 			addTrip.putExtra("train", train);
				 			addTrip.putExtra("tag","2");
				 			addTrip.putExtra("startStationName",startStationName);
				 			addTrip.putExtra("endStationName",endStationName);
				 			addTrip.putExtra("startStationTime",startStationTime);
				 			addTrip.putExtra("endStationTime",endStationTime);
				 			addTrip.putExtra("goDate",goDate);
				 			addTrip.putExtra("tripIsNow", tripIsNow);
							addTrip.putExtra("isRemind", isRemind);
							addTrip.putExtra("tripId", tripId);
							addTrip.putExtra("stroke",Stroke);
				 			startActivityForResult(addTrip, 1);
				 			dialog.dismiss();
						}
					}
					
	 	 		
		 			
					dismissProgressView();
				}else{
					// A failed check shows the judgment sheet instead of the response's desc text,
					// and leaves the add dialog open underneath it.
					judgmentDialog();
					dismissProgressView();
				}
			}
		});
		// The progress view is shown after the request starts, and each callback branch dismisses
		// it. When there is no network the method returns before showing it.
		trainApi.executeRequest(0);
		showProgressView();
	}
	
	
	/**
	 * Uses its own local Dialog with the custom_dialog style, separate from the dialog field, so
	 * closing it does not close the add/edit dialog.
	 */
	public void judgmentDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.judgment, null);
		
	
		TextView cancelTxv = (TextView) view.findViewById(R.id.tv_cancel);
		
		
		final Dialog dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = display.getWidth();
		dialog.getWindow().setAttributes(p);
		dialog.show();
		

		cancelTxv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				dialog.dismiss();		
			}
		});
	}
	
	
	/**
	 * Marks the given trip as the current one. On success, the reload through Strokerequest also
	 * updates the application's current trip from the list's first entry. On failure, the server's
	 * desc text is shown.
	 */
	private void TripIsNow(String tripId){
		
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
			toastIfActive(R.string.errcode_network_unavailable);
            return;
		}
		
		TripisnowAPI trip= new TripisnowAPI(this, tripId,new BasicResponse.RequestListener() {
			
			@Override
			public void onComplete(BasicResponse response) {
				if(response.error == BasicResponse.SUCCESS){
					Strokerequest();
				}else{
					toastIfActive(response.desc);
				}
				dismissProgressView();
			}
		});
		trip.executeRequest(0);
		showProgressView();
	}
	
	/**
	 * tripIsNow here is an action code from the adapter: "0" means the trip is already current,
	 * "1" means make it current, and "2" means edit it. Any other value only stores Stroke.
	 */
	public void clickHandle(String Stroke,String tripIsNow,String tripTrain,TripList entity2){
		this.Stroke = Stroke;
		if(tripIsNow.equals("0")){
			
			Toast.makeText(getApplicationContext(), "已设置为当前行程", Toast.LENGTH_SHORT).show();
		}else if(tripIsNow.equals("1")){
			
			TripIsNow(entity2.tripId.toString());
		}else if(tripIsNow.equals("2")){
			// tag must be set before Addshowdialog so the title reads edit. bgColor then resets
			// the new dialog before it is prefilled.
			tag = "2";
			Addshowdialog();
			bgColor();
			
			startStationName = entity2.tripOnStationName.toString();
			endStationName = entity2.tripOutStationName.toString();
			startStationTime = entity2.tripOnStationTime.toString();
			endStationTime = entity2.tripOutStationTime.toString();
			goDate = entity2.tripStartDate.toString();
			carriage = entity2.tripCarriage.toString();
			Seat = entity2.tripSeat.toString();
			// Overwrites the field with the entity's own flag, which is distinct from the action
			// code parameter of the same name.
			this.tripIsNow = entity2.tripIsNow.toString();
			isRemind = entity2.tripIsRemind.toString();
			tripId = entity2.tripId.toString();
			
			// The first character is taken as the prefix, so tripTrain must be non-empty. "G123"
			// gives xs_text "G" and trip_text "123"; "Y501" switches to other mode with qt_text
			// "Y501" and xs_text "".
			xs_text.setText(tripTrain.substring(0, 1));
			
			if(tripTrain.substring(0, 1).equals("G") || tripTrain.substring(0, 1).equals("D") || tripTrain.substring(0, 1).equals("C") 
			 			|| tripTrain.substring(0, 1).equals("K")|| tripTrain.substring(0, 1).equals("T")|| tripTrain.substring(0, 1).equals("Z")){
				trip_text.setText(tripTrain.substring(1, tripTrain.length()));
			 	}else{
			 		bgColor();
					other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
					xs_text.setText("");
					xs_image.setVisibility(View.VISIBLE);
					trip_text.setVisibility(View.GONE);
					qt_text.setVisibility(View.VISIBLE);
					qt_text.setText(tripTrain);
			 	}
			
			// Highlights the button that matches the prefix; an unknown prefix highlights other,
			// which the branch above has already done.
			if(tripTrain.substring(0, 1).equals("G")){
				high_speed_rail.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			}else if(tripTrain.substring(0, 1).equals("D")){
				moving_iron.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			}else if(tripTrain.substring(0, 1).equals("C")){
				intercity.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			}else if(tripTrain.substring(0, 1).equals("K")){
				k_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			}else if(tripTrain.substring(0, 1).equals("T")){
				t_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			}else if(tripTrain.substring(0, 1).equals("Z")){
				z_prefix.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			}else{
				other.setBackgroundResource(R.drawable.addtrip_dianji_bg);
			}
			
		}
	}
	/**
	 * Fetches the trip list, stores the first entry's train as the application's current trip, and
	 * builds a new adapter whose callbacks go to clickHandle.
	 */
	private void Strokerequest(){
		
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())){
			toastIfActive(R.string.errcode_network_unavailable);
            return;
		}
		
		StrokeManageAPI strokeManageAPI = new StrokeManageAPI(this, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse response) {
				
				if (response.error == BasicResponse.SUCCESS){
					model =  (StrokeManageModel)response.model;
					
					triplist = model.triplist;
					
					// A null list leaves the previous adapter and header untouched.
					if (triplist != null) {
						if (!triplist.isEmpty()) {
							BaseApplication.setCurrentTrip(triplist.get(0).tripTrain);
						}
						replAdapter = new ReplTicketTripAdapter(ReplTicketTripActivity.this,
										triplist,new ReplTicketTripAdapter.ClickListener() {
											@Override
											public void onClick(String Stroke, String tripIsNow, String tripTrain, TripList trip) {
												clickHandle(Stroke,tripIsNow,tripTrain,trip);
											}
										});
						
						// The header is added before setAdapter and only once per activity, so the
						// position minus one offset in the row listener stays correct.
						if(!add){
							strokelist.addHeaderView(LayoutInflater.from(ReplTicketTripActivity.this).inflate(R.layout.triplisthead,null));
							add = true;
						}
						
						strokelist.setAdapter(replAdapter);
						
						
					}
					dismissProgressView();
				}else{
					toastIfActive(response.desc);
					dismissProgressView();
				}
			}
		});
		
		strokeManageAPI.executeRequest(0);
		showProgressView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from request code 1 reloads the list, whatever the result code or data.
		if (requestCode == 1) {
			Strokerequest();
			
		}
	}

	/**
	 * Left empty; row taps on the list go to the anonymous listener set in initView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
	}

}
