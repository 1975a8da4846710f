package com.elrania.commonsdk.utils;

import java.io.Serializable;

/** One picture on the device: its media id, its thumbnail file (null when there is none) and its file. */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
}
