/*
 * Data holder extending BasicModel wrapping a single IntegralGoods entity in goodsObj.
 */
package com.hs.model;

import com.hs.model.entity.IntegralGoods;
import com.elrania.dto.BasicModel;

public class GoodsObjModel extends BasicModel {

    public IntegralGoods goodsObj;
}
