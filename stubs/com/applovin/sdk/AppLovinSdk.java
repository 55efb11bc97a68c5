// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinSdk (MAX mediation), which no registry
// serves: one instance a process that keeps its settings and mediation provider, initialises on the
// main thread with its own network (AppLovin) as the one mediated network, as no other network's
// adapter is in the app, and shows its mediation debugger as a plain screen (MaxDebuggerActivity).
package com.applovin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.mediation.MaxMediatedNetworkInfo;

import java.util.Collections;
import java.util.List;

public final class AppLovinSdk {
    public static final String VERSION = "13.6.2";

    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private volatile String mediationProvider;
    private volatile List<MaxMediatedNetworkInfo> networks = Collections.emptyList();

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk(context.getApplicationContext());
        return instance;
    }

    /** The application's context, which the ads that the app makes without one run in. */
    public static synchronized Context getApplicationContext() {
        if (instance == null) throw new IllegalStateException("AppLovinSdk.getInstance was never called");
        return instance.context;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public boolean isInitialized() {
        return !networks.isEmpty();
    }

    /** Initialises once; the listener is called on the main thread, also when already initialised. */
    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isInitialized()) {
                networks = Collections.singletonList(new MaxMediatedNetworkInfo("AppLovin", VERSION));
                Log.i("AppLovinSdk", "Initialized " + VERSION + ", mediation provider " + mediationProvider
                        + ", networks " + networks + ", " + AppLovinPrivacySettings.describe());
            }
            if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public List<MaxMediatedNetworkInfo> getAvailableMediatedNetworks() {
        return networks;
    }

    public void showMediationDebugger() {
        context.startActivity(new Intent(context, MaxDebuggerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
