/*
 * Lets the banner widget load each image path into its ImageView through Glide, passing the Object
 * path through unchanged.
 */
package com.hs.travel.appointment.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoder extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        Glide.with(context)
                .load(path)
                .into(imageView);
    }
}
