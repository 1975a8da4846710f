/*
 * Holds a start position and a finish position, each as a float.
 */
package com.hs.travel.appointment.bean;

public class IndicatorStartAndFinishBean {
    public float startPositon;
    public float finishPositon;
}
