package com.lorrafen.ads.badge.event;

/**
 * Class with AdsBadge mediation event names.
 */
public enum AdsBadgeEvent {
    /**
     * Constant names are the event names themselves, so renaming one changes what is reported.
     */
    ad_rewarded_icon_impression,
    ad_rewarded_icon_x2_impression,
    ad_rewarded_icon_click,
    ad_rewarded_icon_x2_click
}
