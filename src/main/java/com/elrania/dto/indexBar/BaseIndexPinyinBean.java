package com.elrania.dto.indexBar;

import java.io.Serializable;

/**
 * Base of the items the city index bar sorts by pinyin (CityBean, HomeCityBean and the header
 * beans of the city screens).
 */
public abstract class BaseIndexPinyinBean implements Serializable {
}
