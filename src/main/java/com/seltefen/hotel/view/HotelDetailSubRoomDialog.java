/*
 * Shows the details of one rate plan in a bottom sheet and decides whether its booking button is
 * enabled. The payment type, "Prepay" or "SelfPay", picks the payment text and which rule list,
 * prepay or guarantee, supplies the change/cancel description; a default text is used when no rule
 * applies. Nightly rates give the extra-bed text and, through canOrder, the availability check,
 * alongside the plan's own status. Tapping the enabled button calls goOrder; the dialog does not
 * dismiss itself on booking.
 */
package com.seltefen.hotel.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elrania.commonsdk.dialog.BottomDialogBase;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.GuaranteeRulesBean;
import com.elrania.dto.HotelDetailRES;
import com.elrania.dto.PrepayRulesBean;
import com.elrania.dto.RatePlansBean;
import com.seltefen.hotel.R;

import java.util.List;

public class HotelDetailSubRoomDialog extends BottomDialogBase {
    private Context mContext;
    private RatePlansBean mRatePlansBean;
    private HotelDetailSubRoomListener mHotelDetailSubRoomListener;
    private HotelDetailRES mHotelDetailRES;

    public HotelDetailSubRoomDialog(Context context, RatePlansBean ratePlansBean, HotelDetailRES hotelDetailRES, HotelDetailSubRoomListener hotelDetailSubRoomListener) {
        super(context);
        mRatePlansBean = ratePlansBean;
        mContext = context;
        mHotelDetailRES = hotelDetailRES;
        this.mHotelDetailSubRoomListener = hotelDetailSubRoomListener;
        initView();
    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.layout_hotel_detail_sub_room, null);

        TextView mSubRooPayRule = (TextView) inflate.findViewById(R.id.sub_roo_pay_rule);
        TextView mSubRoomBade = (TextView) inflate.findViewById(R.id.sub_room_bade);
        TextView mSubRoomMoney = (TextView) inflate.findViewById(R.id.sub_room_money);
        TextView mSubRoomPayType = (TextView) inflate.findViewById(R.id.sub_room_pay_type);
        TextView mSubRoomPayTypeDes = (TextView) inflate.findViewById(R.id.sub_roo_pay_type);

        ((TextView) inflate.findViewById(R.id.sub_room_title)).setText(mRatePlansBean.getRatePlanName());
        // The rule text is set only in the Prepay and SelfPay branches; for any other payment type
        // it keeps the layout's default.
        if ("Prepay".equals(mRatePlansBean.getPaymentType())) {
            mSubRoomPayType.setText("立即支付");
            mSubRoomPayTypeDes.setText("预定酒店后立即向示例旅行支付房费。");

            List<PrepayRulesBean> prepayRules = mHotelDetailRES.getPrepayRules();
            // With no prepay rules or a prepay rule id of -1, the default change/cancel text is
            // shown.
            if (ListUtil.isEmpty(prepayRules) || mRatePlansBean.getPrepayRuleIds() == -1) {
                mSubRooPayRule.setText("允许变更/取消");
            } else {
                for (PrepayRulesBean prepayRulesBean : prepayRules) {
                    // Every matching rule overwrites the text, so the last match in the list wins;
                    // with no match the layout's default text stays.
                    if (mRatePlansBean.getPrepayRuleIds() == prepayRulesBean.getPrepayRuleId())
                        mSubRooPayRule.setText(prepayRulesBean.getDescription());
                }
            }
        } else if ("SelfPay".equals(mRatePlansBean.getPaymentType())) {
            mSubRoomPayType.setText("到店支付");
            mSubRoomPayTypeDes.setText("到达预定酒店后，向酒店支付房费，无需在线预付房费。");

            List<GuaranteeRulesBean> guaranteeRules = mHotelDetailRES.getGuaranteeRules();
            // The guarantee ids are a comma-separated string parsed inside the loop. Any id that
            // is not an integer throws NumberFormatException.
            if (ListUtil.isEmpty(guaranteeRules) || StringUtils.isEmpty(mRatePlansBean.getGuaranteeRuleIds())) {
                mSubRooPayRule.setText("允许变更/取消");
            } else {
                // Each rule is compared against each listed id, and the last match found wins. For
                // example, ids "3, 5" with rules 5 then 3 show rule 3's description.
                for (GuaranteeRulesBean guaranteeRulesBean : guaranteeRules) {
                    for (String guaranteeRuleId : mRatePlansBean.getGuaranteeRuleIds().split(",")) {
                        if (Integer.parseInt(guaranteeRuleId.trim()) == guaranteeRulesBean.getGuranteeRuleId())
                            mSubRooPayRule.setText(guaranteeRulesBean.getDescription());
                    }
                }
            }
        }

