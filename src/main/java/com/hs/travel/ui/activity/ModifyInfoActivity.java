/*
 * Shows a profile edit form filled from a UserInfo passed in the launching Intent, and sends the
 * edited values to the server. startActivity stores the UserInfo under KEY_INFO and launches for a
 * result. onCreate reads it back, binds the views and fills them. onClick handles the confirm
 * button, the sex and birthday fields, and the two buttons inside the birthday dialog; picking a
 * birthday also fills the star sign and age fields. The sex field stays 0 until a value is chosen,
 * and modify() posts the form through ChangeInfoAPI, returning RESULT_OK and closing on success.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.model.net.BasicResponse;
import com.hs.model.net.ChangeInfoAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.MyTimePicker;
import com.hs.travel.view.dialog.SexAdapter;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.UserInfo;

import java.util.Calendar;

/**
 * 信息修改
 */
public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key shared by startActivity, which writes it, and onCreate, which reads it.
     */
    private static final String KEY_INFO = "info";
    private EditText et_name, et_nickname, et_address, et_hometown, et_sign, et_profession, et_school, et_city;
    private TextView tv_phone, tv_sex, tv_birthday, et_constellation, et_age;
    /**
     * Sex code sent to the server: 0 means not chosen yet and blocks confirm, 1 shows 男, and any
     * other value shows 女.
     */
    private int sex;
    /**
     * Profile passed in by the caller; onCreate uses it without a null check, so the screen must
     * be opened through startActivity. On submit, infoId and memberAccount are taken from it
     * unchanged and everything else comes from the form.
     */
    private UserInfo userInfo;

    /**
     * Launches with request code 0, so the caller gets RESULT_OK in its onActivityResult after a
     * successful save.
     */
    public static void startActivity(Activity activity, UserInfo info) {
        Intent intent = new Intent(activity, ModifyInfoActivity.class);

        intent.putExtra(KEY_INFO, info);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (UserInfo) getIntent().getSerializableExtra(KEY_INFO);
        setContentView(R.layout.activity_modify_info);
        showBackBtn();
        setTitle("信息修改");
        et_name = (EditText) findViewById(R.id.et_name);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_age = (TextView) findViewById(R.id.et_age);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        et_constellation = (TextView) findViewById(R.id.et_constellation);
        et_address = (EditText) findViewById(R.id.et_address);
        et_hometown = (EditText) findViewById(R.id.et_hometown);
        et_sign = (EditText) findViewById(R.id.et_sign);
        et_profession = (EditText) findViewById(R.id.et_profession);
        et_school = (EditText) findViewById(R.id.et_school);
        et_city = ((EditText) findViewById(R.id.et_city));

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        et_name.setText(userInfo.infoRealName);
        et_nickname.setText(userInfo.memberNickName);
        // The stored sex is a numeric string. When it is empty, sex stays 0 and the label is left
        // alone, so the user must pick one before confirming.
        if (!TextUtils.isEmpty(userInfo.infoSex)) {
            sex = Integer.valueOf(userInfo.infoSex);
            if (sex == 1) {
                tv_sex.setText("男");
            } else {
                tv_sex.setText("女");
            }
        }
        tv_phone.setText(userInfo.memberAccount);
        et_age.setText(userInfo.infoAge);
        // The birthday label is overwritten only when a value exists; otherwise it keeps the text
        // the layout gives it.
        if (!TextUtils.isEmpty(userInfo.infoBirthday)) {
            tv_birthday.setText(userInfo.infoBirthday);
        }

        et_constellation.setText(userInfo.starSign);
        et_hometown.setText(userInfo.infoAddress);
        et_sign.setText(userInfo.infoSign);
        et_profession.setText(userInfo.infoJob);
        et_school.setText(userInfo.infoSchool);
        et_address.setText(userInfo.infoCity);
    }

    /**
     * Builds one ChangeInfoAPI request from the trimmed form text, the stored infoId and account,
     * and the sex code, then runs it while a progress view is shown.
     */
    private void modify() {
        // Ignores repeat taps while a save is in flight; the flag is set below and cleared only in
        // the callback.
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);

            return;
        }
        ChangeInfoAPI request = new ChangeInfoAPI(this, et_hometown.getText().toString().trim(), et_profession.getText().toString().trim(),
                et_school.getText().toString().trim(), userInfo.infoId + "", et_nickname.getText().toString().trim(), userInfo.memberAccount, et_name.getText().toString().trim(), et_sign.getText().toString().trim(),
                et_address.getText().toString().trim(), et_age.getText().toString().trim(), sex + "", tv_birthday.getText().toString().trim(),
                new BasicResponse.RequestListener() {
                    @Override
                    public void onComplete(BasicResponse result) {
                        // On success, the result code tells the launching screen the profile
                        // changed. On failure, the server's desc is toasted and the form stays
                        // open for another try.
                        if (result.error == BasicResponse.SUCCESS) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toastIfActive(result.desc);
                        }
                        // Cleared for both outcomes so a failed save can be retried.
                        isLoading = false;
                        dismissProgressView();
                    }
                });
        // Raised right after the request is built and before it executes, so a second tap after
        // this point is rejected.
        isLoading = true;
        request.executeRequest(0);
        showProgressView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Required fields are name, nickname, phone and a chosen sex. Phone is
                // display-only and comes from memberAccount.
                String name = et_name.getText().toString().trim();
                String nickname = et_nickname.getText().toString().trim();
                String phone = tv_phone.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(nickname) || TextUtils.isEmpty(phone) || sex == 0) {
                    toastIfActive("带*为必填项！");
                } else {
                    modify();
                }
                break;
            // cancle and finish are the buttons inside the birthday dialog, which registers this
            // activity as their click listener.
            case R.id.cancle:
                getDateDialog().dismiss();
                break;
            case R.id.finish:
                getDateDialog().dismiss();
                // mTimePicker is set here because these buttons exist only after getDateDialog has
                // built the picker.
                String time = mTimePicker.getTime();
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, the picked date is not
                int curMonth = calendar.get(Calendar.MONTH) + 1;
                int curDay = calendar.get(Calendar.DATE);
                // The month is the text between the first and last '-', the day is the text after
                // the last '-', and the year is the first four characters. The picker string must
                // therefore be year-month-day with a four-digit year, or parseInt throws.
                int birMonth = Integer.parseInt(time.substring(time.indexOf("-") + 1, time.lastIndexOf("-")));
                int birDay = Integer.parseInt(time.substring(time.lastIndexOf("-") + 1, time.length()));
                String xingzuo = xingzuo(birMonth, birDay);
                et_constellation.setText(xingzuo);
                // Starts one below the plain year difference and adds one back once the birthday
                // has been reached this year. Example: years differ by 20, picked month 5 day 10,
                // today month 5 day 12 gives 20 - 1 = 19, then same month and 10 < 12 makes it 20.
                // With picked day 14 it stays 19.
                int year = curYear - Integer.parseInt(time.substring(0, 4)) - 1;
                if (birMonth < curMonth) {
                    year++;
                }
                if (birMonth == curMonth) {
                    if (birDay == curDay) {
                        year++;
                    }
                    if (birDay < curDay) {
                        year++;
                    }
                }
                et_age.setText(year + "");
                tv_birthday.setText(mTimePicker.getTime());
                break;
            case R.id.tv_birthday:
                getDateDialog().show();
                break;
            case R.id.tv_sex:
                getSexDialog().show();
                break;
        }
    }

    private Dialog mBirthdayDialog;
    private MyTimePicker mTimePicker;

    /**
     * Builds the birthday dialog and its picker once and reuses them, so the picker keeps its last
     * selection between openings.
     */
    public Dialog getDateDialog() {
        if (mBirthdayDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_timepicker, null);
            TextView tvCancle = (TextView) rootView.findViewById(R.id.cancle);
            TextView tvFinish = (TextView) rootView.findViewById(R.id.finish);
            mTimePicker = new MyTimePicker(this, rootView, false);

            mTimePicker.initDateTimePicker();
            tvCancle.setOnClickListener(this);
            tvFinish.setOnClickListener(this);

            mBirthdayDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            mBirthdayDialog.setContentView(rootView);
        }
        return mBirthdayDialog;
    }

    private Dialog mSexDialog;

    /**
     * Built once. The chosen adapter position plus one becomes the sex code, so position 0 gives 1
     * (男) and every other position gives a value shown as 女.
     */
    public Dialog getSexDialog() {
        if (mSexDialog == null) {
            mSexDialog = DialogFactory.getTrainSingleDialog(this, new SexAdapter(this), new IConfirmListener() {
                @Override
                public void onConfirm(int id) {
                    sex = id + 1;
                    if (sex == 1) {
                        tv_sex.setText("男");
                    } else {
                        tv_sex.setText("女");
                    }
                }

                @Override
                public void onCancel(int id) {

                }
            });

        }
        return mSexDialog;
    }

    /**
     * Maps a month and day to a star sign name by checking each sign's two-month span in turn; the
     * first match wins. Each month from 1 to 12 is split by a pair of complementary day tests, so
     * every day in those months matches a branch; other months return an empty string. Example:
     * month 4 day 19 matches the first branch, and month 4 day 20 matches the second.
     */
    public String xingzuo(int month, int day) {
        if ((month == 3 && day > 20) || (month == 4 && day < 20)) {
            return "白羊座";
        } else if ((month == 4 && day > 19) || (month == 5 && day < 21)) {
            return "金牛座";
        } else if ((month == 5 && day > 20) || (month == 6 && day < 22)) {
            return "双子座";
        } else if ((month == 6 && day > 21) || (month == 7 && day < 23)) {
            return "巨蟹座";
        } else if ((month == 7 && day > 22) || (month == 8 && day < 23)) {
            return "狮子座";
        } else if ((month == 8 && day > 22) || (month == 9 && day < 23)) {
            return "处女座";
        } else if ((month == 9 && day > 22) || (month == 10 && day < 24)) {
            return "天秤座";
        } else if ((month == 10 && day > 23) || (month == 11 && day < 23)) {
            return "天蝎座";
        } else if ((month == 11 && day > 22) || (month == 12 && day < 22)) {
            return "射手座";
        } else if ((month == 12 && day > 21) || (month == 1 && day < 20)) {
            return "魔蝎座";
        } else if ((month == 1 && day > 19) || (month == 2 && day < 19)) {
            return "水瓶座";
        } else if ((month == 2 && day > 18) || (month == 3 && day < 21)) {
            return "双鱼座";
        } else {
            return "";
        }
    }
}
