/*
 * Builds the user's profile screen: it inflates the layout, wires up the click handlers and, when
 * a user is logged in, sends three network requests. Those requests fill in the nickname, sex icon
 * and avatar, and they pass the unread notice, comment and praise counts to the hosting activity
 * through the OnperNewSelectedListener taken in onAttach. Taps on member-only entries go through
 * LoginOnClickListener, which sends logged-out users to the login screen. Changing the avatar
 * chains three activity results: a camera or gallery pick, then a 320x320 square crop, then the
 * cropped bitmap is written briefly to external storage, Base64-encoded and uploaded. The
 * isLoading flag is shared by getCount and uploadImg, and uploadImg returns early while it is set.
 */
package com.hs.travel.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hs.model.CountMessageCustModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CountMessageCustAPI;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.MemberDetailsAPI;
import com.hs.model.net.NoticeCountAPI;
import com.hs.model.net.UploadHeadAPI;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.ui.activity.AllCouponActivity;
import com.hs.travel.ui.activity.FaqListActivity;
import com.hs.travel.ui.activity.FeedbackNewActivity;
import com.hs.travel.ui.activity.MyScoresActivity;
import com.hs.travel.ui.activity.PersonalInformActivity;
import com.hs.travel.ui.activity.SettingActivity;
import com.hs.travel.ui.mine.NewsActivity;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshScrollView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.ImageDispose;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.MemberDetailsModel;
import com.elrania.dto.PeerdynamicList;
import com.elrania.dto.PeerinfoResult;
import com.tl.login.LoginActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 个人中心界面
 * 
 */
