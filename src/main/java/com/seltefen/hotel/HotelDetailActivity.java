/*
 * Shows one hotel's detail page: it takes a request object from the intent, fetches the hotel's
 * details from the server, and fills a header with the hotel's name, category, address, traffic,
 * stay dates and up to four facilities. Below the header it shows an expandable list of rooms and
 * their rate plans. getData is the single fetch path, called from initLocalData, from
 * pull-to-refresh and after a new date range is picked. Its success path runs setFacilities and
 * then bindData, and bindData ends with picData. The shared hotelDetails request is updated with
 * the address, name and picked dates and is handed to the order screen. The pull and scroll
 * listeners share mOffset and mScrollY to move the banner image.
 */
package com.seltefen.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrania.action.Action;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.CommonTitleBar;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;
import com.elrania.dto.HotelDetailREQ;
import com.elrania.dto.HotelDetailRES;
import com.elrania.dto.HotelImageBean;
import com.elrania.dto.RatePlansBean;
import com.elrania.dto.Room;
import com.seltefen.hotel.adapter.RoomSetAdapter;
import com.seltefen.hotel.bean.PicBean;
import com.seltefen.hotel.common.AMapActivity;
import com.seltefen.hotel.common.CalendarActivity;
import com.seltefen.hotel.common.HotelType;
import com.seltefen.hotel.view.HotelDetailRoomDialog;
import com.seltefen.hotel.view.HotelDetailSubRoomDialog;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * initListener and initLocalData use the views, the adapter and the request that initView assigns,
 * so initView has to run before both of them.
 */
public class HotelDetailActivity extends BaseActivity {

    /**
     * The list whose adapter holds both the header view and the room rows.
     */
    private RecyclerView mHotelDetailRecycler;
    private SmartRefreshLayout smartRefreshLayout;

    private View headerView;
    /**
     * Shown or hidden by the scroll listener in initListener, depending on the total vertical
     * scroll.
     */
    private View titleGropu;

    //数据
    private HotelDetailREQ hotelDetails;                //详情入参
    /**
     * Holds the last successful response and stays null until the first request succeeds, which is
     * why the facility and map clicks check it first.
     */
    private HotelDetailRES data;                        //详情数据
    /**
     * Null before the first response; after bindData it is never null, though it may be empty.
     */
    private ArrayList<HotelImageBean> images;           //图片集合
    /**
     * Rebuilt by picData as section header entries mixed with URL entries, and passed to the
     * picture screen as "IMAGES".
     */
    private ArrayList<PicBean> picBeans;                //图片数据


    //控件
    private ImageView mHotelDetailImg;
    private TextView mHotelDetailName;
    private TextView mHotelDetailType;
    private TextView mHotelDetailDes;
    private TextView mHotelDetailLocation;
    private TextView mHotelDetailDay;
    private TextView mHotelDetailIn;
    private TextView mHotelDetailOut;

    private TextView mFacility1;
    private TextView mFacility2;
    private TextView mFacility3;
    private TextView mFacility4;
    private TextView hotelDetailImgs;
    /**
     * The banner image, moved vertically by both the pull offset and the list scroll.
     */
    private ImageView parallax;
    /**
     * The URL of the first sizeType-7 location among type-5 images; if a later response has no
     * such location, it keeps its earlier value. It is passed to the facility screen.
     */
    private String hotemBanner;

