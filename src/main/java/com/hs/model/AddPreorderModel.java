/*
 * Data holder extending BasicModel with a pre-order's number, total and duePay, all strings.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class AddPreorderModel extends BasicModel {

   public String orderNo;
   public String total;
   public String duePay;
}
