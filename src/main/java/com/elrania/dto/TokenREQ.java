/*
 * Wraps one token string, set by the constructor, with no getter.
 */
package com.elrania.dto;

public class TokenREQ {

    /**
     * token : YOUR_TOKEN
     */

    private String token;

    public TokenREQ(String token) {
        this.token = token;
    }
}
