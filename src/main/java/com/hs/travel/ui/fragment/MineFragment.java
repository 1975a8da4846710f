package com.hs.travel.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.hs.travel.R;
import com.hs.travel.ui.activity.FaqListActivity;
import com.hs.travel.ui.activity.FeedbackNewActivity;
import com.hs.travel.ui.activity.PersonalInformActivity;
import com.hs.travel.ui.activity.SettingActivity;
import com.hs.travel.ui.mine.NewsActivity;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseFragment;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.MemberDetailsModel;
import com.elrania.dto.PeerinfoResult;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tl.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * "Mine" tab: shows the login or logged-out header and links to profile, FAQ, feedback, messages
 * and settings. The refresh and load-more callbacks do nothing.
 */
public class MineFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener
{
    private LoadingView loadingView;
    private RoundImageView headerImg;
    private View noLogin, userLogin;
    private ImageView sexIv;
    private TextView userName;

    @Override
    protected int loadViewLayout()
    {
        return R.layout.fragment_mine;
    }

    @Override
    protected LoadingView loadingView()
    {
        return loadingView;
    }

    @Override
    protected void visibleHint(boolean isVisible)
    {

    }

    @Override
    protected void initLocalData()
    {

    }

    @Override
    protected void initView(View mainView)
    {

        loadingView = mainView.findViewById(R.id.loadingView);
        headerImg = (RoundImageView) mainView.findViewById(R.id.user_head);
        noLogin = mainView.findViewById(R.id.no_login);
        userLogin = mainView.findViewById(R.id.user_login);
        userName = (TextView) mainView.findViewById(R.id.user_name);
        sexIv = (ImageView) mainView.findViewById(R.id.sex_img);
        // Exactly one of the two header blocks is visible, chosen by login state. onResume repeats
        // this because the user may log in or out while away from the tab.
        noLogin.setVisibility(UserType.isLogin() ? View.GONE : View.VISIBLE);
        userLogin.setVisibility(UserType.isLogin() ? View.VISIBLE : View.GONE);

        mainView.findViewById(R.id.mine_title_rl).setOnClickListener(new Click()
        {
            @Override
            protected void click(View v)
            {
                if (UserType.isLogin())
                {
                    Intent intent = new Intent(getActivity(), PersonalInformActivity.class);
                    // The profile screen is opened on the current user's own id.
                    intent.putExtra("targetCustId", UserType.getUserId());
                    startActivity(intent);

                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        mainView.findViewById(R.id.mine_home_rl).setOnClickListener(new Click()
        {
            @Override
            protected void click(View v)
            {
                if (UserType.isLogin())
                {
                    // This analytics event is sent only on the logged-in path. A logged-out tap
                    // just opens login.
                    MobclickAgent.onEvent(getActivity(), "mine_person_click");
                    Intent intent = new Intent(getActivity(), PersonalInformActivity.class);
                    intent.putExtra("targetCustId", UserType.getUserId());
                    startActivity(intent);
                    return;
                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        mainView.findViewById(R.id.common_problem_rl).setOnClickListener(new Click()
        {
            @Override
            protected void click(View v)
            {
                MobclickAgent.onEvent(getActivity(), "mine_question_click");
                startActivity(new Intent(getActivity(), FaqListActivity.class));
            }
        });

        mainView.findViewById(R.id.feedback_rl).setOnClickListener(new Click()
        {
            @Override
            protected void click(View v)
            {
                MobclickAgent.onEvent(getActivity(), "mine_feedBack_click");
                startActivity(new Intent(getActivity(), FeedbackNewActivity.class));
            }
        });

        mainView.findViewById(R.id.mine_msg).setOnClickListener(new Click()
        {
            @Override
            protected void click(View v)
            {
                if (UserType.isLogin())
                {

                    startActivity(new Intent(getActivity(), NewsActivity.class));
                } else
                {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        mainView.findViewById(R.id.mine_setting).setOnClickListener(new Click()
        {
            @Override
            protected void click(View v)
            {
                MobclickAgent.onEvent(getActivity(), "mine_set_click");
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });

        // First paint uses the cached user's image and nickname. getUserInfo later replaces them
        // with server values.
        if (UserType.isLogin())
        {
            GlideUtils.displayHead(getActivity(), UserType.getUser().memberHeadImg, headerImg);
            userName.setText(UserType.getUser().memberNickName);
        }

    }

    @Override
    protected boolean isUseBaseTitleBar()
    {
        return false;
    }

    public void refresh()
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The views are bound in initView. Until then both references are null, and this block is
        // skipped.
        if (noLogin != null && userLogin != null)
        {
            noLogin.setVisibility(UserType.isLogin() ? View.GONE : View.VISIBLE);
            userLogin.setVisibility(UserType.isLogin() ? View.VISIBLE : View.GONE);
            if (UserType.isLogin())
            {
                getUserInfo();
            } else
            {
                GlideUtils.displayHead(getActivity(), "", headerImg);
            }
        }

    }


    @Override
    protected void initListener()
    {
        MobclickAgent.onEvent(getActivity(), "into_mine");

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
    }

    /**
     * Loads the current user's profile into the header. It returns without a request if the
     * fragment has no activity or no one is logged in. It shows a tip and returns if there is no
     * network.
     */
    private void getUserInfo()
    {
        if (getActivity() == null)
        {
            return;
        }
        if (!UserType.isLogin())
        {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(getActivity()))
        {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }

        showLoading();
        // The current user's id is passed for both id arguments.
        Action.getInstance().getUserInfo(getActivity(), UserType.getUserId(), UserType.getUserId()).subscribe(new Observer<MemberDetailsModel>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(MemberDetailsModel memberDetailsModel)
            {
                hideLoading();
                // A flag of 1 means success. On any other flag the server message is shown, but
                // only when it is non-empty.
                if (memberDetailsModel.flag == 1)
                {
                    PeerinfoResult result = memberDetailsModel.infoResult;
                    userName.setText(result.memberNickName);
                    // Only an infoSex of exactly "1" picks the male icon. Any other value, null
                    // included, shows the female icon.
                    sexIv.setBackgroundResource("1".equals(result.infoSex) ? R.drawable.icon_male : R.drawable.icon_female);
                    // An empty headImg keeps the image already shown and leaves the cached photo
                    // untouched.
                    if (!StringUtils.isEmpty(result.headImg))
                    {
                        GlideUtils.displayHead(getActivity(), result.headImg, headerImg);
                        GlobalCache.getInst().savePhoto(result.headImg);
                    }

                } else
                {
                    if (!StringUtils.isEmpty(memberDetailsModel.msg))
                    {
                        showErrorTip(memberDetailsModel.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e)
            {
                // A failed request only hides the loading view. No message is shown.
                hideLoading();
            }

            @Override
            public void onComplete()
            {

            }
        });
    }


}
