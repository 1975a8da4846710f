/*
 * Carries a station's numeric id and name, readable only through getters. It is Serializable, so
 * it can be written out whole with Java serialization.
 */
package com.elrania.dto;

import java.io.Serializable;

/**
 * A station of a city (/oto/station/cityStationList).
 */
public class CityStationRES implements Serializable {

    private int id;
    private String stationName;

    public int getId() {
        return id;
    }

    public String getStationName() {
        return stationName;
    }
}
