/*
 * Extends g2, passing 0 to its constructor, and holds one static Handler bound to the main
 * thread's Looper, created when the class is initialized.
 */
package tasks2;

import android.os.Handler;
import android.os.Looper;

import io.bidmachine.g2;

public final class MainThreadExecutor extends g2 {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {
        super(0);
    }
}
