package com.hs.travel.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order with its amounts, status codes and timestamps, all held as strings, so arithmetic needs
 * parsing first. By the field comments, an orderTotal of 100.00 with 20.00 in coupons gives an
 * orderDuePay of 80.00. orderStep mixes positive and negative codes (10, -1, -30, 40, 0).
 * orderCouponId may list several coupon ids separated by commas.
 */
public class Order implements Serializable {

	/**
	 * OrderGoods uses the same value. Each class is checked on its own during deserialization, so
	 * the match does not tie the two classes together.
	 */
	private static final long serialVersionUID = -7426946964204139273L;

	/**
	 * 订单id,主键
	 */
	public String orderId;
	
	/**
	 * 对应初始化订单表,主键
	 */
	public String orderInitId;
	
	/**
	 * 系统订单号
	 */
	public String orderNo;
	
	/**
	 * 关联会员表,主键
	 */
	public String orderMemberId;
	
	/**
	 * 会员昵称
	 */
	public String orderMemberName;
	
	/**
	 * 会员手机号
	 */
	public String orderMemberPhone;
	
	/**
	 * 会员列车车次
	 */
	public String orderMemberTrain;
	
	/**
	 * 会员终点站
	 */
	public String orderMemberEndDate;
	
	/**
	 * 会员车厢
	 */
	public String orderMemberCarriage;
	
	/**
	 * 铺位号
	 */
	public String orderMemberSeatNo;
	
	/**
	 * 铺位名称
	 */
	public String orderMemberIsSeat;
	
	
	
	/**
	 * 实际需要付款金额 = 原应付金额 - 抵用券支付金额
	 */
	public String orderDuePay;
	
	/**
	 * 订单抵用总金额
	 */
	public String orderCouponTotal;
	
	/**
	 * 订单使用的抵用券，逗号分隔
	 */
	public String orderCouponId;
	
	/**
	 * 实际支付金额 = 实际应付金额 - 官方抵用券面额
	 */
	public String orderPay;
	
	
	
	/**
	 * 订单总金额 = 所有商品总额 + 运费（本订单没有使用优惠券的时候的金额，即：正常需要付款的金额）
	 */
	public String orderTotal;
	
	/**
	 * 订单优惠金额  = 订单促销优惠 + 会员优惠
	 */
	public String orderDiscount;
	
	/**
	 * 订单可用余额
	 */
	public String orderBalance;
	
	/**
	 * 订单状态 10.待付款 -1：已取消 -30：退款 40：已支付 0：已完成
	 */
	public String orderStep;
	
	/**
	 * 订单是否删除 0 否 1 是
	 */
	public String orderIsDel;
	
	/**
	 * 订单是否完成 0 否 1 是
	 */
	public String orderIsComplete;
	
	/**
	 * 订单完成类型 0 正常完成 1 异常完成
	 */
	public String orderType;
	
	/**
	 * 订单完成时间
	 */
	public String orderIsCompleteDate;
	
	/**
	 * 订单完成时间戳
	 */
	public String orderIsCompleteDateStamp;
	
	
	
	/**
	 * 订单完成时间
	 */
	public String orderSelectDate;
	
	/**
	 * 订单完成时间戳
	 */
	public String orderSelectDateStamp;
	
	
	
	/**
	 * 支付状态  1 已支付 0 未支付
	 */
	public String orderPayStatus;
	
	/**
	 * 支付时间
	 */
	public String orderPayDate;
	
	/**
	 * 订单支付时间戳
	 */
	public String orderPayDateStamp;
	
	/**
	 * 支付方式 1 微信支付 2 支付宝 3 财付通
	 */
	public String orderPayMethod;
	
	
	
	/**
	 * 订单创建时间
	 */
	public String orderCreateDate;
	
	/**
	 * 订单创建时间戳
	 */
	public String orderCreateDateStamp;
	
	/**
	 * 是否退款 1 退款
	 */
	public String orderIsRefound;
	
	
	
	/**
	 * 是否取消
	 */
	public String orderIsCancel;
	
	
	
	/**
	 * 是否配送 1 配送 0 否
	 */
	public String orderIsSendto;
	
	/**
	 * 配送时间
	 */
	public String orderIsSendtoDate;
	
	/**
	 * 配送时间戳
	 */
	public String orderIsSendtoDateStamp;
	
	
	
	/**
	 * 是否接货 1 接货 0 否
	 */
	public String orderReceiveIs;
	
