package com.elrania.dto;

/**
 * The answer to a hotel order cancel.
 */
public class CancelOrderRES {

    private boolean success;
    private String reason;

    public boolean isSuccess() {
        return success;
    }

    public String getReason() {
        return reason;
    }
}
