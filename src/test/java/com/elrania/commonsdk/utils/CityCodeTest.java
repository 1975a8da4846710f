package com.elrania.commonsdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The weather city ids that the trip tab asks the weather for. */
public class CityCodeTest {

    @Test
    public void ningxiaCitiesMapToTheirOwnIds() {
        assertEquals("101170101", CityCode.Mapping("银川市"));
        assertEquals("101170401", CityCode.Mapping("固原市"));
        assertEquals("101180401", CityCode.Mapping("许昌市"));
    }
}
