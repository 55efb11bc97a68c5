/*
 * Binds a Context to a service through the bindService overload that takes an executor, reordering
 * the caller's arguments to fit that overload (intent, flags, executor, connection) and returning
 * its boolean result unchanged.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public final class m1_2 {
    public static void a() {
    }

    public static boolean b(final Context context, final Intent intent, final ServiceConnection serviceConnection, final int n, final Executor executor) {
        return context.bindService(intent, n, executor, serviceConnection);
    }
}
