/*
 * Shows another member's profile as a pull-to-refresh list: a header view holds the avatar, name,
 * signature and details, and the rows are that member's dynamic entries. The targetCustId from the
 * launching intent keys both network loads: doRequest fills the header from MemberDetailsAPI, and
 * doDTRequest pages entries from MyDynamicsAPI into DynamicLists. Pulling down resets pageno to 1
 * and runs both loads, while pulling up advances pageno and loads entries only. Two header tabs
 * swap the list adapter between two backing lists and record the choice in flags, which decides
 * whether a finished entry load refreshes the visible adapter. Tapping a row opens
 * PeerDTDetailActivity with that entry.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.MyDynamicsModel;
import com.hs.model.entity.MyDynamicList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.MemberDetailsAPI;
import com.hs.model.net.MyDynamicsAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.MyDynamicsAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.DynamicList;
import com.elrania.dto.MemberDetailsModel;
import com.elrania.dto.PeerdynamicList;
import com.elrania.dto.PeerinfoResult;

import java.util.ArrayList;
import java.util.List;

public class PeerDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    private TextView school, tv_titlename, name, signature, age, constellation, residence, hometown, career, attention, fans, comfire, dt;
    private ImageView sex_img, iv_top, img1, img2, img3, img4, img5, sex_img1;
    private RoundImageView user_head;
    private LinearLayout details;
    private TextView zl_text, dt_text;
    private View zl_view, dt_view;
    /**
     * Page number sent to MyDynamicsAPI as a string. It is set to 1 by a pull-down, incremented by
     * each pull-up, and read in doDTRequest to decide between replacing and appending.
     */
    private int pageno;
    /**
     * Passed unchanged as the label argument of every MyDynamicsAPI request.
     */
    private String label = "1";
    private PullToRefreshListView mPullToRefreshListView;
    private View mHeaderView;
    private ImageButton btn_back;
    private ListView mListView;
    private LinearLayout layout_bar;
    private RelativeLayout dynamic;

    /**
     * DynamicLists is the list doDTRequest fills, and the dynamics-tab adapter wraps it.
     * DynamicListsList backs the adapter of the profile tab.
     */
    ArrayList<MyDynamicList> DynamicLists;
    ArrayList<MyDynamicList> DynamicListsList;
    private MyDynamicsAdapter mydynamicsAdapter;
    private MyDynamicList myDynamicList;
    PeerinfoResult infoResult;
    private String targetCustId;
    private MyDynamicsModel Dynamics;
    Intent intent;
    MemberDetailsModel model;
    /**
     * flags is 0 while the dynamics tab's adapter is attached and 1 for the profile tab. Because
     * it starts at 0, initView always takes its first branch.
     */
    private int flags = 0, module_type, method_type, actionType;
    private String ip, user_nikc_name, log_from, preCustId, desc;
    private MemberDetailsModel dynamics;
    private ArrayList<DynamicList> dynamicList;
    List<PeerdynamicList> peerdynamicLists;
    PeerdynamicList dynamicLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peer_new);
        // Kept in a field because initView reads targetCustId from it.
        intent = getIntent();
        initView();
    }


    private void initView() {
        iv_top = (ImageView) findViewById(R.id.iv_top);
        // On KitKat and later, iv_top gets the full width and the status bar's height and is made
        // visible. On older versions it keeps its layout values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = getStatusBarHeight();
            iv_top.setLayoutParams(lp);
            iv_top.setVisibility(View.VISIBLE);
        }
        targetCustId = intent.getStringExtra("targetCustId");

        mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);

        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);//设置是否用一个图标展示下拉、释放刷新
        DynamicLists = new ArrayList<MyDynamicList>();
        DynamicListsList = new ArrayList<MyDynamicList>();
        if (flags == 0) {
            mydynamicsAdapter = new MyDynamicsAdapter(this, DynamicLists);
            mListView = mPullToRefreshListView.getRefreshableView();
        } else {
            mydynamicsAdapter = new MyDynamicsAdapter(this, DynamicListsList);
            mListView = mPullToRefreshListView.getRefreshableView();
        }
        initHeaderView();
        // The header is added before setAdapter. Passing false makes the header row unselectable,
        // so item clicks for it do not reach the listener below.
        mListView.addHeaderView(mHeaderView, null, false);
        // Puts the list into its refreshing state. No request is issued from onCreate itself; the
        // loads run only from onPullDownToRefresh and onPullUpToRefresh.
        mPullToRefreshListView.setRefreshing();
        mListView.setAdapter(mydynamicsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts 2 to turn the list position into an index into DynamicLists, so
                // position 2 maps to element 0. The header added above takes one of the leading
                // positions. The chosen entry is kept in myDynamicList and sent to
                // PeerDTDetailActivity under the key "myDynamicList", with request code 1.
                myDynamicList = DynamicLists.get(position - 2);
                Intent intent = new Intent(getApplicationContext(), PeerDTDetailActivity.class);
                intent.putExtra("myDynamicList", myDynamicList);
                startActivityForResult(intent, 1);
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On down, up and move, the same step runs: if layout_bar's top has reached or
                // passed the list's top edge, its current height and full width are re-set as its
                // layout params.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (layout_bar.getTop() <= 0) {
                            ViewGroup.LayoutParams params = layout_bar.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = layout_bar.getHeight();
                            layout_bar.setLayoutParams(params);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (layout_bar.getTop() <= 0) {
                            ViewGroup.LayoutParams params = layout_bar.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = layout_bar.getHeight();
                            layout_bar.setLayoutParams(params);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (layout_bar.getTop() <= 0) {
                            ViewGroup.LayoutParams params = layout_bar.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = layout_bar.getHeight();
                            layout_bar.setLayoutParams(params);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks normally.
                return false;
            }
        });
        comfire = (TextView) findViewById(R.id.comfire);
        comfire.setOnClickListener(this);
    }


    private void initHeaderView() {
        // All later lookups in this method search the inflated header, not the activity layout,
        // because these views live in the list header.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.peer_header, null);
        btn_back = (ImageButton) mHeaderView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_back.setVisibility(View.VISIBLE);
        tv_titlename = (TextView) mHeaderView.findViewById(R.id.tv_titlename);
        tv_titlename.setOnClickListener(this);
        name = (TextView) mHeaderView.findViewById(R.id.name);
        signature = (TextView) mHeaderView.findViewById(R.id.signature);
        user_head = (RoundImageView) mHeaderView.findViewById(R.id.user_head);
        sex_img1 = (ImageView) mHeaderView.findViewById(R.id.sex_img1);

        sex_img = (ImageView) mHeaderView.findViewById(R.id.sex_img);
        layout_bar = (LinearLayout) mHeaderView.findViewById(R.id.layout_bar1);
        dt_text = (TextView) mHeaderView.findViewById(R.id.dt_text);
        zl_text = (TextView) mHeaderView.findViewById(R.id.zl_text);
        dt_text.setOnClickListener(this);
        zl_text.setOnClickListener(this);
        dt_view = (View) mHeaderView.findViewById(R.id.dt_view);
        zl_view = (View) mHeaderView.findViewById(R.id.zl_view);

        details = (LinearLayout) mHeaderView.findViewById(R.id.details);
        age = (TextView) mHeaderView.findViewById(R.id.age);
        constellation = (TextView) mHeaderView.findViewById(R.id.constellation);
        residence = (TextView) mHeaderView.findViewById(R.id.residence);
        hometown = (TextView) mHeaderView.findViewById(R.id.hometown);
        career = (TextView) mHeaderView.findViewById(R.id.career);
        school = (TextView) mHeaderView.findViewById(R.id.school);
    }


    private void doRequest() {

        // isLoading comes from BaseActivity. While it is set the call returns at once, so a second
        // profile load cannot start.
        if (this.isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            this.toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        MemberDetailsAPI request = new MemberDetailsAPI(this, targetCustId, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                // Only a successful response touches the views. On any other error code the header
                // keeps whatever it showed before.
                if (response.error == BasicResponse.SUCCESS) {
                    dynamics = (MemberDetailsModel) response.model;
                    peerdynamicLists = dynamics.dynamicList;
                    infoResult = dynamics.infoResult;
                    // An infoSex of "1" shows sex_img1 and hides sex_img. Any other value shows
                    // sex_img instead, and INVISIBLE keeps the hidden icon's space in the layout.
                    if (infoResult.infoSex.equals("1")) {
                        sex_img.setVisibility(View.INVISIBLE);
                        sex_img1.setVisibility(View.VISIBLE);
                    } else {
                        sex_img.setVisibility(View.VISIBLE);
                        sex_img1.setVisibility(View.INVISIBLE);
                    }
                    // An empty signature is skipped, so the text already in the view stays.
                    if (!infoResult.infoSign.equals("")) {
                        signature.setText(infoResult.infoSign);
                    }
                    age.setText(infoResult.infoAge);
                    constellation.setText(infoResult.starSign);
                    residence.setText(infoResult.infoAddress);
                    hometown.setText(infoResult.infoCity);
                    career.setText(infoResult.infoJob);
                    school.setText(infoResult.infoSchool);
                    name.setText(infoResult.memberNickName);
                    // An empty headImg URL falls back to the bundled logo drawable instead of
                    // loading through Glide.
                    if (!infoResult.headImg.equals("")) {
                        GlideUtils.displayImage(PeerDetailsActivity.this, infoResult.headImg, user_head);
                    } else {
                        user_head.setImageResource(R.drawable.logo);
                    }
                    if (peerdynamicLists != null && peerdynamicLists.size() > 0) {
                    }
                }

            }
        });
        request.executeRequest(0);
    }

    @Override
    public void onClick(View v) {
        // Only three ids are handled here. Clicks on tv_titlename and comfire, which are also
        // registered with this listener, match no case and do nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.dt_text:
                // Each tab switch builds a new adapter over the tab's list and attaches it. The
                // red text and underline mark the active tab, and the details block shows only on
                // the profile tab.
                flags = 0;
                dt_text.setTextColor(getResources().getColor(R.color.red));
                zl_text.setTextColor(getResources().getColor(R.color.black));
                dt_view.setBackgroundColor(Color.RED);
                zl_view.setBackgroundColor(Color.WHITE);
                mydynamicsAdapter = new MyDynamicsAdapter(this, DynamicLists);
                mListView.setAdapter(mydynamicsAdapter);
                details.setVisibility(View.GONE);
                break;
            case R.id.zl_text:
                flags = 1;
                zl_text.setTextColor(getResources().getColor(R.color.red));
                dt_text.setTextColor(getResources().getColor(R.color.black));
                zl_view.setBackgroundColor(Color.RED);
                dt_view.setBackgroundColor(Color.WHITE);
                mydynamicsAdapter = new MyDynamicsAdapter(this, DynamicListsList);
                mListView.setAdapter(mydynamicsAdapter);
                details.setVisibility(View.VISIBLE);
                break;

        }
    }

    //资料埋点
    private void DataEmbedding(int method_type, String desc) {
        // Returns with a toast when offline, before any field is written.
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {//没有网络
            this.toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        // Fixed values sent as the module and action types with every call.
        module_type = 9;
        actionType = 5;


        // A logged-out user is reported with an empty nickname.
        if (GlobalCache.getInst().isLoggedIn()) {
        	user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
		}else {
			 user_nikc_name = "";
		}
       
        log_from = "";
        ip = IPAddressUtils.getIp(BaseApplication.getInst());
        // When IPAddressUtils.getIp returns "0", the local IP address is sent instead.
        if (ip.equals("0")) {
            ip = IPAddressUtils.getLocalIpAddress();
        }
        DataEmbeddingAPI dataEmbeddingAPI = new DataEmbeddingAPI(activity, module_type, method_type, user_nikc_name, actionType, desc, ip, log_from, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                int error = response.error;
            }
        });
        dataEmbeddingAPI.executeRequest(0);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. A missing resource gives id
        // 0, and the method then returns 0 pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void doDTRequest() {
        if (this.isLoading) {
            return;
        }

        // When offline, the refresh indicator is closed here as well, because no response will
        // arrive to close it.
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            this.toastIfActive(R.string.errcode_network_unavailable);
            mPullToRefreshListView.onRefreshComplete();
            return;
        }

        // pageno is converted to a string, so page 3 is sent as "3", alongside targetCustId and
        // label.
        MyDynamicsAPI request = new MyDynamicsAPI(this, pageno + "", "1", targetCustId, label, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    Dynamics = (MyDynamicsModel) response.model;
                    // On page 1 the list is cleared first, so a pull-down replaces the entries
                    // while later pages append. For example, pages 1 then 2 leave page 1's entries
                    // followed by page 2's.
                    if (pageno == 1) {
                        DynamicLists.clear();
                    }
                    DynamicLists.addAll(Dynamics.dynamicList);
                    // Only the dynamics-tab adapter wraps DynamicLists. While the profile tab is
                    // shown, the new entries appear when the dynamics tab builds a fresh adapter.
                    if (flags == 0) {
                        mydynamicsAdapter.notifyDataSetChanged();
                    }
                }
                // Runs on success and on failure alike, so the pull indicator always closes once a
                // response arrives.
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        request.executeRequest(0);
    }

    @Override
    public void onPullDownToRefresh(
            final PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes doDTRequest clear the old entries. The profile header is
        // reloaded too.
        pageno = 1;
        doDTRequest();
        doRequest();
    }

    @Override
    public void onPullUpToRefresh(
            final PullToRefreshBase<ListView> refreshView) {
        // Advances the page before loading. After a pull-down to page 1, the first pull-up asks
        // for page 2, and the header is not reloaded.
        pageno++;
        doDTRequest();
    }


}
