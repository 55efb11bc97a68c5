// Stand-in for the AppLovin SDK's com.applovin.mediation.MaxError, which no registry serves: why an
// ad failed to load or show.
package com.applovin.mediation;

/**
 * AppLovin's MaxError is an interface; this is a class.
 */
public final class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
