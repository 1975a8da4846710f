package travel.server;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Aliyun OSS storage (oss-cn-hangzhou.aliyuncs.com, reached through the host setting):
 * an upload (PUT /<bucket>/<object key>) is recorded by bucket and key.
 */
public class StorageArea implements Area {

    static final String OBJECTS = "ossObjects"; // "<bucket>/<key>" -> upload time (ms)

    @Override
    public void register(Routes routes, Store store) {
        routes.on("oss-cn-hangzhou.aliyuncs.com", "/*", c -> {
            String key = URLDecoder.decode(c.path.substring(1), "UTF-8");
            store.<String, Long>table(OBJECTS).put(key, System.currentTimeMillis());
            Map<String, Object> m = new HashMap<>();
            m.put("key", key);
            return m;
        });
    }

    /** True if an object with that bucket and key was uploaded. */
    public static boolean stored(Store store, String bucketAndKey) {
        return store.<String, Long>table(OBJECTS).containsKey(bucketAndKey);
    }
}
