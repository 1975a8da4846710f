/*
 * Models a train delay reply in three nested levels: an outer envelope with message, code and
 * success flag, a data block naming departure and arrival station codes, and a list of stop
 * records. Each stop gives a station code and name, times as text, and lateness both as display
 * text and as whole minutes. Readers go from success to data to stopOvers in list order. In the
 * sample the departure station comes first and the arrival station last.
 */
package com.elrania.dto;

import java.util.List;

public class LateTrainInfoBean {

    /**
     * msg : 数据查询成功
     * code : 0
     * success : true
     * data : {"arrStatNo":"TIJ","depStatNo":"FUH","status":"true","message":"晚点数据","stopOvers":[{"stationNo":"FUH","stationName":"福清","zwdInfo":null,"planArriveTime":null,"planStartTime":null,"fromLateInfo":"正点","toLateInfo":"0:00","fromLateMinutes":0,"toLateMinutes":0,"overTime":"16:41","startTime":"16:41","kilometer":"0","runtime":"00:00"},{"stationNo":"TIJ","stationName":"天津","zwdInfo":null,"planArriveTime":null,"planStartTime":null,"fromLateInfo":"0:00","toLateInfo":"0:00","fromLateMinutes":0,"toLateMinutes":0,"overTime":"05:34","startTime":"05:34","kilometer":"245","runtime":"142:07"}]}
     */

    public String msg;
    public int code;
    public boolean success;
    public DataBean data;

    public static class DataBean {
        /**
         * arrStatNo : TIJ
         * depStatNo : FUH
         * status : true
         * message : 晚点数据
         * stopOvers : [{"stationNo":"FUH","stationName":"福清","zwdInfo":null,"planArriveTime":null,"planStartTime":null,"fromLateInfo":"正点","toLateInfo":"0:00","fromLateMinutes":0,"toLateMinutes":0,"overTime":"16:41","startTime":"16:41","kilometer":"0","runtime":"00:00"},{"stationNo":"TIJ","stationName":"天津","zwdInfo":null,"planArriveTime":null,"planStartTime":null,"fromLateInfo":"0:00","toLateInfo":"0:00","fromLateMinutes":0,"toLateMinutes":0,"overTime":"05:34","startTime":"05:34","kilometer":"245","runtime":"142:07"}]
         */

        public String arrStatNo;
        public String depStatNo;
        /**
         * Status is text (sample "true") and is separate from the outer boolean success.
         */
        public String status;
        public String message;
        public List<StopOversBean> stopOvers;

        public static class StopOversBean {
            /**
             * stationNo : FUH
             * stationName : 福清
             * zwdInfo : null
             * planArriveTime : null
             * planStartTime : null
             * fromLateInfo : 正点
             * toLateInfo : 0:00
             * fromLateMinutes : 0
             * toLateMinutes : 0
             * overTime : 16:41
             * startTime : 16:41
             * kilometer : 0
             * runtime : 00:00
             */

            public String stationNo;
            public String stationName;
            /**
             * These three fields are Object because the sample only shows null for them; callers
             * must check the runtime type before any cast.
             */
            public Object zwdInfo;
            public Object planArriveTime;
            public Object planStartTime;
            public String fromLateInfo;
            public String toLateInfo;
            /**
             * Lateness in whole minutes, 0 at both sample stops; the paired fromLateInfo and
             * toLateInfo strings carry a text form, such as "0:00".
             */
            public int fromLateMinutes;
            public int toLateMinutes;
            public String overTime;
            public String startTime;
            /**
             * Distance and runtime are text, e.g. "245" and "142:07" at the second sample stop, so
             * they must be parsed before any arithmetic.
             */
            public String kilometer;
            public String runtime;
            /**
             * Not in the sample payload, so it stays null unless a value is bound to it.
             */
            public String endTime;
        }
    }
}
