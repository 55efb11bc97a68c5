/*
 * Callback for an event name, its string parameters and a separate cutParams string.
 */
package com.lorrafen.ads;

import java.util.Map;

/**
 * Hears the ad events of a module, such as the badge's impressions and clicks, with their
 * parameters.
 */
public interface AdListener {

    void onAdEvent(String name, Map<String, String> parameters, String cutParams);
}
