/*
 * Serializable holder for the home city data: a hot-city list and the full city list. Both are set
 * through setters after the empty constructor, so each stays null until it is set.
 */
package com.elrania.commonsdk.view.citySelect.city.model;

import com.elrania.dto.HomeCityBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AllHomeCity implements Serializable {
    private ArrayList<HomeCityBean> hot;
    private ArrayList<HomeCityBean> city;

    public  AllHomeCity(){

    }
    public ArrayList<HomeCityBean> getHot() {
        return hot;
    }

    public void setHot(ArrayList<HomeCityBean> hot) {
        this.hot = hot;
    }

    public ArrayList<HomeCityBean> getCity() {
        return city;
    }

    public void setCity(ArrayList<HomeCityBean> city) {
        this.city = city;
    }
}
