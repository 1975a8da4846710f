/*
 * Shows a hotel's photos in a three-column grid and lets four tabs jump the grid to the start of
 * each photo section. The grid items come from the "IMAGES" extra. The section offsets are counted
 * from the separate "ALL_IMAGES" extra, which picData sorts into type buckets. A tab click calls
 * smoothMoveToPosition; when the target lies below the visible range it sets move and mIndex, and
 * the scroll listeners then finish by lifting the target to the top. Tapping a photo opens
 * ImagePagerActivity over all non-empty photo URLs.
 */
package com.seltefen.hotel;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.HotelImageBean;
import com.seltefen.hotel.adapter.HotelPicAdapter;
import com.seltefen.hotel.bean.PicBean;

import java.util.ArrayList;
import java.util.List;

public class HotelPicActivity extends BaseActivity {

    private RecyclerView mHotelPics;

    /**
     * Backing list of hotelPicAdapter; it is filled in place, so the adapter keeps the same
     * reference.
     */
    private ArrayList<PicBean> picBeans;

    private HotelPicAdapter hotelPicAdapter;

    private TextView mPicExterior;

    private TextView mPicFacility;

    private TextView mPicAround;

    private TextView mPicRoom;

    /**
     * Section buckets built by picData; they stay null when "ALL_IMAGES" is missing or empty,
     * which getSize treats as zero.
     */
    private ArrayList<HotelImageBean.LocationsBean> beans1;

    private ArrayList<HotelImageBean.LocationsBean> picBeans2;

    private ArrayList<HotelImageBean.LocationsBean> picBeans3;

    private ArrayList<HotelImageBean.LocationsBean> picBeans4;

