package com.elrania.dto;

import java.io.Serializable;
import java.util.List;

/**
 * All cities of the hotel search (/basedata/v1.0.0/getAllCity): the cities and the hot ones.
 */
public class AllCityRES implements Serializable {

    private List<CityBean> city;
    private List<HotBean> hot;

    public List<CityBean> getCity() {
        return city;
    }

    public List<HotBean> getHot() {
        return hot;
    }
}
