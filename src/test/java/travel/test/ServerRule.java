package travel.test;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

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
}
