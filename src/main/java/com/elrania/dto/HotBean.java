package com.elrania.dto;

/**
 * A hot city of the hotel city list (AllCityRES.hot); CityBean.setCityBean copies it.
 */
public class HotBean {

}
