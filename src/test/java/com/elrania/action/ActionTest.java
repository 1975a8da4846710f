package com.elrania.action;

import com.elrania.dto.User;
import com.hs.travel.HttpUtils;
import com.elrania.dto.base.PhpResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import travel.server.AccountArea;
import travel.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The new request layer (OkGo, Action) against stubs/server through the host setting. */
@RunWith(RobolectricTestRunner.class)
public class ActionTest {

    @Rule
    public ServerRule server = new ServerRule();

    private <T> T first(Observable<T> observable) {
        Object[] value = new Object[1];
        observable.subscribe((Consumer<T>) v -> value[0] = v);
        ServerRule.waitFor(() -> value[0] != null);
        @SuppressWarnings("unchecked") T t = (T) value[0];
        return t;
    }

    @Test
    public void loginByCodeThenUserInfoByToken() {
        Action action = Action.getInstance();
        HttpUtils.get("http://203.0.113.10:8082/lvtu/api/v1/user/verification?mobile=13900000001", null);
        assertEquals(200, first(action.getPhoneVerification("13900000001", AccountArea.captcha(server.store(), "13900000001"))).getCode());
        String code = AccountArea.smsCode(server.store(), "13900000001");

        PhpResponse<String> login = first(action.login("13900000001", code));
        assertEquals(200, login.getCode());

        PhpResponse<User> info = first(action.getUserInfo(login.getData()));
        assertEquals(200, info.getCode());
        assertEquals("13900000001", info.getData().memberAccount);
    }

    @Test
    public void networkFailureTakesTheObserversErrorPath() {
        System.setProperty("travel.server", "http://127.0.0.1:1");
        boolean[] failed = new boolean[1];
        Action.getInstance().getCity(RuntimeEnvironment.getApplication()).subscribe(new ResponseObservable(new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }

            @Override
            public void onError(ServerModel serverModel) {
            }
        }));
        ServerRule.waitFor(() -> failed[0]);
        assertTrue(failed[0]);
    }
}
