/*
 * Renders the mixed home feed, where each HomeContentBean carries an untyped data payload whose
 * shape depends on the view type. News, ad, fiction and web-drama cards get a Map, the video and
 * encounter carousels get a List, and the appointment card gets a List of Maps. convert casts the
 * payload and fills the card; for carousels it builds a nested horizontal RecyclerView with its
 * own adapter. Taps on "more" and "look appointment" go out through the item-child click listener.
 * Taps inside the encounter carousel are handled here behind login and profile checks, and lead to
 * the appointment list, chat or homepage screens.
 */
package com.hs.travel.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.AppointmentListActivity;
import com.hs.travel.appointment.activity.HomepageActivity;
import com.hs.travel.appointment.adapter.HomeAppointmentAdapter;
import com.hs.travel.appointment.view.RecycleViewGridDividing;
import com.hs.travel.ui.activity.HomeWebActivity;
import com.hs.travel.utils.DataUtils;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.HomeContentBean;
import com.elrania.dto.NewsHomeListImageListResp;
import com.elrania.dto.User;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HomeContentAdapter extends BaseMultiItemQuickAdapter<HomeContentBean, BaseViewHolder> {
    /**
     * Host activity, used as the context for starting the web page, appointment list, homepage and
     * chat screens from nested carousels.
     */
    public Activity mActivity;

    /**
     * Types 0–6 and 31 each map to one layout, and the type each bean reports decides which case
     * of convert runs.
     */
    public HomeContentAdapter(List<HomeContentBean> data,Activity activity) {
        super(data);
        addItemType(0, R.layout.item_home_news);
        addItemType(1, R.layout.item_home_video_list);
        addItemType(2, R.layout.item_home_ad);
        addItemType(3, R.layout.item_home_xiehou_list);
        addItemType(4, R.layout.item_home_fiction_image);
        addItemType(5, R.layout.item_home_net_profit_image);
        addItemType(6, R.layout.item_home_bottom);
        addItemType(31, R.layout.item_home_appointment_list);
        mActivity = activity;

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeContentBean item) {

        // Each case casts item.data to the shape its type carries. A null payload leaves the
        // recycled views untouched.
        switch (helper.getItemViewType()) {
            case 0:
                // Keys read from the map: cover (JSON text of image entries), releaseTime (numeric
                // text), source and title.
                Map mapData0 = (Map) item.data;
                if (mapData0 != null) {
                    String cover = (String) mapData0.get("cover");
                    Gson gson = new Gson();

                    Type type = new TypeToken<List<NewsHomeListImageListResp>>() {
                    }.getType();

                    // Only the first image's src is shown. An empty or null list leaves the image
                    // view with whatever it showed before.
                    List<NewsHomeListImageListResp> list = gson.fromJson(cover, type);

                    if (!ListUtil.isEmpty(list)) {
                        NewsHomeListImageListResp imgList = list.get(0);
                        RoundImageView iv = helper.getView(R.id.iv);

                        Glide.with(mContext)
                                .load(imgList.src)
                                .into(iv);

                    }

                    String releaseTime = (String) mapData0.get("releaseTime");
                    // releaseTime is parsed as a long, formatted by DataUtils.formatFriendly and
                    // joined after the source with three spaces. If releaseTime is empty, the
                    // source/time line is not set at all. The text must be a decimal integer, or
                    // Long.valueOf throws.
                    if (!TextUtils.isEmpty(releaseTime)) {
                        Long time = Long.valueOf((String) mapData0.get("releaseTime"));
                        helper.setText(R.id.tv_source_time, (String) mapData0.get("source") + "   " + DataUtils.formatFriendly(time));
                    }
                    helper.setText(R.id.tv_title, (String) mapData0.get("title"));

                }
                break;
            case 1:
                // A list of maps, each expected to carry an h5Url that is opened on click.
                List mapData1 = (List) item.data;

                if (mapData1 != null) {

                    RecyclerView rv = helper.getView(R.id.rv);
                    // Turning nested scrolling off keeps the horizontal strip from taking over the
                    // feed's vertical scroll.
                    rv.setNestedScrollingEnabled(false);

                    rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    // A new adapter and listener are built on every bind, so a recycled holder
                    // always shows the current item's list.
                    HomeVideoAdapter videoAdapter = new HomeVideoAdapter(mapData1);
                    rv.setAdapter(videoAdapter);

                    videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The position here is inside the nested video adapter, not the feed.
                            // The map's h5Url opens in HomeWebActivity with an empty title and
                            // mode 1.
                            Map map = (Map) adapter.getData().get(position);
                            HomeWebActivity.startActivity(mActivity,(String)map.get("h5Url"),"",1);
                        }
                    });

                    // The "more" tap is delivered to this adapter's own item-child click listener,
                    // for the host to handle.
                    helper.addOnClickListener(R.id.tv_more);
                }

                break;
            case 2:
                // Keys read from the map: images (one URL or a comma-separated list) and adName.
                Map mapData2 = (Map) item.data;
                if (mapData2 != null) {
                    setFilletImage(helper, (String) mapData2.get("images"));
                    helper.setText(R.id.tv_title, (String) mapData2.get("adName"));
                }
                break;
            case 3:
                List mapData3 = (List) item.data;
                if (mapData3 != null) {
                    RecyclerView rv = helper.getView(R.id.rv);

                    rv.setNestedScrollingEnabled(false);
                    //设置item边距
                    int spaceInPixels = SizeUtils.dp2px(5);
                    // 复用的 item 只添加一次边距
                    if (rv.getItemDecorationCount() == 0) {
                        rv.addItemDecoration(new RecycleViewGridDividing(spaceInPixels, RecyclerView.HORIZONTAL));
                    }

                    rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

                    // Each child click reads the map at the tapped position. memberId,
                    // memberNickName and havaMeet must be present, and havaMeet must be a Boolean
                    // because it is unboxed directly.
                    HomeAppointmentAdapter xiehouAdapter = new HomeAppointmentAdapter(mapData3);
                    rv.setAdapter(xiehouAdapter);
                    xiehouAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                            Map map = (Map) adapter.getData().get(position);

                            // memberId arrives as a Double, so 1024 becomes "1024.0" and
                            // stringToInt returns 1024. A missing id becomes "null", which has no
                            // dot, so the result is 0.
                            int memberId = stringToInt("" + (Double) map.get("memberId"));
                            String memberNickName = (String) map.get("memberNickName");

                            // All three targets share one gate. A user who is not logged in is
                            // sent to the login route with showedit=1. A logged-in user with no
                            // birthday on the profile gets showedit=1 stored in Hawk and is sent
                            // to the personal page. Only a profile with a birthday reaches the
                            // target screen.
                            switch (view.getId()) {

                                case R.id.tv_look_appointment://点击 -看约
                                    // The analytics event is logged before the login check, so
                                    // every tap is counted, logged in or not.
                                    MobclickAgent.onEvent(mContext, "home_look_appointment");

                                    if(UserType.isLogin()) {

                                        User user = UserType.getUser();
                                        if (user != null && !TextUtils.isEmpty(user.infoBirthday)) {
                                            Intent intent = new Intent(mActivity,
                                                    AppointmentListActivity.class);
                                            // Passes the member's id, whether a meet already
                                            // exists, and the nickname to the list screen.
                                            intent.putExtra("memberId", memberId);
                                            intent.putExtra("havameet",(boolean) map.get("havaMeet"));
                                            intent.putExtra("name", memberNickName);
                                            mActivity.startActivity(intent);
                                        }else{
                                            Hawk.put("showedit",1);
                                            ARouter.getInstance().build("/travel/personal/activity").navigation();
                                        }
                                    }else{
                                        ARouter.getInstance()
                                                .build("/tl_login/login")
                                                .withInt("showedit",1)
                                                .navigation();
                                    }
                                    break;
                                case R.id.rl_greet://点击 -打招呼
                                    MobclickAgent.onEvent(mContext, "home_greet");

                                    if(UserType.isLogin()) {

                                        User user1 = UserType.getUser();
                                        if (user1 != null && !TextUtils.isEmpty(user1.infoBirthday)) {
                                            // Opens a private chat whose target id is the member
                                            // id as decimal text, with the nickname as its title.
                                            RongIM.getInstance().startConversation(
                                                    mActivity,
                                                    Conversation.ConversationType.PRIVATE,
                                                    memberId + "",
                                                    memberNickName);
                                        }else{
                                            Hawk.put("showedit",1);
                                            ARouter.getInstance().build("/travel/personal/activity").navigation();
                                        }
                                    }else{
                                        ARouter.getInstance()
                                                .build("/tl_login/login")
                                                .withInt("showedit",1)
                                                .navigation();
                                    }
                                    break;
                                // The avatar tap logs no analytics event and opens the homepage
                                // screen with type 0.
                                case R.id.roundIv://点击- 头像
                                    if(UserType.isLogin()) {
                                        User user2 = UserType.getUser();
                                        if (user2 != null && !TextUtils.isEmpty(user2.infoBirthday)) {
                                            Intent intent = new Intent(mActivity, HomepageActivity.class);
                                            intent.putExtra("type", 0);
                                            intent.putExtra("havameet",(boolean) map.get("havaMeet"));
                                            intent.putExtra("memberId", memberId);
                                            mActivity.startActivity(intent);
                                        }else{
                                            Hawk.put("showedit",1);
                                            ARouter.getInstance().build("/travel/personal/activity").navigation();
                                        }
                                    }else{
                                        ARouter.getInstance()
                                                .build("/tl_login/login")
                                                .withInt("showedit",1)
                                                .navigation();
                                    }
                                    break;
                            }
                        }
                    });
                }
                break;
            case 4:
                //小说
                Map mapData4 = (Map) item.data;
                if (mapData4 != null) {
                    setFilletImage(helper, (String) mapData4.get("images"));
                }
                break;
            case 5:
                //网剧
                Map mapData5 = (Map) item.data;
                if (mapData5 != null) {
                    setFilletImage(helper, (String) mapData5.get("images"));
                }
                break;
            case 31:
                // Only the first map is shown. A non-empty list makes the container, the button
                // and the line visible.
                List<Map> mapData31 = (List<Map>) item.data;
                if (!ListUtil.isEmpty(mapData31)) {
                    helper.setGone(R.id.rl_appointment_list,true);
                    helper.setGone(R.id.bt_look_appointment,true);
                    helper.setGone(R.id.v_line,true);

                    Map mapMeet = mapData31.get(0);
                    //meetImage 约见类型背景
                    //meetDate 约见合适日期
                    //invitedNum 邀约人数
                    //meetDescribe 对想要约见的介绍
                    //detailAddress 具体地址
                    //specificTime 具体时间
                    //payWay 支付方式

                    Glide.with(mContext)
                            .load(""+mapMeet.get("meetImage"))
                            .into((RoundImageView) helper.getView(R.id.roundIv));

                    // meetDate is held as a Double of epoch milliseconds. It is truncated to a
                    // long and printed as MM-dd in the device's default time zone, and a missing
                    // value shows the "any time" label.
                    Double date = (Double) mapMeet.get("meetDate");
                    if(date != null){
                        helper.setText(R.id.tv_date,new SimpleDateFormat("MM-dd").format(new Date(date.longValue())));
                    }else{
                        helper.setText(R.id.tv_date,"随时都可以");
                    }

                    // Counts above 10 get a plus sign: 12 shows "12+人预约", while 10 shows "10人预约".
                    // A missing count shows 0.
                    int invitedNum = stringToInt(""+(Double) mapMeet.get("invitedNum"));
                    if(invitedNum > 10){
                        helper.setText(R.id.tv_reservation_num,invitedNum+"+人预约");
                    }else{
                        helper.setText(R.id.tv_reservation_num,invitedNum+"人预约");
                    }

                    helper.setText(R.id.tv_content,""+mapMeet.get("meetDescribe"))
                            .setText(R.id.tv_position,""+mapMeet.get("detailAddress"));


                    // The values 1, 2 and 3 pick three time labels. Any other value, including a
                    // missing one (which becomes 0), leaves tv_time as the recycled view had it.
                    int specificTime = stringToInt(""+(Double) mapMeet.get("specificTime"));
                    if(specificTime == 1){
                        helper.setText(R.id.tv_time,"时间随意");
                    }else if(specificTime == 2){
                        helper.setText(R.id.tv_time,"上午");
                    }else if(specificTime == 3){
                        helper.setText(R.id.tv_time,"下午");
                    }

                    // Payment uses the same scheme: 1, 2 or 3 pick a label, and anything else
                    // leaves the text unchanged.
                    int payWay = stringToInt(""+(Double) mapMeet.get("payWay"));
                    if(payWay == 1){
                        helper.setText(R.id.tv_pay_way,"AA制");
                    }else if(payWay == 2){
                        helper.setText(R.id.tv_pay_way,"我请客");
                    }else if(payWay == 3){
                        helper.setText(R.id.tv_pay_way,"随意");
                    }

                    // The button tap goes to the feed adapter's item-child listener.
                    helper.addOnClickListener(R.id.bt_look_appointment);

                }else{
                    // For an empty list, only the outer container is hidden. The button and the
                    // line keep whatever visibility they had before.
                    helper.setGone(R.id.rl_appointment_list,false);
                }

                break;

            default:

                break;

        }

    }

    /**
     * @param images 设置导图 小说、网剧
     */
    private void setFilletImage(BaseViewHolder helper, String images) {
        String url = images;

        // Uses the first URL when images holds several separated by commas, so "a.jpg,b.jpg" loads
        // "a.jpg". images must not be null. The result is loaded into the iv view that the ad,
        // fiction and web-drama layouts share.
        if (images.contains(",")) {
            String[] split = images.split(",");
            url = split[0];
        }

        Glide.with(mContext)
                .load(url)
                .into((RoundImageView) helper.getView(R.id.iv));
    }

    /**
     * Turns the text of a Double such as "3.0" into its truncated int, so "3.0" gives 3 and "2.9"
     * gives 2. Empty text, "null" and any text without a dot return 0, so plain integer text such
     * as "3" also returns 0.
     */
    public int stringToInt(String doubleStr) {

        if (!TextUtils.isEmpty(doubleStr)) {
            int index = doubleStr.indexOf(".");
            if (doubleStr.contains(".")) {
                return (int) Double.parseDouble(doubleStr);
            }
        }
        return 0;
    }


}
