/*
 * Holds the city, sex, age range and paging fields of an appointment home list query; pageSize is
 * absent from the sample comment.
 */
package com.elrania.dto;

import java.io.Serializable;

public class AppointmentHomeReq implements Serializable {
    /**
     * cityId :
     * sex : 1
     * trainTimes :
     * minAge : 1
     * maxAge : 1
     * currIndex : 1
     */

    public String cityId;
    public int sex;
    public String trainTimes;
    public int minAge;
    public int maxAge;
    public int currIndex;
    public int pageSize;
}
