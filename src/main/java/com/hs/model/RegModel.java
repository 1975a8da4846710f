/*
 * Registration response holder that adds a regCode string and a User result to BasicModel's
 * fields.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;
import com.elrania.dto.User;

public class RegModel extends BasicModel {
	
	public String regCode;
	public User result;

}
