/*
 * Carries the order number, due pay and total for a pre-order, all as Strings.
 */
package com.hs.travel.model;

/**
 * 预下单
 * 
 */
public class AddPreorderModel extends BasicModel {
	public String orderNo;
	public String duePay;
	public String total;
}
