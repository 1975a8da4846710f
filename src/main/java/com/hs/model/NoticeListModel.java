/*
 * Data holder extending BasicModel with resultList, an ArrayList of Notice entities.
 */
package com.hs.model;

import com.hs.model.entity.Notice;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class NoticeListModel extends BasicModel {

    public ArrayList<Notice> resultList;
}
