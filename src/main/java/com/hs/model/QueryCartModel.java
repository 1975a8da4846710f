/*
 * Data holder extending BasicModel with result, an ArrayList of Cart entities.
 */
package com.hs.model;

import com.hs.model.entity.Cart;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class QueryCartModel extends BasicModel {

    public ArrayList<Cart> result;
}
