/*
 * Wraps one platform call in a static method that sets an Icon as the big picture of a
 * BigPictureStyle.
 */
package com.zenbevio.androidnotifications;

import android.app.Notification;
import android.graphics.drawable.Icon;

public final class BigPictureIconHelper
{
    public static void setBigPicture(Notification.BigPictureStyle style, Icon bigPicture)
    {
        style.bigPicture(bigPicture);
    }
}
