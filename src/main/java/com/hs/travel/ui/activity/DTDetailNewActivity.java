/*
 * Shows one feed post, passed in through the intent extra "KEY_DT", as a list header with its
 * author, text, labels, images and like and comment counts, and shows its comments as the list
 * rows below. The post object is shared state: like taps and successful comments change its counts
 * and praise flag in place, and both ways out return it to the caller as the "change" extra.
 * Comment rows are loaded from the server on pull-to-refresh and again after each posted comment.
 * The Flags and commentId fields carry whether the comment popup makes a new comment or a reply,
 * from the tap that opens the popup to its result callback.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.DTCommentListModel;
import com.hs.model.DTPraiseNewModel;
import com.hs.model.LoginModel;
import com.hs.model.entity.DTComment;
import com.hs.model.entity.DTCommentList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CancelDTPraiseAPI;
import com.hs.model.net.DTAddCommentAPI;
import com.hs.model.net.DTCommentListAPI;
import com.hs.model.net.DTDtailCommentAPI;
import com.hs.model.net.DTPraiseAPI;
import com.hs.model.net.DTPraiseNewAPI;
import com.hs.model.net.MemberObjAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.DTCommentNewAdapter;
import com.hs.travel.view.MultiImageView;
import com.hs.travel.view.MyPopuWindow;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.HomeNewlabelList;
import com.elrania.dto.HomenNewdynamicList;
import com.elrania.dto.User;
import com.tl.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情Activity
 */
