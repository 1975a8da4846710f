/*
 * Image entry with a source string and int width and height, each 0 until set.
 */
package com.elrania.dto;

public class NewsHomeListImageListResp {
    public String src;
    public int imgwidth;
    public int imgheight;
}
