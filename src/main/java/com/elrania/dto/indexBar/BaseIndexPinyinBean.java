package com.elrania.dto.indexBar;

import com.elrania.dto.indexBar.suspension.ISuspensionInterface;

import java.io.Serializable;

/**
 * Base of the items the city index bar sorts by pinyin (CityBean, HomeCityBean and the header
 * beans of the city screens): the pinyin of getTarget() and the index tag (its first letter) that
 * the index bar and the suspension titles show.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface, Serializable {

    private String baseIndexPinyin;
    private String baseIndexTag;

    /** The text to sort by (a city's name). */
    public abstract String getTarget();

    /** Header beans keep the tag they were given and are not sorted. */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
