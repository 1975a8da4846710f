/*
 * Serializable holder of one postal address record, with every field kept as a string, including
 * counts, codes and timestamps.
 */
package com.hs.travel.model.entity;

import java.io.Serializable;

public class AddressObj implements Serializable {

	/**
	 * Changing this value stops previously serialized AddressObj instances from deserializing;
	 * they fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7426946964204139273L;
	public String addrProvince;
	public String addrUserNname;
	public String addrCity;
	public String addrArea;
	public String addrStreet;
	public String addrNpostCode;
	public String addrUseCount;
	public String addrCompleteAddress;
	public String addrProvinceNo;
	public String addrCityNo;
	public String addrAreaNo;
	public String addrIsCurrent;
	public String addrIsDel;
	public String addrNphone;
	public String addrDetailedAddress;
	public String addrCreateTimeStamp;
	public String addrCustId;
	public String addrCreateTime;
	public String addrId;
	public String addrStreetNo;

}
