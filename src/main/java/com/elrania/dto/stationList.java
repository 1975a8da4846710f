/*
 * Serializable station stop with public name, number and three time strings. As a PickerViewBean
 * it supplies its station name as display text.
 */
package com.elrania.dto;

import java.io.Serializable;

public class stationList implements Serializable, PickerViewBean {

    private static final long serialVersionUID = 336193075338842671L;
    public String no_aTime;
    public String no_lTime;
    public String no_sTime;
    public String no_stationName;
    public String no_stationNo;

    @Override
    public String showText() {
        // Returns no_stationName directly, so a station with a null name gives null text to the
        // picker.
        return no_stationName;
    }
}
