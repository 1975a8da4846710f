/*
 * Shows the signed-in member's avatar and account balance. onCreate builds the screen, loads the
 * avatar from the user held in GlobalCache, then calls getAccount. getAccount requests member info
 * and writes the balance into tv_balance when the response arrives. The inherited isLoading flag
 * is set before the request and cleared in its callback, so a repeat call while one is pending
 * does nothing.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.model.MemberInfoModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.MemberInfoAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.StringUtil;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity {

    private TextView tv_balance;
    private ImageView user_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_balance_top);
        showBackBtn();
        setTitle("我的余额");

        tv_balance = findViewById(R.id.tv_balance);
        user_head = findViewById(R.id.user_head);
        //设置头像
        if (!TextUtils.isEmpty(GlobalCache.getInst().getUser().memberHeadImg)) {
            GlideUtils.displayImage(this,GlobalCache.getInst().getUser().memberHeadImg,user_head);
        }

        getAccount();
    }


    /**
     * 获取用户账户余额
     */
    private void getAccount() {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        MemberInfoAPI api = new MemberInfoAPI(this, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {

                    MemberInfoModel model = (MemberInfoModel) response.model;

                    // An empty balance shows "0.00"; any other value is formatted through
                    // StringUtil.toPrice3 for display.
                    tv_balance.setText(TextUtils.isEmpty(model.result.infoAccountActual)?"0.00": StringUtil.toPrice3(model.result.infoAccountActual));

                } else {
                    toastIfActive(response.desc);
                }
                // Cleared on both success and failure, so a later call can request again.
                isLoading = false;
                dismissProgressView();
            }

        });

        isLoading = true;
        api.executeRequest(0);
        showProgressView();
    }

}
