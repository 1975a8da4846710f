package com.elrania.dto;

import java.io.Serializable;

/**
 * Reply of the train ticket scan (trainTickets/ocr): what was read off the ticket.
 */
public class OcrTrainTicketsRES {

    private OcrTrainInfo result;

    public OcrTrainInfo getResult() {
        return result;
    }

    /**
     * The ticket's train number, stations, date ("yyyy年MM月dd日 ...") and seat, plus the stations
     * of the train matched to them once the user confirms.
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
