/*
 * Supplies a PackageInfoFlags value with no flag bits set, for default package queries.
 */
package app.helpers;

import android.content.pm.PackageManager;

public final class PackageFlags {
    public static PackageManager.PackageInfoFlags defaultInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
