package com.elrania.entity;

/**
 * An operation tile of the home page: its picture (a drawable resource).
 */
public class HomeOperationEntity {

    private int imageId;

    public HomeOperationEntity(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
