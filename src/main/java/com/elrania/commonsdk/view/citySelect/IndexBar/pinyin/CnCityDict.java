package com.elrania.commonsdk.view.citySelect.IndexBar.pinyin;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.Map;

/**
 * The Chinese city-name lexicon for TinyPinyin (Pinyin.newConfig().with(...)), so that city names
 * get their place-name readings (e.g. 六合 LU HE) when the city lists are sorted by pinyin. The
 * words are those of TinyPinyin's own city lexicon.
 */
public class CnCityDict extends PinyinMapDict {

    private static CnCityDict instance;

    public static synchronized CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance().mapping();
    }
}
