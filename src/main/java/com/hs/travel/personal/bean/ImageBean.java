package com.hs.travel.personal.bean;

/**
 * A photo of the album grid: its address, its row and, when picked, its place in the pick order.
 */
public class ImageBean {

    private String imageUrl;
    private boolean select;
    public int position;
    public int selectPosition;

    public ImageBean(String imageUrl, boolean select) {
        this.imageUrl = imageUrl;
        this.select = select;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
