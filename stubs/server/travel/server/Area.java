package travel.server;

/** One area of endpoints (accounts, trips, ...): registers its routes; keeps its data in the store. */
public interface Area {

    void register(Routes routes, Store store);
}
