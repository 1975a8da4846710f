/*
 * Stand-in for youth Banner 1.4 (com.youth.banner.loader.ImageLoader): no registry serves 1.4 (2.x has
 * no loader package). Banner asks it for one ImageView per page and to load each image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
