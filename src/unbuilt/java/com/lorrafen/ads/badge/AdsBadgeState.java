/*
 * Int constants naming the badge's states, checked only at compile time; the values jump from 0 to
 * 10 and then to 19.
 */
package com.lorrafen.ads.badge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Badge states
 */

@Retention(RetentionPolicy.SOURCE)
public @interface AdsBadgeState {
    int BADGE_IDLE = 0;
    int BADGE_PREPARING = 10;
    int BADGE_SHOWING = 11;
    int BADGE_CLICKED = 12;
    int BADGE_IGNORED = 13;
    int BADGE_HIDDEN = 14;
    int BADGE_ERROR = 19;
}
