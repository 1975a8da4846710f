/*
 * Data holder extending BasicModel with order number, total and due total as strings.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class AddOrderModel extends BasicModel {
   public String orderNo;
   public String total;
   public String dueTotal;
}
