package com.elrania.commonsdk.view.citySelect.IndexBar.helper;

import com.elrania.dto.indexBar.BaseIndexPinyinBean;

import java.util.List;

/**
 * 对索引的数据解析处理
 */

public interface IIndexBarDataHelper {
    /**
     * 转化拼音，汉字->拼音
     *
     */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> data);

    /**
     * 填充 索引 index
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> data);

    /**
     * 排序,比如 A-Z
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> data);

    /**
     * 获取索引的tag String
     *
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> data, List<String> mDatas);
}
