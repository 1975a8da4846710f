/*
 * Binds an expandable hotel room list in which each room header (view type 1) can be expanded to
 * show its rate-plan rows (view type 2). Room headers show the image, name, lowest price and
 * description, and raise room clicks. Rate-plan rows combine the plan with the hotel-wide rules
 * held in the stored hotel detail to decide the breakfast label, the cancellation text, the price
 * colour and the booking icon. The same availability test, canOrder plus the plan's own status,
 * also decides whether an arrow click calls goOrder or shows the sold-out toast.
 */
package com.seltefen.hotel.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.GuaranteeRulesBean;
import com.elrania.dto.HotelDetailRES;
import com.elrania.dto.PrepayRulesBean;
import com.elrania.dto.RatePlansBean;
import com.elrania.dto.Room;
import com.elrania.dto.ValueAddsBean;
import com.seltefen.hotel.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Items must report item type 1 (a Room) or 2 (a RatePlansBean), because convert casts each item
 * by its view type.
 */
public class RoomSetAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * May be null; every click path checks it before calling out.
     */
    private RoomSetItemClick mRoomSetItemClick;
    /**
     * Null until setHotelRule is called; while null, rate-plan rows skip the breakfast,
     * cancellation, colour and icon setup entirely.
     */
    private HotelDetailRES mHotelDetailRES;

    /**
     * Only stores the reference and triggers no refresh, so rows already bound keep their old
     * labels until they are rebound.
     */
    public void setHotelRule(HotelDetailRES mHotelDetailRES) {
        this.mHotelDetailRES = mHotelDetailRES;
    }

    public RoomSetAdapter(List<MultiItemEntity> data, RoomSetItemClick mRoomSetItemClick) {
        super(data);
        this.mRoomSetItemClick = mRoomSetItemClick;
        // The two registrations pair view type 1 with the room header layout and view type 2 with
        // the rate-plan row layout.
        addItemType(1, R.layout.item_room_set);
        addItemType(2, R.layout.item_room_sub_set);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                Room room = (Room) item;
                ImageView roomThumbnail = helper.getView(R.id.room_thumbnail);
                GlideUtils.displayImage(mContext, room.getImageUrl(), roomThumbnail);
                helper.setText(R.id.room_name, room.getName());
                // intValue drops the fraction, so a low rate of 299.9 is shown as "¥299".
                helper.setText(R.id.room_price, "¥" + new BigDecimal(room.getLowRate()).intValue());
                helper.setText(R.id.room_tag, room.getDescription());
                helper.getView(R.id.room_open_v).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because expanding or collapsing earlier rooms shifts later rows.
                        int pos = helper.getAdapterPosition();
                        if (room.isExpanded()) {
                            // Passing false turns off the animation; the room's rate-plan rows are
                            // removed from or inserted below this position.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });

                helper.getView(R.id.room_detail_v).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRoomSetItemClick != null)
                            mRoomSetItemClick.onRoomClick(room, helper.getLayoutPosition());
                    }
                });
                break;
            case 2:
                RatePlansBean ratePlansBean = (RatePlansBean) item;
                final List<RatePlansBean.NightlyRatesBean> nightlyRates = ratePlansBean.getNightlyRates();
                View subRoom = helper.getView(R.id.sub_room);
                helper.setText(R.id.room_name, ratePlansBean.getRatePlanName());
                // The average rate is shown as returned, without the truncation used for the
                // room's low rate.
                helper.setText(R.id.room_price, "¥" + ((RatePlansBean) item).getAverageRate());
                subRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mRoomSetItemClick != null)
                            mRoomSetItemClick.onRatePlanClick(mHotelDetailRES,(RatePlansBean) item);
                    }
                });
                helper.getView(R.id.room_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For Prepay, the plan must be active and every night available before
                        // goOrder is called. For SelfPay, a plan carrying guarantee rule ids (when
                        // the hotel has guarantee rules) always gets the toast; otherwise the same
                        // availability test applies. Any other payment type always gets the toast.
                        if("Prepay".equals(((RatePlansBean) item).getPaymentType())){
                            if(((RatePlansBean) item).isStatus() && canOrder(nightlyRates)){
                                if (mRoomSetItemClick != null)
                                    mRoomSetItemClick.goOrder((RatePlansBean) item);
                            }else{
                                ToastUtils.showShort("该房间已经被预定完了");
                            }
                        }else if("SelfPay".equals(((RatePlansBean) item).getPaymentType())){
                            // Without hotel detail, no guarantee rules are known for a SelfPay
                            // arrow click.
                            List<GuaranteeRulesBean> guaranteeRules = mHotelDetailRES == null ? null : mHotelDetailRES.getGuaranteeRules();
                            if(!ListUtil.isEmpty(guaranteeRules) && !StringUtils.isEmpty(((RatePlansBean) item).getGuaranteeRuleIds())){
                                ToastUtils.showShort("该房间已经被预定完了");
                            }else{
                                if(((RatePlansBean) item).isStatus() && canOrder(nightlyRates)){
                                    if (mRoomSetItemClick != null)
                                        mRoomSetItemClick.goOrder((RatePlansBean) item);
                                }else{
                                    ToastUtils.showShort("该房间已经被预定完了");
                                }
                            }
                        }else{
                            ToastUtils.showShort("该房间已经被预定完了");
                        }

                    }
                });
                // Colours and icons are set only inside this block, so without hotel detail the
                // row keeps its layout defaults.
                if (mHotelDetailRES != null) {
                    //标签设置
                    List<ValueAddsBean> valueAdds = mHotelDetailRES.getValueAdds();
                    // The plan's value-add id string must equal a hotel value-add id exactly. Only
                    // type "01" or "99" with include set yields the free-breakfast label. If
                    // several entries match, the last one wins. Example: ids "5" matching an entry
                    // with id "5", type "01" and include true shows "免费早餐".
                    if(!ListUtil.isEmpty(valueAdds) && !StringUtils.isEmpty(((RatePlansBean) item).getValueAddIds())){
                        for (ValueAddsBean valueAddsBean : valueAdds) {
                            if(((RatePlansBean) item).getValueAddIds().equals(valueAddsBean.getValueAddId())){
                                if("01".equals(valueAddsBean.getTypeCode()) || "99".equals(valueAddsBean.getTypeCode())){
                                    if(valueAddsBean.isInclude()){
                                        helper.setText(R.id.room_breakfast, "免费早餐");
                                    }else{
                                        helper.setText(R.id.room_breakfast, "不含早");
                                    }
                                }else{
                                    helper.setText(R.id.room_breakfast, "不含早");
                                }
                            }
                        }
                    }else{
                        helper.setText(R.id.room_breakfast, "不含早");
                    }
                    // A bookable plan gets a red price and the reservation icon; otherwise it gets
                    // a grey price and the unavailable icon.
                    if("Prepay".equals(((RatePlansBean) item).getPaymentType())){
                        if(((RatePlansBean) item).isStatus() &&canOrder(nightlyRates)){
                            helper.setTextColor(R.id.room_price, mContext.getResources().getColor(R.color.red));
                            helper.setBackgroundRes(R.id.room_arrow, R.drawable.icon_reservation);
                        }else{
                            helper.setTextColor(R.id.room_price, mContext.getResources().getColor(R.color.color_99));
                            helper.setBackgroundRes(R.id.room_arrow, R.drawable.icon_un_reservation);
                        }
                        //1.填充在付
                        List<PrepayRulesBean> prepayRules = mHotelDetailRES.getPrepayRules();
                        // A prepay rule id of -1 or an empty rule list falls through to the
                        // free-cancellation text.
                        if(!ListUtil.isEmpty(prepayRules) && ((RatePlansBean) item).getPrepayRuleIds() != -1){
                            for (PrepayRulesBean prepayRulesBean : prepayRules) {
                                if(((RatePlansBean) item).getPrepayRuleIds() == prepayRulesBean.getPrepayRuleId()){
                                    // Each hotel rule whose id matches the plan's id overwrites
                                    // the cancellation text, so the last match decides it.
                                    switch (prepayRulesBean.getChangeRule()) {
                                        case "PrepayNoChange" :
                                            helper.setText(R.id.room_cancel, "不可取消");
                                            break;
                                        case "PrepayNeedOneTime" :
                                            // The rule date is in milliseconds and is formatted
                                            // with TimeUtils' default pattern; the rule's time
                                            // string is appended after a space.
                                            long dateNum = prepayRulesBean.getDateNum();
                                            String s = TimeUtils.millis2String(dateNum);
                                            String time = prepayRulesBean.getTime();
                                            helper.setText(R.id.room_cancel, s+" "+time+"前免费取消");
                                            break;
                                        case "PrepayNeedSomeDay" :
                                            // Cancellation is free only when no fee is deducted
                                            // beforehand. For example, hour 24 reads
                                            // "入住前24小时免费取消"; any nonzero fee gives the
                                            // paid-cancellation text.
                                            if(prepayRulesBean.getDeductFeesBefore() == 0){
                                                helper.setText(R.id.room_cancel, "入住前"+prepayRulesBean.getHour()+"小时免费取消");
                                            }else{
                                                helper.setText(R.id.room_cancel, "付费取消");
                                            }
                                            break;
                                        default:
                                            // 免费取消
                                            helper.setText(R.id.room_cancel, "免费取消");
                                    }
                                }
                            }
                        }else{
                            helper.setText(R.id.room_cancel, "免费取消");
                        }
                    }
                    // SelfPay uses the cash icons in place of the reservation icons, with the same
                    // red/grey price rule.
                    if("SelfPay".equals(((RatePlansBean) item).getPaymentType())){
                        if( ((RatePlansBean) item).isStatus() && canOrder(nightlyRates)){
                            helper.setTextColor(R.id.room_price, mContext.getResources().getColor(R.color.red));
                            helper.setBackgroundRes(R.id.room_arrow, R.drawable.icon_by_cash);
                        }else{
                            helper.setTextColor(R.id.room_price, mContext.getResources().getColor(R.color.color_99));
                            helper.setBackgroundRes(R.id.room_arrow, R.drawable.icon_un_by_cash);
                        }
                        //2.填充付现
                        List<GuaranteeRulesBean> guaranteeRules = mHotelDetailRES.getGuaranteeRules();
                        if(!ListUtil.isEmpty(guaranteeRules) && !StringUtils.isEmpty(((RatePlansBean) item).getGuaranteeRuleIds())){
                            // Every hotel rule is compared with every id in the plan's list. For
                            // example, "3, 7" trims to 3 and 7, and each matching rule overwrites
                            // the cancellation text in turn.
                            for (GuaranteeRulesBean guaranteeRulesBean : guaranteeRules) {
                                // The guarantee rule ids are a comma-separated string. Any id that
                                // is not an integer throws NumberFormatException during binding.
                                for (String guaranteeRuleId : ((RatePlansBean) item).getGuaranteeRuleIds().split(","))
                                if(Integer.parseInt(guaranteeRuleId.trim()) == guaranteeRulesBean.getGuranteeRuleId()){
                                    switch (guaranteeRulesBean.getChangeRule()) {
                                        case "NoChange" :
                                            helper.setText(R.id.room_cancel, "不可取消");
                                            break;
                                        case "NeedSomeDay" :
                                            // The pattern prints month and day only, for example
                                            // "05月03日", and the rule's time is appended directly.
                                            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                                            String s = TimeUtils.millis2String(guaranteeRulesBean.getDay(),sdf);
                                            String time = guaranteeRulesBean.getTime();
                                            helper.setText(R.id.room_cancel, "允许变更/取消,需在"+s+time+"之前通知");
                                            break;
                                        case "NeedCheckin24hour" :
                                            int hour = guaranteeRulesBean.getHour();
                                            // The rule's hour count is placed into the notice
                                            // text, which counts back from midnight of the arrival
                                            // day.
                                            helper.setText(R.id.room_cancel, "允许变更/取消,需在到店日期的24点之前"+hour+"小时通知");
                                            break;
                                        default:
                                            // 免费取消
                                            helper.setText(R.id.room_cancel, "免费取消");
                                    }
                                }
                            }
                            // rate plans with a guarantee rule are shown as not bookable
                            helper.setBackgroundRes(R.id.room_arrow, R.drawable.icon_un_by_cash);
                            // This runs after the loop and overrides the colour and icon chosen
                            // above, whatever the availability.
                            helper.setTextColor(R.id.room_price, mContext.getResources().getColor(R.color.color_99));
                        }else{
                            // Without matching guarantee data, the colour and icon again follow
                            // the availability test.
                            helper.setText(R.id.room_cancel, "免费取消");
                            if(((RatePlansBean) item).isStatus() && canOrder(nightlyRates)){
                                helper.setTextColor(R.id.room_price, mContext.getResources().getColor(R.color.red));
                                helper.setBackgroundRes(R.id.room_arrow, R.drawable.icon_by_cash);
                            }else{
                                helper.setTextColor(R.id.room_price, mContext.getResources().getColor(R.color.color_99));
                                helper.setBackgroundRes(R.id.room_arrow, R.drawable.icon_un_by_cash);
                            }
                        }
                    }



                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否可以预定
     */
    private boolean canOrder(List<RatePlansBean.NightlyRatesBean> nightlyRates) {
        // Stays false for a null or empty list, so a plan with no nightly rates is never bookable.
        boolean canOrderDay = false;
        if (!ListUtil.isEmpty(nightlyRates)) {
            for (RatePlansBean.NightlyRatesBean nightlyRatesBean : nightlyRates) {
                // A single unavailable night makes the whole stay unbookable; for example,
                // statuses true, false, true return false at the second night.
                if (!nightlyRatesBean.isStatus()) {
                    return canOrderDay;
                }
            }
            // Reached only when every night reports available.
            canOrderDay = true;
        }
        return canOrderDay;
    }

    /**
     * Implemented by the list's host. onRoomClick comes from the room detail area with the layout
     * position. onRatePlanClick comes from the rate row with the current hotel detail, which may
     * be null. goOrder fires only when the arrow-click availability checks pass.
     */
    public interface RoomSetItemClick {

        void onRoomClick(Room room, int position);

        void onRatePlanClick(HotelDetailRES hotelDetail,RatePlansBean ratePlansBean);

        void goOrder(RatePlansBean ratePlansBeans);
    }

}
