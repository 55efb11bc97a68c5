/*
 * Writes log messages to Android logcat under one fixed tag. Each Logger2 method maps to a
 * priority: 3, 5 or 6, the values of Log.DEBUG, Log.WARN and Log.ERROR. It passes whichever of
 * tag, message, supplier and throwable it has to log, which builds the text with format and prints
 * it whole or in fixed-size chunks.
 */
package logging2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.l2;

import java.io.PrintWriter;
import java.io.StringWriter;

import suppliers.MessageSupplier;

public class AndroidLogger implements Logger2 {
    /**
     * Largest piece passed to one Log.println call. The single-piece check in log uses the literal
     * 1000, which matches this value.
     */
    private static final int MAX_LOG_LENGTH = 1000;
    private static final String TAG = "BidMachineLog";

    @Override // logging2.Logger2
    public final void debug(@NonNull String str) {
        log(3, null, str, null, null);
    }

    @Override // logging2.Logger2
    public final void debugTagged(@NonNull Object tag, @NonNull String str) {
        log(3, tag, str, null, null);
    }

    @Override // logging2.Logger2
    public final void errorTagged(@NonNull String str) {
        log(6, null, str, null, null);
    }

    @Override // logging2.Logger2
    public final void errorThrowable(@NonNull Throwable e) {
        log(6, null, null, null, e);
    }

    @Override // logging2.Logger2
    public final void warnNoContext() {
        // Uses the literal tag "SessionManager", so the line reads "[SessionManager] Context not
        // attached".
        log(5, "SessionManager", "Context not attached", null, null);
    }

    @Override // logging2.Logger2
    public final void warnMessage(@NonNull String str) {
        log(5, null, str, null, null);
    }

    @Override // logging2.Logger2
    public final void warnEvent(@NonNull l2 event) {
        log(5, null, null, event, null);
    }

    @Override // logging2.Logger2
    public final void warnThrowable(@NonNull Throwable e) {
        log(5, null, null, null, e);
    }

    @Override // logging2.Logger2
    public final void errorLazyTagged(@NonNull Object tag, @NonNull MessageSupplier<String> f) {
        log(6, tag, null, f, null);
    }

    @Override // logging2.Logger2
    public final void warnLazyTagged(@NonNull Object tag, @NonNull MessageSupplier<String> f) {
        log(5, tag, null, f, null);
    }

    @Override // logging2.Logger2
    public final void debugLazyTagged(@NonNull Object tag, @NonNull MessageSupplier<String> f) {
        log(3, tag, null, f, null);
    }

    @Override // logging2.Logger2
    public final void debugLazy(@NonNull MessageSupplier<String> f) {
        log(3, null, null, f, null);
    }

    @Override // logging2.Logger2
    public final void errorLazy(@NonNull MessageSupplier<String> f) {
        log(6, null, null, f, null);
    }

    @Override // logging2.Logger2
    public final void warnTagged(@NonNull Object tag, @NonNull Throwable e) {
        log(5, tag, null, null, e);
    }

    // Logcat truncates long entries, so longer messages are printed in chunks
    public final void log(int priority, @Nullable Object tag, @Nullable String message, @Nullable MessageSupplier<String> messageSupplier, @Nullable Throwable e) {
        String formatted = format(tag, message, messageSupplier, e);
        // A message of exactly 1000 characters still goes out in one call.
        if (formatted.length() <= 1000) {
            Log.println(priority, TAG, formatted);
            return;
        }
        int length = formatted.length();
        int chunkSize = MAX_LOG_LENGTH;
        int start = 0;
        // The chunk count is the length divided by 1000, rounded up. For example, 2500 characters
        // give (2500 + 999) / 1000 = 3 chunks, covering 0 to 1000, 1000 to 2000 and 2000 to 2500.
        for (int chunk = 0; chunk < ((formatted.length() + (MAX_LOG_LENGTH - 1)) / MAX_LOG_LENGTH); chunk++) {
            // Math.min keeps the end of the final chunk within the string, so substring never runs
            // past it.
            Log.println(priority, TAG, formatted.substring(start, Math.min(length, start + chunkSize)));
            start += MAX_LOG_LENGTH;
        }
    }

    /**
     * Builds "[tag] message" followed by a stack trace. Null parts are left out, so all-null input
     * yields an empty string.
     */
    @NonNull
    public String format(@Nullable Object tag, @Nullable String message, @Nullable MessageSupplier<String> messageSupplier, @Nullable Throwable e) {
        StringBuilder builder = new StringBuilder();
        if (tag != null) {
            builder.append("[");
            builder.append(tag);
            builder.append("] ");
        }
        if (message != null) {
            builder.append(message);
        } else if (messageSupplier != null) {
            builder.append(messageSupplier.get());
        }
        if (e != null) {
            // The newline separates the stack trace from earlier text but is skipped when the
            // trace would be the first line.
            boolean isEmpty = builder.length() == 0;
            if (!isEmpty) {
                builder.append("\n");
            }
            // printStackTrace writes the throwable and its causes into the StringWriter, and flush
            // pushes any pending output before toString reads it.
            StringWriter stringWriter = new StringWriter(256);
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            e.printStackTrace(printWriter);
            printWriter.flush();
            builder.append(stringWriter.toString());
        }
        return builder.toString();
    }
}
