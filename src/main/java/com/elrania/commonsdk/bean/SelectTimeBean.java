package com.elrania.commonsdk.bean;

/**
 * One delivery time slot (milliseconds) and whether it is the chosen one.
 */
public class SelectTimeBean {
    private long time;
    private boolean select;

    public SelectTimeBean(long time, boolean select) {
        this.time = time;
        this.select = select;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
