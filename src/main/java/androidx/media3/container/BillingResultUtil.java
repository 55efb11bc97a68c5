/*
 * Builds a billing client result from a response code and debug message, and logs a warning whose
 * text is the prefix str followed by the code, e.g. "code=" and 3 give "code=3".
 */
package androidx.media3.container;

import androidx.media3.common.util.Log;

import com.android.billingclient.api.BillingResult;

public final class BillingResultUtil {
    public static BillingResult createBillingResult(int i, String str) {
        BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.setResponseCode(i);
        newBuilder.setDebugMessage(str);
        return newBuilder.build();
    }

    public static void logWarning(int i, String str, String str2) {
        Log.w(str2, new StringBuilder(str).append(i).toString());
    }
}
