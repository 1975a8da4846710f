/*
 * Holds one trip in a mutable value object: the train, the arrival and originating stations, the
 * car and the seat. Each setter returns this so updates can be chained, e.g.
 * cache.setCar(c).setSeat(s).
 */
package com.elrania.commonsdk.bean;

import com.elrania.dto.stationList;

public class StrokeInfoCache {
    private String train;
    private stationList arrival;
    private stationList originating;
    private String seat;
    private String car;

    /**
     * The parameters take car before seat, which is the reverse of the field order. Both are
     * Strings, so passing them swapped still compiles and stores each value in the wrong field.
     */
    public StrokeInfoCache(String train, stationList arrival, stationList originating, String car, String seat) {
        this.train = train;
        this.arrival = arrival;
        this.originating = originating;
        this.seat = seat;
        this.car = car;
    }

    public String getTrain() {
        return train;
    }

    public StrokeInfoCache setTrain(String train) {
        this.train = train;
        return this;
    }

    public stationList getArrival() {
        return arrival;
    }

    public StrokeInfoCache setArrival(stationList arrival) {
        this.arrival = arrival;
        return this;
    }

    public stationList getOriginating() {
        return originating;
    }

    public StrokeInfoCache setOriginating(stationList originating) {
        this.originating = originating;
        return this;
    }

    public String getSeat() {
        return seat;
    }

    public StrokeInfoCache setSeat(String seat) {
        this.seat = seat;
        return this;
    }

    public String getCar() {
        return car;
    }

    public StrokeInfoCache setCar(String car) {
        this.car = car;
        return this;
    }
}
