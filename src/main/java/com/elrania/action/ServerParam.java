/*
 * Only setters exist, so a caller fills the common fields and the payload. A JSON serializer then
 * reads the private fields directly.
 */
package com.elrania.action;

/**
 * 类注释：酒店接口的公共请求参数，data 为业务实体；以 Gson 序列化，字段名即参数名
 */
public class ServerParam {

    private String timestamp;
    private String framework;
    /**
     * member_id and member_type keep their underscores because each field name becomes the
     * parameter name, so renaming either changes the request.
     */
    private String member_id;
    private String member_type;
    /**
     * pageSize and pageIndex are ints. When never set, they are still serialized as 0 rather than
     * left out, unlike the unset String fields.
     */
    private int pageSize;
    private int pageIndex;
    private String token;
    private String sign;
    private Object data;

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setFramework(String framework) {
        this.framework = framework;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
