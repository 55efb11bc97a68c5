// Stand-in for the AppLovin SDK's mediation debugger (com.applovin.mediation.MaxDebuggerActivity),
// which no registry serves: a plain screen that lists the SDK's state, the networks it was
// initialised with and the privacy choices and settings that the app gave it.
package com.applovin.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

public class MaxDebuggerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLovinSdk sdk = AppLovinSdk.getInstance(this);
        AppLovinSdkSettings settings = sdk.getSettings();
        LinearLayout lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        add(lines, "MAX Mediation Debugger");
        add(lines, "SDK " + AppLovinSdk.VERSION + (sdk.isInitialized() ? " initialized" : " not initialized")
                + ", mediation provider " + sdk.getMediationProvider());
        add(lines, "Networks");
        if (sdk.getAvailableMediatedNetworks().isEmpty()) add(lines, "none");
        for (MaxMediatedNetworkInfo network : sdk.getAvailableMediatedNetworks()) {
            // Every network is shown as initialized here; AppLovin's debugger reports each
            // network's own initialization status.
            add(lines, network.getName() + " " + network.getAdapterVersion() + ": initialized");
        }
        add(lines, "Privacy");
        add(lines, "Has user consent: " + (AppLovinPrivacySettings.isUserConsentSet(this)
                ? AppLovinPrivacySettings.hasUserConsent(this) : "not set"));
        add(lines, "Do not sell: " + (AppLovinPrivacySettings.isDoNotSellSet(this)
                ? AppLovinPrivacySettings.isDoNotSell(this) : "not set"));
        add(lines, "Settings");
        add(lines, "Verbose logging: " + settings.isVerboseLoggingEnabled()
                + ", creative debugger: " + settings.isCreativeDebuggerEnabled()
                + ", extra parameters: " + settings.getExtraParameters());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(lines);
        setContentView(scroll);
    }

    private static void add(LinearLayout lines, String text) {
        TextView line = new TextView(lines.getContext());
        line.setText(text);
        lines.addView(line);
    }
}
