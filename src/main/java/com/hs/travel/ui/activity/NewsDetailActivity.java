/*
 * Shows one news article with a paged comment list under it, and lets a logged-in user like the
 * article, post comments and share it. A pull-down sets the page to 1 and fetches the article. On
 * success the article is stored in news and the header is filled, which then chains the first
 * comment page. Pull-ups fetch further pages into the same commentList the adapter reads. The
 * article body is HTML: it is rendered half a second after the header fills, with each img tag
 * first drawn as a placeholder and replaced when its bitmap finishes downloading on a background
 * task.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hs.model.LoginModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CommentAPI;
import com.hs.model.net.MemberObjAPI;
import com.hs.model.net.NewsDetailPraiseAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.CommentAdapter;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.view.MyPopuWindow;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeUtils;
import com.elrania.dto.Comment;
import com.elrania.dto.CommentListModel;
import com.elrania.dto.NewsDetail;
import com.elrania.dto.NewsDetailModel;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tl.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * The activity is its own pull-to-refresh, scroll and list-item listener. Clicks that need a
 * logged-in user go through the separate LoginOnClickListener instead.
 */
public class NewsDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        View.OnClickListener, IListItemClickListener, AbsListView.OnScrollListener{
    /**
     * Intent extra key for the article id; startActivity writes it and onCreate reads it back.
     */
    private static final String KEY_NEWS = "ID";
    private LoginOnClickListener mListener;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private CommentAdapter mAdapter;
    /**
     * One-based comment page. Pull-down resets it to 1, and pull-up increments it before loading.
     * doRequest2 steps it back after a failed load, so the next pull-up asks for the same page
     * again.
     */
    private int pageno;
    private String id;
    private ArrayList<Comment> commentList;
    private ImageView img;
    private TextView tv_content, tv_title,tv_readnum, tv_praise_num, tv_from;
    private RelativeLayout rl_praise;
    /**
     * The article from the last successful detail request. It stays null until then, and
     * initHeadView, the delayed HTML render and doPraise all read it.
     */
    private NewsDetail news;
    private View mHeaderView;
    private Button btn_comment;
    /**
     * Local like count and state. They are seeded from the article and toggled by doPraise without
     * re-fetching the article.
     */
    private int praiseCount;
    private boolean isPraise;
    private String title;
    private static final int AD_WIDTH = 750;
    private static final int AD_HEIGHT = 306;
    private ImageButton right_img;
    /**
     * Profile fields filled by getMember. While either is empty, the comment button sends the user
     * to InputBasicInfoActivity instead of opening the comment box.
     */
    private String headimg = "";
    private String nickname = "";

    /**
     * Entry point for other screens. An empty or missing title makes onCreate fall back to a fixed
     * default title.
     */
    public static void startActivity(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra(KEY_NEWS, id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any HTML is rendered, because every image placeholder created by imgGetter
        // wraps this drawable.
        mDefaultDrawable = getResources().getDrawable(R.drawable.bg_default);
        setContentView(R.layout.activity_news_detail);
        MobSDK.init(getApplicationContext());
        showBackBtn();
        id = getIntent().getStringExtra(KEY_NEWS);

        title = getIntent().getStringExtra("title");

        if (StringUtils.isEmpty(title))
            setTitle("头条详情");
        else
            setTitle(title);

        mListener = new LoginOnClickListener();

        right_img = (ImageButton) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        commentList = new ArrayList<>();
        mAdapter = new CommentAdapter(this, commentList, this);
        mListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnScrollListener(this);
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_news_detail, null);
        // The article is shown as a list header, so it scrolls together with the comments and
        // counts as list position 0.
        mListView.addHeaderView(mHeaderView);

        btn_comment = (Button) findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(mListener);

        MobclickAgent.onEvent(this, "found_click_article");

        // Puts the list into its refreshing state so the first load shows as in progress. The
        // article itself is fetched by the pull-down callback.
        mPullToRefreshListView.setRefreshing();
        // Loaded at start and again in onRestart, so returning from the login or basic-info screen
        // picks up the new nickname and avatar.
        getMember();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        getMember();
    }

