/*
 * Wraps a single public, mutable int member id that the constructor sets.
 */
package com.elrania.dto;

public class GetPhoto {
    public int memberId;

    public GetPhoto(int memberId) {
        this.memberId = memberId;
    }
}
