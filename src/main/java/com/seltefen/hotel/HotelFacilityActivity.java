/*
 * Shows a hotel's introduction, amenities and traffic info as three rows of one RecyclerView, with
 * three tabs that scroll the matching row to the top and turn that tab red. initLocalData builds
 * the rows from the HotelDetail extra. smoothMoveToPosition scrolls directly when the target is
 * above or on screen. When the target lies below the last visible row, it records mIndex and sets
 * move. The scroll listener then scrolls by the target's top offset, so the row ends at the top
 * rather than at the bottom edge.
 */
package com.seltefen.hotel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.dto.HotelDetailRES;
import com.seltefen.hotel.adapter.HotelFacilityAdapter;
import com.seltefen.hotel.bean.HotelFacility;
import com.seltefen.hotel.bean.HotelIntroduce;
import com.seltefen.hotel.bean.HotelTraffic;

import java.util.ArrayList;
import java.util.Arrays;

public class HotelFacilityActivity extends BaseActivity {

    private TextView mHotelIntroduce;
    private TextView mHotelFacility;
    private TextView mHotelTraffic;
    private RecyclerView mHotelFacilityRecycler;
    private HotelFacilityAdapter hotelFacilityAdapter;
    /**
     * Row models in tab order: index 0 introduction, 1 facilities, 2 traffic; the tab handlers
     * depend on these positions.
     */
    private ArrayList<MultiItemEntity> roomSetBeans = new ArrayList<>();
    // 是否需要滑动 true 滑动
    private boolean move=false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter position of the row to pin at the top once the pending scroll stops; read only while
     * move is true.
     */
    private int mIndex=0;
    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_facility;
    }

    @Override
    protected void initView() {
        setTitle("酒店基础信息");
        mHotelIntroduce = findViewById(R.id.hotel_introduce);
        mHotelFacility =  findViewById(R.id.hotel_facility);
        mHotelTraffic =  findViewById(R.id.hotel_traffic);
        mHotelFacilityRecycler = findViewById(R.id.hotel_facility_recycler);
        linearLayoutManager = new LinearLayoutManager(this);
        mHotelFacilityRecycler.setLayoutManager(linearLayoutManager);
        hotelFacilityAdapter = new HotelFacilityAdapter(roomSetBeans);
        mHotelFacilityRecycler.setAdapter(hotelFacilityAdapter);
    }

    @Override
    protected void initListener() {
        mHotelIntroduce.setOnClickListener(this);
        mHotelFacility.setOnClickListener(this);
        mHotelTraffic.setOnClickListener(this);
        mHotelFacilityRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                /*
                当不滚动时
                 */
                if (move&&newState==RecyclerView.SCROLL_STATE_IDLE) {
                    // Cleared first so the adjustment runs once; onScrolled leaves the flag to
                    // this path while a smooth scroll is settling.
                    move = false;

                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    // n is the target's index among attached child views; if it is off screen or
                    // not laid out, no adjustment is made.
                    if (0 <= n && n < mHotelFacilityRecycler.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = mHotelFacilityRecycler.getChildAt( n).getTop();
                        //最后的移动
                        mHotelFacilityRecycler.smoothScrollBy(0, top);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Covers scrolls that are not a settling smooth scroll, such as a drag or an
                // instant jump, by correcting at once with scrollBy; settling scrolls are left to
                // onScrollStateChanged.
                if (move && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING) {
                    move = false;
                    //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mHotelFacilityRecycler.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = mHotelFacilityRecycler.getChildAt( n).getTop();
                        //最后的移动
                        mHotelFacilityRecycler.scrollBy(0, top);
                    }
                }
            }
        });

    }

    @Override
    protected void click(View view) {
        // Each tab scrolls to its fixed row index and highlights itself through changeColor.
        int i = view.getId();
        if (i == R.id.hotel_introduce) {
            smoothMoveToPosition(0);
            changeColor(mHotelIntroduce);

        } else if (i == R.id.hotel_facility) {
            smoothMoveToPosition(1);
            changeColor(mHotelFacility);
        } else if (i == R.id.hotel_traffic) {
            changeColor(mHotelTraffic);
            smoothMoveToPosition(2);
        } else if (i == R.id.pic_room) {
        }
    }

    @Override
    protected void initLocalData() {
        String banner = getIntent().getStringExtra("HOTEL_BANNER");
        HotelDetailRES.DetailBean hotelDetail = (HotelDetailRES.DetailBean) getIntent().getSerializableExtra("HotelDetail");
        if (hotelDetail!=null) {
            // Amenities arrive as one comma-separated string and become a list for the facility
            // row.
            String[] split = hotelDetail.getGeneralAmenities().split(",");
            roomSetBeans.add(new HotelIntroduce(hotelDetail.getHotelName(), banner, hotelDetail.getFeatures()));
            roomSetBeans.add(new HotelFacility(Arrays.asList(split)));
            roomSetBeans.add(new HotelTraffic(hotelDetail.getTraffic()));
            hotelFacilityAdapter.notifyDataSetChanged();
            // Before the first layout both visible positions are -1, so position 0 takes the last
            // branch of smoothMoveToPosition and arms the listener.
            smoothMoveToPosition(0);
        }
    }

    @Override
    protected void loadData() {


    }

    /**
     * Resets all three tabs to the default colour before highlighting one, so only the chosen tab
     * is red.
     */
    private void changeColor(TextView textView) {
        mHotelIntroduce.setTextColor(getResources().getColor(R.color.color_33));
        mHotelFacility.setTextColor(getResources().getColor(R.color.color_33));
        mHotelTraffic.setTextColor(getResources().getColor(R.color.color_33));
        textView.setTextColor(getResources().getColor(R.color.red));
    }

    /**
     * 自动滑动到指定位置
     * @param n 要置顶的项的位置
     */
    private void smoothMoveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        // A smooth scroll upward stops with the target at the top, so that branch needs no
        // follow-up. A smooth scroll downward stops once the target is just visible at the bottom,
        // which is why the last branch hands off to the scroll listener.
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mHotelFacilityRecycler.smoothScrollToPosition(n);
        }
        else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mHotelFacilityRecycler.getChildAt(n - firstItem).getTop();
            // The child index is n minus firstItem: with first 3 and n 5 child 2 is used, and
            // scrolling by its top (say 120) brings it to the top.
            mHotelFacilityRecycler.smoothScrollBy(0,top);
        }
        else{
            //当要置顶的项在当前显示的最后一项的后面时
            mHotelFacilityRecycler.smoothScrollToPosition(n);

            //记录要置顶的项，供滚动监听使用
            mIndex = n;
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

}