    /**
     * Binds the header views to the article just stored in news. It sets the like state and count,
     * scales the banner, and schedules the HTML body render. It ends by loading comments for the
     * current page, so the comments always load after the article.
     */
    private void initHeadView() {
        tv_content = (TextView) mHeaderView.findViewById(R.id.tv_content);
        tv_title = (TextView) mHeaderView.findViewById(R.id.tv_title);
        img = (ImageView) mHeaderView.findViewById(R.id.img);
        tv_from = (TextView) mHeaderView.findViewById(R.id.tv_from);
        tv_readnum = (TextView) mHeaderView.findViewById(R.id.tv_readnum);
        tv_praise_num = (TextView) mHeaderView.findViewById(R.id.tv_praise_num);
        rl_praise = (RelativeLayout) mHeaderView.findViewById(R.id.rl_praise);
        // An isPraise value of "1" means the current user has already liked the article. Any other
        // value counts as not liked.
        if(news.isPraise.equals("1")){
            rl_praise.setSelected(true);
            isPraise = true;
        }else{
            rl_praise.setSelected(false);
            isPraise = false;
        }
        rl_praise.setOnClickListener(mListener);
        if (news.author == null) {
            tv_from.setText("来源:");
        } else {
            tv_from.setText("来源:" + news.author);
        }
        tv_readnum.setText("阅读量:" + news.readCount);
        // praiseCount must be a decimal integer string, because later likes and unlikes adjust
        // this parsed copy.
        praiseCount = Integer.parseInt(news.praiseCount);
        tv_praise_num.setText(news.praiseCount);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // The banner spans the screen minus a spacing margin on each side, with height in a
        // 306:750 ratio. For example, screen 1080 and spacing 30 give width 1020 and height
        // 1020*306/750 = 416 in integer math.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.default_spacing_10) * 2;
        layoutParams.height = (layoutParams.width * AD_HEIGHT) / AD_WIDTH;
        img.setLayoutParams(layoutParams);
        GlideUtils.displayImage(this, news.imgSrc, img);
        tv_title.setText(news.title + "\n" + TimeUtils.DateToDisplay(Long.valueOf(news.createTimestamp)));
        // Message 0 triggers mHandler, which renders news.content into tv_content. Both are set
        // above, so this must stay after the view lookups and the news assignment.
        mHandler.sendEmptyMessageDelayed(0, 500);
        // Makes links in the rendered HTML body clickable.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        doRequest2();
    }
    /**
     * 获取头部信息
     */
    private void doRequest1() {
        // Skips the call while the inherited isLoading flag is set. On no network, it stops the
        // refresh spinner so the list does not stay stuck refreshing.
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            mPullToRefreshListView.onRefreshComplete();
            return;
        }

        Action.getInstance().getNewsDetail(this, id, UserType.getUserId()).subscribe(new Observer<NewsDetailModel>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsDetailModel newsDetailModel) {

                // Only a successful response moves on to the header and comments. A failed one
                // just ends the refresh, and any article already shown stays in place.
                if (newsDetailModel.isSuccess()) {
                    news = newsDetailModel.result;
                    initHeadView();
                } else {
                    mPullToRefreshListView.onRefreshComplete();
                }

            }

