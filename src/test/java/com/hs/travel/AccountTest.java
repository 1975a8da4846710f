/*
 * Runs the account screens end to end on Robolectric against the ServerRule server. It covers
 * SMS-code and password login, WeChat sign-in with phone binding, registration, password recovery,
 * profile and album editing, hometown picking and the settings page. Screens are built by hand
 * from the intents the previous screen queued, and results go back with receiveResult. Codes are
 * never typed from memory: the helpers wait until the server's store holds the picture or SMS code
 * for a phone and read it from there. Tests that start past login create the account in the store
 * and put it straight into GlobalCache and UserType.
 */
package com.hs.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.dto.User;
import com.google.gson.Gson;
import com.hs.travel.personal.activity.EditorialActivity;
import com.hs.travel.personal.activity.FourActivity;
import com.hs.travel.ui.activity.ChangePassActivity;
import com.hs.travel.ui.activity.ForgetActivity;
import com.hs.travel.ui.activity.InputBasicInfoActivity;
import com.hs.travel.ui.activity.LoginActivity;
import com.hs.travel.ui.activity.LoginNewActivity;
import com.hs.travel.ui.activity.PersonalInformActivity;
import com.hs.travel.ui.activity.RegActivity;
import com.hs.travel.ui.activity.SettingActivity;
import com.hs.travel.ui.activity.UserInfoActivity;
import com.hs.travel.wxapi.WXEntryActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tl.login.GraphicVerificationActivity;
import com.tl.login.WxBindActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import travel.server.Account;
import travel.server.AccountArea;
import travel.test.ServerRule;

