/*
 * Request body holding only a user id, fixed in the constructor and exposed by no accessor.
 */
package com.elrania.dto;

public class HotelQueryNoticeREQ {
    /**
     * userId :
     */

    private String userId;

    public HotelQueryNoticeREQ(String userId) {
        this.userId = userId;
    }
}
