/*
 * Shows one dynamic post, received as the "myDynamicList" intent extra, with its comments listed
 * below it in a pull-to-refresh list. onCreate sets up the list, adds a header that initHeaderView
 * fills from the post, and calls getMember to load the viewer's profile. doRequest replaces the
 * comment rows from the server; it runs on pull-to-refresh and after a comment posts. Comment taps
 * pass login and profile checks, then showCommentPop and addComment, with the shared Flags and
 * commentId fields choosing the reply target. Back and delete both finish with result code 1,
 * marked by a "change" extra of "1" or "0".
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
import com.hs.model.DTdeleteModel;
import com.hs.model.LoginModel;
import com.hs.model.entity.DTComment;
import com.hs.model.entity.DTCommentList;
import com.hs.model.entity.MyDynamicList;
import com.hs.model.entity.mylabelList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CancelDTPraiseAPI;
import com.hs.model.net.DTAddCommentAPI;
import com.hs.model.net.DTCommentListAPI;
import com.hs.model.net.DTDtailCommentAPI;
import com.hs.model.net.DTPraiseAPI;
import com.hs.model.net.DTdeleteAPI;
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
import com.elrania.dto.User;
import com.tl.login.LoginActivity;

import java.util.ArrayList;

public class PeerDTDetailActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
    private ImageButton btn_back;
    private ImageView img_user;
    private ImageView iv_sex;
    private TextView tv_nickname;
    private TextView tv_train;
    private TextView tv_time;
    private TextView tv_content;
    private TextView tv_icon;
    private TextView tv_icon2;
    private TextView tv_icon3;
    private ImageView delece;
    private ImageView iv_praise_state;
    private ImageView iv_comment;
    private TextView praise_count, tv_comment_count;
    private MultiImageView multiImageView;
    private TextView tv_comment;
    private ArrayList<DTComment> mList;
    private LinearLayout mItem;

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private View mHeaderView;
    private DTCommentListModel model;
    /**
     * The same instance is handed to the adapter, so doRequest refills it in place rather than
     * replacing it.
     */
    private ArrayList<DTCommentList> mCommentLists;
    private DTCommentNewAdapter mAdapter;
    private MyDynamicList dynamicList;
    private Button btn_comment;

    /**
     * Filled by getMember; while either is empty, comment taps open InputBasicInfoActivity instead
     * of the comment editor.
     */
    private String headimg = "", nickname = "";
    private String dynamicCustId = "";
    /**
     * Reply target sent by addComment: "0" for a comment on the post itself, otherwise the
     * commentId of the tapped row.
     */
    private String commentId = "";
    private int Flags = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dtdetail);
        setTitle("动态详情");
        // The screen requires this extra, because its fields are read directly below and
        // throughout the class.
        dynamicList = (MyDynamicList) getIntent().getSerializableExtra("myDynamicList");

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Puts the list into its refreshing state on entry; doRequest ends it through
        // onRefreshComplete.
        mPullToRefreshListView.setRefreshing();
        mCommentLists = new ArrayList<>();
        // The adapter also receives the post's dynamicId along with the shared comment list.
        mAdapter = new DTCommentNewAdapter(PeerDTDetailActivity.this, mCommentLists, dynamicList.dynamicId);
        mListView.setAdapter(mAdapter);

        // The header is inflated without a parent and added as a list header, so it scrolls with
        // the comments and shifts item positions.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_peer_dtdetail, null);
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
                // Two header rows sit ahead of the comments, so position 2 maps to mCommentLists
                // index 0; taps on the header rows give a negative pos and are ignored.
                int pos = position - 2;
                if (pos >= 0) {
                    // Set to 1 so the comment replies to the commentId picked from the list; the
                    // comment buttons set it back to 0.
                    Flags =1;
                    commentId = mCommentLists.get(pos).commentId;
                    // Not logged in leads to LoginActivity; logged in but with an empty nickname
                    // or head image leads to the profile form first.
                    if (GlobalCache.getInst().isLoggedIn()) {
                        if (nickname.isEmpty() || headimg.isEmpty()) {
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
        initHeaderView();
        // Runs after the header is built; until its reply arrives, nickname and headimg stay empty
        // and comment taps go to the profile form.
        getMember();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the profile when the user comes back, for example from login or the profile
        // form, so the checks before commenting see the new values.
        getMember();
    }


    private void initHeaderView() {
        mItem = (LinearLayout) mHeaderView.findViewById(R.id.item);
        img_user = (ImageView) mHeaderView.findViewById(R.id.img_user);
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
        tv_comment_count = (TextView) mHeaderView.findViewById(R.id.tv_comment_count);

        delece = (ImageView) mHeaderView.findViewById(R.id.delece);
        delece.setOnClickListener(this);
        // The delete icon shows only when a user ID is present and equals the post owner's ID;
        // otherwise it stays INVISIBLE, which keeps its space in the layout.
        if (!GlobalCache.getInst().getUserID().equals("")) {
            if (dynamicList.dynamicCustId.equals(GlobalCache.getInst().getUserID())) {
                delece.setVisibility(View.VISIBLE);
            } else {
                delece.setVisibility(View.INVISIBLE);
            }
        } else {
            delece.setVisibility(View.INVISIBLE);
        }
        iv_comment.setOnClickListener(this);

        ViewStub viewStub = (ViewStub) mHeaderView.findViewById(R.id.viewstub);
        viewStub.setLayoutResource(R.layout.viewstub_imgbody);
        // The image grid lives in a ViewStub, so it is inflated here with the image body layout
        // before it can be found.
        View view = viewStub.inflate();
        MultiImageView multiImageView = (MultiImageView) view
                .findViewById(R.id.multiImagView);
        if (multiImageView != null) {
            this.multiImageView = multiImageView;
        }
        // A null or empty head image URL falls back to the app logo.
        if (dynamicList.heakImg != null && !dynamicList.heakImg.equals("")) {
            GlideUtils.displayImage(PeerDTDetailActivity.this, dynamicList.heakImg, img_user);
        } else {
            img_user.setImageResource(R.drawable.logo);
        }
        tv_nickname.setText(dynamicList.nickName);
        tv_comment_count.setText(dynamicList.dynamicCommentCount);
        tv_content.setText(dynamicList.dynamicText);
        praise_count.setText(dynamicList.dynamicPraiseCount);
        tv_train.setText(dynamicList.dynamicTrian);
        tv_time.setText(dynamicList.dynamicTimeAgo);
        // The cast needs labelList to be an ArrayList at runtime. Only sizes 1 to 3 change the
        // three tags; any other size leaves their visibility as the layout sets it.
        final ArrayList<mylabelList> list = (ArrayList<mylabelList>) dynamicList.labelList;
        if (list.size() == 3) {
            tv_icon.setVisibility(View.VISIBLE);
            tv_icon2.setVisibility(View.VISIBLE);
            tv_icon3.setVisibility(View.VISIBLE);
            tv_icon.setText(list.get(0).labelName);
            tv_icon2.setText(list.get(1).labelName);
            tv_icon3.setText(list.get(2).labelName);

        } else if (list.size() == 2) {
            tv_icon.setVisibility(View.VISIBLE);
            tv_icon2.setVisibility(View.VISIBLE);
            tv_icon.setText(list.get(0).labelName);
            tv_icon2.setText(list.get(1).labelName);
            tv_icon3.setVisibility(View.GONE);

        } else if (list.size() == 1) {
            tv_icon.setVisibility(View.VISIBLE);
            tv_icon.setText(list.get(0).labelName);
            tv_icon2.setVisibility(View.GONE);
            tv_icon3.setVisibility(View.GONE);
        }

        // Only the value "1" shows the man icon; every other value, including unexpected ones,
        // shows the woman icon.
        if (dynamicList.infoSex.equals("1")) {
            iv_sex.setImageResource(R.drawable.man);
        } else {
            iv_sex.setImageResource(R.drawable.woman);

        }

        // 点赞状态
        if (dynamicList.isPraise == null) {
            iv_praise_state.setSelected(false);
        } else {
            iv_praise_state.setSelected(true);
        }

        // A non-null list shows the grid even when it is empty; only null hides it.
        if (dynamicList.imgList != null) {
            multiImageView.setVisibility(View.VISIBLE);
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < dynamicList.imgList.size(); i++) {
                urls.add(dynamicList.imgList.get(i).dynamicImgImg);
            }
            multiImageView.setList(urls);
            final ArrayList<String> finalUrls = urls;
            multiImageView
                    .setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(getBaseContext(), ImagePagerActivity.class);
                            intent.putExtra("image_urls", finalUrls);
                            // The viewer receives every URL plus the tapped index, so it opens on
                            // the picture that was tapped.
                            intent.putExtra("image_index", position);
                            startActivity(intent);
                        }
                    });
        } else {
            multiImageView.setVisibility(View.GONE);
        }

        // The count and icon are changed locally before the request is sent, and the reply is not
        // used. For example "5" becomes "6" on like and goes back to "5" on unlike. A count that
        // is not an integer makes parseInt throw.
        final ImageView praise_state = iv_praise_state;
        final TextView tv_commtent_praisenum = praise_count;
        praise_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalCache.getInst().isLoggedIn()) {
                    if (dynamicList.isPraise == null) {
                        dynamicList.dynamicPraiseCount = ""
                                + (Integer
                                .parseInt(dynamicList.dynamicPraiseCount) + 1);
                        doPraise(dynamicList.dynamicId);
                        tv_commtent_praisenum
                                .setText(dynamicList.dynamicPraiseCount);
                        praise_state.setSelected(true);
                        dynamicList.isPraise = "1";
                    } else {
                        dynamicList.dynamicPraiseCount = ""
                                + (Integer
                                .parseInt(dynamicList.dynamicPraiseCount) - 1);
                        cancelPraise(dynamicList.dynamicId);
                        praise_state.setSelected(false);
                        tv_commtent_praisenum
                                .setText(dynamicList.dynamicPraiseCount);
                        dynamicList.isPraise = null;
                    }
                } else {
                    Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the unlike request; the empty listener means the local state set by the click handler
     * stays as it is.
     */
    protected void cancelPraise(String dynamicId) {
        new CancelDTPraiseAPI(PeerDTDetailActivity.this, dynamicId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {

            }
        }).executeRequest(0);

    }

    /**
     * Sends the like request; like cancelPraise, it leaves the reply unused.
     */
    protected void doPraise(String dynamicId) {
        new DTPraiseAPI(PeerDTDetailActivity.this, dynamicId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {

            }
        }).executeRequest(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                Intent intent = new Intent();
                // "1" tells the calling screen that the post still exists but its likes or
                // comments may have changed.
                intent.putExtra("change", "1");
// 设置结果，并进行传送
                this.setResult(1, intent);
                finish();
                break;

            case R.id.btn_comment:
            case R.id.iv_comment:
                // Resets the reply target so the next comment goes on the post itself rather than
                // on the last tapped row.
                Flags = 0;
                if (GlobalCache.getInst().isLoggedIn()) {
                    if (nickname.isEmpty() || headimg.isEmpty()) {
                        startActivity(InputBasicInfoActivity.class);
                    } else {
                        showCommentPop();
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;// 评论

            case R.id.delece: // 删除
                deleteDT(dynamicList.dynamicId);
                break;
            default:
                break;
        }
    }

    /**
     * Returns early while another request is marked loading or when there is no network. On
     * success it returns "0" as the change extra so the caller can tell a deletion from a plain
     * back. On failure nothing visible happens.
     */
    private void deleteDT(String dynamicId) {
        if (isLoading)
            return;
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        new DTdeleteAPI(PeerDTDetailActivity.this, dynamicId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    DTdeleteModel model = (DTdeleteModel) response.model;
                    Intent intent = new Intent();
                    intent.putExtra("change", "0");
// 设置结果，并进行传送
                    setResult(1, intent);
                    finish();
                    // Shown after finish; toastIfActive decides whether the message still appears.
                    toastIfActive(model.msg);
                }
            }
        }).executeRequest(0);
    }

    /**
     * The editor is anchored to the header view; cancelling it sends nothing. On confirm with
     * Flags 0 the target becomes "0", and with Flags 1 the row's commentId chosen in onItemClick
     * is kept.
     */
    private void showCommentPop() {
        MyPopuWindow.showCommentEdit(PeerDTDetailActivity.this,
                mHeaderView, new MyPopuWindow.liveCommentResult() {
                    @Override
                    public void onResult(boolean confirm, String input) {
                        if (confirm) {
                            if (Flags == 0){
                                commentId = "0";
                                addComment(input);
                            }else{
                                addComment(input);
                            }
                        }
                    }
                });
    }

    private void addComment(String input) {
        if (isLoading)
            return;
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // Author data comes from the cached logged-in user, not from the headimg and nickname
        // fields that getMember fills; those fields only gate access to the editor.
        User user = GlobalCache.getInst().getUser();
        String dynamicId = dynamicList.dynamicId;
        // dynamicTrian, the same field shown in tv_train, is sent as the dynamicText parameter.
        String dynamicText = dynamicList.dynamicTrian;
        String memberHeadImg = user.memberHeadImg;
        String memberNickName = user.memberNickName;
        String dynamicCustId = dynamicList.dynamicCustId;
        showProgressView();
        new DTAddCommentAPI(activity, dynamicId, memberHeadImg, commentId, memberNickName, input, dynamicText, dynamicCustId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    // doRequest reloads the rows and is also the call that hides the progress view
                    // shown above; the comment count is raised locally by one, e.g. "3" to "4".
                    doRequest();
                    dynamicList.dynamicCommentCount = ""
                            + (Integer
                            .parseInt(dynamicList.dynamicCommentCount) + 1);
                    tv_comment_count
                            .setText(dynamicList.dynamicCommentCount);
                } else {
                    dismissProgressView();
                }
            }
        }).executeRequest(0);
    }

    /**
     * Posts a comment through DTDtailCommentAPI with no reply target, then reloads the list and
     * raises the count by one. On failure it sends nothing back and leaves the progress view
     * showing.
     */
    private void doComment(String input) {
        if (isLoading)
            return;
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        String dynamicId = dynamicList.dynamicId;
        String OpenId = GlobalCache.getInst().getUserID();
        showProgressView();
        new DTDtailCommentAPI(PeerDTDetailActivity.this, dynamicId, input, dynamicList.dynamicTrian, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {

                    doRequest();
                    dismissProgressView();
                    Log.e("pinglun", "hahahah");
                    dynamicList.dynamicCommentCount = ""
                            + (Integer
                            .parseInt(dynamicList.dynamicCommentCount) + 1);
                    tv_comment_count
                            .setText(dynamicList.dynamicCommentCount);
                }
            }
        }).executeRequest(0);
    }

    /**
     * Fetches the logged-in member's profile into headimg and nickname. It clears the shared
     * isLoading flag whatever the result.
     */
    private void getMember() {
        new MemberObjAPI(PeerDTDetailActivity.this, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    LoginModel model = (LoginModel) response.model;
                    headimg = model.result.memberHeadImg;
                    nickname = model.result.memberNickName;
                }
                isLoading = false;
            }
        }).executeRequest(0);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        doRequest();
    }

    private void doRequest() {
        // Skipped while isLoading is set, so a pull during another request leaves the list
        // unchanged.
        if (isLoading)
            return;
        // Without a network the spinner started by setRefreshing is stopped here.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            mPullToRefreshListView.onRefreshComplete();
            return;
        }
        new DTCommentListAPI(PeerDTDetailActivity.this, dynamicList.dynamicId, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    model = (DTCommentListModel) response.model;

                    // clear plus addAll keeps the list instance the adapter holds; on a failed
                    // reply the old rows stay.
                    mCommentLists.clear();
                    mCommentLists.addAll(model.commentList);
                    mAdapter.notifyDataSetChanged();

                }
                // Runs on success and on failure, so both the progress view and the pull spinner
                // always end once a reply arrives.
                dismissProgressView();
                mPullToRefreshListView.onRefreshComplete();
            }
        }).executeRequest(0);
    }

    @Override
    public void onBackPressed() {
        // Returns the same result as the back button, so either way out reports "1" unless the
        // post was deleted.
        Intent intent = new Intent();
        intent.putExtra("change", "1");
// 设置结果，并进行传送
        this.setResult(1, intent);
        finish();
        super.onBackPressed();
    }
}
