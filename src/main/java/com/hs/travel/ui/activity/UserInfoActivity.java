/*
 * Profile screen where the member views and edits their details. getAccount loads the member
 * through MemberInfoAPI into the form, and the title bar's save button hides the keyboard and
 * calls modify, which posts the fields through ChangeInfoAPI and closes the screen on success. Sex
 * is chosen in a single-choice dialog. Birthday is chosen in a date picker dialog, and its confirm
 * button also fills in star sign and age. The isLoading flag is shared by both requests so that
 * only one runs at a time. modify needs the userInfo loaded earlier and reloads it when it is
 * missing.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.MemberInfoModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.ChangeInfoAPI;
import com.hs.model.net.MemberInfoAPI;
import com.hs.travel.R;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.MyTimePicker;
import com.hs.travel.view.dialog.SexAdapter;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.view.CommonTitleBar;
import com.elrania.dto.UserInfo;

import java.util.Calendar;

/**
 * 个人主页
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Note the field mapping used on load and save: tv_address shows and sends infoCity, while
     * tv_hometown shows infoAddress.
     */
    private EditText tv_name, tv_nickname, tv_phone, tv_address, tv_hometown, tv_sign, tv_profession, tv_school,tv_city;
    private TextView tv_sex, tv_birthday, tv_age, tv_constellation;
    private Dialog mSexDialog;
    private Dialog mBirthdayDialog;
    private MyTimePicker mTimePicker;
    /**
     * Sex code: 1 is shown as 男, any other value as 女. It stays 0 until loaded or picked and is
     * sent as text in modify.
     */
    private int sex;
    /**
     * Set right before a request is executed and cleared in that request's callback, whatever the
     * outcome.
     */
    private boolean isLoading = false;
    /**
     * Null until the first successful load. modify reads infoId and memberAccount from it.
     */
    private UserInfo userInfo;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // Loads the profile as soon as the screen's local data is initialised.
        getAccount();
    }

    @Override
    protected void initView() {
        setTitle("个人主页");
        // The right-hand title text acts as the save button, wired below.
        getTitleBar().setRightText("保存");
        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_nickname = (EditText) findViewById(R.id.tv_nickname);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_address = (EditText) findViewById(R.id.tv_address);
        tv_hometown = (EditText) findViewById(R.id.tv_hometown);
        tv_sign = (EditText) findViewById(R.id.tv_sign);
        tv_profession = (EditText) findViewById(R.id.tv_profession);
        tv_school = (EditText) findViewById(R.id.tv_school);
        tv_city = (EditText) findViewById(R.id.tv_city);

        tv_sex.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);

        getTitleBar().setOnClickRightListener(new CommonTitleBar.OnTitleBarClickRightListener() {
            @Override
            public void onClickRightBtn() {
                KeyboardUtils.hideSoftInput(UserInfoActivity.this);
                modify();

            }
        });
    }


    private void getAccount() {
        // Returns without any message while a load or save is in flight.
        if (isLoading) return;
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            ToastUtils.showShort(R.string.errcode_network_unavailable);
            return;
        }

        MemberInfoAPI api = new MemberInfoAPI(this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    MemberInfoModel model = (MemberInfoModel) response.model;
                    userInfo = model.result;
                    tv_name.setText(userInfo.infoRealName);
                    tv_nickname.setText(userInfo.memberNickName);
                    // An empty sex value leaves both the text and the sex field unchanged.
                    if (!TextUtils.isEmpty(userInfo.infoSex)) {
                        sex = Integer.valueOf(userInfo.infoSex);
                        if (sex == 1) tv_sex.setText("男");
                        else tv_sex.setText("女");
                    }
                    tv_phone.setText(userInfo.memberAccount);
                    tv_age.setText(userInfo.infoAge);
                    tv_constellation.setText(userInfo.starSign);
                    // An empty birthday keeps whatever text the layout already shows.
                    if (!TextUtils.isEmpty(userInfo.infoBirthday)) {
                        tv_birthday.setText(userInfo.infoBirthday);
                    }
                    tv_hometown.setText(userInfo.infoAddress);
                    tv_sign.setText(userInfo.infoSign);
                    tv_profession.setText(userInfo.infoJob);
                    tv_school.setText(userInfo.infoSchool);
                    tv_address.setText(userInfo.infoCity);
                } else {
                    ToastUtils.showShort(response.desc);
                }
                isLoading = false;
            }
        });
        // Set after the API object is built but before it runs, so the callback's reset always
        // follows it.
        isLoading = true;
        api.executeRequest(0);
    }

    /**
     * Built once and reused. The picker offers years from 1900 to the current year. Cancel and
     * finish go to onClick. mTimePicker is only created here, which the finish branch relies on;
     * that branch can only be reached from this dialog's own view.
     */
    public Dialog getDateDialog() {
        if (mBirthdayDialog == null) {
            View timePickerView = LayoutInflater.from(this).inflate(
                    R.layout.dialog_timepicker, null);
            TextView cancle = (TextView) timePickerView
                    .findViewById(R.id.cancle);
            TextView finish = (TextView) timePickerView
                    .findViewById(R.id.finish);
            Calendar c = Calendar.getInstance();
            mTimePicker = new MyTimePicker(UserInfoActivity.this,
                    timePickerView, false);
            mTimePicker.initDateTimePicker(1900, c.get(Calendar.YEAR));
            cancle.setOnClickListener(this);
            finish.setOnClickListener(this);
            mBirthdayDialog = new Dialog(UserInfoActivity.this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            mBirthdayDialog.setContentView(timePickerView);
        }
        return mBirthdayDialog;
    }

    /**
     * Built once and reused. The dialog reports a zero-based choice and sex adds one: index 0
     * gives 1 (男) and index 1 gives 2 (女).
     */
    public Dialog getSexDialog() {
        if (mSexDialog == null) {
            mSexDialog = DialogFactory
                    .getTrainSingleDialog(this, new SexAdapter(this), new IConfirmListener() {
                        @Override
                        public void onConfirm(int sex_selected) {
                            sex = sex_selected + 1;
                            if (sex == 1) tv_sex.setText("男");
                            else tv_sex.setText("女");
                        }

                        @Override
                        public void onCancel(int data) {
                        }
                    });
        }
        return mSexDialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sex:
                getSexDialog().show();
                break;
            case R.id.tv_birthday:
                getDateDialog().show();
                break;
            // Takes the picked date as text with the year in the first four characters and the
            // month and day after its first and last dashes. For example, "1990-5-20" gives month
            // 5, day 20 and year 1990.
            case R.id.finish:
                Dialog dialog = getDateDialog();
                dialog.dismiss();
                String time = mTimePicker.getTime();
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, the picked month is one-based
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

                int month = Integer.parseInt(time.substring(time.indexOf("-") + 1, time.lastIndexOf("-")));
                int day = Integer.parseInt(time.substring(time.lastIndexOf("-") + 1, time.length()));
                String mStarSign = xingzuo(month, day);
                tv_constellation.setText(mStarSign);
                int birthYear = Integer.parseInt(time.substring(0, 4));
                // Starts one below the year difference and adds one once the birthday has passed
                // or is today. For a 30-year difference the age is 29 before the birth month and
                // 30 from a birth month earlier than the current one, or in the same month on or
                // after the birth day.
                int age = currentYear - birthYear - 1;
                if(month < currentMonth){
                    age += 1;
                }
                if(month == currentMonth){
                    if(day == currentDay){
                        age += 1;
                    }
                    if(day < currentDay){
                        age +=1;
                    }
                }
                // Ages of zero or less, such as a date picked in the current year, leave the age
                // text as it was.
                if (age > 0) {
                    tv_age.setText(age + "");
                }
                if (mTimePicker != null) {
                    // The birthday text is the picker's string unchanged, the same value parsed
                    // above.
                    tv_birthday.setText(mTimePicker.getTime());
                }
                break;
            case R.id.cancle:
                if (mBirthdayDialog != null)
                    mBirthdayDialog.dismiss();
                break;
        }
    }

    /**
     * Checks in this order: loaded profile, the three required fields, a request in flight, then
     * the network. Each failing check returns before anything is sent.
     */
    public void modify() {
        if (userInfo == null) {
            ToastUtils.showShort("获取用户信息失败,重新获取中");
            getAccount();
            return;
        }
        String name = tv_name.getText().toString().trim();
        String nickname = tv_nickname.getText().toString().trim();
        String phone = tv_phone.getText().toString().trim();

        // The phone text only takes part in this required-field check; the account sent below
        // comes from userInfo.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(nickname) || TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("带*为必填项！");
            return;
        }
        if (isLoading)
            return;
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            ToastUtils.showShort(R.string.errcode_network_unavailable);
            return;
        }
        // Sends the trimmed form text. Age and birthday are the values shown in the text views,
        // and sex is sent as its number in text form. infoId and memberAccount come from the
        // loaded profile.
        ChangeInfoAPI changeInfoAPI = new ChangeInfoAPI(this, tv_hometown.getText().toString().trim(), tv_profession.getText().toString().trim(), tv_school.getText().toString().trim(),
                userInfo.infoId + "", tv_nickname.getText().toString().trim(), userInfo.memberAccount, tv_name.getText().toString().trim(), tv_sign.getText().toString().trim(), tv_address.getText().toString().trim(),
                tv_age.getText().toString().trim(), sex + "", tv_birthday.getText().toString().trim(), new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    ToastUtils.showShort("修改成功");
                    // A successful save closes the screen.
                    finish();
                } else {
                    ToastUtils.showShort(response.desc);
                }
                isLoading = false;
            }
        });
        isLoading = true;
        changeInfoAPI.executeRequest(0);
    }

    /**
     * Maps a month (1 to 12) and day to a star sign name. The checks run in order and the first
     * match wins, so each cut-over day belongs to the sign that starts there. For example, month 3
     * day 21 gives 白羊座 while day 20 falls through to 双鱼座. A month outside 1 to 12 returns an empty
     * string.
     */
    private String xingzuo(int month, int day) {
        if ((month == 3 && day > 20) || (month == 4 && day < 20)) return "白羊座";
        if ((month == 4 && day > 19) || (month == 5 && day < 21)) return "金牛座";
        if ((month == 5 && day > 20) || (month == 6 && day < 22)) return "双子座";
        if ((month == 6 && day > 21) || (month == 7 && day < 23)) return "巨蟹座";
        if ((month == 7 && day > 22) || (month == 8 && day < 23)) return "狮子座";
        if ((month == 8 && day > 22) || (month == 9 && day < 23)) return "处女座";
        if ((month == 9 && day > 22) || (month == 10 && day < 24)) return "天秤座";
        if ((month == 10 && day > 23) || (month == 11 && day < 23)) return "天蝎座";
        if ((month == 11 && day > 22) || (month == 12 && day < 22)) return "射手座";
        if ((month == 12 && day > 21) || (month == 1 && day < 20)) return "魔蝎座";
        if ((month == 1 && day > 19) || (month == 2 && day < 19)) return "水瓶座";
        if ((month == 2 && day > 18) || (month == 3 && day < 21)) return "双鱼座";
        return "";
    }
}
