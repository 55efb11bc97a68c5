/*
 * Provides a static method that takes no arguments and does nothing.
 */
package signals2;

public final class NoOpHelper {
    public static void doNothing() {
    }
}
