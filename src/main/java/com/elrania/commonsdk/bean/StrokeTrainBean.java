/*
 * Holds only a train name, in one public mutable field.
 */
package com.elrania.commonsdk.bean;

public class StrokeTrainBean {
    public String trainName;
}
