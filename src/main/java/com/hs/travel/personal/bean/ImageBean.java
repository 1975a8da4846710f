package com.hs.travel.personal.bean;

/**
 * A photo of the album being arranged: its address, its place in the grid (position) and, when
 * picked, its 1-based order among the picked ones (selectPosition).
 */
public class ImageBean {

    public int position;
    public int selectPosition;
    private String imageUrl;
    private boolean selected;

    public ImageBean(String imageUrl, boolean selected) {
        this.imageUrl = imageUrl;
        this.selected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
