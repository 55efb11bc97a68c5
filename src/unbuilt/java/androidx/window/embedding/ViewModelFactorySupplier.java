/*
 * Supplies a value from an owner whose type is read by kind. Kind 0 calls
 * SafeActivityEmbeddingComponentProvider.F, kind 1 asks a PrivacySettingsFragment for a
 * ViewModelProvider.Factory, and any other kind builds a ConfigEventReporter from a Config.
 */
package androidx.window.embedding;

import androidx.lifecycle.ViewModelProvider;

import analytics.listeners.CompositeAnalyticsListener;

import app.analytics.config.ConfigEventReporter;

import config4.Config;

import consent.privacy.PrivacySettingsFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewModelFactorySupplier implements Function0 {
    public final int kind;
    public final Object owner;

     public ViewModelFactorySupplier(Object owner, int kind) {
         this.kind = kind;
         this.owner = owner;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.F((SafeActivityEmbeddingComponentProvider) this.owner);
            }
            case 1:{
                PrivacySettingsFragment privacySettingsFragment = (PrivacySettingsFragment) this.owner;
                Function1 function1 = privacySettingsFragment.animationsHelper;
                // Calls the fragment's stored animationsHelper function with the fragment itself
                // and casts the result to a Factory; a result of any other type fails the cast.
                return (ViewModelProvider.Factory)function1.invoke(privacySettingsFragment);
            }
            default:{
                Config config = (Config) this.owner;
                // Reads the Config's eventsTracker through getValue and wraps it in a new
                // ConfigEventReporter on each call.
                return new ConfigEventReporter((CompositeAnalyticsListener) config.eventsTracker.getValue());
            }
        }
    }
}
