/*
 * Response model whose result is a list of Category entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Category;

import java.util.ArrayList;

public class CategoryModel extends BasicModel {
	public ArrayList<Category> result;
}
