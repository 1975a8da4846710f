/*
 * Shows one travel post (dynamic) passed in through the Intent extra "KEY_DT", with its author,
 * text, labels, images, like state and a pull-to-refresh list of its comments. onCreate wires the
 * list and header, initHeaderView fills the header from the passed DynamicList, and getMember
 * loads the current member profile. Liking edits the in-memory DynamicList and the header at once,
 * then sends the change through doPraiseNew. Posting a comment goes showCommentPop → addComment →
 * doRequest, which reloads the whole comment list. On leaving, the possibly modified DynamicList
 * is returned as the "change" result extra.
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

import com.blankj.utilcode.util.StringUtils;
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
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.MemberObjAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.DTCommentNewAdapter;
import com.hs.travel.view.MultiImageView;
import com.hs.travel.view.MyPopuWindow;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.DynamicList;
import com.elrania.dto.LabelList;
import com.elrania.dto.User;
import com.tl.login.LoginActivity;

import java.util.ArrayList;

/**
 * 动态详情页面
 */
public class DTDetailActivty extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

	private ImageButton btn_back;
	private Button btn_comment;
	private View mHeaderView;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private DynamicList dynamicList;
	/**
	 * Not read or written by any code here; the adapter works on mCommentLists instead.
	 */
	private ArrayList<DTComment> mList;
	/**
	 * Backing list shared with mAdapter; doRequest clears and refills it in place, so the adapter
	 * must keep this same instance.
	 */
	private ArrayList<DTCommentList> mCommentLists;
	private DTCommentNewAdapter mAdapter;
	private DTCommentListModel model;
	private ImageView img_user, iv_sex, iv_comment, iv_praise_state;
	private TextView tv_nickname, tv_train, tv_time, praise_count, tv_content,
			tv_icon, tv_icon2, tv_icon3, tv_comment;
	private MultiImageView multiImageView;
	/**
	 * headimg and nickname are filled by getMember, but addComment and doPraiseNew read the head
	 * image and nickname from the cached User instead. commentId is the parent id sent with a new
	 * comment: "0" for a top-level comment, or the tapped comment's id for a reply.
	 */
	private String headimg = "", nickname = "", dynamicCustId = "",
			commentId = "";
	private LinearLayout mItem;
	/**
	 * 0 means the comment box was opened for a top-level comment (header icon or bottom button); 1
	 * means it was opened by tapping a comment row. showCommentPop reads it to pick the commentId.
	 */
	private int Flags = 0;
	private TextView tv_comment_count;
	private int method_type;
	private String desc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dtdetail);
		setTitle("动态详情");
		dynamicList = (DynamicList) this.getIntent().getSerializableExtra(
				"KEY_DT");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setShowIndicator(false);

		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshing();
		mCommentLists = new ArrayList<DTCommentList>();
		mAdapter = new DTCommentNewAdapter(this, mCommentLists,
				dynamicList.dynamicId + "");
		mListView.setAdapter(mAdapter);
		// 添加头部任务布局
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.header_dtdetail, null);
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
				// The first two list positions are treated as non-comment rows, one of them being
				// the detail header added above. So position 2 maps to mCommentLists index 0, and
				// taps on positions 0 or 1 are ignored.
				int index = position - 2;
				if (index >= 0) {

					// 判断是否登录
					Flags = 1;
					commentId = mCommentLists.get(index).commentId;
					// Replying needs a logged-in user with both a nickname and a head image;
					// otherwise the user is sent to log in or to fill in basic info first, and
					// Flags and commentId stay set for the next attempt.
					if (GlobalCache.getInst().isLoggedIn()) {
						User user = GlobalCache.getInst().getUser();
						if (!user.memberNickName.isEmpty()
								&& !user.memberHeadImg.isEmpty()) {

							showCommentPop();
						} else {
							startActivity(InputBasicInfoActivity.class);
						}
					} else {
						startActivity(LoginActivity.class);
					}
				}
			}
		});

		// Runs after the header is attached, because every lookup in initHeaderView goes through
		// mHeaderView.
		initHeaderView();
		getMember();
	}

	/**
	 * Binds the header views, copies the post's fields into them and installs the image-tap and
	 * like handlers. All data comes from dynamicList; nothing is fetched here.
	 */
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
		iv_comment.setOnClickListener(this);

		// MultiImageView
		ViewStub viewStub = (ViewStub) mHeaderView.findViewById(R.id.viewstub);
		viewStub.setLayoutResource(R.layout.viewstub_imgbody);
		View inflate = viewStub.inflate();
		MultiImageView multiImagView = (MultiImageView) inflate
				.findViewById(R.id.multiImagView);
		// The field is only replaced when the stub actually contains the view; the rest of this
		// method uses the local reference.
		if (multiImagView != null) {
			multiImageView = multiImagView;
		}

		if (StringUtils.isEmpty(dynamicList.heakImg)) {

			img_user.setImageResource(R.drawable.logo);
		} else {

			GlideUtils.displayImage(this, dynamicList.heakImg, img_user);
		}
		tv_nickname.setText(dynamicList.nickName);
		tv_comment_count.setText(dynamicList.dynamicCommentCount);
		tv_content.setText(dynamicList.dynamicText);
		praise_count.setText(dynamicList.dynamicPraiseCount);
		tv_train.setText(dynamicList.dynamicTrian);
		tv_time.setText(dynamicList.dynamicTimeAgo);
		final ArrayList<LabelList> labelList = (ArrayList<LabelList>) dynamicList.labelList;
		// Shows up to three labels, one per TextView, hiding the unused ones. A list with 0 or
		// more than 3 labels matches no branch, so the icons keep their layout-defined visibility.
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
		// The sex value "1" selects the male icon; any other value, including null, selects the
		// female icon.
		if ("1".equals(dynamicList.infoSex)) {
			iv_sex.setImageResource(R.drawable.man);
		} else {

			iv_sex.setImageResource(R.drawable.woman);
		}
		// The selected state of the praise icon marks whether the current user already likes the
		// post; 0 means not liked.
		if (dynamicList.isPraise == 0) {

			iv_praise_state.setSelected(false);
		} else {
			iv_praise_state.setSelected(true);
		}
		if (dynamicList.imgList != null) {
			multiImagView.setVisibility(View.VISIBLE);
			final ArrayList<String> urls = new ArrayList<String>();
			// Collects one URL per post image so the tapped position can be handed, with the full
			// list, to ImagePagerActivity as the starting index.
			for (int i = 0; i < dynamicList.imgList.size(); i++) {

				urls.add(dynamicList.imgList.get(i).dynamicImgImg);
			}
			multiImagView.setList(urls);
			multiImagView
					.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

						@Override
						public void onItemClick(View view, int position) {
							Intent intent = new Intent(getBaseContext(),
									ImagePagerActivity.class);
							intent.putExtra("image_urls", urls);
							intent.putExtra("image_index", position);
							startActivity(intent);
						}
					});
		} else {
			multiImagView.setVisibility(View.GONE);
		}

		// Final copies so the anonymous listener below can refer to the header views.
		final ImageView praise_state = iv_praise_state;
		final TextView tv_commtent_praisenum = praise_count;

		iv_praise_state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (GlobalCache.getInst().isLoggedIn()) {
					// Optimistic toggle: the count, icon and isPraise flag change before the
					// server answers and are not rolled back if the request fails. For example, a
					// count of "7" becomes "8" on like and goes back to "7" on unlike. The request
					// carries operationType "1" for like and "0" for cancel.
					if (dynamicList.isPraise == 0) {
						dynamicList.dynamicPraiseCount = (Integer
								.parseInt(dynamicList.dynamicPraiseCount) + 1)
								+ "";
						String dynamicId = dynamicList.dynamicId + "";
						String comment = "";
						String word = dynamicList.dynamicText;
						// Only a preview of the post text is sent: a 45-character text is cut to
						// its first 30 characters, while a 20-character text goes unchanged.
						if (word.length() > 30) {
							comment = word.substring(0, 30);
						} else {

							comment = word;
						}
						String dynamicCustId = dynamicList.dynamicCustId;
						String operationType = "1";
						doPraiseNew("2", dynamicId, comment, dynamicCustId,
								operationType);
						tv_commtent_praisenum
								.setText(dynamicList.dynamicPraiseCount);
						praise_state.setSelected(true);

						dynamicList.isPraise = 1;

					} else {
						dynamicList.dynamicPraiseCount = (Integer
								.parseInt(dynamicList.dynamicPraiseCount) - 1)
								+ "";
						String dynamicId = dynamicList.dynamicId + "";
						String comment = "";
						String word = dynamicList.dynamicText;
						if (word.length() > 30) {
							comment = word.substring(0, 30);
						} else {

							comment = word;
						}
						String dynamicCustId = dynamicList.dynamicCustId;
						String operationType = "0";

						doPraiseNew("2", dynamicId, comment, dynamicCustId,
								operationType);
						praise_state.setSelected(false);
						tv_commtent_praisenum
								.setText(dynamicList.dynamicPraiseCount);
						dynamicList.isPraise = 0;

					}
				} else {
					Intent intent = new Intent(getBaseContext(),
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Sends a cancel-like request for the given id; the response is not inspected.
	 */
	protected void cancelPraise(String id) {
		new CancelDTPraiseAPI(this, id, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse basic) {
			}
		}).executeRequest(0);
	}

	/**
	 * Sends a like request for the given id; the response is not inspected.
	 */
	protected void doPraise(String id) {
		new DTPraiseAPI(this, id, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse basic) {
			}
		}).executeRequest(0);
	}

	/**
	 * Sends a like or unlike together with the current user's id, head image and nickname. The
	 * post owner id is sent twice, as dynamicCustId and as ownerId. On success it raises the
	 * cache's like flag and stores the updated DynamicList in GlobalCache. The UI has already been
	 * changed by the caller.
	 */
	protected void doPraiseNew(final String type, final String dynamicId,
							   final String comment, final String dynamicCustId,
							   final String operationType) {
		final String custId = GlobalCache.getInst().getUserID();
		final User user = GlobalCache.getInst().getUser();
		String headimg = user.memberHeadImg;
		String name = user.memberNickName;
		final String ownerId = dynamicList.dynamicCustId;
		new DTPraiseNewAPI(this, type, custId, comment, dynamicId,
				dynamicCustId, operationType, headimg, name, ownerId,
				new BasicResponse.RequestListener() {

					@Override
					public void onComplete(BasicResponse basic) {
						if (basic.error == BasicResponse.SUCCESS) {
							DTPraiseNewModel m = (DTPraiseNewModel) basic.model;
							GlobalCache.getInst().setLikeFlag(1);
							GlobalCache.getInst().saveDynamic(dynamicList);

						}
					}
				}).executeRequest(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Returns result code 3 with the edited post, while the system back key returns code
			// 0, so the caller can tell the two exits apart.
			case R.id.btn_back:
				Intent intent0 = new Intent();
				intent0.putExtra("change",dynamicList);
				setResult(3, intent0);
				finish();
				break;
			case R.id.img_user:
				Intent intent = new Intent(getApplicationContext(),
						PeerDetailsActivity.class);
				intent.putExtra("targetCustId",
						dynamicList.dynamicCustId);
				startActivity(intent);
				break;
			case R.id.iv_comment: {
				// 判断是否登录
				Flags = 0;
				if (GlobalCache.getInst().isLoggedIn()) {
					User user = GlobalCache.getInst().getUser();
					if (!user.memberNickName.isEmpty()
							&& !user.memberHeadImg.isEmpty()) {
						showCommentPop();
					} else {
						startActivity(InputBasicInfoActivity.class);
					}
				} else {
					startActivity(LoginActivity.class);
				}
				break;
			}
			case R.id.btn_comment: {
				// 判断是否登录
				Flags = 0;
				if (GlobalCache.getInst().isLoggedIn()) {
					User user = GlobalCache.getInst().getUser();
					if (!user.memberNickName.isEmpty()
							&& !user.memberHeadImg.isEmpty()) {

						showCommentPop();
					} else {
						startActivity(InputBasicInfoActivity.class);
					}
				} else {
					startActivity(LoginActivity.class);
				}
				break;
			}
			default:
				break;
		}
	}

	private void showCommentPop() {
		MyPopuWindow.showCommentEdit(DTDetailActivty.this, mHeaderView,
				new MyPopuWindow.liveCommentResult() {
					@Override
					public void onResult(boolean isClickConfirm,
										 String commentMsg) {
						// A cancelled popup sends nothing. On confirm, the tracking event (method
						// 85) is logged first, then the comment is posted. A top-level comment
						// forces commentId to "0"; a reply keeps the id stored when the row was
						// tapped.
						if (isClickConfirm) {
							// 数据嵌点
							method_type = 85;
							desc = "确认发布评论";
							DataEmbedding(method_type, desc);
							if (Flags == 0) {

								commentId = "0";
								addComment(commentMsg);
							} else {

								GlobalCache.getInst().getUserID();
								addComment(commentMsg);
							}
						}
					}
				});
	}

	/**
	 * Posts a new comment and, on success, reloads the list through doRequest and raises the
	 * header comment count by one, for example "4" to "5". It is skipped while the inherited
	 * isLoading flag is set or when there is no network. The progress view it shows is dismissed
	 * by doRequest's callback on success, or directly on failure.
	 */
	private void addComment(String comment) {
		if (isLoading) {
			return;
		}

		// no network!
		if (!NetworkUtils.isNetworkAvaliable(DTDetailActivty.this)) {
			toastIfActive(com.hs.travel.R.string.errcode_network_unavailable);

			return;
		}

		User user = GlobalCache.getInst().getUser();
		Long dynamicId = dynamicList.dynamicId;
		String dynamicTrian = dynamicList.dynamicTrian;
		String headimg = user.memberHeadImg;
		String name = user.memberNickName;
		String ownerId = dynamicList.dynamicCustId;
		showProgressView();
		new DTAddCommentAPI(activity, dynamicId.toString(), headimg, commentId,
				name, comment, dynamicTrian, ownerId, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					doRequest();

					// 评论数量. +1
					dynamicList.dynamicCommentCount = (Integer
							.parseInt(dynamicList.dynamicCommentCount) + 1)
							+ "";
					tv_comment_count.setText(dynamicList.dynamicCommentCount);
				} else {

					dismissProgressView();
				}
			}
		}).executeRequest(0);

	}

	/**
	 * Older path for posting a comment, which sends only the post id, text and dynamicTrian. Like
	 * addComment, it refreshes the list and raises the comment count on success.
	 */
	private void doComment(String comment) {
		if (isLoading) {
			return;
		}

		// no network!
		if (!NetworkUtils.isNetworkAvaliable(DTDetailActivty.this)) {
			toastIfActive(R.string.errcode_network_unavailable);

			return;
		}
		String dynamicId = Long.toString(dynamicList.dynamicId);
		GlobalCache.getInst().getUserID();
		showProgressView();
		new DTDtailCommentAPI(this, dynamicId, comment, dynamicList.dynamicTrian, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {

					doRequest();

					dismissProgressView();
					Log.e("pinglun", "hahahah");
					// 评论数量. +1
					dynamicList.dynamicCommentCount = (Integer
							.parseInt(dynamicList.dynamicCommentCount) + 1)
							+ "";
					tv_comment_count.setText(dynamicList.dynamicCommentCount);
				}
			}
		}).executeRequest(0);

	}

	/**
	 * Loads the current member profile into headimg and nickname. Whatever the outcome, it clears
	 * the inherited isLoading flag, which the request methods check before they run.
	 */
	private void getMember() {
		new MemberObjAPI(this, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse basic) {
				if (basic.error == BasicResponse.SUCCESS) {
					LoginModel loginModel = (LoginModel) basic.model;
					headimg = loginModel.result.memberHeadImg;
					nickname = loginModel.result.memberNickName;
				}
				isLoading = false;
			}
		}).executeRequest(0);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		doRequest();
	}

	/**
	 * Reloads the complete comment list for this post and replaces mCommentLists in place. A
	 * failed response keeps the old rows. Both outcomes, and the no-network path, end the
	 * pull-to-refresh animation so the list does not stay stuck refreshing.
	 */
	private void doRequest() {
		if (isLoading) {
			return;
		}
		// no network!
		if (!NetworkUtils.isNetworkAvaliable(DTDetailActivty.this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		new DTCommentListAPI(this, Long.toString(dynamicList.dynamicId),
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						if (response.error == BasicResponse.SUCCESS) {
							model = (DTCommentListModel) response.model;
							mCommentLists.clear();
							mCommentLists.addAll(model.commentList);
							mAdapter.notifyDataSetChanged();
						}
						dismissProgressView();
						mPullToRefreshListView.onRefreshComplete();
					}
				}).executeRequest(0);

	}

	@Override
	public void onBackPressed() {
		// Returns result code 0 with the post, whose like count, like state and comment count may
		// have changed while on this screen.
		Intent intent = new Intent();
		intent.putExtra("change",dynamicList);
		setResult(0, intent);
		super.onBackPressed();
	}

	// 数据嵌点
	/**
	 * 模块类型 module_type = 4, 行为类型 actionType = 5
	 */
	private int module_type, actionType;
	private String user_nikc_name, ip, log_from;

	/**
	 * Sends a tracking event with module 4, action 5, the given method code and description, the
	 * user's nickname (empty when logged out) and the device IP. The response is ignored in both
	 * branches of the switch.
	 */
	private void DataEmbedding(int Methodparameter, String desc) {
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(com.hs.travel.R.string.errcode_network_unavailable);

			return;
		}
		module_type = 4;
		actionType = 5;
		if (GlobalCache.getInst().isLoggedIn()) {

			user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
		} else {

			user_nikc_name = "";
		}
		log_from = "";
		ip = IPAddressUtils.getIp(BaseApplication.getInst());
		// A result of "0" from getIp is treated as no address, and the local interface address is
		// used instead.
		if (ip.equals("0")) {

			ip = IPAddressUtils.getLocalIpAddress();
		}
		new DataEmbeddingAPI(activity, module_type, Methodparameter,
				user_nikc_name, actionType, desc, ip, log_from,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse basic) {
						switch (basic.error) {
							case 0:

								break;

							default:
								break;
						}
					}
				}).executeRequest(0);
	}
}
