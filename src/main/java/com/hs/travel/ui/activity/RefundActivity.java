/*
 * Collects a refund type and reason for an order and submits them through OrderRefundAPI. Callers
 * open the screen through startActivity with the order number. On success the screen returns
 * resp.desc under KEY_TIP with RESULT_REFUND and closes. The type is picked in a single-choice
 * dialog that is built once; the reason is typed into an EditText. Tracking goes out through
 * DataEmbeddingAPI on the first tap on the reason field and on every submit tap, and through
 * MobclickAgent events when a type is chosen and when a valid request is submitted.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.OrderRefundAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.RefundTypeAdapter;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RefundActivity extends BaseActivity implements View.OnClickListener {

  private static final String KEY_ORDER = "order";
  /**
   * Result code set on a successful refund, along with the KEY_TIP bundle.
   */
  public static final int RESULT_REFUND = 0xc1;
  public static final String KEY_TIP = "tip";

  private String orderNo;

  private TextView tv_type;
  private EditText et_content;

  private Dialog mTypeDialog;

  /**
   * Starts the screen for a result with request code 0, so the caller sees RESULT_REFUND in its
   * onActivityResult.
   */
  public static void startActivity(Activity activity, String orderNo) {
    Intent intent = new Intent(activity, RefundActivity.class);
    intent.putExtra(KEY_ORDER, orderNo);
    activity.startActivityForResult(intent, 0);
  }
  /**
   * 0 until the reason field is first clicked, so the "填写退款理由" event is sent at most once per
   * screen instance; it is set to 1 even when DataEmbedding skipped sending because the device was
   * offline.
   */
  private int Flag = 0;

  //数据埋点参数
  private String user_nikc_name;
  private String log_from;
  private int module_type;
  private int actionType;
  private String ip;
  private int method_type;
  private String desc;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    orderNo = getIntent().getStringExtra(KEY_ORDER);
    setContentView(R.layout.activity_refund);
    setTitle("申请退款");
    showBackBtn();

    et_content = (EditText) findViewById(R.id.et_content);
    tv_type = (TextView) findViewById(R.id.tv_type);
    tv_type.setOnClickListener(this);

    findViewById(R.id.btn_confirm).setOnClickListener(this);
    et_content.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (Flag ==0) {
          method_type = 23;
          desc = "填写退款理由";
          DataEmbedding(method_type, desc);
          Flag=1;
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    int i = v.getId();
    if (i == R.id.tv_type) {
      getTypeDialog().show();

    } else if (i == R.id.btn_confirm) {
      // The submit event is recorded before validation, so taps rejected for a missing type or
      // reason are still counted.
      method_type = 24;
      desc = "单击提交退款申请";
      DataEmbedding(method_type, desc);

      // The type is checked before the reason; because of trim, whitespace-only input counts as
      // empty.
      if (TextUtils.isEmpty(tv_type.getText().toString().trim())) {
        toastIfActive("请选择退款类型");
        return;
      }

      if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
        toastIfActive("请输入退款原因");
        return;
      }
      HashMap<String, String> map = new HashMap<>();
      map.put("Refund_reason", et_content.getText().toString().trim());
      MobclickAgent.onEvent(this, "meal_Order_Refund_reason", map);
      MobclickAgent.onEvent(this, "meal_Order_Refund_commit");
      refund();
    }
  }

  /**
   * Sends the refund request. isLoading blocks a second submit until the listener clears it, and
   * the progress view is shown after the request has been sent.
   */
  private void refund() {
    if (isLoading) {
      return;
    }

    if (!NetworkUtils.isNetworkAvaliable(this)) {
      toastIfActive(R.string.errcode_network_unavailable);
      return;
    }

    // Clears the loading state. A refused refund shows resp.desc and keeps the screen open; an
    // accepted one returns resp.desc to the caller under KEY_TIP and closes the screen.
    BasicResponse.RequestListener requestListener = new BasicResponse.RequestListener() {
      @Override
      public void onComplete(BasicResponse resp) {
        if (resp.error != BasicResponse.SUCCESS) {
          isLoading = false;
          dismissProgressView();
          toastIfActive(resp.desc);
          return;
        }
        ToastUtils.showShort("申请成功");
        isLoading = false;
        dismissProgressView();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TIP, resp.desc);
        RefundActivity.this.setResult(RESULT_REFUND, bundle);
        RefundActivity.this.finish();
      }
    };

    OrderRefundAPI refundAPI = new OrderRefundAPI(
            this, orderNo
            , tv_type.getText().toString().trim()
            , et_content.getText().toString().trim()
            , requestListener
    );
    isLoading = true;
    refundAPI.executeRequest(1);
    showProgressView();
  }

  /**
   * Builds the dialog once and reuses it. onConfirm writes the chosen text into tv_type and logs
   * it; onCancel leaves the previous choice in place.
   */
  public Dialog getTypeDialog() {
    if (mTypeDialog == null) {
      final RefundTypeAdapter adapter = new RefundTypeAdapter(this);
      mTypeDialog = DialogFactory.getTrainSingleDialog(this, adapter, new IConfirmListener() {
        @Override
        public void onConfirm(int position) {
          tv_type.setText(adapter.getText(position));

          HashMap<String, String> map = new HashMap<>();
          map.put("Refund_type", adapter.getText(position));
          MobclickAgent.onEvent(RefundActivity.this, "meal_Order_Refund_type", map);
        }

        @Override
        public void onCancel(int position) {

        }
      });
    }
    return mTypeDialog;
  }

  /**
   * Sends one tracking record with module 1 and action 5, the member nickname (or "" when logged
   * out) and an IP address; the response is ignored. When offline it toasts and sends nothing.
   */
  private void DataEmbedding(int method_type, String desc) {
    if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
      toastIfActive(R.string.errcode_network_unavailable);
      return;
    }
    module_type = 1;
    actionType = 5;
    if (GlobalCache.getInst().isLoggedIn()) {
      user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
    } else {
      user_nikc_name = "";
    }
    log_from = "";
    ip = IPAddressUtils.getIp(BaseApplication.getInst());
    // When getIp returns "0", the local interface address is used instead.
    if (ip.equals("0")) {
      ip = IPAddressUtils.getLocalIpAddress();
    }

    DataEmbeddingAPI dataEmbeddingAPI = new DataEmbeddingAPI(
            activity,
            module_type, method_type,
            user_nikc_name,
            actionType, desc, ip,
            log_from,
            new BasicResponse.RequestListener() {

              @Override
              public void onComplete(BasicResponse resp) {
              }
            }
    );

    dataEmbeddingAPI.executeRequest(0);
  }

}
