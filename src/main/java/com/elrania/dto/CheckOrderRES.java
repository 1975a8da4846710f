package com.elrania.dto;

/**
 * The answer to a hotel order check (/order/v1.0.0/checkProduct).
 */
public class CheckOrderRES {

    private boolean validate;
    private String errorMessage;

    public boolean isValidate() {
        return validate;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
