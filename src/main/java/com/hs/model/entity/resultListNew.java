/*
 * Describes one train in a list result. It keeps the older TrainDetail in trainInFoModel and the
 * newer trainDetailNew in trainInfoNew, and either may be null. The fields are public and also
 * have get/set pairs that read and write the same field, so a write through either path is seen by
 * the other. Unlike resultList, it does not implement Serializable, so Java object serialization
 * of an instance fails.
 */
package com.hs.model.entity;

// 车次列表实体类结构类   新
public class resultListNew {
	public String companyNo;
	public String isDirect;
	public String lengthType;
	public String partnerId;
	public String partnerName;
	public String smallTrain;
	public String splitType;
	public String splitTypeName;            //接下去几个infoModel内容有所不同
	public String status;
	/**
	 * trainInFoModel has a capital F while trainInfoNew does not, and the accessor names copy each
	 * spelling: getTrainInFoModel and getTrainInfoNew.
	 */
	public TrainDetail trainInFoModel;
	public String  trainInfo;
	public trainDetailNew  trainInfoNew;
	public String typ;
	
	public String getCompanyNo() {
		return companyNo;
	}
	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}
	public String getIsDirect() {
		return isDirect;
	}
	public void setIsDirect(String isDirect) {
		this.isDirect = isDirect;
	}
	public String getLengthType() {
		return lengthType;
	}
	public void setLengthType(String lengthType) {
		this.lengthType = lengthType;
	}
	public String getPartnerId() {
		return partnerId;
	}
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}
	public String getPartnerName() {
		return partnerName;
	}
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	public String getSmallTrain() {
		return smallTrain;
	}
	public void setSmallTrain(String smallTrain) {
		this.smallTrain = smallTrain;
	}
	public String getSplitType() {
		return splitType;
	}
	public void setSplitType(String splitType) {
		this.splitType = splitType;
	}
	public String getSplitTypeName() {
		return splitTypeName;
	}
	public void setSplitTypeName(String splitTypeName) {
		this.splitTypeName = splitTypeName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public TrainDetail getTrainInFoModel() {
		return trainInFoModel;
	}
	public void setTrainInFoModel(TrainDetail trainInFoModel) {
		this.trainInFoModel = trainInFoModel;
	}
	public String getTrainInfo() {
		return trainInfo;
	}
	public void setTrainInfo(String trainInfo) {
		this.trainInfo = trainInfo;
	}
	public trainDetailNew getTrainInfoNew() {
		return trainInfoNew;
	}
	/**
	 * The setter stores the given reference, so later changes to that trainDetailNew show through
	 * this object.
	 */
	public void setTrainInfoNew(trainDetailNew trainInfoNew) {
		this.trainInfoNew = trainInfoNew;
	}
	public String getTyp() {
		return typ;
	}
	public void setTyp(String typ) {
		this.typ = typ;
	}
	
}