public class Fragment5 extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	/**
	 * Shown when infoSex is not "1"; sex_img1 is shown in the other case, and the two are always
	 * toggled together.
	 */
	private ImageView sex_img;
	private ImageView sex_img1;
	private Dialog telDialog;
	/**
	 * Set to 0 at the start of each doRequest and to 1 once member details load. The integral
	 * click reads it to decide whether infoResult can be read.
	 */
	private int result = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// doCount reports every count through newCallback, so the host must implement the
		// interface. An activity that does not fails here, when the fragment is attached.
		try {
			newCallback = (OnperNewSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSelectedListener");
		}
	}

	private LoginOnClickListener listener;
	private PullToRefreshScrollView mPullRefreshScrollView;
	PeerinfoResult infoResult;
	List<PeerdynamicList> peerdynamicLists;
	private ImageView iv_top;
	private MemberDetailsModel dynamics;
	/**
	 * Filled just before DataEmbedding is called on a coupon tap.
	 */
	private int method_type;
	private String desc;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.fragment_5_new, container, false);
		// doCount stores the latest counts on this application object.
		bApplication = (BaseApplication) getActivity().getApplication();
		
		setTitle(layout, "个人中心");
		setTitleButton(layout, 1, R.drawable.icon_settings, this);

		mPullRefreshScrollView = (PullToRefreshScrollView) layout
				.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(this);

		user_head = (ImageView) layout.findViewById(R.id.user_head);
		user_name = (TextView) layout.findViewById(R.id.user_name);
		name = (TextView) layout.findViewById(R.id.name);
		sex_img = (ImageView) layout.findViewById(R.id.sex_img);
		sex_img1 = (ImageView) layout.findViewById(R.id.sex_img1);
		
		layout.findViewById(R.id.settings).setOnClickListener(this);
		layout.findViewById(R.id.information).setOnClickListener(this);
		listener = new LoginOnClickListener();
		// The avatar, integral, coupon and user-info rows need a login and go through
		// LoginOnClickListener. Feedback, FAQ, phone, settings and information go to onClick.
		user_head.setOnClickListener(listener);

		layout.findViewById(R.id.ll_integral).setOnClickListener(listener);
		layout.findViewById(R.id.ll_coupon).setOnClickListener(listener);
		layout.findViewById(R.id.rl_user_info).setOnClickListener(listener);
		layout.findViewById(R.id.rl_feedback).setOnClickListener(this);
		layout.findViewById(R.id.rl_faq).setOnClickListener(this);
		layout.findViewById(R.id.tv_phone).setOnClickListener(this);
		// Loads data only if a login exists when the view is created. Later loads come from
		// refresh, onRefresh and onHiddenChanged.
		if (GlobalCache.getInst().isLoggedIn()) {
			request();
		}
		iv_top = (ImageView) layout.findViewById(R.id.iv_top);
		// On KitKat and newer the top view is sized to the status bar height and then set to GONE,
		// so it takes no space. Below KitKat it keeps its layout size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.LayoutParams layoutParams = iv_top.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = getStatusBarHeight();
			iv_top.setLayoutParams(layoutParams);
			iv_top.setVisibility(View.GONE);
		}
		return layout;
	}
	/**
	 * Looks up the platform dimen "status_bar_height" by name. getIdentifier returns 0 when it is
	 * missing, and then the height is 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {result = getResources().getDimensionPixelSize(resourceId); }
		return result;
	}
	
	/**
	 * Implemented by the host activity. Each method gets one count from doCount, including 0 when
	 * the server reports none.
	 */
	public interface OnperNewSelectedListener {
		public void onperNewSelected(
				int number);
		public void onperCountSelected(
				int number);
		public void onpercommentCount(int commentCount);
		public void onperPriseCount(int prise);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		switch (id) {
		case R.id.rl_feedback:
			startActivity(FeedbackNewActivity.class);
			break;
		case R.id.settings:
			startActivity(SettingActivity.class);
			break;
		case R.id.information:
			if (GlobalCache.getInst().isLoggedIn()) {
				Intent intent = new Intent(getActivity(), NewsActivity.class);
				startActivity(intent);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_faq:
			startActivity(FaqListActivity.class);
			break;
		case R.id.tv_phone:
			// The dialog is built on the first tap and reused after that. Confirming starts
			// ACTION_CALL, which dials at once and needs the CALL_PHONE permission.
			if (telDialog == null) {
				telDialog = DialogFactory.getConfirmDialog(getActivity(), "拨打0000-00000000客服电话", new IConfirmListener() {
					
					@Override
					public void onConfirm(int type) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-00000000"));
						startActivity(intent);
					}
					
					@Override
					public void onCancel(int type) {
					}
				});
			}
			telDialog.show();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Becomes true on the first onResume and is not reset here, so refresh does nothing until the
	 * fragment has resumed once.
	 */
	private boolean isAlive;
	private class LoginOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (GlobalCache.getInst().isLoggedIn()) {
				switch (v.getId()) {
				case R.id.rl_user_info:
					Intent i = new Intent(getActivity(),
							PersonalInformActivity.class);
					i.putExtra("targetCustId", targetCustId);
					startActivity(i);
					break;
				case R.id.ll_integral:
					// infoResult is null until the first successful load, so "0" is passed in its
					// place whenever result is not 1.
					if(result ==1){
					Intent it = new Intent(
							getActivity(), MyScoresActivity.class);
					it.putExtra("infoAccountIntegralTotal", infoResult.infoAccountIntegralTotal);
					startActivity(it);
					}else {
						Intent it = new Intent(
								getActivity(), MyScoresActivity.class);
						it.putExtra("infoAccountIntegralTotal", "0");
						startActivity(it);
					}
					break;
				case R.id.ll_coupon:
					// Logs a tracking event before opening the coupons. If the network is down the
					// event is skipped, but the activity still opens.
					method_type = 17;
					desc = "点击进入优惠券";
					DataEmbedding(method_type, desc);
					startActivity(AllCouponActivity.class);
					break;
				}
			} else {
				startActivity(LoginActivity.class);
			}
		}
	}

	OnperNewSelectedListener newCallback;
	
	private String user_nikc_name;
	private String log_from;
	private String ip;
	private int module_type;
	private int actionType;
	private Dialog mHeadDialog = null;
	/**
	 * These three codes let onActivityResult tell the gallery, camera and crop results apart.
	 */
	private static final int IMAGE_REQUEST_CODE = 10;
	private static final int CAMERA_REQUEST_CODE = 11;
	private static final int RESULT_REQUEST_CODE = 12;
	/**
	 * Read once when the fragment object is created. Both the camera launch and its result compare
	 * this value to MEDIA_MOUNTED.
	 */
	String state = Environment.getExternalStorageState();
	/**
	 * The same file holds the camera output and the saved crop, and it is deleted after the upload
	 * attempt.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage" + ".jpg";
	private ImageView user_head;
	private TextView user_name;
	private TextView name;
	private Dialog mRefundDialog;

	private String pageno = "1";
	/**
	 * Empty until doRequest sets it to the current user id; it is passed on to
	 * PersonalInformActivity.
	 */
	private String targetCustId = "";
	View layout;
	private BaseApplication bApplication;

	/**
	 * Sends the notice-count request. Its response only clears isLoading.
	 */
	private void getCount() {
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}

		NoticeCountAPI countAPI = new NoticeCountAPI(getActivity(),
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						int code = response.error;
						isLoading = false;
					}
				});
		// Set before the request runs, so an avatar upload started meanwhile returns without
		// sending.
		isLoading = true;
		countAPI.executeRequest(0);
	}

	private void doRequest() {
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// The user id is read again on each call, so after a change of account the new member's
		// details load.
		targetCustId = GlobalCache.getInst().getUserID();
		result = 0;
		MemberDetailsAPI request = new MemberDetailsAPI(getActivity(),
				targetCustId, new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						int code = response.error;
						if (code == 0) {
							result = 1;
							dynamics = (MemberDetailsModel) response.model;
							peerdynamicLists = dynamics.dynamicList;
							infoResult = dynamics.infoResult;
							user_name.setText(infoResult.memberNickName);
							name.setText(infoResult.memberNickName);
							
							// An infoSex of "1" shows sex_img1; any other value shows sex_img.
							if (infoResult.infoSex.equals("1")) {
								sex_img.setVisibility(View.INVISIBLE);
								sex_img1.setVisibility(View.VISIBLE);
							} else {
								sex_img.setVisibility(View.VISIBLE);
								sex_img1.setVisibility(View.INVISIBLE);
							}
							// The avatar URL is cached even when empty. An empty URL shows the
							// logo instead of loading an image.
							GlobalCache.getInst().savePhoto(infoResult.headImg);
							
							if (!infoResult.headImg.equals("")) {
								GlideUtils.displayHead(Fragment5.this.getActivity(), infoResult.headImg, user_head);
							} else {
								user_head.setImageResource(R.drawable.logo);
							}
						}
						// Runs for both success and error codes, so the pull indicator stops
						// either way.
						mPullRefreshScrollView.onRefreshComplete();
					}
				});
		request.executeRequest(0);
	}

	/**
	 * Sends the counts, then the profile, then the notice count. Each one checks the network on
	 * its own and may show its own toast.
	 */
	private void request() {
		doCount();
		doRequest();
		getCount();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
		if (GlobalCache.getInst().isLoggedIn()) {
			request();
			getCount();
			doCount();
		} else {
			// No request runs for a logged-out user, so the refresh indicator is ended here.
			startActivity(LoginActivity.class);
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isAlive = true;
		// Logged-out users see the logo avatar. The null check covers the case where the view has
		// not been built yet.
		if (!GlobalCache.getInst().isLoggedIn()) {
			if (user_head != null) {
				user_head.setImageResource(R.drawable.logo);
			}
		}
	}

	/**
	 * Meant to be called from outside. For a logged-out user it clears only the name label; the
	 * nickname and avatar stay as they are.
	 */
	public void refresh() {
		if (isAlive) {	
			if (GlobalCache.getInst().isLoggedIn()) {
				request();
			} else {
				name.setText("");
			}
			
		}
	}

	/**
	 * Builds the picker dialog once. Its handlers call getDialog again to dismiss that same
	 * instance.
	 */
	public Dialog getDialog() {
		if (mHeadDialog == null) {
			mHeadDialog = DialogFactory.getPicImgDialog(getActivity(),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.camera) {
								getDialog().dismiss();
								// 调用系统的拍照功能
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// 指定调用相机拍照后照片的储存路径
								if (state.equals(Environment.MEDIA_MOUNTED)) {
									// With storage mounted, the camera writes the full photo to
									// IMAGE_FILE_NAME, which the CAMERA_REQUEST_CODE branch reads
									// back.
									intent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(
													Environment
															.getExternalStorageDirectory(),
													IMAGE_FILE_NAME)));
								}
								startActivityForResult(intent,
										CAMERA_REQUEST_CODE);
							} else if (v.getId() == R.id.gallery) {
								getDialog().dismiss();
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);
								startActivityForResult(intent,
										IMAGE_REQUEST_CODE);
							}

						}
					});
		}
		return mHeadDialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result except a cancel is handled, including the custom result code 193 checked
		// below.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				Uri uri = data.getData();
				startPhotoZoom(uri);
				break;
			case CAMERA_REQUEST_CODE:
				if (state.equals(Environment.MEDIA_MOUNTED)) {
					// 获取SD卡路径
					File path = Environment.getExternalStorageDirectory();
					File file = new File(path, IMAGE_FILE_NAME);
					// The camera result comes from the file given as EXTRA_OUTPUT, not from the
					// returned intent.
					startPhotoZoom(Uri.fromFile(file));
				} else {
					toastIfActive("未找到存储卡，无法存储照片！");
				}
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					// Because the crop sets return-data to true, the bitmap arrives in the extras
					// under "data".
					getImageToView(data);
				}
				break;
			default:
				break;
			}

			// Checked apart from the request-code switch. Any request that returns 193 with a
			// non-empty "tip" extra shows that text in a dialog.
			if (resultCode == 193
					&& data != null) {
				String tip = data.getExtras().getString("tip");
				if (!TextUtils.isEmpty(tip)) {
					Dialog dlg = getRefundDialog(tip);
					dlg.show();
				}
			}
		}
	}

	// 2.裁剪图片
	public void startPhotoZoom(Uri uri) {
		// Whatever the size of the source image, it is cropped to a 1:1 square and scaled to
		// 320x320. For example, a 1200x900 photo comes back as a 320x320 bitmap.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例,这里设置的是正方形（长宽比为1:1）
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	// 3.获取裁剪后的图片，1.显示到指定布局2.保存图片到SD卡
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap photo = extras.getParcelable("data");
			// PNG is lossless, so the quality value of 100 has no effect. These bytes are only
			// written to the file.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			final byte[] buffer = out.toByteArray();
			Drawable drawable = new BitmapDrawable(photo);
			// 保存图片到SD卡
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + IMAGE_FILE_NAME);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				bos.write(buffer);
				bos.close();
				String img;
				try {
					// The upload uses the bytes from ImageDispose.Bitmap2Bytes, not the PNG
					// buffer. Base64.DEFAULT adds line breaks to the text.
					img = Base64.encodeToString(
							ImageDispose.Bitmap2Bytes(photo), Base64.DEFAULT);
					uploadImg(drawable, img);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The file is deleted once the upload has been handed off or the encoding has
				// failed. If the write itself throws, this line is not reached and the failure
				// toast is shown.
				file.delete();
			} catch (IOException e) {
				e.printStackTrace();
				toastIfActive("上传失败");
			}
		}
	}

	/**
	 * Drops the call while any request that sets isLoading is running. The avatar changes to the
	 * local drawable only when the server reports SUCCESS.
	 */
	private void uploadImg(final Drawable drawable, String buffer) {
		if (isLoading) {
			return;
		}
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		UploadHeadAPI api = new UploadHeadAPI(getActivity(), buffer,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						int error = response.error;
						if (error == BasicResponse.SUCCESS) {
							user_head.setImageDrawable(drawable);
						} else {
							toastIfActive(response.desc);
						}
						isLoading = false;
						dismissProgressView();
					}
				});
		// The callback clears this flag and hides the progress view that is shown below.
		isLoading = true;
		api.executeRequest(3);
		showProgressView();
	}

	/**
	 * Builds a new dialog on each call and replaces mRefundDialog. Both listener methods are
	 * empty.
	 */
	public Dialog getRefundDialog(String str) {
		mRefundDialog = DialogFactory.getConfirm2Dialog(getActivity(), str,
				new IConfirmListener() {
					@Override
					public void onCancel(int type) {
					}

					@Override
					public void onConfirm(int type) {
					}
				});
		return mRefundDialog;
	}

	private void doCount() {
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		CountMessageCustAPI request = new CountMessageCustAPI(getActivity(),
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						// A null model changes nothing. Otherwise each count, zero included, goes
						// to the host and is then stored on the application.
						CountMessageCustModel model = (CountMessageCustModel) response.model;
						if (model != null) {
							if (model.hasMessageNotice != 0) {
								newCallback.onperNewSelected(
										model.hasMessageNotice);
							}else{
								newCallback.onperNewSelected(0);
							}
							if (model.unReadCommentCount != 0) {
								newCallback.onpercommentCount(model.unReadCommentCount);
							}else{
								newCallback.onpercommentCount(0);
							}
							if (model.unReadPriseCount != 0) {
								newCallback.onperPriseCount(model.unReadPriseCount);
							}else{
								newCallback.onperPriseCount(0);
							}
							bApplication.setNotice(model.hasMessageNotice);
							bApplication.setComment(model.unReadCommentCount);
							bApplication.setPrise(model.unReadPriseCount);
						}
					}
				});
		request.executeRequest(0);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again only the counts are fetched again, not the profile.
		if (!hidden) {
			doCount();
			getCount();
		}
	}

	private void DataEmbedding(int method_type,String desc) {
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		// Every event from here uses module 9 and action 5. The nickname is blank when logged out,
		// and log_from is always empty.
		module_type = 9;
		actionType = 5;
		if (GlobalCache.getInst().isLoggedIn()) {
			user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
		} else {
			user_nikc_name = "";
		}

		log_from = "";
		
		ip = IPAddressUtils.getIp(BaseApplication.getInst());
		// When getIp returns "0", the local address is used in its place.
		if (ip.equals("0")) {
			ip = IPAddressUtils.getLocalIpAddress();
		}

		DataEmbeddingAPI request = new DataEmbeddingAPI(activity, module_type, method_type,user_nikc_name, actionType, desc, ip, log_from,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						int code = response.error;
					}
				});
		request.executeRequest(0);
	}
	
}
