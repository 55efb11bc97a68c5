/*
 * Int constants naming the game monitoring states, with the annotation kept only in source; ERROR
 * uses 9.
 */
package com.lorrafen.ads.badge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Game states
 */

@Retention(RetentionPolicy.SOURCE)
public @interface GameMonitoringState {
    int IDLE = 0;
    int WAITING = 1;
    int GAME_STARTED = 2;
    int GAME_IDLE_MONITORING = 3;
    int GAME_STOPPED = 4;

    int ERROR = 9;
}
