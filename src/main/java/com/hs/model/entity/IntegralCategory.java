/*
 * Serializable category record of five String fields, the id included, with no numeric types.
 */
package com.hs.model.entity;

import java.io.Serializable;

public class IntegralCategory implements Serializable {
	private static final long serialVersionUID = -7426946964204139273L;

	public String  classId;
    public String   className;
    public String   classCcreateTime;
    public String   classIsDel;
    public String   classIcon;

}
