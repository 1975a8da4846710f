/*
 * Holds one train-details response as public fields, each also reachable through a getter and
 * setter pair that reads or writes that same field with no checks. Unlike the other models here it
 * does not extend BasicModel, so it declares flag and msg itself, next to the hash, the ids, two
 * result strings and a list of resultList entries.
 */
package com.hs.travel.model;

import com.hs.travel.model.entity.resultList;

import java.util.ArrayList;

public class TrainDetailsModelNew {
	public int flag;
	public String hash;
	public String msg;
	public String uid;
	public String n;
	public String orderResult;
	public String tripResult;
	/**
	 * setResult stores the caller's list reference and getResult returns that same reference, so a
	 * change made through either one is seen by the other.
	 */
	public ArrayList<resultList> result;
	public String isOurTrain;
	
	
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
