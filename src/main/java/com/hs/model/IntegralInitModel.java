/*
 * Data holder extending BasicModel with banner and category ArrayLists and integralCount as an
 * int, which defaults to 0.
 */
package com.hs.model;

import com.hs.model.entity.IntegralBanner;
import com.hs.model.entity.IntegralCategory;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class IntegralInitModel extends BasicModel {
     public ArrayList<IntegralBanner> bannerList;
     public ArrayList<IntegralCategory> categoryList;
     public int integralCount;

}
