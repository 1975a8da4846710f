/*
 * Stand-in for lzy ImagePicker (com.lzy.imagepicker.view.CropImageView), which no registry serves. The
 * app only names its crop frame shape.
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        CIRCLE
    }
}
