package com.elrania.commonsdk.view.citySelect.city.model;

import com.elrania.dto.CityBean;
import com.elrania.dto.indexBar.BaseIndexPinyinBean;

import java.util.List;

/**
 * A header row of the city picker (current, history, hot): its cities, the title its section
 * shows and the letter the index bar shows for it. Headers keep their place: they are not sorted
 * by pinyin.
 */
public class CityHeaderBean extends BaseIndexPinyinBean {

    private List<CityBean> cityList;
    private String suspensionTag;

    public CityHeaderBean(List<CityBean> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public boolean isShowSuspension() {
        return false;
    }
}
