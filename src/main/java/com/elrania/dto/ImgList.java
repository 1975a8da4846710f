/*
 * Serializable record of one image linked to a dynamic entry, with public fields for ids, creation
 * time, image text and delete and replace flags.
 */
package com.elrania.dto;

import java.io.Serializable;

/**
 * 图片列表
 */

public class ImgList implements Serializable {

    private static final long serialVersionUID = 1662018507L;


    public String dynamicImgCreateTime; // 2017-06-08 15:19:41

    public String dynamicImgDynamicId; // 100874

    /**
     * Only the image id is numeric; the other ids and the flags stay text.
     */
    public long dynamicImgId; // 334885

    public String dynamicImgImg;

    public String dynamicIsDel; // 1

    public String dynamicIsReplace; // 0

    public String dynamicReplaceImg;
}
