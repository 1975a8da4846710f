/*
 * Extends BasicModel with a list of News items, null until assigned.
 */
package com.elrania.dto;

import java.util.List;

public class NewsListModel extends BasicModel {

    public List<News> newsList;

}
