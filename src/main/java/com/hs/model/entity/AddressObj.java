/*
 * Serializable postal address record kept entirely as String fields, ids, flags, counts and
 * timestamps included.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class AddressObj implements Serializable {
	private static final long serialVersionUID = -7426946964204139273L;

	  public String addrId;
	    public String addrIsDel;
	    public String addrCreateTime;
	    public String addrCreateTimeStamp;
	    public String addrIsCurrent;
	    /**
	     * Each region level is stored twice, as a name here and as a matching code in the *No
	     * fields below; nothing in the class keeps the two in step.
	     */
	    public String addrProvince;
	    public String addrCity;
	    public String addrArea;
	    public String addrStreet;
	    public String addrDetailedAddress;
	    public String addrCompleteAddress;
	    public String addrNphone;
	    public String addrNpostCode;
	    public String addrUserNname;
	    public String addrCustId;
	    public String addrProvinceNo;
	    public String addrCityNo;
	    public String addrAreaNo;
	    public String addrStreetNo;
	    public String addrUseCount;
	}
