/*
 * Response model whose result is an ArrayList of Order entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Order;

import java.util.ArrayList;

public class OrderListModel extends BasicModel {

	public ArrayList<Order> result;
}
