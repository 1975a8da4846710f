/*
 * Stand-in for lzy ImagePicker (com.lzy.imagepicker.bean.ImageItem), which no registry serves: one
 * chosen image, by its file path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