    private GridLayoutManager gridLayoutManager;
    /**
     * Set only when smoothMoveToPosition had to scroll down to a target below the screen; the
     * first scroll callback that sees it clears it, so the final alignment runs once.
     */
    private boolean move = false;
    /**
     * Adapter position of the last tab target, read by the scroll listeners to locate the target
     * child.
     */
    private int mIndex = 0;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_pic;
    }

    @Override
    protected void initView() {
        setTitle("图片详情");
        mHotelPics = findViewById(R.id.hotel_pics);
        // Three columns, so a section offset counts items, not rows; an offset of 7 lands on the
        // second item of the third row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        mHotelPics.setLayoutManager(gridLayoutManager);
        mPicExterior = findViewById(R.id.pic_exterior);
        mPicFacility = findViewById(R.id.pic_facility);
        mPicAround = findViewById(R.id.pic_around);
        mPicRoom = findViewById(R.id.pic_room);


        picBeans = new ArrayList<>();
        hotelPicAdapter = new HotelPicAdapter(picBeans);
        mHotelPics.setAdapter(hotelPicAdapter);
        // One of two listeners that react to move; whichever sees it set first clears it, and the
        // other then does nothing.
        mHotelPics.addOnScrollListener(new RecyclerViewListener());
    }

    @Override
    protected void initListener() {
        mPicExterior.setOnClickListener(this);
        mPicFacility.setOnClickListener(this);
        mPicAround.setOnClickListener(this);
        mPicRoom.setOnClickListener(this);

        mHotelPics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Aligns with a smooth scroll once scrolling stops, but only if no onScrolled call
                // has cleared move first.
                if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - gridLayoutManager.findFirstVisibleItemPosition();
                    // If the target is not among the attached children, getChildAt would return no
                    // view, so no correction is made.
                    if (0 <= n && n < mHotelPics.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = mHotelPics.getChildAt(n).getTop();
                        //最后的移动
                        mHotelPics.smoothScrollBy(0, top);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Instant version of the same alignment. Example: mIndex 12 with first visible 9
                // gives child 3; if its top is 240 px, the content shifts 240 px so that item
                // meets the list's top edge.
                if (move) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - gridLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mHotelPics.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = mHotelPics.getChildAt(n).getTop();
                        //最后的移动
                        mHotelPics.scrollBy(0, top);
                    }
                }
            }
        });

        hotelPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the image view open the pager.
                if (view.getId() == R.id.pic_img) {
                    List<String> photoUrls = new ArrayList<>();
                    // Photos with an empty URL are skipped, so the URL list can be shorter than
                    // the grid.
                    for (PicBean picBean : picBeans) {
                        if (!StringUtils.isEmpty(picBean.t)) {
                            photoUrls.add(picBean.t);
                        }
                    }
                    // The start index is the adapter position minus one; tapping position 4 opens
                    // the pager at index 3 of the filtered URL list.
                    ImagePagerActivity.startImagePagerActivity(HotelPicActivity.this, photoUrls, (position - 1), null);
                }
            }
        });
    }

    /**
     * Counts entries whose size type is 7; click uses this count as a section's item count when
     * building offsets. A null or empty list gives 0.
     */
    private int getSize(ArrayList<HotelImageBean.LocationsBean> picBeans) {
        int size = 0;
        if (!ListUtil.isEmpty(picBeans)) {
            for (HotelImageBean.LocationsBean locations : picBeans) {
                if (7 == locations.getSizeType()) {
                    size++;
                }
            }
        }
        return size;
    }

    private void picData() {
        ArrayList<HotelImageBean> images = (ArrayList<HotelImageBean>) getIntent().getSerializableExtra("ALL_IMAGES");
        if (!ListUtil.isEmpty(images)) {
            beans1 = new ArrayList<>();
            picBeans2 = new ArrayList<>();
            picBeans3 = new ArrayList<>();
            picBeans4 = new ArrayList<>();
            // Types 5, 6 and 10 go to beans1; types 1, 2, 3 and 11 go to picBeans2; type 12 goes
            // to picBeans3; type 8 goes to picBeans4. Other types are dropped, and the else-if
            // chain puts each image in at most one bucket.
            for (int i = 0; i < images.size(); i++) {
                if (5 == images.get(i).getType() || 6 == images.get(i).getType() || 10 == images.get(i).getType()) {
                    beans1.addAll(images.get(i).getLocations());
                } else if (12 == images.get(i).getType()) {
                    picBeans3.addAll(images.get(i).getLocations());
                } else if (1 == images.get(i).getType() || 2 == images.get(i).getType() || 3 == images.get(i).getType() || 11 == images.get(i).getType()) {
                    picBeans2.addAll(images.get(i).getLocations());
                } else if (8 == images.get(i).getType()) {
                    picBeans4.addAll(images.get(i).getLocations());
                }
            }
        }
    }

    @Override
    protected void click(View view) {
        int viewId = view.getId();
        // Offsets are running sums of the bucket counts in the order beans1, picBeans2, picBeans3.
        // Example: counts 4, 5 and 3 put facility at 4, around at 9 and room at 12.
        if (viewId == R.id.pic_exterior) {
            smoothMoveToPosition(0);
            changeColor(mPicExterior);
        } else if (viewId == R.id.pic_facility) {
            smoothMoveToPosition(getSize(beans1));
            changeColor(mPicFacility);
        } else if (viewId == R.id.pic_around) {
            smoothMoveToPosition(getSize(beans1) + getSize(picBeans2));
            changeColor(mPicAround);
        } else if (viewId == R.id.pic_room) {
            smoothMoveToPosition(getSize(beans1) + getSize(picBeans2) + getSize(picBeans3));
            changeColor(mPicRoom);
        }
    }

    @Override
    protected void initLocalData() {
        ArrayList<PicBean> images = (ArrayList<PicBean>) getIntent().getSerializableExtra("IMAGES");
        // picData runs here so the tab offsets exist before any tab click; the grid is notified
        // only when "IMAGES" has items.
        picData();
        if (!ListUtil.isEmpty(images)) {
            picBeans.addAll(images);
            hotelPicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Resets all four tabs to the default colour and then highlights the chosen one, so exactly
     * one tab is red.
     */
    private void changeColor(TextView view) {
        mPicExterior.setTextColor(getResources().getColor(R.color.color_33));
        mPicFacility.setTextColor(getResources().getColor(R.color.color_33));
        mPicAround.setTextColor(getResources().getColor(R.color.color_33));
        mPicRoom.setTextColor(getResources().getColor(R.color.color_33));
        view.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * Picks a scroll strategy from where n sits relative to the visible range, and records n in
     * mIndex for the listeners.
     */
    private void smoothMoveToPosition(int n) {
        mIndex = n;
        int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
        int lastItem = gridLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mHotelPics.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mHotelPics.getChildAt(n - firstItem).getTop();
            mHotelPics.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mHotelPics.smoothScrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    /**
     * Performs the same instant alignment as the anonymous listener's onScrolled, sharing move and
     * mIndex with it.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - gridLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < mHotelPics.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mHotelPics.getChildAt(n).getTop();
                    //最后的移动
                    mHotelPics.scrollBy(0, top);
                }
            }
        }
    }
}