        // Each night overwrites the extra-bed text, so only the last night decides it, and -1
        // shows that no extra bed is allowed. For example, values -1 then 50 show the 50 price.
        // With no nights the layout text stays.
        for (RatePlansBean.NightlyRatesBean nightlyRatesBean : mRatePlansBean.getNightlyRates()) {
            if (-1.0F == nightlyRatesBean.getAddBed()) {
                mSubRoomBade.setText("不可加床");
            } else {
                mSubRoomBade.setText("加床价" + nightlyRatesBean.getAddBed() + "元");
            }
        }

        // Prefixes the average rate with the currency string resource.
        mSubRoomMoney.setText(mContext.getString(R.string.rmb) + mRatePlansBean.getAverageRate());

        TextView roomPre = (TextView) inflate.findViewById(R.id.sub_room_pre);
        //如果status为true,支持付费方式为Prepay，在线付款支持。如果status为false,在线付不支持。
        if ("Prepay".equals(mRatePlansBean.getPaymentType())) {
            // Bookable only when the plan's status is true and canOrder accepts its nights;
            // otherwise the button is greyed out and disabled, and a sold-out toast is shown.
            if (mRatePlansBean.isStatus() && canOrder(mRatePlansBean.getNightlyRates())) {
                roomPre.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_full));
                roomPre.setEnabled(true);
            } else {
                roomPre.setBackground(mContext.getResources().getDrawable(R.drawable.bg_grey_full));
                roomPre.setEnabled(false);
                ToastUtils.showShort("该房间已经被预定完了");
            }
        } else if ("SelfPay".equals(mRatePlansBean.getPaymentType())) {
            // A SelfPay plan that lists guarantee rules is shown as unbookable here; only plans
            // without them go on to the status and nightly checks.
            List<GuaranteeRulesBean> guaranteeRules = mHotelDetailRES.getGuaranteeRules();
            if (!ListUtil.isEmpty(guaranteeRules) && !StringUtils.isEmpty(mRatePlansBean.getGuaranteeRuleIds())) {
                ToastUtils.showShort("该房间已经被预定完了");
                roomPre.setEnabled(false);
                roomPre.setBackground(mContext.getResources().getDrawable(R.drawable.bg_grey_full));
            } else {
                //如果status为true,支持付费方式为SelfPay，说明可以担保支付。
                if (mRatePlansBean.isStatus() && canOrder(mRatePlansBean.getNightlyRates())) {
                    roomPre.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_full));
                    roomPre.setEnabled(true);
                } else {
                    roomPre.setEnabled(false);
                    roomPre.setBackground(mContext.getResources().getDrawable(R.drawable.bg_grey_full));
                    ToastUtils.showShort("该房间已经被预定完了");
                }
            }
        } else {
            roomPre.setEnabled(false);
            roomPre.setBackground(mContext.getResources().getDrawable(R.drawable.bg_grey_full));
            ToastUtils.showShort("该房间已经被预定完了");
        }

        // The listener is attached in every case, but a disabled button does not deliver the tap,
        // so goOrder is reached only when one of the checks above enabled it.
        roomPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHotelDetailSubRoomListener != null)
                    mHotelDetailSubRoomListener.goOrder();
            }
        });

        inflate.findViewById(R.id.sub_room_title_cancel).setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                dismiss();
            }
        });
        setContentView(inflate);
    }

    // Bookable only when there is at least one night and every night is available
    private boolean canOrder(List<RatePlansBean.NightlyRatesBean> nightlyRates) {
        // Returns false at the first unavailable night; an empty list falls through to false.
        if (!ListUtil.isEmpty(nightlyRates)) {
            for (RatePlansBean.NightlyRatesBean nightlyRatesBean : nightlyRates) {
                if (!nightlyRatesBean.isStatus()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public interface HotelDetailSubRoomListener {
        void goOrder();
    }
}
