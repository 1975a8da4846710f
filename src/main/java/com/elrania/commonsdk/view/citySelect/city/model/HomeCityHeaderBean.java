package com.elrania.commonsdk.view.citySelect.city.model;

import com.elrania.dto.HomeCityBean;
import com.elrania.dto.indexBar.BaseIndexPinyinBean;

import java.util.List;

/**
 * A header row of the city picker (current, history, hot): its cities, the title its section
 * shows and the letter the index bar shows for it. Headers keep their place: they are not sorted
 * by pinyin.
 */
public class HomeCityHeaderBean extends BaseIndexPinyinBean {

    private List<HomeCityBean> cityList;
    private String suspensionTag;

    public HomeCityHeaderBean(List<HomeCityBean> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<HomeCityBean> getCityList() {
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
