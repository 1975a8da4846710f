package com.elrania.dto.indexBar;

import java.io.Serializable;

/**
 * Base of the items the city index bar sorts by pinyin (CityBean, HomeCityBean and the header
 * beans of the city screens): the index bar fills in the pinyin of getTarget() and the index tag
 * (its first letter, or #).
 */
public abstract class BaseIndexPinyinBean implements Serializable {

    private String baseIndexTag;
    private String baseIndexPinyin;

    /** The text to index by; subclasses give their name. */
    public String getTarget() {
        return null;
    }

    /** Items such as fixed headers that keep their own tag answer false. */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
