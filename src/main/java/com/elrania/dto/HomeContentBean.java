/*
 * Pairs a view-type number with untyped data, so a multi-type list adapter can choose a layout for
 * each item through getItemType.
 */
package com.elrania.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 首页资讯展示
 */
public class HomeContentBean implements MultiItemEntity {
    public int type;
    public Object data;
    @Override
    public int getItemType() {
        return type;
    }
}
