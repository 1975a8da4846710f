/*
 * Data holder extending BasicModel with goodsList, an ArrayList of IntegralGoods entities.
 */
package com.hs.model;

import com.hs.model.entity.IntegralGoods;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class GoodsListByClassModel extends BasicModel {

    public ArrayList<IntegralGoods> goodsList;

}
