/*
 * Stand-in for XBanner (com.stx.xhb.androidx.XBanner), which no registry serves. A ViewPager with one
 * page per model of setBannerData, each inflated from the given layout and filled by the
 * XBannerAdapter; it moves to the next page every 5 seconds and reports taps with the model's position.
 */
package com.stx.xhb.androidx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final int AUTO_PLAY_INTERVAL = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewPager viewPager;
    private final List<Object> models = new ArrayList<>();
    private int layoutResId;
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;

    /**
     * The timer runs on even while the user is dragging a page, unlike XBanner, which stops
     * auto-play on touch down and resumes it on release.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                // After the last page the pager scrolls back across every page to the first,
                // whereas XBanner loops through a very large virtual page count so that it keeps
                // moving forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size(), true);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> data) {
        this.layoutResId = layoutResId;
        models.clear();
        models.addAll(data);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final View page = LayoutInflater.from(getContext()).inflate(XBanner.this.layoutResId, container, false);
                if (adapter != null) {
                    adapter.loadBanner(XBanner.this, models.get(position), page, position);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(XBanner.this, models.get(position), page, position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
