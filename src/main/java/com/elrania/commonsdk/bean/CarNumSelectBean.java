package com.elrania.commonsdk.bean;

/**
 * One number chip of a number picker (carriage, room count) and whether it is the chosen one.
 */
public class CarNumSelectBean {
    private String num;
    private boolean select;

    public CarNumSelectBean(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
