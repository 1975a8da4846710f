/*
 * Builds a bottom sheet describing one room at construction time: text fields from the Room, a
 * looping image banner, and a button that hands the room's position back to a listener. Banner
 * images come from every location of every supplied image bean whose size type is 7. With no image
 * beans, the banner shows a single error drawable instead. Tapping a banner image opens a
 * full-screen pager over the collected URLs, starting at the tapped position.
 */
package com.seltefen.hotel.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrania.commonsdk.dialog.BottomDialogBase;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.HotelImageBean;
import com.elrania.dto.Room;
import com.seltefen.hotel.ImagePagerActivity;
import com.seltefen.hotel.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotelDetailRoomDialog extends BottomDialogBase {

    /**
     * Returned unchanged through onLookMore so the caller can tell which room was opened.
     */
    private int mPos;
    private Room mRoom;
    private Context mContext;
    private HotelDetailRoomListener mHotelDetailRoomListener;
    private ArrayList<HotelImageBean> mHotelImageBean;

    public HotelDetailRoomDialog(Context context, Room room, ArrayList<HotelImageBean> hotelImageBean, int pos, HotelDetailRoomListener hotelDetailRoomListener) {
        super(context);
        mContext = context;
        mRoom = room;
        mHotelDetailRoomListener = hotelDetailRoomListener;
        mPos = pos;
        mHotelImageBean = hotelImageBean;
        initView();
    }

    /**
     * Filled during initView before the banner starts, and read later by the banner click handler;
     * it stays empty when the fallback drawable is used.
     */
    private List<String> photoUrls;

    private void initView() {
        ArrayList<HotelImageBean.LocationsBean> locationsBeans = new ArrayList<>();
        View inflate = View.inflate(mContext, R.layout.layout_hotel_detail_room, null);

        ((TextView) inflate.findViewById(R.id.dialog_hotel_detail_room_name)).setText(mRoom.getName());
        ((TextView) inflate.findViewById(R.id.room_area)).setText(mRoom.getArea() + "平米");
        ((TextView) inflate.findViewById(R.id.room_bedtype)).setText(mRoom.getBedType());
        ((TextView) inflate.findViewById(R.id.room_floor)).setText(mRoom.getFloor() + "层");
        ((TextView) inflate.findViewById(R.id.room_capcity)).setText("可住" + mRoom.getCapcity() + "人");
        ((TextView) inflate.findViewById(R.id.room_facility)).setText(mRoom.getGeneralAmenities());  //设施

        photoUrls = new ArrayList<>();
        Banner banner = (Banner) inflate.findViewById(R.id.banner);

        // Fallback list of one drawable resource, shown only when no image beans were supplied.
        Integer[] images = new Integer[]{R.drawable.glide_error};
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置轮播样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Empty when the fallback drawable was used or no location had size type 7, so
                // taps then open nothing.
                if (photoUrls.isEmpty()) {
                    return;
                }
                ImagePagerActivity.startImagePagerActivity(mContext, photoUrls, position, null);
            }
        });

        if (!ListUtil.isEmpty(mHotelImageBean)) {
            for (HotelImageBean imageBean : mHotelImageBean) {
                // Flattens the locations of all image beans into one list, keeping their order.
                locationsBeans.addAll(imageBean.getLocations());
            }

            for (HotelImageBean.LocationsBean locations : locationsBeans) {
                // Only locations with size type 7 reach the banner; if none match, the banner is
                // started with an empty list.
                if (locations.getSizeType() == 7)
                    photoUrls.add(locations.getUrl());
            }
            banner.setImages(photoUrls);
            banner.start();
        } else {
            banner.setImages(Arrays.asList(images));
            banner.start();
        }
        inflate.findViewById(R.id.dialog_hotel_detail_room_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.look_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHotelDetailRoomListener != null) {
                    mHotelDetailRoomListener.onLookMore(mPos);
                }
                dismiss();
            }
        });
        setContentView(inflate);
    }

    public interface HotelDetailRoomListener {
        void onLookMore(int pos);
    }

    /**
     * Lets the banner load both URL strings and the Integer drawable id through Glide, which
     * accepts either as a model.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }
    }
}
