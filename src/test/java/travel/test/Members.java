package travel.test;

import android.view.View;
import android.view.ViewGroup;

import com.elrania.action.Action;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.ReleaseAppointment;
import com.elrania.dto.RongTokenReq;
import com.elrania.dto.User;

import java.util.Collections;

import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import travel.server.Account;
import travel.server.AccountArea;

/**
 * Members signed in as the code login leaves them: user in GlobalCache, the Authorization
 * token (ServerRule.login), RongCloud connected with the member's token from stubs/server.
 */
public class Members {

    /** Signs phone in (a new phone gets an account) with the given sex (1 man, 2 woman) and birthday. */
    public static User signIn(ServerRule server, String phone, int sex, String birthday) {
        User user = server.login(phone);
        Account account = AccountArea.account(server.store(), String.valueOf(user.memberId));
        account.infoSex = user.infoSex = sex;
        account.infoBirthday = user.infoBirthday = birthday;
        GlobalCache.getInst().login(user);
        RongTokenReq req = new RongTokenReq();
        req.memberId = String.valueOf(user.memberId);
        RongIM.connect(await(Action.getInstance().rongToken(req)).token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return user;
    }

    /** The signed-in publisher's appointment (杭州市 西湖区 文三路1号, any day, mornings); its id. */
    public static long released(User publisher) {
        await(Action.getInstance().releaseAppointment(new ReleaseAppointment("330100", "杭州市", "喝咖啡",
                "文三路1号", "330106", "西湖区", 0, "浙江省杭州市西湖区", "", "喝咖啡", 1, "330000", "浙江省", 2,
                Collections.singletonList("http://images.example/upload/app/ocr/1.png"))));
        return await(Action.getInstance().myRelease("10", "1", "" + publisher.memberId, "", "")).getResult().get(0).getId();
    }

    /** The first value the observable gives, running the main looper meanwhile. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> observable) {
        Object[] value = new Object[1];
        observable.subscribe(v -> value[0] = v, e -> value[0] = e);
        ServerRule.waitFor(() -> value[0] != null);
        if (value[0] instanceof Throwable) throw new AssertionError((Throwable) value[0]);
        return (T) value[0];
    }

    /** The first view of that type under view (null if none). */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
