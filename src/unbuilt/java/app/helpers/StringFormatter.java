/*
 * Holds a string-concatenation helper and a billing purchases listener that forwards each result
 * and purchase list unchanged to a static handler.
 */
package app.helpers;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.inmobi.media.Ah;

import java.util.List;

public final class StringFormatter implements PurchasesUpdatedListener {
    /**
     * Builds str + i + str2 + str3 + str4; for example (7, "a", "b", "c", "d") gives "a7bcd".
     */
    public static String concatParts(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(i).append(str2).append(str3).append(str4).toString();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Ah.a(billingResult, list);
    }
}
