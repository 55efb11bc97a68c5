// Stand-in for the Google Play Store app, which Play Billing's client talks to on a device and which is not here.
// BillingClientProvider hands it out in place of the client when the system property billing.store names this class
// (the start example and the tests set it). It knows the products that the game added (a title and a price made from
// the id) and answers every purchase as not paid (the user cancelled), unless a test has called pay(productId) first:
// then that one purchase is paid, and the product is owned until it is consumed. It never grants a purchase by itself.
// Like the client, it answers on the main thread. The client's params have no public getters for the products, so it
// reads them through Play Billing 7.1.1's own accessors (zza, zzb, zzh).
package playstore;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayStore extends BillingClient {
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Map<String, String> products;
    private final List<Purchase> owned = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    /** A test's own call: the next purchase of productId is paid. */
    public static void pay(String productId) {
        paid.add(productId);
    }

    /** products: the types of the products that the game added, by id, as it adds them. */
    public PlayStore(Context context, PurchasesUpdatedListener listener, Map<String, String> products) {
        this.context = context;
        this.listener = listener;
        this.products = products;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        // Connecting always succeeds here, and the client can be connected again after
        // endConnection. Play Billing's client can fail to connect. Once it is ended, it reports
        // CLOSED and must be replaced by a new client.
        connected = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public int getConnectionState() {
        // Only CONNECTED or DISCONNECTED are given here, while the real client also reports
        // CONNECTING and CLOSED.
        return connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String id : params.getSkusList()) {
            if (params.getSkuType().equals(products.get(id))) details.add(unchecked(() -> new SkuDetails(skuJson(id))));
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (Object item : params.zza()) {
            QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
            if (product.zzb().equals(products.get(product.zza()))) details.add(productDetails(product.zza()));
        }
        main.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /** Answers the purchase of the flow's first product as paid when a test paid for it, else as cancelled. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = ((BillingFlowParams.ProductDetailsParams) params.zzh().get(0)).zza();
        // No purchase screen is shown and the activity is ignored. Without an earlier pay, the
        // purchase is reported as cancelled at once, whereas Play's client shows its purchase
        // dialog and waits for the user.
        if (paid.remove(product.getProductId())) {
            Purchase purchase = purchase(product.getProductId(), UUID.randomUUID().toString(), false);
            owned.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        } else {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> purchases = new ArrayList<>();
        // Purchases are kept only in this instance's list, so a new client finds none. Play
        // instead returns the account's unconsumed purchases to any client.
        for (Purchase purchase : owned) {
            if (params.zza().equals(products.get(purchase.getProducts().get(0)))) purchases.add(purchase);
        }
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        Purchase purchase = owned(params.getPurchaseToken());
        if (purchase != null) {
            owned.set(owned.indexOf(purchase), purchase(purchase.getProducts().get(0), purchase.getPurchaseToken(), true));
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(
                result(purchase == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK)));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Purchase purchase = owned(params.getPurchaseToken());
        if (purchase != null) owned.remove(purchase);
        main.post(() -> consumeListener.onConsumeResponse(
                result(purchase == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK), params.getPurchaseToken()));
    }

    private Purchase owned(String token) {
        for (Purchase purchase : owned) if (purchase.getPurchaseToken().equals(token)) return purchase;
        return null;
    }

    private Purchase purchase(String id, String token, boolean acknowledged) {
        return unchecked(() -> {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + token.substring(0, 8))
                    .put("packageName", context.getPackageName())
                    .put("productId", id)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("quantity", 1)
                    .put("acknowledged", acknowledged);
            if (ProductType.SUBS.equals(products.get(id))) json.put("autoRenewing", true);
            return new Purchase(json.toString(), "");
        });
    }

    private static String title(String id) {
        return id.replace('_', ' ').replace('.', ' ');
    }

    private static long priceMicros(String id) {
        // The price comes from the id's hash rather than from the Play Console. floorMod gives 0
        // to 19, so prices run from $0.99 to $19.99. For example, a remainder of 4 gives 5,000,000
        // − 10,000 = 4,990,000 micros, shown as $4.99.
        return (Math.floorMod(id.hashCode(), 20) + 1) * 1_000_000L - 10_000L;
    }

    private static String price(String id) {
        return String.format(Locale.US, "$%.2f", priceMicros(id) / 1e6);
    }

    private String skuJson(String id) throws JSONException {
        JSONObject json = new JSONObject().put("productId", id).put("type", products.get(id))
                .put("title", title(id)).put("description", title(id))
                .put("price", price(id)).put("price_amount_micros", priceMicros(id)).put("price_currency_code", "USD");
        if (ProductType.SUBS.equals(products.get(id))) json.put("subscriptionPeriod", "P1M");
        return json.toString();
    }

    /** ProductDetails has no public constructor; the client makes it from the store's JSON as here. */
    private ProductDetails productDetails(String id) {
        return unchecked(() -> {
            JSONObject price = new JSONObject().put("formattedPrice", price(id))
                    .put("priceAmountMicros", priceMicros(id)).put("priceCurrencyCode", "USD");
            JSONObject json = new JSONObject().put("productId", id).put("type", products.get(id))
                    .put("title", title(id)).put("name", title(id)).put("description", title(id));
            if (ProductType.SUBS.equals(products.get(id))) {
                price.put("billingPeriod", "P1M").put("recurrenceMode", 1);
                json.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                        .put("basePlanId", "monthly").put("offerIdToken", "offer-" + id)
                        .put("pricingPhases", new JSONArray().put(price)).put("offerTags", new JSONArray())));
            } else {
                json.put("oneTimePurchaseOfferDetails", price);
            }
            Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(json.toString());
        });
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private interface Action<T> {
        T run() throws Exception;
    }

    private static <T> T unchecked(Action<T> action) {
        try {
            return action.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The rest of the client is not asked for by the app.

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // This and the methods below throw here, whereas the real client answers them;
        // isFeatureSupported, for instance, returns a result for the feature.
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener dialogListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener dialogListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener messageListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener detailsListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener detailsListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener configListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener availabilityListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener availabilityListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener historyListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        throw new UnsupportedOperationException();
    }
}
