// Stands in for the app's backend: an in-memory HTTP server for every backend host the
// code names. The host setting (system property travel.server, see
// com.elrania.commonsdk.utils.BackendHost) sends http://<host>/<path> here as /<host>/<path>.
package travel.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts and stops the server. Each area of endpoints is one class in AREAS; each keeps its data
 * in the shared Store.
 */
public class TravelServer {

    /** The areas of endpoints, one class each. */
    static final List<Area> AREAS = Arrays.<Area>asList(
            new AccountArea(),
            new FeedArea(),
            new MealArea(),
            new TrainArea(),
            new WeChatArea(),
            new ProfileArea(),
            new HomeArea(),
            new TripArea(),
            new AppointmentArea(),
            new StorageArea(),
            new MineArea(),
            new HotelArea(),
            new GeocodeArea());

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store = new Store();

    private TravelServer(int port) throws IOException {
        Routes routes = new Routes();
        for (Area area : AREAS) {
            area.register(routes, store);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", routes);
        http.setExecutor(executor);
    }

    /** Starts a server on port (0: a free port). */
    public static TravelServer start(int port) throws IOException {
        TravelServer server = new TravelServer(port);
        server.http.start();
        return server;
    }

    /** The value for the travel.server property, e.g. http://127.0.0.1:8790. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs the server until the process ends: java travel.server.TravelServer [port], default 8790. */
    public static void main(String[] args) throws IOException {
        TravelServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8790);
        System.out.println(server.url());
    }
}
