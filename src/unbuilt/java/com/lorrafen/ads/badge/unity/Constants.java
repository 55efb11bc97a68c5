/*
 * Holds string keys for reward, x and y offsets, logs and an object reference, plus the
 * EABadgeClick and EABadgeReward names.
 */
package com.lorrafen.ads.badge.unity;

class Constants {

    static final String REWARD = "reward";
    static final String X_OFFSET = "x";
    static final String Y_OFFSET = "y";
    static final String LOGS = "logs";
    static final String UNITY_OBJECT = "unityObject";

    static final String EABadgeClick = "EABadgeClick";
    static final String EABadgeReward = "EABadgeReward";

}
