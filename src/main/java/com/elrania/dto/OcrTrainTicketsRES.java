package com.elrania.dto;

import java.io.Serializable;

/**
 * The server's reading of a train ticket photo (/trainTickets/ocr).
 */
public class OcrTrainTicketsRES extends BasicModel {

    private OcrTrainInfo result;

    public OcrTrainInfo getResult() {
        return result;
    }

    /**
     * What the ticket says: train number, from and to stations, seat place and date (as printed,
     * e.g. 2024年05月01日08:15开). The two stations are filled in once the user picks them from the
     * train's station list.
     */
    public static class OcrTrainInfo implements Serializable {

        private boolean success;
        private String number;
        private String origin;
        private String destination;
        private String place;
        private String date;
        private stationList mStartStation;
        private stationList mEndStation;

        public boolean isSuccess() {
            return success;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getDate() {
            return date;
        }

        public stationList getmStartStation() {
            return mStartStation;
        }

        public void setmStartStation(stationList mStartStation) {
            this.mStartStation = mStartStation;
        }

        public stationList getmEndStation() {
            return mEndStation;
        }

        public void setmEndStation(stationList mEndStation) {
            this.mEndStation = mEndStation;
        }
    }
}
