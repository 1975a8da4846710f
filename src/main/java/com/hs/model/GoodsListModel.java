/*
 * Data holder extending BasicModel with result, an ArrayList of Goods entities.
 */
package com.hs.model;

import com.hs.model.entity.Goods;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class GoodsListModel extends BasicModel {

    public ArrayList<Goods> result;

}
