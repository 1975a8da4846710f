/*
 * Hosts a RongIM chat with the member named in the launching Uri and adds a menu for blacklisting
 * or reporting that member. onCreate reads title and targetId from the Uri's query string and
 * fetches profile data for the logged-in user and the target, so RongIM can show their names and
 * avatars. It also asks the server whether the target is already blacklisted and keeps the answer
 * in mJudgeBlackStatus. showPop reads that flag to label the blacklist item and to choose between
 * opening BlacklistActivity and asking to blacklist; a successful black runs judgeBlack again so
 * the flag follows the new state. Because it extends FragmentActivity rather than BaseActivity, it
 * supplies its own showLoading and hideLoading.
 */
package com.hs.travel.appointment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.hs.travel.R;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.BlackRep;
import com.elrania.dto.HomePagerInfoReq;
import com.elrania.dto.HomePagerInfoResp;
import com.elrania.dto.JudgeBlackReq;
import com.elrania.dto.ReportRep;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 聊天
 */
public class ChatActivity extends FragmentActivity {

    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private RelativeLayout mRlHomepage;
    private ImageView mIvMore;
    private PopupWindow mPopupWindow;
    /**
     * Id of the chat partner, taken from the "targetId" query parameter; the menu actions do
     * nothing while it is empty.
     */
    private String mTargetId;
    /**
     * Last answer stored by judgeBlack. It stays false until a non-null response arrives.
     */
    private boolean mJudgeBlackStatus;
    private LoadingView mLoadingView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        mLlBack = findViewById(R.id.ll_back);
        mTvTitle = findViewById(R.id.tv_title);
        mRlHomepage = findViewById(R.id.rl_homepage);
        mIvMore = findViewById(R.id.iv_more);
        mLoadingView = findViewById(R.id.loadingView);

        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getIntent().getData() must be non-null, because the title and the target id come only
        // from the launching Uri's query string.
        String title = getIntent().getData().getQueryParameter("title");
        mTvTitle.setText(title);

        mTargetId = getIntent().getData().getQueryParameter("targetId");

        mRlHomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });


        // Profile data is requested for the logged-in user and then for mTargetId. getUserInfo
        // parses each id with Integer.parseInt, so mTargetId must be a decimal number or that call
        // throws NumberFormatException.
        User user = UserType.getUser();
        // 当前用户设置用户信息
        if (user != null) {
            getUserInfo("" + user.memberId);
        }
        // 对方用户设置用户信息
        getUserInfo(mTargetId);


        // The blacklist check runs only with a logged-in user and a non-empty target. Its answer
        // arrives later and is stored in mJudgeBlackStatus.
        if (user != null) {
            if (!TextUtils.isEmpty(mTargetId)) {
                judgeBlack(user.memberId + "", mTargetId);
            }
        }


    }

    /**
     * Builds a new PopupWindow from pop_homepage each time the menu is opened.
     */
    private void showPop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_homepage, null);
        TextView tvBlack = inflate.findViewById(R.id.tv_black);
        TextView tvReport = inflate.findViewById(R.id.tv_report);
        User user = UserType.getUser();
        // The label below reads mJudgeBlackStatus as it stands at this moment; this request
        // updates the field asynchronously.
        if (user != null) {
            if (!TextUtils.isEmpty(mTargetId)) {
                judgeBlack(user.memberId + "", mTargetId);
            }
        }
        if (mJudgeBlackStatus) {
            tvBlack.setText("已拉黑");
        } else {
            tvBlack.setText("拉黑");
        }
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);


        // Anchored directly below the more icon, with no offset.
        mPopupWindow.showAsDropDown(mIvMore, 0, 0);

        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = UserType.getUser();
                if (!TextUtils.isEmpty(mTargetId)) {
                    if (user != null) {
                        // When the target is already blacklisted, the item opens the blacklist
                        // screen and leaves the popup open. Otherwise the popup closes and a
                        // confirmation dialog comes before black.
                        if (mJudgeBlackStatus) {
                            Intent intent = new Intent(ChatActivity.this, BlacklistActivity.class);
                            startActivity(intent);

                        } else {
                            mPopupWindow.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                            builder.setMessage("确定拉黑吗？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // user is the value read when the item was clicked; its
                                    // memberId is sent as memberId and mTargetId as blackMemberId.
                                    ChatActivity.this.black(user.memberId + "", mTargetId);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                }
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs only the target id; the popup closes before the confirmation
                // dialog appears.
                if (!TextUtils.isEmpty(mTargetId)) {
                    mPopupWindow.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                    builder.setMessage("确定举报吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            report(mTargetId);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    /**
     * Fetches a member's nickname and head image and registers them with RongIM under that
     * member's id string.
     */
    private void getUserInfo(String targetId) {
        HomePagerInfoReq homePagerInfoReq = new HomePagerInfoReq();
        // Integer.parseInt throws NumberFormatException on a null, empty or non-numeric id, before
        // any request is sent.
        homePagerInfoReq.memberId = Integer.parseInt(targetId);
        Action.getInstance().getHomePagerInfo(homePagerInfoReq).subscribe(new Observer<HomePagerInfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(@NonNull HomePagerInfoResp homePagerInfoResp) {
                UserInfo userInfo = new UserInfo(targetId, homePagerInfoResp.memberNickName, Uri.parse(homePagerInfoResp.memberHeadImg));
                // Each response registers a provider that returns this UserInfo for its own id
                // only and null for any other id. refreshUserInfoCache then also puts the info
                // straight into RongIM's cache.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        return targetId.equals(s) ? userInfo : null;
                    }
                }, true);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }

            // Failures are ignored, so this screen registers no info for that id.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * memberId is the logged-in user and targetId the chat partner; they are sent as memberId and
     * blackMemberId.
     */
    private void black(String memberId, String targetId) {
        showLoading();
        UserType.setNeed(true);
        BlackRep blackRep = new BlackRep();
        blackRep.memberId = memberId;
        blackRep.blackMemberId = targetId;

        Action.getInstance().black(blackRep).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse resp) {
                hideLoading();
                if (resp != null) {
                    // After a 200 reply the status is queried again, so mJudgeBlackStatus, and the
                    // label the next time the menu opens, reflect the new entry.
                    if (resp.getCode() == 200) {
                        ToastUtils.showShort("操作成功");
                        User user = UserType.getUser();
                        if (user != null) {
                            if (!TextUtils.isEmpty(mTargetId)) {
                                long memberId = user.memberId;
                                judgeBlack(memberId+"", mTargetId);
                            }
                        }

                    } else {
                        ToastUtils.showShort("操作失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showShort("操作失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends only the accused member's id; this request sets no other field.
     */
    private void report(String targetId) {
        showLoading();
        UserType.setNeed(true);
        ReportRep reportRep = new ReportRep();
        reportRep.accusedId = targetId;

        Action.getInstance().report(reportRep).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse resp) {
                hideLoading();
                if (resp != null) {
                    if (resp.getCode() == 200) {
                        ToastUtils.showShort("操作成功");
                    } else {
                        ToastUtils.showShort("操作失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showShort("操作失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends both ids and stores the Boolean answer. A null answer or an error leaves the previous
     * flag unchanged.
     */
    private void judgeBlack(String memberId, String focusedMemberId) {
        UserType.setNeed(true);
        JudgeBlackReq judgeBlackReq = new JudgeBlackReq();
        judgeBlackReq.memberId = memberId;
        judgeBlackReq.focusedMemberId = focusedMemberId;
        Action.getInstance().judgeBlack(judgeBlackReq).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean != null) {
                    mJudgeBlackStatus = aBoolean;
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示加载动画
     */
    protected void showLoading() {
        // findViewById returns null when the layout has no view with that id, so both loading
        // helpers check before use.
        if (mLoadingView != null) {
            mLoadingView.show();
        }
    }

    /**
     * 隐藏加载动画
     */
    protected void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
    }

}
