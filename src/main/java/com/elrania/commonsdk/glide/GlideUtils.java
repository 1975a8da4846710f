package com.elrania.commonsdk.glide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads network pictures into image views with Glide. A grey placeholder shows while a picture
 * loads and stays when it fails or there is none.
 */
public class GlideUtils {

    private static final int PLACEHOLDER_COLOR = 0xFFE5E5E5;

    /** A picture cropped to fill the view. */
    public static void displayImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().centerCrop());
    }

    /** A head portrait, cropped to a circle. */
    public static void displayHead(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions().circleCrop());
    }

    /** A picture cropped to fill the view, with rounded corners. */
    public static void displayRoundImage(Context context, String url, ImageView imageView) {
        int radius = (int) (6 * context.getResources().getDisplayMetrics().density);
        load(context, url, imageView, new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius)));
    }

    private static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context)
                .load(url)
                .apply(options.placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                        .error(new ColorDrawable(PLACEHOLDER_COLOR))
                        .fallback(new ColorDrawable(PLACEHOLDER_COLOR)))
                .into(imageView);
    }
}
