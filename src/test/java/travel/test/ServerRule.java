package travel.test;

import com.elrania.action.Action;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.UserType;
import com.elrania.dto.User;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import travel.server.Account;
import travel.server.AccountArea;
import travel.server.Store;
import travel.server.TravelServer;

/**
 * Starts stubs/server on a free port and points the host setting (travel.server) at it for the
 * test: {@code @Rule public ServerRule server = new ServerRule();}
 */
public class ServerRule extends ExternalResource {

    private TravelServer server;

    @Override
    protected void before() throws Throwable {
        server = TravelServer.start(0);
        System.setProperty("travel.server", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("travel.server");
        server.stop();
    }

    public Store store() {
        return server.store();
    }

    /** Runs the paused main looper until done holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in as the app's SMS-code login does (a new phone gets an account): the token becomes
     * APPOINTMENT_TOKEN and the user the logged-in one.
     */
    public User login(String phone) {
        Account account = AccountArea.byPhone(store(), phone);
        String token = AccountArea.newToken(store(), account != null ? account : AccountArea.create(store(), phone, null));
        User user = Members.await(Action.getInstance().getUserInfo(token)).getData();
        UserType.setAppointmentToken(token);
        GlobalCache.getInst().login(user);
        return user;
    }

}
