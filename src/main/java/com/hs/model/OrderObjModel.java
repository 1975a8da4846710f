/*
 * Data holder extending BasicModel wrapping one Order entity in orderResult.
 */
package com.hs.model;

import com.hs.model.entity.Order;
import com.elrania.dto.BasicModel;

public class OrderObjModel extends BasicModel {
   public Order orderResult;
}
