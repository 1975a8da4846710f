/*
 * Stand-in for lzy ImagePicker (com.lzy.imagepicker.loader.ImageLoader), which no registry serves: how
 * ImageGridActivity loads a device image into a grid cell.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
