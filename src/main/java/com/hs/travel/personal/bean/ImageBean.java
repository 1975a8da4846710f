package com.hs.travel.personal.bean;

/**
 * A photo of the album grid: its path or URL, whether it is selected, its row in the grid and
 * its 1-based place in the selection.
 */
public class ImageBean {

    private String imageUrl;
    public boolean isSelect;
    public int position;
    public int selectPosition;

    public ImageBean(String imageUrl, boolean isSelect) {
        this.imageUrl = imageUrl;
        this.isSelect = isSelect;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
