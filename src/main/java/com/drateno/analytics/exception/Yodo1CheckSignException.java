package com.drateno.analytics.exception;

/**
 * Thrown when the app's signature is not among the signatures the SDK is configured for.
 */
public class Yodo1CheckSignException extends Exception {
    public Yodo1CheckSignException() {
        // Fixed message, with no detail of the signature that was found.
        super("The package signature failed the check");
    }
}
