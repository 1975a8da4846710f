/*
 * Models a station-list response: a status code, a success flag, a message and a list of stations.
 * Each station has a matching code, a station code, a display name, a hot value and an id. In the
 * sample, names look like name=alternate name. The same stationCode appears under different ids,
 * e.g. BFJ with 525 and 535, so stationCode is not unique.
 */
package com.elrania.commonsdk.bean;

import java.util.List;

public class TrainInfoBean {


    /**
     * data : [{"matching":"NOP","stationCode":"BBB","stationName":"NOP","hot":0,"id":405},{"matching":"ALV","stationCode":"ALV","stationName":"阿里沃=阿里沃","hot":0,"id":415},{"matching":"AZB","stationCode":"AZB","stationName":"阿孜别希=阿孜别希","hot":0,"id":425},{"matching":"BBQ","stationCode":"BBQ","stationName":"伯朝乌素=伯朝乌素","hot":0,"id":435},{"matching":"BBR","stationCode":"BBR","stationName":"伯朗=伯朗","hot":0,"id":445},{"matching":"BCX","stationCode":"BCX","stationName":"博乍克=博乍克","hot":0,"id":455},{"matching":"BDF","stationCode":"BDF","stationName":"波斗=波斗","hot":0,"id":465},{"matching":"BDG","stationCode":"BDG","stationName":"不敦沟=不敦沟","hot":0,"id":475},{"matching":"BDH","stationCode":"BDH","stationName":"坝当河=坝当河","hot":0,"id":485},{"matching":"BDV","stationCode":"BDV","stationName":"坝坡=坝坡","hot":0,"id":495},{"matching":"BEK","stationCode":"BEK","stationName":"百耐坎=百耐坎","hot":0,"id":505},{"matching":"BEQ","stationCode":"BEQ","stationName":"宝尔藏=宝尔藏","hot":0,"id":515},{"matching":"BFJ","stationCode":"BFJ","stationName":"白芙蓉=BaiFuRong","hot":0,"id":525},{"matching":"BFJ","stationCode":"BFJ","stationName":"白芙蓉=BaiFuRong","hot":0,"id":535},{"matching":"BFK","stationCode":"BFK","stationName":"巴斯克...=BaSiKe","hot":0,"id":545},{"matching":"BFK","stationCode":"BFK","stationName":"巴斯克...=BaSiKe","hot":0,"id":555},{"matching":"BFU","stationCode":"BFU","stationName":"别迪乌素=别迪乌素","hot":0,"id":565},{"matching":"BGF","stationCode":"BGF","stationName":"边坟=边坟","hot":0,"id":575},{"matching":"BGK","stationCode":"BGK","stationName":"别古库=别古库","hot":0,"id":585},{"matching":"BGP","stationCode":"BGP","stationName":"白云铺=BaiYunPu","hot":0,"id":595},{"matching":"BGP","stationCode":"BGP","stationName":"白云铺=BaiYunPu","hot":0,"id":605},{"matching":"BGR","stationCode":"BGR","stationName":"柏果=柏果","hot":0,"id":615}]
     * code : 200
     * success : true
     * message : succeed
     */
    public int code;
    public boolean success;
    public String message;
    /**
     * Being typed as a List of DataBean lets Gson-style parsers build the entries directly. The
     * list stays null when the response carries no data field.
     */
    public List<DataBean> data;

    /**
     * Being static, it can be built without an outer TrainInfoBean instance. TrainSelectBean also
     * holds lists of it.
     */
    public static class DataBean {
        /**
         * matching : NOP
         * stationCode : BBB
         * stationName : NOP
         * hot : 0
         * id : 405
         */

        public String matching;
        /**
         * This can differ from matching: the first sample entry has matching NOP but stationCode
         * BBB.
         */
        public String stationCode;
        public String stationName;
        public int hot;
        public int id;
    }
}
