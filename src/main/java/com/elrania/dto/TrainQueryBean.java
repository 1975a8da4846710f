/*
 * Public fields for a query: from and to stations, several date strings, a weekday, and int search
 * and ticket types.
 */
package com.elrania.dto;

//车票查询
public class TrainQueryBean {
    public String date;
    public String day;
    public String fromStation;
    public int searchType;
    public int ticketType;
    public String toStation;
    public String trainDate;
    public String trainDateB;
    public String week;

}
