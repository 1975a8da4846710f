/*
 * Lets the user choose a gender filter with three buttons and an age range with a two-thumb
 * slider, and stores both in Hawk under AGEANDGENDER. On open it loads the stored bean. When there
 * is none, it derives a gender from the user's profile, defaults the range to 18–40 and stores
 * that at once. The complete button writes the current values and closes, the back area closes
 * without saving, and the hardware back key is ignored.
 */
package com.hs.travel.appointment.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hs.travel.R;
import com.hs.travel.appointment.bean.AgeAndGenderBean;
import com.hs.travel.appointment.view.TwoSlidingBlock;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.dto.User;
import com.orhanobut.hawk.Hawk;

/**
 * 性别和年龄选择
 */
public class GenderAndAgeActivity extends BaseActivity {
    private ImageView mIvBack;
    private TwoSlidingBlock mTwoSliding;
    private TextView mTvBoy;
    private TextView mTvUnlimited;
    private TextView mTvGirl;
    private TextView mBtnComplete;
    private RelativeLayout mRlBack;
    /**
     * Age bounds change only through the slider's range listener or the stored bean.
     */
    private int mMaxAge;
    private int mMinAge;
    /**
     * 1, 2 or 3 select the boy, unlimited or girl button in selectStatus; any other value
     * highlights none.
     */
    private int mGender;

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_gender_and_age;
    }

    @Override
    protected void initView() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTwoSliding = (TwoSlidingBlock) findViewById(R.id.two_sliding);
        mTvBoy = (TextView) findViewById(R.id.tv_boy);
        mTvUnlimited = (TextView) findViewById(R.id.tv_unlimited);
        mTvGirl = (TextView) findViewById(R.id.tv_girl);
        mBtnComplete = (TextView) findViewById(R.id.bt_complete);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);

        mRlBack.setOnClickListener(this);
        mTvBoy.setOnClickListener(this);
        mTvUnlimited.setOnClickListener(this);
        mTvGirl.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);

        mTwoSliding.setOnRangeListener(new TwoSlidingBlock.onRangeListener() {
            @Override
            public void onRange(int minRange, int maxRange) {
                mMaxAge = maxRange;
                mMinAge = minRange;
            }
        });

        AgeAndGenderBean ageAndGenderBean = Hawk.get("AGEANDGENDER");
        if (ageAndGenderBean != null) {
            mMaxAge = ageAndGenderBean.maxAge;
            mMinAge = ageAndGenderBean.minAge;
            mGender = ageAndGenderBean.gender;
        } else {
            User user = UserType.getUser();
            if (user != null) {
                int infoSex = user.infoSex;
                // Profile sex 0, 1 and 2 map to selections 2, 3 and 1. Any other value leaves
                // mGender at 0, so no button is highlighted; with no user at all the selection is
                // 3.
                if (infoSex == 0) {
                    mGender = 2;
                } else if (infoSex == 1) {
                    mGender = 3;
                } else if (infoSex == 2) {
                    mGender = 1;
                }
            } else {
                mGender = 3;
            }

            mMaxAge = 40;
            mMinAge = 18;
            // Saved immediately so the defaults are in Hawk even if the screen is left through the
            // back area.
            Hawk.put("AGEANDGENDER", new AgeAndGenderBean(mMaxAge, mMinAge, mGender));
        }
        selectStatus(mGender);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // Leaves without saving, so gender or range changes made since the last save are
            // dropped.
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_boy:
                mGender = 1;
                selectStatus(mGender);
                break;
            case R.id.tv_unlimited:
                mGender = 2;
                selectStatus(mGender);
                break;
            case R.id.tv_girl:
                mGender = 3;
                selectStatus(mGender);
                break;
            case R.id.bt_complete:
                // Passes max before min, the same argument order used when the defaults are first
                // stored.
                Hawk.put("AGEANDGENDER", new AgeAndGenderBean(mMaxAge, mMinAge, mGender));
                finish();
                break;
        }
    }

    private void selectStatus(int position) {
        // Resets all three buttons to their gray look first so that at most one stays highlighted.
        mTvBoy.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_boy_gray));
        mTvUnlimited.setBackground(ContextCompat.getDrawable(this, R.color.gender_gray));
        mTvGirl.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_girl_gray));

        mTvBoy.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        mTvUnlimited.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        mTvGirl.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        if (position == 1) {
            mTvBoy.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_boy_red));
            mTvBoy.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (position == 2) {
            mTvUnlimited.setBackground(ContextCompat.getDrawable(this, R.color.bt_blue));
            mTvUnlimited.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (position == 3) {
            mTvGirl.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_girl_red));
            mTvGirl.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed without finishing; the screen closes only through the back area
        // or the complete button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
