/*
 * Response model carrying an ArrayList of Notice entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.Notice;

import java.util.ArrayList;

public class NoticeListModel extends BasicModel {

	public ArrayList<Notice> resultList; // 消息详情
}
