/*
 * Checks that the three BigPicture helpers each set one property on a
 * Notification.BigPictureStyle. Building a Notification with that style shows all three in its
 * extras: the picture icon, the content description and the show-when-collapsed flag.
 */
package com.zenbevio.androidnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BigPictureHelpersTest {
    @Test
    public void theHelpersSetTheStyleOfTheNotification() {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle();
        BigPictureIconHelper.setBigPicture(style, Icon.createWithContentUri("content://pictures/parrot"));
        BigPictureDescriptionHelper.setContentDescription(style, "A coloured parrot");
        BigPictureCollapsedHelper.setShowWhenCollapsed(style, true);

        // The style's values can only be read from the extras that build() fills in, so a
        // notification is built just to inspect them.
        Bundle extras = new Notification.Builder(RuntimeEnvironment.getApplication(), "news")
                .setStyle(style).build().extras;
        assertNotNull(extras.getParcelable(Notification.EXTRA_PICTURE_ICON));
        assertEquals("A coloured parrot", extras.getCharSequence(Notification.EXTRA_PICTURE_CONTENT_DESCRIPTION).toString());
        assertTrue(extras.getBoolean(Notification.EXTRA_SHOW_BIG_PICTURE_WHEN_COLLAPSED));
    }
}
