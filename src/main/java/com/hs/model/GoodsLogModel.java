/*
 * Data holder extending BasicModel with goodsLogList, an ArrayList of IntegralGoodsLog records.
 */
package com.hs.model;

import com.hs.model.entity.IntegralGoodsLog;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class GoodsLogModel extends BasicModel {


    public ArrayList<IntegralGoodsLog> goodsLogList;

}
