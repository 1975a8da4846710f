package com.hs.model.entity;

import java.io.Serializable;

public class Station implements Serializable{
	/**
	 * 车次中的 站点列表model
	 */
	private static final long serialVersionUID = -8901573170925823392L;

	/**
	 * All times are raw strings, and no format is enforced here.
	 */
	public String no_aTime ; //到达时间
	public String no_lTime ; //停靠时长
	public String no_sTime ; //出发时间
	public String no_stationName ;//站点名称
	public String no_stationNo;//站点代号
}
