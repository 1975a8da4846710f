/*
 * Data holder extending BasicModel that carries a single string field, obj.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;

public class AlipaySignModel extends BasicModel {
  public String obj;
}
