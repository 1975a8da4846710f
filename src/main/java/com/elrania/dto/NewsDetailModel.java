/*
 * Extends BasicModel with one news detail in result, null until assigned.
 */
package com.elrania.dto;

public class NewsDetailModel extends BasicModel {

    public NewsDetail result;

}