	/**
	 * 接货 合作商id
	 */
	public String orderReceiveShopId;
	
	/**
	 * 接货 合作商名称
	 */
	public String orderReceiveShopName;
	
	/**
	 * 接货时间
	 */
	public String orderReceiveDate;
	
	/**
	 * 接货时间戳
	 */
	public String orderReceiveDateStamp;
	
	
	
	/**
	 * 是否配送 1 配送 0 否
	 */
	public String orderDeliveryIs;
	
	/**
	 * 字段： order_delivery_date
	 */
	public String order_delivery_date;
	
	/**
	 * 字段： order_delivery_date_stamp
	 */
	public String order_delivery_date_stamp;
	
	
	
	/**
	 * 是否开发票  1 开发票  0 不开发票
	 */
	public String orderIsInvoice;
	
	/**
	 * 商品列表
	 */
	public ArrayList<OrderGoods> orderGoodsList;
	
	/**
	 * 商品类型id
	 */
	public String goodsClassIds;
	
	/**
	 * 商品名称
	 */
	public String goodsClassName;
	
	/**
	 * 默认要显示的商品名称
	 */
	public String orderDefGoodsName;
	
	/**
	 * 默认要显示的商品图片
	 */
	public String orderDefGoodsImg;
	
	/**
	 * 默认的总数量
	 */
	public String orderDefTotalNum;
	
	/**
	 * 是否缀单 1 是
	 */
	public String orderIsDiscount;
	
	/**
	 * 缀单订单对应源订单表id
	 */
	public String orderActId;
	
	/**
	 * 来源类型  1 app  2 微信 3 支付宝 5 苹果  10 其他,默认为1
	 */
	public String srcType;

	public String page;
	/**
	 * 是否关闭
	 */
	public String orderIsClose;


	/**
	 * The only private field of Order; all other fields are public.
	 */
	private List<RefundListBean> refundList;

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show through. It is null
	 * until setRefundList is called.
	 */
	public List<RefundListBean> getRefundList() {
		return refundList;
	}

	/**
	 * Keeps the caller's list by reference; passing null clears it.
	 */
	public void setRefundList(List<RefundListBean> refundList) {
		this.refundList = refundList;
	}

	/**
	 * One refund record of the order. Unlike the outer class, it uses private fields with
	 * accessors. It implements Serializable so that it can be carried with the order.
	 */
	public static class RefundListBean implements Serializable {

		/**
		 * Primitive int, so an unset id reads as 0, not null; every other refund field is a
		 * string.
		 */
		private int refId;
		private String refOrderNo;
		private String refMoney;
		private String refDetail;
		private String refType;
		private String refFrom;
		private String refMemberId;
		private String refShopId;
		private String refPartnerId;
		private String refState;
		private String refOrderId;
		private String refCreateDate;
		private String refCreateDateStamp;
		private String refIsAuth;
		private String refIsDel;

		public int getRefId() {
			return refId;
		}

		public void setRefId(int refId) {
			this.refId = refId;
		}

		public String getRefOrderNo() {
			return refOrderNo;
		}

		public void setRefOrderNo(String refOrderNo) {
			this.refOrderNo = refOrderNo;
		}

		public String getRefMoney() {
			return refMoney;
		}

		public void setRefMoney(String refMoney) {
			this.refMoney = refMoney;
		}

		public String getRefDetail() {
			return refDetail;
		}

		public void setRefDetail(String refDetail) {
			this.refDetail = refDetail;
		}

		public String getRefType() {
			return refType;
		}

		public void setRefType(String refType) {
			this.refType = refType;
		}

		public String getRefFrom() {
			return refFrom;
		}

		public void setRefFrom(String refFrom) {
			this.refFrom = refFrom;
		}

		public String getRefMemberId() {
			return refMemberId;
		}

		public void setRefMemberId(String refMemberId) {
			this.refMemberId = refMemberId;
		}

		public String getRefShopId() {
			return refShopId;
		}

		public void setRefShopId(String refShopId) {
			this.refShopId = refShopId;
		}

		public String getRefPartnerId() {
			return refPartnerId;
		}

		public void setRefPartnerId(String refPartnerId) {
			this.refPartnerId = refPartnerId;
		}

		public String getRefState() {
			return refState;
		}

		public void setRefState(String refState) {
			this.refState = refState;
		}

		public String getRefOrderId() {
			return refOrderId;
		}

		public void setRefOrderId(String refOrderId) {
			this.refOrderId = refOrderId;
		}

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
	}
}
