/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeAddress), in place of
 * the served search jar (see GeocodeSearch): the address found for a point. The app asks for no
 * such search, so none is made here.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
