package com.elrania.commonsdk.view.filter.bean;

/**
 * One choice of the brand and facility filter: its name, the id sent to the hotel list, and
 * whether it is selected.
 */
public class FacilityBean {

    private String facilityName;
    private String id;
    private boolean isSelect;

    public FacilityBean(String facilityName, String id, boolean isSelect) {
        this.facilityName = facilityName;
        this.id = id;
        this.isSelect = isSelect;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
