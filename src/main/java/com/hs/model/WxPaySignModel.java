/*
 * Payment-sign response that holds one WxPayObj of seven string parameters on top of BasicModel's
 * fields.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

@SuppressWarnings("serial")
public class WxPaySignModel extends BasicModel {

	public WxPayObj obj;

	/**
	 * WxPayObj is a non-static inner class, so creating one needs an enclosing WxPaySignModel
	 * instance; its toString prints all seven fields in declaration order, with null shown as
	 * "null".
	 */
	public class WxPayObj {
		public String appid;
		public String partnerid;
		public String prepayid;
		/**
		 * Named package_ because package is a reserved word in Java.
		 */
		public String package_;
		public String noncestr;
		public String timestamp;
		public String sign;

		@Override
		public String toString() {
			return "WxPayObj [appid=" + appid + ", partnerid=" + partnerid
					+ ", prepayid=" + prepayid + ", package_=" + package_
					+ ", noncestr=" + noncestr + ", timestamp=" + timestamp
					+ ", sign=" + sign + "]";
		}

	}

}
