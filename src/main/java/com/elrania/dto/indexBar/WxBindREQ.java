/*
 * Request body that carries a token, a code and a member phone number; platform defaults to 1.
 */
package com.elrania.dto.indexBar;

public class WxBindREQ {
    public WxBindREQ(String token, String code, String memberPhone) {
        this.token = token;
        this.code = code;
        this.memberPhone = memberPhone;
    }

    public String token;
    public String code;
    public String memberPhone;
    public int platform = 1;     //平台id

}