            @Override
            public void onError(Throwable e) {
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 获取评论列表
     */
    private void doRequest2() {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            // The page counter is rolled back here as in the error paths, because
            // onPullUpToRefresh already advanced it. For example, if page 3 cannot be loaded,
            // pageno returns to 2.
            if (pageno > 1) pageno--;
            mPullToRefreshListView.onRefreshComplete();
            return;
        }

        Action.getInstance().getCommentList(this, pageno, id, UserType.getUserId()).subscribe(new Observer<CommentListModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(CommentListModel commentListModel) {
                // A flag of 1 marks a successful page. Page 1 replaces the list and later pages
                // append to it. On any other flag, the counter is rolled back, but the list and
                // spinner are still refreshed.
                if (commentListModel.flag == 1) {
                    if (pageno == 1) {
                        commentList.clear();
                    }
                    commentList.addAll(commentListModel.commentList);
                } else if (pageno > 1) {
                    pageno--;
                }
                mAdapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                if (pageno > 1) pageno--;
                mAdapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Sets a thread policy that logs disk and network access on the calling thread, and a VM
     * policy that logs leaked SQLite objects and then ends the process.
     */
    public static void struct() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listPullToRefreshBase) {
        // A pull-down always restarts from the article request, which in turn reloads comment page
        // 1 through initHeadView.
        pageno = 1;
        doRequest1();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listPullToRefreshBase) {
        pageno++;
        doRequest2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Gates the comment button and the like area behind GlobalCache's login check, and sends
     * logged-out users to LoginActivity. Commenting also needs both profile fields from getMember.
     */
    private class LoginOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (GlobalCache.getInst().isLoggedIn()) {
                switch (v.getId()) {
                    case R.id.btn_comment:
                        try {
                            // The try around this branch catches any exception thrown while
                            // opening the comment box or the basic-info screen, and only prints
                            // it.
                            if (!nickname.isEmpty()&&!headimg.isEmpty()){
                                showCommentPop();
                            }else{
                                startActivity(InputBasicInfoActivity.class);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case R.id.rl_praise:
                        doPraise();
                        break;
                }
            } else {
                startActivity(LoginActivity.class);
            }
        }
    }

    /**
     * Returns at once for a logged-out user. Otherwise it fetches the member record, copies the
     * avatar and nickname only on success, and clears isLoading on every completion.
     */
    private void getMember() {
        if (!UserType.isLogin()) {
            return;
        }
        new MemberObjAPI(this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse obj) {
                if (obj.error == BasicResponse.SUCCESS) {
                    LoginModel model = (LoginModel) obj.model;
                    headimg = model.result.memberHeadImg;
                    nickname = model.result.memberNickName;
                }
                isLoading = false;
            }
        })

                .executeRequest(0);
    }

    /**
     * Sends one like request for the stored article. Only after the server reports success does it
     * flip the local state, so the view never changes when the request fails. For example, a count
     * of 12 that is not yet liked becomes 13 and liked, and a second successful tap brings it back
     * to 12.
     */
    private void doPraise() {
        new NewsDetailPraiseAPI(this, Long.toString(news.id), new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse obj) {
                if (obj.error != BasicResponse.SUCCESS) {
                    return;
                }
                if (isPraise) {
                    isPraise = false;
                    praiseCount--;

                    rl_praise.setSelected(false);
                    tv_praise_num.setText(praiseCount + "");
                } else {
                    isPraise = true;
                    praiseCount++;

                    rl_praise.setSelected(true);
                    tv_praise_num.setText(praiseCount + "");
                }
            }
        }).executeRequest(0);
    }

    /**
     * Opens the comment box anchored on the header view. Only a positive result with text goes on
     * to posting.
     */
    private void showCommentPop() {
        MyPopuWindow.showCommentEdit(this, mHeaderView, new MyPopuWindow.liveCommentResult() {
            @Override
            public void onResult(boolean flag, String msg) {
                if (flag) {
                    //发表评论
                    doComment(msg);
                }
            }
        });
    }

    /**
     * Uses the same isLoading and network guards as the list requests. The progress view shown
     * here is dismissed in the response callback, which runs whatever the result is.
     */
    private void doComment(String msg) {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        String fromUserId = GlobalCache.getInst().getUserID();
        showProgressView();
        new CommentAPI(this, id, fromUserId, msg, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse obj) {
                // Reloads from the first comment page, so no page is listed twice.
                pageno = 1;
                doRequest2();
                dismissProgressView();
                Log.e("pinglun","hahahah");
            }
        }).executeRequest(0);
    }

    @Override
    public void onItemlick(View view, int position) {

    }

    /**
     * The message content is ignored. Each message re-parses the whole HTML body, and imgGetter
     * starts one download per img tag it meets.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_content.setText(Html.fromHtml(news.content, imgGetter, null));
        }
    };

    private Drawable mDefaultDrawable;

    //这个函数才是真正替换html中img的关键
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            LogUtil.i("source---?>>>" + source);
            final URLDrawable urlDrawable = new URLDrawable(mDefaultDrawable); // 创建URLDrawable，并注入一个默认的Drawable，防止因图片下在失败而导致程序崩溃
            new ImageGetterAsyncTask(urlDrawable).execute(source);
            return urlDrawable;
        }
    };

    /**
     * 当图片下载完成之后，如何更新TextView
     */
    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        URLDrawable urlDrawable;

        public ImageGetterAsyncTask(URLDrawable result) {
            this.urlDrawable = result;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String source = params[0];

            Drawable drawable;
            try {
                DisplayImageOptions options = DisplayImageOptions.createSimple();
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(source, options);
                if (bitmap == null) {
                    return null;
                }
                drawable = new BitmapDrawable(bitmap);
            } catch (Exception e) {
                LogUtils.e("图片为空");
                return null;
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            if (result != null) {
                urlDrawable.setDrawable(result); // 设置URLDrawable内部真正的Drawable
                // Setting the same text again makes the TextView lay out and draw again with the
                // new drawable and its bounds.
                tv_content.setText(tv_content.getText()); // 更新整个TextView
                LogUtil.i("-->", "执行3");
            }
        }
    }

    /**
     * Wraps the real drawable so the one object handed to the HTML parser can later point at the
     * downloaded image. Bounds are set on both the wrapper and the inner drawable because the
     * TextView measures the wrapper, while drawing is passed on to the inner one.
     */
    class URLDrawable extends BitmapDrawable {
        private Drawable drawable;

        public URLDrawable(Drawable defaultDrawable) {
            setDrawable(defaultDrawable);
        }

        private void setDrawable(Drawable defaultDrawable) {
            this.drawable = defaultDrawable;
            // Scales to screen width and keeps the aspect ratio in integer math. Example: width
            // 1080 and a 540x300 image give 1080*300/540 = 600 px high. With no intrinsic width
            // the bounds become a square of the screen width.
            if (drawable.getIntrinsicWidth() > 0) {
                this.drawable.setBounds(0, 0, getResources()
                        .getDisplayMetrics().widthPixels, getResources()
                        .getDisplayMetrics().widthPixels * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
                this.setBounds(0, 0, getResources()
                        .getDisplayMetrics().widthPixels, getResources()
                        .getDisplayMetrics().widthPixels * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            } else {
                this.drawable.setBounds(0, 0, getResources()
                        .getDisplayMetrics().widthPixels, getResources()
                        .getDisplayMetrics().widthPixels);
                this.setBounds(0, 0, getResources()
                        .getDisplayMetrics().widthPixels, getResources()
                        .getDisplayMetrics().widthPixels);
            }

        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Picks the pull direction from the first visible row. Its top at 0 means the list is at the
     * start, so pull-down is allowed. If its bottom fits inside the list, pull-up is allowed.
     * Otherwise pulling is off. For example, with a 1000 px list, a first row at top -200 and
     * height 1100 ends at 900, which allows pull-up.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstVisibleItemView = view.getChildAt(0);
        if (firstVisibleItemView.getTop() == 0) {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (firstVisibleItemView.getTop() + firstVisibleItemView.getHeight() <= mPullToRefreshListView.getHeight()) {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Builds a one-key share dialog with the article title as text, and with links that carry the
     * current article id.
     */
    private void showShare() {
        //分享功能
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://share.travel-news.example/index.php/Share?id=" + id + "&sf=ios&sign_type=md5&sign=uooioi");
        // text是分享文本
        oks.setText(title);
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
        //当点击链接跳转到的网页
        oks.setUrl("http://share.travel-news.example/index.php/Share?id=" + id + "&sf=ios&sign_type=md5&sign=uooioi");

        // 启动分享GUI
        oks.show(this);
    }
}
