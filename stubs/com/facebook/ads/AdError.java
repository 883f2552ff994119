package com.facebook.ads;

/**
 * Stands in for Facebook Audience Network's AdError: why a load failed.
 */
public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
