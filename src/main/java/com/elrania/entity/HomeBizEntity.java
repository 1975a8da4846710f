/*
 * Data holder for one home-screen entry: a name, an icon resource id and a target, which is a
 * Class, a router string or only a bizType, depending on the constructor used. It implements the
 * adapter library's MultiItemEntity, so getItemType hands itemType to a multi-type list adapter to
 * pick the row layout. Fields that a constructor does not take keep their defaults: bizType 0,
 * isGif false, isShow false, and clazz and router null. All fields can be changed later through
 * the setters.
 */
package com.elrania.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeBizEntity implements MultiItemEntity {
    private String name;
    private Class clazz;
    private int icon;
    private boolean isShow;
    /**
     * Stays 0 for the router and two-argument Class constructors, so callers can treat 0 as "no
     * business type given".
     */
    private int bizType = 0;
    private String router;
    private boolean isGif = false;

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public HomeBizEntity() {

    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    private int itemType;

    /**
     * Builds an entry with no Class or router, so only bizType identifies what it opens.
     */
    public HomeBizEntity(String name, int icon, int bizType, int itemType) {
        this.name = name;
        this.icon = icon;
        this.bizType = bizType;
        this.itemType = itemType;
    }

    public HomeBizEntity(String name, int icon, int bizType, int itemType,boolean isGif) {
        this.name = name;
        this.icon = icon;
        this.bizType = bizType;
        this.itemType = itemType;
        this.isGif = isGif;
    }

    /**
     * Builds an entry aimed at a router string; clazz stays null and bizType stays 0.
     */
    public HomeBizEntity(String name, int icon, String router, int itemType) {
        this.name = name;
        this.icon = icon;
        this.router = router;
        this.itemType = itemType;
        this.itemType = itemType;
    }

    public HomeBizEntity(String name, Class clazz, int icon, int itemType) {
        this.name = name;
        this.clazz = clazz;
        this.icon = icon;
        this.itemType = itemType;
    }

    public HomeBizEntity(String name, Class clazz, int icon, int bizType, int itemType) {
        this.name = name;
        this.clazz = clazz;
        this.icon = icon;
        this.bizType = bizType;
        this.itemType = itemType;
    }

    public HomeBizEntity(String name, Class clazz, int icon, boolean isShow, int bizType, int itemType) {
        this.name = name;
        this.clazz = clazz;
        this.icon = icon;
        this.isShow = isShow;
        this.bizType = bizType;
        this.itemType = itemType;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The multi-type adapter reads this value to choose the view type, so it must match a type the
     * adapter registered.
     */
    @Override
    public int getItemType() {
        return this.itemType;
    }

}
