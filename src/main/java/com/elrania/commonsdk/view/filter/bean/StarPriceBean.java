/*
 * Holds one filter option as a display name plus a selected flag, both given at construction and
 * changeable later through the setters.
 */
package com.elrania.commonsdk.view.filter.bean;

public class StarPriceBean {

    private String starName;
    private boolean isSelect;

    public StarPriceBean(String starName, boolean isSelect) {
        this.starName = starName;
        this.isSelect = isSelect;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
