/*
 * Request carrying two member ids as text, the current one and the one being viewed.
 */
package com.elrania.dto;

public class JudgeBlackReq {
    public String memberId;  //当前用户id
    public String focusedMemberId;//被查看用户ID
}
