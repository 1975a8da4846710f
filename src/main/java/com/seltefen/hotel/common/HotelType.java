/*
 * Static lookups that turn order status codes, operator type codes and facility codes into Chinese
 * display text or drawable ids. Each method switches on the exact string, so a null argument
 * throws NullPointerException. An unknown code falls back to a default: an empty string for the
 * two order methods, the wifi icon for getFacilitiesIcon and 免费wifi for getFacilitiesTitle. The
 * two facility methods share the code set 1 to 18.
 */
package com.seltefen.hotel.common;

import com.seltefen.hotel.R;

public class HotelType {

    /**
     * 酒店订单状态
     */
    public static String getOrderTypeStr(String orderType){
        // Status codes are single powers of two from 1 to 8192, matched as whole strings, so a
        // combined value such as "6" (2 plus 4) matches no case and returns the empty string.
        // Codes 2 and 4 give the same text.
        String orderTypeStr = "";
        switch (orderType) {
            case "1":
                orderTypeStr = "担保失败";
                break;
            case "2":
                orderTypeStr = "等待确认";
                break;
            case "4":
                orderTypeStr = "等待确认";
                break;
            case "8":
                orderTypeStr = "等待支付";
                break;
            case "16":
                orderTypeStr = "等待核实入住";
                break;
            case "32":
                orderTypeStr = "酒店拒绝订单";
                break;
            case "64":
                orderTypeStr = "未入住";
                break;
            case "128":
                orderTypeStr = "已经离店";
                break;
            case "256":
                orderTypeStr = "已经取消";
                break;
            case "512":
                orderTypeStr = "已经确认";
                break;
            case "1024":
                orderTypeStr = "已经入住";
                break;
            case "2048":
                orderTypeStr = "正在担保-处理中";
                break;
            case "4096":
                orderTypeStr = "正在支付-处理中";
                break;
            case "8192":
                orderTypeStr = "支付失败";
                break;
        }
        return orderTypeStr;
    }


    /**
     * 获取酒店订单状态描述
     */
    public static String getOrderTypeDes(String Opertortype, boolean ispay){
        // Stays empty unless a case matches. ispay only changes the text for the cancel group Z,
        // D, E and REFUNDING, choosing the message about a refund within 7 working days when it is
        // true.
        String operatorTypeDes = "";
        switch (Opertortype) {
            case "V":
            case "N":
                // 下单成功等待确认
                operatorTypeDes = "请您耐心等待，旅途点点正在帮您加急确认中！";
                break;
            // The text tells the user the order is held for 30 minutes; this method only returns
            // text and enforces no timeout.
            case "NOT_PAY":
                // 下单成功等待支付
                operatorTypeDes = "订单将为您保留30分钟，请及时完成在线支付，如果超时未支付，订单将自动取消！";
                break;
            case "A":
                // 担保成功
                operatorTypeDes = "酒店已经为你保留房间，请您按排好个人行程！";
                break;
            case "F":
                // 确认核实入住酒店
                operatorTypeDes = "您已完成入住手续，请您确认是否需要发票报销，如需发票请在前台索取！";
                break;
            case "C":
                operatorTypeDes = "感谢您的入住，欢迎您再次使用旅途点点平台预订酒店！";
                break;
            case "Z":
            case "D":
            case "E":
            case "REFUNDING":
                // 取消订单
                operatorTypeDes = ispay ? "您的订单已取消，退款金额将在7个工作日以内原路返还您的账户，您可以通过旅途点点平台再次预订酒店" : "您的订单已取消，您可以通过旅途点点平台再次预订酒店！";
                break;
            // G, O and U share one break but get separate texts through the nested conditional,
            // with U taking the final branch.
            case "G":
            case "O":
            case "U":
                // 酒店已经拒绝了订单
                operatorTypeDes = Opertortype.equals("G") ? "很遗憾，您预订房型价格发生变动，酒店已经拒绝您的订单，您在取消订单后重新选择酒店预订，以免耽误你的行程！" :
                        Opertortype.equals("O") ? "很遗憾，因为酒店满房、已经拒绝您的订单，请您在取消订单后重新选择酒店预订，以免耽误你的行程！" :
                                "很遗憾，您订单的特殊要求，酒店无法满足已经拒绝您的订单，您在取消订单后重新选择酒店预订，以免耽误你的行程！";
                break;
            // B, B1 and B3 all give the same text asking the user to contact the hotel.
            case "B":
            case "B1":
            case "B3":
                // 核实订单信息
                operatorTypeDes = "酒店反馈，无法核实您的订单信息，请您及时与酒店取得联系，以免耽误你的行程！";
                break;
        }
        return operatorTypeDes;
    }

