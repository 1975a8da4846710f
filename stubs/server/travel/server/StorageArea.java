package travel.server;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Aliyun OSS bucket (AliOssUtils; the host setting points the OSS endpoint here, and the
 * SDK puts the bucket first in the path): an upload (PUT /your-bucket-name/<object key>) is
 * recorded by its key.
 */
public class StorageArea implements Area {

    static final String BUCKET = "your-bucket-name";
    static final String OBJECTS = "ossObjects"; // object key -> upload time (ms)

    @Override
    public void register(Routes routes, Store store) {
        routes.on(BUCKET, "/*", c -> {
            String key = URLDecoder.decode(c.path.substring(1), "UTF-8");
            store.<String, Long>table(OBJECTS).put(key, System.currentTimeMillis());
            Map<String, Object> m = new HashMap<>();
            m.put("key", key);
            return m;
        });
    }

    /** True if an object with that key was uploaded. */
    public static boolean stored(Store store, String key) {
        return store.<String, Long>table(OBJECTS).containsKey(key);
    }
}
