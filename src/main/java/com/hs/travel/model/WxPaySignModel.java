/*
 * Extends BasicModel with obj, a nested holder of seven payment-signing strings.
 */
package com.hs.travel.model;

public class WxPaySignModel extends BasicModel {

	public WxPayObj obj;

	/**
	 * As a non-static inner class, each WxPayObj is tied to an enclosing WxPaySignModel and cannot
	 * be created without one.
	 */
	public class WxPayObj {
		public String appid;
		public String partnerid;
		public String prepayid;
		/**
		 * Has a trailing underscore because package is a reserved Java keyword.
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
