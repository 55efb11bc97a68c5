/*
 * Process-wide static slot holding a single AdUnit, shared by every caller.
 */
package ad.callback;

public final class AdHolder {

    public static AdUnit ad;
}
