/*
 * Response model whose result is an ArrayList of Cart entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Cart;

import java.util.ArrayList;

public class QueryCartModel extends BasicModel {
	public ArrayList<Cart> result;
}
