/*
 * Holds a single public meet id string.
 */
package com.elrania.dto;

public class ShouldReq {
    public String meetId;
}
