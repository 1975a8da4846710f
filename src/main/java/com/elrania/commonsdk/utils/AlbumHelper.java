/*
 * Builds the list of picture folders and keeps it for later calls. A media store query sorted
 * newest first fills a map from folder name to bucket, and later calls reuse that map until a
 * refresh is requested. init must supply a context before the first getImagesBucketList call,
 * because the query runs through it.
 */
package com.elrania.commonsdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The device's pictures, grouped by folder (bucket), read from the media store. */
public class AlbumHelper {

    /**
     * The shared instance is created on the first getHelper call.
     */
    private static AlbumHelper instance;
    private Context context;
    /**
     * Insertion order is kept, so with newest-first rows the folder that holds the newest picture
     * comes first.
     */
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<>();
    /**
     * Becomes true after the first query, and from then on calls without refresh return the stored
     * buckets.
     */
    private boolean loaded;

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** The buckets, newest pictures first; refresh reads the media store again. */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !loaded) {
            // Clearing first stops a refresh from adding every picture a second time.
            buckets.clear();
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Indices 0, 1 and 2 follow the columns array: id, file path and folder name.
                    String name = cursor.getString(2);
                    ImageBucket bucket = buckets.get(name);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = name;
                        bucket.imageList = new ArrayList<>();
                        buckets.put(name, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cursor.getString(0);
                    item.imagePath = cursor.getString(1);
                    bucket.imageList.add(item);
                    bucket.count++;
                }
                cursor.close();
            }
            loaded = true;
        }
        // Each call returns a new list, so callers can reorder it without touching the map; the
        // bucket objects inside are still shared.
        return new ArrayList<>(buckets.values());
    }
}
