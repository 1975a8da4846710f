/*
 * Data holder extending BasicModel with result, an ArrayList of Order entities.
 */
package com.hs.model;

import com.hs.model.entity.Order;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class OrderListModel extends BasicModel {

    public ArrayList<Order> result;
}
