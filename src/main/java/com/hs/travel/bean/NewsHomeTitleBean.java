/*
 * Holds one title tab: its display name, its parameter and whether it is selected.
 */
package com.hs.travel.bean;

public class NewsHomeTitleBean {

    public String titleName;
    public String titleParam;
    public boolean selectStatu;

    public NewsHomeTitleBean(String titleName1 , String titleParam1 ,boolean selectStatu1) {

        titleName = titleName1;
        titleParam = titleParam1;
        selectStatu = selectStatu1 ;
    }
}
