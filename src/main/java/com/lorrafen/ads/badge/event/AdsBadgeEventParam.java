package com.lorrafen.ads.badge.event;

/**
 * Class with mediation {@link AdsBadgeEvent} parameters.
 */
public enum AdsBadgeEventParam {

    /**
     * Badge show interval.
     */
    interval,

    /**
     * Whether the event should be ignored if it immediately follows another one.
     */
    ignore_in_a_row
}
