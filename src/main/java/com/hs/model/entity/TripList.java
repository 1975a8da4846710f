package com.hs.model.entity;

import java.io.Serializable;

// 活跃行程model
public class TripList implements Serializable {
	private static final long serialVersionUID = 1269623231504049401L;

	/**
	 * isDirect and isOurTrain are the only fields not shared with Peertrip and recommendTrip.
	 * isOurTrain is text, so compare it as "1" or "0".
	 */
	public String isDirect; // 是否是直达车次
	public String isOurTrain; // 是否是我司车次 1是 0不是

	public String tripCarriage; // 车厢
	public String tripCreateTime; // 创建时间
	public String tripCustId; // 用户id
	public String tripEndStationName; // 结束站
	public String tripId; // 列车id
	public String tripInDay; // 天数
	public String tripIsDel; // 是否删除
	public String tripIsNow; // 是否是正在进行
	public String tripIsRemind; // 是否开启提醒
	public String tripOnStationName; // 上车站名称
	public String tripOnStationTime; // 上车站 上车 时间 如17:12
	public String tripOutStationName; // 下车站名称
	public String tripOutStationTime; // 下车站 到达 时间 如17:12

	public String tripSeat; // 座位号
	public String tripStartDate; // 开车时间日期
	public String tripStartDay; // 开车时间 日 字符串 如 31
	public String tripStartStationName; // 开车站名称
	public String tripTrain; // 列车号
	public String tripUseTime; // 用时
	public String tripUseTimeDes; // 活跃行程用时 描述 如 1时11分

}
