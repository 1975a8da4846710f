/*
 * An event object carrying one integer flag, exposed as a public field and through accessors.
 */
package com.elrania.commonsdk.utils;

public class EventBus_LBS {
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int flag;
}
