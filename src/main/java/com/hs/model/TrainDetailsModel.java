/*
 * Train detail response holder on BasicModel; result keeps resultList rows in an ordered
 * ArrayList, while the other fields, n included, stay plain strings.
 */
package com.hs.model;

import com.hs.model.entity.resultList;
import com.elrania.dto.BasicModel;

import java.util.ArrayList;

public class TrainDetailsModel extends BasicModel {
	
	public String n;	////时刻科目为根据车站公布信息生成，仅供乘客参考，实际请以您乘坐列车车票指定时间为准。
	public ArrayList<resultList> result;
	public String isOurTrain;
	public String orderResult;
	public String tripResult;
}