    /**
     * 获取酒店设施图标
     */
    public static int getFacilitiesIcon(String Facility){
        // Paired free and paid codes (1/2, 3/4, 5/6, 7/8) and both pool codes 9 and 10 share one
        // icon, so the icon alone doesn't show whether a service is charged; getFacilitiesTitle
        // makes that distinction.
        int resId = R.drawable.icon_wifi;
        switch (Facility) {
            case "1": //免费wifi
            case "2": //收费wifi
                resId = R.drawable.icon_wifi;
                break;
            case "3": // 免费宽带
            case "4": // 收费宽带
                resId = R.drawable.icon_broadband;
                break;
            case "5": //免费停车
            case "6": //收费停车
                resId = R.drawable.icon_park;
                break;
            case "7": //免费接机服务
            case "8": //收费接机服务
                resId = R.drawable.icon_transfer;
                break;
            case "9": //游泳池
            case "10": //游泳池
                resId = R.drawable.icon_swimming;
                break;
            case "11": //健身房
                resId = R.drawable.icon_gym;
                break;
            case "12": // 商务中心
                resId = R.drawable.icon_business_center;
                break;
            case "13": //会议室
                resId = R.drawable.icon_meeting;
                break;
            case "14": //酒店餐厅
                resId = R.drawable.icon_restaurant;
                break;
            case "15": //叫醒服务
                resId = R.drawable.icon_wake;
                break;
            case "16": //行李寄存
                resId = R.drawable.icon_baggage;
                break;
            case "17": //双床
                resId = R.drawable.icon_double_bed;
                break;
            case "18": //大床
                resId = R.drawable.icon_big_bed;
                break;
        }
        return resId;
    }

    /**
     * 获取酒店设施字符串
     */
    public static String getFacilitiesTitle(String Facility){
        // Unlike the icon, the title keeps free and paid apart: code 5 gives 免费停车场 and 6 gives
        // 收费停车场. Only 9 and 10 share a title.
        String text = "免费wifi";
        switch (Facility) {
            case "1": //免费wifi
                text = "免费wifi";
                break;
            case "2": //收费wifi
                text = "收费wifi";
                break;
            case "3": // 免费宽带
                text = "免费宽带";
                break;
            case "4": // 收费宽带
                text = "收费宽带";
                break;
            case "5": //免费停车
                text = "免费停车场";
                break;
            case "6": //收费停车
                text = "收费停车场";
                break;
            case "7": //免费接机服务
                text = "免费接机服务";
                break;
            case "8": //收费接机服务
                text = "收费接机服务";
                break;
            case "9": //游泳池
            case "10": //游泳池
                text = "游泳池";
                break;
            case "11": //健身房
                text = "健身房";
                break;
            case "12": // 商务中心
                text = "商务中心";
                break;
            case "13": //会议室
                text = "会议室";
                break;
            case "14": //酒店餐厅
                text = "酒店餐厅";
                break;
            case "15": //叫醒服务
                text = "叫醒服务";
                break;
            case "16": //行李寄存
                text = "行李寄存";
                break;
            case "17": //双床
                text = "双床";
                break;
            case "18": //大床
                text = "大床";
                break;
        }
        return text;
    }
}
