/*
 * Serializable message page: the paging values are Strings, messageList holds NomessageListlost
 * entries, and noReadCount is an int that reads 0 when unset.
 */
package com.hs.model.entity;

import java.io.Serializable;
import java.util.List;

public class NomessageList implements Serializable {

	private static final long serialVersionUID = -1474532522664125440L;

	public String page ;
    public String sort ;
    public String total ;

    public String rows ;
    public String userInfo ;
    public NotypeModel typeModel;

    /** 存储的类 the json data**/
    public List<NomessageListlost> messageList;
    public int noReadCount;
}
