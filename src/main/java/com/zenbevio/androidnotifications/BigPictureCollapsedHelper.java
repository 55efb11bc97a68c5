/*
 * Wraps one platform call in a static method that sets whether a BigPictureStyle also shows its
 * picture while collapsed.
 */
package com.zenbevio.androidnotifications;

import android.app.Notification;

public final class BigPictureCollapsedHelper
{
    public static void setShowWhenCollapsed(Notification.BigPictureStyle style, boolean showWhenCollapsed)
    {
        style.showBigPictureWhenCollapsed(showWhenCollapsed);
    }
}
