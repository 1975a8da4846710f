/*
 * Response model carrying a list of News entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.News;

import java.util.List;

public class NewsListModel extends BasicModel {

	public List<News> newsList;
}
