package com.elrania.commonsdk.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image loader given to ImagePicker: shows the picked local pictures with Glide, cropped in
 * the grid.
 */
public class GlideImageLoader implements ImageLoader {

    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).centerCrop().into(imageView);
    }
}
