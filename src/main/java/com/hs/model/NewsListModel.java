/*
 * Data holder extending BasicModel with newsList, a typed list of News items.
 */
package com.hs.model;

import com.elrania.dto.BasicModel;
import com.elrania.dto.News;

import java.util.List;

public class NewsListModel extends BasicModel {

    public List<News> newsList;
}
