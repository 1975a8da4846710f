/*
 * Response fields for a placed order: its number, total and amount due.
 */
package com.hs.travel.model;

/**
 * 下单支付
 * 
 */
public class AddOrderModel extends BasicModel {
	public String orderNo;
	public String total;				//总额
	public String dueTotal;
}
