/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeQuery), in place of the
 * served search jar (see GeocodeSearch): the address to find. AMap narrows a search to the city
 * given; the places stubs/server knows are told apart by their names alone, so the city is not
 * sent.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
