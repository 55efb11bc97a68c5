// Part of the stand-in for the WelreNex ads SDK, which no registry serves: makes a class's logger.
package com.welrenex;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
