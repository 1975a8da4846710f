/*
 * Generic request envelope carrying a member's identity, a timestamp, a token, a platform code,
 * paging values, a signature and a payload of type T. Every scalar field is a String, and the
 * Swagger annotations only document examples without checking values. SignDataUtils.signRequest
 * signs the seven scalar fields other than sign, while checksign rebuilds the set from the
 * getters. Adding a getter here therefore adds a property to the verified string but not to the
 * signed one.
 */
package com.evrivex.baseService.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value="ESORequest", description="请求对象")
public class ESORequest<T> implements Serializable{
	private static final long serialVersionUID = 1L;
    @ApiModelProperty(value="会员ID",required= true,dataType="String",example="3")
    private String member_id;
    @ApiModelProperty(value="会员类型",required= true,dataType="String",example="3")
    private String member_type;
	@ApiModelProperty(value="时间戳",required= true,dataType="String",example="20121545785155")
	private String timestamp;
	@ApiModelProperty(value="访问数据所需token数据",required= true,dataType="String",example="3")
	private String token;
    @ApiModelProperty(value="操作平台",required= true,dataType="String",example="0")
    private String framework;
    @ApiModelProperty(value="页面大小",required= true,dataType="String",example="3")
    private String pageSize;
    @ApiModelProperty(value="当前页",required= true,dataType="String",example="3")
    private String pageIndex;
    /**
     * Expected to equal the nine-character value from SignDataUtils.signRequest; it is compared
     * ignoring case.
     */
    @ApiModelProperty(value="针对数据进行签名",required= true,dataType="String",example="3")
    private String sign;
    /**
     * Payload of any type; it is left out of both signing and verification, so it is not protected
     * by sign.
     */
    private T data;

    /**
     * The getter name gives the property name member_id, matching the key that signRequest uses.
     */
    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }


    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFramework() {
        return framework;
    }

    public void setFramework(String framework) {
        this.framework = framework;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
