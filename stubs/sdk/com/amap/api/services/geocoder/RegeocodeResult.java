/*
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeResult), in place of the
 * served search jar (see GeocodeSearch): the answer of a search by point, which the listener
 * declares; the app asks for no such search, so none is made here.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