    @Override
    protected void beforeSetContent() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//19
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // From Lollipop on, the translucent flags are cleared again and replaced by layout flags
        // and transparent bar colours, so content draws behind the system bars and the banner
        // reaches the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_hotel_details;
    }

    @Override
    protected LoadingView loadingView() {
        return findViewById(R.id.loadingView);
    }

    @Override
    protected boolean isUseBaseStatusBar() {
        // Returns false so the base class adds no status bar of its own; this screen draws under a
        // transparent one instead.
        return false;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        // Returns false because this screen uses its own CommonTitleBar and the scroll-driven
        // title group.
        return false;
    }


    @Override
    protected void initView() {
        titleGropu = findViewById(R.id.title_group);
        // May be null if the extra is absent; initLocalData then skips the date labels.
        hotelDetails = (HotelDetailREQ) getIntent().getSerializableExtra("HOTEL_DETAILS");
        initRefresh();
        mHotelDetailRecycler = findViewById(R.id.base_recycler);
        mHotelDetailRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The list is created before the adapter that holds it; bindData clears and refills this
        // same instance and then notifies the adapter.
        rooms = new ArrayList<>();
        roomSetAdapter = new RoomSetAdapter(rooms, roomSetItemClick);
        mHotelDetailRecycler.setAdapter(roomSetAdapter);
        parallax = findViewById(R.id.parallax);
        initTitle();
        // initHeader must come after the adapter exists, because it adds the header view to that
        // adapter.
        initHeader();
    }

    private void initTitle() {
        CommonTitleBar commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setTitle("酒店详情");
        commonTitleBar.setOnClickLeftListener(new CommonTitleBar.OnTitleBarClickLeftListener() {
            @Override
            public void onClickLeftBackBtn() {
                finish();
            }
        });
    }

    private void initRefresh() {
        smartRefreshLayout = findViewById(R.id.smart_rl);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting isRefresh makes getData skip the full-screen loading view, since the
                // pull header already shows progress.
                isRefresh = true;
                getData();
            }
        });
    }

    private void initHeader() {
        // The header is inflated without a parent and attached as an adapter header, so its child
        // views are looked up through headerView rather than the activity.
        headerView = View.inflate(this, R.layout.layout_hotel_detail_header, null);
        roomSetAdapter.addHeaderView(headerView);
        mHotelDetailImg = headerView.findViewById(R.id.hotel_detail_img);
        mHotelDetailName = headerView.findViewById(R.id.hotel_detail_name);
        mHotelDetailType = headerView.findViewById(R.id.hotel_detail_type);
        mHotelDetailDes = headerView.findViewById(R.id.hotel_detail_des);
        mHotelDetailLocation = headerView.findViewById(R.id.hotel_detail_location);
        mHotelDetailIn = headerView.findViewById(R.id.hotel_detail_in);
        mHotelDetailOut = headerView.findViewById(R.id.hotel_detail_out);
        mHotelDetailDay = headerView.findViewById(R.id.hotel_detail_day);
        mFacility1 = headerView.findViewById(R.id.facility_1);
        mFacility2 = headerView.findViewById(R.id.facility_2);
        mFacility3 = headerView.findViewById(R.id.facility_3);
        mFacility4 = headerView.findViewById(R.id.facility_4);
        hotelDetailImgs = headerView.findViewById(R.id.hotel_detail_imgs);
    }


    /**
     * Copies the response into the header, the banner and the room list, then builds the picture
     * sections; it runs on every successful fetch.
     */
    private void bindData(HotelDetailRES data) {
        // A detail without images gets an empty list, so the picture and room code can loop over it.
        images = data.getImages() != null ? data.getImages() : new ArrayList<HotelImageBean>();
        HotelDetailRES.DetailBean detail = data.getDetail();
        // The request object takes the hotel's address and name here, so the order screen receives
        // them along with the dates.
        hotelDetails.setAddress(detail.getAddress());
        hotelDetails.setName(detail.getHotelName());
        // Categories 0 to 2 share one label and 3, 4 and 5 each have their own; any other value
        // leaves the previous text unchanged.
        if (detail.getCategory() == 0 || detail.getCategory() == 1 || detail.getCategory() == 2) {
            mHotelDetailType.setText("经济型");
        } else if (detail.getCategory() == 3) {
            mHotelDetailType.setText("舒适性");
        } else if (detail.getCategory() == 4) {
            mHotelDetailType.setText("高档型");
        } else if (detail.getCategory() == 5) {
            mHotelDetailType.setText("豪华型");
        }

        mHotelDetailName.setText(detail.getHotelName());

        // Locations of every type-5 image are gathered, and the first one with sizeType 7 becomes
        // the banner; if there is none, the banner is left as it was.
        ArrayList<HotelImageBean.LocationsBean> sourceData = new ArrayList<>();
        //查找banner
        if (!ListUtil.isEmpty(images)) {
            for (HotelImageBean hotelImageBean : images) {
                //查找Hotel Banner
                if (5 == hotelImageBean.getType()) {
                    sourceData.addAll(hotelImageBean.getLocations());
                }
            }

            for (HotelImageBean.LocationsBean locationsBean : sourceData) {
                if (7 == locationsBean.getSizeType()) {
                    hotemBanner = locationsBean.getUrl();
                    GlideUtils.displayImage(this, locationsBean.getUrl(), parallax);
                    break;
                }
            }
        }

        mHotelDetailDes.setText(detail.getAddress());
        mHotelDetailLocation.setText(detail.getTraffic());

        // Clearing first means a refresh or a date change replaces the room rows instead of
        // appending to them.
        rooms.clear();
        for (Room room : data.getRooms()) {

            // Sorting uses RatePlansBean's own ordering, so whichever plan sorts first sets the
            // room's low rate below.
            Collections.sort(room.getRatePlans());

            //整合数据

            for (int i = 0; i < room.getRatePlans().size(); i++) {
                // Each rate plan gets copies of its room's name, floor, area, bed type, broadband,
                // capacity and description, so a plan carries that information on its own when it
                // is shown in a dialog or sent to the order screen.
                room.getRatePlans().get(i).setName(room.getName());
                room.getRatePlans().get(i).setFloor(room.getFloor());
                room.getRatePlans().get(i).setArea(room.getArea());
                room.getRatePlans().get(i).setBedType(room.getBedType());
                room.getRatePlans().get(i).setBroadnet(room.getBroadnet());
                room.getRatePlans().get(i).setCapcity(room.getCapcity());
                room.getRatePlans().get(i).setDescription(room.getDescription());

                // Adding the plans as sub items is what lets the adapter expand a room row into
                // its plans.
                room.addSubItem(room.getRatePlans().get(i));
                if (i == 0) {
                    room.setLowRate(room.getRatePlans().get(i).getAverageRate());
                }
            }
            // The hotel-wide amenities are copied onto every room.
            room.setGeneralAmenities(detail.getGeneralAmenities());
            rooms.add(room);
        }

        // The adapter is given the whole response before it is told to redraw.
        roomSetAdapter.setHotelRule(data);
        roomSetAdapter.notifyDataSetChanged();
        // picData reads images, so it must run after images is assigned at the top of this method.
        picData();
    }

    /**
     * Sorts image locations into four buckets by image type, then writes a header entry for each
     * section followed by that section's sizeType-7 URLs. For example, a type-5 image with one
     * sizeType-7 location and a type-8 image with one gives: header, URL, header, header, header,
     * URL, which is six entries and shows "6张".
     */
    private void picData() {
        picBeans = new ArrayList<>();
        ArrayList<HotelImageBean.LocationsBean> wguanBeans = new ArrayList<>();
        ArrayList<HotelImageBean.LocationsBean> facilityBeans = new ArrayList<>();
        ArrayList<HotelImageBean.LocationsBean> zbBeans = new ArrayList<>();
        ArrayList<HotelImageBean.LocationsBean> roomBeans = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            // Types 5, 6 and 10 go to the first section, 12 to the surroundings, 1, 2, 3 and 11 to
            // facilities, and 8 to rooms; any other type is dropped.
            if (5 == images.get(i).getType() || 6 == images.get(i).getType() || 10 == images.get(i).getType()) {
                wguanBeans.addAll(images.get(i).getLocations());
            } else if (12 == images.get(i).getType()) {
                zbBeans.addAll(images.get(i).getLocations());
            } else if (1 == images.get(i).getType() || 2 == images.get(i).getType() || 3 == images.get(i).getType() || 11 == images.get(i).getType()) {
                facilityBeans.addAll(images.get(i).getLocations());
            } else if (8 == images.get(i).getType()) {
                roomBeans.addAll(images.get(i).getLocations());
            }
        }


        picBeans.add(new PicBean(true, "外观"));
        for (HotelImageBean.LocationsBean locationsBean : wguanBeans) {
            if (7 == locationsBean.getSizeType()) {
                picBeans.add(new PicBean(locationsBean.getUrl()));
            }
        }
        picBeans.add(new PicBean(true, "设施"));
        for (HotelImageBean.LocationsBean locationsBean : facilityBeans) {
            if (7 == locationsBean.getSizeType()) {
                picBeans.add(new PicBean(locationsBean.getUrl()));
            }
        }
        picBeans.add(new PicBean(true, "周边景点"));
        for (HotelImageBean.LocationsBean locationsBean : zbBeans) {
            if (7 == locationsBean.getSizeType()) {
                picBeans.add(new PicBean(locationsBean.getUrl()));
            }
        }
        picBeans.add(new PicBean(true, "房间"));
        for (HotelImageBean.LocationsBean locationsBean : roomBeans) {
            if (7 == locationsBean.getSizeType()) {
                String url = locationsBean.getUrl();
                picBeans.add(new PicBean(url));
            }
        }
        // The count includes the four section headers, so it is never below 4.
        hotelDetailImgs.setText(picBeans.size() + "张");
    }

    /**
     * Created in initView, then used by the header setup, the expand callback and bindData.
     */
    private RoomSetAdapter roomSetAdapter;
    /**
     * Holds the Room rows that bindData fills; each room carries its rate plans as sub items.
     */
    private ArrayList<MultiItemEntity> rooms;
    /**
     * Initialised with the object itself, so it already exists when initView passes it to the
     * adapter.
     */
    private RoomSetAdapter.RoomSetItemClick roomSetItemClick = new RoomSetAdapter.RoomSetItemClick() {
        @Override
        public void onRoomClick(Room room, int pos) {
            // Records an analytics event before opening the dialog.
            MobclickAgent.onEvent(HotelDetailActivity.this, "hotel_detai_Details_description");
            //房间详情
            ArrayList<HotelImageBean> roomPics = new ArrayList<>();
            for (HotelImageBean hotelImageBean : images) {
                if (room.getRoomId().equals(hotelImageBean.getRoomId())) {
                    roomPics.add(hotelImageBean);
                }
            }
            new HotelDetailRoomDialog(HotelDetailActivity.this, room, roomPics, pos, new HotelDetailRoomDialog.HotelDetailRoomListener() {
                @Override
                public void onLookMore(int pos) {
                    // "Look more" in the dialog expands this room's row in the list to show its
                    // rate plans.
                    roomSetAdapter.expand(pos);
                }
            })
                    .show();
        }

        @Override
        public void onRatePlanClick(HotelDetailRES mHotelDetailRES, RatePlansBean ratePlansBean) {
            MobclickAgent.onEvent(HotelDetailActivity.this, "hotel_detai_Details_description");
            //房间详情
            new HotelDetailSubRoomDialog(HotelDetailActivity.this, ratePlansBean, data, new HotelDetailSubRoomDialog.HotelDetailSubRoomListener() {
                @Override
                public void goOrder() {
                    MobclickAgent.onEvent(HotelDetailActivity.this, "hotel_detai_Booking");
                    if (UserType.isLogin()) {
                        // A logged-in user goes to the order screen with request code 409.
                        // Otherwise the login activity is loaded by class name, and if that class
                        // is not present the exception is only printed and nothing opens.
                        startActivityForResult(new Intent(HotelDetailActivity.this, HotelOrderActivity.class).putExtra("RatePlansBean", ratePlansBean).putExtra("HOTEL_DETAILS", hotelDetails), 409);
                    } else {
                        try {
                            startActivity(new Intent(HotelDetailActivity.this, Class.forName("com.hs.travel.ui.activity.LoginNewActivity")));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).show();
        }

        @Override
        public void goOrder(RatePlansBean ratePlansBean) {
            if (UserType.isLogin()) {
                startActivityForResult(new Intent(HotelDetailActivity.this, HotelOrderActivity.class).putExtra("RatePlansBean", ratePlansBean).putExtra("HOTEL_DETAILS", hotelDetails), 409);
            } else {
                try {
                    startActivity(new Intent(HotelDetailActivity.this, Class.forName("com.hs.travel.ui.activity.LoginNewActivity")));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListener() {
        // The activity itself is the listener here, and the ids are handled in click.
        headerView.findViewById(R.id.hotel_detail_facility).setOnClickListener(this);
        headerView.findViewById(R.id.room_back).setOnClickListener(this);
        hotelDetailImgs.setOnClickListener(this);
        mHotelDetailImg.setOnClickListener(this);
        parallax.setOnClickListener(this);
        headerView.findViewById(R.id.hotel_detail_map).setOnClickListener(this);
        headerView.findViewById(R.id.calendar_r).setOnClickListener(this);

        //SmartRefresh
        smartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the pull header after 3000 ms; getData also closes it when its request
                // returns.
                refreshLayout.finishRefresh(3000);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The banner moves by half the pull distance, less the current scroll shift; for
                // example, a 200 px pull with no scroll moves it down 100 px.
                mOffset = offset / 2;
                parallax.setTranslationY(mOffset - mScrollY);
            }
        });

        mHotelDetailRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // h caps the parallax shift at 250dp, and bannerH is the 180dp boundary used by the
            // title-group check.
            int h = DensityUtil.dp2px(250);
            int bannerH = DensityUtil.dp2px(180);

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // These are running totals kept by this listener; totalScrollY is the sum of every dy
            // since it was attached, and it stands in for the list's scroll position.
            int lastScrollY = 0;
            int totalScrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalScrollY += dy;

                // The title group shows once the list is scrolled away from the top, and hides
                // again at the top.
                if (totalScrollY > 0 && totalScrollY < bannerH) {
                    titleGropu.setVisibility(View.VISIBLE);

                } else if (totalScrollY >= bannerH) {
                    titleGropu.setVisibility(View.VISIBLE);
                } else {
                    titleGropu.setVisibility(View.GONE);
                }

                // The parallax shift follows the scroll position, capped at 250dp. It is only
                // updated while the previous position was below that cap.
                if (lastScrollY < h) {
                    // Example: with h at 750 px, a total of 300 moves the banner up 300 px less
                    // mOffset, and a total of 900 is capped at 750. Later events do nothing until
                    // the previous total drops back below 750.
                    dy = Math.min(h, totalScrollY);
                    mScrollY = dy > h ? h : dy;
                    parallax.setTranslationY(mOffset - mScrollY);
                }
                // Saved after the check, so the next event tests the position from before its own
                // dy.
                lastScrollY = totalScrollY;
            }
        });
    }

    /**
     * Shared by the pull and scroll listeners, so each translation includes the other's latest
     * value.
     */
    private int mOffset = 0;
    private int mScrollY = 0;

    @Override
    protected void click(View v) {
        // Handles the header clicks registered in initListener, matched by view id.
        int id = v.getId();
        if (id == R.id.room_back) {
            finish();
        } else if (id == R.id.hotel_detail_imgs) {
            // The picture count label, the small header image and the banner all open the same
            // picture screen, with both the grouped sections and the raw image list.
            MobclickAgent.onEvent(HotelDetailActivity.this, "hotel_detai_Hotel_picture");
            //酒店图片
            startActivity(new Intent(this, HotelPicActivity.class).putExtra("IMAGES", picBeans).putExtra("ALL_IMAGES", images));
        } else if (id == R.id.hotel_detail_img || id == R.id.parallax) {
            MobclickAgent.onEvent(HotelDetailActivity.this, "hotel_detai_Hotel_picture");
            //酒店图片
            startActivity(new Intent(this, HotelPicActivity.class).putExtra("IMAGES", picBeans).putExtra("ALL_IMAGES", images));
        } else if (id == R.id.hotel_detail_facility) {
            // Ignored until a response with a detail has arrived.
            if (data == null || data.getDetail() == null) {
                return;
            }
            MobclickAgent.onEvent(HotelDetailActivity.this, "hotel_detai_Details_facility");
            //设施
            startActivity(new Intent(this, HotelFacilityActivity.class).putExtra("HotelDetail", data.getDetail()).putExtra("HOTEL_BANNER", hotemBanner));

        } else if (id == R.id.hotel_detail_map) {
            if (data == null || data.getDetail() == null) {
                return;
            }
            MobclickAgent.onEvent(HotelDetailActivity.this, "hotel_detai_Map_perimeter");
            // Opens the map screen with the hotel's coordinates taken from the detail.
            startActivity(new Intent(this, AMapActivity.class).putExtra("Latitude", data.getDetail().getLatitude()).putExtra("Longitude", data.getDetail().getLongitude()));
        } else if (id == R.id.calendar_r) {         //入离日期
            //日期选择
            startActivityForResult(new Intent(this, CalendarActivity.class), 0x1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x1000 && resultCode == RESULT_OK && data != null) {
            DayTimeEntity st = (DayTimeEntity) data.getSerializableExtra("START_TIME");
            DayTimeEntity et = (DayTimeEntity) data.getSerializableExtra("END_TIME");
            // Both dates are parsed as yyyy-MM-dd and shown as month and day plus the Chinese
            // weekday; the night count is the day span between them, so a departure three days
            // after arrival shows "3晚".
            long arrval = TimeUtils.string2Millis(st.getTime(), new SimpleDateFormat("yyyy-MM-dd"));
            long departure = TimeUtils.string2Millis(et.getTime(), new SimpleDateFormat("yyyy-MM-dd"));
            mHotelDetailIn.setText(TimeUtils.millis2String(arrval, new SimpleDateFormat("MM月dd日")) + " " + TimeUtils.getChineseWeek(arrval));
            mHotelDetailOut.setText(TimeUtils.millis2String(departure, new SimpleDateFormat("MM月dd日")) + " " + TimeUtils.getChineseWeek(departure));
            mHotelDetailDay.setText(TimeUtils.getTimeSpan(departure, arrval, TimeConstants.DAY) + "晚");
            // The request takes the new dates before getData, so the refetch prices this stay. The
            // dates are also stored in Hawk as milliseconds.
            hotelDetails.setArrivalDate(st.getTime());
            hotelDetails.setDepartureDate(et.getTime());
            Hawk.put("ARRIVALDATE", arrval);
            Hawk.put("DEPARTUREDATE", departure);

            HashMap<String, String> params = new HashMap<>();
            params.put("ArrivalDate", st.getTime());
            params.put("DepartureDate", et.getTime());
            // Sends the chosen dates with the analytics event.
            MobclickAgent.onEvent(HotelDetailActivity.this, "hotel_detai_arrival_leave_time", params);
            getData();
        } else if (resultCode == 409) {
            setResult(409);
            finish();
        }
    }

    @Override
    protected void initLocalData() {
        // The stay labels come from the request's dates; the fetch runs whether or not the request
        // is present.
        if (hotelDetails != null) {
            long arrval = TimeUtils.string2Millis(hotelDetails.getArrivalDate(), new SimpleDateFormat("yyyy-MM-dd"));
            long departure = TimeUtils.string2Millis(hotelDetails.getDepartureDate(), new SimpleDateFormat("yyyy-MM-dd"));
            mHotelDetailIn.setText(TimeUtils.millis2String(arrval, new SimpleDateFormat("MM月dd日")) + " " + TimeUtils.getChineseWeek(arrval));
            mHotelDetailOut.setText(TimeUtils.millis2String(departure, new SimpleDateFormat("MM月dd日")) + " " + TimeUtils.getChineseWeek(departure));
            mHotelDetailDay.setText(TimeUtils.getTimeSpan(departure, arrval, TimeConstants.DAY) + "晚");
        }
        getData();
    }


    // 请求详情数据
    private void getData() {
        // The full-screen loading view is shown only for fetches not started by a pull.
        if (!isRefresh) {
            showLoading();
        }
        // Every callback below resets isRefresh, closes the pull header and hides the loading
        // view, so the next fetch starts from a clean state.
        Action.getInstance().getHotelDetails(HotelDetailActivity.this, hotelDetails, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                isRefresh = false;
                smartRefreshLayout.finishRefresh();
                hideLoading();

                // The facility slots are filled before bindData redraws the rest of the header.
                data = (HotelDetailRES) serverModel.getData();
                setFacilities(data.getFacilities());
                bindData(data);
            }

            @Override
            public void onError(ServerModel serverModel) {
                hideLoading();
                isRefresh = false;
                smartRefreshLayout.finishRefresh();
                // On an error, the server's message is shown as a short toast.
                ToastUtils.showShort(serverModel.getMsg());
            }

            @Override
            public void onFail() {
                isRefresh = false;
                smartRefreshLayout.finishRefresh();
                hideLoading();
            }
        });
    }

    //设施
    public void setFacilities(String facilities) {
        if (StringUtils.isEmpty(facilities)) {
            return;
        }

        String[] str = facilities.split(",");
        for (int i = 0; i < str.length; i++) {
            if (i == 0) {
                mFacility1.setVisibility(View.VISIBLE);
                mFacility1.setText(HotelType.getFacilitiesTitle(str[i]));
                // Each code sets both the title and an icon, drawn to the left of the text.
                mFacility1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(HotelType.getFacilitiesIcon(str[i])), null, null, null);
            } else if (i == 1) {
                mFacility2.setVisibility(View.VISIBLE);
                mFacility2.setText(HotelType.getFacilitiesTitle(str[i]));
                mFacility2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(HotelType.getFacilitiesIcon(str[i])), null, null, null);
            } else if (i == 2) {
                mFacility3.setVisibility(View.VISIBLE);
                mFacility3.setText(HotelType.getFacilitiesTitle(str[i]));
                mFacility3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(HotelType.getFacilitiesIcon(str[i])), null, null, null);
            } else if (i == 3) {
                mFacility4.setVisibility(View.VISIBLE);
                mFacility4.setText(HotelType.getFacilitiesTitle(str[i]));
                mFacility4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(HotelType.getFacilitiesIcon(str[i])), null, null, null);
            }

        }
    }
}
