/*
 * Response model carrying a typed list of NewsBanner entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.NewsBanner;

import java.util.List;

public class NewsBannerModel extends BasicModel {

	public List<NewsBanner> banenrList;
}
