/*
 * Data holder extending BasicModel with banenrList, a typed list of NewsBanner entries.
 */
package com.hs.model;

import com.hs.model.entity.NewsBanner;
import com.elrania.dto.BasicModel;

import java.util.List;

public class NewsBannerModel extends BasicModel {

   public List<NewsBanner> banenrList;
}
