/*
 * Checks that when the request host is an address nothing listens on, getCity's observable reports
 * through the listener's onFail rather than through onSuccess or onError.
 */
package com.elrania.action;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import travel.test.ServerRule;

import static org.junit.Assert.assertTrue;

/** The new request layer (OkGo, Action) against stubs/server through the host setting. */
@RunWith(RobolectricTestRunner.class)
public class ActionTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void networkFailureTakesTheObserversErrorPath() {
        // Port 1 on loopback refuses the connection, so the request fails before any server
        // answer.
        System.setProperty("travel.server", "http://127.0.0.1:1");
        // A one-element array lets the anonymous listener set the flag.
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
