/*
 * Holds an image source and its width and height in private fields.
 */
package com.elrania.dto;

public class HomeNewsPhotoBean {

    private String src;
    private int imgwidth;
    private int imgheight;
}
