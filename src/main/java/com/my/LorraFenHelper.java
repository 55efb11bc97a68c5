/*
 * Maps event-name strings to fixed token strings and builds the table lazily on the first lookup.
 * GetToken is the only public entry point: it fills the static map through InitTokens on first use
 * and reads from it afterwards.
 */
package com.my;

import java.util.HashMap;

public class LorraFenHelper {

    /**
     * Stays null until the first GetToken call, when InitTokens replaces it with the filled map.
     */
    private static HashMap<String, String> tokens = null;

    private static void InitTokens()
    {
        tokens = new HashMap<String, String>();

        tokens.put("ad_banner_request", "ows25d");
        tokens.put("ad_banner_loaded", "p0l1d5");
        tokens.put("ad_banner_impression", "174ntk");
        tokens.put("ad_banner_click", "ttzy4l");

        tokens.put("ad_interstitial_request", "m3hmg0");
        tokens.put("ad_interstitial_cached", "2p9x4n");
        tokens.put("ad_interstitial_limited", "rz3cxi");
        tokens.put("ad_interstitial_needed", "bekprd");
        tokens.put("ad_interstitial_impression", "r14nmz");
        tokens.put("ad_interstitial_click", "5kas40");
        tokens.put("ad_interstitial_expired", "lxv54k");

        tokens.put("ad_rewarded_request", "5wkdbd");
        tokens.put("ad_rewarded_cached", "vsm4m4");
        tokens.put("ad_rewarded_needed", "837dsx");
        tokens.put("ad_rewarded_impression", "71n9i2");
        tokens.put("ad_rewarded_click", "61527z");
        tokens.put("ad_rewarded_finished", "up0g9q");
        tokens.put("ad_rewarded_expired", "i31x3m");

        tokens.put("ad_banner_missClick", "te7jmu");
        tokens.put("ad_interstitial_missClick", "3e4hfm");
        tokens.put("ad_interstitial_potential", "rzzpr0");

        tokens.put("ad_banner_click_oldUser", "6vw8ia");
        tokens.put("ad_banner_impression_oldUser", "rzmzc7");
        tokens.put("ad_interstitial_click_oldUser", "otdnzb");
        tokens.put("ad_interstitial_impression_oldUser", "h6db41");
        tokens.put("ad_rewarded_click_oldUser", "il0019");
        tokens.put("ad_rewarded_impression_oldUser", "j9egh7");
    }

    /**
     * Any name not put in the map returns null, including several AdEvent names such as
     * ad_banner_waterfallStopped and the rate_popup ones, so callers must handle a null result.
     */
    public static String GetToken(String eventname)
    {
        if (tokens == null)
            InitTokens();

        // A null eventname also returns null, because HashMap accepts a null key and none is
        // stored.
        return tokens.containsKey(eventname) ? tokens.get(eventname) : null;
    }
}
