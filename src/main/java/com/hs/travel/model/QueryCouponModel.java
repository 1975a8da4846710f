/*
 * Response model whose result is an ArrayList of Coupon entries.
 */
package com.hs.travel.model;

import com.elrania.dto.Coupon;

import java.util.ArrayList;

public class QueryCouponModel extends BasicModel {
	public ArrayList<Coupon> result;
}
