/*
 * Holds one label as five public String fields, each null until set.
 */
package com.hs.model.entity;

import java.io.Serializable;

// 我的标签list
public class mylabelList implements Serializable {

	private static final long serialVersionUID = 6200533738028259022L;

	public String labelCreateTime ;
	public String labelIcon ;
	public String labelId ;
	public String labelImg ;
	public String labelName ;

}
