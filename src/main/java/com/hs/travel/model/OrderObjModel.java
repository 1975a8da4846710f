/*
 * Response model wrapping a single Order in orderResult.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Order;

public class OrderObjModel extends BasicModel {
	public Order orderResult;
}
