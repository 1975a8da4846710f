/*
 * Shows a member's profile page built from two requests that run on every resume: getData loads
 * the profile fields into the text views, and getPhoto loads the photo list into the banner. Both
 * use the member id taken from the launching intent. The intent's type value decides which
 * controls appear and where the top-right tap leads: type 0 shows the more icon, the divider and
 * the button row and opens a block/report popup, while any other value shows the edit icon and
 * opens the editing screen. mHomePagerInfo holds the last loaded profile, and the click handlers
 * that read it wait for it to be non-null. mJudgeBlackStatus is refreshed after each profile load,
 * each popup opening and each successful block, and it decides what the popup's block item does.
 */
package com.hs.travel.appointment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.appointment.view.GlideImageLoder;
import com.hs.travel.personal.activity.EditorialActivity;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.BlackRep;
import com.elrania.dto.GetPersonalPhoto;
import com.elrania.dto.HomePagerInfoReq;
import com.elrania.dto.HomePagerInfoResp;
import com.elrania.dto.JudgeBlackReq;
import com.elrania.dto.ReportRep;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class HomepageActivity extends BaseActivity {

    private RelativeLayout mRlBack;
    private RelativeLayout mRlMore;
    private RelativeLayout mRlGreet;
    private RelativeLayout mRlLookAppointment;

    private LoadingView mLoadingView;
    private Banner mBanner;
    private ImageView mIvMore;
    private ImageView mIvEditData;
    private ImageView mIvGender;
    private TextView mTvContent;
    private TextView mTvAge;
    private TextView mTvSignature;
    private TextView mTvPermanentResidence;
    private TextView mTvConstellation;
    private TextView mTvSchool;
    private TextView mTvHometown;
    private TextView mTvGreet;
    private TextView mTvLookAppointment;

    private LinearLayout mLlContent;
    private LinearLayout mLlAge;
    private LinearLayout mLlButton;
    private View mVContent;

    /**
     * Stays null until the first successful profile response, so every handler that reads memberId
     * or memberNickName checks it first. It is put whole into an Intent for the editing screen, so
     * the type must be storable as an Intent extra.
     */
    private HomePagerInfoResp mHomePagerInfo;
    /**
     * Kept as a field so the item listeners can dismiss it. Each call of showPop replaces it with
     * a new window.
     */
    private PopupWindow mPopupWindow;

    // 0 表示查看他人主页，其他值表示查看自己的主页
    private int TYPE;
    /**
     * Defaults to 0 when the extra is absent. It is used for the profile and photo requests and,
     * as a string, as the chat target id.
     */
    private int mMemberId;
    // 是否已拉黑该用户
    private boolean mJudgeBlackStatus;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_homepage;
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(HomepageActivity.this, "page_homepage");

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();

        mBanner = findViewById(R.id.banner);
        mRlBack = findViewById(R.id.rl_back);
        mRlMore = findViewById(R.id.rl_more);
        mIvMore = findViewById(R.id.iv_more);
        mIvEditData = findViewById(R.id.iv_edit_data);
        mLlContent = findViewById(R.id.ll_content);
        mTvContent = findViewById(R.id.tv_content);
        mLlAge = findViewById(R.id.ll_age);
        mIvGender = findViewById(R.id.iv_gender);
        mTvAge = findViewById(R.id.tv_age);
        mTvSignature = findViewById(R.id.tv_signature);
        mTvPermanentResidence = findViewById(R.id.tv_permanent_residence);
        mTvConstellation = findViewById(R.id.tv_constellation);
        mTvSchool = findViewById(R.id.tv_school);
        mTvHometown = findViewById(R.id.tv_hometown);
        mVContent = findViewById(R.id.v_content);
        mLlButton = findViewById(R.id.ll_button);
        mRlGreet = findViewById(R.id.rl_greet);
        mTvGreet = findViewById(R.id.tv_greet);
        mRlLookAppointment = findViewById(R.id.rl_look_appointment);
        mTvLookAppointment = findViewById(R.id.tv_look_appointment);
        mLoadingView = findViewById(R.id.loadingView);

        // A caller that omits "type" gets 0 and therefore the controls for another member's page;
        // the "havameet" key is read exactly as spelled.
        TYPE = getIntent().getIntExtra("type", 0);
        boolean hasMeet = getIntent().getBooleanExtra("havameet", false);
        mMemberId = getIntent().getIntExtra("memberId", 0);

        // Only the value 1 hides the greet button; 0, a missing extra or any other number shows
        // it. setUI, called next, may still hide the whole button row when type is not 0.
        int haveGreet = getIntent().getIntExtra("havegreet", 0);
        if (haveGreet == 1) {
            mRlGreet.setVisibility(View.GONE);
        } else {
            mRlGreet.setVisibility(View.VISIBLE);
        }

        setUI(TYPE, hasMeet);

        mRlBack.setOnClickListener(this);
        mRlMore.setOnClickListener(this);
        mRlGreet.setOnClickListener(this);
        mRlLookAppointment.setOnClickListener(this);
    }

    @Override
    protected LoadingView loadingView() {
        return mLoadingView;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    /**
     * For type 0 the more icon, divider and button row are shown and the edit icon is hidden; any
     * other type inverts all four. The appointment button depends only on hasMeet and is set
     * independently of type.
     */
    private void setUI(int type, boolean hasMeet){
        mIvMore.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mIvEditData.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        mVContent.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mLlButton.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mRlLookAppointment.setVisibility(hasMeet ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_greet:
                // 友盟统计
                MobclickAgent.onEvent(HomepageActivity.this, "appointment_detail_greet");

                // A tap before the profile arrives does nothing, because the chat title needs the
                // nickname. The conversation is keyed by mMemberId converted to a string, for
                // example 42 becomes "42".
                if (mHomePagerInfo != null) {
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, mMemberId + "", mHomePagerInfo.memberNickName);
                }
                break;

            case R.id.rl_look_appointment:
                // 友盟统计
                MobclickAgent.onEvent(HomepageActivity.this, "appointment_detail_homepage_look_appointment");

                if (mHomePagerInfo == null) {
                    ToastUtils.showShort("请稍后重试！");
                    return;
                }
                Intent intent = new Intent(this, AppointmentListActivity.class);
                // The id comes from the loaded profile rather than from mMemberId, so the list
                // opens for the member the server returned.
                intent.putExtra("memberId", mHomePagerInfo.memberId);
                intent.putExtra("name", mHomePagerInfo.memberNickName);
                startActivity(intent);
                break;

            case R.id.rl_more:
                // The branch follows TYPE, the same value that chose which icon setUI showed. The
                // editing screen opens only once the profile has loaded; otherwise a long toast
                // appears and nothing starts.
                if (TYPE == 0) {
                    showPop();
                }else {
                    Intent intent1 = new Intent(this, EditorialActivity.class);
                    if (mHomePagerInfo != null){
                        intent1.putExtra("mHomePagerInfo", mHomePagerInfo);
                        startActivity(intent1);
                    }else {
                        Toast.makeText(this, "获取失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both loads run again each time the page returns to the foreground, so changes made on
        // the editing screen appear on return. The two requests are independent, and their answers
        // may arrive in either order.
        getData();

        // 查询个人相册
        getPhoto(mMemberId);
    }

    /**
     * The loading view is shown here and hidden in onNext or onError. A failed load only hides it,
     * leaving the previous views and mHomePagerInfo as they were.
     */
    private void getData() {
        showLoading();

        HomePagerInfoReq homePagerInfoReq = new HomePagerInfoReq();
        homePagerInfoReq.memberId = mMemberId;
        Action.getInstance().getHomePagerInfo(homePagerInfoReq).subscribe(new Observer<HomePagerInfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HomePagerInfoResp homePagerInfoResp) {
                hideLoading();

                if (homePagerInfoResp != null) {
                    mHomePagerInfo = homePagerInfoResp;
                    setData(homePagerInfoResp);


                    User user = UserType.getUser();
                    if (mHomePagerInfo != null && user != null) {
                        // The block check needs the current user's id, which is sent as a string,
                        // so a missing logged-in user skips the check and leaves mJudgeBlackStatus
                        // unchanged.
                        judgeBlack(user.memberId + "", mHomePagerInfo.memberId);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setData(HomePagerInfoResp homePagerInfoResp) {
        String photoStr = homePagerInfoResp.memberHeadImg;
        String[] images = photoStr.split(",");
        ArrayList<String> imgList = new ArrayList<>();
        imgList.clear();
        if (images.length > 0) {
            for (int i = 0; i < images.length; i++) {
                imgList.add(images[i]);
            }
        }

        mTvContent.setText(homePagerInfoResp.memberNickName);
        // Only 1 and 2 change the age badge and gender icon; any other value keeps whatever
        // backgrounds were set before, from the layout or an earlier load.
        int sex = homePagerInfoResp.infoSex;
        if (sex == 1) {
            mLlAge.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_background_blue));
            mIvGender.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_boy));
        } else if (sex == 2) {
            mLlAge.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_background_pink));
            mIvGender.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_girl));
        }
        // Appending "" turns the int into text; passing the int alone would make setText look it
        // up as a string resource id. An age of 25 is shown as "25".
        mTvAge.setText(homePagerInfoResp.infoAge + "");
        mTvSignature.setText(homePagerInfoResp.infoSign);
        mTvPermanentResidence.setText(homePagerInfoResp.infoCity);
        mTvConstellation.setText(homePagerInfoResp.infoStarSign);
        mTvSchool.setText(homePagerInfoResp.infoSchool);
        mTvHometown.setText(homePagerInfoResp.infoAddress);
    }

    /**
     * An empty or null list returns before any setup, so a member without photos keeps whatever
     * the banner already shows. This is reached only from getPhoto, so the banner is rebuilt from
     * the fresh list on every resume.
     */
    private void setBanner(ArrayList<String> imgList) {
        if (ListUtil.isEmpty(imgList)) {
            return;
        }
        Banner banner = findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoder());
        //设置图片集合
        banner.setImages(imgList);
        //关闭自动轮播
        banner.isAutoPlay(false);
        //设置指示器位置
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置指示器样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is the index in imgList, so tapping the third photo passes 2 and the
                // preview opens on that same picture, with the download button hidden.
                ImagePreview.getInstance().setContext(HomepageActivity.this)
                        .setIndex(position).setImageList(imgList).setShowDownButton(false)
                        .start();
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Builds the block/report menu and drops it below the more icon. Because the window is
     * focusable and outside-touchable, a tap outside it or the back key closes it.
     */
    private void showPop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_homepage, null);
        TextView tvBlack = inflate.findViewById(R.id.tv_black);
        TextView tvReport = inflate.findViewById(R.id.tv_report);

        User user = UserType.getUser();
        // This check answers asynchronously, so the label set just below still uses the value
        // stored by earlier checks. The new answer affects the next opening and the block tap.
        if (mHomePagerInfo != null && user != null) {
            judgeBlack(user.memberId + "", mHomePagerInfo.memberId);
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
        mPopupWindow.showAsDropDown(mIvMore, 0, 0);

        // The tap does nothing unless both the profile and the logged-in user are present. When
        // the member is already blocked, it opens the blacklist screen and leaves the popup open.
        // Otherwise it closes the popup and blocks only after the user confirms the dialog.
        tvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = UserType.getUser();
                if (mHomePagerInfo != null && user != null) {
                    if (mJudgeBlackStatus) {
                        Intent intent = new Intent(HomepageActivity.this, BlacklistActivity.class);
                        startActivity(intent);
                    } else {
                        mPopupWindow.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(HomepageActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                        builder.setMessage("确定拉黑吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The ids come from the user read at tap time and the currently
                                // stored profile, so a profile reloaded while the dialog is open
                                // is the one blocked.
                                black(user.memberId + "", mHomePagerInfo.memberId);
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
        });
        // Reporting needs only the loaded profile, not the logged-in user, because the request
        // carries just the accused member's id.
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomePagerInfo != null) {
                    mPopupWindow.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(HomepageActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                    builder.setMessage("确定举报吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            report(mHomePagerInfo.memberId);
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
     * Both ids are sent as strings. Only response code 200 counts as success, and it triggers a
     * fresh block check so the next popup shows the blocked label. Any other code, a null response
     * or an error shows the failure toast, and every path hides the loading view.
     */
    private void black(String memberId, int blackMemberId) {
        showLoading();

        UserType.setNeed(true);

        BlackRep blackRep = new BlackRep();
        blackRep.memberId = memberId;
        blackRep.blackMemberId = blackMemberId + "";
        Action.getInstance().black(blackRep).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                hideLoading();

                if (phpResponse != null) {
                    if (phpResponse.getCode() == 200) {
                        ToastUtils.showShort("操作成功");

                        User user = UserType.getUser();
                        if (mHomePagerInfo != null && user != null) {
                            judgeBlack(user.memberId + "", mHomePagerInfo.memberId);
                        }
                    } else {
                        ToastUtils.showShort("操作失败");
                    }
                } else {
                    ToastUtils.showShort("操作失败");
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
     * Follows the same pattern as black, except that a null response only hides the loading view
     * and shows no toast, and success does not re-query any state.
     */
    private void report(int accusedId) {
        showLoading();

        UserType.setNeed(true);

        ReportRep reportRep = new ReportRep();
        reportRep.accusedId = accusedId + "";
        Action.getInstance().report(reportRep).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                hideLoading();

                if (phpResponse != null) {
                    if (phpResponse.getCode() == 200) {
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
     * Runs without a loading view and ignores errors. The status field changes only when a
     * non-null answer arrives, so it stays false from creation until a check succeeds, and a
     * failed check keeps the last known value.
     */
    private void judgeBlack(String memberId, int focusedMemberId) {
        UserType.setNeed(true);

        JudgeBlackReq judgeBlackReq = new JudgeBlackReq();
        judgeBlackReq.memberId = memberId;
        judgeBlackReq.focusedMemberId = focusedMemberId + "";
        Action.getInstance().judgeBlack(judgeBlackReq).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean status) {
                if (status != null) {
                    // This write is the only place the flag changes. showPop reads it for the
                    // label, and the block item reads it to choose between opening the blacklist
                    // screen and asking to block.
                    mJudgeBlackStatus = status.booleanValue();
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
     * Each entry is mapped to its image address in response order, so the banner pages follow the
     * server's list order. An error is ignored and leaves the banner unchanged.
     */
    private void getPhoto(int memberId){
        Action.getInstance().getPersonalPhoto(memberId).subscribe(new Observer<List<GetPersonalPhoto>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<GetPersonalPhoto> personalPhotoResp) {
                // A null or empty list returns before setBanner, so photos shown by an earlier
                // resume stay on screen.
                if (ListUtil.isEmpty(personalPhotoResp) ){
                    return;
                }
                ArrayList<String> mListImage = new ArrayList<>();
                for (int i = 0; i < personalPhotoResp.size(); i++){
                    mListImage.add(personalPhotoResp.get(i).getMemberImage());
                }

                setBanner(mListImage);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
