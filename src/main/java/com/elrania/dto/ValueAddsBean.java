package com.elrania.dto;

/**
 * An extra of a hotel's rate plans (plans name it in valueAddIds); type 01 and 99 are breakfast.
 */
public class ValueAddsBean {

    private String valueAddId;
    private String typeCode;
    private boolean isInclude;

    public String getValueAddId() {
        return valueAddId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public boolean isInclude() {
        return isInclude;
    }
}
