/*
 * Displays picture files in a grid. On a cache hit, displayBmp hands back the bitmap at once. On a
 * miss, it starts a thread that decodes the file scaled down, stores the result and posts it to
 * the callback on the main thread.
 */
package com.elrania.commonsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

/** Loads pictures off the main thread, scaled down to a grid cell, and keeps the last ones in memory. */
public class BitmapCache {

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private static final int SIZE = 256;
    /**
     * sizeOf is not overridden, so the limit counts entries, not bytes: at most 60 bitmaps stay.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(60);
    /**
     * The handler is bound to the main looper, so callbacks run on the thread where image views
     * may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BitmapCache(Context context) {
    }

    /** Shows the thumbnail (or, without one, the picture scaled down) and tells callback with sourcePath as its param. */
    public void displayBmp(final ImageView imageView, final String thumbPath, final String sourcePath, final ImageCallback callback) {
        // The cache key is the path that was actually decoded, which is the thumbnail when one is
        // given.
        final String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            // On a cache hit, the callback runs at once on the caller's thread.
            callback.imageLoad(imageView, bitmap, sourcePath);
            return;
        }
        // Each miss starts its own thread, so two displays of the same uncached path both decode
        // the file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This bounds-only pass fills outWidth and outHeight without allocating pixels.
                BitmapFactory.decodeFile(path, options);
                // The shorter side divided by 256, at least 1: a 3000 x 2000 picture gives 2000 /
                // 256 = 7, which the decoder rounds down to 4, so the result is 750 x 500.
                options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
                options.inJustDecodeBounds = false;
                final Bitmap decoded = BitmapFactory.decodeFile(path, options);
                if (decoded != null) {
                    cache.put(path, decoded);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // decoded is null when the file cannot be decoded, and the callback
                        // receives that null.
                        callback.imageLoad(imageView, decoded, sourcePath);
                    }
                });
            }
        }).start();
    }
}
