/*
 * Holds one order as a flat record of public String fields, so amounts, flags and dates arrive as
 * text that callers must parse. Several date fields sit beside a sibling whose name ends in Stamp.
 * The order's goods lines are kept in orderGoodsList, and its refunds in refundList, described by
 * the nested RefundListBean.
 */
package com.hs.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an Order follows orderGoodsList and refundList into their elements, so
 * OrderGoods and RefundListBean must stay Serializable.
 */
public class Order implements Serializable {

	/**
	 * Changing this value makes older serialized orders fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7426946964204139273L;

	public String orderActId;
	public String orderBalance;
	public String orderCouponId;
	public String orderCouponTotal;
	public String orderCreateDate;
	public String orderCreateDateStamp;
	public String orderDefGoodsImg;
	public String orderDefGoodsName;
	public String orderDefTotalNum;
	public String orderDeliveryIs;
	public String orderDiscount;
	public String orderDuePay;
	/**
	 * This is typed as ArrayList rather than List, so whoever assigns it must supply an ArrayList.
	 * It stays null until something sets it.
	 */
	public ArrayList<OrderGoods> orderGoodsList;
	public String orderId;
	public String orderInitId;
	public String orderIsCancel;
	public String orderIsClose;
	public String orderIsComplete;
	public String orderIsCompleteDate;
	public String orderIsCompleteDateStamp;
	public String orderIsDel;
	public String orderIsDiscount;
	public String orderIsInvoice;
	public String orderIsRefound;
	public String orderIsSendto;
	public String orderIsSendtoDate;
	public String orderIsSendtoDateStamp;
	public String orderMemberCarriage;
	public String orderMemberEndDate;
	public String orderMemberId;
	public String orderMemberIsSeat;
	public String orderMemberName;
	public String orderMemberPhone;
	public String orderMemberSeatNo;
	public String orderMemberTrain;
	public String orderNo;
	public String orderPay;
	public String orderPayDate;
	public String orderPayDateStamp;
	public String orderPayMethod;
	public String orderPayStatus;
	public String orderReceiveDate;
	public String orderReceiveDateStamp;
	public String orderReceiveIs;
	public String orderReceiveShopId;
	public String orderReceiveShopName;
	public String orderSelectDate;
	public String orderSelectDateStamp;
	public String orderStep;
	public String orderTotal;
	public String orderType;

	public String page;
	public String srcType;

	public String goodsClassIds;
	public String goodsClassName;

	/**
	 * These two are snake_case, unlike the other fields, so name-based mapping must match
	 * order_delivery_date exactly.
	 */
	public String order_delivery_date;
	public String order_delivery_date_stamp;


	/**
	 * This is the only private field of Order. The setter stores the caller's list itself, not a
	 * copy, so later changes to that list show through the order.
	 */
	private List<RefundListBean> refundList;

	public List<RefundListBean> getRefundList() {
		return refundList;
	}

	public void setRefundList(List<RefundListBean> refundList) {
		this.refundList = refundList;
	}

	/**
	 * The class is static nested, so an instance needs no enclosing Order. It declares no
	 * serialVersionUID, so the JVM derives one from the class shape, and changing its members
	 * changes that value.
	 */
	public static class RefundListBean implements Serializable {

		private String refMemberId;
		private String refFrom;
		/**
		 * refMoney is text, so summing refunds needs parsing, and a malformed value fails only at
		 * that point.
		 */
		private String refMoney;
		private String refPartnerId;
		private String refIsAuth;
		private String refShopId;
		private String refCreateDate;
		/**
		 * refId is the only int here, so it reads 0 when never set, while the String fields read
		 * null.
		 */
		private int refId;
		private String refDetail;
		private String refState;
		private String refOrderId;
		private String refOrderNo;
		private String refIsDel;
		private String refCreateDateStamp;
		private String refType;
		
		public String getRefCreateDate() {
			return refCreateDate;
		}

		public void setRefCreateDate(String refCreateDate) {
			this.refCreateDate = refCreateDate;
		}

		public String getRefCreateDateStamp() {
			return refCreateDateStamp;
		}

		public void setRefCreateDateStamp(String refCreateDateStamp) {
			this.refCreateDateStamp = refCreateDateStamp;
		}

		public String getRefDetail() {
			return refDetail;
		}

		public void setRefDetail(String refDetail) {
			this.refDetail = refDetail;
		}

		public String getRefFrom() {
			return refFrom;
		}

		public void setRefFrom(String refFrom) {
			this.refFrom = refFrom;
		}

		public int getRefId() {
			return refId;
		}

		public void setRefId(int refId) {
			this.refId = refId;
		}

		public String getRefIsAuth() {
			return refIsAuth;
		}

		public void setRefIsAuth(String refIsAuth) {
			this.refIsAuth = refIsAuth;
		}

		public String getRefIsDel() {
			return refIsDel;
		}

		public void setRefIsDel(String refIsDel) {
			this.refIsDel = refIsDel;
		}


		public String getRefMemberId() {
			return refMemberId;
		}

		public void setRefMemberId(String refMemberId) {
			this.refMemberId = refMemberId;
		}

		public String getRefMoney() {
			return refMoney;
		}

		public void setRefMoney(String refMoney) {
			this.refMoney = refMoney;
		}

		public String getRefOrderId() {
			return refOrderId;
		}

		public void setRefOrderId(String refOrderId) {
			this.refOrderId = refOrderId;
		}

		public String getRefOrderNo() {
			return refOrderNo;
		}

		public void setRefOrderNo(String refOrderNo) {
			this.refOrderNo = refOrderNo;
		}

		public String getRefPartnerId() {
			return refPartnerId;
		}

		public void setRefPartnerId(String refPartnerId) {
			this.refPartnerId = refPartnerId;
		}

		public String getRefShopId() {
			return refShopId;
		}

		public void setRefShopId(String refShopId) {
			this.refShopId = refShopId;
		}

		public String getRefState() {
			return refState;
		}

		public void setRefState(String refState) {
			this.refState = refState;
		}

		public String getRefType() {
			return refType;
		}

		public void setRefType(String refType) {
			this.refType = refType;
		}
	}
}
