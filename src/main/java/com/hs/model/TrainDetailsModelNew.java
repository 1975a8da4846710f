/*
 * Standalone train detail holder that repeats TrainDetailsModel's fields but does not extend
 * BasicModel, so it declares flag, msg, uid and hash itself. Every field is public and also has a
 * getter and setter that read or write that same field with no checks, so the two ways of access
 * always see the same value.
 */
package com.hs.model;

import com.hs.model.entity.resultList;

import java.util.ArrayList;

public class TrainDetailsModelNew {

	/**
	 * "flag": 0,
		"msg": "用户验证出错",
		"uid": "",
		"hash": ""
	 */
	public int flag;
	public String msg;
	public String uid;
	public String hash;
	
	public String n;	////时刻科目为根据车站公布信息生成，仅供乘客参考，实际请以您乘坐列车车票指定时间为准。
	public ArrayList<resultList> result;
	public String isOurTrain;
	public String orderResult;
	public String tripResult;
	
	/**
	 * flag is a primitive int, so it reads 0 when never set, and callers cannot tell an unset flag
	 * from an explicit 0.
	 */
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getIsOurTrain() {
		return isOurTrain;
	}

	public void setIsOurTrain(String isOurTrain) {
		this.isOurTrain = isOurTrain;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getOrderResult() {
		return orderResult;
	}

	public void setOrderResult(String orderResult) {
		this.orderResult = orderResult;
	}

	public String getTripResult() {
		return tripResult;
	}

	public void setTripResult(String tripResult) {
		this.tripResult = tripResult;
	}

	public ArrayList<resultList> getResult() {
		return result;
	}

	public void setResult(ArrayList<resultList> result) {
		this.result = result;
	}
}
