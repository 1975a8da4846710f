/*
 * Extends the IM library's conversation list with a header that shows the newest notice and opens
 * a news screen when tapped. On each resume it lists the local conversations and fetches the
 * server profile for each target. It caches each profile in Hawk under the member id and gives the
 * IM library that member's name and avatar. It also loads the newest notice for the current member
 * to fill the header's time and text. When the hidden state changes, it rebuilds the
 * conversation-list URI so that only system conversations are aggregated, then restores the UI.
 */
package com.hs.travel.appointment.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.ui.mine.NewsActivity;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.UserType;
import com.elrania.dto.HomePagerInfoReq;
import com.elrania.dto.HomePagerInfoResp;
import com.elrania.dto.NewsRES;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表
 */
public class ChatListFragment extends ConversationListFragment {
    /**
     * Header labels for the newest notice's time and content, filled by the notice callback in
     * onResume.
     */
    private TextView time;
    private TextView text;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true, 0.2f)//状态栏深色字体，不支持时加透明度
                .init();
        RelativeLayout list_head = (RelativeLayout) view.findViewById(R.id.chat_list_head);
        text = (TextView) view.findViewById(R.id.head_text);
        time = (TextView) view.findViewById(R.id.head_time);
        // Tapping the header opens the news screen.
        list_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewsActivity.class));
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for the local conversations and sends one profile request per target
        // id.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null) {
                    for (int i = 0; i < conversations.size(); i++) {
                        String id = conversations.get(i).getTargetId();
                        getUserInfo(id);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
        // Member id 0 is sent when no user is logged in. Otherwise the user's memberId is parsed
        // from its string form.
        int id = 0;
        if (UserType.getUser() != null) {
            id = Integer.parseInt("" + UserType.getUser().memberId);
        }
        Action.getInstance().hotelNotice(getActivity(), id + "", 1, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                ArrayList<NewsRES> lst = (ArrayList<NewsRES>) serverModel.getData();
                // Only the first entry is shown; a null or empty list leaves the header unchanged.
                if (lst != null && !lst.isEmpty()) {
                    // updateTime is treated as epoch milliseconds and formatted with the default
                    // pattern of TimeUtils.
                    time.setText(TimeUtils.millis2String(lst.get(0).getUpdateTime()));
                    text.setText(lst.get(0).getContent());
                }
            }

            @Override
            public void onError(ServerModel serverModel) {

            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * The conversation target id must be numeric, because Integer.parseInt throws on anything
     * else.
     */
    private void getUserInfo(String id) {
        HomePagerInfoReq homePagerInfoReq = new HomePagerInfoReq();
        homePagerInfoReq.memberId = Integer.parseInt(id);
        Action.getInstance().getHomePagerInfo(homePagerInfoReq).subscribe(new Observer<HomePagerInfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomePagerInfoResp homePagerInfoResp) {
                UserInfo userInfo = new UserInfo(id, homePagerInfoResp.memberNickName, Uri.parse(homePagerInfoResp.memberHeadImg));
                // The whole profile is cached in Hawk, with the member id string as the key.
                Hawk.put(id, homePagerInfoResp);
                // Each response installs a provider that answers only for its own id and returns
                // null for any other. The refresh call below puts this member's name and avatar
                // into the library's cache directly.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        return id.equals(s) ? userInfo : null;
                    }
                }, true);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The per-type flags choose aggregation. Private, group and both public service types are
        // listed one by one, while system conversations are aggregated.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")  //群组
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build();
        // The rebuilt URI is applied, and the list UI is restored from it.
        setUri(uri);
        onRestoreUI();
    }
}
