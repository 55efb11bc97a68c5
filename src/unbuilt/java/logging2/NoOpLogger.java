/*
 * Implements every Logger2 method with an empty body, so it can be passed wherever a Logger2 is
 * required while writing nothing. No argument is read: tags and throwables are ignored and no
 * MessageSupplier's get is ever called. Building a lazy message therefore costs nothing here,
 * unlike AndroidLogger, which calls get whenever no plain message is given.
 */
package logging2;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.l2;

import suppliers.MessageSupplier;

public final class NoOpLogger implements Logger2 {
    /**
     * Discards the message, but callers still pay for building the string before the call.
     */
    @Override // logging2.Logger2
    public final void debug(@NonNull String str) {
    }

    @Override // logging2.Logger2
    public final void debugTagged(@NonNull Object obj, @NonNull String str) {
    }

    @Override // logging2.Logger2
    public final void errorTagged(@NonNull String str) {
    }

    @Override // logging2.Logger2
    public final void errorThrowable(@NonNull Throwable th) {
    }

    @Override // logging2.Logger2
    public final void warnNoContext() {
    }

    @Override // logging2.Logger2
    public final void warnMessage(@NonNull String str) {
    }

    @Override // logging2.Logger2
    public final void warnEvent(@NonNull l2 event) {
    }

    @Override // logging2.Logger2
    public final void warnThrowable(@NonNull Throwable th) {
    }

    /**
     * The supplier is dropped without being invoked, so any side effects inside it never happen.
     */
    @Override // logging2.Logger2
    public final void errorLazyTagged(@NonNull Object obj, @NonNull MessageSupplier<String> supplier) {
    }

    @Override // logging2.Logger2
    public final void warnLazyTagged(@NonNull Object obj, @NonNull MessageSupplier<String> supplier) {
    }

    @Override // logging2.Logger2
    public final void debugLazyTagged(@NonNull Object obj, @NonNull MessageSupplier<String> supplier) {
    }

    @Override // logging2.Logger2
    public final void debugLazy(@NonNull MessageSupplier<String> supplier) {
    }

    @Override // logging2.Logger2
    public final void errorLazy(@NonNull MessageSupplier<String> supplier) {
    }

    @Override // logging2.Logger2
    public final void warnTagged(@NonNull Object obj, @NonNull Throwable th) {
    }
}
