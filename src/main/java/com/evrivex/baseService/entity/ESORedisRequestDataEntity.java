/*
 * Serializable carrier for a cache write request: an operation type, a key, a value and an expiry,
 * all held as Strings. The Swagger annotations describe the fields, including the allowed operType
 * values 0 and 1, but the setters accept any string without checking.
 */
package com.evrivex.baseService.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "ESORedisRequestData", description = "请求对象")
public class ESORedisRequestDataEntity implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "操作类型", required = true, allowableValues = "0,1", dataType = "String", example = "1")
    private String               operType;
    @ApiModelProperty(value = "要存储的key", required = true, dataType = "String", example = "1")
    private String               redisKey;
    @ApiModelProperty(value = "存储的值", required = true, dataType = "String", example = "1")
    private String               redisValue;
    /**
     * The expiry is kept as text, with no unit or numeric check in this class.
     */
    @ApiModelProperty(value = "过期时间", required = true, dataType = "String", example = "1")
    private String               keepTimes;

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getRedisKey() {
        return redisKey;
    }

    public void setRedisKey(String redisKey) {
        this.redisKey = redisKey;
    }

    public String getRedisValue() {
        return redisValue;
    }

    public void setRedisValue(String redisValue) {
        this.redisValue = redisValue;
    }

    public String getKeepTimes() {
        return keepTimes;
    }

    public void setKeepTimes(String keepTimes) {
        this.keepTimes = keepTimes;
    }

}
