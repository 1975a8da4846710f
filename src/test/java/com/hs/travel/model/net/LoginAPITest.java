/*
 * Checks the older request layer through LoginAPI and UpdateAPI. Each request is run with a
 * listener that stores the response in a field, and the test polls until that field is set. The
 * cases are a server error reply, an unreachable host, and the request body UpdateAPI builds.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.elrania.commonsdk.base.BaseApplication;
import com.hs.travel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import travel.test.ServerRule;

import static org.junit.Assert.assertEquals;

/** The old request layer (RequestQueue, BasicRequest) against stubs/server through the host setting. */
@RunWith(RobolectricTestRunner.class)
public class LoginAPITest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Built but not started; the requests get it only as their context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private BasicResponse result;
    private final BasicResponse.RequestListener listener = response -> result = response;

    private BasicResponse run(Runnable request) {
        // Cleared first so the poll waits for this request's answer rather than an earlier one.
        result = null;
        request.run();
        ServerRule.waitFor(() -> result != null);
        return result;
    }

    @Test
    public void errorEnvelopeReachesListenerWithItsMessage() {
        BasicResponse login = run(() -> new LoginAPI(activity, "13800000002", "wrong", listener).executeRequest(0));
        assertEquals(-1, login.error);
        assertEquals("账号或密码错误", login.desc);
    }

    @Test
    public void networkFailureReachesListenerAsUnavailable() {
        // The travel.server property sends requests to a closed local port, so the connection
        // fails and the listener receives the network-unavailable string.
        System.setProperty("travel.server", "http://127.0.0.1:1");
        BasicResponse login = run(() -> new LoginAPI(activity, "13800000003", "pw", listener).executeRequest(0));
        assertEquals(-1, login.error);
        assertEquals(BaseApplication.getInst().getString(R.string.errcode_network_unavailable), login.desc);
    }

    @Test
    public void updateCheckSendsTheVersionNameAsVersionName() throws Exception {
        // getObject returns the request's JSON body without sending it; the version name string is
        // carried under versionName.
        assertEquals("2.1.0", new UpdateAPI(activity, 21, "2.1.0", listener).getObject().getString("versionName"));
    }
}
