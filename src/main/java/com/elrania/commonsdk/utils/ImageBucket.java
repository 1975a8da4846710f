/*
 * Groups a named bucket's image items with a separate count that starts at zero.
 */
package com.elrania.commonsdk.utils;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
