/*
 * Data holder extending BasicModel with result, an ArrayList of Category entities.
 */
package com.hs.model;

import com.hs.model.entity.Category;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class CategoryModel extends BasicModel {

   public ArrayList<Category> result;

}
