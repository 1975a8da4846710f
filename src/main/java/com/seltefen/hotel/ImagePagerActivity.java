/*
 * Shows a list of image URLs full screen in a ViewPager, opened at a given page.
 * startImagePagerActivity packs the URLs, the start position and an optional picture size into
 * Intent extras. initView reads them back and builds one page per URL: a FrameLayout holding an
 * ImageView loaded through GlideUtils and centred at that size. Every page uses the activity as
 * its click listener, and click finishes the screen.
 */
package com.seltefen.hotel;

import android.content.Context;
import android.content.Intent;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A hotel's pictures full screen: swipe between them, a tap closes.
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Opens urls at position; imageSize is the size to show each picture at (null: the screen).
     */
    public static void startImagePagerActivity(Context context, List<String> urls, int position, Size imageSize) {
        // The list is copied into a new ArrayList because the extra takes an ArrayList; a null
        // list would throw here.
        Intent intent = new Intent(context, ImagePagerActivity.class)
                .putStringArrayListExtra("IMAGE_URLS", new ArrayList<>(urls))
                .putExtra("POSITION", position);
        // Without a size neither extra is set, so initView falls back to MATCH_PARENT and the
        // picture fills the page.
        if (imageSize != null) {
            intent.putExtra("IMAGE_WIDTH", imageSize.getWidth()).putExtra("IMAGE_HEIGHT", imageSize.getHeight());
        }
        context.startActivity(intent);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("IMAGE_URLS");
        // With a Size of 600 by 400, the ImageView is laid out at 600 by 400 px and centred in its
        // page.
        final int width = getIntent().getIntExtra("IMAGE_WIDTH", ViewGroup.LayoutParams.MATCH_PARENT);
        final int height = getIntent().getIntExtra("IMAGE_HEIGHT", ViewGroup.LayoutParams.MATCH_PARENT);
        ViewPager pager = findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                GlideUtils.displayImage(ImagePagerActivity.this, urls.get(position), imageView);
                FrameLayout page = new FrameLayout(ImagePagerActivity.this);
                page.setOnClickListener(ImagePagerActivity.this);
                page.addView(imageView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an out-of-range position to the nearest valid page.
        pager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
    }

    @Override
    protected void click(View view) {
        finish();
    }
}
