/*
 * Serializable image entry of a dynamic with every id, flag and time as a String, unlike ImgList,
 * which holds the image id as a long.
 */
package com.elrania.dto;

import java.io.Serializable;

public class PeerimgList implements Serializable{

    private static final long serialVersionUID = 3308286904920777166L;

    public String dynamicImgCreateTime; // "2016-10-11 15:33:53"
    public String  dynamicImgDynamicId;//  79,
    public String  dynamicImgId;//   1127234,
    public String  dynamicImgImg;
    public String  dynamicIsDel ;//  1,
    public String  dynamicIsReplace ;//  0,
    public String  dynamicReplaceImg ;//  null

}
