/*
 * A one-argument callback with two jobs chosen by kind. Kind 0 treats the target as the consent
 * browser fragment and, when its web view has history, steps back one page and sets back enabled
 * to true, otherwise sets it to false; the argument is ignored. Any other kind passes the target
 * as a SessionDataSerializer and the argument as a CorruptionException to Companion.d and returns
 * its result.
 */
package app.ui.controls;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.google.firebase.sessions.SessionDataSerializer;

import functions.Function1;

import runtime.Unit;

public final class BackNavigationHandler implements Function1 {

    public final int kind;
    public final Object target;

    public BackNavigationHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ConsentBrowserFragment consentBrowserFragment = (ConsentBrowserFragment) this.target;
                if (consentBrowserFragment.getBinding2().webView.canGoBack()) {
                    consentBrowserFragment.getBinding2().webView.goBack();
                    consentBrowserFragment.getViewModel().setBackEnabled(true);
                } else {
                    consentBrowserFragment.getViewModel().setBackEnabled(false);
                }
                return Unit.INSTANCE;
            default:
                return FirebaseSessionsComponent.MainModule.Companion.d((SessionDataSerializer) this.target,
                        (CorruptionException) obj);
        }
    }
}
