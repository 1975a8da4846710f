/*
 * Shows one article, chosen by the id in the launching intent: its title, time, read count and
 * HTML body in a web view, plus a like toggle and a paged comment list whose rows can be liked
 * too. The first load, pull-to-refresh, load-more and a posted comment all go through
 * getArticleDetail and getCommentList. These share pageIndex and mCommentListBeanList, so
 * pageIndex must be set before each getCommentList call, because a reply for page 1 clears the
 * list. Actions that need a login open the login route with request codes 1361, 1362 or 1363, and
 * onActivityResult repeats the matching action. articleDetail holds the like state that like()
 * flips locally, and onStop posts it with the caller's position and the count of new comments as a
 * sticky EventBus event.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.travel.R;
import com.hs.travel.ui.adapter.CommentAdapter;
import com.hs.travel.utils.KeyBoardUtil;
import com.hs.travel.view.RewriteScrollView;
import com.hs.travel.view.RewriteWebView;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.commonsdk.view.RewriteRecyclerView;
import com.elrania.dto.ArticleDetailBean;
import com.elrania.dto.CommentBean;
import com.elrania.dto.CommentListBean;
import com.elrania.dto.PraiseStatusBean;
import com.elrania.dto.base.PhpResponse;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文章详情页面
 */
public class ArticleDetailActivity extends BaseActivity {
    private LinearLayout mLayoutTitle;
    /**
     * Scroll container for the whole page; touching or scrolling it hides the keyboard, and
     * comment() scrolls it to the comment section.
     */
    private RewriteScrollView mLl;
    private TextView mTvArticleTitle;
    private TextView mTvUploadTime;
    private TextView mTvReadNum;
    private RewriteWebView mWeb;
    private LinearLayout mLlLike;
    private ImageView mIvLike;
    private LinearLayout mLlCommentContent;
    private RewriteRecyclerView mRv;
    private LinearLayout mLlComment;
    private EditText mEt;
    private Button mBtComment;
    private LinearLayout mLlEt;
    private LoadingView mLoadingView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Article id from the intent extra "id"; it is the target of article likes, comments and
     * comment-list requests, and it goes into the share links.
     */
    private String mId;
    private String mTitle;
    private CommentAdapter mCommentAdapter;
    /**
     * List position passed in by the caller (default 0); it is only echoed back in the
     * PraiseStatusBean posted from onStop.
     */
    private int mPosition;
    /**
     * 1-based comment page. Page 1 replaces the list and higher pages append to it; load-more
     * raises it before requesting, and a failed request lowers it again.
     */
    private int pageIndex =1;
    /**
     * Page size, sent to the server as the string "20".
     */
    private String pageSize = "20";
    /**
     * Set on every comment-row tap and read again after the login screen returns (1363), so both
     * refer to the same row.
     */
    private int clickPosition;//点赞评论 点击的position
    /**
     * The same list instance is handed to CommentAdapter, so clear/addAll followed by
     * notifyDataSetChanged is what updates the rows; findComment also searches it.
     */
    public List<CommentListBean> mCommentListBeanList;
    /**
     * Last article detail loaded; it stays null until the first successful reply, so like() and
     * onStop check for null before using it.
     */
    public ArticleDetailBean articleDetail;//点赞 取消点赞用
    /**
     * Comments posted successfully since the last onStop; it is reset to 0 once that count has
     * been posted.
     */
    private int mCommentNum;
    /**
     * Extra "type" (default 0); the value 1 hides the like and comment area here and again on
     * every refresh.
     */
    private int mType;
    private LinearLayout mLlContent;
    private ImageButton right_img;

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initView() {
        mLayoutTitle = (LinearLayout) findViewById(R.id.layout_title);
        //滑动view
        mLl = (RewriteScrollView) findViewById(R.id.ll);
        mTvArticleTitle = (TextView) findViewById(R.id.tv_article_title);
        mTvUploadTime = (TextView) findViewById(R.id.tv_upload_time);
        mTvReadNum = (TextView) findViewById(R.id.tv_read_num);
        mWeb = (RewriteWebView) findViewById(R.id.web);

        //点赞
        mLlLike = (LinearLayout) findViewById(R.id.ll_like);
        mIvLike = (ImageView) findViewById(R.id.iv_like);


        mRv = findViewById(R.id.rv);

        //评论view
        mLlComment = (LinearLayout) findViewById(R.id.ll_comment);
        mLlEt = (LinearLayout) findViewById(R.id.ll_et);
        mEt = (EditText) findViewById(R.id.et);
        mBtComment = (Button) findViewById(R.id.bt_comment);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mLlCommentContent = (LinearLayout) findViewById(R.id.ll_comment_content);

        // Analytics event counted once per time the screen is opened.
        MobclickAgent.onEvent(this, "found_click_article");
        mLayoutTitle.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(mEt);
                finish();
            }
        });
        //shareSdk
        MobSDK.init(this.getApplicationContext());

        // Missing extras give null for id and title and 0 for type and position.
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mType = intent.getIntExtra("type",0);
        mTitle = intent.getStringExtra("title");
        mPosition = intent.getIntExtra("position", 0);
        TextView mTvTitlename = (TextView) mLayoutTitle.findViewById(R.id.tv_titlename);
        mTvTitlename.setText("文章详情");

        //type 为 1 时不显示点赞和评论
        if (mType == 1) {
            mLlContent.setVisibility(View.GONE);
        }
        mCommentNum = 0;

        right_img = (ImageButton) mLayoutTitle.findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        right_img.setBackgroundResource(R.drawable.icon_share);
        //点击弹出分享弹窗
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });


        // Button taps reach the onClick(View) override below, which first calls super.
        mBtComment.setOnClickListener(this);

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns gray when the field is empty and red once it has text;
                // onClick separately ignores empty text.
                if (TextUtils.isEmpty(mEt.getText().toString())) {
                    mBtComment.setBackground(ContextCompat.getDrawable(ArticleDetailActivity.this, R.drawable.shape_publish_gray));
                }else{
                    mBtComment.setBackground(ContextCompat.getDrawable(ArticleDetailActivity.this, R.drawable.shape_publish_red));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //如果点击滚动 隐藏输入框
        mLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(mEt);
                // Returning false leaves the touch to the scroll view, so scrolling still works
                // after the keyboard is hidden.
                return false;
            }
        });

        //滚动时隐藏键盘
        mLl.setScrollViewListener(new RewriteScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(RewriteScrollView scrollView, int x, int y, int oldx, int oldy) {
                KeyboardUtils.hideSoftInput(mEt);
            }
        });


        //初始隐藏 点击弹出输入框
        mLlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserType.isLogin()){
                    KeyboardUtils.showSoftInput(mEt);
                    // Clearing the field also turns the send button gray again through the text
                    // watcher.
                    mEt.setText("");//先置空
                }else{
                    // When not logged in, login opens with code 1361, and onActivityResult shows
                    // the keyboard once the user is logged in.
                    ARouter.getInstance().build("/tl_login/login").navigation(ArticleDetailActivity.this, 1361);
                }
            }
        });

        mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserType.isLogin()){
                    // Praise target type "1" means the article itself, with mId as its target.
                    like("1",UserType.getUserId(),mId);
                }else{
                    ARouter.getInstance().build("/tl_login/login").navigation(ArticleDetailActivity.this,1362);
                }
            }
        });

        //监听键盘
        KeyBoardUtil.observeSoftKeyboard(this, new KeyBoardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
              if (visible){
                  mLlEt.setVisibility(View.VISIBLE);
              }else{
                  mLlEt.setVisibility(View.GONE);
                  mRv.setFocusable(false);
                  mRv.setFocusableInTouchMode(false);
                  mRv.requestFocus();
              }
            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restores the content area by type, because the same flag hid it at
                // start.
                mLlContent.setVisibility(mType == 1 ? View.GONE : View.VISIBLE);
                getArticleDetail(mId, UserType.getUserId());
                // pageIndex is reset before requesting, since the reply clears the list only when
                // pageIndex is 1.
                pageIndex = 1;
                getCommentList(mId,UserType.getUserId());
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; if the request fails, onError moves it back so the
                // next load-more asks for the same page.
                pageIndex = pageIndex + 1;
                getCommentList(mId,UserType.getUserId());
            }
        });
        mCommentListBeanList = new ArrayList<>();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter = new CommentAdapter(mCommentListBeanList);
        mRv.setAdapter(mCommentAdapter);

        //点赞
        mCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                if (UserType.isLogin()){
                    if (mCommentAdapter != null){
                        List<CommentListBean> commentListBeans = mCommentAdapter.getData();
                        if (!ListUtil.isEmpty(commentListBeans)){
                            CommentListBean commentListBean = commentListBeans.get(position);
                            if (commentListBean != null){
                                like("2",UserType.getUserId(),commentListBean.getCommentId());
                            }
                        }
                    }
                }else{
                    ARouter.getInstance().build("/tl_login/login").navigation(ArticleDetailActivity.this,1363);
                }
            }
        });
        // First load: article detail and page 1 of comments are requested in parallel, with no
        // ordering between their replies.
        getArticleDetail(mId, UserType.getUserId());
        pageIndex = 1;
        getCommentList(mId,UserType.getUserId());

    }

    @Override
    protected LoadingView loadingView() {
        return mLoadingView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.bt_comment)  {
            String comment = mEt.getText().toString();
            if (TextUtils.isEmpty(comment)) {
                return;
            }else{
                //评论
                comment("3",comment,UserType.getUserId(),mId);
                KeyboardUtils.hideSoftInput(mEt);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login state is checked, not resultCode: if the user backs out of login still
        // logged out, nothing happens.
        if (UserType.isLogin()){
            if (requestCode == 1361){
                //弹出输入框
                KeyboardUtils.showSoftInput(mEt);
            }else if (requestCode == 1362){
               //点赞文章
                like("1",UserType.getUserId(),mId);
            }else if (requestCode == 1363){
                //点赞评论
                if (mCommentAdapter != null){
                    List<CommentListBean> commentListBeans = mCommentAdapter.getData();
                    if (!ListUtil.isEmpty(commentListBeans)){
                        // clickPosition still holds the row tapped before login, so the like goes
                        // to that row of the adapter's data.
                        CommentListBean commentListBean = commentListBeans.get(clickPosition);
                        if (commentListBean != null){
                            like("2",UserType.getUserId(),commentListBean.getCommentId());
                        }
                    }
                }
            }
        }
    }



    /**
     * 分享功能
     *
     */
    private void showShare() {
        // Builds the share dialog from mTitle, used as both title and text, and a link built from
        // mId; the same link is set as title link and share URL.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(mTitle);
        // 标题跳转链接
        oks.setTitleUrl("http://share.example/index.php/Share?id=" + mId + "&sf=ios&sign_type=md5&sign=SIGN_PLACEHOLDER");
        // 分享文本
        oks.setText(mTitle);
        // 图片的网络路径
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
        // 分享链接
        oks.setUrl("http://share.example/index.php/Share?id=" + mId + "&sf=ios&sign_type=md5&sign=SIGN_PLACEHOLDER");
        // 启动分享GUI
        oks.show(this);
    }

    private void getArticleDetail(String articleId,String userId){
        // onNext and onError both stop the refresh spinner; a null result keeps the page as it
        // was, and the subscription's Disposable is not kept.
        Action.getInstance().getArticleDetail(articleId,userId).subscribe(new Observer<ArticleDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ArticleDetailBean articleDetailBean) {
                mRefreshLayout.finishRefresh();
                articleDetail = articleDetailBean;
                if (articleDetail != null){
                   setData(articleDetail);
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills the header and loads the article HTML with a null base URL, then sets the like icon
     * from the praise status "0" or "1".
     */
    private void setData(ArticleDetailBean articleDetailBean) {
        mTvArticleTitle.setText(articleDetailBean.getTitle());
        mTvUploadTime.setText(articleDetailBean.getCreateOn());
        mTvReadNum.setText(articleDetailBean.getReadCount());
        mWeb.loadDataWithBaseURL(null, articleDetailBean.getContent(), "text/html"
                   , "utf-8", null);
        String praiseStatus = articleDetailBean.getPraiseStatus();
        if ("0".endsWith(praiseStatus)){
            //未点赞
            mIvLike.setBackground(ContextCompat.getDrawable(this,R.drawable.img_like_normal));
        }else if ("1".endsWith(praiseStatus)){
            //点赞
            mIvLike.setBackground(ContextCompat.getDrawable(this,R.drawable.img_like_pressed));
        }

    }

    /**
     * Sends a like toggle for the article ("1") or a comment ("2"). On code 200 the local state is
     * flipped without reloading. On any other outcome a toast is chosen from the state that was
     * left unchanged.
     */
    private void like(String praiseTargetType, String userId, String targetId){
        Action.getInstance().like(praiseTargetType, userId, targetId).subscribe(new Observer<PhpResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<Object> objectPhpResponse) {
                String txt = "";
                if (objectPhpResponse != null){
                    int code = objectPhpResponse.getCode();
                    if (code == 200){
                        if ("1".equals(praiseTargetType)){
                            // With no detail loaded the status is "", which matches neither
                            // branch, so neither the icon nor the state changes.
                            String praiseStatus = articleDetail == null ? "" : articleDetail.getPraiseStatus();
                            if ("0".equals(praiseStatus)){
                                //原来未点赞 点赞
                                mIvLike.setBackground(ContextCompat.getDrawable(ArticleDetailActivity.this, R.drawable.img_like_pressed));
                                articleDetail.setPraiseStatus("1");
                            }else if ("1".equals(praiseStatus)){
                                //原来点赞 取消点赞
                                mIvLike.setBackground(ContextCompat.getDrawable(ArticleDetailActivity.this, R.drawable.img_like_normal));
                                articleDetail.setPraiseStatus("0");
                            }
                        }else if ("2".equals(praiseTargetType)){
                            //点赞评论
                            if (!ListUtil.isEmpty(mCommentListBeanList)){
                                //评论列表有数据
                                CommentListBean commentListBean = findComment(targetId);
                                if (commentListBean == null){
                                    return;
                                }
                                String commentStatus = commentListBean.getPraiseStatus();
                                int praiseCount = commentListBean.getPraiseCount();
                                // Example: status "0" with count 5 becomes status "1" with count
                                // 6; status "1" with count 6 goes back to "0" with 5.
                                if ("0".equals(commentStatus)){
                                    //原来评论未点赞 变为评论点赞
                                    commentListBean.setPraiseStatus("1");
                                    int i = praiseCount;
                                    i = i + 1;
                                    commentListBean.setPraiseCount(i);
                                }else if ("1".equals(commentStatus)){
                                    //原来评论点赞 变为评论取消点赞
                                    commentListBean.setPraiseStatus("0");
                                    int i = praiseCount;
                                    i = i - 1;
                                    commentListBean.setPraiseCount(i);
                                }
                                // The whole list is redrawn rather than only the changed row.
                                mCommentAdapter.notifyDataSetChanged();
                            }
                        }
                        // A successful reply returns here, which skips the failure toast below.
                        return;
                    }

                }

                //点赞失败
                String praiseStatus = "";
                if ("1".equals(praiseTargetType)){
                    praiseStatus= articleDetail == null ? "" : articleDetail.getPraiseStatus();
                }else if ("2".equals(praiseTargetType)){
                    //判断评论是点赞还是没有点赞
                    if (!ListUtil.isEmpty(mCommentListBeanList)){
                        //评论列表有数据
                        CommentListBean commentListBean = findComment(targetId);
                        praiseStatus = commentListBean == null ? "" : commentListBean.getPraiseStatus();
                    }
                }
                //点赞
                if ("0".equals(praiseStatus)){
                    txt="点赞失败";
                }else if ("1".equals(praiseStatus)){
                    txt="取消点赞失败";
                }
                if (!TextUtils.isEmpty(txt)){
                    ToastUtils.showShort(txt);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors use the same message choice as a non-200 reply.
                String praiseStatus = "";
                if ("1".equals(praiseTargetType)){
                    praiseStatus= articleDetail == null ? "" : articleDetail.getPraiseStatus();
                }else if ("2".equals(praiseTargetType)){
                    //判断评论是点赞还是没有点赞
                    if (!ListUtil.isEmpty(mCommentListBeanList)){
                        //评论列表有数据
                        CommentListBean commentListBean = findComment(targetId);
                        praiseStatus = commentListBean == null ? "" : commentListBean.getPraiseStatus();
                    }
                }
                String txt = "";
                //点赞
                if ("0".equals(praiseStatus)){
                    txt="点赞失败";
                }else if ("1".equals(praiseStatus)){
                    txt="取消点赞失败";
                }
                if (!TextUtils.isEmpty(txt)){
                    ToastUtils.showShort(txt);
                }
            }


            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Linear search that returns the first non-null bean whose comment id equals commentId, or
     * null when none matches.
     */
    private CommentListBean findComment(String commentId) {
        for (CommentListBean bean : mCommentListBeanList) {
            if (bean != null && TextUtils.equals(commentId, bean.getCommentId())) {
                return bean;
            }
        }
        return null;
    }

    //评论
    private void comment(String type, String content, String userId, String targetId) {
        // On code 200 the comment list restarts at page 1, the page scrolls to the comment section
        // and mCommentNum grows by one; a null response, any other code or an error shows "评论失败".
        Action.getInstance().comment(type, content, userId, targetId).subscribe(new Observer<PhpResponse<CommentBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse<CommentBean> commentBeanPhpResponse) {
                if (commentBeanPhpResponse != null) {
                    int code = commentBeanPhpResponse.getCode();
                    if (code == 200) {
                        //评论成功 刷新评论列表数据
                        pageIndex = 1;
                        getCommentList(mId, UserType.getUserId());
                        // The scroll happens right away, before the reloaded list arrives, using
                        // the section's current top.
                        mLl.scrollTo(0, mLlCommentContent.getTop());
                        mCommentNum = mCommentNum + 1;
                        return;
                    }
                }
                ToastUtils.showShort("评论失败");
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("评论失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getCommentList(String articleId,String userId){
        // pageIndex is sent as a string and read again when the reply arrives, to decide between
        // replacing and appending.
        Action.getInstance().getCommentList(articleId,userId,""+pageIndex,pageSize).subscribe(new Observer<List<CommentListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CommentListBean> commentListBeans) {
                // Load-more is ended on both success and error, so the footer never stays
                // spinning.
                mRefreshLayout.finishLoadMore();
                if (pageIndex == 1){
                    mCommentListBeanList.clear();
                }
                // A null page leaves the list as it was but still redraws it.
                if (commentListBeans != null){
                    mCommentListBeanList.addAll(commentListBeans);
                }
                mCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishLoadMore();
                // Example: page 3 fails, so pageIndex drops back to 2 and the next load-more asks
                // for page 3 again; a failing page 1 stays at 1.
                if (pageIndex > 1){
                    pageIndex = pageIndex - 1;
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        //点赞
        if (articleDetail != null) {
            // Sticky posting lets a subscriber that registers later still get the final like
            // state, the caller's position and the new-comment count; nothing is posted if the
            // detail never loaded.
            EventBus.getDefault().postSticky(new PraiseStatusBean(articleDetail.getPraiseStatus(), mPosition,mCommentNum));
            // The reset stops a later onStop, for example after returning from the background,
            // from counting the same comments again.
            mCommentNum = 0;
        }
    }
}
