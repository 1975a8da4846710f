/*
 * Serializable label entry with id, name, icon and creation time, plus an Object-typed image field
 * that accepts any bound value.
 */
package com.elrania.dto;

import java.io.Serializable;

/**
 * 发布动态页面的 标签列表
 */

public class LabelList implements Serializable {

    private static final long serialVersionUID = 695827892L;

    public String labelCreateTime;
    public String labelIcon;
    public long labelId;
    public Object labelImg;
    public String labelName;
}
