/*
 * Binds a service through the Context overload that takes an ExecutorService, which runs the
 * connection callbacks on that executor.
 */
package androidx.webkit.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.ExecutorService;

public final class ServiceBinder {
    public static boolean bindService(Context context, Intent intent, ExecutorService executor, ServiceConnection connection) {
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed. The boolean
        // comes straight from the platform call.
        return context.bindService(intent, 1, executor, connection);
    }
}
