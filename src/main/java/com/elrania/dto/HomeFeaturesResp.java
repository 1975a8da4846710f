/*
 * Holds one feature entry: an id, name, logo, jump type and target, and sort order.
 */
package com.elrania.dto;

public class HomeFeaturesResp {

    public int id;
    public String marketName;
    public String marketLogo;
    public int jumpType;
    public String jumpValue;
    public int sortOrder;
}
