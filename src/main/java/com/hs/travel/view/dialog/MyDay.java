/*
 * One picker day: text is read back by getTime, and show is displayed.
 */
package com.hs.travel.view.dialog;

public class MyDay {
    public String text;
    public String show;
}
