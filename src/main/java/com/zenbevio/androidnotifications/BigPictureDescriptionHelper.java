/*
 * Passes a string straight to a BigPictureStyle as the content description of its big picture.
 */
package com.zenbevio.androidnotifications;

import android.app.Notification;

public final class BigPictureDescriptionHelper
{
    public static void setContentDescription(Notification.BigPictureStyle style, String description)
    {
        style.setContentDescription(description);
    }
}