public class DTDetailNewActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

	private ListView mListView;
	private DTCommentNewAdapter mAdapter;
	private PullToRefreshListView mPullToRefreshListView;
	private View mHeaderView;

	private LinearLayout mItem;

	private ImageButton btn_back;

	/**
	 * 头部控件
	 */
	private Button btn_comment;
	private ImageView img_user;
	private ImageView iv_sex;
	private TextView tv_nickname;
	private TextView tv_train;
	private TextView tv_time;
	private TextView tv_content;
	private TextView tv_icon;
	private TextView tv_icon2;
	private TextView tv_icon3;
	private ImageView iv_comment;
	private ImageView iv_praise_state;
	private TextView praise_count;
	private TextView tv_comment_count;
	private MultiImageView multiImageView;

	private String headimg = "";
	private String nickname = "";

	private ArrayList<DTComment> mList;
	/**
	 * Backing list of the adapter. doRequest refills this same instance, so it must not be swapped
	 * for a new list.
	 */
	private ArrayList<DTCommentList> mCommentLists;
	private DTCommentListModel model;
	/**
	 * Post being shown, read from the intent. The like and comment handlers update its counts and
	 * isPraise so the caller gets the changes back.
	 */
	private HomenNewdynamicList dynamicList;
	private String dynamicCustId = "";
	/**
	 * Comment being replied to. It is set from the tapped row for a reply and forced to "0" for a
	 * new comment before addComment sends it.
	 */
	private String commentId = "";
	/**
	 * 0 for a comment on the post and 1 for a reply to a row. It is set before the popup opens and
	 * read in the popup's result callback.
	 */
	private int Flags = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dtdetail);
		setTitle("动态详情");
		// Every later step reads dynamicList, so the activity needs this extra to be present.
		dynamicList = (HomenNewdynamicList) getIntent().getSerializableExtra(
				"KEY_DT");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshing();
		mCommentLists = new ArrayList<>();
		// The adapter gets the post author's id along with the comment list it displays.
		mAdapter = new DTCommentNewAdapter(DTDetailNewActivity.this, mCommentLists,dynamicList.dynamicCustId);
		mListView.setAdapter(mAdapter);
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.header_dtdetail, null);
		// The header that holds the post itself sits above the comment rows in the same ListView.
		mListView.addHeaderView(mHeaderView);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		btn_comment = (Button) findViewById(R.id.btn_comment);
		btn_comment.setOnClickListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Item positions count two rows ahead of the comments, so position 2 maps to
				// comment index 0. Taps on those leading rows give a negative index and are
				// ignored.
				position = position-2;
				if (position >= 0) {
					// 回复
					Flags = 1;
					// Kept so the popup result can send the reply against this comment.
					commentId = mCommentLists.get(position).commentId;
					if (GlobalCache.getInst().isLoggedIn()) {
						User user = GlobalCache.getInst().getUser();
						// Users without a nickname or avatar are sent to fill them in first,
						// because addComment sends both with the comment.
						if (user.memberNickName.isEmpty() || user.memberHeadImg.isEmpty()) {
							startActivity(InputBasicInfoActivity.class);
						} else {
							showCommentPop();
						}
					} else {
						startActivity(LoginActivity.class);
					}
				}
			}
		});

		// Must run after mHeaderView is inflated and the post is read, since it binds both.
		initHeaderView();

		getMember();
	}

	private void initHeaderView() {
		mItem = (LinearLayout) mHeaderView.findViewById(R.id.item);
		img_user = (ImageView) mHeaderView.findViewById(R.id.img_user);
		img_user.setOnClickListener(this);
		iv_sex = (ImageView) mHeaderView.findViewById(R.id.iv_sex);
		tv_nickname = (TextView) mHeaderView.findViewById(R.id.tv_nickname);
		tv_train = (TextView) mHeaderView.findViewById(R.id.tv_train);
		tv_time = (TextView) mHeaderView.findViewById(R.id.tv_time);
		tv_content = (TextView) mHeaderView.findViewById(R.id.tv_content);
		tv_icon = (TextView) mHeaderView.findViewById(R.id.tv_icon);
		tv_icon2 = (TextView) mHeaderView.findViewById(R.id.tv_icon2);
		tv_icon3 = (TextView) mHeaderView.findViewById(R.id.tv_icon3);
		iv_comment = (ImageView) mHeaderView.findViewById(R.id.iv_comment);
		iv_praise_state = (ImageView) mHeaderView
				.findViewById(R.id.iv_praise_state);
		praise_count = (TextView) mHeaderView.findViewById(R.id.praise_count);
		tv_comment_count = (TextView) mHeaderView
				.findViewById(R.id.tv_comment_count);
		// 点赞或评论
		iv_comment.setOnClickListener(this);
		
		ViewStub stub = (ViewStub) mHeaderView.findViewById(R.id.viewstub); // 首先找到ViewStub
		stub.setLayoutResource(R.layout.viewstub_imgbody); // 指定inflate View的layout文件
		View inflatedView = stub.inflate(); // 获取stub的实例，并把ViewStub隐藏掉
		// Taken from the layout the stub just inflated. A ViewStub can only be inflated once, so
		// this runs once per header.
		MultiImageView multiImagView = (MultiImageView) inflatedView.findViewById(R.id.multiImagView);
		if(multiImagView != null){
			multiImageView = multiImagView;
		}
		// ---------赋值-home_viewpager_user----------------------------------//
		if (dynamicList.heakImg != null && !dynamicList.heakImg.equals("")) {
			// A null or empty avatar URL falls back to the bundled logo.
			GlideUtils.displayImage(this, dynamicList.heakImg, img_user);
		}else{
			img_user.setImageResource(R.drawable.logo);
		}
		tv_nickname.setText(dynamicList.nickName);
		// Counts are held as strings in the post and set as text directly.
		tv_comment_count.setText(dynamicList.dynamicCommentCount);
		tv_content.setText(dynamicList.dynamicText);
		praise_count.setText(dynamicList.dynamicPraiseCount);

		// ---------赋值-home_viewpager_user---------end-------------------------//
		tv_train.setText(dynamicList.dynamicTrian);
		tv_time.setText(dynamicList.dynamicTimeAgo);

		List<HomeNewlabelList> labelList = dynamicList.labelList;
		// Up to three labels fill the three tags in order. An empty list or more than three
		// matches no branch and leaves the tags as the layout set them.
		if (labelList.size() == 3) {
			tv_icon.setVisibility(View.VISIBLE);
			tv_icon2.setVisibility(View.VISIBLE);
			tv_icon3.setVisibility(View.VISIBLE);
			tv_icon.setText(labelList.get(0).labelName);
			tv_icon2.setText(labelList.get(1).labelName);
			tv_icon3.setText(labelList.get(2).labelName);
		} else if (labelList.size() == 2) {
			tv_icon.setVisibility(View.VISIBLE);
			tv_icon2.setVisibility(View.VISIBLE);
			tv_icon.setText(labelList.get(0).labelName);
			tv_icon2.setText(labelList.get(1).labelName);
			tv_icon3.setVisibility(View.GONE);
		} else if (labelList.size() == 1) {
			tv_icon.setVisibility(View.VISIBLE);
			tv_icon.setText(labelList.get(0).labelName);
			tv_icon2.setVisibility(View.GONE);
			tv_icon3.setVisibility(View.GONE);
		}

		// Any infoSex value other than "1" shows the woman icon.
		if (dynamicList.infoSex.equals("1")) {
			iv_sex.setImageResource(R.drawable.man);
		} else {
			iv_sex.setImageResource(R.drawable.woman);
		}
		// 点赞状态 0 未点赞 1 点赞
		if (dynamicList.isPraise == 0) {
			iv_praise_state.setSelected(false);
		} else {
			iv_praise_state.setSelected(true);
		}
		
		
		// Image URLs are copied into a final list so the click handler can pass all of them, plus
		// the tapped index, to the image pager.
		if(dynamicList.imgList != null){
			multiImagView.setVisibility(View.VISIBLE);
			final ArrayList<String> urls = new ArrayList<String>();
			for (int i = 0; i < dynamicList.imgList.size(); i++) {
				urls.add(dynamicList.imgList.get(i).dynamicImgImg);
			}
			multiImagView.setList(urls);
			multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

				@Override
				public void onItemClick(View view, int position) {
					Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
					intent.putExtra("image_urls", urls);
					intent.putExtra("image_index", position);
					startActivity(intent);
				}
			});
		}else{
			multiImagView.setVisibility(View.GONE);
		}
		

		final ImageView praise_state = iv_praise_state;
		final TextView tv_commtent_praisenum = praise_count;
		// Like toggle. The count and selected state change on screen at once, without waiting for
		// the server reply.
		praise_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalCache.getInst().isLoggedIn()) {
					{
						if (dynamicList.isPraise == 0) {
							// For example, a count of "5" becomes "6" here. parseInt throws if the
							// count is not a plain integer.
							String count = dynamicList.dynamicPraiseCount;
							dynamicList.dynamicPraiseCount = (Integer
									.parseInt(count) + 1 )+ "";
							String dId = dynamicList.dynamicId + "";
							String contentDo = dynamicList.dynamicText;
							// Only the first 30 characters of the post text go with the request.
							// For example, a 45-character post sends characters 0 to 29.
							if(contentDo.length() > 30){
								contentDo = contentDo.substring(0, 30);;
							}
							String cust = dynamicList.dynamicCustId;
							// Type "2" with status "1" sends a like on the post. The else branch
							// sends status "0" to undo it.
							doPraiseNew("2", dId,contentDo,cust,"1");
							// 改变数量，改变button
							tv_commtent_praisenum
									.setText(dynamicList.dynamicPraiseCount);
							praise_state.setSelected(true);
							dynamicList.isPraise = 1;
						}else{
							//取消点赞使用
							String count = dynamicList.dynamicPraiseCount;
							dynamicList.dynamicPraiseCount = (Integer
									.parseInt(count) - 1 )+ "";
							String dId = dynamicList.dynamicId + "";
							// 动态内容【30个字符长度】
							String contentDo = dynamicList.dynamicText;
							if(contentDo.length() > 30){
								contentDo = contentDo.substring(0, 30);;
							}
							String cust = dynamicList.dynamicCustId;
							doPraiseNew("2", dId,contentDo,cust,"0");
							praise_state.setSelected(false);
							tv_commtent_praisenum
									.setText(dynamicList.dynamicPraiseCount);
							dynamicList.isPraise = 0;
						}
					}
				}else{
					// Users who are not logged in are sent to log in, and the like state is left
					// unchanged.
					Intent intent = new Intent(DTDetailNewActivity.this.getBaseContext(),
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	protected void cancelPraise(String dId) {
		new CancelDTPraiseAPI(DTDetailNewActivity.this,dId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse resp) {
            }
        }).executeRequest(0);
	}

	/**
	 * Sends a like or unlike with the current user's id, avatar and nickname from GlobalCache, so
	 * a logged-in user is assumed. The target id is always the post id, and didStr carries the id
	 * passed by the caller.
	 */
	protected void doPraiseNew(String type, String didStr,String dynamicCont,String feedUserId,String statu) {
		String praiseId = GlobalCache.getInst().getUserID();
		User user = GlobalCache.getInst().getUser(); 
		String headImage = user.memberHeadImg;

		String userName = user.memberNickName;
		//2 动态编号/评论编号
		String targetId = dynamicList.dynamicId;
		new DTPraiseNewAPI(DTDetailNewActivity.this, type, praiseId,dynamicCont,didStr,feedUserId,statu,headImage,userName,targetId,new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse resp) {
                if (resp.error == BasicResponse.SUCCESS) {
                	DTPraiseNewModel model = (DTPraiseNewModel)resp.model;
                	// On success the updated post and a flag of 1 are stored in GlobalCache.
                	GlobalCache.getInst().saveF1Dynamic(dynamicList);
                	GlobalCache.getInst().setF1likeFlage(1);
                }
            }
        }).executeRequest(0);
	}
	protected void doPraise(String dId) {
		new DTPraiseAPI(DTDetailNewActivity.this, dId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse resp) {
            }
        }).executeRequest(0);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:

			// Returns the possibly changed post with result code 0. onBackPressed does the same,
			// so both exits hand it back.
			Intent intent = new Intent();
			intent.putExtra("change", dynamicList);
			this.setResult(0, intent);
			this.finish();
			break;
		case R.id.btn_comment:
		case R.id.iv_comment:
			// 评论
			Flags = 0;
			// Same profile check as the reply path. Flags was just set to 0, so the popup posts a
			// top-level comment.
			if (GlobalCache.getInst().isLoggedIn()) {
				User user = GlobalCache.getInst().getUser();
				if (user.memberHeadImg.isEmpty() ||user.memberNickName.isEmpty()) {
					startActivity(InputBasicInfoActivity.class);
				} else {
					showCommentPop();
				}
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.img_user:
			// Opens the profile of the post's author, not of the current user.
			Intent intent1 = new Intent(getApplicationContext(), PeerDetailsActivity.class);
			intent1.putExtra("targetCustId",dynamicList.dynamicCustId);
			startActivity(intent1);
		default:
			break;
		}
	}

	/**
	 * The popup is anchored to the header view. On a confirmed result the text goes to addComment,
	 * and commentId is reset to "0" only for a new comment, so a reply keeps the id taken from its
	 * row.
	 */
	private void showCommentPop() {
		MyPopuWindow.showCommentEdit(DTDetailNewActivity.this,mHeaderView, new MyPopuWindow.liveCommentResult() {
			@Override
			public void onResult(boolean isSuccess, String text) {
				if (isSuccess) {
					if (Flags == 0) {
						//发表评论
							commentId = "0";
							addComment(text);
					}else{
						//回复
							
							addComment(text);
						}
					
				}
			}
		});
	}
	/**
	 * 处理评论功能
	 * @param comment
	 */
	private void doComment(String comment) {
		if (isLoading) {
			return;
		}
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		String memberId = dynamicList.dynamicId;
		GlobalCache.getInst().getUserID();
		showProgressView();
		new DTDtailCommentAPI(DTDetailNewActivity.this, memberId,comment, dynamicList.dynamicTrian, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse resp) {
				if (resp.error == BasicResponse.SUCCESS) {
					doRequest();
					dismissProgressView();
					Log.e("pinglun", "hahahah");
					String comment = dynamicList.dynamicCommentCount;
					// 获得评论数量并增加
					dynamicList.dynamicCommentCount = (Integer
							.parseInt(comment) + 1) + "";
					tv_comment_count.setText(dynamicList.dynamicCommentCount);
				}
				dismissProgressView();
			}
		}).executeRequest(0);
	}
   /**
    * 添加评论
    * @param text
    */
	private void addComment(String text) {
		// Skips the request while another load is running, and shows a toast instead when offline.
		if (isLoading) {
			return;
		}
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		User user = GlobalCache.getInst().getUser();
		//3 动态编号/商品编号/评论编号
		String targetId = dynamicList.dynamicId;
		// The comment content field is filled from the post's dynamicTrian value. The typed text
		// is sent separately as text.
		String commentContent = dynamicList.dynamicTrian;;
		// 当前用户头像
		String commentImg = user.memberHeadImg;
		// 当前用户名
		String userName = user.memberNickName;
		//7 被评论用户id
		String toUserId = dynamicList.dynamicCustId;
		// On success the progress view stays up until doRequest's callback dismisses it after
		// reloading the list. On failure it is dismissed here.
		showProgressView();
		new DTAddCommentAPI(activity, targetId, commentImg,commentId,userName,text,commentContent,toUserId,new BasicResponse.RequestListener() {
					@Override
		public void onComplete(BasicResponse resp) {
			
		if (resp.error == BasicResponse.SUCCESS) {
		doRequest();
		// For example, "3" becomes "4". The header count is raised locally rather than read back
		// from the reloaded list.
		String comment = dynamicList.dynamicCommentCount;
		// 获得评论数量并增加
		dynamicList.dynamicCommentCount = (Integer.parseInt(comment) + 1 )+ "";
		tv_comment_count.setText(dynamicList.dynamicCommentCount);
		} else {
		dismissProgressView();
		}
		}
					}).executeRequest(0);
	}
	/**
	 * Loads the current member's avatar and nickname into headimg and nickname. It clears
	 * isLoading whatever the response is.
	 */
	private void getMember() {
		new MemberObjAPI(DTDetailNewActivity.this,  new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse resp) {
				if (resp.error == BasicResponse.SUCCESS) {
					LoginModel model = (LoginModel) resp.model;
					headimg = model.result.memberHeadImg;
					nickname = model.result.memberNickName;
				}
				isLoading = false;
			}
		}).executeRequest(0);
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> summaryRefreshListView) {
		// A pull gesture reloads the comment list for this post.
		doRequest();

	}
	/**
	 * 刷新评论列表
	 */
	private void doRequest() {
		// Does nothing while isLoading is set, which also covers the reload that follows a posted
		// comment.
		if(isLoading){
			return;
		}
		if(!NetworkUtils.isNetworkAvaliable(this)){
			toastIfActive(R.string.errcode_network_unavailable);
			// Ends the refresh gesture even though nothing was loaded, so the indicator stops.
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		//3 动态编号/商品编号/评论编号
		String id = dynamicList.dynamicId;
		new DTCommentListAPI(DTDetailNewActivity.this, id,new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse resp) {
				if(resp.error==BasicResponse.SUCCESS){
					model = (DTCommentListModel)resp.model;
					// Rows are replaced in place because the adapter holds this list instance. On
					// an error response the old rows stay.
					mCommentLists.clear();
					mCommentLists.addAll(model.commentList);
					mAdapter.notifyDataSetChanged();
				}
				// Both the progress view and the refresh indicator end on every response, whether
				// it succeeded or not.
				dismissProgressView();
				mPullToRefreshListView.onRefreshComplete();
			}
		}).executeRequest(0);
	}
	/**
	 * 点击返回键
	 */
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives the updated post.
		Intent intent = new Intent();
		intent.putExtra("change", dynamicList);
		this.setResult(0, intent);
		super.onBackPressed();
	}

}
