/*
 * Defines logging at debug, warn and error levels, with plain-string, tagged, throwable and
 * supplier-based variants. AndroidLogger prints to logcat and NoOpLogger discards everything.
 */
package logging2;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.l2;

import suppliers.MessageSupplier;

public interface Logger2 {
    void debug(@NonNull String str);

    /**
     * Supplier-based methods take the text as a MessageSupplier, so an implementation can build it
     * only when it writes a message.
     */
    void debugLazy(@NonNull MessageSupplier<String> f);

    void debugLazyTagged(@NonNull Object obj, @NonNull MessageSupplier<String> f);

    void debugTagged(@NonNull Object obj, @NonNull String str);

    void errorLazy(@NonNull MessageSupplier<String> f);

    void errorLazyTagged(@NonNull Object obj, @NonNull MessageSupplier<String> f);

    void errorTagged(@NonNull String str);

    void errorThrowable(@NonNull Throwable th);

    void warnEvent(@NonNull l2 event);

    void warnLazyTagged(@NonNull Object obj, @NonNull MessageSupplier<String> f);

    void warnMessage(@NonNull String str);

    void warnNoContext();

    void warnTagged(@NonNull Object obj, @NonNull Throwable th);

    void warnThrowable(@NonNull Throwable th);
}
