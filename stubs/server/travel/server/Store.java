package travel.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The server's in-memory data: named tables, one per kind of record, and an id sequence. */
public class Store {

    private final Map<String, Map<Object, Object>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> table(String name) {
        return (Map<K, V>) (Map<?, ?>) tables.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
    }

    public long nextId() {
        return ids.incrementAndGet();
    }
}
