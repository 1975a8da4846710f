/*
 * Serializable response carrying a numeric code, a member id and a token as public fields.
 */
package com.elrania.dto;

import java.io.Serializable;

public class RongTokenResp implements Serializable {

    /**
     * code : 1
     */

    public int code;
    public String memberId;
    public String token;

}
