/*
 * Returns a new Context derived from the given one and bound to the given device id.
 */
package app.media;

import android.content.Context;

public final class DeviceContextFactory {
    public static Context deviceContextFor(int deviceId, Context context) {
        return context.createDeviceContext(deviceId);
    }
}
