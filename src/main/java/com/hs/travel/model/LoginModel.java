/*
 * Login response whose result is a typed User object.
 */
package com.hs.travel.model;

import com.elrania.dto.User;

public class LoginModel extends BasicModel{
	public User result;
}
