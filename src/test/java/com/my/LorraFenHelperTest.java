/*
 * Checks that LorraFenHelper.GetToken finds a token only for an exact event name. A known name
 * gives its token, while a name that differs only in case, or has no entry, gives null.
 */
package com.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LorraFenHelperTest {
    @Test
    public void givesTheTokenOfAnExactEventNameAndNullOtherwise() {
        assertEquals("ttzy4l", LorraFenHelper.GetToken("ad_banner_click"));
        assertEquals("j9egh7", LorraFenHelper.GetToken("ad_rewarded_impression_oldUser"));
        assertNull(LorraFenHelper.GetToken("AD_BANNER_CLICK"));
        assertNull(LorraFenHelper.GetToken("rate_popup_shown"));
    }
}
