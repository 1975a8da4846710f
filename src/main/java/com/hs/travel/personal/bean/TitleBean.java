/*
 * Plain data holder for a title's display name, a parameter string and whether it is selected.
 */
package com.hs.travel.personal.bean;

public class TitleBean {
    public String titleName;
    public String titleParam;
    public boolean selectStatu;

    public TitleBean(String titleName, String titleParam, boolean selectStatu){
        this.titleName = titleName;
        this.titleParam = titleParam;
        this.selectStatu = selectStatu;
    }


}
