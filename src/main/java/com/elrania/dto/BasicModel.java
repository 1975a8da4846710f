/*
 * Base response holding a message, a flag, a hash and a uid.
 */
package com.elrania.dto;

import java.io.Serializable;

/**
 * 返回包提
 *
 */
public class BasicModel implements Serializable {

    public String msg;

    public int flag;

    public String hash;

    public String uid;

    private static final long serialVersionUID = 34921499430902818L;

    /**
     * Only a flag of 0 counts as success; 1, -1 or any other nonzero value returns false.
     */
    public boolean isSuccess() {
        return flag == 0;
    }
}
