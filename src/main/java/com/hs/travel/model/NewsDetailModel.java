/*
 * Response model wrapping a single NewsDetail result.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.NewsDetail;

public class NewsDetailModel extends BasicModel{
	public NewsDetail result;
}