/** Log in, WeChat sign-in, register, recover a password, profile, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup takes the activity through create, start and resume, so its views are ready to use.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast, also of one with its own view (ToastUtils). */
    private static String toast() {
        // A toast built with its own view keeps its text in that view's android.R.id.message. When
        // there is no such view or id, the shadow's recorded text is used instead.
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Answers the open picture check of phone with its code. */
    private void answerPictureCheck(String phone) {
        Dialog check = ShadowDialog.getLatestDialog();
        // The dialog asks for its picture asynchronously, so the store holds no code for the phone
        // until that request has arrived.
        ServerRule.waitFor(() -> AccountArea.captcha(server.store(), phone) != null);
        ((TextView) check.findViewById(R.id.pic_ver_input)).setText(AccountArea.captcha(server.store(), phone));
        check.findViewById(R.id.base_dialog_ok).performClick();
    }

    /** The SMS code the server sent to phone. */
    private String smsCode(String phone) {
        // The SMS code is likewise read from the store once the send request has reached it.
        ServerRule.waitFor(() -> AccountArea.smsCode(server.store(), phone) != null);
        return AccountArea.smsCode(server.store(), phone);
    }

    /** Passes the picture check (GraphicVerificationActivity) that from started for its code button. */
    private String passGraphicVerification(Activity from, String phone) {
        // The code button queued a start of the picture check; the same intent is the request key
        // given back with receiveResult.
        Intent request = shadowOf(from).getNextStartedActivity();
        GraphicVerificationActivity graphic = start(GraphicVerificationActivity.class, request);
        answerPictureCheck(phone);
        // The picture check sets its result on confirm and finishes when its dialog is dismissed,
        // so finishing marks the result as set.
        ServerRule.waitFor(graphic::isFinishing);
        // from receives result code 2 with the typed code under graphic; the SMS code is read
        // after this.
        shadowOf(from).receiveResult(request, shadowOf(graphic).getResultCode(), shadowOf(graphic).getResultIntent());
        return smsCode(phone);
    }

    private void loggedIn(String phone) {
        // Created with no password, since these tests never log in through a screen.
        Account account = AccountArea.create(server.store(), phone, null);
        // The Gson round trip turns the store's Account into the app's User by matching field
        // names.
        GlobalCache.getInst().login(new Gson().fromJson(new Gson().toJson(account), User.class));
        // Gives appointment requests the account's token, as the SMS login test shows a real login
        // does.
        UserType.setAppointmentToken(AccountArea.newToken(server.store(), account));
    }

    /** Logs in with account and password on the old login screen. */
    private LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.account_num).performClick();
        type(login, R.id.et_account, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void phoneAndSmsCodeLogin() {
        // Navigating without a context starts the screen from the application, so the intent is
        // queued on the application's shadow.
        ARouter.getInstance().build("/tl_login/login").navigation();
        com.tl.login.LoginActivity login = start(com.tl.login.LoginActivity.class, shadowOf(app).getNextStartedActivity());
        type(login, R.id.et_account, "13800000011");
        login.findViewById(R.id.code_btn).performClick();
        type(login, R.id.et_code, passGraphicVerification(login, "13800000011"));
        login.findViewById(R.id.btn_login).performClick();

        // The RongCloud token is given only to a request that carries the login token as Authorization.
        ServerRule.waitFor(() -> Hawk.contains("RONGTOKEN"));
        // The cached user is the phone that logged in, and the token stored for appointments
        // resolves in the store to the same member.
        assertEquals("13800000011", UserType.getUser().memberAccount);
        assertEquals(UserType.getUser().memberId, AccountArea.byToken(server.store(), UserType.getAppointmentToken()).memberId);
        // 25 is the result both login screens set on success.
        assertEquals(25, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() {
        com.tl.login.LoginActivity login = start(com.tl.login.LoginActivity.class, null);
        type(login, R.id.et_account, "13800000012");
        // No code was requested for this phone, so the server has nothing to match and refuses
        // with its own message.
        type(login, R.id.et_code, "0000");
        login.findViewById(R.id.btn_login).performClick();
        ServerRule.waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(UserType.isLogin());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        com.tl.login.LoginActivity login = start(com.tl.login.LoginActivity.class, null);
        login.findViewById(R.id.code_btn).performClick();
        // Idling runs the posted toast; no next activity shows that the picture check never
        // started.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入手机号！", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatSignInOfAnUnboundAccountBindsAPhone() {
        Robolectric.buildActivity(LoginNewActivity.class).setup().destroy();   // a login screen opened and closed before
        Hawk.put("showedit", 0);
        // Builds the SendAuth response WeChat would send back, carrying the authorization code c1.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = "c1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);   // WeChat answering the app's SendAuth request

        // The SDK's send queued the entry activity on the application; the entry handles the
        // response, starts the bind screen and finishes.
        WXEntryActivity entry = start(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
        ServerRule.waitFor(entry::isFinishing);
        Intent bindScreen = shadowOf(entry).getNextStartedActivity();
        assertEquals(WxBindActivity.class.getName(), bindScreen.getComponent().getClassName());

        WxBindActivity bind = start(WxBindActivity.class, bindScreen);
        type(bind, R.id.et_account, "13800000013");
        bind.findViewById(R.id.btn_code).performClick();
        type(bind, R.id.et_code, passGraphicVerification(bind, "13800000013"));
        bind.findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(UserType::isLogin);
        // The stored openid is the code with a wx- prefix, c1 giving wx-c1, which shows that the
        // WeChat code reached the server with the binding.
        assertEquals("wx-c1", AccountArea.byPhone(server.store(), "13800000013").memberAppOpenid);
    }

    @Test
    public void accountAndPasswordLoginOnTheOldScreen() {
        AccountArea.create(server.store(), "13800000014", "pw1234");
        LoginActivity login = passwordLogin("13800000014", "pw1234");
        ServerRule.waitFor(login::isFinishing);
        assertEquals(25, shadowOf(login).getResultCode());
        assertEquals("13800000014", UserType.getUser().memberAccount);
    }

    @Test
    public void register() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btn_reg).performClick();
        RegActivity reg = start(RegActivity.class, shadowOf(login).getNextStartedActivity());
        type(reg, R.id.et_account, "13800000015");
        // Registration has no picture check: the code button asks for the SMS code directly.
        reg.findViewById(R.id.btn_code).performClick();
        ServerRule.waitFor(() -> !reg.findViewById(R.id.btn_code).isClickable());   // counting down: sent
        type(reg, R.id.et_code, smsCode("13800000015"));
        type(reg, R.id.et_pwd, "pw1234");
        type(reg, R.id.et_pwd2, "pw1234");
        reg.findViewById(R.id.btn_reg).performClick();
        ServerRule.waitFor(UserType::isLogin);
        assertEquals("13800000015", UserType.getUser().memberAccount);
        // Registration reports RESULT_OK rather than 25.
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
    }

    @Test
    public void recoverAPasswordThenLogInWithTheNewOne() {
        AccountArea.create(server.store(), "13800000016", "old123");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btn_forget).performClick();
        ForgetActivity forget = start(ForgetActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_account, "13800000016");
        forget.findViewById(R.id.btn_code).performClick();
        // Recovery shows the picture check as a dialog on its own screen, not through
        // GraphicVerificationActivity.
        answerPictureCheck("13800000016");
        ServerRule.waitFor(() -> !forget.findViewById(R.id.btn_code).isClickable());   // counting down: sent
        type(forget, R.id.et_code, smsCode("13800000016"));
        forget.findViewById(R.id.btn_next).performClick();
        Intent[] change = new Intent[1];
        // Assigning inside the condition keeps the intent as soon as it is queued, since taking it
        // a second time would find the queue empty.
        ServerRule.waitFor(() -> (change[0] = shadowOf(forget).getNextStartedActivity()) != null);

        ChangePassActivity pass = start(ChangePassActivity.class, change[0]);
        type(pass, R.id.et_pass, "new123");
        type(pass, R.id.et_pass2, "new123");
        pass.findViewById(R.id.btn_confirm).performClick();
        // A dialog showing after confirm marks the change as done before the new password is
        // tried.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());

        // Logging in with the new password proves the server stored it.
        LoginActivity again = passwordLogin("13800000016", "new123");
        ServerRule.waitFor(again::isFinishing);
        assertEquals("13800000016", UserType.getUser().memberAccount);
    }

    @Test
    public void profileEditedIsReadBack() {
        loggedIn("13800000017");
        ActivityController<PersonalInformActivity> page = Robolectric.buildActivity(PersonalInformActivity.class).setup();
        // The expected default nickname ends with the phone's last four digits, 0017.
        ServerRule.waitFor(() -> "旅途0017".equals(text(page.get(), R.id.tv_nickname)));
        page.get().findViewById(R.id.comfire).performClick();

        UserInfoActivity edit = start(UserInfoActivity.class, shadowOf(page.get()).getNextStartedActivity());
        ServerRule.waitFor(() -> "13800000017".equals(text(edit, R.id.tv_phone)));
        type(edit, R.id.tv_nickname, "旅行者");
        type(edit, R.id.tv_name, "张三");
        type(edit, R.id.tv_sign, "在路上");
        edit.findViewById(R.id.tv_birthday).performClick();
        // The picker's confirm takes its preselected date, which the assertion expects to be
        // today.
        ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();   // today
        // Locale.US keeps the digits ASCII so the text compares equal.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(today, text(edit, R.id.tv_birthday));
        // The save button is the title bar's third child; any change in the bar's children would
        // break this index.
        edit.getTitleBar().getChildAt(2).performClick();   // 保存
        ServerRule.waitFor(edit::isFinishing);

        // Pausing and resuming the page makes it load the profile again, so it shows the edited
        // values.
        page.pause().resume();
        ServerRule.waitFor(() -> "旅行者".equals(text(page.get(), R.id.tv_nickname)));
        assertEquals("张三", text(page.get(), R.id.tv_name));
        assertEquals("在路上", text(page.get(), R.id.tv_sign));
        assertEquals(today, text(page.get(), R.id.tv_birthday));
    }

    @Test
    public void albumOfThreePhotosIsSavedOnTheFirstTap() throws IOException {
        loggedIn("13800000020");
        EditorialActivity profile = start(EditorialActivity.class, null);
        profile.findViewById(R.id.arrow_album).performClick();
        FourActivity album = start(FourActivity.class, shadowOf(profile).getNextStartedActivity());
        album.findViewById(R.id.upload_photos).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.choose_photo_by_album).performClick();
        Intent pick = shadowOf(album).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        // Three three-byte temp files are created, and their paths are handed over as the picked
        // photos.
        for (int i = 0; i < 3; i++) {
            File photo = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{1, 2, 3});
            }
            photos.add(photo.getPath());
        }
        // 321 is the result code the album screen receives, with the path list under list.
        shadowOf(album).receiveResult(pick, 321, new Intent().putStringArrayListExtra("list", photos));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // a frame: the screen is drawn when save is tapped
        album.findViewById(R.id.my_album_save).performClick();
        ServerRule.waitFor(album::isFinishing);
        assertEquals("上传成功", toast());
    }

    @Test
    public void hometownIsPickedFromTheShippedAreaData() {
        loggedIn("13800000019");
        InputBasicInfoActivity info = start(InputBasicInfoActivity.class, null);
        info.findViewById(R.id.tv_hometown).performClick();
        // Confirming without scrolling keeps the picker's first entries, which the assertion
        // expects to be 北京市 for both province and city.
        ShadowDialog.getLatestDialog().findViewById(R.id.finish_city).performClick();
        assertEquals("北京市,北京市", text(info, R.id.tv_hometown));
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws IOException {
        loggedIn("13800000018");
        File cached = new File(app.getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = start(SettingActivity.class, null);
        // 4096 bytes read as 4096 / 1024 = 4.00, shown with two decimals and a K.
        assertEquals("4.00K", text(settings, R.id.tv_cache));
        settings.findViewById(R.id.ll_clear).performClick();
        // The clear deletes the file written into the cache directory.
        assertFalse(cached.exists());
        // After clearing, the empty cache reads 0K with no decimals.
        assertEquals("0K", text(settings, R.id.tv_cache));

        settings.findViewById(R.id.btn_logout).performClick();
        assertFalse(UserType.isLogin());
        // Logout leaves an empty appointment token, not null.
        assertEquals("", UserType.getAppointmentToken());
        assertTrue(settings.isFinishing());
    }
}
