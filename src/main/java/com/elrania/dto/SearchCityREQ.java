/*
 * Wraps one search key, set by the constructor, with no getter.
 */
package com.elrania.dto;

public class SearchCityREQ {

    /**
     * searchKey : 测试
     */

    private String searchKey;

    public SearchCityREQ(String searchKey) {
        this.searchKey = searchKey;
    }
}
