package com.hs.model.entity;

import java.io.Serializable;

public class Train  implements Serializable{
	/**
	 * 车次信息中的车次  车次示例：  G71（北京南->济南西）
	 */
	private static final long serialVersionUID = -8901573170925823392L;
	public String companyNo; //公司标示
	public String isDirect;  //是否直达换乘
	public String lengthType; //班次长度类型  1长途 2中高铁 3市域铁路
	public int partnerId;  //合作商id
	public String partnerName;  //合作商名称
	public String splitType; //拼装型（出行与回程的类型） 0未选状态 1拼装往返（半价） 2普通往返（全价） 3线下单程（全价）
	public String splitTypeName;  //拼装型（出行与回程的类型）名称（未选，拼装往返，普通往返，线下单程）
	public String status;  //是否可预定 0不可预订 1可预订
	public TrainInfo trainInFoModel;//车次model      trainInfo
	public String trainInfo;
	public String train; // 上行车次
	public String typ; // 上行车次名称
	
	/**
	 * Maps lengthType to a count: "1" gives 16, "2" gives 24, "3" gives 8, and any other value
	 * also gives 16. lengthType must be non-null, since equals is called on it.
	 */
	public int getStationLength() {
		if(lengthType.equals("1")) {
			return 16;
		}else if(lengthType.equals("2")) {
			return 24;
		}else if(lengthType.equals("3")) {
			return 8;
		}
		return 16;
	}
}
