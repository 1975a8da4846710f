/*
 * Groups search results into four CityBean lists, for brands, commercial locations, landmark
 * locations and districts, each with a plain getter and setter. Any list stays null until set, and
 * the sample also shows empty lists, so readers must handle both null and empty before iterating.
 */
package com.elrania.dto;

import java.util.List;

public class SearchRES {

    /**
     * brands : [{"id":31,"searchValue":"7Days优品酒店"}]
     * commericalLocations : []
     * districts : [{"id":2132,"searchValue":"西湖区"}]
     * landmarkLocations : []
     */

    private List<CityBean> brands;
    /**
     * The field name is spelled as it stands here. Renaming it also renames its getter and setter,
     * which would change the name that callers use.
     */
    private List<CityBean> commericalLocations;
    private List<CityBean> landmarkLocations;
    private List<CityBean> districts;

    public List<CityBean> getBrands() {
        return brands;
    }

    public void setBrands(List<CityBean> brands) {
        this.brands = brands;
    }

    public List<CityBean> getCommericalLocations() {
        return commericalLocations;
    }

    public void setCommericalLocations(List<CityBean> commericalLocations) {
        this.commericalLocations = commericalLocations;
    }

    public List<CityBean> getLandmarkLocations() {
        return landmarkLocations;
    }

    public void setLandmarkLocations(List<CityBean> landmarkLocations) {
        this.landmarkLocations = landmarkLocations;
    }

    public List<CityBean> getDistricts() {
        return districts;
    }

    public void setDistricts(List<CityBean> districts) {
        this.districts = districts;
    }

}
