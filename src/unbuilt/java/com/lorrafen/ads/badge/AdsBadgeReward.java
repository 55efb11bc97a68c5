/*
 * Int constants for the reward size, with the annotation checked only at compile time.
 */
package com.lorrafen.ads.badge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Possible rewards gained by user
 */

@Retention(RetentionPolicy.SOURCE)
public @interface AdsBadgeReward {
    int REWARD_X1 = 1;
    int REWARD_X2 = 2;
}
