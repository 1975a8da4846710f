/*
 * Registration response carrying a regCode String and a typed User result.
 */
package com.hs.travel.model;

import com.elrania.dto.User;

public class RegModel extends BasicModel{
	public String regCode;
	public User result;
    
   }
