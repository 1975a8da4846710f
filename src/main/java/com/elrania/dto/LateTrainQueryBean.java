package com.elrania.dto;

/**
 * The same day appears twice: date and trainDateB as "2017-09-16", queryDate as "20170916". Keep
 * all three in step.
 */
public class LateTrainQueryBean {

    /**
     * date : 2017-09-16
     * week : 周六
     * day : 4
     * trainDateB : 2017-09-16
     * trainNum : G6581
     * queryDate : 20170916
     */

    public String date;
    public String week;
    /**
     * Text such as "4" rather than an int.
     */
    public String day;
    public String trainDateB;
    public String trainNum;
    public String queryDate;
}
