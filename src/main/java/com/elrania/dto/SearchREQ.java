/*
 * Pairs a city code with a search key. Both are private, set only by the constructor, and exposed
 * by no getter.
 */
package com.elrania.dto;

public class SearchREQ {

    /**
     * cityCode : 2
     * searchKey : zzz
     */

    private String cityCode;
    private String searchKey;

    public SearchREQ(String cityCode, String searchKey) {
        this.cityCode = cityCode;
        this.searchKey = searchKey;
    }
}
