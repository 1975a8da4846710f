/*
 * Wraps one user id string, set by the constructor, with no getter.
 */
package com.elrania.dto;

public class UserIdREQ {

    private String userId;

    public UserIdREQ(String userId) {
        this.userId = userId;
    }
}
